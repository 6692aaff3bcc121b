/*
 * Runs one account-related HTTP request off the main thread and hands the raw response back to
 * whichever account screen started it. Each constructor stores the URL, an action string, an
 * optional key and one screen reference, and also keeps that screen as a plain Activity for error
 * popups. doInBackground picks an HttpManager getter from the action and stores the response text.
 * onPostExecute then switches on the same action to parse it and call the matching screen method.
 * The action passed in therefore decides both the fetch path and the callback target.
 */
package app.network;

import android.app.Activity;
import android.os.AsyncTask;

import kr.co.pelvatix.voca.FindIdActivity;
import kr.co.pelvatix.voca.JoinActivity;
import kr.co.pelvatix.voca.LoginActivity;
import kr.co.pelvatix.voca.WithDrawActivity;
import kr.co.pelvatix.voca.mv.LoadingActivity;

import org.json.JSONObject;

import app.dialog3.PopupHelper;
import app.dialog3.StringUtils;

public class AccountTask extends AsyncTask<Void, Void, Void> {
    /**
     * Response text, written by doInBackground and read by onPostExecute; it starts empty so a
     * skipped fetch still parses to an error and not a null.
     */
    private String result = "";
    private String url;
    private String action;

    private LoginActivity loginActivity;
    private WithDrawActivity withDrawActivity;
    private LoadingActivity loadingActivity;
    private JoinActivity joinActivity;
    private FindIdActivity findIdActivity;
    /**
     * Whichever screen was passed to the constructor, kept here so the catch block in
     * onPostExecute can show a popup without knowing the screen's type.
     */
    private Activity activity;

    /**
     * Used only by the login checks and the two verify callbacks; overloads without a key leave it
     * empty.
     */
    private String key = "";

    /**
     * Every overload fills exactly one typed screen field, so an action must be paired with the
     * overload for its screen: for example DO_LOGIN needs the LoginActivity one, or the call below
     * throws and is caught.
     */
    public AccountTask(String _url, LoadingActivity _loadingActivity, String _action, String _key) {
        url = _url;
        loadingActivity = _loadingActivity;
        activity = _loadingActivity;
        action = _action;
        key = _key;
    }
    public AccountTask(String _url, JoinActivity _joinActivity, String _action) {
        url = _url;
        joinActivity = _joinActivity;
        activity = _joinActivity;
        action = _action;
    }
    public AccountTask(String _url, JoinActivity _joinActivity, String _action, String _key) {
        url = _url;
        joinActivity = _joinActivity;
        activity = _joinActivity;
        action = _action;
        key = _key;
    }
    public AccountTask(String _url, LoginActivity _loginActivity, String _action, String _key) {
        url = _url;
        loginActivity = _loginActivity;
        activity = _loginActivity;
        action = _action;
        key = _key;
    }
    public AccountTask(String _url, WithDrawActivity _withdrawActivity, String _action, String _key) {
        url = _url;
        withDrawActivity = _withdrawActivity;
        activity = _withdrawActivity;
        action = _action;
        key = _key;
    }
    public AccountTask(String _url, FindIdActivity _findIdActivity, String _action) {
        url = _url;
        findIdActivity = _findIdActivity;
        activity = _findIdActivity;
        action = _action;
    }
    public AccountTask(String _url, FindIdActivity _findIdActivity, String _action, String _key) {
        url = _url;
        findIdActivity = _findIdActivity;
        activity = _findIdActivity;
        action = _action;
        key = _key;
    }

    /**
     * Runs on the main thread after doInBackground, dispatching on action; actions with no branch
     * here do nothing.
     */
    protected void onPostExecute(Void result) {
        try {
            if (this.action.equals("GET_PATH")) {
                joinActivity.setPath(this.result);
            } else if (this.action.equals("IS_DUP")) {
                // Parse failures and a missing "result" key throw JSONException, which lands in
                // the catch block and shows the popup instead of calling the screen.
                JSONObject root = new JSONObject(this.result);
                String sub = root.getString("result");
                if (sub.equals("SUC")) {
                    joinActivity.setDup(true);
                } else {
                    joinActivity.setDup(false);
                }
            } else if (this.action.equals("DO_JOIN")) {
                JSONObject root = new JSONObject(this.result);
                String sub = root.getString("result");
                if (sub.equals("SUC")) {
                    // SUC maps to true, DUP and FAIL both to false, and any other value to null,
                    // so the screen can tell an unexpected server answer apart from a refusal.
                    joinActivity.setJoin(true, this.result);
                } else if (sub.equals("DUP")) {
                    joinActivity.setJoin(false, this.result);
                } else if (sub.equals("FAIL")) {
                    joinActivity.setJoin(false, this.result);
                } else {
                    joinActivity.setJoin(null, this.result);
                }
            }
            else if (this.action.equals("DO_JOIN_OLD")) {
                JSONObject root = new JSONObject(this.result);
                String sub = root.getString("result");
                // Unlike DO_JOIN, the raw "result" string is handed over unchanged for the screen
                // to interpret.
                joinActivity.setJoinOld(sub, this.result);
            }
            else if (this.action.equals("DO_LOGIN")) {
                JSONObject root = new JSONObject(this.result);
                // A missing or JSON-null "result" counts as a failed login rather than an
                // exception.
                if (!root.isNull("result")) {
                    String encrypted = root.getString("result");
                    // The value is encrypted, so success is decided by
                    // StringUtils.isSUCEncryptedAPIResult with this task's key rather than by a
                    // plain string compare.
                    if (StringUtils.isSUCEncryptedAPIResult(encrypted, key)) {
                        loginActivity.setLogin(true, this.result);
                    } else {
                        loginActivity.setLogin(false, this.result);
                    }
                } else {
                    loginActivity.setLogin(false, this.result);
                }
            } else if (this.action.equals("DO_LOGIN_FOR_WITHDRAW")) {
                JSONObject root = new JSONObject(this.result);
                if (!root.isNull("result")) {
                    String encrypted = root.getString("result");
                    if (StringUtils.isSUCEncryptedAPIResult(encrypted, key)) {
                        withDrawActivity.setLogin(true, this.result);
                    } else {
                        withDrawActivity.setLogin(false, this.result);
                    }
                } else {
                    withDrawActivity.setLogin(false, this.result);
                }
            } else if (this.action.equals("FIND_ID")) {
                // These find-id, code and password actions pass the unparsed response through, so
                // each screen method does its own parsing.
                findIdActivity.done(this.result);
            } else if (this.action.equals("SEND_CODE")) {
                findIdActivity.sent(this.result);
            } else if (this.action.equals("VERIFY_CODE")) {
                findIdActivity.verified(this.result, key);
            } else if (this.action.equals("JOIN_SEND_CODE")) {
                joinActivity.sent(this.result);
            } else if (this.action.equals("JOIN_VERIFY_CODE")) {
                joinActivity.verified(this.result, key);
            } else if (this.action.equals("FIND_PASS")) {
                findIdActivity.doneSend(this.result);
            } else if (this.action.equals("CHANGE_PASS")) {
                findIdActivity.doneSet(this.result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                PopupHelper.initPopup(activity);
                PopupHelper.info("서버와 연결 할 수 없습니다.");
            }
        }
    }

    @Override
    protected Void doInBackground(Void... _mTask) {
        // Send-code and verify-code actions go through HttpManager's first getter, while every
        // other action uses getData2.
        if (this.action.equals("SEND_CODE") || this.action.equals("JOIN_SEND_CODE") || this.action.equals("PROFILE_SEND_CODE")) {
            this.result = HttpManager.getDataPelvatix(url);
        } else if (this.action.equals("VERIFY_CODE") || this.action.equals("JOIN_VERIFY_CODE") || this.action.equals("PROFILE_VERIFY_CODE")) {
            this.result = HttpManager.getDataPelvatix(url);
        } else {
            this.result = HttpManager.getData2(url);
        }
        return null;
    }

}

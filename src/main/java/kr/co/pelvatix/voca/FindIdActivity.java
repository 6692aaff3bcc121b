/*
 * Drives a screen that recovers a member's ID or password, either by an SMS code or by an email
 * reset. onCreate reads two intent extras: MODE "PASS" switches to password recovery, and
 * AFFILIATED_SERVICE_TYPE "B2B" requires an identification number on every request. The SMS path
 * runs in a fixed order. The key-request tap sends getAuthKey and stores encrypted phone, country
 * code and ID. sent() keeps the returned authKey and expiry and starts a countdown. The submit tap
 * verifies the typed code, verified() then calls requestFindId, and done() shows the result and
 * stores the user number that a later set_pass request sends. Requests go out through AccountTask
 * with a tag string, and the public callbacks take the server's JSON reply as text.
 */
package kr.co.pelvatix.voca;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONObject;

import analytics.Analytics;

import app.util2.Logger;

import app.network.AccountTask;
import app.network.HttpManager;

import app.dialog3.AppUtils;
import app.dialog3.PopupHelper;
import app.dialog3.StringUtils;

/**
 * Flow state lives in instance fields shared by the single click listener and the reply handlers.
 * The spinner selection indexes are static, so they carry into the next instance created in the
 * same process.
 */
public class FindIdActivity extends BaseActivity {

    /**
     * Selected index of the year, month and day spinners. It is set in initDateSpinners, updated
     * by their selection listeners, and read by getDropDownView to decide which row is
     * highlighted.
     */
    private static int[] birthSelections = null;
    /**
     * Background of the selected row in every drop-down here; TEXT_COLOR is the text colour of all
     * other rows.
     */
    private final static int HIGHLIGHT_COLOR = Color.parseColor("#FFffd232");
    private final static int TEXT_COLOR = Color.parseColor("#FF171717");
    /**
     * Last selected positions of the two domain spinners and the country spinner, used the same
     * way for highlighting. Being static, they keep their values across instances;
     * countryCodeIndex is also overwritten by findDefaultCountryIndex.
     */
    private static int emailDomainIndex = 0;
    private static int phoneDomainIndex = 0;
    private static int countryCodeIndex = 0;

    /**
     * Phone number after makePhoneNumber and then encryption, prepared in the key-request step and
     * later URI-encoded into the find_id request.
     */
    private String encoded;
    /**
     * Encrypted ID typed at key-request time; requestFindId sends it only in password mode.
     */
    private String encodedUserId;
    /**
     * Holds the remade code in plain form while the getAuthKey URL is built, then is replaced by
     * its encrypted form for requestFindId.
     */
    private String countryCode;
    private String[] countrylist;
    private Analytics mAnalytics;
    /**
     * User number from a successful done() reply, as decimal text. set_pass sends it, so a
     * password change depends on an earlier successful find.
     */
    private String m_userIdNum;
    /**
     * certiKey returned in sent(); the verification request sends it together with the typed code.
     */
    private String authKey;
    private String expiredTime;
    /**
     * Expiry instant in epoch milliseconds, which the countdown compares against the current time.
     */
    private Long expiredTime_millis;
    Runnable timerRunnable;
    Handler mTimerHandler;
    private TextView tvTimer;
    private TextView tv_send_second;
    private LinearLayout ll_find;
    private LinearLayout ll_id;
    private LinearLayout ll_pass;
    private LinearLayout ll_rec_min;
    private LinearLayout ll_mail_id;
    private LinearLayout ll_popup;
    private RelativeLayout rl_timer;
    private EditText emailId2;
    private EditText emailDomain2;
    private EditText et_extra_input;
    private EditText emailId1;
    private EditText emailDomain1;
    private EditText et_change_pass1;
    private EditText et_change_pass2;
    private EditText countryCodeEdit;
    private EditText phoneEdit;
    private EditText ed_user_id;
    private EditText ed_auth_num;
    private EditText et_find_ident_num = null;
    private ImageView iv_send_min;
    private ImageView iv_send_mail;
    private Spinner emailDomainSpinner;
    private Spinner phoneDomainSpinner;
    private Spinner countryCodeSpinner;
    private TextView[] tv_birth_dates;
    private Spinner[] sp_birth_dates;
    /**
     * One-shot flag read by both domain spinners. When true, choosing the manual-entry row keeps
     * the typed domain instead of clearing it; every selection resets it to false.
     */
    private boolean skipSpinnerClear;
    /**
     * Holds the encrypted full address after a key request, but the plain reset address after the
     * mail-send tap. doSend and doneSend encrypt whatever it holds.
     */
    private String mEmail;

    private boolean m_b2b_mode = false;
    /**
     * Kept in step with the identification EditText by a TextWatcher. While it is blank in B2B
     * mode, every request is blocked.
     */
    private String m_identification_number = null; // b2b은 식별번호가 있어야 한다.
    private boolean m_pass = false;
    /**
     * Set when a getAuthKey or verification request starts and cleared at the top of sent() and
     * verified(). While it is true, both the key-request and submit taps do nothing.
     */
    private boolean m_requesting = false;
    private final boolean m_default_enabled = true;
    private boolean m_action = false;
    /**
     * True while the change-password panel is shown; during that time finish() only returns to the
     * find panel.
     */
    private boolean m_change_pass_mode = false;
    private boolean birthSpinnersReady = false;
    /**
     * True from a successful key reply until the countdown passes expiry. Submit verifies only
     * while it is true, and a new key can be requested only while it is false.
     */
    private boolean m_sendAuthKey = false;
    /**
     * Chooses between the phone-number inputs and the mail-address inputs; submit validation
     * checks only the fields of the chosen mode.
     */
    private boolean mSmsSendMode = true;

    private PopupWindow mPopup = null;

    /**
     * The mode flags are read before initViews, because initViews picks texts and visible sections
     * from them. findDefaultCountryIndex must run before initViews because the country adapter is
     * built from countrylist. The B2B popup is created only in B2B mode, so showPopup does nothing
     * otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);

        // Only the exact value "PASS" selects password mode; a missing or different extra leaves
        // ID mode.
        String mode = getIntent().getStringExtra("MODE");
        if (mode != null && mode.equals("PASS")) {
            m_pass = true;
        }

        initActionBarWithTitle(getString(2131755072));

        String type = getIntent().getStringExtra("AFFILIATED_SERVICE_TYPE");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("B2B")) {
                m_b2b_mode = true;
            }
        }

        Logger.debug("FindIdActivity, onCreate, mB2BMode = " + m_b2b_mode + ", m_pass = " + m_pass);

        AppUtils.setGlobalFont((ViewGroup) findViewById(android.R.id.content), AppUtils.m_regular);

        findDefaultCountryIndex();

        Logger.debug("FindIdActivity, onCreate, m_minIdx = " + countryCodeIndex);

        initViews();

        mAnalytics = Analytics.getInstance(this);
        if (m_pass) {
            mAnalytics.logEventOpenFindPw();
        } else {
            mAnalytics.logEventOpenFindId();
        }

        if (m_b2b_mode == true) {
            createPopup();
        }
    }

    // Finds the index of the "+82" entry in the country list
    private void findDefaultCountryIndex() {
        // Checks the strings StringUtils.findBracketTextByPattern returns for each entry and stops
        // at the first entry holding "+82", storing its position as the default selection. When no
        // entry matches, countryCodeIndex keeps its previous static value.
        countrylist = getResources().getStringArray(2130903040);
        for (int i = 0; i < countrylist.length; i++) {
            List<String> list = StringUtils.findBracketTextByPattern(countrylist[i]);
            int found = -1;
            for (int j = 0; j < list.size(); j++) {
                String ss = list.get(j);
                if (ss.equals("+82")) {
                    found = i;
                    countryCodeIndex = found;
                    break;
                }
            }
            if (found >= 0) {
                break;
            }
        }
    }

    /**
     * Returns from the change-password panel to the find panel and restores the password-find
     * title. finish() calls this instead of closing while m_change_pass_mode is set.
     */
    private void cancelPass() {
        Logger.debug("FindIdActivity, cancelPass");
        m_change_pass_mode = false;
        final String title = getString(2131755073);
        setActionBarTitle(title);

        ll_id.setVisibility(View.GONE);
        ll_find.setVisibility(View.VISIBLE);
        ll_pass.setVisibility(View.GONE);
    }

    private void dismissPopup() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    /**
     * Public entry that switches to the change-password panel. The set_pass tap shown there needs
     * m_userIdNum from an earlier successful done().
     */
    public void changePass() {
        Logger.debug("FindIdActivity, changePass");
        m_change_pass_mode = true;
        final String title = getString(2131755080);
        setActionBarTitle(title);

        ll_id.setVisibility(View.GONE);
        ll_find.setVisibility(View.GONE);
        ll_pass.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the find_pass request for the address in mEmail, encrypted and URI-encoded. An
     * exception while encrypting is only printed, so no request is sent and no message is shown.
     */
    public void doSend() {
        try {
            String cmd = "find_pass?email=";
            cmd += Uri.encode(EncryptorDecryptor.encrypt(mEmail));

            new AccountTask(cmd, FindIdActivity.this, "FIND_PASS").execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a reply carrying result, idnum and idstr. Only "SUC" counts as found; every other
     * result shows the no-matching-account message. A JSON error, such as a missing idnum on
     * success, is printed and the user sees nothing.
     */
    public void done(String result) {
        try {
            Logger.debug("FindIdActivity, done, result = " + result);

            JSONObject json = new JSONObject(result);
            String res = json.getString("result");
            if (res.equals("SUC")) {
                // In password mode, once an account is found, pending what=0 messages on the timer
                // handler are removed.
                if (m_pass && mTimerHandler != null) {
                    mTimerHandler.removeMessages(0);
                }

                // idnum is stored as text for the later set_pass request; for example, 1234
                // becomes "1234".
                int num = json.getInt("idnum");
                Integer n = new Integer(num);
                m_userIdNum = n.toString();

                String idstr = json.getString("idstr");

                if (m_pass) {
                    String idType = "";
                    if (json.has("id_type")) {
                        idType = json.getString("id_type");
                    }

                    // In password mode an id_type of "NEW" steers the user to the mail reset
                    // below. Any other or missing type goes to PopupHelper.passInfo.
                    if (idType != null && idType.equals("NEW")) {
                        PopupHelper.info("이메일 아이디입니다.\n하단의 비밀번호 전송 기능을 사용해 주세요.");
                    } else {
                        PopupHelper.passInfo();
                    }
                } else {
                    // Several IDs arrive comma-separated: "a,b,c" yields three, shown as a count
                    // line and then one ID per line. A string with no comma, even an empty one,
                    // splits into one element and gets the single-ID message.
                    String[] list = idstr.split(",");
                    if (list.length > 1) {
                        String body = "";
                        body += "" + list.length + "개의 아이디가 있습니다.\n\n";
                        body += StringUtils.implode("\n", list);
                        PopupHelper.info(body);
                    } else {
                        String body = "아이디는 " + idstr + "입니다.";
                        PopupHelper.info(body);
                    }
                }

            } else {
                PopupHelper.info("계정 정보가 일치하지 않거나 계정이 없습니다.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On "SUC", tells the user the reset password was sent and chains a send_mail request with the
     * encrypted address, new password and user number. NOT, SNS and OLD each get their own
     * explanation; any other result is silent.
     */
    public void doneSend(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String res = json.getString("result");
            if (res.equals("SUC")) {
                int num = json.getInt("idnum");
                Integer n = new Integer(num);
                String idnum = n.toString();
                String newPass = json.getString("new_pass");
                // Ampersands in the new password become &amp; before encryption, the same escaping
                // the set_pass branch applies.
                newPass = newPass.replace("&", "&amp;");

                PopupHelper.m_pop_done = true;
                PopupHelper.info("초기화된 비밀번호가 이메일로 전송되었습니다.");

                String cmd = "send_mail?email=";
                cmd += Uri.encode(EncryptorDecryptor.encrypt(mEmail));
                cmd += "&new_pass=";
                cmd += Uri.encode(EncryptorDecryptor.encrypt(newPass));
                cmd += "&idnum=";
                cmd += Uri.encode(EncryptorDecryptor.encrypt(idnum));

                new AccountTask(cmd, FindIdActivity.this, "SEND_MAIL").execute();

            } else if (res.equals("NOT")) {
                PopupHelper.info("가나다에 가입되지 않은 이메일입니다.");
            } else if (res.equals("SNS")) {
                PopupHelper.info("네이버 혹은 페이스북 로그인 회원입니다.");
            } else if (res.equals("OLD")) {
                PopupHelper.info("이메일이 아닌 아이디입니다.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "SUC" counts as success; any other result shows a generic error message, and a parse
     * error is only printed.
     */
    public void doneSet(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String res = json.getString("result");
            if (res.equals("SUC")) {
                PopupHelper.m_pop_done = true;
                PopupHelper.info("비밀번호가 변경되었습니다.");
            } else {
                PopupHelper.info("에러가 발생하였습니다.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intercepts every finish, including the one from the back key. From the change-password panel
     * it steps back to the find panel, and a second finish then closes the activity.
     */
    @Override
    public void finish() {
        Logger.debug("FindIdActivity, finish(), m_change_pass_mode = " + m_change_pass_mode);
        if (m_change_pass_mode == true) {
            cancelPass();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes the B2B popup window, if one was created, so it is not left showing for a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPopup();
    }

    /**
     * Hands this activity to PopupHelper.initPopup on every resume, before any tap can reach the
     * PopupHelper calls in this class.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PopupHelper.initPopup(this);
    }

    /**
     * A back key-down removes pending timer messages and goes through finish(). Returning true
     * consumes the event, so the default back handling is not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (msg.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mTimerHandler != null) {
                    mTimerHandler.removeMessages(0);
                }
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        m_action = true;
    }

    /**
     * One listener serves every clickable view and branches on the view id. All text fields are
     * read up front (trimmed, except the passwords), so each branch works on a snapshot taken at
     * tap time.
     */
    private View.OnClickListener getListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String authNo = ed_auth_num.getText().toString().trim();

            final String idstr = ed_user_id.getText().toString().trim();

            final String email_id = emailId2.getText().toString().trim();
            final String email_domain = emailDomain2.getText().toString().trim();
            final String email_all = email_id + "@" + email_domain;

            final String email_id1 = emailId1.getText().toString().trim();
            final String email_domain1 = emailDomain1.getText().toString().trim();

            final String email_rec = email_id1 + "@" + email_domain1;

            Calendar calendar = Calendar.getInstance();
            final int YEAR_MAXIMUM = calendar.get(Calendar.YEAR);

            final String newPass = et_change_pass1.getText().toString();
            final String newPassCheck = et_change_pass2.getText().toString();

            final String countryCodeInput = countryCodeEdit.getText().toString().trim();
            final String phone = phoneEdit.getText().toString().trim();

            final String extraData = et_extra_input.getText().toString().trim();

            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // The soft keyboard is hidden on every tap, whichever view was hit.
            imm.hideSoftInputFromWindow(emailId2.getWindowToken(), 0);

            // Several ids share a branch so that an arrow image and the layout or label around it
            // open the same spinner.
            switch (v.getId()) {
                case 2131296560:
                    emailDomainSpinner.performClick();
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case 2131296561:
                case 2131296783:
                    countryCodeSpinner.performClick();
                    break;
                case 2131296562:
                    phoneDomainSpinner.performClick();
                    break;
                case 2131296563:
                case 2131296585:
                case 2131296785:
                    sp_birth_dates[0].performClick();
                    break;
                case 2131296564:
                case 2131296586:
                case 2131296786:
                    sp_birth_dates[1].performClick();
                    break;
                case 2131296565:
                case 2131296587:
                case 2131296787:
                    sp_birth_dates[2].performClick();
                    break;
                // Switches to mail mode: swaps the two radio images and shows the mail inputs in
                // place of the phone inputs. The next case is the mirror switch back to SMS mode.
                case 2131296571:
                case 2131296974:
                    mSmsSendMode = false;
                    iv_send_min.setImageResource(2131230841);
                    iv_send_mail.setImageResource(2131230842);
                    ll_rec_min.setVisibility(View.GONE);
                    ll_mail_id.setVisibility(View.VISIBLE);
                    break;
                case 2131296580:
                case 2131296991:
                    mSmsSendMode = true;
                    iv_send_min.setImageResource(2131230842);
                    iv_send_mail.setImageResource(2131230841);
                    ll_rec_min.setVisibility(View.VISIBLE);
                    ll_mail_id.setVisibility(View.GONE);
                    break;
                case 2131296910:
                    showPopup();
                    break;
                case 2131296911:
                    // Submit branch. Checks run in a fixed order, and the first failure shows its
                    // message and stops, so the user always sees the earliest missing input.
                    if (m_requesting) {
                        break;
                    }

                    // In B2B mode nothing proceeds without an identification number; the same
                    // check repeats before verification.
                    if (m_b2b_mode == true && TextUtils.isEmpty(m_identification_number) == true) {
                        PopupHelper.info(getString(2131755047));
                        break;
                    }

                    if (m_pass == true && idstr.equals("")) {
                        PopupHelper.info("가나다 아이디를 입력해 주세요.");
                        break;
                    }

                    // In mail mode a blank domain, or one starting with '@' such as "@mail.com",
                    // is rejected.
                    if (mSmsSendMode == false && (email_domain.equals("") || email_domain.indexOf("@") == 0)) {
                        PopupHelper.info("메일 주소를 입력해 주세요.");
                        break;
                    }

                    if (mSmsSendMode == true && phone.equals("")) {
                        PopupHelper.info("전화번호를 입력해 주세요.");
                        break;
                    }

                    if (mSmsSendMode == true && !AppUtils.isNum(phone)) {
                        PopupHelper.info("전화번호는 숫자로만 입력해 주세요.");
                        break;
                    }

                    // Verification needs a live auth key; without one the user is told to request
                    // a code first.
                    if (m_sendAuthKey) {
                        if (m_b2b_mode == true && TextUtils.isEmpty(m_identification_number) == true) {
                            PopupHelper.info(getString(2131755047));
                            break;
                        }
                        if (authNo.equals("")) {
                            PopupHelper.info("인증번호를 입력해 주세요.");
                            break;
                        }
                        // A fresh six-digit rnd goes both into the URL and to the task, and
                        // verified() later needs that same rnd to decrypt the reply code.
                        String rnd = StringUtils.randomGenerateSixNum();
                        String cmd = HttpManager.mLiveDomain + "/member/api/getAuthResult?certiKey=" + Uri.encode(authKey) + "&certiNumber=" + Uri.encode(authNo) + "&rnd=" + rnd;

                        new AccountTask(cmd, FindIdActivity.this, "VERIFY_CODE", rnd).execute();
                        // Marked busy after execute so repeated taps are ignored until verified()
                        // clears the flag.
                        m_requesting = true;
                        break;
                    }
                    PopupHelper.info("인증번호를 받아주세요.");
                    break;
                case 2131296929:
                    // Requests an SMS auth key for finding the ID or the password
                    if (!m_requesting && !m_sendAuthKey) {

                        if (m_b2b_mode == true && TextUtils.isEmpty(m_identification_number) == true) {
                            PopupHelper.info(getString(2131755047));
                            break;
                        }

                        if (m_pass == true && idstr.equals("")) {
                            PopupHelper.info("가나다 아이디를 입력해 주세요.");
                            break;
                        }

                        if (mSmsSendMode == true && phone.equals("")) {
                            PopupHelper.info("전화번호를 입력해 주세요.");
                            break;
                        }

                        if (mSmsSendMode == true && !AppUtils.isNum(phone)) {
                            PopupHelper.info("전화번호는 숫자로만 입력해 주세요.");
                            break;
                        }

                        if (!m_sendAuthKey) {

                            // makePhoneNumber normalises the phone and remakeCountryCode
                            // normalises the country code. The URL carries the raw typed phone and
                            // the remade code, while the later find_id request uses the encrypted
                            // copies made below.
                            encoded = StringUtils.makePhoneNumber(phone);
                            countryCode = StringUtils.remakeCountryCode(countryCodeInput);

                            try {
                                String cmd = HttpManager.mLiveDomain;
                                if (m_pass) {
                                    cmd += "/member/api/getAuthKey?authType=SMS&findType=PWD&cellPhone=" + phone + "&countryCode=" + countryCode + "&userId=" + Uri.encode(idstr);
                                } else {
                                    cmd += "/member/api/getAuthKey?authType=SMS&findType=ID&cellPhone=" + phone + "&countryCode=" + countryCode;
                                }

                                if (m_b2b_mode == true && TextUtils.isEmpty(m_identification_number) == false) {
                                    cmd += "&identificationNumber=" + Uri.encode(m_identification_number);
                                }

                                // Encrypted copies are stored for requestFindId, which runs only
                                // after verification. They therefore reflect the inputs at
                                // key-request time, not any edits made afterwards.
                                encodedUserId = EncryptorDecryptor.encrypt(idstr);
                                mEmail = EncryptorDecryptor.encrypt(email_all);
                                encoded = EncryptorDecryptor.encrypt(encoded);
                                countryCode = EncryptorDecryptor.encrypt(countryCode);

                                Logger.debug("FindIdActivity, onCL, R.id.tv_send_auth_key, url = " + cmd);

                                new AccountTask(cmd, FindIdActivity.this, "SEND_CODE").execute();
                                // Set only after execute returns. An exception while building or
                                // encrypting leaves the flag false, so the user can tap again.
                                m_requesting = true;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                case 2131296957:
                    // Mail reset branch: both address parts are required, and the plain combined
                    // address is kept in mEmail before PopupHelper.sendInfo runs.
                    if (email_id1.equals("")) {
                        PopupHelper.info("아이디를 입력해 주세요.");
                        break;
                    }
                    if (email_domain1.equals("")) {
                        PopupHelper.info("메일 주소를 입력해 주세요.");
                        break;
                    }
                    mEmail = email_rec;
                    PopupHelper.sendInfo();
                    break;
                case 2131296958:
                    // Password change branch: checks the special-character rule, then the general
                    // validity rule, then the match with the confirmation field, each with its own
                    // message.
                    if (AppUtils.hasSpecialCh4(newPass) == false) {
                        PopupHelper.info(getString(2131755328));
                        break;
                    }
                    if (AppUtils.validPasswordCheck(newPass) == false) {
                        PopupHelper.info(getString(2131755329));
                        break;
                    }
                    if (newPass.equals(newPassCheck) == false) {
                        PopupHelper.info(getString(2131755330));
                        break;
                    }

                    // The escaped text, not the typed one, is what gets encrypted and sent,
                    // matching the escaping on the reset reply path.
                    String escapedPass = newPass.replace("&", "&amp;");
                    try {
                        String cmd = "set_pass?idnum=" + Uri.encode(EncryptorDecryptor.encrypt(m_userIdNum));
                        cmd += "&pass=" + Uri.encode(EncryptorDecryptor.encrypt(escapedPass));
                        if (m_b2b_mode == true && TextUtils.isEmpty(m_identification_number) == false) {
                            cmd += "&identificationNumber=" + Uri.encode(m_identification_number);
                        }

                        new AccountTask(cmd, FindIdActivity.this, "CHANGE_PASS").execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the year list from 1900 up to the current year, so a current year Y gives Y - 1899
     * entries, plus fixed lists 1 to 12 and 1 to 31. It must run after tv_birth_dates is filled,
     * because the selection listeners write into those labels.
     */
    private void initDateSpinners() {
        int nDateType = 3;
        Calendar calendar = Calendar.getInstance();
        int nCurY = calendar.get(Calendar.YEAR);
        int nYear = nCurY - 1900;

        int nCurCount = nYear + 1;

        String[] items0 = new String[nCurCount];
        String[] items1 = new String[12];
        String[] items2 = new String[31];

        String[][] list = new String[][]{items0, items1, items2};

        // years from 1900 up to the current year
        for (int n = 0; n < nCurCount; ++n) {
            list[0][n] = new String();
            list[0][n] = String.format("%d", nCurY - nYear + n);
        }

        for (int n = 0; n != 12; ++n) {
            list[1][n] = new String();
            list[1][n] = String.format("%d", 1 + n);
        }

        for (int n = 0; n != 31; ++n) {
            list[2][n] = new String();
            list[2][n] = String.format("%d", 1 + n);
        }

        sp_birth_dates = new Spinner[nDateType];

        sp_birth_dates[0] = findViewById(2131296821);
        sp_birth_dates[1] = findViewById(2131296822);
        sp_birth_dates[2] = findViewById(2131296823);

        // The default selects index 90 of the year list, that is 1900 + 90; month and day start at
        // index 0.
        int[] sels = {90, 0, 0};

        birthSelections = sels;

        for (int n = 0; n != nDateType; ++n) {
            // Copied into a per-iteration local so each anonymous adapter and listener captures
            // its own spinner index.
            int spinnerIndex = n;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 2131492970, 2131296826, list[n]) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // A null convertView forces a fresh row each time, so the colouring of one row
                    // never carries over to another through recycling.
                    View v = super.getDropDownView(position, null, parent);
                    TextView tv = v.findViewById(2131296826);

                    tv.setTypeface(AppUtils.m_regular, Typeface.NORMAL);

                    if (parent != null && parent instanceof ListView) {
                        ListView lv = null;
                        try {
                            lv = (ListView) parent;
                        } catch (Exception e) {
                        }
                        if (lv != null) {
                            lv.setDividerHeight(0);
                        }
                    }

                    // The row at the stored selection gets the highlight background with white
                    // text; all others get a white background with the normal text colour.
                    if (position == birthSelections[spinnerIndex]) {
                        v.setBackgroundColor(HIGHLIGHT_COLOR);
                        int c = Color.WHITE;
                        tv.setTextColor(c);
                    } else {
                        int c2 = TEXT_COLOR;
                        v.setBackgroundColor(Color.WHITE);
                        tv.setTextColor(c2);
                    }
                    parent.setVerticalScrollBarEnabled(false);
                    return v;
                }
            };

            sp_birth_dates[n].setAdapter(adapter);

            int selIndex = n;

            sp_birth_dates[n].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    String it = (String) sp_birth_dates[selIndex].getSelectedItem();
                    tv_birth_dates[selIndex].setText(it);
                    // Storing the index here is what moves the highlight the next time the
                    // drop-down opens.
                    birthSelections[selIndex] = index;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Only the year spinner is given an explicit selection here.
            if (n == 0) {
                sp_birth_dates[n].setSelection(birthSelections[n]);
            }
        }

        birthSpinnersReady = true;
    }

    /**
     * Lists countrylist with the same drop-down styling and keeps countryCodeEdit and
     * countryCodeIndex in step with the chosen entry. countryCodeEdit must be assigned before this
     * runs, because the listener writes into it.
     */
    private void initCountryCodeSpinner() {
        countryCodeSpinner = findViewById(2131296827);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 2131492970, 2131296826, countrylist) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);
                TextView tv = v.findViewById(2131296826);
                tv.setTypeface(AppUtils.m_regular, Typeface.NORMAL);

                if (parent != null && parent instanceof ListView) {
                    ListView lv = null;
                    try {
                        lv = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (lv != null) {
                        lv.setDividerHeight(0);
                    }
                }

                if (position == countryCodeIndex) {
                    int c = Color.WHITE;
                    v.setBackgroundColor(HIGHLIGHT_COLOR);
                    tv.setTextColor(c);
                } else {
                    int c2 = TEXT_COLOR;
                    v.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(c2);
                }

                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        countryCodeSpinner.setAdapter(adapter);

        countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                String item = (String) countryCodeSpinner.getSelectedItem();

                // Only the first string found in the chosen entry goes into the code field. When
                // none is found, the field keeps its previous text, but the stored index still
                // moves.
                List<String> list = StringUtils.findBracketTextByPattern(item);
                if (list.size() > 0) {
                    String text = list.get(0);
                    countryCodeEdit.setText(text);
                }

                countryCodeIndex = index;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts on the default chosen by findDefaultCountryIndex, or the last static selection.
        countryCodeSpinner.setSelection(countryCodeIndex);
    }

    /**
     * Both domain spinners share one list whose first entry means manual entry. emailDomainSpinner
     * fills emailDomain2, the address checked in mail mode; phoneDomainSpinner fills emailDomain1,
     * the reset address. The date and country spinners are set up last.
     */
    void initSpinners() {
        final String[] arrMail = {"직접 입력", "gmail.com", "nate.com", "naver.com", "hanmail.net", "hotmail.com", "yahoo.com"};

        emailDomainSpinner = findViewById(2131296824);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 2131492970, 2131296826, arrMail) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);
                TextView tv = v.findViewById(2131296826);

                tv.setTypeface(AppUtils.m_regular, Typeface.NORMAL);

                if (parent != null && parent instanceof ListView) {
                    ListView lv = null;
                    try {
                        lv = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (lv != null) {
                        lv.setDividerHeight(0);
                    }
                }

                if (position == emailDomainIndex) {
                    v.setBackgroundColor(HIGHLIGHT_COLOR);
                    int color1 = Color.WHITE;
                    tv.setTextColor(color1);
                } else {
                    int color2 = TEXT_COLOR;
                    v.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(color2);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        emailDomainSpinner.setAdapter(adapter);
        emailDomainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                String it = (String) emailDomainSpinner.getSelectedItem();
                // the first entry means manual input
                if (index == 0) {
                    // Choosing the manual entry clears the domain field so the user can type one,
                    // unless skipSpinnerClear asks to keep the current text.
                    if (skipSpinnerClear == false) {
                        emailDomain2.setText("");
                    }
                } else {
                    emailDomain2.setText(it);
                }

                // Reset after every selection, so a keep-text request applies to one selection
                // only. The flag is shared by both domain spinners.
                skipSpinnerClear = false;

                emailDomainIndex = index;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        emailDomainSpinner.setSelection(0);

        phoneDomainSpinner = findViewById(2131296825);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, 2131492970, 2131296826, arrMail) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);
                TextView tv = v.findViewById(2131296826);

                tv.setTypeface(AppUtils.m_regular, Typeface.NORMAL);

                if (parent != null && parent instanceof ListView) {
                    ListView lv = null;
                    try {
                        lv = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (lv != null) {
                        lv.setDividerHeight(0);
                    }
                }

                if (position == phoneDomainIndex) {
                    v.setBackgroundColor(HIGHLIGHT_COLOR);
                    int color1 = Color.WHITE;
                    tv.setTextColor(color1);
                } else {
                    int color2 = TEXT_COLOR;
                    v.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(color2);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        phoneDomainSpinner.setAdapter(adapter2);
        phoneDomainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                String it = (String) phoneDomainSpinner.getSelectedItem();
                if (index == 0) {
                    if (skipSpinnerClear == false) {
                        emailDomain1.setText("");
                    }
                } else {
                    emailDomain1.setText(it);
                }

                skipSpinnerClear = false;

                phoneDomainIndex = index;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        phoneDomainSpinner.setSelection(0);

        initDateSpinners();
        initCountryCodeSpinner();
    }

    /**
     * Builds the B2B popup once, in onCreate: full width, content height, no background drawable,
     * a toast animation, and a close view that dismisses it. showPopup later anchors it below
     * ll_popup.
     */
    private void createPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(2131492918, null, false);

        View tv = view.findViewById(2131296414);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        mPopup = new PopupWindow(FindIdActivity.this);
        mPopup.setClippingEnabled(false);
        mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setContentView(view);
        mPopup.setBackgroundDrawable(null);
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setAnimationStyle(android.R.style.Animation_Toast);
    }

    /**
     * Does nothing outside B2B mode, where mPopup was never created, or before ll_popup is bound.
     */
    private void showPopup() {
        if (mPopup != null && ll_popup != null) {
            mPopup.showAsDropDown(ll_popup);
        }
    }

    /**
     * Binds views, sets text sizes and fonts, and attaches getListener. Order matters:
     * initSpinners, called midway, writes into tv_birth_dates, emailDomain1, emailDomain2 and
     * countryCodeEdit, and all of them are assigned before it.
     */
    void initViews() {
        if (m_pass) {
            setActionBarTitle(getString(2131755073));
        }

        TextView tv;
        tv = (TextView) findViewById(2131296962);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTypeface(AppUtils.m_medium);
        if (m_pass) {
            String body = "회원가입시 등록한 정보로";
            body += "\n비밀번호를 찾을 수 있습니다.";
            tv.setText(body);
        }

        tv = (TextView) findViewById(2131296966);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTypeface(AppUtils.m_medium);
        String txt1 = "※ <strong>가나다 홈페이지에서 일반 아이디로 가입하신 분들</strong>은<br/>일반 아이디로 비밀번호를 찾으실 수 있습니다.";
        tv.setText(Html.fromHtml(txt1));

        tv = (TextView) findViewById(2131296967);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTypeface(AppUtils.m_medium);
        String txt2 = "※ <strong>앱에서 가입하신 분들</strong>은<br/>이메일 아이디로 비밀번호를 찾으실 수 있습니다.";
        tv.setText(Html.fromHtml(txt2));

        tv = (TextView) findViewById(2131296964);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTypeface(AppUtils.m_medium);

        tv = (TextView) findViewById(2131296965);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTypeface(AppUtils.m_medium);

        tv_send_second = (TextView) findViewById(2131296911);
        tv_send_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_send_second.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tv_send_second.setOnClickListener(getListener);

        if (m_pass) {
            tv_send_second.setText(getString(2131755073));
        } else {
            tv_send_second.setText(getString(2131755072));
        }

        tv = (TextView) findViewById(2131296957);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tv.setOnClickListener(getListener);

        tv = (TextView) findViewById(2131296958);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tv.setOnClickListener(getListener);

        ll_find = (LinearLayout) findViewById(2131296650);
        ll_pass = (LinearLayout) findViewById(2131296651);

        ll_id = (LinearLayout) findViewById(2131296646);

        if (m_pass) {
            ll_id.setVisibility(View.GONE);
        } else {
            ll_id.setVisibility(View.GONE);
        }

        ed_user_id = findViewById(2131296594);
        ed_user_id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        emailId2 = findViewById(2131296592);
        emailId2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        emailDomain2 = findViewById(2131296589);
        emailDomain2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        emailId1 = findViewById(2131296593);
        emailId1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        emailDomain1 = findViewById(2131296590);
        emailDomain1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        et_extra_input = (EditText) findViewById(2131296597);
        et_extra_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Two sections appear only in password mode and are hidden otherwise.
        if (m_pass == false) {
            (findViewById(2131296790)).setVisibility(View.GONE);
            (findViewById(2131296569)).setVisibility(View.GONE);
        }

        tv_birth_dates = new TextView[3];
        tv_birth_dates[0] = findViewById(2131296585);
        tv_birth_dates[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_birth_dates[0].setOnClickListener(getListener);

        tv_birth_dates[1] = findViewById(2131296586);
        tv_birth_dates[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_birth_dates[1].setOnClickListener(getListener);

        tv_birth_dates[2] = (TextView) findViewById(2131296587);
        tv_birth_dates[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_birth_dates[2].setOnClickListener(getListener);

        et_change_pass1 = (EditText) findViewById(2131296599);
        et_change_pass1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        et_change_pass2 = (EditText) findViewById(2131296601);
        et_change_pass2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ((TextView) findViewById(2131296944)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((ImageView) findViewById(2131296560)).setOnClickListener(getListener);

        ((TextView) findViewById(2131296945)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((ImageView) findViewById(2131296562)).setOnClickListener(getListener);

        ((RelativeLayout) findViewById(2131296785)).setOnClickListener(getListener);
        ((ImageView) findViewById(2131296563)).setOnClickListener(getListener);
        ((RelativeLayout) findViewById(2131296786)).setOnClickListener(getListener);
        ((ImageView) findViewById(2131296564)).setOnClickListener(getListener);
        ((RelativeLayout) findViewById(2131296787)).setOnClickListener(getListener);
        ((ImageView) findViewById(2131296565)).setOnClickListener(getListener);

        countryCodeEdit = (EditText) findViewById(2131296595);
        countryCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        initSpinners();

        tv = (TextView) findViewById(2131296991);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setOnClickListener(getListener);

        tv = (TextView) findViewById(2131296974);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setOnClickListener(getListener);

        iv_send_min = (ImageView) findViewById(2131296580);
        iv_send_min.setOnClickListener(getListener);

        iv_send_mail = (ImageView) findViewById(2131296571);
        iv_send_mail.setOnClickListener(getListener);

        ll_mail_id = (LinearLayout) findViewById(2131296637);
        ll_rec_min = (LinearLayout) findViewById(2131296645);

        phoneEdit = (EditText) findViewById(2131296596);
        phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        ed_auth_num = findViewById(2131296588);
        ed_auth_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ((RelativeLayout) findViewById(2131296783)).setOnClickListener(getListener);
        ((ImageView) findViewById(2131296561)).setOnClickListener(getListener);

        tv = (TextView) findViewById(2131296929);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tv.setOnClickListener(getListener);

        rl_timer = (RelativeLayout) findViewById(2131296789);
        // The countdown area stays hidden until sent() receives a key.
        rl_timer.setVisibility(View.INVISIBLE);

        tvTimer = (TextView) findViewById(2131296988);
        tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTimer.setTypeface(AppUtils.m_regular);

        ((LinearLayout) findViewById(2131296341)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(2131296715)).setVisibility(View.GONE);
        ((ImageView) findViewById(2131296716)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(2131296368)).setVisibility(View.GONE);
        ((ImageView) findViewById(2131296369)).setVisibility(View.GONE);

        View identLayout = (LinearLayout) findViewById(2131296636);
        // The identification-number input is shown only in B2B mode, matching the checks that
        // require it.
        if (m_b2b_mode) {
            identLayout.setVisibility(View.VISIBLE);
        } else {
            identLayout.setVisibility(View.GONE);
        }

        et_find_ident_num = (EditText) findViewById(2131296591);
        et_find_ident_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_find_ident_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the trimmed text on every edit, so the checks and requests read this
                // field rather than the view.
                m_identification_number = editable.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        ll_popup = (LinearLayout) findViewById(2131296654);

        tv = (TextView) findViewById(2131296910);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setOnClickListener(getListener);
    }

    // Shows the remaining time of the auth key until it expires
    private void startTimer() {

        // Ticks every 300 ms, recomputing the whole seconds left from expiredTime_millis; for
        // example, 185,400 ms left gives 185 s, shown as "03:05". Integer division truncates
        // toward zero, so up to 999 ms past expiry still shows "00:00". Once the remainder is
        // negative, it stops reposting, clears m_sendAuthKey so a new key can be requested, and
        // hides the timer.
        mTimerHandler = new Handler();

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                Calendar cal_current = Calendar.getInstance();

                long remain_time_sec = (expiredTime_millis - cal_current.getTimeInMillis()) / 1000;
                if (remain_time_sec >= 0) {
                    tvTimer.setText(new String() + String.format("%02d", remain_time_sec / 60) + ":" + String.format("%02d", remain_time_sec % 60));
                    mTimerHandler.postDelayed(timerRunnable, 300);
                } else {
                    m_sendAuthKey = false;
                    rl_timer.setVisibility(View.INVISIBLE);
                }
            }
        };
        mTimerHandler.postDelayed(timerRunnable, 300);
    }

    /**
     * Clears the busy flag first, so any reply, even a malformed one, lets the user tap again.
     * Only code "ok" stores the key and expiry. no_member, duplicate_member and send_fail each
     * show a message, and other codes are silent.
     */
    public void sent(String result) {
        Logger.debug("FindIdActivity, sent, result = " + result);
        m_requesting = false;
        try {
            JSONObject json = new JSONObject(result);
            String res = json.getString("code");

            if (res.equals("ok")) {
                PopupHelper.info(getString(2131755088));
                authKey = json.getString("authKey");
                expiredTime = json.getString("expiredTime");

                m_sendAuthKey = true;
                rl_timer.setVisibility(View.VISIBLE);

                // expiredTime is read as fourteen digits, year down to second, in the device's
                // default time zone, which SimpleDateFormat uses when no zone is set.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                Date expired = df.parse(expiredTime);
                Calendar cal_expired = Calendar.getInstance();
                cal_expired.setTime(expired);
                expiredTime_millis = cal_expired.getTimeInMillis();

                startTimer();

            } else if (res.equals("no_member")) {
                PopupHelper.info("계정 정보가 일치하지 않거나 계정이 없습니다.");
            } else if (res.equals("duplicate_member")) {
                PopupHelper.info("정보가 일치하는 계정이 2개 이상 있습니다.");
            } else if (res.equals("send_fail")) {
                PopupHelper.info("인증번호 발송에 실패하였습니다.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends find_id with the encrypted phone and country code saved at key-request time, plus the
     * encrypted ID in password mode. These values are only URI-encoded here because they were
     * encrypted earlier. The B2B identification number is appended when not blank.
     */
    private void requestFindId() {
        String cmd;
        if (m_pass == true) {
            cmd = "find_id?idstr=" + Uri.encode(encodedUserId) + "&min=" + Uri.encode(this.encoded) + "&countryCode=" + Uri.encode(countryCode);
        } else {
            cmd = "find_id?min=" + Uri.encode(this.encoded) + "&countryCode=" + Uri.encode(countryCode);
        }

        if (m_b2b_mode) {
            if (TextUtils.isEmpty(m_identification_number) == false) {
                cmd += "&identificationNumber=" + Uri.encode(m_identification_number);
            }
        }

        new AccountTask(cmd, FindIdActivity.this, "FIND_ID").execute();
    }

    /**
     * Decrypts the reply's code with the rnd that was sent in the request. A code of "1" starts
     * the ID lookup, any other non-null code shows the server's message, and a null code shows
     * nothing.
     */
    public void verified(String result, String rnd) {

        m_requesting = false;

        try {
            Logger.debug("FindIdActivity, verified, result = " + result);
            JSONObject json = new JSONObject(result);

            String code = StringUtils.decryptAndExtractAPIResultForGetAuthResultNew(json.getString("code"), rnd);
            String msg = json.getString("message");

            if (code != null && code.equals("1")) {
                requestFindId();
            } else if (code != null) {
                PopupHelper.info(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

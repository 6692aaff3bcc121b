/*
 * Builds and runs the app's JSON HTTP calls. HttpTask does one GET, POST, DELETE or file download
 * on a thread-pool AsyncTask, then on the main thread parses the text response and passes it to a
 * JsonCallback. When an activity is attached and showError is set, an empty or error response
 * opens a retry dialog that starts a fresh HttpTask with a higher retry count, until the limit
 * swaps in a dialog that closes the screen. BackupApi and ServerApi are static helpers that put
 * together parameters and URLs for particular endpoints and start HttpTask.
 */
package app.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kr.co.pelvatix.voca.AppApplication;

import org.json.JSONObject;

import app.util2.Logger;
import display.DisplayUtils;
import app.prefs2.AppPreferences;
import app.dialog3.AppUtils;
import okhttp3.RequestBody;

public class RestManager {
    /**
     * Appends the map as a query string, using '?' if the URL has none and '&' otherwise: "a" with
     * {x=1,y=2} gives "a?x=1&y=2", and "a?z=0" gives "a?z=0&x=1&y=2". Values are not encoded here,
     * and the pair order follows the map's iteration order.
     */
    private static String appendParams(String _url, Map<String, String> _params) {
        String result = _url;
        StringBuilder sb;
        sb = new StringBuilder();
        if (_params != null && _params.size() > 0) {
            Set<String> keys = _params.keySet();
            for (String key : keys) {
                // The separator goes only between pairs, so the built string never starts with
                // '&'.
                if (!android.text.TextUtils.isEmpty(sb)) {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(_params.get(key));
            }
            if (!sb.equals("")) {
                // A null or empty map skips this block and leaves the URL unchanged.
                if (result.indexOf("?") < 0) {
                    result = result + "?" + sb;
                } else {
                    result = result + "&" + sb;
                }
            }
        }
        return result;
    }

    /**
     * Receiver for HttpTask results: execute gets the parsed object, and error gets the raw text
     * when parsing fails or the user cancels a retry; error does nothing unless overridden.
     */
    public static abstract class JsonCallback {
        public abstract void execute(JSONObject result);

        public void error(String result) {}
    }

    /**
     * The single callback is passed as the execute argument, not to a constructor, and is kept for
     * both onPostExecute and retry.
     */
    public static class HttpTask extends AsyncTask<JsonCallback, Void, Void> {

        public static String METHOD_GET = "get";
        public static String METHOD_POST = "post";
        public static String METHOD_DELETE = "delete";

        private String url = "";
        private String method = "";
        private String result = "";
        private Activity activity;
        private String tag = HttpTask.class.getSimpleName();
        /**
         * params feed the query string for GET and DELETE and the upload form for POST, while
         * payload is the request body for the jwtLogin POST and for DELETE.
         */
        Map<String, String> params;
        RequestBody payload;
        private boolean loading;
        private JsonCallback callback;
        private boolean showError = true;
        private boolean secure = false;
        /**
         * How many times this request has already been retried; starts at 0 and is compared with
         * MAX_NETWORK_RETRY_COUNT in onPostExecute.
         */
        private int retryCount = 0;
        private String downloadUrl;
        private File downloadFile;
        public static int MAX_NETWORK_RETRY_COUNT = 3;

        public HttpTask(String _url) {
            this(_url, null);
        }



        public HttpTask(String _url, Map<String, String> _params) {
            this(_url, _params, METHOD_GET);
        }


        public HttpTask(Activity _activity, String _url) {
            this(_url, null);
            this.activity = _activity;
        }

        /**
         * Download form: method stays empty, but doInBackground checks downloadUrl and
         * downloadFile first, so the method is never consulted.
         */
        public HttpTask(Activity _activity, String _downloadUrl, File _downloadFile) {
            this.activity = _activity;
            this.downloadUrl = _downloadUrl;
            this.downloadFile = _downloadFile;
        }

        public HttpTask(Activity _activity, String _url, boolean _showError, boolean _secure) {
            this(_activity, _url);
            this.showError = _showError;
            this.secure = _secure;
        }

        public HttpTask(Activity _activity, String _url, Map<String, String> _params) {
            this(_url, _params, METHOD_GET);
            this.activity = _activity;
        }

        public HttpTask(String _url, Map<String, String> _params, String _method) {
            this.url = _url;
            this.params = _params;
            this.method = _method;
            this.retryCount = 0;
        }

        public HttpTask(Activity _activity, String _url, Map<String, String> _params, String _method) {
            this.activity = _activity;
            this.url = _url;
            this.params = _params;
            this.method = _method;
        }

        public HttpTask(Activity _activity, String _url, Map<String, String> _params, String _method, boolean _showError, boolean _secure, int _retryCount) {
            this(_activity, _url, _params, _method, _showError, _secure, _retryCount, null, null, null);
        }

        public HttpTask(Activity _activity, String _url, RequestBody _payload, String _method) {
            this.activity = _activity;
            this.url = _url;
            this.payload = _payload;
            this.method = _method;
        }

        /**
         * Full constructor used by retry so the new task copies every setting, including download
         * target and body.
         */
        public HttpTask(Activity _activity, String _url, Map<String, String> _params, String _method, boolean _showError, boolean _secure, int _retryCount, String _downloadUrl, File _downloadFile, RequestBody _payload) {
            this.activity = _activity;
            this.url = _url;
            this.params = _params;
            this.payload = _payload;
            this.method = _method;
            this.showError = _showError;
            this.secure = _secure;
            this.retryCount = _retryCount;
            this.downloadUrl = _downloadUrl;
            this.downloadFile=_downloadFile;
        }

        /**
         * Pre-increments this task's count before passing it on: a first failure at 0 starts a
         * task with 1, and a task at 3 no longer reaches here because onPostExecute shows the exit
         * dialog instead.
         */
        private void retry() {
            new HttpTask(this.activity, this.url, this.params, this.method, this.showError, this.secure, ++this.retryCount, this.downloadUrl, this.downloadFile, this.payload).executeAsyncTask(this.callback);
        }

        /**
         * Not cancelable, so the only way out is the button, which finishes the activity.
         */
        private void showNetworkExitDialog(final Activity activity) {
            // 2131820546: dialog theme resource
            AlertDialog dialog = new AlertDialog.Builder(new
                    ContextThemeWrapper(activity, 2131820546)).setTitle("네트워크 에러").setMessage("네트워크 연결상태를 확인하세요.\n앱을 종료합니다.").setPositiveButton("확인", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                        }
                    }).setCancelable(false).show();
            Window window = dialog.getWindow();
            if (window != null) {
                int displayWidth = DisplayUtils.getScreenWidth(activity);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The factor is 1, so the dialog is as wide as the screen, and its height wraps
                // the content.
                layoutParams.width = (int) (displayWidth * (100f / 100f));
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }

        /**
         * Also not cancelable: the user must either retry, which starts a new task, or cancel,
         * which reports failure to the callback.
         */
        private void showNetworkRetryDialog(Activity activity) {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, 2131820546)).setTitle("네트워크 에러").setMessage("네트워크 연결상태를 확인하세요.\n재시도하시겠습니까?").setPositiveButton("재시도", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            retry();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes the empty or error text along so the caller can leave its waiting
                    // state.
                    callback.error(result);
                }
            }).setCancelable(false).show();
            Window window = dialog.getWindow();
            if (window != null) {
                int displayWidth = DisplayUtils.getScreenWidth(activity);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = (int) (displayWidth * (100f / 100f));
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
        }
        }

        @Override
        protected Void doInBackground(JsonCallback... _callbacks) {
            // Only the first callback is used; calling without one throws here.
            this.callback = _callbacks[0];
            this.loading = true;

            // A download takes priority over the method; its result text comes from
            // HttpManager.downloadFile03.
            if(this.downloadUrl !=null && this.downloadFile != null)
            {
                Logger.debug("RestManager, doInBackground, download_url = "+this.downloadUrl);
                this.result = HttpManager.downloadFile03(this.activity, this.downloadUrl, this.downloadFile);
            }
            else if (this.method.equals(METHOD_GET)) {
                if (this.params != null) {
                    this.url = appendParams(this.url, this.params);
                }
                // Absolute URLs use HttpManager's first getter; anything else, such as "sysinfo"
                // or "notice/…", is passed to getData2 as is, with the secure flag forwarded to
                // both.
                if (this.url.startsWith("http")) {
                    this.result = HttpManager.getDataPelvatix(this.url, this.secure);
                } else {
                    this.result = HttpManager.getData2(this.url, this.secure);
                }
            } else if (this.method.equals(METHOD_POST)) {
                // Only a backup upload with exactly device, idnum and file is sent as an upload:
                // file is given as the file argument and the other two as form fields.
                if(this.url !=null && this.url.contains("/v1/backup/upload") && this.params != null && this.params.size() == 3 && this.params.containsKey("device") && this.params.containsKey("idnum") && this.params.containsKey("file")) {
                    Map<String, String> _params = new HashMap<String, String>();
                    _params.put("device",this.params.get("device"));
                    _params.put("idnum",this.params.get("idnum"));
                    Logger.debug("RestManager, HttpTask, doInBackground, call StudyData.uploadData~");
                    this.result = HttpManager.uploadStudyData(this.url, this.params.get("file"), _params);
                }
                else if(this.url !=null && this.url.equals("jwtLogin"))
                {
                    // The jwtLogin POST attaches the stored ACCESS_TOKEN preference and sends
                    // payload as the body; other POST URLs make no request and leave result empty.
                    String accessToken = AppPreferences.getPref(AppApplication.getAppContext(), "ACCESS_TOKEN");
                    this.result = HttpManager.postData(this.url, this.payload, false, this.secure , accessToken);
                }
            } else if (this.method.equals(METHOD_DELETE)) {
                // Relative DELETE URLs go through getData2, so payload is sent only with absolute
                // URLs.
                if (this.params != null) {
                    this.url = appendParams(this.url, this.params);
                }
                if (this.url.startsWith("http")) {
                    this.result = HttpManager.getDataForDelete(this.url, this.payload, this.secure);
                } else {
                    this.result = HttpManager.getData2(this.url, this.secure);
                }
            }
            this.loading = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Logger.debug(this.tag, "mResult "+this.result);
            // Error dialogs need an activity; without one, or with showError false, a failed
            // response falls through to parsing, and the resulting exception is reported through
            // callback.error.
            if(this.showError && this.activity != null) {
                // null, empty and the ERROR and NETWORK_ERROR markers all count as a network
                // failure.
                if(this.result == null || this.result.equals("ERROR") || this.result.equals("NETWORK_ERROR") || this.result.equals("") || this.result.length() == 0  ) {
                    if(this.retryCount < MAX_NETWORK_RETRY_COUNT) {
                        // A dialog shown on a finishing activity can fail, so none is shown then,
                        // and the callback gets no call either.
                        if(!activity.isFinishing()) showNetworkRetryDialog(this.activity);
                    } else {
                        if (!activity.isFinishing()) showNetworkExitDialog(this.activity);
                    }
                    return;
                }
            }

            // A non-JSON body, or an exception thrown inside execute, is caught and sent to
            // callback.error with the raw text.
            try {
                JSONObject jsonObject = new JSONObject(this.result);
                this.callback.execute(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                this.callback.error(this.result);
            }
        }

        /**
         * Runs on the shared thread pool so requests run side by side instead of queuing on
         * AsyncTask's default serial executor.
         */
        public void executeAsyncTask(JsonCallback... callback) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, callback);
        }
    }

    public static class BackupApi {
        private static String devDomain = HttpManager.mDevDomain;
        private static String liveDomain = HttpManager.mLiveDomain;
        /**
         * Every BackupApi URL is built on the live domain; devDomain is read but not used in the
         * URLs built here.
         */
        private static String domain = liveDomain;

        public static void checkData(Activity activity, JsonCallback callback) {
            Map<String, String> _params = new HashMap<String, String>();
            // idnum identifies this install to the backup server; device "A" is sent with every
            // backup call.
            String idnum = AppUtils.getIdnum(AppApplication.getInstance(), true);
            _params.put("device", "A");
            _params.put("idnum", idnum);
            new HttpTask(activity, domain + "/v1/backup/check", _params).executeAsyncTask(callback);
        }

        public static void uploadData(Activity activity, String dumpfile, JsonCallback callback) {
            Map<String, String> _params = new HashMap<String, String>();
            String idnum = AppUtils.getIdnum(AppApplication.getInstance(), true);
            _params.put("device", "A");
            _params.put("idnum", idnum);
            // These three keys are exactly the set doInBackground matches to route the POST to the
            // upload path.
            _params.put("file", dumpfile);
            new HttpTask(activity, domain + "/v1/backup/upload", _params, HttpTask.METHOD_POST).executeAsyncTask(callback);
        }

        /**
         * downloadUrl is a path appended to the domain, and the download form constructor keeps
         * showError on, so failures use the retry dialogs.
         */
        public static void downloadData(Activity activity, String downloadUrl, File downloadFile, JsonCallback callback) {
            new HttpTask(activity, domain+downloadUrl, downloadFile).executeAsyncTask(callback);
        }
    }

    /**
     * Static entry points for system, login, withdraw, notice and payment calls; the ones without
     * an activity never show error dialogs.
     */
    public static class ServerApi {
        public static void autoLogin(Activity activity, String url, RequestBody payload, JsonCallback callback) {
            new HttpTask(activity, url, payload, HttpTask.METHOD_POST).executeAsyncTask(callback);
        }

        public static void withDraw(Activity activity, String url, RequestBody payload, JsonCallback callback) {
            new HttpTask(activity, url, payload, HttpTask.METHOD_DELETE).executeAsyncTask(callback);
        }

        public static void sysinfo(Activity activity, JsonCallback callback) {
            new HttpTask(activity, "sysinfo").executeAsyncTask(callback);
        }
        public static void sysinfo(JsonCallback callback) {
            new HttpTask("sysinfo").executeAsyncTask(callback);
        }

        public static void sysNotice(Activity activity, JsonCallback callback) {
            // showError is false, so failures skip the dialogs and reach callback.error, and
            // secure is true.
            new HttpTask(activity, "http://203.0.113.10:3099/api/system_notice", false, true).executeAsyncTask(callback);
        }

        public static void getAppNotice(JsonCallback callback, String appVersion) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("osType", "2");
            params.put("appVersion", appVersion);
            new HttpTask( "notice/getAppNotice2", params).executeAsyncTask(callback);
        }

        public static void getAppEventNotice(JsonCallback callback) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("osType", "2");
            params.put("idnum", AppUtils.getIdnum(AppApplication.getInstance(), true));
            new HttpTask( "notice/getAppLectureNotice", params).executeAsyncTask(callback);
        }

        public static void setPayResult(String order_id, JsonCallback callback) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("device", "A");
            params.put("idnum", AppUtils.getIdnum(AppApplication.getInstance(), true));
            params.put("pay_result", "0");
            params.put("pdt_seq", "4910");
            params.put("receipt", "Success");
            // Only order_id is URL-encoded before it goes to appendParams, which does no encoding
            // of its own.
            params.put("order_id",  Uri.encode(order_id));
            new HttpTask( "set_pay_result", params).executeAsyncTask(callback);
        }
    }
}

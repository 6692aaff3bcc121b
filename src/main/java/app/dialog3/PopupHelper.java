/*
 * Drives two shared popups for whichever activity last called initPopup: an info popup with a
 * single close button, and a confirm popup with confirm and cancel buttons. Each show method sets
 * the message text, often sets a pending flag, shows the popup centred and then dims the screen
 * behind it through addDim. One click listener serves all three buttons. On confirm it reads the
 * pending flags to choose the action, and on cancel it clears them. Every field is static, so
 * initPopup must run before any show method, and a later call replaces the previous activity's
 * popups and views.
 */
package app.dialog3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.prefs2.AppPreferences;
import kr.co.pelvatix.voca.FindIdActivity;
import kr.co.pelvatix.voca.LoginActivity;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;

public class PopupHelper {
    /**
     * Set only by initPopup. It is the target of finish(), of the casts in the click handler and
     * of the dimming calls.
     */
    private static Activity activity;
    private static PopupWindow confirmPopup;
    private static View confirmView;
    private static PopupWindow infoPopup;
    private static View infoView;
    private static TextView infoText, confirmText;
    /**
     * Each flag records which confirm prompt is on screen so the confirm button knows what to run.
     * A flag stays set until that button or cancel clears it.
     */
    private static boolean pendingExit;
    private static boolean pendingLeave;
    private static boolean pendingLogin;
    private static boolean pendingLogout;
    private static boolean pendingPassChange;
    private static boolean pendingSend;
    private static boolean pendingDownload;
    /**
     * Public so callers can mark that closing the info popup should also finish the activity. It
     * is reset by initPopup and after it is used once.
     */
    public static boolean m_pop_done;
    private static boolean pendingPlay;
    private static boolean pendingPlayWifi;
    private static boolean pendingMisc;
    private static boolean pendingPause;
    private static boolean pendingDelete;
    private static boolean pendingRemove;
    private static boolean pendingContinuous;
    private static boolean pendingCoupon;


    /**
     * Dispatches by view id because the same listener is attached to the close, confirm and cancel
     * buttons in initPopup.
     */
    private static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCancelInfo:
                    // Clearing every flag keeps a cancelled prompt from firing its action the next
                    // time any confirm popup is accepted.
                    resetPending();
                    confirmPopup.dismiss();
                    break;

                case R.id.btnCloseInfo:
                    infoPopup.dismiss();
                    // When the flag is set, the info popup doubles as a final message: closing it
                    // finishes the activity and clears the flag so the next close only dismisses.
                    if (m_pop_done) {
                        activity.finish();
                        m_pop_done = false;
                    }
                    break;

                case R.id.btnConfirmInfo:
                    // Flags are tested in a fixed order, and only the first one found true is
                    // cleared and acted on. For example, with both pendingLogout and pendingSend
                    // set, only logout runs and pendingSend stays set.
                    confirmPopup.dismiss();
                    if (pendingLogout) {
                        // Logout casts the activity to HomeDummyActivity, and send and password
                        // change cast it to FindIdActivity. Confirming these prompts from any
                        // other activity throws ClassCastException.
                        pendingLogout = false;
                        ((HomeDummyActivity) activity).doLogout();

                    } else if (pendingLogin) {
                        pendingLogin = false;
                        // Starts the login screen without finishing the current activity, so back
                        // returns here.
                        Intent doLogin = new Intent(activity, LoginActivity.class);
                        activity.startActivity(doLogin);
                    } else if (pendingSend) {
                        pendingSend = false;
                        ((FindIdActivity) activity).doSend();

                    } else if (pendingPassChange) {
                        pendingPassChange = false;
                        ((FindIdActivity) activity).changePass();

                    } else {
                        // Reached when none of the four checked flags is set, for example after
                        // finishInfo clears them all, so confirming closes the current activity.
                        activity.finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public static void closeInfo() {
        // The null check lets this be called before initPopup has created the popup.
        if (infoPopup != null) {
            infoPopup.dismiss();
        }
    }

    /**
     * Leaves the pending flags untouched, so closing this popup only finishes the activity when
     * m_pop_done is set.
     */
    public static void info(String message) {
        infoText.setText(message);
        infoPopup.showAtLocation(infoView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, infoPopup);
    }

    public static void info3(String message) {
        infoText.setText(message);
        infoPopup.showAtLocation(infoView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, infoPopup);
        // Runs after showing because noOutsideTouch calls update, which applies the changed touch
        // settings to a window that is already displayed.
        noOutsideTouch(infoPopup);
    }

    /**
     * Builds styled text from two pieces: the first centred, and the second both bold and centred.
     */
    public static void couponUsingGuide() {
        pendingCoupon = true;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString s1 = new SpannableString("모바일 웹에서 상품을 둘러보고\n\n"); //18자
        // The span end 18 is the exact character count of s1 (12 letters, 4 spaces, 2 newlines).
        // Editing the text without changing it makes setSpan throw when the end passes the length.
        s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s1);
        SpannableString s2 = new SpannableString("본 쿠폰을\n사용하시겠습니까?"); //15자
        // 15 is the length of s2: 13 letters, one space and one newline.
        s2.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s2);

        confirmText.setText(ssb);

        // No other show method sets button text, so later confirm prompts keep these two labels
        // until the layout is inflated again by initPopup.
        TextView btnSubmit = (TextView) confirmView.findViewById(R.id.btnConfirmInfo);
        btnSubmit.setText("네");
        TextView btnCancel = (TextView) confirmView.findViewById(R.id.btnCancelInfo);
        btnCancel.setText("아니오");

        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void downloadKollus(String lecTitle) {
        pendingDownload = true;

        // The stored boolean selects the wording: true shows the update message and false the
        // first-download message. Both insert lecTitle.
        boolean bFlag = AppPreferences.getPrefBoolean(activity, "G_KOLLUS_DOWNLOAD");
        if (bFlag)
            confirmText.setText("콜러스 라이브러리 업데이트가 필요합니다( "+lecTitle+").\n\n다운로드하시겠습니까?");
        else
            confirmText.setText("동영상 재생을 위해서는\n콜러스 라이브러리를 다운로드하셔야 합니다.\n※" + lecTitle + ": 최초 1회\n\n다운로드하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void confirmRemove() {
        pendingRemove = true;
        confirmText.setText("삭제하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void confirmDelete() {
        pendingDelete = true;
        confirmText.setText("첨부를 취소하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    // 일시정지
    public static void confirmPause(boolean bPause) {
        // The same flag is set for both messages. bPause only changes the wording between
        // requesting and releasing the pause.
        pendingPause = true;
        if (bPause)
            confirmText.setText("일시정지를 신청하시겠습니까?");
        else
            confirmText.setText("일시정지를 해제하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void finishInfo() {
        // Clears every flag first so confirming falls through to the final branch of the listener
        // and finishes the activity.
        resetPending();
        confirmText.setText("종료하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    // 비밀번호 전송-약속된 메시지받고 확인
    public static void sendInfo() {
        // On confirm the listener clears this flag and calls doSend on the activity.
        pendingSend = true;
        confirmText.setText("비밀번호를 초기화하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    // 비밀번호 변경-약속된 메시지받고 확인
    public static void passInfo() {
        // On confirm the listener calls changePass on the activity, which must be a
        // FindIdActivity.
        pendingPassChange = true;
        confirmText.setText("비밀번호를 변경하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    //  안내 메시지를 받고 로그인페이지로 이동
    public static void loginInfo() {
        pendingLogin = true;
        confirmText.setText("로그인해 주세요.");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    //  로그아웃-약속된 메시지받고 확인
    public static void logoutInfo() {
        // Checked first by the listener, so it wins over any other flag left set.
        pendingLogout = true;
        confirmText.setText("로그아웃하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    /**
     * Inflates both layouts with a null parent and wraps each in a PopupWindow sized to its
     * content. It then attaches the shared listener to the three buttons and keeps the two message
     * TextViews for the show methods.
     */
    public static void initPopup(Activity _activity) {
        activity = _activity;
        m_pop_done = false;

        infoView = activity.getLayoutInflater().inflate(R.layout.dialog_info, null);
        confirmView = activity.getLayoutInflater().inflate(R.layout.dialog_confirm3, null);

        infoPopup = new PopupWindow(infoView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        confirmPopup = new PopupWindow(confirmView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A non-focusable popup leaves key events such as back with the activity window.
        infoPopup.setFocusable(false);
        infoPopup.setBackgroundDrawable(new BitmapDrawable());

        TextView btnCloseInfo = (TextView) infoView.findViewById(R.id.btnCloseInfo);
        // All sizes are in dip so text scales with screen density. The message text is 16 in the
        // info popup and 17 in the confirm popup.
        btnCloseInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        btnCloseInfo.setOnClickListener(clickListener);
        infoText = (TextView) infoView.findViewById(R.id.txtInfo);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        confirmPopup.setFocusable(false);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());

        TextView btnConfirmInfo = (TextView) confirmView.findViewById(R.id.btnConfirmInfo);
        btnConfirmInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        btnConfirmInfo.setOnClickListener(clickListener);
        TextView btnCancelInfo = (TextView) confirmView.findViewById(R.id.btnCancelInfo);
        btnCancelInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        btnCancelInfo.setOnClickListener(clickListener);
        confirmText = (TextView) confirmView.findViewById(R.id.txtMessage);
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
    }

    @SuppressLint("NewApi")
    public static Point getScreenSize(Activity aty) {
        Display display = aty.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize;
    }

    /**
     * Called by cancel and finishInfo. Each flag listed here returns to false, and m_pop_done is
     * not touched.
     */
    private static void resetPending() {
        pendingLogout = false;
        pendingLogin = false;
        pendingSend = false;
        pendingPassChange = false;
        pendingLeave = false;
        pendingExit = false;
        pendingRemove = false;
        pendingDelete = false;
        pendingPause = false;
        pendingMisc = false;

        pendingDownload = false;

        pendingPlay = false;
        pendingPlayWifi = false;

        pendingContinuous = false;
    }

    /**
     * Shows the same message as playInfo2; the two differ only in the flag they set. The context
     * argument is not read.
     */
    public static void playInfo(Context context) {
        pendingPlay = true;
        confirmText.setText("Wi-fi가 아닌 이동통신망에 접속된 상태에서는 별도의 데이터 통화료가 부과될 수 있습니다.\n\n동영상을 재생하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void playInfo2(Context context) {
        pendingPlayWifi = true;
        confirmText.setText("Wi-fi가 아닌 이동통신망에 접속된 상태에서는 별도의 데이터 통화료가 부과될 수 있습니다.\n\n동영상을 재생하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    public static void playVideoContinuously() {
        // On confirm, this flag is not among the four the listener checks, so the final branch
        // runs unless one of those is still set.
        pendingContinuous = true;
        confirmText.setText("다음 영상을 재생하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    /**
     * Sets no flag of its own, so confirming finishes the activity unless a flag from an earlier
     * prompt is still set.
     */
    public static void writeCancelInfo() {
        confirmText.setText("작성한 내용이 삭제됩니다.\n글 작성을 종료하시겠습니까?");
        confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(activity, confirmPopup);
    }

    /**
     * Stops the popup from taking focus and from receiving outside touches while keeping its own
     * views touchable. update() pushes the change to a popup that is already showing.
     */
    public static void noOutsideTouch(PopupWindow pw) {
        pw.setFocusable(false);
        pw.setTouchable(true);
        pw.setOutsideTouchable(false);
        pw.update();
    }

    /**
     * Must run after showAtLocation, because the popup's view hierarchy and window parameters
     * exist only once it is attached. From API 23 (M) the code takes the content view's
     * grandparent as the window root, and on older versions its direct parent. A popup that is not
     * showing gives a null parent and throws.
     */
    public static void addDim(Context context, PopupWindow popupWindow) {
        View container = null;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Plain assignment replaces the window's existing flag set with this single flag instead
        // of adding it.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim amount runs from 0 (no dimming) to 1 (fully dark); 0.6 darkens the activity
        // behind the popup by 60 percent.
        p.dimAmount = 0.6f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Variant of addDim where the caller passes the view to start from. On M and later its
     * parent's layout params are changed, and on older versions those of the view itself.
     */
    public static void addDim2(Context context, PopupWindow popupWindow, View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        View container2 = null;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            container2 = (View) view.getParent();
        } else {
            container2 = (View) view;
        }

        WindowManager.LayoutParams p2 = (WindowManager.LayoutParams) container2.getLayoutParams();
        p2.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p2.dimAmount = 0.6f;
        wm.updateViewLayout(container2, p2);
    }
}

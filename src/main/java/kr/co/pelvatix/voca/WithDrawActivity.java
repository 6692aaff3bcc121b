/*
 * Lets a signed-in user delete their account in two stages. The password entered on the login
 * panel is checked by a login request built in doLogin. A successful result in setLogin hides that
 * panel and shows the withdraw panel. The bottom button then shows either a finish message for
 * lecture users or a confirm dialog. Its positive button sends the withdraw request with the
 * ciphertext stored by doLogin, and a 200 meta code opens a completion dialog that clears other
 * screens and logs out. Clicks in onClick and in the completion dialog share one 800 ms throttle
 * through lastClickTime.
 */
package kr.co.pelvatix.voca;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog2.BasicDialog;
import app.dialog2.CompactDialog;
import app.dialog2.MessageDialog;
import app.dialog3.AppUtils;
import app.dialog3.ParamBuilder;
import app.dialog3.PopupHelper;
import app.dialog3.StringUtils;
import app.network.AccountTask;
import app.network.HttpManager;
import app.network.RestManager;
import app.prefs2.AppPreferences;
import app.util2.ActivityStackUtil;
import app.util2.Logger;

import java.util.Map;

import okhttp3.RequestBody;

import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONObject;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener  {

	/**
	 * Ciphertext of the escaped password from the last doLogin, null before it; requestWithDraw
	 * sends it unchanged, so the withdraw call carries the value the login check accepted.
	 */
	private String encryptedPassword = null;

	private TextView titleText;
	private TextView subtitleText;
	private TextView withdrawButton;
	private EditText passwordInput;
	private TextView warningTitle;
	private TextView warningSubtitle;
	private TextView warningText;

	private LinearLayout loginLayout;
	private LinearLayout withdrawLayout;
	private CompactDialog withdrawConfirmDialog;

	private BasicDialog completeDialog = null;
	private MessageDialog finishDialog = null;

	/**
	 * elapsedRealtime in ms of the last accepted click, shared by onClick and the completion
	 * dialog so a single window covers both.
	 */
	private long lastClickTime = 0;
	/**
	 * True while a withdraw request is in flight, so a second confirm sends nothing; only the
	 * response callback clears it.
	 */
	private boolean withdrawInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_layout);
		Logger.d("WithDrawActivity, onCreate");

		initActionBarWithLayout(R.layout.action_app_bar, getString(R.string.client_center_withdraw_title));

		initViews();
	}

	private void requestWithDraw() {
		if (withdrawInProgress) return;
		withdrawInProgress = true;

		String daumUrl = HttpManager.mLiveDomain + "/auth/v2/user/retire-by-voca";

		// The id read with the true flag is sent with encryptedPassword in the JSON body.
		String encryptId = AppUtils.getIdstr(AppApplication.getInstance(), true);
		Logger.d("WithDrawActivity, callDoneWithAPI, encryptId = " + encryptId);

		Map<String, Object> paramMap = ParamBuilder.setWithDraw(encryptId, encryptedPassword);
		RequestBody jsonStr = ParamBuilder.paramToRequest(paramMap);

		RestManager.ServerApi.withDraw(this, daumUrl, jsonStr,
			new RestManager.JsonCallback() {
				@Override
				public void execute(JSONObject response) {
					// Cleared before parsing, so a malformed or failed response still lets the
					// user try again.
					withdrawInProgress = false;

					try {
						if(!response.isNull("meta")) {
							// Only meta.code 200 counts as success; any other code shows the
							// server message if it is non-blank, and a missing meta or message
							// shows nothing.
							if(response.getJSONObject("meta").getInt("code") == 200) {
								showWithDrawComplete();
							} else {
								if(!response.getJSONObject("meta").isNull("message")) {
									String server_msg = response.getJSONObject("meta").getString("message");
									if(server_msg != null && server_msg.trim().length() > 0){
										showMessageDialog(server_msg);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only on first creation.
		PopupHelper.initPopup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void doLogin(String id, String pass){
		Logger.d("WithDrawActivity, doLogin");
		try {
			String sns_type = AppPreferences.getPref(this, "G_SNS_TYPE");
			// Each '&' is escaped before encryption, so "a&b" is encrypted as "a&amp;b". That same
			// escaped ciphertext is later sent with the withdraw request.
			String passwordHtml = pass.replace("&", "&amp;");
			String encryptedId = EncryptorDecryptor.encrypt(id);
			encryptedPassword = EncryptorDecryptor.encrypt(passwordHtml);
			String deviceToken = AppPreferences.getPref(this, "MY_REG_ID");
			String tokenStr = StringUtils.randomGenerateSixNum();
			
			// Uri.encode keeps reserved characters in the encrypted id and device token from
			// splitting the query string.
			String key = "login2?device=A&email="+Uri.encode(encryptedId)+"&sns_type="+sns_type
					+"&reg_id="+Uri.encode(deviceToken) + "&rnd=" + tokenStr;

			// sns_type "0" sends the ciphertext as pass and clears G_SNS_FLAG; any other type
			// sends the same ciphertext as sns_token and sets the flag.
			if(sns_type.equals("0")){
				AppPreferences.setPrefBoolean(this, "G_SNS_FLAG", false);
				key +=  "&pass=" + Uri.encode(encryptedPassword);
			}else {
				AppPreferences.setPrefBoolean(this, "G_SNS_FLAG", true);
				key +=  "&sns_token=" + Uri.encode(encryptedPassword);
			}

			// The random token goes both into the query as rnd and to the task, along with the
			// DO_LOGIN_FOR_WITHDRAW tag.
			AccountTask task = new AccountTask(key, this, "DO_LOGIN_FOR_WITHDRAW", tokenStr);
			task.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success this swaps the panels. On failure it decrypts the "result" field of the JSON in
	 * str: NOT, SNS_MISMATCH and EXIT each get a message, and any other value gets the same
	 * message as NOT.
	 */
	public void setLogin(boolean result, String str){
		Logger.d("WithDrawActivity, setLogin, result = " + result + ", str = " + str);

		if(result){
			// The null check covers a call before initViews has found the layouts.
			if(loginLayout != null){
				loginLayout.setVisibility(View.GONE);
				withdrawLayout.setVisibility(View.VISIBLE);
			}
		} else {
			try {
				JSONObject jObj = new JSONObject(str);

				String msg = jObj.getString("result");
				String decStr = StringUtils.decryptAndExtractAPIResult(msg);

				if(decStr.equals("NOT")){
					showMessageDialog("가입하신 정보와 일치하지 않습니다.");
				}
				else if(decStr.equals("SNS_MISMATCH")){
					showMessageDialog("간편로그인 방식이 일치하지 않습니다.");
				}
				else if(decStr.equals("EXIT")){ // 탈퇴한 아이디 로그인
					showMessageDialog("탈퇴한 계정입니다.");
				} else {
					showMessageDialog("가입하신 정보와 일치하지 않습니다.");
				}

			} catch (Exception e) {
				// A parse or decrypt failure only prints the stack trace; no message is shown.
				e.printStackTrace();
			}
		}

	}

	private void initViews() {

		loginLayout = findViewById(R.id.login_layout);
		// The screen starts on the login panel; the withdraw panel stays hidden until setLogin
		// reports success.
		loginLayout.setVisibility(View.VISIBLE);

		withdrawLayout = findViewById(R.id.withdraw_layout);
		withdrawLayout.setVisibility(View.GONE);

		titleText = findViewById(R.id.left_title);
		titleText.setTypeface(AppUtils.m_medium);

		subtitleText = findViewById(R.id.left_subtitle);
		subtitleText.setTypeface(AppUtils.m_medium);

		withdrawButton = findViewById(R.id.right_button);
		withdrawButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
		withdrawButton.setOnClickListener(this);

		passwordInput = findViewById(R.id.withdraw_password);
		passwordInput.setTypeface(AppUtils.m_regular);

		warningTitle = findViewById(R.id.warning_title);
		warningTitle.setTypeface(AppUtils.m_medium);

		warningSubtitle = findViewById(R.id.warning_subtitle);
		warningSubtitle.setTypeface(AppUtils.m_medium, Typeface.BOLD);

		warningText = findViewById(R.id.warning_text);
		warningText.setTypeface(AppUtils.m_medium);

		SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.withdraw_warning_text));
		// Colours the first N characters red, where N is the length of withdraw_warning_red; with
		// a 10-character red string, characters 0 to 9 are coloured. The warning text must be at
		// least that long.
		sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_pink)), 0, getString(R.string.withdraw_warning_red).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		warningText.setText(sb);

		findViewById(R.id.bottom_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// ignore repeated clicks within 800 ms
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 800L) return;
		// Example: accepted clicks at 1000 ms and 1500 ms differ by 500 ms, under 800, so the
		// second is dropped; dropped clicks do not move lastClickTime.
		lastClickTime = SystemClock.elapsedRealtime();

		int id = v.getId();
		if (id == R.id.right_button) {

			// This local shadows the context field, so the keyboard lookup below uses
			// this.context.
			Context context = AppApplication.getAppContext();

			// Read with the false flag, unlike the true flag requestWithDraw uses.
			String idStr = AppUtils.getIdstr(context, false);
			String pwStr = passwordInput.getText().toString();

			// 키보드 숨기기
			InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

			// The id is checked before the password; doLogin runs only when both are non-empty.
			if(TextUtils.isEmpty(idStr)) {
				showMessageDialog("아이디를 입력해 주세요.");
			} else if(TextUtils.isEmpty(pwStr)) {
				showMessageDialog("비밀번호를 입력해 주세요.");
			} else {
				doLogin(idStr, pwStr);
			}



		} else if (id == R.id.bottom_button) {

			Context context = AppApplication.getAppContext();
			boolean alreadyInLecture = AppPreferences.getPrefBoolean(context, "ALREADY_IN_LECTURE_USER");
			AppPreferences.getPrefBoolean(context, "PRO_LICENSE_USER").booleanValue();

			// Users with ALREADY_IN_LECTURE_USER get the finish message, so from this screen the
			// bottom button never reaches requestWithDraw for them.
			if(alreadyInLecture) {
				showFinishDialog();
			} else {
				showWithDrawConfirm();
			}
		}
	}

	private void showWithDrawConfirm() {
		if (withdrawConfirmDialog == null || !withdrawConfirmDialog.isShowing()) {
			withdrawConfirmDialog = new CompactDialog(context);
			withdrawConfirmDialog.setMessage(getString(R.string.withdraw_confirm_msg));
			withdrawConfirmDialog.setPositiveButton(getString(R.string.withdraw_confirm_positive), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					withdrawConfirmDialog.dismiss();

					// A quick second confirm is stopped by the withdrawInProgress guard inside
					// requestWithDraw.
					requestWithDraw();
				}
			});
			withdrawConfirmDialog.setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					withdrawConfirmDialog.dismiss();
				}
			});
			withdrawConfirmDialog.show();
		}
	}

	private void showWithDrawComplete() {
		if (completeDialog == null || !completeDialog.isShowing()) {
			completeDialog = new BasicDialog(context);
			completeDialog.setMessage(getString(R.string.withdraw_complete_msg));

			final View.OnClickListener finishListener = v -> {
				// Uses the same window as onClick, so the confirm button and a cancel right after
				// it do not both run clearUserData.
				if ((SystemClock.elapsedRealtime() - lastClickTime) < 800L) return;
				lastClickTime = SystemClock.elapsedRealtime();

				completeDialog.dismiss();
				clearUserData();
			};
			completeDialog.setPositiveButton(getString(R.string.confirm_text), finishListener);
			// Cancelling the dialog also clears user data, so closing it without the button still
			// logs out.
			completeDialog.setCancelListener(dialog -> {
				if ((SystemClock.elapsedRealtime() - lastClickTime) < 800L) return;
				lastClickTime = SystemClock.elapsedRealtime();
				clearUserData();
			});
			completeDialog.show();
		}
	}

	private void showFinishDialog() {
		if (finishDialog == null || !finishDialog.isShowing()) {
			finishDialog = new MessageDialog(context);
			finishDialog.setMessage(getString(R.string.withdraw_finish_msg));
			finishDialog.setPositiveButton(getString(R.string.confirm_text), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishDialog.dismiss();
					ActivityStackUtil.finishAnotherActivity(HomeDummyActivity.class);
				}
			});
			finishDialog.show();
		}
	}

	private void clearUserData() {
		Logger.d("WithDrawActivity, userDataClear");
		// Stack cleanup runs first; the logout then needs the HomeDummyActivity instance looked up
		// by its simple name and is skipped when none is found.
		ActivityStackUtil.finishAnotherActivity(HomeDummyActivity.class);
		HomeDummyActivity homeDummyActivity = (HomeDummyActivity)ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
		if (homeDummyActivity != null) {
			homeDummyActivity.doLogout();
		}
	}

}

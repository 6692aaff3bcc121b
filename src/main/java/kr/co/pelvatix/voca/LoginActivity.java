/*
 * Login screen with a normal mode and a B2B mode that adds a company-code field; both modes share
 * one id field and one password field. The text watchers cache typed credentials separately per
 * mode, and updateLoginLayout restores the cached values when the mode switches. A single click
 * listener dispatches every button by view id. Login buttons validate input, store the login type
 * in preferences and call doLogin, which builds an encrypted query string and starts an
 * AccountTask. setLogin handles the outcome: success saves the login info, while failure turns the
 * server's result code into a message or opens the join-consent popup. finish is overridden so
 * that leaving B2B mode comes before closing.
 */
package kr.co.pelvatix.voca;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import app.util2.Logger;

import app.network.AccountTask;

import org.json.JSONObject;

import app.prefs2.AppPreferences;

import app.dialog3.AppUtils;
import app.dialog3.PopupHelper;
import app.dialog3.StringUtils;
import app.dialog3.UrlUtil;

public class LoginActivity extends BaseActivity {
	private static final int COLOR_YELLOW = Color.parseColor("#FFffd232") ;
	private static final int COLOR_DARK = Color.parseColor("#FF171717");

	private EditText idInput;
	private EditText passwordInput;
	private EditText companyCodeInput ;
	private PopupWindow popup;
	private View popupView;
	private TextView actionButton, joinButton;
	private TextView loginButton, b2bLoginButton;
	private ImageView checkTerms, checkPrivacy;

	/**
	 * Chooses the visible layout, which cached credentials the watchers update, and whether
	 * FindIdActivity gets the B2B extra. Only changeB2BLayoutButton sets it to true, and only
	 * finish sets it back to false.
	 */
	private boolean b2bMode = false;

	private boolean autoLoginFlag;
	private boolean autoLogin;
	/**
	 * Per-mode copies of the field contents. The text watchers write them and updateLoginLayout
	 * writes them back into the fields.
	 */
	private String normalId = "";
	private String normalPassword = "";
	private String b2bId = "";
	private String b2bPassword = "";

	private static int clickCount = 0;
	/**
	 * Consent states toggled in the join popup. continueButton needs both to be true.
	 */
	private boolean agreeTerms;
	private boolean agreePrivacy;

	private Analytics analytics ;

	private LinearLayout b2bLayout;

	private LinearLayout normalLayout;

	@Override
	protected void logUserStatus() {
		super.logUserStatus();
		Logger.debug("LoginActivity, notifyCheckUserCompleted, already_in_lecture_user = "
				+ AppPreferences.getPrefBoolean(context, "ALREADY_IN_LECTURE_USER").booleanValue() + ", pro_license_user = "
				+ AppPreferences.getPrefBoolean(context, "PRO_LICENSE_USER").booleanValue());
		PopupHelper.m_pop_done = true;
		PopupHelper.info("로그인하였습니다.");
	}

	@Override
	public void finish()
	{
		Logger.debug("LoginActivity, finish(), mIsShowB2BLoginLayout = " + b2bMode);
		// In B2B mode the first call only switches back to the normal layout. A second call
		// actually closes the activity. Back presses reach this path through onBackPressed and
		// onKeyDown.
		if (b2bMode) {
			b2bMode = false;
			updateLoginLayout();
		} else {
			super.finish();
		}
	}

	/**
	 * Must run after setContentView. Its final call to updateLoginLayout needs every view field
	 * assigned above, including both login buttons and both layouts.
	 */
	void initViews() {
		TextView tv;

		tv = (TextView) findViewById(R.id.idLabel);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tv.setTypeface(AppUtils.m_medium);

		idInput = (EditText) findViewById(R.id.idInput);
		idInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		idInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Because b2bMode changes before updateLoginLayout calls setText, the text
				// restored into the field is written back into the new mode's cache. The other
				// mode's cache is left untouched.
				if (b2bMode) {
					b2bId = editable.toString();
				} else {
					normalId = editable.toString();
				}
			}
		});

		passwordInput = (EditText) findViewById(R.id.passwordInput);

		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (b2bMode) {
					b2bPassword = editable.toString();
				} else {
					normalPassword = editable.toString();
				}
			}
		});

		actionButton = (TextView) findViewById(R.id.actionButton);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		actionButton.setTypeface(AppUtils.m_medium);
		actionButton.setOnClickListener(clickListener);

		TextView findIdButton = (TextView) findViewById(R.id.findIdButton);
		findIdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		findIdButton.setTypeface(AppUtils.m_medium);
		findIdButton.setOnClickListener(clickListener);

		TextView findPasswordButton = (TextView) findViewById(R.id.findPasswordButton);
		findPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		findPasswordButton.setTypeface(AppUtils.m_medium);

		loginButton = (TextView) findViewById(R.id.loginButton);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		loginButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
		loginButton.setOnClickListener(clickListener);

		joinButton = (TextView) findViewById(R.id.joinButton);
		joinButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		joinButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
		joinButton.setOnClickListener(clickListener);

		normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
		b2bLayout = (LinearLayout) findViewById(R.id.b2bLayout);

		companyCodeInput = (EditText) findViewById(R.id.companyCodeInput);
		companyCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		TextView changeB2BLayoutButton = (TextView) findViewById(R.id.changeB2BLayoutButton);
		changeB2BLayoutButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		changeB2BLayoutButton.setTypeface(AppUtils.m_medium);
		changeB2BLayoutButton.setOnClickListener(clickListener);

		TextView findCodeButton = (TextView) findViewById(R.id.findCodeButton);
		findCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		findCodeButton.setTypeface(AppUtils.m_medium);

		b2bLoginButton = (TextView) findViewById(R.id.b2bLoginButton);
		b2bLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		b2bLoginButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
		b2bLoginButton.setOnClickListener(clickListener);

		updateLoginLayout();
	}

	/**
	 * Builds the join-consent popup once. Each of the two agreements has a label that toggles it
	 * (readFlag1, readFlag2), a second label that opens a detail page (readFlag1_2, readFlag2_2),
	 * and a check image. showJoinPopup depends on this having run.
	 */
	void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.join_select_popup, null);
		popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());

		TextView tv = (TextView) popupView.findViewById(R.id.title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTypeface(AppUtils.m_medium);

		tv = (TextView) popupView.findViewById(R.id.question);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);

		tv = (TextView) popupView.findViewById(R.id.readFlag1);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);
		tv.setOnClickListener(clickListener);

		tv = (TextView) popupView.findViewById(R.id.readFlag1_2);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);
		tv.setOnClickListener(clickListener);

		tv = (TextView) popupView.findViewById(R.id.agree1);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);

		tv = (TextView) popupView.findViewById(R.id.readFlag2);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);
		tv.setOnClickListener(clickListener);

		tv = (TextView) popupView.findViewById(R.id.readFlag2_2);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);
		tv.setOnClickListener(clickListener);

		tv = (TextView) popupView.findViewById(R.id.agree2);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTypeface(AppUtils.m_medium);

		tv = (TextView) popupView.findViewById(R.id.continueButton);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setTypeface(AppUtils.m_medium, Typeface.BOLD);
		tv.setOnClickListener(clickListener);

		checkTerms = (ImageView) popupView.findViewById(R.id.terms_check);
		checkTerms.setOnClickListener(clickListener);

		checkPrivacy = (ImageView) popupView.findViewById(R.id.privacy_check);
		checkPrivacy.setOnClickListener(clickListener);
	}

	/**
	 * Every click reads the current fields first. The id is trimmed but the password is not, so a
	 * password made only of spaces passes the empty check. The soft keyboard is hidden before the
	 * click is dispatched.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String id = idInput.getText().toString().trim();
			String password = passwordInput.getText().toString();

			try {
				EncryptorDecryptor.encrypt(id);
				EncryptorDecryptor.encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
			}

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(idInput.getWindowToken(), 0);

			switch(view.getId()) {
				// The check image and its label share one toggle. Each click flips the state and
				// swaps the icon, so two clicks return to the original state.
				case R.id.terms_check:
				case R.id.readFlag1:
					agreeTerms = !agreeTerms;
					if (agreeTerms) {
						checkTerms.setImageResource(R.drawable.radio_red_on);
					} else {
						checkTerms.setImageResource(R.drawable.radio_red_off);
					}
					break;
				case R.id.privacy_check:
				case R.id.readFlag2:
					agreePrivacy = !agreePrivacy;
					if (agreePrivacy) {
						checkPrivacy.setImageResource(R.drawable.radio_red_on);
					} else {
						checkPrivacy.setImageResource(R.drawable.radio_red_off);
					}
					break;
				case R.id.readFlag1_2:
					UrlUtil.openUrl(getApplicationContext(), "https://www.learning-app.example/service/termsdetail");
					break;
				case R.id.readFlag2_2:
					UrlUtil.openUrl(getApplicationContext(), "https://www.learning-app.example/service/policydetailjoin");
					break;
				case R.id.changeB2BLayoutButton:
					b2bMode = true;
					updateLoginLayout();
					break;
				// The action button's label depends on the mode, as set in updateLoginLayout. Both
				// this button and findIdButton open FindIdActivity with the B2B extra in B2B mode;
				// findIdButton also adds MODE=PASS.
				case R.id.actionButton: {
					Intent intent = new Intent(LoginActivity.this, FindIdActivity.class);
					if (b2bMode) {
						intent.putExtra("AFFILIATED_SERVICE_TYPE", "B2B");
					}
					startActivity(intent);
					break;
				}
				case R.id.findIdButton: {
					Intent intent = new Intent(LoginActivity.this, FindIdActivity.class);
					if (b2bMode) {
						intent.putExtra("AFFILIATED_SERVICE_TYPE", "B2B");
					}
					intent.putExtra("MODE", "PASS");
					startActivity(intent);
					break;
				}
				case R.id.b2bLoginButton:
					String code;
					// The company code is checked before id and password. An empty or
					// whitespace-only code therefore shows the code guide even when the other
					// fields are empty too.
					if (companyCodeInput.getText() == null || TextUtils.isEmpty(companyCodeInput.getText().toString().trim())) {
						PopupHelper.info(getString(R.string.company_code_guide));
						break;
					}
					if (id.equals("")) {
						PopupHelper.info("아이디를 입력해 주세요.");
					} else if (password.equals("")) {
						PopupHelper.info("비밀번호를 입력해 주세요.");
					} else {
						code = companyCodeInput.getText().toString().trim();
						// These preferences are written before doLogin because doLogin reads
						// G_SNS_TYPE and COMPANY_CODE back from preferences. A value of "0"
						// selects the password branch.
						AppPreferences.setPref(LoginActivity.this, "G_SNS_TYPE", "0");
						AppPreferences.setPref(LoginActivity.this, "G_AUTO_LOGIN_TYPE", "1");
						AppPreferences.setPref(LoginActivity.this, "COMPANY_CODE", code);
						doLogin(id, password);
					}
					break;
				case R.id.joinButton:
					showWebsiteDialog();
					break;
				case R.id.loginButton:
					if (id.equals("")) {
						PopupHelper.info("아이디를 입력해 주세요.");
					} else if (password.equals("")) {
						PopupHelper.info("비밀번호를 입력해 주세요.");
					} else {
						// COMPANY_CODE is not set here. updateLoginLayout clears it on every
						// layout switch, so a normal-mode login sends no identificationNumber.
						AppPreferences.setPref(LoginActivity.this, "G_SNS_TYPE", "0");
						AppPreferences.setPref(LoginActivity.this, "G_AUTO_LOGIN_TYPE", "1");
						doLogin(id, password);
					}
					break;
				case R.id.continueButton:
					// Both consents are required, checked terms first. When both are given,
					// JoinActivity opens with MODE=SNS, the popup is dismissed and finish is
					// called.
					if (agreeTerms == false) {
						PopupHelper.info("예시앱 이용약관에 동의해 주세요.");
						break;
					}
					if (agreePrivacy == false) {
						PopupHelper.info("예시앱 개인정보 수집 및 이용에 동의해 주세요.");
						break;
					}
					Intent intent2 = new Intent(LoginActivity.this, JoinActivity.class);
					intent2.putExtra("MODE", "SNS");
					startActivity(intent2);
					popup.dismiss();
					finish();
					break;
				default:
					break;
			}
		}
    };

	/**
	 * Clears the stored company code on every call, including the first one from initViews. It
	 * then shows one layout and login button set, sets the title and action label, and reloads the
	 * cached credentials for the current mode.
	 */
	private void updateLoginLayout() {
		AppPreferences.setPref(this, "COMPANY_CODE", "");
		if (b2bMode) {
			normalLayout.setVisibility(View.GONE);
			b2bLayout.setVisibility(View.VISIBLE);
			b2bLoginButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);
			setActionBarTitle(getString(R.string.b2b_login));
			actionButton.setText(getString(R.string.find_company_code_text));
			idInput.setText(b2bId);
			passwordInput.setText(b2bPassword);
		} else {
			normalLayout.setVisibility(View.VISIBLE);
			b2bLayout.setVisibility(View.GONE);
			b2bLoginButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			joinButton.setVisibility(View.VISIBLE);
			setActionBarTitle(getString(R.string.login));
			actionButton.setText(getString(R.string.find_id_password_text));
			idInput.setText(normalId);
			passwordInput.setText(normalPassword);
		}
	}

	private void doLogin(String email, String pass) {
		Logger.debug("LoginActivity, doLogin");
		try {
			String requestUrl = "";
			// The query carries device, encrypted email, sns_type, reg_id and rnd. For type "0"
			// the encrypted password is appended as pass; for any other type the same value goes
			// out as sns_token. A non-empty company code adds identificationNumber. Any exception
			// is only printed, with no message to the user.
			String type = AppPreferences.getPref(this, "G_SNS_TYPE");
			String code = AppPreferences.getPref(this, "COMPANY_CODE");
			// Ampersands become "&amp;" before encryption, so the server receives the escaped
			// password.
			pass = pass.replace("&", "&amp;");
			email = EncryptorDecryptor.encrypt(email);
			pass = EncryptorDecryptor.encrypt(pass);
			final String reg_id = AppPreferences.getPref(this, "MY_REG_ID");
			// The same six-digit value goes into the query string and to AccountTask.
			final String rnd = StringUtils.randomGenerateSixNum();
			requestUrl = "login2?device=A&email=" + Uri.encode(email) + "&sns_type=" + type + "&reg_id=" + Uri.encode(reg_id) + "&rnd=" + rnd;
			// Records in G_SNS_FLAG whether this login used the password branch (false) or the
			// token branch (true).
			if (type.equals("0")) {
				AppPreferences.setPrefBoolean(this, "G_SNS_FLAG", false);
				requestUrl += ("&pass=" + Uri.encode(pass));
			} else {
				AppPreferences.setPrefBoolean(this, "G_SNS_FLAG", true);
				requestUrl += ("&sns_token=" + Uri.encode(pass));
			}

			if (!TextUtils.isEmpty(code)) {
				requestUrl += ("&identificationNumber=" + Uri.encode(code));
			}

			// DO_LOGIN and the same rnd value sent in the query are handed to AccountTask along
			// with the URL. This method itself shows nothing on success.
			new AccountTask(requestUrl, this, "DO_LOGIN", rnd).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requires initPopup to have created the popup. It shows the popup centred and adds the dim
	 * layer behind it.
	 */
	void showJoinPopup() {
		popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		PopupHelper.addDim(LoginActivity.this, popup);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On ACTION_DOWN of the back key this goes to finish and returns true, consuming the key.
		// Other keys fall through to the default handling.
		if (event.getAction()==KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On success the response string is saved as login info, then logUserStatus runs. On failure
	 * the string is parsed as JSON and its result field is decrypted. NOT, SNS_MISMATCH and EXIT
	 * each get their own message, NEEDS_JOIN opens the join popup, and any other value or a
	 * missing field shows the server-error message. A parse failure is only printed.
	 */
	public void setLogin(boolean result, String str) {
		Logger.debug("LoginActivity, setLogin, result = " + result);
		if (result) {
			AppPreferences.setLoginInfo(this, str, false);
			logUserStatus();
		} else {
			try {
				JSONObject infoObj = new JSONObject(str);
				if (!infoObj.isNull("result")) {
					str = StringUtils.decryptAndExtractAPIResult(infoObj.getString("result"));
					if (str.equals("NOT")) {
						PopupHelper.info("없는 아이디이거나 비밀번호가 일치하지 않습니다.");
					} else if (str.equals("SNS_MISMATCH")) {
						PopupHelper.info("간편로그인 방식이 일치하지 않습니다.");
					} else if (str.equals("EXIT")) {
						PopupHelper.info("탈퇴한 계정입니다.");
					} else if (str.equals("NEEDS_JOIN")) {
						showJoinPopup();
					} else {
						PopupHelper.info("서버에서 오류가 발생하였습니다.");
					}
				} else {
					PopupHelper.info("서버에서 오류가 발생하였습니다.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login_new);
		initActionBarWithTitle(getString(R.string.login));
		// Applies the regular font to the whole content view. The views configured afterwards in
		// initViews override it with the medium face.
		AppUtils.setGlobalFont((ViewGroup) findViewById(android.R.id.content), AppUtils.m_regular);
		autoLoginFlag = false;
		autoLogin = AppPreferences.getPrefBooleanDefaultTrue(this, "G_AUTO_LOGIN");

		// initViews must run before initPopup, since updateLoginLayout inside it touches only the
		// main views; the popup is then built separately.
		initViews();
		initPopup();

		// Logs the open-login event once per activity creation.
		analytics = Analytics.getInstance(this);
		analytics.logEventOpenLogin();
	}
	
	@Override
	protected void onResume() {
        super.onResume();

        boolean logged_in = AppPreferences.getPrefBoolean(this, "G_LOGGED_IN");
        Logger.debug("LoginActivity, onResume, logged_in = " + logged_in);
        // If G_LOGGED_IN is already true on resume, finish is called. Otherwise
        // PopupHelper.initPopup is called with this activity.
        if (logged_in) {
            finish();
        } else {
            PopupHelper.initPopup(this);
        }
    }
	
	@Override
	protected void onPause() {
		super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Runs member sign-up on one screen: it builds the form, checks whether the chosen ID is taken,
 * verifies the phone by SMS code, collects agreements, and then sends a join request through
 * AccountTask. The extras "MODE" and "IS_NEW", read in onCreate, decide which of three paths runs:
 * plain sign-up, a new social-login member, or an existing member who merges a social login with
 * an old ID. One click listener reads every input field on each tap and dispatches on the view id.
 * The public handlers sent, setDup, setJoin, setJoinOld, setPath and verified take response text
 * and update the same fields the listener later checks, such as dupCheckResult, authKey,
 * sentPhoneNumber and phoneVerified. Several selection indexes are static, so they outlive one
 * instance and are shared by every JoinActivity in the process.
 */
package kr.co.pelvatix.voca;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.Analytics;

import app.network.AccountTask;
import app.network.HttpManager;
import app.dialog3.AppUtils;
import app.dialog3.PopupHelper;
import app.dialog3.StringUtils;
import app.dialog3.UrlUtil;
import app.prefs2.AppPreferences;
import app.util2.Logger;

/**
 * Activity that owns the sign-up form state; most fields are written by one request handler and
 * read by the join button branch of clickListener.
 */
public class JoinActivity extends BaseActivity {

    /**
     * Shared palette: the four custom dropdowns paint the row whose position equals their stored
     * selection index with colorHighlight and white text, and every other row white with
     * colorTextDark; the gray and accent pair colour the two tabs.
     */
    private static final int colorHighlight = Color.parseColor("#FFffd232");
    private static final int colorTextDark = Color.parseColor("#FF171717");
    private static final int colorTextGray = Color.parseColor("#FFb4b4b4");
    private static final int colorAccent = Color.parseColor("#FFffb900");

    /**
     * These two panes alternate: initViews shows joinFormLayout (the new-or-merge choice) in
     * social mode and scrollContainer (the full form) otherwise, and showJoinForm later swaps
     * them.
     */
    private ScrollView scrollContainer;
    private LinearLayout joinFormLayout;

    /**
     * Becomes true in onCreate whenever the intent carries a "MODE" extra, whatever its value.
     */
    private boolean snsMode = false;
    /**
     * Cleared when the intent's "IS_NEW" extra is exactly "N" or when switchToIdIntegration runs;
     * selectNewJoin sets it back to true.
     */
    private boolean isNewUser = true;
    /**
     * Three states: null means the current ID has not been checked, true means setDup reported it
     * free, false means it is taken; the join branch tests for null first because unboxing a null
     * Boolean would throw.
     */
    private Boolean dupCheckResult = null;
    /**
     * Holds the ID text (not an email address) sent in the most recent duplicate check, so the
     * join branch can tell whether the user edited the ID afterwards.
     */
    private String lastCheckedEmail;
    private final boolean initialized = true;

    private EditText emailIdInput;
    private EditText emailDomainInput;
    private EditText emailReserveInput;
    private Spinner emailDomainSpinner;
    /**
     * Static, so a reopened screen highlights the domain picked last time until the listener
     * overwrites it.
     */
    private static int selectedEmailDomainIndex = 0;

    private EditText userIdInput;
    private TextView checkDupButton;
    private TextView btnJoin;

    private EditText nicknameInput;

    private EditText loginPasswordInput;
    private EditText newPasswordInput;
    private EditText passwordConfirmInput;

    private EditText countryCodeInput;
    private EditText phoneInput;
    private EditText authCodeInput;

    private ImageView verifyIcon;

    private TextView birthYearText;
    private TextView birthMonthText;
    private TextView birthDayText;
    /**
     * Always three spinners in year, month, day order; clickListener opens them by index 0, 1 and
     * 2.
     */
    private Spinner[] birthSpinners;
    /**
     * Static and parallel to birthSpinners; initBirthSpinners resets it on every call, and the
     * dropdown adapters read it to pick the highlighted row.
     */
    private static int[] selectedBirthIndexes;

    private EditText recoIdInput;
    private EditText certificateInput;

    private ImageView snsCheckIcon;
    private ImageView idIntegrationCheckIcon;
    /**
     * One-shot guard: the kakao_iv branch runs only while this is false, so repeated taps do not
     * re-run switchToIdIntegration.
     */
    private boolean idIntegrationStarted = false;

    private PopupWindow popupWindow;
    private View popupView;

    private TextView popupNameText;
    private TextView popupBirthText;
    private TextView popupGenderText;
    private TextView popupMinText;
    private TextView popupEmailText;

    /**
     * Toggled by the popup's check image or text; the img_ok branch refuses to send the merge
     * request while it is false.
     */
    private boolean idIntegrationAgreed;
    private ImageView popupCheckIcon;

    /**
     * Empty until a tab is tapped; the txt_member tab sets "1" and the txt_giftcard tab sets "2".
     */
    private String joinType = "";
    private TextView tabFirst;
    private TextView tabSecond;

    private View verifiedRowOne;
    private View verifiedRowTwo;

    /**
     * Filled by selectDefaultCountry, which therefore has to run before initViews, because
     * initCountrySpinner builds its adapter from this array.
     */
    private String[] countryNames;
    private Spinner countrySpinner;
    /**
     * Static default of 1, replaced by the first entry whose bracketed text is "+82" when
     * selectDefaultCountry finds one.
     */
    private static int selectedCountryIndex = 1;

    private TextView sendCodeButton;
    private TextView verifyButton;
    private TextView authTimerLayout;
    private TextView authTimerText;

    /**
     * Handler and runnable of the countdown; stopAuthTimer clears every callback on the handler,
     * which also stops the runnable from re-posting itself.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    /**
     * Phone field text captured when the send-code response succeeds; both the join check and
     * verified compare the current field against it.
     */
    private String sentPhoneNumber;
    /**
     * Key returned with a successful send-code response; the verify request sends it back as
     * certiKey.
     */
    private String authKey;
    /**
     * Expiry of the SMS code in epoch milliseconds; it must be set before startAuthTimer runs,
     * because the runnable unboxes it.
     */
    private Long authExpireTime;
    /**
     * Becomes true only in verified when the decrypted code is "1" and the number still matches;
     * every new successful send resets it to false.
     */
    private boolean phoneVerified;

    private TextView pathTextView;
    private Spinner pathSpinner;
    /**
     * Static; setPath sets it to 0 before building its adapter, and the path listener updates it
     * on each selection.
     */
    private static int selectedPathIndex;

    private Analytics analytics;

    /**
     * Set to true by onUserInteraction on any touch or key event.
     */
    private boolean userInteracted = false;
    private boolean userInputPath = true;
    /**
     * Marketing opt-ins start checked and become chk_sms and chk_infomail as 1 or 0 in the join
     * query.
     */
    private boolean smsOptIn = true;
    private boolean infoMailOptIn = true;
    /**
     * Both agreements start unchecked, and the join branch blocks until each has been toggled on.
     */
    private boolean termsAgreed = false;
    private boolean privacyAgreed = false;

    private ImageView finalSmsCheck;
    private ImageView finalInfoMailCheck;
    private ImageView finalTermsCheck;
    private ImageView finalPrivacyCheck;
    /**
     * When true, the next time the domain spinner selects position 0 the typed domain is kept; the
     * listener clears the flag after every selection, so it covers one selection only.
     */
    private boolean skipEmailClear;

    /**
     * Scans the country array in order and stops at the first entry whose bracketed texts include
     * "+82"; if none matches, selectedCountryIndex keeps its earlier value (1, or whatever a
     * previous instance left in the static).
     */
    private void selectDefaultCountry() {
        countryNames = getResources().getStringArray(R.array.array_country);

        // The inner break only leaves the text loop, so foundIndex is what ends the outer loop
        // once a match is found.
        for (int i = 0; i < countryNames.length; i++) {
            List<String> foundTexts = StringUtils.findBracketTextByPattern(countryNames[i]);
            int foundIndex = -1;
            for (int j = 0; j < foundTexts.size(); j++) {
                if (foundTexts.get(j).equals("+82")) {
                    foundIndex = i;
                    selectedCountryIndex = i;
                    break;
                }
            }
            if (foundIndex >= 0) {
                break;
            }
        }
    }

    /**
     * Field initializer, so it exists before onCreate, but it only fires from views wired in
     * initViews and initPopup, by which time every field it reads is bound.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every input is read before the switch on every click, including taps that only
            // toggle a checkbox, so each branch sees the text as it was at tap time.
            String id = userIdInput.getText().toString().trim();
            String email = emailIdInput.getText().toString().trim();
            String domain = emailDomainInput.getText().toString().trim();
            String reserve = emailReserveInput.getText().toString().trim();
            String nickname = nicknameInput.getText().toString().trim();
            String ps = loginPasswordInput.getText().toString();
            String ps2 = newPasswordInput.getText().toString();
            String ps3 = passwordConfirmInput.getText().toString();
            String addr = email + "@" + domain;
            String countryCode = countryCodeInput.getText().toString().trim();
            String min = phoneInput.getText().toString().trim();
            String year = birthYearText.getText().toString().trim();
            String month = birthMonthText.getText().toString().trim();
            // Zero-pads one-digit month and day values from the spinners, so "3" becomes "03";
            // two-digit values and empty text pass through unchanged.
            if (month.length() == 1) {
                month = "0" + month;
            }
            String day = birthDayText.getText().toString().trim();
            if (day.length() == 1) {
                day = "0" + day;
            }
            String reco_id = recoIdInput.getText().toString().trim();
            String reco_code = certificateInput.getText().toString().trim();
            Calendar now = Calendar.getInstance();
            int current_year = now.get(Calendar.YEAR);
            if (month!= null && !month.equals("")) {
                Integer month_int = new Integer(month);
            }
            if (day != null && !day.equals("")) {
                Integer day_int = new Integer(day);
            }

            // Closes the soft keyboard on every click this listener handles; the email field's
            // token works because every field shares the activity window.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailIdInput.getWindowToken(), 0);
            switch (v.getId()) {
                // Send-code request: the phone number must be non-empty and pass AppUtils.isNum.
                // The response should come back to sent, which starts the countdown.
                case R.id.txt_eh_go: {
                    if (min.length() == 0) {
                        PopupHelper.info("핸드폰번호를 입력해주세요.");
                    } else if (!AppUtils.isNum(min)) {
                        PopupHelper.info("전화번호는 숫자로만 입력해 주세요.");
                    } else {
                        try {
                            // birthDate=-1, an empty email, name and user id, and findType=CHK are
                            // fixed values; only the phone number and the country code vary.
                            String jurl = HttpManager.mLiveDomain + "/member/api/getPhoneAuthKey?birthDate=-1&email=&userName=&userid=";
                            jurl += "&authType=SMS";
                            // Re-reads the raw field and drops hyphens, so "010-1234-5678" becomes
                            // "01012345678". Any trimming done earlier is lost on this path.
                            if (min.contains("-")) {
                                min = phoneInput.getText().toString().replace("-", "");
                            }
                            jurl += "&cellPhone=" + min;
                            jurl += "&findType=CHK";
                            // The country code field, filled by the country spinner, is passed
                            // through StringUtils.remakeCountryCode before it goes into the query.
                            jurl += "&countryCode=" + StringUtils.remakeCountryCode(countryCode);

                            AccountTask action = new AccountTask(jurl, JoinActivity.this, "JOIN_SEND_CODE");
                            action.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Verify request: it needs non-empty code text and sends the authKey stored by
                // sent, URI-encoded, together with the typed code.
                case R.id.txt_ok_auth_code: {
                    Logger.d("JoinActivity, onCL, R.id.txt_ok_auth_code, txt_auth_code.getText() = " + sendCodeButton.getText());
                    if (authCodeInput.getText().toString().trim().equals("")) {
                        PopupHelper.info("인증번호를 입력해 주세요.");
                    } else {
                        // The random six-digit value goes both into the query as rnd and to
                        // AccountTask as an extra argument, so a fresh value is made for each
                        // attempt.
                        String authCode = StringUtils.randomGenerateSixNum();
                        String jurl = HttpManager.mLiveDomain + "/member/api/getAuthResult?certiKey=" + Uri.encode(authKey);
                        jurl += "&certiNumber=" + Uri.encode(authCodeInput.getText().toString().trim());
                        jurl += "&rnd=" + authCode;
                        AccountTask action = new AccountTask(jurl, JoinActivity.this, "JOIN_VERIFY_CODE", authCode);
                        action.execute();
                    }
                    break;
                }
                // The two tabs are exclusive: each branch sets joinType and gives its own tab the
                // accent colour and yellow outline while greying the other.
                case R.id.txt_giftcard: {
                    joinType = "2";
                    tabFirst.setTextColor(colorTextGray);
                    tabSecond.setTextColor(colorAccent);
                    tabFirst.setBackgroundResource(R.drawable.shape_rectangle_1_r_12_gray_dbdbdb);
                    tabSecond.setBackgroundResource(R.drawable.shape_rectangle_1_r_12_yellow_ffb900);
                    break;
                }
                case R.id.txt_member: {
                    joinType = "1";
                    tabSecond.setTextColor(colorTextGray);
                    tabFirst.setTextColor(colorAccent);
                    tabSecond.setBackgroundResource(R.drawable.shape_rectangle_1_r_12_gray_dbdbdb);
                    tabFirst.setBackgroundResource(R.drawable.shape_rectangle_1_r_12_yellow_ffb900);

                    break;
                }
                // The image and the label share one branch so a tap on either flips the flag; the
                // icon is redrawn from the new value, so state and picture stay in step.
                case R.id.txt_terms_of_use_agreement:
                case R.id.img_terms_of_use_agreement: {
                    // 이용약관 동의
                    termsAgreed = !termsAgreed;
                    if (termsAgreed) {
                        finalTermsCheck.setImageResource(R.drawable.icon_check_agreement_pp);
                    } else {
                        finalTermsCheck.setImageResource(R.drawable.icon_check_agreement);
                    }
                    break;
                }
                case R.id.img_personal_information_collection_and_use_agreement:
                case R.id.txt_personal_information_collection_and_use_agreement: {
                    // 개인정보 수집 및 이용 동의
                    privacyAgreed = !privacyAgreed;
                    if (privacyAgreed) {
                        finalPrivacyCheck.setImageResource(R.drawable.icon_check_agreement_pp);
                    } else {
                        finalPrivacyCheck.setImageResource(R.drawable.icon_check_agreement);
                    }
                    break;
                }
                // This checkbox lives in the popup view, not the activity layout; popupCheckIcon
                // is bound in initPopup.
                case R.id.img_idagree:
                case R.id.txt_idagree: {
                    // 팝업- ID 통합 동의
                    idIntegrationAgreed = !idIntegrationAgreed;
                    if (idIntegrationAgreed) {
                        popupCheckIcon.setImageResource(R.drawable.icon_check_agreement_pp);
                    } else {
                        popupCheckIcon.setImageResource(R.drawable.icon_check_agreement);
                    }
                    break;
                }

                // The spinners themselves stay out of sight behind these arrows and labels;
                // performClick opens the dropdown, and each spinner's selection listener copies
                // the choice into the visible text.
                case R.id.btn_show_domain_spiner:
                    emailDomainSpinner.performClick();
                    break;
                case R.id.country_code_layout:
                case R.id.btn_show_country_code_spiner:
                    countrySpinner.performClick();
                    break;
                case R.id.btn_show_birth_year_spiner:
                case R.id.birth_year_layout:
                case R.id.txt_birth_year:
                    birthSpinners[0].performClick();
                    break;
                case R.id.btn_show_birth_month_spiner:
                case R.id.birth_month_layout:
                case R.id.txt_birth_month:
                    birthSpinners[1].performClick();
                    break;
                case R.id.btn_show_birth_day_spiner:
                case R.id.birth_day_layout:
                case R.id.txt_birth_day:
                    birthSpinners[2].performClick();
                    break;
                case R.id.btn_show_path_spiner:
                case R.id.txt_certificate:
                    pathSpinner.performClick();
                    break;
                // Both links open fixed web pages through UrlUtil with the application context
                // rather than the activity.
                case R.id.txt_abount_en_word:
                    UrlUtil.openUrl(getApplicationContext(), "https://www.voca-service.example/service/termsdetail");
                    break;
                case R.id.txt_agreement:
                    UrlUtil.openUrl(getApplicationContext(), "https://www.voca-service.example/service/policydetailjoin");
                    break;
                // Duplicate check: the ID must be non-empty and pass AppUtils.hasEngAndDecimal.
                // Unlike the join request, it is sent unencrypted.
                case R.id.txt_checkdup:
                    if (id.equals("")) {
                        PopupHelper.info("아이디를 입력해 주세요.");
                    } else if (!AppUtils.hasEngAndDecimal(id)) {
                        PopupHelper.info("아이디는 6~12자의 숫자, 영문만 사용가능합니다.");
                    } else {
                        // Recorded before the request goes out, so an edit made while it is in
                        // flight still counts as a change when the join button is pressed.
                        lastCheckedEmail = id;
                        AccountTask action = new AccountTask("is_dup?email=" + Uri.encode(id), JoinActivity.this, "IS_DUP");
                        action.execute();
                    }
                    break;
                // Join button. An existing social member takes the first block and only asks the
                // server for the old account; everyone else goes through the validation chain and
                // then the join request.
                case R.id.txt_go:
                    boolean isValid;
                    Logger.d("JoinActivity", "onCL, R.id.txt_go~~~");
                    // Existing social member: needs the ID and the old password, and sends both
                    // encrypted to user_info; setJoinOld then fills the merge popup, and img_ok
                    // sends the real join.
                    if (snsMode && !isNewUser) {
                        if (snsMode && !isNewUser) {
                            if (id.equals("")) {
                                PopupHelper.info("아이디를 입력해 주세요.");
                            } else if ((snsMode && !isNewUser) && ps.equals("")) {
                                PopupHelper.info("비밀번호를 입력해 주세요.");
                            } else {
                                try {

                                    String encpasswd = EncryptorDecryptor.encrypt(ps);
                                    String jurl = "user_info?email=" + Uri.encode(EncryptorDecryptor.encrypt(id));
                                    jurl += "&pass=" + Uri.encode(encpasswd);
                                    AccountTask action = new AccountTask(jurl, JoinActivity.this, "DO_JOIN_OLD");
                                    action.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }

                    // id Duplicate Check
                    if (!id.equals(lastCheckedEmail)) {
                        dupCheckResult = null;
                    }

                    // Each rule runs only when every earlier one passed, so exactly one message is
                    // shown, and the null tests for dupCheckResult come before the tests that
                    // unbox it.
                    if (!snsMode && null == dupCheckResult) {
                        isValid = false;
                        PopupHelper.info("아이디 중복 확인 버튼을 눌러 주세요.");
                    } else if (snsMode && isNewUser && null == dupCheckResult) {
                        isValid = false;
                        PopupHelper.info("아이디 중복 확인 버튼을 눌러 주세요.");
                    } else if (id.equals("")) {
                        isValid = false;
                        PopupHelper.info("아이디를 입력해 주세요.");
                    } else if ((snsMode && !isNewUser) && ps.equals("")) {
                        isValid = false;
                        PopupHelper.info("비밀번호를 입력해 주세요.");
                    } else if (!snsMode && !dupCheckResult) {
                        isValid = false;
                        PopupHelper.info("이미 가입된 아이디입니다.");
                    } else if (snsMode && isNewUser && !dupCheckResult) {
                        isValid = false;
                        PopupHelper.info("이미 가입된 아이디입니다.");
                    } else if (!snsMode && ps2.length() < 6) {
                        isValid = false;
                        PopupHelper.info(getString(R.string.alert_4_chars_min));
                    } else if (!snsMode && !AppUtils.hasSpecialCh4(ps2)) {
                        isValid = false;
                        PopupHelper.info(getString(R.string.alert_has_special_ch));
                    } else if (!snsMode && !AppUtils.validPasswordCheck(ps2)) {
                        // 4 groups password check
                        isValid = false;
                        PopupHelper.info(getString(R.string.alert_passwd_4_groups));
                    } else if (!snsMode && !ps2.equals(ps3)) {
                        isValid = false;
                        PopupHelper.info(getString(R.string.alert_passwd_not_match));
                    } else if (!AppUtils.isNum(min)) {
                        isValid = false;
                        PopupHelper.info("전화번호는 숫자로만 입력해 주세요.");
                    } else if (!phoneVerified || !min.equals(sentPhoneNumber)) {
                        isValid = false;
                        PopupHelper.info("전화번호 인증이 필요합니다.");
                    } else if (!termsAgreed) {
                        isValid = false;
                        PopupHelper.info("이용 약관에 동의해 주세요.");
                    } else if (!privacyAgreed) {
                        isValid = false;
                        PopupHelper.info("개인정보 수집에 동의해 주세요.");
                    } else {
                        isValid = true;
                    }

                    // Any exception while encrypting or building the query is only logged, so no
                    // request is sent and no message is shown.
                    if (isValid) {
                        try {
                            String sns_type = AppPreferences.getPref(JoinActivity.this, "G_SNS_TYPE");
                            String real_email = "";
                            String token = "";
                            // Social mode takes the email and token saved under the G_SNS_ keys;
                            // plain sign-up forces sns_type "0", uses the typed address, and uses
                            // the new password as the token.
                            if (snsMode) {
                                real_email = AppPreferences.getPref(JoinActivity.this, "G_SNS_EMAIL");
                                token = AppPreferences.getPref(JoinActivity.this, "G_SNS_TOKEN");
                            }
                            else {
                                sns_type = "0";
                                real_email = addr;
                                token = ps2;
                            }
                            // Applied before encryption to both kinds of token, so "a&b" becomes
                            // "a&amp;b" and is then encrypted.
                            token = token.replace("&", "&amp;");
                            // ID, real email, token and the old-password field are each encrypted
                            // and then URI-encoded; nickname, name and reco_id go in as plain
                            // encoded text.
                            String encid = EncryptorDecryptor.encrypt(id);
                            String encrealemail = EncryptorDecryptor.encrypt(real_email);
                            String enctoken = EncryptorDecryptor.encrypt(token);
                            String ep_pass = EncryptorDecryptor.encrypt(ps);

                            String reg_id = AppPreferences.getPref(JoinActivity.this, "MY_REG_ID");
                            // name repeats the raw ID, gender is always 0, and min goes through
                            // StringUtils.makePhoneNumber while countryCode uses the same
                            // normalizing helper as the send-code request.
                            String jurl = "join?device=A&email=" + Uri.encode(encid);
                            jurl += "&real_email=" + Uri.encode(encrealemail);
                            jurl += "&sns_type=" + sns_type;
                            jurl += "&reg_id=" + Uri.encode(reg_id);
                            jurl += "&nickname=" + Uri.encode(nickname);
                            jurl += "&min=" + StringUtils.makePhoneNumber(min);
                            jurl += "&countryCode=" + StringUtils.remakeCountryCode(countryCode);
                            jurl += "&name=" + Uri.encode(id);
                            jurl += "&gender=0";

                            // The encrypted token goes in as pass for plain sign-up and as
                            // sns_token otherwise; the social branch adds is_new, with the old
                            // password attached when it is N.
                            if (sns_type.equals("0")) {
                                jurl += "&pass=" + Uri.encode(enctoken);
                            } else {
                                jurl += "&sns_token=" + Uri.encode(enctoken);
                                if (isNewUser) {
                                    jurl += "&is_new=Y";
                                } else {
                                    jurl += "&is_new=N";
                                    jurl += "&pass=" + Uri.encode(ep_pass);
                                }
                            }
                            // Constant join_reason text, URI-encoded because it is non-ASCII.
                            String eucjoinReason = Uri.encode("틈새단어");
                            Logger.d("JoinActivity, onCL, R.id.txt_go~~~, join_reason = " + eucjoinReason);
                            jurl += "&join_reason=" + eucjoinReason;

                            // reco_id is sent only when filled; certificateInput is read into
                            // reco_code but not added to the query.
                            if (!reco_id.equals("")) {
                                jurl += "&reco_id=" + Uri.encode(reco_id);
                            }

                            // Each opt-in is always present, as 1 or 0, so the server receives an
                            // explicit value even when the user never touched the box.
                            if (smsOptIn) {
                                jurl += "&chk_sms=1";
                            } else {
                                jurl += "&chk_sms=0";
                            }

                            if (infoMailOptIn) {
                                jurl += "&chk_infomail=1";
                            } else {
                                jurl += "&chk_infomail=0";
                            }

                            // Validation above already required phoneVerified, so on this path
                            // authphone=Y is always appended.
                            if (phoneVerified) {
                                jurl += "&authphone=Y";
                            }
                            // The nickname is saved before the request goes out; setJoin clears it
                            // again on every failure path.
                            AppPreferences.setPref(JoinActivity.this, "MY_NICKNAME", nickname);

                            AccountTask action = new AccountTask(jurl, JoinActivity.this, "DO_JOIN");
                            action.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Confirm button of the merge popup: it needs the agreement box, closes the popup,
                // and joins with the saved social credentials as an existing member (is_new=N)
                // with the typed password.
                case R.id.img_ok:
                    if (!idIntegrationAgreed) {
                        PopupHelper.info("ID 통합에 동의해 주세요.");
                    } else {
                        popupWindow.dismiss();
                        String sns_type = AppPreferences.getPref(JoinActivity.this, "G_SNS_TYPE");
                        String real_email = AppPreferences.getPref(JoinActivity.this, "G_SNS_EMAIL");
                        String token = AppPreferences.getPref(JoinActivity.this, "G_SNS_TOKEN");
                        // Same ampersand escaping as the main join branch, applied before
                        // encryption.
                        token = token.replace("&", "&amp;");

                        try {
                            String encid = EncryptorDecryptor.encrypt(id);
                            String encrealemail = EncryptorDecryptor.encrypt(real_email);
                            String enctoken = EncryptorDecryptor.encrypt(token);
                            String ep_pass = EncryptorDecryptor.encrypt(ps);
                            String reg_id = AppPreferences.getPref(JoinActivity.this, "MY_REG_ID");

                            String jurl = "join?device=A&email=" + Uri.encode(encid);
                            jurl += "&real_email=" + Uri.encode(encrealemail);
                            jurl += "&sns_type=" + sns_type;
                            jurl += "&reg_id=" + Uri.encode(reg_id);
                            // This request carries no nickname, phone or opt-in fields, unlike the
                            // main join branch.
                            jurl += "&sns_token=" + Uri.encode(enctoken);
                            jurl += "&is_new=N";
                            jurl += "&pass=" + Uri.encode(ep_pass);

                            // An empty nickname is stored because a merged account sends none.
                            AppPreferences.setPref(JoinActivity.this, "MY_NICKNAME", "");

                            AccountTask action = new AccountTask(jurl, JoinActivity.this, "DO_JOIN");
                            action.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same toggle-and-redraw pattern as the agreement boxes, for the SMS and info-mail
                // opt-ins.
                case R.id.img_email_reserve_singup:
                case R.id.txt_email_reserve_singup:
                    smsOptIn = !smsOptIn;
                    if (smsOptIn) {
                        finalSmsCheck.setImageResource(R.drawable.icon_check_agreement_pp);
                    } else {
                        finalSmsCheck.setImageResource(R.drawable.icon_check_agreement);
                    }
                    break;
                case R.id.img_email_reserve:
                case R.id.txt_email_reserve:
                    infoMailOptIn = !infoMailOptIn;
                    if (infoMailOptIn) {
                        finalInfoMailCheck.setImageResource(R.drawable.icon_check_agreement_pp);
                    } else {
                        finalInfoMailCheck.setImageResource(R.drawable.icon_check_agreement);
                    }
                    break;
                // Choosing a new account in the choice pane marks the user as new and reveals the
                // form after the delay in showJoinForm.
                case R.id.naver_iv:
                    selectNewJoin();
                    break;
                // Choosing the merge option switches the form to the integration layout first,
                // then reveals it; the guard lets this happen only once per screen.
                case R.id.kakao_iv:
                    if (!idIntegrationStarted) {
                        idIntegrationStarted = true;
                        idIntegrationCheckIcon.setImageResource(R.drawable.icon_check_id_integration_pp);
                        switchToIdIntegration();
                        showJoinForm();
                    }
                    break;
                // Cancel closes the screen without any request.
                case R.id.txt_cancel: {
                    finish();
                    break;
                }

                default:
                    break;
            }
        }//onCL
    };

    /**
     * Sets isNewUser and the check icon only; it does not undo a layout change already made by
     * switchToIdIntegration.
     */
    private void selectNewJoin() {
        isNewUser = true;
        snsCheckIcon.setImageResource(R.drawable.icon_check_id_integration_pp);
        showJoinForm();
    }

    /**
     * After a 300 ms delay on a Handler bound to the calling (main) thread, hides the choice pane,
     * shows the form and scrolls it to the top.
     */
    private void showJoinForm() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                joinFormLayout.setVisibility(View.GONE);
                scrollContainer.setVisibility(View.VISIBLE);
                scrollContainer.smoothScrollTo(0, 0);
            }
        }, 300);
    }

    /**
     * Years run from currentYear-113 to currentYear-14 (100 entries), months 1 to 12 and days 1 to
     * 31; the day list does not depend on the month.
     */
    private void initBirthSpinners() {
        // Setting up birth year, month and day lists
        String[][] birthOptions = new String[][]{new String[100], new String[12], new String[31]};
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // With current year Y, index 0 is Y-113 and the default index 87 set below is Y-26.
        for (int index = 0; index < 100; index += 1) {
            birthOptions[0][index] = String.format("%d", (currentYear - 113) + index);
        }
        for (int index = 0; index < 12; index += 1) {
            birthOptions[1][index] = String.format("%d", index + 1);
        }
        for (int index = 0; index < 31; index += 1) {
            birthOptions[2][index] = String.format("%d", index + 1);
        }

        birthSpinners = new Spinner[3];
        birthSpinners[0] = (Spinner) findViewById(R.id.spinner_birth_year);
        birthSpinners[1] = (Spinner) findViewById(R.id.spinner_birth_month);
        birthSpinners[2] = (Spinner) findViewById(R.id.spinner_birth_day);

        // Only the year gets an explicit default; month and day keep index 0, which is "1".
        selectedBirthIndexes = new int[3];
        selectedBirthIndexes[0] = 87;
        selectedBirthIndexes[1] = 0;
        selectedBirthIndexes[2] = 0;

        // selectedIndex is copied into a final local so each anonymous adapter and listener keeps
        // its own spinner position.
        for (int spinnerIndex = 0; spinnerIndex < 3; spinnerIndex += 1) {
            final int selectedIndex = spinnerIndex;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this,
                    R.layout.spinner_birth_dropdown_item,
                    R.id.text_1,
                    birthOptions[spinnerIndex]
            ) {
                // The same dropdown styling is repeated in all four spinner adapters: regular
                // font, no list dividers, no scrollbar, and a highlighted row for the stored
                // selection.
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // null is passed as convertView so every row is inflated fresh and never
                    // carries colours left over from a recycled row.
                    View itemView = super.getDropDownView(position, null, parent);
                    TextView itemText = (TextView) itemView.findViewById(R.id.text_1);
                    itemText.setTypeface(AppUtils.m_regular, Typeface.NORMAL);
                    ListView listView = null;
                    if (parent != null && parent instanceof ListView) {
                        try {
                            listView = (ListView) parent;
                        } catch (Exception e) {
                        }
                        if (listView != null) {
                            listView.setDividerHeight(0);
                        }
                    }
                    // The highlight follows selectedBirthIndexes rather than the spinner's own
                    // state, which is why the listener below writes the position back.
                    if (position == selectedBirthIndexes[selectedIndex]) {
                        itemView.setBackgroundColor(colorHighlight);
                        itemText.setTextColor(Color.WHITE);
                    } else {
                        itemView.setBackgroundColor(Color.WHITE);
                        itemText.setTextColor(colorTextDark);
                    }

                    parent.setVerticalScrollBarEnabled(false);
                    return itemView;
                }
            };
            birthSpinners[spinnerIndex].setAdapter(adapter);
            // Copies the chosen text into the year, month or day label that clickListener reads
            // when building the request, and stores the position for the highlight.
            birthSpinners[spinnerIndex].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = (String) birthSpinners[selectedIndex].getSelectedItem();
                    if (selectedIndex == 0) {
                        birthYearText.setText(selectedItem);
                    } else if (selectedIndex == 1) {
                        birthMonthText.setText(selectedItem);
                    } else {
                        birthDayText.setText(selectedItem);
                    }
                    selectedBirthIndexes[selectedIndex] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            });

            // Only the year spinner is moved to its default; the selection listener then copies
            // that year into birthYearText.
            if (spinnerIndex == 0) { // birth-year
                birthSpinners[spinnerIndex].setSelection(selectedBirthIndexes[spinnerIndex]);
            }
        }
    }

    /**
     * Needs countryNames from selectDefaultCountry; the adapter styles rows the same way as the
     * birth spinners, with selectedCountryIndex picking the highlight.
     */
    private void initCountrySpinner() {
        countrySpinner = (Spinner) findViewById(R.id.spinner_country_code);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_birth_dropdown_item,
                R.id.text_1,
                countryNames
        ) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getDropDownView(position, null, parent);
                TextView itemText = (TextView) itemView.findViewById(R.id.text_1);
                itemText.setTypeface(AppUtils.m_regular, Typeface.NORMAL);
                ListView listView = null;
                if (parent != null && parent instanceof ListView) {
                    try {
                        listView = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (listView != null) {
                        listView.setDividerHeight(0);
                    }
                }
                if (position == selectedCountryIndex) {
                    itemView.setBackgroundColor(colorHighlight);
                    itemText.setTextColor(Color.WHITE);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                    itemText.setTextColor(colorTextDark);
                }
                parent.setVerticalScrollBarEnabled(false);
                return itemView;
            }
        };
        countrySpinner.setAdapter(adapter);
        // Puts the first bracketed text of the chosen entry (for example the "+82" that
        // selectDefaultCountry looks for) into the country code field; an entry without one leaves
        // the field as it was.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) countrySpinner.getSelectedItem();
                List<String> foundTexts = StringUtils.findBracketTextByPattern(selectedItem);
                if (foundTexts.size() > 0) {
                    countryCodeInput.setText(foundTexts.get(0));
                }
                selectedCountryIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Applying the default makes the listener fill the country code field without the user
        // opening the list.
        countrySpinner.setSelection(selectedCountryIndex);
    }

    /**
     * Only binds the view; the adapter and listener come later from setPath, so until then the
     * spinner has no items.
     */
    private void initPathSpinner() {
        pathSpinner = (Spinner) findViewById(R.id.spinner_path);
    }

    /**
     * Shows the timer text and polls every 300 ms on a new Handler, rewriting the remaining time
     * each tick, and hides the code entry rows once the time has run out.
     */
    private void startAuthTimer() {
        authTimerLayout.setVisibility(View.VISIBLE);
        timerHandler = new Handler();

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                long currentTimeMillis = now.getTimeInMillis();
                // Java integer division truncates toward zero: 185,400 ms left gives 185 s, shown
                // as "03:05", and -500 ms gives 0, still shown as "00:00".
                long remainingSeconds = (authExpireTime - currentTimeMillis) / 1000;
                long minutes = remainingSeconds / 60;
                long seconds = remainingSeconds % 60;
                // The runnable re-posts itself only while time remains, so once it goes negative
                // the loop ends without stopAuthTimer.
                if (remainingSeconds >= 0) {
                    authTimerText.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    timerHandler.postDelayed(timerRunnable, 300);
                } else {
                    LinearLayout certificationFormLayout = (LinearLayout) findViewById(R.id.certification_form);
                    certificationFormLayout.setVisibility(View.GONE);
                    RelativeLayout certificationTimerLayout = (RelativeLayout) findViewById(R.id.certification_timer_layout);
                    certificationTimerLayout.setVisibility(View.GONE);
                }
            }
        };
        // The first tick also waits 300 ms, so the text shows its old value for that long.
        timerHandler.postDelayed(timerRunnable, 300);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space; the null check covers a stop before any
     * timer was started.
     */
    private void stopAuthTimer() {
        authTimerLayout.setVisibility(View.INVISIBLE);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs after a successful join, through setJoin. It sets PopupHelper.m_pop_done before showing
     * the welcome message.
     */
    @Override
    protected void logUserStatus() {
        super.logUserStatus();
        Logger.d("JoinActivity, notifyCheckUserCompleted, already_in_lecture_user = " + AppPreferences.getPrefBoolean(context, "ALREADY_IN_LECTURE_USER").booleanValue()
                + ", pro_license_user = " + AppPreferences.getPrefBoolean(context, "PRO_LICENSE_USER").booleanValue());

        PopupHelper.m_pop_done = true;
        String type = AppPreferences.getPref(this, "G_SNS_TYPE");
        // Social types "1", "2" and "3" get an extra note that the password was issued at random
        // and can be changed later; any other type gets the short message.
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            PopupHelper.info(
                    "보카랜드 회원이 되셨습니다." +
                            "\n\n페이스북/네이버/카카오 신규가입자의 경우 " +
                            "비밀번호는 임의로 발급되며, " +
                            "\"회원정보수정\" 메뉴에서 별도로 변경하실 수 있습니다."
            );

        } else {
            PopupHelper.info("보카랜드 회원이 되셨습니다.");
        }
    }

    /**
     * Shows the merge popup centred over the screen, with a dim layer behind it from PopupHelper.
     */
    void showIdIntegrationPopup() {
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        PopupHelper.addDim(this, popupWindow);
    }

    /**
     * Binds every view, sets sizes and fonts, and wires clickListener. It reads snsMode and
     * isNewUser, so onCreate must set them first.
     */
    void initViews() {
        joinFormLayout = (LinearLayout) findViewById(R.id.layout_join_form);
        scrollContainer = (ScrollView) findViewById(R.id.scroll_container);

        // Social mode starts on the choice pane with the form hidden; plain sign-up shows the form
        // directly.
        if (snsMode) {
            scrollContainer.setVisibility(View.GONE);
        } else {
            joinFormLayout.setVisibility(View.GONE);
        }

        TextView mNotice = (TextView) findViewById(R.id.txt_notice);
        mNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mNotice.setTypeface(AppUtils.m_medium);

        checkDupButton = (TextView) findViewById(R.id.txt_checkdup);
        checkDupButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        checkDupButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        checkDupButton.setOnClickListener(clickListener);

        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.layout_email_id);
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.layout_login_password);
        RelativeLayout passwordConfirmLayout = (RelativeLayout) findViewById(R.id.layout_new_password);
        ImageView emailLabel = (ImageView) findViewById(R.id.img_email);
        ImageView passwordLabel = (ImageView) findViewById(R.id.img_login_password);
        ImageView passwordLabel2 = (ImageView) findViewById(R.id.img_new_password);
        TextView dupCheckLabel = (TextView) findViewById(R.id.txt_email_dup_check);

        // Social mode hides the email, password and duplicate-check rows because the ID and token
        // come from the saved social login.
        if (snsMode) {
            mNotice.setText("※ 페이스북/네이버/카카오 신규가입자의 경우 비밀번호는 임의로 발급되며,\n\"회원정보수정\" 메뉴에서 별도로 변경하실 수 있습니다.");
            emailLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            passwordConfirmLayout.setVisibility(View.GONE);
            emailLabel.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            passwordLabel2.setVisibility(View.GONE);
            dupCheckLabel.setVisibility(View.GONE);

            if (!isNewUser) {
                switchToIdIntegration();
            }
        } else {
            mNotice.setText("※ 페이스북/네이버/카카오 계정으로 가입을 원하시는 분은\n로그인 페이지로 이동해 주시기 바랍니다.");
            emailLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordConfirmLayout.setVisibility(View.VISIBLE);
            emailLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            dupCheckLabel.setVisibility(View.VISIBLE);
        }

        RelativeLayout idIntegrationLayout = (RelativeLayout) findViewById(R.id.layout_id_integration);
        ImageView idIntegrationLabel = (ImageView) findViewById(R.id.img_id_integration);
        LinearLayout idIntegrationNoticeLayout = (LinearLayout) findViewById(R.id.layout_id_integration_notice);
        LinearLayout idInputLayout = (LinearLayout) findViewById(R.id.layout_id);
        LinearLayout passwordInputLayout = (LinearLayout) findViewById(R.id.layout_member_nickname);
        LinearLayout passwordConfirmInputLayout = (LinearLayout) findViewById(R.id.layout_new_password_input);

        // These hides run after the mode branch for both modes, so for these views they override
        // whatever the branch set.
        mNotice.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        passwordLabel2.setVisibility(View.GONE);
        idIntegrationLayout.setVisibility(View.GONE);
        idIntegrationLabel.setVisibility(View.GONE);
        idIntegrationNoticeLayout.setVisibility(View.GONE);
        idInputLayout.setVisibility(View.GONE);
        passwordInputLayout.setVisibility(View.GONE);
        passwordConfirmInputLayout.setVisibility(View.GONE);

        TextView joinMainLabel = (TextView) findViewById(R.id.txt_join);
        joinMainLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        joinMainLabel.setTypeface(AppUtils.m_medium);

        TextView joinSubLabel = (TextView) findViewById(R.id.txt_kakao_login);
        joinSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        TextView snsJoinLabel = (TextView) findViewById(R.id.txt_join_satus);
        snsJoinLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        snsJoinLabel.setTypeface(AppUtils.m_medium);

        TextView idIntegrationResultLabel = (TextView) findViewById(R.id.txt_id_integration_result);
        idIntegrationResultLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        idIntegrationResultLabel.setTypeface(AppUtils.m_medium);

        // Check icons of the two choices in the choice pane, redrawn by selectNewJoin and by the
        // kakao_iv branch.
        snsCheckIcon = (ImageView) findViewById(R.id.img_naver);
        idIntegrationCheckIcon = (ImageView) findViewById(R.id.img_idinte);

        LinearLayout naverIdIntegrationButton = (LinearLayout) findViewById(R.id.naver_iv);
        naverIdIntegrationButton.setOnClickListener(clickListener);
        LinearLayout kakaoIdIntegrationButton = (LinearLayout) findViewById(R.id.kakao_iv);
        kakaoIdIntegrationButton.setOnClickListener(clickListener);

        TextView userInfoLabel = (TextView) findViewById(R.id.txt_proc);
        userInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView userInfoLabel2 = (TextView) findViewById(R.id.txt_proc_title);
        userInfoLabel2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView userInfoLabel3 = (TextView) findViewById(R.id.txt_proc_reserve);
        userInfoLabel3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView emailLabel2 = (TextView) findViewById(R.id.txt_proc_email);
        emailLabel2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView userIdLabel = (TextView) findViewById(R.id.txt_proc_id);
        userIdLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView nicknameLabel = (TextView) findViewById(R.id.txt_proc_nick);
        nicknameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView loginPasswordLabel = (TextView) findViewById(R.id.txt_proc_login_password);
        loginPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView newPasswordLabel = (TextView) findViewById(R.id.txt_proc_new_password);
        newPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView passwordConfirmLabel = (TextView) findViewById(R.id.txt_proc_password_confirm);
        passwordConfirmLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        TextView authCodeLabel = (TextView) findViewById(R.id.txt_proc_auth);
        authCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        TextView certificationLabel = (TextView) findViewById(R.id.txt_proc_certificate);
        certificationLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // The path label also opens the path spinner, through the txt_certificate case.
        pathTextView = (TextView) findViewById(R.id.txt_certificate);
        pathTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pathTextView.setOnClickListener(clickListener);

        TextView recoCodeLabel = (TextView) findViewById(R.id.txt_proc_certificate_code);
        recoCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        recoCodeLabel.setOnClickListener(clickListener);
        TextView recoNotice = (TextView) findViewById(R.id.txt_proc_certificate_notice);
        recoNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        recoNotice.setText(Html.fromHtml("※ 잠깐! 위의 질문에 응답만 해도 <strong>5천원 할인쿠폰</strong>을 증정해 드립니다."));

        TextView notice2 = (TextView) findViewById(R.id.txt_notice2);
        notice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        notice2.setText(Html.fromHtml("※ 보카랜드에서 제공하는 콘텐츠 안내 및 이벤트, 각종 소식등을<br/>&nbsp;&nbsp;&nbsp;&nbsp;받을 수 있습니다."));

        TextView smsReceptionLabel = (TextView) findViewById(R.id.txt_email_reserve_singup);
        smsReceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        smsReceptionLabel.setOnClickListener(clickListener);
        TextView infoMailReceptionLabel = (TextView) findViewById(R.id.txt_email_reserve);
        infoMailReceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoMailReceptionLabel.setOnClickListener(clickListener);
        TextView registrationInfoReceptionLabel = (TextView) findViewById(R.id.txt_terms_of_use_agreement);
        registrationInfoReceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        registrationInfoReceptionLabel.setOnClickListener(clickListener);
        TextView networkReceptionLabel = (TextView) findViewById(R.id.txt_personal_information_collection_and_use_agreement);
        networkReceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        networkReceptionLabel.setOnClickListener(clickListener);

        finalSmsCheck = (ImageView) findViewById(R.id.img_email_reserve_singup);
        finalSmsCheck.setOnClickListener(clickListener);
        finalInfoMailCheck = (ImageView) findViewById(R.id.img_email_reserve);
        finalInfoMailCheck.setOnClickListener(clickListener);
        finalTermsCheck = (ImageView) findViewById(R.id.img_terms_of_use_agreement);
        finalTermsCheck.setOnClickListener(clickListener);
        finalPrivacyCheck = (ImageView) findViewById(R.id.img_personal_information_collection_and_use_agreement);
        finalPrivacyCheck.setOnClickListener(clickListener);

        TextView termsInfoLabel = (TextView) findViewById(R.id.txt_abount_en_word);
        termsInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        termsInfoLabel.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        termsInfoLabel.setOnClickListener(clickListener);
        TextView termsInfoLabel2 = (TextView) findViewById(R.id.txt_agreement);
        termsInfoLabel2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        termsInfoLabel2.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        termsInfoLabel2.setOnClickListener(clickListener);

        btnJoin = (TextView) findViewById(R.id.txt_go);
        btnJoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        btnJoin.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        btnJoin.setOnClickListener(clickListener);

        emailIdInput = (EditText) findViewById(R.id.edit_email_id);
        emailIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        emailDomainInput = (EditText) findViewById(R.id.edit_domain);
        emailDomainInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        emailReserveInput = (EditText) findViewById(R.id.edit_email_reserve);
        emailReserveInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        userIdInput = (EditText) findViewById(R.id.edit_id);
        userIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        nicknameInput = (EditText) findViewById(R.id.edit_nick);
        nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        loginPasswordInput = (EditText) findViewById(R.id.edit_login_password);
        loginPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        newPasswordInput = (EditText) findViewById(R.id.edit_new_password);
        newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        passwordConfirmInput = (EditText) findViewById(R.id.edit_password_confirm);
        passwordConfirmInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        countryCodeInput = (EditText) findViewById(R.id.edit_country_code);
        countryCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        phoneInput = (EditText) findViewById(R.id.edit_phone);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        authCodeInput = (EditText) findViewById(R.id.edit_auth_code);
        authCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        birthYearText = (TextView) findViewById(R.id.txt_birth_year);
        birthYearText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        birthYearText.setOnClickListener(clickListener);
        birthMonthText = (TextView) findViewById(R.id.txt_birth_month);
        birthMonthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        birthMonthText.setOnClickListener(clickListener);
        birthDayText = (TextView) findViewById(R.id.txt_birth_day);
        birthDayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        birthDayText.setOnClickListener(clickListener);

        recoIdInput = (EditText) findViewById(R.id.edit_reco_id);
        recoIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        certificateInput = (EditText) findViewById(R.id.edit_certificate);
        certificateInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        verifyIcon = (ImageView) findViewById(R.id.img_config);


        RelativeLayout spinnerDomainEmailSingup = (RelativeLayout) findViewById(R.id.spinnerDomainEmailSingup);
        ImageView btnShowDomainSpiner = (ImageView) findViewById(R.id.btn_show_domain_spiner);
        btnShowDomainSpiner.setOnClickListener(clickListener);
        RelativeLayout countryCodeLayout = (RelativeLayout) findViewById(R.id.country_code_layout);
        countryCodeLayout.setOnClickListener(clickListener);
        ImageView btnShowCountryCodeSpiner = (ImageView) findViewById(R.id.btn_show_country_code_spiner);
        btnShowCountryCodeSpiner.setOnClickListener(clickListener);
        RelativeLayout birthYear = (RelativeLayout) findViewById(R.id.birth_year_layout);
        birthYear.setOnClickListener(clickListener);
        ImageView btnShowBirthYearSpiner = (ImageView) findViewById(R.id.btn_show_birth_year_spiner);
        btnShowBirthYearSpiner.setOnClickListener(clickListener);
        RelativeLayout birthMonth = (RelativeLayout) findViewById(R.id.birth_month_layout);
        birthMonth.setOnClickListener(clickListener);
        ImageView btnShowBirthMonthSpiner = (ImageView) findViewById(R.id.btn_show_birth_month_spiner);
        btnShowBirthMonthSpiner.setOnClickListener(clickListener);
        RelativeLayout birthDay = (RelativeLayout) findViewById(R.id.birth_day_layout);
        birthDay.setOnClickListener(clickListener);
        ImageView btnShowBirthDaySpiner = (ImageView) findViewById(R.id.btn_show_birth_day_spiner);
        btnShowBirthDaySpiner.setOnClickListener(clickListener);

        // Also builds the path, country and birth spinners; it has to run after the country code
        // field and birth labels above are bound, because their listeners write into them.
        initEmailDomainSpinner();

        tabFirst = (TextView) findViewById(R.id.txt_member);
        tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tabFirst.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tabFirst.setOnClickListener(clickListener);

        tabSecond = (TextView) findViewById(R.id.txt_giftcard);
        tabSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tabSecond.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        tabSecond.setOnClickListener(clickListener);

        // Both rows are hidden until verified succeeds and then shown and made clickable.
        verifiedRowOne = findViewById(R.id.icv);
        verifiedRowTwo = findViewById(R.id.icv2);

        // Starts the send-code request (txt_eh_go); the verify button below sends the typed code
        // (txt_ok_auth_code).
        sendCodeButton = (TextView) findViewById(R.id.txt_eh_go);
        sendCodeButton.setOnClickListener(clickListener);

        // authTimerLayout is the text shown and hidden by the timer methods, while authTimerText
        // holds the mm:ss countdown and, after success, the verified message.
        authTimerLayout = (TextView) findViewById(R.id.txt_alert);
        authTimerText = (TextView) findViewById(R.id.txt_auth_code);

        verifyButton = (TextView) findViewById(R.id.txt_ok_auth_code);
        verifyButton.setOnClickListener(clickListener);
    }

    /**
     * Inflates the merge popup once and keeps the view and window in fields; setJoinOld fills its
     * value labels and showIdIntegrationPopup displays it.
     */
    void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.layout_id_integration_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the activity keeps key events such as back while the popup is up.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView popupTitle = (TextView) popupView.findViewById(R.id.txt_popup);
        popupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        popupTitle.setTypeface(AppUtils.m_medium);

        TextView userNameLabel = (TextView) popupView.findViewById(R.id.txt_id_popup);
        userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        userNameLabel.setTypeface(AppUtils.m_medium);
        TextView userNickNameLabel = (TextView) popupView.findViewById(R.id.txt_nick_popup);
        userNickNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        userNickNameLabel.setTypeface(AppUtils.m_medium);
        popupNameText = (TextView) popupView.findViewById(R.id.txt_id_val_popup);
        popupNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        popupNameText.setTypeface(AppUtils.m_medium);
        TextView userInfoLabel = (TextView) popupView.findViewById(R.id.txt_nick_val_popup);
        userInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        userInfoLabel.setTypeface(AppUtils.m_medium);
        TextView birthdayLabel = (TextView) popupView.findViewById(R.id.txt_birth_popup);
        birthdayLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        birthdayLabel.setTypeface(AppUtils.m_medium);
        popupBirthText = (TextView) popupView.findViewById(R.id.txt_birth_val_popup);
        popupBirthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        popupBirthText.setTypeface(AppUtils.m_medium);
        TextView gender2 = (TextView) popupView.findViewById(R.id.txt_sex_popup);
        gender2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        gender2.setTypeface(AppUtils.m_medium);
        TextView gender = (TextView) popupView.findViewById(R.id.txt_sex_val_popup);
        gender.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        gender.setTypeface(AppUtils.m_medium);
        popupGenderText = (TextView) popupView.findViewById(R.id.txt_sex_popup_val);
        popupGenderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        popupGenderText.setTypeface(AppUtils.m_medium);
        TextView phoneLabel = (TextView) popupView.findViewById(R.id.txt_min_popup);
        phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        phoneLabel.setTypeface(AppUtils.m_medium);
        TextView phoneValue = (TextView) popupView.findViewById(R.id.txt_min_val_popup);
        phoneValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        phoneValue.setTypeface(AppUtils.m_medium);
        popupMinText = (TextView) popupView.findViewById(R.id.txt_min_popup_val);
        popupMinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        popupMinText.setTypeface(AppUtils.m_medium);
        TextView emailLabel = (TextView) popupView.findViewById(R.id.txt_email_popup);
        emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        emailLabel.setTypeface(AppUtils.m_medium);
        TextView emailValue = (TextView) popupView.findViewById(R.id.txt_email_val_popup);
        emailValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        emailValue.setTypeface(AppUtils.m_medium);
        popupEmailText = (TextView) popupView.findViewById(R.id.txt_email_popup_val);
        popupEmailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        popupEmailText.setTypeface(AppUtils.m_medium);

        TextView idIntegrationAgreementText = (TextView) popupView.findViewById(R.id.txt_idagree);
        idIntegrationAgreementText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        idIntegrationAgreementText.setTypeface(AppUtils.m_medium);
        idIntegrationAgreementText.setOnClickListener(clickListener);

        // The agreement wording depends on the saved social type: "2" gets its own text, and "1"
        // and every other value share one text.
        String type = AppPreferences.getPref(this, "G_SNS_TYPE");
        if (type.equals("1")) {
            idIntegrationAgreementText.setText("위 정보가 본인 명의이며, 네이버 아이디와 통합하는 것에 동의합니다.");
        } else if (type.equals("2")) {
            idIntegrationAgreementText.setText("위 정보가 본인 명의이며, 페이스북 아이디와 통합하는 것에 동의합니다.");
        } else {
            idIntegrationAgreementText.setText("위 정보가 본인 명의이며, 네이버 아이디와 통합하는 것에 동의합니다.");
        }

        TextView confirmButton = (TextView) popupView.findViewById(R.id.img_ok);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        confirmButton.setOnClickListener(clickListener);

        popupCheckIcon = (ImageView) popupView.findViewById(R.id.img_idagree);
        popupCheckIcon.setOnClickListener(clickListener);
    }

    /**
     * Position 0 is the direct-entry label: choosing it empties the domain field unless
     * skipEmailClear is set, and any other position copies that domain into the field.
     */
    void initEmailDomainSpinner() {
        String[] domains = {"직접 입력",
                "gmail.com", "nate.com", "naver.com", "hanmail.net", "hotmail.com",
                "yahoo.com"};
        emailDomainSpinner = (Spinner) findViewById(R.id.spinner_email_domain);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                JoinActivity.this,
                R.layout.spinner_birth_dropdown_item,
                R.id.text_1,
                domains
        ) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getDropDownView(position, null, parent);
                TextView itemText = (TextView) itemView.findViewById(R.id.text_1);
                itemText.setTypeface(AppUtils.m_regular, Typeface.NORMAL);
                ListView listView = null;
                if (parent != null && parent instanceof ListView) {
                    try {
                        listView = (ListView) parent;
                    } catch (Exception e) {
                    }
                    if (listView != null) {
                        listView.setDividerHeight(0);
                    }
                }
                if (position == selectedEmailDomainIndex) {
                    itemView.setBackgroundColor(colorHighlight);
                    itemText.setTextColor(Color.WHITE);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                    itemText.setTextColor(colorTextDark);
                }
                parent.setVerticalScrollBarEnabled(false);
                return itemView;
            }
        };

        emailDomainSpinner.setAdapter(adapter);
        emailDomainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedDomain = (String) emailDomainSpinner.getSelectedItem();

                // The selected domain text is copied only for positions above 0, so the
                // direct-entry label never lands in the domain field.
                if (position == 0) {
                    if (!skipEmailClear) {
                        emailDomainInput.setText("");
                    }
                } else {
                    emailDomainInput.setText(selectedDomain);
                }
                // Reset after every selection, so skipEmailClear protects a single position-0
                // selection only.
                skipEmailClear = false;
                selectedEmailDomainIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Order matters only as far as data goes: the country spinner needs countryNames, and the
        // path spinner just binds its view here.
        initPathSpinner();
        initCountrySpinner();
        initBirthSpinners();
    }

    /**
     * Switches the form to merge mode: shows the old-password row, hides the email, nickname and
     * password rows, relabels the join button, and clears isNewUser so the join branch takes the
     * user_info path in social mode.
     */
    void switchToIdIntegration() {
        RelativeLayout idIntegrationLayout = (RelativeLayout) findViewById(R.id.layout_integration_password);
        ImageView idIntegrationLabel = (ImageView) findViewById(R.id.img_integration_password);
        LinearLayout emailIdInputLayout = (LinearLayout) findViewById(R.id.layout_email_id_input);
        LinearLayout memberNicknameLayout = (LinearLayout) findViewById(R.id.layout_member_nickname);
        LinearLayout loginPasswordLayout = (LinearLayout) findViewById(R.id.layout_member_login_password);
        LinearLayout newPasswordLayout = (LinearLayout) findViewById(R.id.layout_member_new_password);

        isNewUser = false;
        idIntegrationLabel.setVisibility(View.VISIBLE);
        idIntegrationLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space so the ID row does not reflow.
        checkDupButton.setVisibility(View.INVISIBLE);
        emailIdInputLayout.setVisibility(View.GONE);
        memberNicknameLayout.setVisibility(View.GONE);
        loginPasswordLayout.setVisibility(View.GONE);
        newPasswordLayout.setVisibility(View.GONE);
        btnJoin.setText("ID 통합하기");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order: layout, action bar and font first; then the intent flags; then selectDefaultCountry
     * before initViews (for countryNames); and initPopup last, since it uses clickListener views
     * already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        String title = getString(R.string.txt_btn_join);
        initActionBarWithTitle(title);
        AppUtils.setGlobalFont((ViewGroup) findViewById(android.R.id.content), AppUtils.m_regular);

        skipEmailClear = false;

        // Only the presence of "MODE" matters; its text is never read.
        String tmpStr = getIntent().getStringExtra("MODE");
        if (tmpStr != null) {
            snsMode = true;
        }

        // Any value other than "N", including a missing extra, keeps the default of a new user.
        tmpStr = getIntent().getStringExtra("IS_NEW");
        if (tmpStr != null && tmpStr.equals("N")) {
            isNewUser = false;
        }

        // Must come before initViews, which builds the country spinner from countryNames.
        selectDefaultCountry();
        initViews();
        initPopup();

        analytics = Analytics.getInstance(this);
        analytics.logEventOpenJoin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back on key-down finishes the activity at once and consumes the event, so the superclass
     * never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Calls PopupHelper.initPopup(this) on every resume, before any info popup this screen shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PopupHelper.initPopup(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        this.userInteracted = true;
    }

    /**
     * Handles the send-code response. "ok" reveals the code entry rows, stores authKey and the
     * expiry, starts the countdown and records the number; "already_phone" and any other code only
     * show a message.
     */
    public void sent(String msg) {
        try {
            JSONObject job = new JSONObject(msg);
            if (job.getString("code").equalsIgnoreCase("ok")) {
                LinearLayout certificationFormLayout = (LinearLayout) findViewById(R.id.certification_form);
                certificationFormLayout.setVisibility(View.VISIBLE);
                RelativeLayout certificationTimerLayout = (RelativeLayout) findViewById(R.id.certification_timer_layout);
                certificationTimerLayout.setVisibility(View.VISIBLE);
                PopupHelper.info("인증번호가 발송되었습니다.");
                authKey = job.getString("authKey");
                String authKeyExpire = job.getString("expiredTime");

                // expiredTime is expected as 14 digits (year, month, day, hour, minute, second)
                // and is read in the device's default time zone; a parse failure jumps to the
                // catch after the rows are already shown, so the timer does not start.
                SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date originalDate = inFormat.parse(authKeyExpire);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(originalDate);
                authExpireTime = calendar.getTimeInMillis();
                startAuthTimer();

                // Reads the field at response time and resets phoneVerified, so a number verified
                // earlier must be verified again after a new code is sent.
                sentPhoneNumber = phoneInput.getText().toString().trim();
                phoneVerified = false;

            } else if (job.getString("code").equalsIgnoreCase("already_phone")) {
                PopupHelper.info("이미 가입된 휴대폰 번호입니다.\n고객센터로 문의하여 주시기 바랍니다.");
            } else {
                PopupHelper.info("인증번호 발송에 실패하였습니다.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the server's verdict for the ID in lastCheckedEmail; the join branch shows a taken-ID
     * message while it is false.
     */
    public void setDup(boolean bValid) {
        dupCheckResult = bValid;
        if (bValid) {
            PopupHelper.info("사용 가능한 아이디입니다.");
        } else {
            PopupHelper.info("이미 가입된 아이디입니다.");
        }
    }

    /**
     * Handles the join response. A null result means the request failed, true stores str as login
     * info and shows the welcome through logUserStatus, and false looks for a server message
     * before falling back to known codes.
     */
    public void setJoin(Boolean result, String str) {
        Logger.d("JoinActivity, setJoin, result = " + result);
        Logger.d("JoinActivity, setJoin, str = " + str);
        if (result == null) {
            AppPreferences.setPref(JoinActivity.this, "MY_NICKNAME", "");
            PopupHelper.info("서버에서 오류가 발생하였습니다.");
            return;
        }
        // Only the success path keeps the nickname saved before the request; every other path
        // clears it.
        if (result) {
            AppPreferences.setLoginInfo(this, str, true);
            logUserStatus();

            return;
        }
        AppPreferences.setPref(JoinActivity.this, "MY_NICKNAME", "");
        // If str is JSON with a non-null "message", that text wins; otherwise the literal codes
        // DUP and PASS_MISMATCH map to fixed messages, and anything else shows the generic server
        // error.
        String error_message = null;
        try {
            JSONObject json = new JSONObject(str);
            if (!json.isNull("message")) {
                error_message = json.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (error_message != null) {
            PopupHelper.info(error_message);
        } else if (str.equals("DUP")) {
            PopupHelper.info("이미 가입된 아이디입니다.");
        } else if (str.equals("PASS_MISMATCH")) {
            PopupHelper.info("비밀번호가 일치하지 않습니다.");
        } else {
            PopupHelper.info("서버에서 오류가 발생하였습니다.");
        }
    }

    /**
     * Handles the user_info response. "NOT" and "EXIT" only show messages; any other status fills
     * the popup from the JSON in str and opens it so the user can agree and confirm.
     */
    public void setJoinOld(String status, String str) {
        if (status.equals("NOT")) {
            PopupHelper.info("아이디가 없거나 비밀번호가 일치하지 않습니다.");
        } else if (status.equals("EXIT")) {
            PopupHelper.info("탈퇴한 회원입니다.");
        } else {
            try {
                JSONObject json = new JSONObject(str);
                popupNameText.setText(json.getString("name"));
                popupBirthText.setText(json.getString("birth"));
                String sex = json.getString("gender");
                // Gender "1" is shown as male, and every other value, including an empty string,
                // as female.
                if (sex.equals("1")) {
                    sex = "남";
                } else {
                    sex = "여";
                }

                popupGenderText.setText(sex);
                popupMinText.setText(json.getString("min"));
                popupEmailText.setText(json.getString("email"));
                showIdIntegrationPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the path spinner from a response with "result" (used as the first, non-editable item)
     * and "list" (entries with "path" and "user_input"); a malformed response returns early and
     * leaves the spinner unchanged.
     */
    public void setPath(String strJson) {
        Logger.d("JoinActivity, setPath, result = " + strJson);
        boolean[] userInputArray;
        String[] items;
        selectedPathIndex = 0;

        boolean error = false;
        try {
            JSONObject jobOfDomain = new JSONObject(strJson);
            // getString returns the text of a nested array as well, so "list" works whether it
            // arrives as an array or as a string holding one.
            JSONArray jarr = new JSONArray(jobOfDomain.getString("list"));

            String directInputText = jobOfDomain.getString("result");
            // Items are shifted one place: a list of 2 entries gives 3 items, with index 0 the
            // "result" text and indexes 1 and 2 the paths.
            items = new String[jarr.length() + 1];
            userInputArray = new boolean[jarr.length() + 1];

            items[0] = directInputText;
            userInputArray[0] = false;

            for (int i=0;i<jarr.length();i++) {
                JSONObject jitem = jarr.getJSONObject(i);

                items[1 + i] = jitem.getString("path");

                userInputArray[1 + i] = jitem.getBoolean("user_input");

            }
        } catch (Exception e) {
            e.printStackTrace();
            userInputArray = null;
            items = null;
            error = true;
        }

        // On error the spinner keeps any earlier adapter, while selectedPathIndex has already been
        // reset to 0.
        if (error) {
            return;
        }

        // Adapter 생성
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_birth_dropdown_item, R.id.text_1, items) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);

                TextView tt = (TextView) v.findViewById(R.id.text_1);
                tt.setTypeface(AppUtils.m_regular, Typeface.NORMAL);

                ListView lv = null;
                if (parent != null && parent instanceof ListView) {
                    try {
                        lv = (ListView)parent;
                    } catch (Exception e) {

                    }
                    if (lv != null) {
                        lv.setDividerHeight(0);
                    }
                }
                if (position == selectedPathIndex) {
                    v.setBackgroundColor(colorHighlight);
                    tt.setTextColor(Color.WHITE);
                } else {
                    v.setBackgroundColor(Color.WHITE);
                    tt.setTextColor(colorTextDark);
                }

                parent.setVerticalScrollBarEnabled(false);

                return v;
            }
        };
        pathSpinner.setAdapter(adapter);
        // A final copy lets the listener read each position's user_input flag, which shows or
        // hides the certificate field and its icon and sets userInputPath.
        final boolean[] flags = userInputArray;
        pathSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String domain = (String) pathSpinner.getSelectedItem();

                // 선택된 경로를 텍스트뷰에 출력
                pathTextView.setText(domain);
                selectedPathIndex = position;
                // userInputPath records whether the chosen path accepts typed input.
                if (flags[position]) {     // 사용자 입력 가능
                    certificateInput.setVisibility(View.VISIBLE);
                    verifyIcon.setVisibility(View.VISIBLE);
                    userInputPath = true;
                } else {    // 사용자 입력 불가능
                    certificateInput.setVisibility(View.GONE);
                    verifyIcon.setVisibility(View.GONE);
                    userInputPath = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
        // Selecting 0 runs the listener once, so the label shows the "result" text and the
        // certificate field starts hidden.
        pathSpinner.setSelection(selectedPathIndex);
    }

    /**
     * Handles the verify response. It decrypts "code" with decryptKey and succeeds only for "1"
     * while the phone field still matches sentPhoneNumber; any exception, including a missing
     * field, is only logged.
     */
    public void verified(String json, String decryptKey) {
        try {
            JSONObject job = new JSONObject (json);
            // A null decrypted code shows nothing, and any other non-null code shows the server's
            // "message".
            String code = StringUtils.decryptAndExtractAPIResultForGetAuthResultNew(job.getString("code"), decryptKey);
            String message = job.getString("message");

            if (code != null && code.equals("1")) {
                // If the number was edited after the code was sent, a correct code is still
                // rejected here, and phoneVerified stays false.
                if (!sentPhoneNumber.equals(phoneInput.getText().toString().trim())) {
                    PopupHelper.info("인증에 실패하였습니다.[인증번호 오류]");
                } else {
                    stopAuthTimer();
                    authTimerText.setText("인증이 성공했습니다.");
                    phoneVerified = true;

                    verifiedRowOne.setVisibility(View.VISIBLE);
                    verifiedRowOne.setClickable(true);
                    verifiedRowTwo.setVisibility(View.VISIBLE);
                    verifiedRowTwo.setClickable(true);
                }
            } else if (code != null) {
                PopupHelper.info(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

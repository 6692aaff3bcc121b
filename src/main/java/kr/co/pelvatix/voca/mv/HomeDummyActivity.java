/*
 * Home screen that plugs the app's own behavior into a library home activity. It reads login,
 * license and lecture-user flags from preferences, opens policy and dial links, and moves the
 * "english.db" study database to and from the server. Upload zips the database and sends it;
 * download fetches a `.db` or `.zip` file into a temp file, then copies or unzips it over the live
 * database. Both transfers need a SettingsActivity on the activity stack to host the progress
 * dialog, and they share the `isTransferring` flag so only one runs at a time.
 */
package kr.co.pelvatix.voca.mv;

import kr.co.pelvatix.voca.R;
import app.dialog2.BackupNoticeDialog;
import app.dialog3.AppUtils;
import app.dialog3.DateUtil;
import app.dialog3.FileUtil;
import app.dialog3.PopupHelper;
import app.dialog3.UrlUtil;
import app.dialog3.ZipUtils;
import app.network.RestManager;
import app.prefs2.AppPreferences;
import app.util2.ActivityStackUtil;
import app.util2.FontHolder;
import app.util2.Logger;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.brasatec.eng.libsw.home.HomeActivity;
import com.brasatec.eng.libsw.settings.SettingsActivity;

import java.io.File;

import kr.co.pelvatix.voca.AboutPurchaseActivity;
import kr.co.pelvatix.voca.AppApplication;
import kr.co.pelvatix.voca.LoginActivity;
import kr.co.pelvatix.voca.WithDrawActivity;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONObject;

public class HomeDummyActivity extends HomeActivity {
	/**
	 * Set but not read anywhere in this class.
	 */
	private final boolean DEBUG = false;

	//////////////////////////////////////////////
	// Member Variables.

	private BackupNoticeDialog studyDataBackupDialog = null;
	/**
	 * Set by whichever transfer starts first and read by both. Every exit path of a transfer must
	 * reset it, or every later upload or download returns early.
	 */
	private boolean isTransferring = false;

	///////////////////////////////////////////////
	// Overrided Methods.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The typefaces go into static holders before `super.onCreate`, so any view the parent
		// builds during creation can already use them.
		AppUtils.m_regular = Typeface.createFromAsset(getAssets(),"AppleSDGothicNeoR.ttf");
		AppUtils.m_medium = Typeface.createFromAsset(getAssets(),"AppleSDGothicNeoM.ttf");

		FontHolder.m_regular = AppUtils.m_regular;
		FontHolder.m_medium = AppUtils.m_medium;

		super.onCreate(savedInstanceState);
	
		// Runs after `super.onCreate`, so `activity` and the window are ready before the dialog is
		// built.
		showStudyDataBackupNoticeIfNeeded();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Called on every resume, not once, so the popup helper is re-bound to this instance each
		// time it returns to the foreground.
		PopupHelper.initPopup(this);
	}

	@Override
	protected void onPurchaseCompleted() {
		super.onPurchaseCompleted();
		
		// Always passes false, so each completed purchase clears the stored force-cancel flag
		// through `testPayCancel`.
		boolean cancelFlag = false;
		testPayCancel(cancelFlag);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		// The right action button is enabled only while the stored "G_LOGGED_IN" flag is true;
		// `logoutAndRefresh` updates the same button.
		setActionEnabled(R.id.action_home_right, AppPreferences.getPrefBoolean(AppApplication.getInstance(), "G_LOGGED_IN"));
	}

	private void startLoginActivity() {
		// Looks up the activity stack first, so repeated login requests do not stack a second
		// LoginActivity on top of a live one.
		LoginActivity loginActiviy = (LoginActivity) ActivityStackUtil.getActitivtyInstance(LoginActivity.class);
		if (loginActiviy != null) {
			Logger.d("HomeDummyActivity, startLoginActivity, already exist LoginActivity~~~");
		} else {
			Logger.d("HomeDummyActivity, startLoginActivity, go LoginActivity!");
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
		}

	}

	@Override
	protected void handleLoginRequired() {

		boolean logged_in = AppPreferences.getPrefBoolean(AppApplication.getInstance(), "G_LOGGED_IN");

		Logger.d("HomeDummyActivity, clickLoginButton, logged_in = " + logged_in);

		// When logged in, the same action starts the logout popup instead of opening login.
		if (logged_in) {
			// 로그인한 상태인 경우
			Logger.d("HomeDummyActivity, clickLoginButton, LOGOUT~!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			PopupHelper.logoutInfo();
		} else {
			startLoginActivity();
		}

		// The parent's handler runs after either branch.
		super.handleLoginRequired();
	}

	@Override
	protected void onLicenseChanged() {
		super.onLicenseChanged();
	}

	public void doLogout() {
		logoutAndRefresh();
	}

	private void logoutAndRefresh() {
		// Session preferences are cleared first, so the flag re-read below shows the logged-out
		// value that drives the button and license refresh.
		AppPreferences.SessionPrefs.logout();
		
		boolean logged_in = AppPreferences.getPrefBoolean(AppApplication.getInstance(), "G_LOGGED_IN");
		
		Logger.d("HomeDummyActivity, onLogoutPost, LOGOUT, logged_in = " + logged_in);
		
		setActionEnabled(R.id.action_home_right, logged_in);
		// False is passed explicitly, so the screen is redrawn as unlicensed.
		applyLicense(false);

	}

	
	@Override
	public void goDial() {
		super.goDial();

		String DIAL_NUM = "00000000";

		String url = "tel:" + DIAL_NUM;
		UrlUtil.openUrl(activity, url);
	}
	
	@Override
	public void goPrivacyPolicy() {
		super.goPrivacyPolicy();

		String type = getAffiliatedServiceType();

		String url = "";
		// Only an exact "B2B" type picks the first page; an empty default from
		// `getAffiliatedServiceType` or any other value picks the second.
		if (!TextUtils.isEmpty(type) && type.equals("B2B")) {
			url = "https://b2b.learnhub.example/popup/service/PrivacyPolicy";
		} else {
			url = "https://www.learnhub.example/service/policydetail";
		}
		
		UrlUtil.openUrl(getApplicationContext(), url);
	}

	@Override
	public void goTermsOfService() {
		super.goTermsOfService();

		String type = getAffiliatedServiceType();

		String url = "";
		if (!TextUtils.isEmpty(type) && type.equals("B2B")) {
			url = "https://b2b.learnhub.example/popup/service/ServiceTerms";
		} else {
			url = "https://www.learnhub.example/service/termsdetail";
		}
		
		UrlUtil.openUrl(getApplicationContext(), url);
	}

	@Override
	public void goAboutPurchase() {
		super.goAboutPurchase();

		// Only a user who is not a lecture user but holds the pro flag gets the notice screen.
		// Every other combination leaves this method doing nothing beyond the parent call.
		if (!checkAlreadyInLectureUser() && checkProLicenseUser()) {
			Logger.d("HomeDummyActivity, goAboutPurchase, PRO 버전으로 사용중이라는 안내화면으로 이동");

			Intent intent = new Intent(getApplicationContext(), AboutPurchaseActivity.class);
			intent.putExtra("TITLE", getString(R.string.pef_pro));
			startActivity(intent);
		} else if (!checkAlreadyInLectureUser() && !checkProLicenseUser()) {
			// 강의 유저가 아니면서 유료도 아닌 경우는 아무것도 하지 않음
		}

	}

	@Override
	public boolean checkAlreadyInLectureUser() {
		
		boolean already_in_lecture_user = AppPreferences.getPrefBoolean(AppApplication.getInstance(), "ALREADY_IN_LECTURE_USER");

		Logger.d("HomeDummyActivity, checkAlreadyInLectureUser, already_in_lecture_user = " + already_in_lecture_user);

		return already_in_lecture_user;
	}

	@Override
	public boolean checkLogin() {
		boolean logged_in = AppPreferences.getPrefBoolean(AppApplication.getInstance(), "G_LOGGED_IN");
		Logger.d("HomeDummyActivity, checkLogin, logged_in = " + logged_in);

		return logged_in;
	}

	@Override
	public String getUserName() {
		// "UNKNOWN" is returned when no name has been stored.
		return AppPreferences.getPref(AppApplication.getInstance(), "MY_NAME", "UNKNOWN");
	}

	@Override
	public boolean checkProLicenseUser() {
		boolean pro_license_user = AppPreferences.getPrefBoolean(AppApplication.getInstance(), "PRO_LICENSE_USER");
		Logger.d("HomeDummyActivity, checkProLicenseUser, pro_license_user = " + pro_license_user);
		return pro_license_user;
	}

	@Override
	public String checkAlreadyInLectureUserDate() {
		// No default is given here, unlike `getUserName`; what comes back for a missing key
		// depends on `AppPreferences`.
		String already_in_lecture_user_date = AppPreferences.getPref(AppApplication.getInstance(), "ALREADY_IN_LECTURE_USER_END_DATE");
		Logger.d("HomeDummyActivity, checkAlreadyInLectureUserDate, already_in_lecture_user_date = " + already_in_lecture_user_date);
		return already_in_lecture_user_date;
	}

	@Override
	public String getAffiliatedServiceType() {
		return AppPreferences.getPref(AppApplication.getInstance(), "AFFILIATED_SERVICE_TYPE", "");
	}

	@Override
	public void startWithDrawActivity() {
		super.startWithDrawActivity();

		Intent i = new Intent(getApplicationContext(), WithDrawActivity.class);
		startActivity(i);
	}

	@Override
	public void requestUpdateBuyProLicense(boolean isProUser, String orderId) {
		Logger.d("HomeDummyActivity, requestUpdateBuyProLicense, is_pro_user = " + isProUser + ", order_id = " + orderId);
		// The server is told about the order only for a pro purchase made while logged in.
		// Otherwise the purchase is logged and nothing is stored.
		if (isProUser && checkLogin()) {
			RestManager.ServerApi.setPayResult(orderId, new RestManager.JsonCallback() {

				@Override
				public void execute(JSONObject result) {
					try {
						Logger.d("HomeDummyActivity, requestUpdateBuyProLicense, result.toString() = " + result.toString());

						// The pro flag is saved before `onPurchaseCompleted`, so anything that
						// re-reads the license during completion already sees it.
						if (result.getString("result").equals("SUC")) {
							AppPreferences.setPrefBoolean(activity, "PRO_LICENSE_USER", true);
							onPurchaseCompleted();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	//////////////////////////////////////////////////////
	// 학습 데이터 백업
	@Override
	public void downlaodStudyData(final String fileUrl) {
		super.downlaodStudyData(fileUrl);

		// These checks run before `isTransferring` is set, so returning here needs no cleanup.
		if (!checkLogin()) {
			return;
		}

		final File dbFile = activity.getDatabasePath("english.db");
		if (dbFile == null) {
			return;
		}

		// Also blocks a download while an upload is running, because both methods share the flag.
		if (isTransferring) {
			Logger.d("HomeDummyActivity, downlaodStudyData, 다운로드 진행중...");
			return;
		}

		isTransferring = true;

		// The progress dialog and the transfer calls need the settings screen. If it is not on the
		// stack, the flag is reset and nothing starts.
		final SettingsActivity settings = (SettingsActivity) ActivityStackUtil.getActitivtyInstance(SettingsActivity.class.getSimpleName());

		if (settings == null) {
			isTransferring = false;
			return;
		}

		settings.showProgressDialog();

		// The temp name follows the URL suffix. For example, a URL ending ".zip" with a database
		// at ".../databases/english.db" gives ".../databases/temp_english.zip". Any other suffix
		// leaves null and aborts.
		String src_path = null;
		if (fileUrl.endsWith(".db")) {

			src_path = dbFile.getPath().replace("english.db", "temp_english.db");

		} else if (fileUrl.endsWith(".zip")) {

			src_path = dbFile.getPath().replace("english.db", "temp_english.zip");

		}

		Logger.d("HomeDummyActivity, downlaodStudyData, src_path = " + src_path);

		if (src_path == null) {
			isTransferring = false;
			settings.dismissProgressDialog();
			return;
		}

		final File tempFile = new File(src_path);

		// A stale temp file from an earlier run is removed so the download starts from an empty
		// file.
		if (tempFile.exists()) {
			tempFile.delete();
		}

		try {
			tempFile.createNewFile();

			Logger.d("HomeDummyActivity, downlaodStudyData, file_url = " + fileUrl);

			// The callbacks run later, so each one clears the flag, deletes the temp file where
			// needed and closes the dialog on its own.
			RestManager.BackupApi.downloadData(settings, fileUrl, tempFile, new RestManager.JsonCallback() {

				@Override
				public void error(String e) {
					if (tempFile.exists()) {
						tempFile.delete();
					}
					isTransferring = false;
					if (settings != null) {
						settings.dismissProgressDialog();
					}
				}

				@Override
				public void execute(JSONObject o) {
					try {
						boolean success = false;

						// Only a non-null response whose "result" is exactly "SUC" is applied. Any
						// other response is reported as a failed fetch.
						if (o != null && !o.isNull("result") && o.getString("result").equals("SUC")) {
							String dst_path = tempFile.getPath();

							Logger.d("HomeDummyActivity, downlaodStudyData, RestManager.StudyData.downloadData, execute, dst_path = " + dst_path);

							if (dst_path.endsWith(".db")) {
								FileUtil.copy(tempFile, dbFile);
								success = true;
							} else if (dst_path.endsWith(".zip")) {
								// The zip is unpacked into the database's directory, the path with
								// "english.db" removed.
								ZipUtils.unzip(dst_path, dbFile.getPath().replace("english.db", ""), false);
								success = true;
							}

						} else {
							success = false;
						}

						// The temp file is deleted whether or not the data was applied.
						if (tempFile.exists()) {
							tempFile.delete();
						}

						// The flag is cleared before the toast, so a second request is accepted
						// even if `reloadLicense` throws.
						isTransferring = false;
						if (success) {
							showToast(getString(R.string.transfer_ok));

							// The license is reloaded after a restore.
							reloadLicense();

						} else {
							showToast(getString(R.string.transfer_ok_get_data_fail));
						}
					} catch (Exception e) {
						e.printStackTrace();
						isTransferring = false;
					} finally {
						if (settings != null) {
							settings.dismissProgressDialog();
						}
					}
				}
			});

		} catch (Exception e) {
			// Reached when creating the temp file or starting the request throws. This undoes the
			// same state the callbacks would.
			if (tempFile.exists()) {
				tempFile.delete();
			}
			isTransferring = false;
			settings.dismissProgressDialog();
			e.printStackTrace();
		}

	}

	@Override
	public void uploadStudyData() {
		super.uploadStudyData();

		if (!checkLogin()) {
			return;
		}

		File dbFile = activity.getDatabasePath("english.db");

		// Unlike download, upload also needs the database file to exist on disk.
		if (dbFile == null || !dbFile.exists()) {
			return;
		}

		if (isTransferring) {
			Logger.d("HomeDummyActivity, uploadStudyData, 업로드 진행중...");
			return;
		}

		isTransferring = true;

		final SettingsActivity settings = (SettingsActivity) ActivityStackUtil.getActitivtyInstance(SettingsActivity.class.getSimpleName());

		if (settings == null) {
			isTransferring = false;
			return;
		}

		settings.showProgressDialog();

		// 데이터 업로드 하기 위해서 데이터베이스 압축함

		String src_path = dbFile.getPath();
		
		
		// The archive sits next to the database. For example, ".../databases/english.db" becomes
		// ".../databases/english.zip", and `dst_temp` becomes ".../databases/".
		String compress_file_path = src_path.replace("english.db", "english.zip");
		String dst_temp = src_path.replace("english.db", "");

		Logger.d("HomeDummyActivity, uploadStudyData, src_path = " + src_path);
		Logger.d("HomeDummyActivity, uploadStudyData, compress_file_path = " + compress_file_path);
		Logger.d("HomeDummyActivity, uploadStudyData, dst_temp = " + dst_temp);

		final File zipFile = new File(compress_file_path);
		if (zipFile.exists()) {
			zipFile.delete();
		}

		try {
			// Zipping runs on the calling thread before any request. If it fails, the partial zip
			// is removed and the flag and dialog are reset here, because no callback will run.
			ZipUtils.zip(src_path,compress_file_path);
		} catch(Exception e){
			Logger.d("HomeDummyActivity, uploadStudyData, Exception!!!");
			
			e.printStackTrace();
			if (zipFile.exists()) {
				zipFile.delete();
			}
			isTransferring = false;
			settings.dismissProgressDialog();
			showToast(getString(R.string.upload_fail));
			return;
		}

		RestManager.BackupApi.uploadData(settings, compress_file_path, new RestManager.JsonCallback() {

			@Override
			public void error(String e) {
				isTransferring = false;
				if (settings != null) {
					settings.dismissProgressDialog();
				}
			}

			@Override
			public void execute(JSONObject o) {
				try {
					Logger.d("HomeDummyActivity, uploadStudyData, result.toString() = " + o.toString());

					boolean success = false;

					// Success means "result" is present and equals "SUC". A missing key counts as
					// failure, but a null `o` throws into the catch below.
					if (!o.isNull("result") && o.getString("result").equals("SUC")) {
						success = true;
					}

					if (zipFile.exists()) {
						zipFile.delete();
					}

					if (success) {
						showToast(getString(R.string.upload_ok));
					} else {
						showToast(getString(R.string.upload_fail));
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The flag and dialog are reset in `finally`, so a thrown parse error cannot
					// leave uploads blocked.
					isTransferring = false;
					if (settings != null) {
						settings.dismissProgressDialog();
					}
				}

			}
		});

	}

	private void showStudyDataBackupNoticeIfNeeded() {
		// 학습 데이터 백업 안내

		boolean do_not_show_study_data_backup_notice = AppPreferences.getPrefBoolean(activity, "do_not_show_study_data_backup_notice");

		// A new notice is built only when none is showing, so recreating the activity does not
		// stack two dialogs. It is skipped once the user's do-not-show preference is true.
		if (studyDataBackupDialog == null || !studyDataBackupDialog.isShowing()) {
			if (!do_not_show_study_data_backup_notice) {
				studyDataBackupDialog = new BackupNoticeDialog(activity);
				studyDataBackupDialog.show();
			}
		}

	}

	@Override
	public void testPayCancel(boolean on) {
		super.testPayCancel(on);

		Logger.d("HomeDummyActivity, testPayCancel, cancel = " + on);

		// Stores the given value as the lecture-user force-cancel flag.
		AppPreferences.setPrefBoolean(activity, "ALREADY_IN_LECTURE_USER_FORCE_CANCEL", on);

	}

	@Override
	public void requestCheckStudyData(final boolean hasLicense) {
		super.requestCheckStudyData(hasLicense);

	
		// Without the settings screen there is nowhere to show the result, so no request is made.
		final SettingsActivity settings = (SettingsActivity) ActivityStackUtil.getActitivtyInstance(SettingsActivity.class.getSimpleName());
		if (settings != null) {
			settings.showProgressDialog();
		} else {
			return;
		}

		
		RestManager.BackupApi.checkData(settings, new RestManager.JsonCallback() {

			@Override
			public void error(String e) {
				if (settings != null) {
					settings.dismissProgressDialog();
				}
			}

			@Override
			public void execute(JSONObject o) {
				try {
					if (settings != null) {
						settings.dismissProgressDialog();
					}

					String result = null;
					String file_url = null;
					String created_at = null;
					String data_date = null;

		
					if (o != null && !o.isNull("result")) {
						result = o.getString("result");

						// A file URL is decrypted only when "enc_file_url" is present and
						// non-empty. `created_at` is read only in that case, so a backup date
						// never appears without a URL.
						if (!o.isNull("enc_file_url")) {
							String enc_file_url = o.getString("enc_file_url");

							Logger.d("HomeDummyActivity, requestCheckStudyData, enc_file_url = " + enc_file_url);

							if (!TextUtils.isEmpty(enc_file_url)) {
								file_url = EncryptorDecryptor.decrypt(enc_file_url); // 복호화

								if (!o.isNull("created_at")) {
									created_at = o.getString("created_at");
								}
							}
						}
					}

					if (created_at != null) {
						// Turns a twelve-digit year-month-day-hour-minute stamp into a dotted date
						// followed by a colon-separated time for display.
						data_date = DateUtil.getWantDateFormat(created_at, "yyyyMMddHHmm", "yyyy.MM.dd HH:mm");
					}

					Logger.d("HomeDummyActivity,  requestCheckStudyData, file_url = " + file_url);
					Logger.d("HomeDummyActivity,  requestCheckStudyData, data_date = " + data_date);
					
					// Fetched again from the stack, shadowing the captured reference, so the
					// dialog opens on whichever settings instance is current when the reply
					// arrives.
					SettingsActivity settings = (SettingsActivity) ActivityStackUtil.getActitivtyInstance(SettingsActivity.class.getSimpleName());
					
					if (settings != null) {
						settings.showStudyDatabackupDialog(hasLicense, file_url, data_date);
					} else {
						Logger.d("HomeDummyActivity,  requestCheckStudyData, SettingsActivity is NULL~!");
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closes the captured screen's dialog even if building the result threw.
					if (settings != null) {
						settings.dismissProgressDialog();
					}
				}

			}
		});

	}

}

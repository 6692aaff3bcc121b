/*
 * Runs the home screen of a chapter-based study app. It shows a chapter list, restudy and bookmark
 * buttons, a special-offer button and an action bar, and sends taps on to ChapterActivity,
 * SettingsActivity or a purchase request. onCreate reads ActivityParam from the launching intent,
 * builds a LicenseManager from it, wires the views and starts a BillingHelper session. The billing
 * callbacks can rebuild the license through applyLicense and redraw the screen. onStart refreshes
 * chapter data, button labels and the offer button each time the screen becomes visible, and
 * onRestart re-runs the billing check with its throttle. Every tap handler asks the overridable
 * hooks near the end (checkLogin, checkProLicenseUser, checkAlreadyInLectureUser) before acting,
 * and in this class those hooks return false.
 */
package com.brasatec.eng.libsw.home;

import analytics.Analytics;
import app.billing.ProductItemSet;
import color.ColorResolver;
import app.common.AppLicenseTier;
import app.common.FontSizes;
import app.common.LicenseCheckState;
import app.db.DatabaseHelper;
import app.dialog.InAppAlertDialog;
import app.home.chapter.ChapterCardView;
import app.home.chapter.ChapterListAdapter;
import param.ActivityParam;
import app.learning.ChapterInfo;
import app.learning.RestudyChapterInfo;
import app.license.LicenseManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import app.reminder.ReminderNotifier;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.timing.RespondTimeStore;
import app.util2.ActivityStackUtil;
import app.util2.Logger;
import app.dialog.InAppAlertDialog.ButtonListener;
import app.dialog.InAppAlertDialog.DialogType;
import app.concurrent.BackgroundExecutor;
import offer2.OfferManager;
import kr.co.pelvatix.voca.BaseActivity;
import display.DisplayUtils;
import app.font.Typefaces;
import bitmap.util.BitmapUtils;
import billing.BillingHelper;
import billing.IabResult;
import billing.Inventory;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brasatec.eng.libsw.chapter.ChapterActivity;
import com.brasatec.eng.libsw.common.reminder.receiver.ReminderAlarmReceiver;
import com.brasatec.eng.libsw.common.view.button.ColoredButton;
import com.brasatec.eng.libsw.common.view.button.ColoredButtonLayout;
import com.brasatec.eng.libsw.common.view.button.SpecialOfferButton;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.home.chapters.HomeChapterList;
import com.brasatec.eng.libsw.message.MessagingActivity;
import com.brasatec.eng.libsw.settings.SettingsActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens for BillingHelper callbacks; both result callbacks move onto the UI thread with
 * runOnUiThread before they touch the adapter or views.
 */
public class HomeActivity extends BaseActivity implements BillingHelper.Listener {
	
	/**
	 * Tag passed to Logger.e when starting another activity throws.
	 */
	private static final String TAG = HomeActivity.class.getName();
	
	//==============================================================================================
	// member
	public final static boolean ALL_CHAPTER_CLICK_TEST = false;;

	/**
	 * List view found in the layout by initViews; its adapter is chapterAdapter.
	 */
	private HomeChapterList chapterList;
	/**
	 * Supplies ChapterInfo per position, the executable check for each row, and the study
	 * statistics read by the buttons: first and last studied chapter, weak-word count and bookmark
	 * count.
	 */
	private ChapterListAdapter chapterAdapter;

	/**
	 * Filled from the launching intent in onCreate, forwarded to every activity started from here
	 * and to requestPurchase, and changed by applyLicense through changeForceProLicense.
	 */
	protected ActivityParam studyParams = new ActivityParam();
	/**
	 * Replaced by a new instance in applyLicense, so nothing should keep an older reference; each
	 * new instance needs loadProductItemPackage before getProductItemPackage is read.
	 */
	private LicenseManager licenseChecker;
	/**
	 * Constant true, passed as the visibility of both action-bar items in setupActionBar.
	 */
	private final boolean enabled = true;
	
	/**
	 * Non-null only between startBilling creating a session and closeBillingManager; both billing
	 * callbacks return early when it is null, which drops results that arrive after a close.
	 */
	private BillingHelper billingManager = null;
	
	/**
	 * Assigned at the end of onCreate and first used in onStart, which the platform always calls
	 * after onCreate.
	 */
	private Analytics analytics;

	//==============================================================================================
	// life-cycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below run in order: provider install, layout, intent parameters, license,
		// action bar, button styling, views, license error or message screen, billing, analytics.
		super.onCreate(savedInstanceState);

		// Only queues work on a background thread, so it runs alongside the rest of onCreate and
		// does not hold up the layout.
		installDataIfNeeded();

		//화면 세팅
		setContentView(ActionBarLayouts.activity_home);
		
	    //intent 추출
	    Intent intent = getIntent();
		// Has to run before the LicenseManager is built, because that constructor reads the
		// license type, status and in-app flag unpacked here.
		studyParams.unpackIntentParam(intent);
	    
		//유료/무료 세팅 
		this.licenseChecker = new LicenseManager(this, studyParams.mAppLicenceType, studyParams.mAppLicenseStatus, 
				studyParams.mProvideInAppPurchase);
		// Loads the product package now so that startBilling, later in onCreate, can read the SKU
		// list.
		this.licenseChecker.loadProductItemPackage();
		
		//액션바 설정
		setupActionBar();

		//버튼 스타일 설정
		styleButtons();

		//화면 구성
		initViews();

		//라이센스 처리
		if (this.licenseChecker.isProVersionAppButNotLicensed()) {
	        // A pro app without a valid license gets the error dialog, and the message screen
	        // below is then not opened.
	        showLicenseError();
		}
		else {
			//Notification 처리
			String fcm_notification_url = studyParams.mFcmNotificationUrl;
			// Opens MessagingActivity only for a non-empty notification URL; the URL itself is not
			// put into the new intent.
			if (fcm_notification_url != null && !fcm_notification_url.isEmpty()) {
				Intent intentAlarm = new Intent(this, MessagingActivity.class);
				try {
					// A failed start is caught and logged so the home screen keeps running.
					startActivity(intentAlarm);
				}
				catch (Exception e) {
					Logger.e(TAG, "can't start " + "MessagingActivity");
				}
			}
		}
		
		//인앱 시작
		startBilling(true);
		
	    //애널리틱스
	    this.analytics = Analytics.getInstance(this);
	}
		
	@Override
	protected void onDestroy() {
		// Closing billing here makes any callback that arrives after destruction see a null
		// billingManager and return.
		super.onDestroy();
		
		closeBillingManager();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handles only request code 100 with RESULT_OK; any other result is ignored.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// Process data from result
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// A missing key reads as false, which leads to the early return below.
					boolean buy_license = bundle.getBoolean("buy_license_result");
					Logger.debug("HomeActivity, onActivityResult, INTENT_EXTRA_BUY_LICENSE_RESULT, buy_license = " + buy_license);
					// Falls back to an empty order id when the result bundle has none.
					String order_id = bundle.getString("buy_license_order_id", "");
					
					if (!buy_license) {
						return;
					}
					
					// The base method is empty; overriding classes act on the purchase here.
					requestUpdateBuyProLicense(buy_license, order_id);
				}
				
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug("HomeActivity, onStart~~~");
		
		// Runs on every start, so returning from a chapter shows updated statistics, labels and
		// offer state.
		refreshData();
		// Re-registers the repeating reminder each time the screen starts.
		ReminderNotifier.setRepeatingReminder(getApplicationContext(), ReminderAlarmReceiver.class);
		
	    //애널리틱스
		analytics.logEventOpenHome();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.debug("HomeActivity, onRestart~~~");

		// The platform calls onStart right after onRestart, so a restart does the throttled
		// billing re-check here and then the full refreshData in onStart.
		onLicenseChanged();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}

	//==============================================================================================
	// function
	
	private void initViews() {
		// Sets up the list, its adapter and all four tap handlers; must run after setContentView
		// and after licenseChecker exists.
		this.chapterList = (HomeChapterList) findViewById(ResourceIds.home_chapter_list);
		this.chapterAdapter = new ChapterListAdapter(this);
		this.chapterList.setAdapter(this.chapterAdapter);
		
		this.chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A chapter opens only when the user is logged in, the row has data, the row is
                // executable and the chapter is not locked.
                Logger.debug("HomeActivity, initChapterList, onItemClick~~~");
                
                // With this class's checkLogin every tap goes to handleLoginRequired.
                boolean logged_in = checkLogin();
                Logger.debug("HomeActivity, initChapterList, onItemClick, logged_in = " + logged_in);
                
            	if (logged_in) {
            		// The adapter can return null for a position, and the tap is then dropped.
            		final ChapterInfo chapterInfo = HomeActivity.this.chapterAdapter.getChapterInfo(position);
		            if (chapterInfo == null) {
		    			Logger.debug("HomeActivity, initChapterList, onItemClick, chapterInfo is NULL, return~!");
		    			return;
		            }
		        	if ((view) == null) { 
		        		return;
		        	}
		        	
		        	// The cast assumes the adapter builds its rows as ChapterCardView.
		        	final ChapterCardView chapterCardView = (ChapterCardView) view;
		            // A row that is not executable shows a notice and stops here, before the lock
		            // check.
		            if (!HomeActivity.this.chapterAdapter.isExecutable(position)) {
		            	//prev chapter의 속도로술래잡기를 하지 않을때,
		                ButtonListener dialogListener = new ButtonListener() {
		                    @Override
		                    public void onClick(InAppAlertDialog dialog) {
		                    	dialog.dismiss();
		                    }
		                };
		                
		                InAppAlertDialog.create(HomeActivity.this, DialogType.Notification, 
		                		getString(StringRes.in_app_message_home_should_do_prev_speed_game_first), 
		                		dialogListener, null, true , null).show();
		                return;
		            }
		            
		            // A locked chapter never opens; a purchase prompt appears only when
		            // canBuyInAppProUpgradeProduct is true, otherwise the tap does nothing.
		            if (chapterCardView.isLockedChapter()) {  
		            	if (HomeActivity.this.licenseChecker.canBuyInAppProUpgradeProduct()) {
		                    ButtonListener dialogListener = new ButtonListener() {
		                        @Override
		                        public void onClick(InAppAlertDialog dialog) {
		                        	dialog.dismiss();
		                        	// Closes the dialog first, then hands the current studyParams
		                        	// to the purchase request.
		                        	requestPurchase(studyParams);
		                        }
		                    };
		                    
		                    ButtonListener cancelListener = new ButtonListener() {
		                        @Override
		                        public void onClick(InAppAlertDialog dialog) {
		                        	// Cancel only closes the prompt, with no purchase.
		                        	dialog.cancel();
		                        }
		                    };
		                    
		                    InAppAlertDialog.create(HomeActivity.this, DialogType.Confirmation, 
		                    		getString(StringRes.in_app_message_home_move_to_google_playstore), 
		                    		dialogListener, cancelListener, true, null).show();
		            	}
		                return;
		            }
	
		            int chapterNo = chapterInfo.getChapterNo();
		            // Opens a single chapter by number, with zero for both range values.
		            startChapterActivity(chapterNo, 0, 0);
		            
                } else {
                    handleLoginRequired();
                }
            }
        });

        final ColoredButton restudyButton = (ColoredButton) findViewById(ResourceIds.home_restudy);
        restudyButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		
                boolean logged_in = checkLogin();
                Logger.debug("HomeActivity, initChapterList, restudyButton, onClick, logged_in = " + logged_in);
                
            	if (logged_in) {
            		// Runs the multi-chapter restudy, which may stop with a notice if nothing has
            		// been studied.
            		startRestudy();
                } else {
                    handleLoginRequired();
                }
        	}
        });
        
        final ColoredButton bookmarkButton = (ColoredButton) findViewById(ResourceIds.home_bookmark);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		
                boolean logged_in = checkLogin();
                Logger.debug("HomeActivity, initChapterList, bookmarkButton, onClick, logged_in = " + logged_in);
                
                if (logged_in) {
                	// Opens the bookmark study, whose range is built in startFromBookmark.
                	startFromBookmark();
                } else {
                    handleLoginRequired();
                }
        	}
        });
        
		// Only the two bottom buttons are disabled for an unlicensed pro app; the chapter list and
		// offer button still take taps.
		if (this.licenseChecker.isProVersionAppButNotLicensed()) {
	        restudyButton.setEnabled(false);
	        bookmarkButton.setEnabled(false);
		}
        
        SpecialOfferButton specialOfferButton = (SpecialOfferButton) findViewById(ResourceIds.home_special_offer_button);
        specialOfferButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
        		
                boolean logged_in = checkLogin();
                Logger.debug("HomeActivity, initChapterList, specialOfferButton, onClick, logged_in = " + logged_in);
                
            	if (logged_in) {
            		// The offer button goes straight to the purchase request, with no confirmation
            		// dialog.
            		requestPurchase(studyParams);
                } else {
                    handleLoginRequired();
                }
			}
    	});
	}
	
	/**
	 * Runs the blocking ProviderInstaller.installIfNeeded off the main thread. Repairable and
	 * not-available errors are only printed, and the home screen goes on either way.
	 */
	private void installDataIfNeeded() {
		
		BackgroundExecutor.onBackgroundThread().execute(new Runnable() {
			@Override
			public void run() {
				try {
					ProviderInstaller.installIfNeeded(getApplicationContext());
			    } catch (GooglePlayServicesRepairableException e) {
			    	e.printStackTrace();
			    } catch (GooglePlayServicesNotAvailableException e) {
			    	e.printStackTrace();
			    }
			}
		});
	    
	}
	
	/**
	 * Asks OfferManager to create an offer if its conditions hold; it runs on every refreshData.
	 */
	private void requestTimeOffer() {
		OfferManager offerManager = OfferManager.getInstance(this);
		offerManager.generateOfferIfConditionMatch(this, false, false, false);
	}
	
    /**
     * Starts chapter number 0 over the studied range, or shows a notice when the adapter has no
     * study log.
     */
    private void startRestudy() {
        // chapterNoStudiedLast takes the adapter's first studied chapter and chapterNoStudiedFirst
        // its last one. Because they are passed in that order, startFrom gets the first and
        // start_to the last; chapters 3 to 7 studied gives startChapterActivity(0, 3, 7).
        int chapterNoStudiedLast = this.chapterAdapter.getStudiedChapterFirst();
        int chapterNoStudiedFirst = this.chapterAdapter.getStudiedChapterLast();

        // 학습했던 로그가 없는 경우
        if ((chapterNoStudiedLast < 0) || (chapterNoStudiedFirst < 0)) {
        	ButtonListener buttonListener = new ButtonListener() {
        		@Override
        		public void onClick(InAppAlertDialog dialog) {
        			dialog.dismiss();
        		}
        	};

        	InAppAlertDialog.create(this, DialogType.Notification, 
        			getString(StringRes.in_app_message_home_cant_move_into_integrated_study), 
        			buttonListener, null, true, null).show();
        	return;
        }

        // Uses chapter number 0 together with the studied range.
        startChapterActivity(0, chapterNoStudiedLast, chapterNoStudiedFirst);
    }
    
    /**
     * Builds a range that starts at chapter 1 and runs one past the last studied chapter, limited
     * to the number of list rows.
     */
    private void startFromBookmark() {
    	
        int chapterNoStudiedLast = this.chapterAdapter.getStudiedChapterLast();
        
        // With no study log it does not return; it counts from 0, so the range becomes 1 to 1.
        if (chapterNoStudiedLast < 0) {
        	//return; 하지 않고 chapterNo은 0로 지정한다.
        	chapterNoStudiedLast = 0;
        }
        
        int chapterNumToStartFrom = chapterNoStudiedLast;
        
        int start_from = 1;
        // Example: last studied 4 with 10 rows gives 1 to 5, and last studied 12 with 10 rows is
        // clipped to 1 to 10 below.
        int start_to = start_from + chapterNumToStartFrom;
        
    	// getCount is the adapter's row count, used as the upper bound for start_to.
    	int maxPushed = this.chapterAdapter.getCount();;
        if (start_to > maxPushed) {
        	start_to = maxPushed;
        }
        // Passes the bookmark marker from RestudyChapterInfo as the chapter number together with
        // the range.
        startChapterActivity(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, start_from, start_to);
    }

    /**
     * Safe to call repeatedly: it closes an existing session and always leaves the field null.
     */
    private void closeBillingManager() {
		if (this.billingManager != null) {
			this.billingManager.close();
		}
		this.billingManager = null;
    }
    
    /**
     * Collapses the button by setting its height to 0 rather than changing visibility;
     * animateOfferButtonHeight can later grow it back to 55dp.
     */
    private void hideOfferButton(SpecialOfferButton specialOfferButton) {
		ViewGroup.LayoutParams params = specialOfferButton.getLayoutParams();
		params.height = 0;
		specialOfferButton.setLayoutParams(params);
    }

    /**
     * Sets the shared background colours and splitter of the button row, then each button's own
     * background.
     */
    private void styleButtons() {
        ColoredButtonLayout buttons = (ColoredButtonLayout) findViewById(ResourceIds.home_buttons);

        buttons.setBkColors(ColorResolver.getColor(this, ColorRes.homeBkButtonRestudy),
                            ColorResolver.getColor(this, ColorRes.homeBkButtonRestudyTop));
        buttons.setSplitter(true, ColorResolver.getColor(this, ColorRes.chapterBkButtonStudySplitter));
        
        ColoredButton restudy = (ColoredButton) findViewById(ResourceIds.home_restudy);
        restudy.setBackgroundColor(ColorResolver.getColor(this, 0));
        ColoredButton bookmark = (ColoredButton) findViewById(ResourceIds.home_bookmark);
        bookmark.setBackgroundColor(ColorResolver.getColor(this, 0));
    }
    
    /**
     * Chooses the background drawable by isActive; the icon and the 55dp height are the same in
     * both styles. reloadOfferButton passes false in every branch, so from there the inactive
     * style is used.
     */
    private void updateOfferButtonStyle(boolean isActive) {
    	SpecialOfferButton specialOfferButton = (SpecialOfferButton) findViewById(ResourceIds.home_special_offer_button);
    	specialOfferButton.setBackgroundColor(ColorResolver.getColor(this, ColorRes.mainColorWhite));

    	if (isActive) {
    		specialOfferButton.setButtonStyle(BitmapUtils.getDrawableFromRes(this, DrawableIds.home_special_offer_button_background), BitmapUtils.getBitmapFromRes(this, DrawableIds.ic_home_offer), DisplayUtils
    				.dpToPx(this, 55), false);
    	} else {
    		specialOfferButton.setButtonStyle(BitmapUtils.getDrawableFromRes(this, DrawableIds.home_invite_quest_button_background), BitmapUtils.getBitmapFromRes(this, DrawableIds.ic_home_offer), DisplayUtils
    				.dpToPx(this, 55), false);
    	}
    }
    
    /**
     * Returns without effect unless the app is pro and unlicensed, so calling it is harmless in
     * other states.
     */
    private void showLicenseError() {
        if (!this.licenseChecker.isProVersionAppButNotLicensed()) {
            return;
        }
            ButtonListener dialogListener = new ButtonListener() {
                @Override
                public void onClick(InAppAlertDialog dialog) {
                	dialog.dismiss();
                }
            };
            
            String message;
            LicenseCheckState licenseValue = this.licenseChecker.getAppLicenseValue();
            // Only Denied gets the denial text; every other state, NeedCheck included, gets the
            // could-not-check text.
            if (licenseValue == LicenseCheckState.Denied) {
                message = getString(StringRes.in_app_message_home_license_denied);
            } else {
                message = getString(StringRes.in_app_message_home_failed_to_check_license);
            }
            
            InAppAlertDialog.create(this, DialogType.Notification, 
            		message, dialogListener, null, true, null).show();
    }
    
	// height 변화에 애니메이션
	private void animateOfferButtonHeight(final SpecialOfferButton specialOfferButton) {
		// Grows or shrinks the offer button from its current height to 55dp over 500 ms.
		int beforeHeight = specialOfferButton.getHeight();
		final int afterHeight = DisplayUtils.dpToPx(this, 55);
		
		// Skips the animation when the height is already at the target, so repeated reloads do not
		// restart it.
		if (beforeHeight == afterHeight) {
			return;
		}
		
		// From a collapsed button the animation runs from 0 up to the pixel value of 55dp, setting
		// the layout height on each frame.
		ValueAnimator sizeAnimator = ValueAnimator.ofInt(beforeHeight, afterHeight);
		sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (Integer) animation.getAnimatedValue();
				specialOfferButton.getLayoutParams().height = animatedValue;
				specialOfferButton.requestLayout();
			}
		});

		sizeAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Sets the exact final height at the end so the last frame cannot leave the button
				// a pixel short.
				specialOfferButton.getLayoutParams().height = DisplayUtils.dpToPx(HomeActivity.this, 55);
				specialOfferButton.requestLayout();
			}
		});
		sizeAnimator.setDuration(500);
		sizeAnimator.start();
	}

	/**
	 * Packs studyParams with the chapter number and range into the ChapterActivity intent; a start
	 * failure is logged, not thrown.
	 */
	private void startChapterActivity(int chapterNo, int startFrom, int start_to) {
		Intent intent = new Intent(this, ChapterActivity.class);

		ActivityParam.packIntentParam(intent, this.studyParams, chapterNo,
				startFrom, start_to);

		try {
			startActivity(intent);
		} catch (Exception e) {
			Logger.e(TAG, "can't start " + "ChapterActivity");
		}
	}

    /**
     * Starts a billing session for the SKUs in the product package. With forceCheck true every
     * check is skipped and a session always starts when SKUs exist.
     */
    private void startBilling(boolean forceCheck) {
		// Does nothing when the license has no in-app purchase.
		if (!this.licenseChecker.isInAppPurchaseProvided()) {
			return;
		}
		
		// For a non-forced check after a successful earlier one, it returns only when the stored
		// check time is later than now. For example, a stored time 10 s ahead of the clock skips
		// the session, while any past time goes on to start one.
		if (!forceCheck) {
			AppPreferences appPreferences = new AppPreferences(this);
			boolean purchase_checked = appPreferences.getInAppPurchaseCheckResult();
			if (purchase_checked) {
		        long t1 = System.currentTimeMillis();
	            long t2 = appPreferences.getInAppPurchaseCheckTime();
	            
	            long check_interval =  t1 - t2;
	            if (check_interval < 0) {
	                Logger.debug("HomeActivity, startIabManager, return 01~~~");
	                return;
	            }
			}
		}
    	
		// Without a product package there is nothing to query, so no session starts.
		ProductItemSet itemPackage = this.licenseChecker.getProductItemPackage();
		if (itemPackage == null) {
			Logger.debug("HomeActivity, startIabManager, itemPackage is NULL!!!");
			return;
		}
    	
		ArrayList<String> skus = itemPackage.getSkuList();
		Logger.debug("HomeActivity, startIabManager, skus.size() = " + skus.size());
		// An empty SKU list starts no session.
		if (skus.size() > 0) {
			// Closes any earlier session first, so at most one BillingHelper is open at a time.
			closeBillingManager();
			this.billingManager = new BillingHelper(this, studyParams.mAppKey, skus, this);
			this.billingManager.start();
		}
	}
    
    /**
     * Fills the title and summary of both bottom buttons from the adapter counts, so it must run
     * after loadChapterInfo.
     */
    private void updateButtonLabels() {
    	// Restudy
		ColoredButton restudyButton = (ColoredButton) findViewById(ResourceIds.home_restudy);
		String title = getString(StringRes.in_app_display_home_integrated_study);
		String summary = null;
		int countWrongWords = chapterAdapter.getCountWeakWords();
		// A negative weak-word count leaves the restudy summary null.
		if (countWrongWords >= 0)
			summary = String.format(Locale.US, getString(StringRes.in_app_display_home_weak_words_count_PER_D),
					countWrongWords);
		applyButtonContents(restudyButton, title, summary);

		// Bookmark
		ColoredButton bookmarkButton = (ColoredButton) findViewById(ResourceIds.home_bookmark);
		title = getString(StringRes.in_app_display_home_bookmark_study);
		int bookmarked = chapterAdapter.getCountBookmarkWords();
		String bookmarkSummary = null;
		// The bookmark summary appears when there are bookmarks or when restudy has a summary. For
		// example, 5 weak words and 0 bookmarks gives both buttons a count line, the bookmark one
		// showing 0.
		if (bookmarked > 0 || summary != null) {
			bookmarkSummary = String.format(Locale.US, getString(StringRes.in_app_display_home_bookmark_words_count_PER_D),
					bookmarked);
		}
		applyButtonContents(bookmarkButton, title, bookmarkSummary);
    }
    
    /**
     * Applies the title and summary with the fixed colours, font sizes and Noto Sans regular
     * typeface, then asks for a redraw.
     */
    private void applyButtonContents(ColoredButton button, String title, String summary) {
    	button.setButtonContents(2,
    			null,
    			title,
    			ColorResolver.getColor(this, ColorRes.homeTextButtonRestart),
    			FontSizes.getFontSizeHomeMainButton(this),
    			Typefaces.get(this, "fonts/NotoSans-Regular.ttf"),
    			summary,
    			ColorResolver.getColor(this, ColorRes.color_ffb900),
    			FontSizes.getFontSizeHomeMainButtonSummary(this),
    			Typefaces.get(this, "fonts/NotoSans-Regular.ttf"));
    			
    	// postInvalidate requests the redraw and also works when called from a thread other than
    	// the UI thread.
    	button.postInvalidate();
    }
	
	/**
	 * The order matters: response times are synced before loadChapterInfo reads them, and the
	 * labels and offer button come after the adapter holds the new data.
	 */
	private void refreshData() {
		RespondTimeStore respondTimeStore = new RespondTimeStore();
		respondTimeStore.syncData(this);

		// 챕터 개별 데이터(로그)와 홈 데이터(로그)를 동기화시킨다.
		this.chapterAdapter.loadChapterInfo(respondTimeStore, this.licenseChecker);
		// Redraws the list with the newly loaded chapter info.
		this.chapterAdapter.notifyDataSetChanged();
		
		requestTimeOffer();

		// 버튼 레이블의 미리 동기화/로드 한다.
		updateButtonLabels();
		
		//오퍼 버튼 로드한다.
		reloadOfferButton();
	}

	/**
	 * Styles the offer button and sets its text. The special form shows main_title with a discount
	 * line; the other form ignores main_title and uses a fixed string.
	 */
	private void setOfferButtonContents(boolean is_special, String main_title) {
		SpecialOfferButton specialOfferButton = (SpecialOfferButton) findViewById(ResourceIds.home_special_offer_button);
		updateOfferButtonStyle(is_special);
		
		if (is_special) {
			final int sale_price_rate = this.licenseChecker.getOfferedDiscountRate();
			final String sale_price_rate_txt;
			// Example: a rate of 30 gives "30% OFF", and a rate of 0 or below gives an empty
			// subtitle.
			if (sale_price_rate > 0) {
				sale_price_rate_txt = sale_price_rate + "% " + "OFF";
			} else {
				sale_price_rate_txt = "";
			}
			
			specialOfferButton.setButtonContents(main_title,
					ColorResolver.getColor(this, ColorRes.mainColorWhite),  //main_title_text_color
					FontSizes.getFontSizeHomeSpecialOffer(this),  //main_title_text_size
					Typefaces.get(this, "fonts/NotoSans-Regular.ttf"),
					sale_price_rate_txt,
					0xFFFFFF00,  //sub_title_text_color
					FontSizes.getFontSizeHomeSpecialOfferSummary(this),  //sub_title_text_size
					Typefaces.get(this, "fonts/NotoSans-Bold.ttf"));
		} else {
			specialOfferButton.setButtonContents(getString(StringRes.in_app_display_home_get_discount02),
					ColorResolver.getColor(this, ColorRes.mainColorWhite),  //main_title_text_color
					FontSizes.getFontSizeHomeSpecialOffer(this), //main_title_text_size
					Typefaces.get(this, "fonts/NotoSans-Regular.ttf"),
					null,
					0xFFFFFF00,  //sub_title_text_color
					FontSizes.getFontSizeHomeSpecialOfferSummary(this),  //sub_title_text_size
					Typefaces.get(this, "fonts/NotoSans-Bold.ttf"));  
		}
		
		specialOfferButton.postInvalidate();
	}
    
    //==============================================================================================
    // for override
    
    public void requestUpdateBuyProLicense(boolean buy_license, String order_id) {
    }

    /**
     * Hook with a log-only body; overriding classes supply the check.
     */
    public void requestCheckStudyData(boolean force_check) {
		Logger.debug("HomeActivity, requestCheckStudyData(), is_upload = " + force_check);
		
    }

    public void uploadStudyData() {
    	Logger.debug("HomeActivity, uploadStudyData~");
    }

    /**
     * When the user is not logged in but holds a pro license, it drops the license back to lite.
     * When logged in, it does nothing.
     */
    protected void handleLoginRequired(){
    	boolean logged_in = checkLogin();
        if (!logged_in) {
        	boolean proLicensed = this.licenseChecker.isProLicensed();
        	if (proLicensed) {
        		applyLicense(false);
        	}

        }
    }
    
    /**
     * Default hook result false, which the purchase, inventory and offer logic treat as a
     * non-lecture user.
     */
    public boolean checkAlreadyInLectureUser() {
    	Logger.debug("HomeActivity, checkAlreadyInLectureUser!!!");
    	return false;
    }
    
    /**
     * Default hook result: an empty date string.
     */
    public String checkAlreadyInLectureUserDate() {
    	Logger.debug("HomeActivity, checkAlreadyInLectureUserDate!!!");
    	return "";
    }
    
    /**
     * Rebuilds the license from scratch. Pro uses ProLicenseApp, Allowed and no in-app purchase;
     * lite uses LockedLiteApp, NeedCheck and in-app purchase. It then reloads everything that
     * depends on the license.
     */
    protected void applyLicense(boolean isPro) {
	    	// Records the forced state in studyParams, so later intents carry it.
	    	this.studyParams.changeForceProLicense(isPro);
	    	
			if (isPro) {
				this.licenseChecker = new LicenseManager(context, AppLicenseTier.ProLicenseApp, LicenseCheckState.Allowed, false);
			} 
			else {
				this.licenseChecker = new LicenseManager(context, AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true);
			}
			// The new manager needs its product package before refreshData reads the offer name
			// and chapter lock state.
			this.licenseChecker.loadProductItemPackage();
    	
	    	refreshData();
	    	// Forces the stored pro flag after the refresh, then redraws the list again so the
	    	// lock badges follow the new flag.
	    	this.licenseChecker.forceUpdateProLicense(isPro);
	    	this.chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Synchronized so that two license-change calls cannot reload the package and start billing at
     * the same time.
     */
    protected synchronized void onLicenseChanged() {
    	Logger.debug("HomeActivity, notifyChangeLicense");
    	
    	this.licenseChecker.loadProductItemPackage();
    	
		// Uses the throttled check, so a recent successful check can be skipped.
		startBilling(false);
		// Enables the right action only when checkLogin reports a login.
		setActionEnabled(ResourceIds.action_home_right, checkLogin());
    }
    
    /**
     * Promotes the license to pro when a logged-in lecture or pro user is not yet pro, then passes
     * the completion on to a live SettingsActivity.
     */
    protected void onPurchaseCompleted() {
    	Logger.debug("HomeActivity, notifyPerchaseCompleted");
    	
    	boolean logged_in =  checkLogin();
    	if (logged_in) {
    		if (checkAlreadyInLectureUser() || checkProLicenseUser()) {
    			boolean proLicensed = this.licenseChecker.isProLicensed();
        		if (!proLicensed) {
        			Logger.debug("HomeActivity, notifyPerchaseCompleted, 프로 라이센스로 강제 변환~!");
        			applyLicense(true);
        		}
    		}
    	}
    	
    	// Looks the settings screen up by name on the activity stack; a missing or finishing
    	// instance is skipped.
    	SettingsActivity activitySettings = (SettingsActivity) ActivityStackUtil.getActitivtyInstance("SettingsActivity");
		if (activitySettings != null && !activitySettings.isFinishing()) {
			activitySettings.notifyPerchaseCompleted();
		}
    }
    
    /**
     * Re-initializes the database and then rebuilds the license at its current pro or lite state,
     * which also refreshes the screen.
     */
    protected void reloadLicense() {
    	if (this.licenseChecker != null) {
    		DatabaseHelper.getInstance(this).initInstance();
    		if (this.licenseChecker.isProLicensed()) {
    			applyLicense(true);
    		} else {
    			applyLicense(false);
    		}
    	}
    }
    
    public void testPayCancel(boolean is_refund) {
	}
    
    /**
     * Only logs in this class; the branch below has no action.
     */
    public void goAboutPurchase() {
    	Logger.debug("HomeActivity, goAboutPurchase~");
    	
    	if ((checkAlreadyInLectureUser() || !checkProLicenseUser()) && !checkAlreadyInLectureUser()
    			&& !checkProLicenseUser()) {
    		Logger.debug("HomeActivity, goAboutPurchase, SettingsActivity에서 처리~~~!!!");
    	}
    }
    
    public void goTermsOfService() {
    	Logger.debug("HomeActivity, goTermsOfService~");
    }
    
    public void goPrivacyPolicy() {
    	Logger.debug("HomeActivity, goPrivacyPolicy~");
    }
    
    /**
     * Default hook: no user name.
     */
    public String getUserName() {
    	Logger.debug("HomeActivity, getUserName~~~");
    	return null;
    }
    
    public void startWithDrawActivity() {
    }

    public void goDial() {
    }
    /**
     * Default hook: no affiliated service type.
     */
    public String getAffiliatedServiceType() {
    	Logger.debug("HomeActivity, getAffiliatedServiceType");
    	return null;
    }
    
    /**
     * Default hook result false; the offer, inventory and purchase logic branch on it.
     */
    public boolean checkProLicenseUser() {
    	Logger.debug("HomeActivity, checkProLicenseUser@@@");
    	return false;
    }
    
    /**
     * Default hook result false, which sends every gated tap to handleLoginRequired.
     */
    public boolean checkLogin() {
    	Logger.debug("HomeActivity, checkLogin~~~");
    	return false;
    }
    
    /**
     * Hook with a log-only body for downloading study data from the given path.
     */
    public void downlaodStudyData(String remoteFilePath) {
    	Logger.debug("HomeActivity, downlaodStudyData, file_url = " + remoteFilePath);
    }
    
    /**
     * Logged-in lecture or pro users get a collapsed offer button. Everyone else, logged in or
     * not, gets the non-special contents and an animation to full height.
     */
    protected void reloadOfferButton() {
        
		SpecialOfferButton specialOfferButton = (SpecialOfferButton) findViewById(ResourceIds.home_special_offer_button);
		
		// Read for every branch, but the non-special contents ignore it.
		String productItemNameToOffer = this.licenseChecker.getMainSkuItemPlayStoreNameToOffer();
		Logger.debug("HomeActivity, showOrHideOfferButton, productItemNameToOffer = " + productItemNameToOffer);
    	
		boolean logged_in = checkLogin();
        if (logged_in) {
        	if (!checkAlreadyInLectureUser() && !checkProLicenseUser()) {
        		setOfferButtonContents(false, productItemNameToOffer);
        		animateOfferButtonHeight(specialOfferButton);
        	} 
        	else {
        		hideOfferButton(specialOfferButton);
        	}
        } 
        else {
        	setOfferButtonContents(false, productItemNameToOffer);
        	animateOfferButtonHeight(specialOfferButton);
        }
	}
	
	//==============================================================================================
    // callback & override
    
    @Override
	public void onQueryInventoryFinished(final BillingResult result, final Inventory inventory) {
		// Works out the purchase state for the pro upgrade and reconciles the local license with
		// the login hooks.
		Logger.debug("HomeActivity, onQueryInventoryFinished, billingResult.getResponseCode() = " + result.getResponseCode());
		// A session already closed by closeBillingManager drops the result.
		if (this.billingManager == null) {
			return;
		}
		
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            	// Stays 0 unless a purchase for the hard-coded upgrade SKU is found.
            	int purchaseState = 0;
            	if (inventory != null) {
					ProductItemSet itemPackage = licenseChecker.getProductItemPackage();
					// Read only for logging; the decision below does not use it.
					boolean is_perchase =  itemPackage.isPurchased(1);
					Logger.debug("HomeActivity, onQueryInventoryFinished, is_perchase = " + is_perchase);
					
					if (itemPackage.getSkuList() != null) {
						ArrayList<String> skuList = itemPackage.getSkuList();
						
						int skuListCount = skuList.size();
						// Scans the package SKUs in order and takes the state of the first
						// purchase whose SKU list has the upgrade id, then stops scanning.
						for (int i = 0; i < skuListCount; i++) {
							
							String sku = skuList.get(i);
							Purchase pur = inventory.getPurchase(sku);
							
							//결제 이력이 있는 경우
							if (pur != null) {
								int purchaseState_temp = pur.getPurchaseState();
								String order_id = pur.getOrderId();
								Logger.debug("HomeActivity, onQueryInventoryFinished, [" + i + "], purchaseState_temp = " + purchaseState_temp);
								Logger.debug("HomeActivity, onQueryInventoryFinished, [" + i + "], order_id = " + order_id);
								
								ArrayList<String> purchasedSkus = pur.getSkus();
								if (purchasedSkus.contains("kr.co.pelvatix.voca.pro_upgrade")) {
									purchaseState = purchaseState_temp;
									break;
								}
							}
						}
					}
            	}
            	
				Logger.debug("HomeActivity, onQueryInventoryFinished, purchaseState = " + purchaseState);
				if (licenseChecker != null) {
					Logger.debug("HomeActivity, onQueryInventoryFinished, mLicenseChecker.isProLicensed() = " + licenseChecker.isProLicensed());
				}
				
            	// Logged-in lecture or pro users are made pro if they are not yet, and the
            	// inventory result is then ignored.
            	if (checkLogin()) {
            		if (checkAlreadyInLectureUser() || checkProLicenseUser()) {
            			if (!licenseChecker.isProLicensed()) {
							Logger.debug("HomeActivity, onQueryInventoryFinished, 프로 라이센스로 강제 변환~!");
							applyLicense(true);
						}
					
            			return;
            		}
				}
            	
				// Any other user who is pro is downgraded to lite. Example: logged out and pro
				// leads to applyLicense(false); logged out, lite and purchaseState 1 only forces
				// the stored flag to false and redraws.
				if (licenseChecker.isProLicensed()) {
					Logger.debug("HomeActivity, onQueryInventoryFinished, 강제로 무료라이센스로 변경");
					applyLicense(false);
				} else if (purchaseState == 1 && !licenseChecker.isProLicensed()) {
					Logger.debug("HomeActivity, onQueryInventoryFinished, 구글계정으로 이전에 결재성공한 이력이 남아있어서 1으로 넘어오지만 샘플 계정은 프로 라이센스 대상이 아니다~!");
					licenseChecker.forceUpdateProLicense(false);
					chapterAdapter.notifyDataSetChanged();
            	}
            }
        });
	}

	/**
	 * Empty; setup results are not used here.
	 */
	@Override
	public void onSetupFinished(IabResult result) {
		
	}

	@Override
	public void onSessionInitialized(boolean success, int iabResponseCode) {
		Logger.debug("HomeActivity, onSessionInitialized, success = " + success + ", iabResponseCode = " + iabResponseCode);
		// Ignores a session that was already closed.
		if (this.billingManager == null) {
			return;
		}
		
		// Stores the outcome that startBilling(false) later reads to decide whether to skip a
		// check.
		new AppPreferences(this).markInAppPurchaseCheck(success);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closes the session and redraws the offer button once the session has reported
				// its result.
				closeBillingManager();
				reloadOfferButton();
			}
		});
	}
	
	//==============================================================================================
    // setting

	protected void setupActionBar() {
		// Builds the action bar with the title colours, centre image and background colours, then
		// wires the settings action on the left and the login action on the right.
		String main_title = getString(StringRes.in_app_display_home_main_title);
		String sub_title = getString(StringRes.in_app_display_home_sub_title);
		
		int actionResRight = ResourceIds.action_home_right;
		int actionResLeft = ResourceIds.action_home_left;
		int actionResTitle = ResourceIds.action_home_title_text;
		initActionTitleBar(ActionBarLayouts.actionbar_home, 
				actionResTitle, 
				ResourceIds.action_home_layout, 
				null, 
				ColorResolver.getColor(this, ColorRes.homeTextTitleMain), 
				null,
				ColorResolver.getColor(this, ColorRes.homeTextTitleSub), 
				true, 
				BitmapUtils.getBitmapFromRes(this, DrawableIds.ic_home_title2), 
				ActionTitleView.ImagePosition.Center, 
				ColorResolver.getColor(this, ColorRes.homeBkTitle),
				ColorResolver.getColor(this, ColorRes.homeBkTitleBottomUp),
				ColorResolver.getColor(this, ColorRes.homeBkTitleBottomDown));
		
		//액션바 click event 처리
		setActionClickListener(actionResLeft, new View.OnClickListener() {
			@Override
			public void onClick(View v) { //환경설정
				// Settings open only for a logged-in user; otherwise the tap goes to
				// handleLoginRequired.
				boolean logged_in = checkLogin();
				if (logged_in) {
					Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
					// Forwards the current studyParams to SettingsActivity.
					ActivityParam.packIntentParam(intent, studyParams);

					try {
						startActivity(intent);
					} catch (Exception e) {
						Logger.e(TAG, "can't start " + "SettingsActivity");
					}
				} else {
					HomeActivity.this.handleLoginRequired();
				}
			}
		});
		setActionImage(actionResLeft, 
				DrawableIds.ic_main_setting_gray, 
				0);
		// Visibility comes from the constant enabled field.
		setActionVisible(actionResLeft, enabled);

		//액션바 로그인
		setActionClickListener(actionResRight, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right-hand action always goes to handleLoginRequired, whatever the login
				// state.
				HomeActivity.this.handleLoginRequired();
			}
		});
		// The right-hand action gets two images, for logged-out and logged-in display.
		setActionImage(actionResRight, 
				DrawableIds.icon_login_and, 
				DrawableIds.icon_logout_and);
		setActionVisible(actionResRight, enabled);
	}
}

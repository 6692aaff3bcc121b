/*
 * Runs one chapter's screen, letting the user study the chapter's words or start a word game in
 * one of two answer modes. onCreate unpacks ActivityParam from the launching intent, then builds
 * the LicenseManager, the action bar and the ad flag, then the status views and buttons. The order
 * matters: initCoinAndAd reads mLicenseChecker, and setupButtons reads mShouldDisplayAD to decide
 * whether the coin button and coin icon appear. onStart reloads chapter data, the best score and
 * the coin status each time the screen becomes visible. Button clicks go through
 * startGameOrGetCoin and startSubActivity, which check coins, license, lock and word count before
 * launching StudyActivity, GameActivity or GameCoinActivity.
 */
package com.brasatec.eng.libsw.chapter;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;

import bitmap.util.BitmapUtils;

import app.learning.RestudyChapterInfo;
import app.common.FontSizes;
import app.license.LicenseManager;
import app.chapterinfo.GameResultStore;
import app.settings2.AppPreferences;
import app.dialog.InAppAlertDialog;
import app.quiz.FetchStrategy;
import app.daldevia.GameStatusManager;
import app.util2.Logger;
import app.timing.RespondTimeStore;
import coin.CoinManager;
import analytics.Analytics;
import app.font.Typefaces;
import color.ColorResolver;
import param.ActivityParam;
import kr.co.pelvatix.voca.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasatec.eng.libsw.chapter.button.ChapterButtonLayout;
import com.brasatec.eng.libsw.chapter.status.ChapterScore;
import com.brasatec.eng.libsw.chapter.status.ChapterStatusLayout;
import com.brasatec.eng.libsw.common.view.button.ColoredButton;
import com.brasatec.eng.libsw.common.view.button.ColoredButtonLayout;
import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.gamecoin.GameCoinActivity;
import com.brasatec.eng.libsw.help.HelpActivity;
import com.brasatec.eng.libsw.study.StudyActivity;
import com.brasatec.eng.libsw.study.contents.StudyLayout;

/**
 * Keeps the parameters received from the previous screen together with the license, coin and view
 * references that the button handlers and onStart need after onCreate has finished.
 */
public class ChapterActivity extends BaseActivity {
	private final static String TAG = ChapterActivity.class.getName(); 

	/**
	 * Tells startSubActivity which activity to build an intent for; any value other than
	 * STUDY_ACTIVITY launches GameActivity.
	 */
	enum SubActivityType {
		STUDY_ACTIVITY,
		GAME_ACTIVITY
	}

	/**
	 * Created in the constructor so it is never null; onCreate later fills it from the intent
	 * extras, and the chapter number, range and ad unit id are read from it everywhere else.
	 */
	private ActivityParam mActivityParam;
	private CoinManager mCoinManager;
	/**
	 * Null until onCreate builds it, and onCreate builds it before initCoinAndAd, which reads the
	 * ad decision from it; startSubActivity also uses it for the license and chapter-lock checks.
	 */
	private LicenseManager mLicenseChecker;
	
	/**
	 * The source of the word and weak-word counts used by getWordCount, so those counts reflect
	 * the latest loadChapterData call in onStart.
	 */
	private ChapterStatusLayout mStatusLayout;

	/**
	 * Assigned in setupGameCoinButton but only configured when ads are shown; updateCoinStatus
	 * returns before touching it otherwise.
	 */
	private ShapeImageButton mCoinButton;
	private ChapterScore mScoreView;
	private ColoredButtonLayout mGameButtonLayout;
	/**
	 * Stays 0 until updateCoinStatus runs in onStart and is recomputed only when ads are shown;
	 * startGameOrGetCoin compares against it and startSubActivity forwards it to the launched
	 * activity.
	 */
	private int mCoinCountNeeded;
	private boolean mShouldDisplayAD;	// 광고를 표시해야 하는지 여부

	public ChapterActivity() {
		super();
		mActivityParam = new ActivityParam();
	}

	/**
	 * Shrinks the game layout's top text height by 5% and copies it to both method buttons, then
	 * sets the layout's sub text to the left button's title height reduced by the same amount. For
	 * example, a top height of 40 gives delta -2, so both buttons get 38.
	 */
	private void alignTextHeights(ColoredButtonLayout topButtons,
			ColoredButton leftButton, ColoredButton rightButton) {
		// 버튼 높이 비율의 약간의 편차가 생김~~ 높이를 맞추어 준다. 
		int tth = topButtons.getTopTextHeight(); 
		int ttth = leftButton.getTitleTextHeight(); 
		
		// The (int) cast truncates toward zero, so a top height of 30 gives -1.5 and becomes -1,
		// and any height under 20 gives a delta of 0.
		int delta = (int)(tth * -0.05f); 
		tth += delta; 
		
		topButtons.setSubTextHeight(ttth + delta); 
		leftButton.setTopTextHeight(tth); 
		rightButton.setTopTextHeight(tth); 
	}

	/** 
	 * CoinManager와 광고 관련 정보 제어자를 초기화 한다. 
	 */
	private void initCoinAndAd() {
		// CoinManager를 생성한다. 
		mCoinManager = CoinManager.getInstance(this);
		
		// 광고 관련 제어자를 초기화 한다. 
		mShouldDisplayAD = mLicenseChecker.shouldDisplayAD(mActivityParam.mChapterNo); 
	}

	/**
	 * true picks the selection icon and false the microphone icon; the ASR button passes false and
	 * the choice button passes true. The layout mode is fixed at 2 here, while the study buttons
	 * receive layoutOption.
	 */
	private void setupMethodButton(ColoredButton button, String mainText, boolean isAsrOrSelective) {
		final int ATTENDED_RES = DrawableIds.ic_chapter_selection_yellow; 
		final int UNATTENDED_RES =  DrawableIds.ic_chapter_mike_yellow; 
		final int iconRes = isAsrOrSelective ? ATTENDED_RES : UNATTENDED_RES; 

		int backgroundColor = ColorResolver.getColor(ChapterActivity.this, 0); 
		button.setBackgroundColor(backgroundColor); 

		button.setButtonContents(
				2, 
				BitmapUtils.getBitmapFromRes(ChapterActivity.this, iconRes), 
				mainText, 
				ColorResolver.getColor(ChapterActivity.this, ColorRes.mainColorYellow), 
				FontSizes.getFontSizeChapterMainButton(ChapterActivity.this), 
				Typefaces.get(ChapterActivity.this, "fonts/NotoSans-Regular.ttf"), 
				null, 
				0, 0, null); 
	}

	/**
	 * Sets the game title text. The coin icon in the top-right corner is added only when ads are
	 * shown, and the number next to it is written later by updateCoinStatus through
	 * setTopRightText.
	 */
	private void setupGameTopContents(ColoredButtonLayout topButtons) {
		String chapterButtonGame = getString(StringRes.in_app_display_chapter_button_speed_game); 
		topButtons.setTopContents(
				chapterButtonGame, 
				ColorResolver.getColor(ChapterActivity.this, ColorRes.chapterTextButtonGame), 
				FontSizes.getFontSizeChapterMainButton(ChapterActivity.this),  
				Typefaces.get(ChapterActivity.this, "fonts/NotoSans-Regular.ttf"));

		if (mShouldDisplayAD) {
			topButtons.setTopRightContents(
					BitmapUtils.getBitmapFromRes(ChapterActivity.this, DrawableIds.ic_insert_coin_small), 
					ColorResolver.getColor(ChapterActivity.this, ColorRes.mainColorYellow), 
					FontSizes.getFontSizeChapterGameCoinCountNeeded(ChapterActivity.this), 
					Typefaces.get(ChapterActivity.this, "fonts/NotoSans-Italic.ttf"));
		}		
	}

	/**
	 * Same styling as setupMethodButton, but the bitmap and layout mode come from the caller; both
	 * callers pass a null bitmap and layoutOption.
	 */
	private void setupStudyButton(ColoredButton button, Bitmap bitmap,
			String mainText, int layoutMode) {
		int backgroundColor = ColorResolver.getColor(this, 0); 
		button.setBackgroundColor(backgroundColor); 
		
		button.setButtonContents(
				layoutMode, 
				bitmap, 
				mainText, 
				ColorResolver.getColor(this, ColorRes.chapterTextButtonGame), 
				FontSizes.getFontSizeChapterMainButton(this), 
				Typefaces.get(this, "fonts/NotoSans-Regular.ttf"),
				null, 
				0, 0, null); 
	}

	/**
	 * true returns the weak-word count and false returns the chapter's total word count.
	 */
	private int getWordCount(boolean weakWordsOnly) {
		int wordCount = weakWordsOnly ? mStatusLayout.getWeakWordsCount() : mStatusLayout.getWordCount(); 
		return wordCount; 
	}

	/**
	 * 버튼들이 배치되는 레이아웃을 설정한다. 
	 */
	private void setupButtons() {
		// Starts from the normal-chapter ids; the restudy branch replaces all of them except
		// studyAllButtonId, which is read only when layoutOption is above 1.
		int layoutLayoutId = ActionBarLayouts.chapter_buttons_normal;
		int studyButtonsId = ResourceIds.chapter_normal_study_buttons;
		int studyAllButtonId = ResourceIds.chapter_normal_study_all_words;
		int studyWeakButtonId = ResourceIds.chapter_normal_study_weak_words;
		int gameButtonsId = ResourceIds.chapter_normal_game_buttons;
		int gameStartAsrButtonId = ResourceIds.chapter_normal_start_word_game_asr;
		int gameStartSelectButtonId = ResourceIds.chapter_normal_start_word_game_choice;
		int layoutOption; 
		// The restudy chapter gets layoutOption 1 and every other chapter gets 2; the value
		// selects the study button layout mode and decides whether the all-words button is set up.
		if (mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY) {
			layoutLayoutId = ActionBarLayouts.chapter_buttons_restudy;
			studyButtonsId = ResourceIds.chapter_restudy_study_buttons;
			studyWeakButtonId = ResourceIds.chapter_restudy_study_weak_words;
			gameButtonsId = ResourceIds.chapter_restudy_game_buttons;
			gameStartAsrButtonId = ResourceIds.chapter_restudy_start_word_game_asr;
			gameStartSelectButtonId = ResourceIds.chapter_restudy_start_word_game_choice;
			layoutOption = 1; 
		} else {
			layoutOption = 2; 
		}
		
		ChapterButtonLayout buttonLayout = (ChapterButtonLayout)findViewById(ResourceIds.chapter_buttons); 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The button ids looked up below live in the layout inflated here, so the lookups must
		// come after this line.
		inflater.inflate(layoutLayoutId, buttonLayout); 

		ColoredButtonLayout studyButtonLayout = (ColoredButtonLayout)findViewById(studyButtonsId); 
		studyButtonLayout.setBkColors(ColorResolver.getColor(this, ColorRes.chapterBkButtonStudy), 
								ColorResolver.getColor(this, ColorRes.chapterBkButtonStudyTop02)); 
		
		// 통합 학습이 아닐 때만 모든 단어 보기 버튼이 있다.
		if (layoutOption > 1) {
			// 모든 단어 보기가 있는 버튼
			studyButtonLayout.setSplitter(true, ColorResolver.getColor(this, ColorRes.chapterBkButtonStudySplitter)); 

			ColoredButton studyAllButton = (ColoredButton)buttonLayout.findViewById(studyAllButtonId); 
			setupStudyButton(studyAllButton, 
					null, 
					getString(StringRes.in_app_display_chapter_button_study_all_words), 
					layoutOption); 
			
			// The all-words study button passes weakWordsOnly false, so the study screen covers
			// every word of the chapter.
			studyAllButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 학습 목록을 설정한다.
					startSubActivity(SubActivityType.STUDY_ACTIVITY, false, false);
				}
			});

		}

		ColoredButton studyWeakButton = (ColoredButton)buttonLayout.findViewById(studyWeakButtonId); 
		setupStudyButton(studyWeakButton, 
				null, 
				getString(StringRes.in_app_display_chapter_button_study_weak_words), 
				layoutOption); 
		
		// The weak-words study button always passes true, whatever the fetch-mode preference says;
		// only the game buttons read that preference.
		studyWeakButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 학습 목록을 설정한다.
				startSubActivity(SubActivityType.STUDY_ACTIVITY, true, false);
			}
		});
		
		// Kept as a field because updateCoinStatus writes the needed-coin count into this layout
		// on every onStart.
		mGameButtonLayout = (ColoredButtonLayout)findViewById(gameButtonsId); 
		mGameButtonLayout.setBkColors(ColorResolver.getColor(this, ColorRes.chapterBkButtonGame), 
								ColorResolver.getColor(this, ColorRes.chapterBkButtonGameTop02)); 
		mGameButtonLayout.setSplitter(true, ColorResolver.getColor(this, ColorRes.mainColorYellow)); 
		
		setupGameTopContents(mGameButtonLayout); 

		ColoredButton gameAsrButton = (ColoredButton)buttonLayout.findViewById(gameStartAsrButtonId); 
		setupMethodButton(gameAsrButton, getString(StringRes.in_app_display_chapter_button_game_method_asr), false); 
		// isWeakWordsOnly is evaluated at click time, so a changed fetch-mode preference applies
		// without recreating the activity.
		gameAsrButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startGameOrGetCoin(isWeakWordsOnly(), false); 
			}
		});
		
		ColoredButton gameSelectButton = (ColoredButton)buttonLayout.findViewById(gameStartSelectButtonId); 
		setupMethodButton(gameSelectButton, getString(StringRes.in_app_display_chapter_button_game_method_selective), true); 
		gameSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// true sends the game into selection mode; the ASR button above passes false.
				startGameOrGetCoin(isWeakWordsOnly(), true); 
			}
		});
		
		// ASR과 Choice 버튼의 top side 높이를 위,아래 버튼과 맞추어 준다.
		alignTextHeights(mGameButtonLayout, gameAsrButton, gameSelectButton);
		
		// 코인 버튼을 설정한다. 
		setupGameCoinButton(); 
	}

	/**
	 * Shows the coin count button only when ads are shown; clicking it opens GameCoinActivity. The
	 * overlay text is filled later by updateCoinStatus.
	 */
	private void setupGameCoinButton() {
		// 게임을 받기 위한 코인 버튼을 설정한다. 
		mCoinButton = (ShapeImageButton)findViewById(ResourceIds.chapter_game_coin); 

		// Without ads the button takes no space, and nothing below it is configured.
		if (mShouldDisplayAD == false) {
			mCoinButton.setVisibility(View.GONE); 
		} else {
			Bitmap buttonImage = BitmapUtils.getBitmapFromRes(this, DrawableIds.ic_chapter_game_coin); 
			// If the image cannot be loaded, the method returns before setting the margins, the
			// text paint and the click listener.
			if (buttonImage == null)
				return; 

			mCoinButton.setShapeType(ShapeImageButton.ShapeType.Transparent, 0); 
			mCoinButton.setButtonImage(buttonImage); 

			// 버튼이 겹치게 하기 위해서 마진을 설정한다. 이 마진을 오른쪽과 아래쪽에만 적용한다. 
			int rightMargin = (int)(buttonImage.getWidth() * StudyLayout.BUTTON_HIDE_RATE);
			int bottomMargin = (int)(buttonImage.getHeight() * StudyLayout.BUTTON_HIDE_RATE);

			// The cast requires the button's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mCoinButton.getLayoutParams();
			lp.setMargins(0, 0, -rightMargin, -bottomMargin);
			mCoinButton.setLayoutParams(lp); 

			// 버튼의 텍스트 부분을 설정한다. 
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			textPaint.setTypeface(Typefaces.get(this, "fonts/NotoSans-BoldItalic.ttf"));
			int coinTextColor = ColorResolver.getColor(this, ColorRes.mainColorOrangeDark);
			textPaint.setColor(coinTextColor); 
			textPaint.setTextSize(FontSizes.getFontSizeChapterGameCoinCount(this));
			mCoinButton.setPaintOverlayText(textPaint); 

			// 버튼의 클릭 이벤트 핸들러를 설정한다.
			// 클릭시 GameCoinActivity를 시작한다.  
			mCoinButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View view) {
					startGameCoinActivity();
				}
			}); 
		}
	}

	/**
	 * The restudy chapter always uses weak words only. Other chapters use weak words only when the
	 * stored fetch mode is AskTheMissedWordsOnly; every other mode returns false. The preferences
	 * are read again on each call.
	 */
	private boolean isWeakWordsOnly() {

		boolean weakWordsOnly = false; 

		if (mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY) {
			// 통합 단어 암기에서는 항상 weak word 학습을 실시한다.
			weakWordsOnly = true; 
		} 
		else {

			// user preference에 저장된 값에 따라서 weak only 정보를 얻는다. 
			AppPreferences appPreferences = new AppPreferences(this); 
			FetchStrategy.FetchMode mode = FetchStrategy.getPreferenceFetchMode(this, appPreferences); 
			if (mode == FetchStrategy.FetchMode.AskTheMissedWordsOnly) {
				weakWordsOnly = true; 
			}
		}
		return weakWordsOnly;
	}

	/**
	 * Chapter 0 gets the subtitle "start~end" built from the extended range, so a range of 1 to 5
	 * shows "1~5". The bookmark chapter replaces the title with "bookmark" and has no subtitle.
	 * Any other chapter shows its number, so chapter 12 shows "12".
	 */
	private void setupActionBar() {
		String actionTitleString =  getString(StringRes.title_action_bar); 
		String actionSubTitleString = null; 

		// 단권, 통합 북마크 
		if (mActivityParam.mChapterNo == 0) {
			// 통합 단어 암기 
			StringBuilder sb = new StringBuilder(); 
			sb.append(Integer.toString(mActivityParam.mChapterExtStart)); 
			sb.append("~"); 
			sb.append(Integer.toString(mActivityParam.mChapterExtEnd)); 

			actionSubTitleString = sb.toString(); 
		}
		else if (mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
			// bookmark를 표시한다. 
			actionTitleString = "bookmark"; 
			actionSubTitleString = null; 
		} else {
			actionSubTitleString = Integer.toString(mActivityParam.mChapterNo); 
		}

		// Action Bar 의 Title Contents Layout, Action Button Layout 레이아웃 ID
		int titleContentsLayoutId = ActionBarLayouts.actionbar_chapter; 
		// 레이아웃 안에서 Title Text Main 텍스트가 들어가는 곳의 ID 
		int actionTitleButtonTextId = ResourceIds.action_chapter_title_text; 
		int actionTitleTextId = ResourceIds.action_chapter_layout; 
		// Title Text Main, Sub 텍스트 색깔
		int actionTextColor = ColorResolver.getColor(this, ColorRes.chapterTextTitleMain); 
		int actionSubTextColor = ColorResolver.getColor(this, ColorRes.chapterTextTitleSub); 
		// Action Button 에 들어갈 수 있는 이미지 클릭시 뒷 배경색은 특별히 정해진 것이 없는 것으로 한다. 
		boolean actionButtonHasBk = false;
		ActionTitleView.ImagePosition actionButtonPosition = ActionTitleView.ImagePosition.Right; 
		
		int actionLayoutBkWhite = ColorResolver.getColor(this, ColorRes.chapterBkTitle); 
		int actionLayoutBkTop02 = ColorResolver.getColor(this, ColorRes.chapterBkTitleBottomUp); 
		int actionLayoutBkBottom02 = ColorResolver.getColor(this, ColorRes.chapterBkTitleBottomDown); 
		 
		// Action Bar 설정 
		initActionTitleBar(titleContentsLayoutId, 
				actionTitleButtonTextId, actionTitleTextId, 
				actionTitleString, actionTextColor, 
				actionSubTitleString, actionSubTextColor, 
				actionButtonHasBk, null, actionButtonPosition, 
				actionLayoutBkWhite, actionLayoutBkTop02, actionLayoutBkBottom02);

		// A failure to start HelpActivity is only logged, and the user stays on this screen.
		int actionHelpImageButton = ResourceIds.action_chapter_help_button; 
		// 액션 버튼  및 Listener 설정 
		setActionClickListener(actionHelpImageButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ChapterActivity.this, HelpActivity.class); 
				try {
					startActivity(intent); 
				}
				catch (Exception e) {
					app.util2.Logger.e(TAG, "can't start HelpActivity"); 						
				}
			}
		});

		int actionBackImageButton = ResourceIds.action_chapter_back_button; 
		// Back closes this activity and returns to whatever screen launched it.
		setActionClickListener(actionBackImageButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// closing current activity
				finish();
			}
		});
		// 액션 버튼에 버튼 표시 아이콘 설정 
		setActionImage(actionHelpImageButton, DrawableIds.ic_chapter_help); 
		
		// 액션 버튼을 표시한다. 
		setActionVisible(actionHelpImageButton, true); 
		
		// 액션 버튼에 버튼 표시 아이콘 설정 
		setActionImage(actionBackImageButton, DrawableIds.ic_back); 
	}

	/** 
	 * 현재 점수를 표시한다. 
	 */
	private void updateBestScore() {
		// The best score is stored per chapter number, and this method runs in onStart, so a new
		// best set in GameActivity shows when the user comes back.
		GameResultStore resultStore = new GameResultStore(this); 
		int score = resultStore.getBestScore(mActivityParam.mChapterNo); 
		mScoreView.setScore(score);

		mScoreView.invalidate(); 
	}

	/** 
	 * 한번 실행해야 하는 메시지가 아직 전달 되지 않았다면 사용자에게 메시지를 전달한다. 
	 */
	private void showHelpMessageIfNeeded() {
		// The flag is set as soon as the dialog is shown, not when a button is pressed, so the
		// question appears at most once even if the user cancels it or leaves the screen.
		AppPreferences appPreferences = new AppPreferences(this);
		if (appPreferences.isHelpMessageShowed()) {
			// 이미 도움말을 보여 주었다면 아무일도 하지 않는다. 끝. 
			return ;
		}

		// 사용자에게 도움말을 볼것인지 물어 본다. 
		InAppAlertDialog.ButtonListener helpButtonListener = new InAppAlertDialog.ButtonListener() {
			@Override
			public void onClick(InAppAlertDialog dialog) {
				// Starting the help page and dismissing the dialog both happen in this listener,
				// so the dialog is closed even when startActivity fails and only a log entry is
				// written.
				Intent intent = new Intent(ChapterActivity.this, HelpActivity.class); 
				try {
					startActivity(intent); 
				}
				catch (Exception e) {
					app.util2.Logger.e(TAG, "can't start HelpActivity"); 				
				}

				dialog.dismiss(); 
			}
		};

		InAppAlertDialog.ButtonListener cancelButtonListener = new InAppAlertDialog.ButtonListener() {
			@Override
			public void onClick(InAppAlertDialog dialog) {
				dialog.cancel(); 
			}
		};

		String title = getString(StringRes.in_app_message_chapter_ask_show_help_page_title); 
		String message = getString(StringRes.in_app_message_chapter_ask_show_help_page); 
		InAppAlertDialog dialog = InAppAlertDialog.create(ChapterActivity.this, InAppAlertDialog.DialogType.Confirmation, 
				title, 
				message, 
				helpButtonListener, cancelButtonListener, true, null); 
		dialog.show(); 

		// 도움말을 보여 주었다고 표시한다. 다시는 나타나지 않도록 하기 위함이다. 
		appPreferences.setHelpMessageShowed(true); 
	}

	/**
	 * Packs only the base parameters; the weak-words, ad, needed-coin and game-mode values that
	 * startSubActivity adds are not passed here.
	 */
	private void startGameCoinActivity() {
		Logger.d("ChapterActivity, startGameCoinActivity~~"); 

		Intent intent = new Intent(this, GameCoinActivity.class); 
		// activity parameters
		ActivityParam.packIntentParam(intent, mActivityParam);
		try {
			startActivity(intent);
		}
		catch (Exception e) {
			app.util2.Logger.e(TAG, "can't start Activity");
		}
	}

	/** 
	 * Game 시작을 직접 하거나, 코인을 받기 위한 액티비티를 시작한다. 
	 */
	private void startGameOrGetCoin(boolean weakWordsOnly, boolean selectionGameMode) {
		// When ads are shown and the coin count is below mCoinCountNeeded, the coin screen opens
		// instead of the game. For example, 3 coins with 5 needed opens the coin screen, and 5
		// with 5 needed starts the game. Without ads the game starts whatever the coin count.
		Logger.d("ChapterActivity, startGameOrGetCoin, weakWordsOnly = " + weakWordsOnly + ", selectionGameMode = " + selectionGameMode); 
		Logger.d("ChapterActivity, startGameOrGetCoin, mShouldDisplayAD = " + mShouldDisplayAD
				+ ", mCoinManager.getCoinCount() = " + mCoinManager.getCoinCount() + ", mCoinCountNeeded = " + mCoinCountNeeded); 

		// 광고 설정이 되어 있다면~~
		if (mShouldDisplayAD == true) {
			// 코인카운트가 충분하지 않다면 게임코인 액티비티를 시작한다. 
			if (mCoinManager.getCoinCount() < mCoinCountNeeded) { 
				// 코인 액티비티 호출 
				startGameCoinActivity(); 
			}
			// 충분하다면~~
			else { 
				// 게임 액티비티 호출 
				startSubActivity(SubActivityType.GAME_ACTIVITY, weakWordsOnly, selectionGameMode); 			
			}
		} else {
			// 게임 액티비티 호출 
			startSubActivity(SubActivityType.GAME_ACTIVITY, weakWordsOnly, selectionGameMode);
		}
	}

	/**
	 * Launch an activity using intent.
	 */
	private boolean startSubActivity(SubActivityType subActivityType, boolean weakWordsOnly, boolean selectionGameMode) {
		// Returns true only when startActivity did not throw. The checks run in this order: a pro
		// app without a license, a locked chapter, a word count of zero or less (which shows a
		// dialog), and for study with ads shown, a missing banner ad unit id (which returns false
		// with no message).
		Logger.d("ChapterActivity, startSubActivity, type = " + subActivityType);

		if (mLicenseChecker.isProVersionAppButNotLicensed()) {
			Logger.d("ChapterActivity, startSubActivity, isProVersionAppButNotLicensed, return~!");
			return false; 
		}

		// check if it is valid to start subactivity. 
		if (mLicenseChecker.shouldLockChapter(mActivityParam.mChapterNo)) {
			Logger.d("ChapterActivity, startSubActivity, shouldLockChapter, return~!, mActivityParam.mChapterNo = " + mActivityParam.mChapterNo);
			return false;
		}

		// The count depends on weakWordsOnly, so a chapter with words but no weak words is still
		// rejected when weak words only is requested.
		int wordCount = getWordCount(weakWordsOnly); 
		if (wordCount <= 0) {
			String message = null; 

			// The message is chosen by chapter kind (restudy, bookmark or ordinary) and by whether
			// weak words only was requested.
			if (mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY) {
				message = weakWordsOnly ? 
						getString(StringRes.in_app_message_chapter_no_weak_words_for_integrated_study)
						: getString(StringRes.in_app_message_chapter_no_words_for_integrated_study);  
			}
			else if (mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
				message = weakWordsOnly ? 
						getString(StringRes.in_app_message_chapter_no_weak_words_for_bookmark_study)
						: getString(StringRes.in_app_message_chapter_no_words_for_bookmark_study);  
			} else {
				message = weakWordsOnly ? 
						getString(StringRes.in_app_message_chapter_no_weak_words_for_this_chapter)
						: "";    
			}

			InAppAlertDialog.ButtonListener buttonListener = new InAppAlertDialog.ButtonListener() {

				@Override
				public void onClick(InAppAlertDialog dialog) {
					dialog.dismiss(); 
				}
			}; 
			// A notification dialog whose single button only dismisses it; the method then returns
			// false without launching anything.
			InAppAlertDialog dialog = InAppAlertDialog.create(ChapterActivity.this, InAppAlertDialog.DialogType.Notification, 
					message, buttonListener, null, true, null); 
			dialog.show(); 

			// 더 이상 진행이 진행되지 않는다~~ 
			return false; 
		}

		// Subactivity를 생성한다. 
		Intent intent = null; 

		// Study Activity, 			
		if (subActivityType == SubActivityType.STUDY_ACTIVITY) {
			// 광고 모드 정보가 있는데, 광고를 보여 줄만한 조건에서~~
			if (mShouldDisplayAD == true) {
				// 광고 아이디가 없다면 studyActivity를 시작하지 않는다. 
				if (mActivityParam.mAdUnitIdBannerStudy == null) {
					return false; 
				}
			}

			intent = new Intent(this, StudyActivity.class);
		}   			
		// Game Activity
		else {
			intent = new Intent(this, GameActivity.class);
		}

		// Passes the weak-words flag, ad flag, needed coins and selection mode on top of the base
		// parameters, so the launched activity sees the same coin requirement that this screen
		// checked.
		ActivityParam.packIntentParam(intent, mActivityParam, weakWordsOnly, mShouldDisplayAD, mCoinCountNeeded, selectionGameMode); 			

		// Activity를 시작한다. 
		try {
			startActivity(intent);
			return true; 
		}
		catch (Exception e) {
			app.util2.Logger.e(TAG, "can't start Activity");
		}
		return false; 
	}

	/**
	 * With ads off it returns at once, leaving mCoinCountNeeded at its previous value (0 unless it
	 * was set earlier). Otherwise it refreshes the coins, shows the current count on the coin
	 * button, and recomputes the needed count from the word count: weak words for the restudy
	 * chapter, all words for the others.
	 */
	private void updateCoinStatus() {
		if (mShouldDisplayAD == false)
			return ; 

		mCoinManager.refreshCoinStatus(this); 

		// 현재 코인의 정보를 표시한다. 
		int coinCount = mCoinManager.getCoinCount(); 
		// String concatenation turns the count into text, so 7 coins shows "7".
		mCoinButton.setOverlayText("" + coinCount); 
		mCoinButton.invalidate(); 

		// 게임 시작을 위해 필요한 코인의 개수는 현재 챕터의 단어 카운트의 함수이다.  
		// 필요한 코인의 개수보다 적다면 게임 시작시 코인 충전 화면으로 이동한다. 
		mCoinCountNeeded = GameStatusManager.getGameStarCountNeeded(getWordCount(mActivityParam.mChapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY)); 
		mGameButtonLayout.setTopRightText("" + mCoinCountNeeded); 

		mGameButtonLayout.invalidate(); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById, including the ones in setupActionBar
		// and setupButtons.
		super.onCreate(savedInstanceState);

		this.setContentView(ActionBarLayouts.activity_chapter);
		
		Intent intent = getIntent(); 
		// 이전 액티비티로부터 Extra Data를 unpacking 한다. 
		mActivityParam.unpackIntentParam(intent);

		Logger.d("ChapterActivity, onCreate, mActivityParam.mAppLicenceType = " + mActivityParam.mAppLicenceType); 
		Logger.d("ChapterActivity, onCreate, mActivityParam.mAppLicenseStatus = " + mActivityParam.mAppLicenseStatus); 
		Logger.d("ChapterActivity, onCreate, mActivityParam.mProvideInAppPurchase = " + mActivityParam.mProvideInAppPurchase); 
		Logger.d("ChapterActivity, onCreate, mActivityParam.mChapterNo = " + mActivityParam.mChapterNo); 

		// Licence checker 적용
		mLicenseChecker = new LicenseManager(this, mActivityParam.mAppLicenceType,
				mActivityParam.mAppLicenseStatus, mActivityParam.mProvideInAppPurchase); 
		// Product item package를 구성해 놓는다. 
		mLicenseChecker.loadProductItemPackage(); 
		
		// 액션 바 설정 
		setupActionBar(); 
		
		// CoinManager와 광고 정보를 초기화 한다. 
		initCoinAndAd(); 

		// 뷰를 구성한다. 
		mStatusLayout = (ChapterStatusLayout)findViewById(ResourceIds.chapter_status_layout);
		// The status and score views are looked up after initCoinAndAd, and setupButtons (which
		// reads the word counts through getWordCount) is called only after these views are ready.
		mScoreView = (ChapterScore)findViewById(ResourceIds.chapter_score); 
		
		// RespondTime Map 값을 설정한다. 
		RespondTimeStore pref = new RespondTimeStore();
		// The response-time data is synced before it is handed to the status layout and before
		// initChildViews and resetVisibleStatus run on that layout.
		pref.syncData(this); 
		mStatusLayout.setChapterPrefData(pref);
		
		mStatusLayout.initChildViews(); 
		
		// Clear Counter status 
		mStatusLayout.resetVisibleStatus(); 

		// Set up buttons 
		setupButtons(); 

		// If needed, display help message 
		showHelpMessageIfNeeded(); 

		// 챕터 열기 정보를 analytics로 보낸다. 
		Analytics.getInstance(this).logEventOpenChapter(mActivityParam.mChapterNo); 
	}

	/**
	 * Runs after onCreate and again each time the screen returns to view, such as after a game or
	 * the coin screen. The chapter data is loaded before updateCoinStatus, because the needed-coin
	 * count is derived from the word counts that this load refreshes.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		app.util2.Logger.i(TAG, "oStart"); 

		// 챕터 정보를 Load 하고, chapter status 화면 및 버튼들을 re-draw 한다.
		mStatusLayout.loadChapterData(mActivityParam.mChapterNo, 
				mActivityParam.mChapterExtStart, mActivityParam.mChapterExtEnd); 
		// Study records are displayed after loadChapterData so they reflect the chapter and range
		// just loaded; redraw follows to repaint the status layout with them.
		mStatusLayout.displayStudyRecords();
		mStatusLayout.redraw(); 

		// score를 갱신한다. 
		updateBestScore(); 

		// 현재 코인의 상태를 갱신한다. 
		updateCoinStatus(); 
	}


	/**
	 * Only logs the lifecycle event; nothing is saved or released here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		app.util2.Logger.i(TAG, "onStop"); 
	}

}

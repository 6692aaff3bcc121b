/*
 * Shows the outcome of a finished game: it reads score and chapter data from the launching intent,
 * stores the result, and lists it among the saved top scores. onCreate fixes the order: the intent
 * is read first because every later step uses launchParams and currentResult, and views are found
 * before anything is written to them. The top list is loaded before the current result is saved.
 * insertIntoTopResults merges the current game into a copy of that list, gives equal scores a
 * shared rank and tags the current entry so fillRankTable highlights it.
 */
package com.brasatec.eng.libsw.gameresult;

import param.ActivityParam;

import app.learning.GameResult;
import app.learning.GameResultList;
import app.learning.RestudyChapterInfo;
import app.chapterinfo.GameResultStore;
import app.experience.UserExperienceManager;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.common.FontSizes;
import app.timeutil.TimeUtils;
import display.DisplayUtils;
import app.font.Typefaces;
import color.ColorResolver;

import kr.co.pelvatix.voca.BaseActivity;
import app.table.model.TableData;
import app.table.model.TableField;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasatec.eng.libsw.common.table.TextTable;
import com.brasatec.eng.libsw.common.view.button.ColoredButton;
import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.gameresult.display.ResultDisplayScore;
import com.brasatec.eng.libsw.gameresult.display.ResultDisplayScoreSub;

import java.util.Locale;

public class GameResultActivity extends BaseActivity
{
	// class -----------------------------------------------
	// end of class ----------------------------------------




	// constants, static member variables ------------------
	// end of constants, static member variables -----------




	// member variables ------------------------------------
	private ShapeImageButton snsShareButton;	// sns share button
	private TextTable rankTable;		// data table
	private ResultDisplayScore scoreDisplay;	// main score display
	private ResultDisplayScoreSub scoreSubDisplay;
	private ColoredButton closeButton;
	/**
	 * Filled from the launching intent by readIntentParams; every later step reads it.
	 */
	private ActivityParam launchParams = new ActivityParam();	// launch params
	/**
	 * Built from launchParams, then saved, ranked and tagged as the highlighted row.
	 */
	private GameResult currentResult = new GameResult();	// currently played game result
	/**
	 * If the store returns null, fillRankTable leaves the table unfilled.
	 */
	private GameResultList topResults;
	// end of member varialbes ------------------------------





	// constructor & initializer ----------------------------
	// end of constructor & initializer ---------------------



	// getter & setter --------------------------------------
	// end of getter & setter -------------------------------



	// overrided methods ------------------------------------
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// The layout must be set before findViews looks up its views.
		setContentView(ActionBarLayouts.activity_game_result);	// load xml

		// read intent param
		readIntentParams();

		// find views from xml resource
		findViews();

		// top game results
		loadTopResults();

		// Saved after the top list was read, and before calculateCurrentRank asks the store for a
		// rank.
		saveGameResult();

		updateScoreDisplay();

		fillRankTable();

		// Runs last, after the result screen is fully filled.
		runLicenseAction();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}
	// end of overrided methods -----------------------------





	// others methods ---------------------------------------
	// calculate current game's rank
	private int calculateCurrentRank()
	{
		// The store is asked for the rank of this score after the current game was saved.
		GameResultStore resultStore = new GameResultStore(this);
		int rank = resultStore.calculateRank(currentResult.getScore());
		return rank;
	}

	private void updateScoreDisplay()
	{
		scoreDisplay.setScore(currentResult.getScore());
		scoreDisplay.setStarCount(launchParams.mStarCount);

		// The word launch, hit and miss counts are passed in that order.
		scoreSubDisplay.setScoreSubData(launchParams.mWordLaunch
				, launchParams.mWordHit
				, launchParams.mWordMiss);
	}

	private void runLicenseAction()
	{
		// The helper gets the license type, license status and in-app purchase flag from the
		// launch parameters.
		UserExperienceManager experienceManager
				= UserExperienceManager.newInstance(this, launchParams.mAppLicenceType
				, launchParams.mAppLicenseStatus
				, launchParams.mProvideInAppPurchase
		);
		experienceManager.doProperAction();
	}

	/**
	 * read & store launch parameters
	 */
	private void readIntentParams() {
		Intent intent = getIntent();
		launchParams.unpackIntentParam(intent);

		// Copies the intent values into currentResult, which is later saved and shown in the
		// table.
		currentResult.setScore(launchParams.mGameScore);
		currentResult.setDate(launchParams.mGameDate);
		currentResult.setChapterNo(launchParams.mChapterNo);
		currentResult.setRestudyStartChapterNo(launchParams.mChapterExtStart);
		currentResult.setRestudyEndChapterNo(launchParams.mChapterExtEnd);

		// The action bar is set here because its title depends on the chapter values just read.
		setupActionBar(launchParams.mChapterNo
				, launchParams.mChapterExtStart
				, launchParams.mChapterExtEnd);
	}

	/**
	 * find view from xml & setup their's position & listener
	 */
	private void findViews()
	{
		rankTable = (TextTable)findViewById(ResourceIds.game_result_rank);
		scoreDisplay = (ResultDisplayScore)findViewById(ResourceIds.game_result_score);
		scoreSubDisplay = (ResultDisplayScoreSub)findViewById(ResourceIds.game_result_score_sub);
		snsShareButton = (ShapeImageButton)findViewById(ResourceIds.game_result_sns_share);
		snsShareButton.setShapeType(ShapeImageButton.ShapeType.Circle, -1);
		snsShareButton.setButtonImage(DrawableIds.ic_sns_share);


		// set close button
		closeButton = (ColoredButton)findViewById(ResourceIds.game_result_close);
		closeButton.setBackgroundColor(ColorResolver.getColor(this, ColorRes.homeBkButtonRestudy));
		closeButton.setTopColor(ColorResolver.getColor(this, ColorRes.homeBkButtonRestudyTop), DisplayUtils.dpToPx(this, 1f), 0, 0);

		closeButton.setButtonContents(1
				, null
				, getString(StringRes.in_app_display_result_button_close)
				, ColorResolver.getColor(this, ColorRes.homeTextButtonRestart)
				, FontSizes.getFontSizeChapterMainButton(this)
				, Typefaces.get(this, "fonts/NotoSans-Regular.ttf")
				, null
				, 0
				, 0
				, null);

		// Listeners are attached only after both buttons have been found.
		setButtonListener();
	}

	/**
	 * Set action bar and its colors
	 * When chapterNo > 0 -> normal chapter : display only chapter title
	 * When chapterNo == 0 -> restudy chapter : display extended start & end chapter title
	 * When chapterNo == {@link RestudyChapterInfo#CHAPTER_NO_BOOKMARK} -> restudy chapter : display "bookmark" title
	 * @param chapterNo
	 * @param extStart
	 * @param extEnd
	 */
	private void setupActionBar(int chapterNo, int extStart, int extEnd) {
		String title = getString(StringRes.title_action_bar);
		String subTitle = null;

		if(chapterNo == 0) {
			// Restudy range, e.g. start 3 and end 7 give the subtitle "3~7".
			subTitle = Integer.toString(extStart) + "~" + Integer.toString(extEnd);
		} else if(chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
			// The bookmark case replaces the title and shows no subtitle.
			title = "bookmark";
		} else {
			subTitle = Integer.toString(chapterNo);
		}

		initActionTitleBar(ActionBarLayouts.actionbar_other
				, ResourceIds.action_other_title_text
				, ResourceIds.action_other_layout
				, title
				, ColorResolver.getColor(this, ColorRes.resultTextTitleMain)

				, subTitle
				, ColorResolver.getColor(this, ColorRes.resultTextTitleSub)
				, false
				, null
				, ActionTitleView.ImagePosition.Right
				, ColorResolver.getColor(this, ColorRes.resultBkTitle)
				, ColorResolver.getColor(this, ColorRes.resultBkTitleBottomUp)
				, ColorResolver.getColor(this, ColorRes.resultBkTitleBottomDown));

		// The back button closes the screen, the same as the close button.
		setActionClickListener(ResourceIds.action_other_back_button, new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setActionImage(ResourceIds.action_other_back_button, DrawableIds.ic_back);
	}


	/**
	 * Insert current game result to top game results
	 * @param topResults Top game result list
	 * @param currentResult currently game played
	 * @return new top game result list
	 */
	private GameResultList insertIntoTopResults(GameResultList topResults, GameResult currentResult)
	{
		// add tag to current game
		final int TAG_CURRENT_RESULT = 1;
		// A tag above 0 is what fillRankTable uses to highlight a row.
		currentResult.setTag(TAG_CURRENT_RESULT);
		GameResultList resultList = new GameResultList();
		int totalCount = topResults.getCount();
		// Leaves one slot for the current game; e.g. with a display count of 10 and 12 stored
		// results, only 9 are copied.
		if(totalCount >= GameResultList.TOP_RANK_DISPLAY_COUNT)
			totalCount = GameResultList.TOP_RANK_DISPLAY_COUNT - 1;

		// copy original top game result list
		for(int i = 0; i < totalCount; i++) {
			GameResult result = topResults.getGameResult(i);
			resultList.addGameResult(result);
		}

		boolean currentInserted = false;
		for(int i = 0; i < totalCount; i++) {
			GameResult result = resultList.getGameResult(i);
			// The current game goes before the first result whose score it meets or beats, so on a
			// tie it ranks above the older entry.
			if(currentResult.getScore() >= result.getScore()) {
				resultList.insertGameResult(currentResult, i);
				currentInserted = true;
				break;
			}
		}

		// update rank of game result with same score
		totalCount = resultList.getCount();
		// -1 marks that no score has been seen yet; the first result then takes its own score.
		int previousScore = -1;
		int rank = 1;
		for (int i = 0; i < totalCount; i++) {
			GameResult result = resultList.getGameResult(i);
			if(previousScore == -1) {
				previousScore = result.getScore();
			}

			// Equal scores share a rank and the next distinct score skips ahead: scores 900, 800,
			// 800, 700 get ranks 1, 2, 2, 4.
			if(result.getScore() == previousScore) {
				result.setRank(rank);
			} else {
				rank = i + 1;
				result.setRank(rank);
			}
			previousScore = result.getScore();
		}

		// An appended result gets its rank from the store, because the ranking loop above has
		// already run.
		if(!currentInserted) {
			// if score of current game is smaller than min value of top scores
			// we should add current game to the last of result list
			currentResult.setRank(calculateCurrentRank());
			resultList.addGameResult(currentResult);
		}
		return resultList;
	}

	/**
	 * fill score table with top data and current game result
	 */
	private boolean fillRankTable()
	{
		if(topResults == null)
			return false;

		// The table is cleared before fields and rows are added, so nothing from an earlier fill
		// is left.
		rankTable.reset();

		// create table fields
		addRankTableFields();

		// insert current game result into table
		GameResultList resultList = insertIntoTopResults(topResults, currentResult);

		// insert data set to table
		int totalCount = resultList.getCount();
		for(int i = 0; i < totalCount; i++)
		{
			GameResult result = resultList.getGameResult(i);
			TableData data = new TableData();
			// The rank becomes the row name; the values that follow must match the field order
			// from addRankTableFields.
			data.setName(Integer.toString(result.getRank()));
			data.addData(String.format(Locale.US, "%,d", result.getScore()));

			int chapterNo = result.getChapterNo();
			// Chapter 0 shows the restudy range, the bookmark chapter shows "BM", and others show
			// the number.
			if(chapterNo == 0) {
				// restudy mode
				int startChapterNo = result.getRestudyStartChapterNo();
				int endChapterNo = result.getRestudyEndChapterNo();
				data.addData(startChapterNo + "~" + endChapterNo);
			} else if(chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
				data.addData("BM");
			} else {
				data.addData(chapterNo);
			}
			data.addData(TimeUtils.toDateString(result.getDate(), true));
			// Only the current game carries a positive tag, so only its row is highlighted.
			if(result.getTag() > 0)
				data.setHighlight(true);

			rankTable.addTableData(data);
		}

		totalCount = rankTable.getTableDataSize();
		// Pads with dummy rows up to the display count; e.g. 4 result rows and a count of 10 add 6
		// dummy rows.
		if(totalCount < GameResultList.TOP_RANK_DISPLAY_COUNT) {
			for(int i = totalCount; i < GameResultList.TOP_RANK_DISPLAY_COUNT; i++) {
				TableData tableData = new TableData();
				tableData.setDummy(true);
				rankTable.addTableData(tableData);
			}
		}

		return true;
	}

	private void addRankTableFields()
	{
		// Header and data colours are resolved once and shared by all four fields.
		final int dataBkColor = ColorResolver.getColor(this, ColorRes.resultTextRankData);
		final int nameColor = ColorResolver.getColor(this, ColorRes.resultTextRankName);
		final int dataColor = ColorResolver.getColor(this, ColorRes.resultTextRankName);
		final int highlightColor = ColorResolver.getColor(this, ColorRes.resultTextRankDataHighlight);

		// The weights go to the Rank, Score, Chap. and Date fields, in that order.
		final float rankWeight = 1f;
		final float scoreWeight = 2f;
		final float levelWeight = 1f;
		final float dateWeight = 1.5f;
		// Fields are added in the same order as the data values in fillRankTable: rank, score,
		// chapter, date.
		TableField field = new TableField();
		field.setWeight(rankWeight);
		field.setFieldName("Rank");
		field.setColorField(dataBkColor);
		field.setColorFieldData(nameColor);
		field.setColorFieldDataHighlight(highlightColor);
		field.setFontSizeField(FontSizes.getFontSizeGameResultFieldName(this));
		field.setFontSizeFieldData(FontSizes.getFontSizeGameResultDataName(this));
		field.setFontSizeFieldDataHighlight(FontSizes.getFontSizeGameResultDataName(this));
		rankTable.addTableField(field);

		field = new TableField();
		field.setWeight(scoreWeight);
		field.setFieldName("Score");
		field.setColorField(dataBkColor);
		field.setColorFieldData(dataColor);
		field.setColorFieldDataHighlight(highlightColor);
		field.setFontSizeField(FontSizes.getFontSizeGameResultFieldName(this));
		field.setFontSizeFieldData(FontSizes.getFontSizeGameResultDataValue(this));
		field.setFontSizeFieldDataHighlight(FontSizes.getFontSizeGameResultDataValue(this));
		rankTable.addTableField(field);

		field = new TableField();
		field.setWeight(levelWeight);
		field.setFieldName("Chap.");
		field.setColorField(dataBkColor);
		field.setColorFieldData(dataColor);
		field.setColorFieldDataHighlight(highlightColor);
		field.setFontSizeField(FontSizes.getFontSizeGameResultFieldName(this));
		field.setFontSizeFieldData(FontSizes.getFontSizeGameResultDataValue(this));
		field.setFontSizeFieldDataHighlight(FontSizes.getFontSizeGameResultDataValue(this));
		rankTable.addTableField(field);

		field = new TableField();
		field.setWeight(dateWeight);
		field.setFieldName("Date");
		field.setColorField(dataBkColor);
		field.setColorFieldData(dataColor);
		field.setColorFieldDataHighlight(highlightColor);
		field.setFontSizeField(FontSizes.getFontSizeGameResultFieldName(this));
		field.setFontSizeFieldData(FontSizes.getFontSizeGameResultDataValue(this));
		field.setFontSizeFieldDataHighlight(FontSizes.getFontSizeGameResultDataValue(this));
		rankTable.addTableField(field);
	}

	/**
	 * Load top game results.
	 */
	private void loadTopResults()
	{
		GameResultStore resultStore = new GameResultStore(this);
		// Read before saveGameResult runs in onCreate, so the list is taken before the current
		// result is stored.
		topResults = resultStore.getTopGameResult();
	}

	/**
	 * Store game result
	 */
	private void saveGameResult() {
		GameResultStore resultStore = new GameResultStore(this);
		// A new store object is made for each access; none is kept in a field.
		resultStore.addGameResult(currentResult);
	}

	/**
	 * Emit sns sharing message
	 */
	private void shareResult() {
		// Sharing only happens when both the message and the URL were given by the launcher.
		if(launchParams.mSnsShareMessage != null
				&& launchParams.mSnsShareUrl != null)
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The message goes in the subject and the URL in the body text.
			intent.putExtra(Intent.EXTRA_SUBJECT, launchParams.mSnsShareMessage);
			intent.putExtra(Intent.EXTRA_TEXT, launchParams.mSnsShareUrl);
			intent.setType("text/plain");
			// A chooser lets the user pick the app that receives the text.
			startActivity(Intent.createChooser(intent, "Share App"));
		}
	}

	public void setButtonListener()
	{
		// The share button only calls shareResult; the close button finishes the activity.
		snsShareButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				shareResult();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	// end of others methods --------------------------------
}

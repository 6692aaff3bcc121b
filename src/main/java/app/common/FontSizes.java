/*
 * Turns one cached screen height into integer text and image sizes for the app's screens. Each
 * getter multiplies the height from getScreenHeight by a fixed factor and casts the product to
 * int. Most factors are multiples of FONT_FACTOR_BASE, and a few are literals that do not follow
 * it. The getters share only the static height cache. That cache is filled by the first call that
 * finds it zero or negative and is then kept. No call order is needed, but the first call must
 * pass a Context that DisplayUtils can measure.
 */
package app.common;

import android.content.Context;

import display.DisplayUtils;

public class FontSizes {
    /**
     * Every factor written as FONT_FACTOR_BASE times a number scales with it, so changing this one
     * value resizes most text; for a cached height of 1920 it gives 1920 × 0.030 = 57.6, truncated
     * to 57.
     */
    public static final float FONT_FACTOR_BASE = 0.030f;

    public static final float FONT_FACTOR_ACTION_BAR_TITLE = 0.028f;
    /**
     * An alias, not a second number: the action bar subtitle always has the title's size and
     * changes with it.
     */
    public static final float FONT_FACTOR_ACTION_BAR_TITLE_SUB = FONT_FACTOR_ACTION_BAR_TITLE;

    public static final float FONT_FACTOR_SPLASH_TITLE = 0.035f;
    /**
     * 0.035 × 0.85 = 0.02975 of the height; at 1920 that is 57.12, so 57, against 67 for the
     * splash title.
     */
    public static final float FONT_FACTOR_SPLASH_TITLE_SUB = FONT_FACTOR_SPLASH_TITLE * 0.85f;

    /**
     * Among the home factors the chapter number is the largest, at 1.8 × base = 0.054, which gives
     * 103 at a height of 1920; the other home factors lie between 0.6 and 0.88 of the base.
     */
    public static final float FONT_FACTOR_HOME_CHAPTER_NUM = FONT_FACTOR_BASE * 1.8f;
    public static final float FONT_FACTOR_HOME_CHAPTER = FONT_FACTOR_BASE * 0.65f;
    public static final float FONT_FACTOR_HOME_CHAPTER_DATE = FONT_FACTOR_BASE * 0.7f;
    public static final float FONT_FACTOR_HOME_MAIN_BUTTON = FONT_FACTOR_BASE * 0.88f;
    public static final float FONT_FACTOR_HOME_MAIN_BUTTON_SUMMARY = FONT_FACTOR_BASE * 0.66f;
    public static final float FONT_FACTOR_HOME_SCORE = FONT_FACTOR_BASE * 0.6f;
    public static final float FONT_FACTOR_HOME_SCORE_VALUE = FONT_FACTOR_BASE * 0.8f;
    public static final float FONT_FACTOR_HOME_MEM_RATE = FONT_FACTOR_BASE * 0.6f;
    public static final float FONT_FACTOR_HOME_MEM_RATE_VALUE = FONT_FACTOR_BASE * 0.85f;
    public static final float FONT_FACTOR_HOME_SPECIAL_OFFER = FONT_FACTOR_BASE * 0.85f;
    public static final float FONT_FACTOR_HOME_SPECIAL_OFFER_SUMMARY = FONT_FACTOR_HOME_SPECIAL_OFFER;

    public static final float FONT_FACTOR_CHAPTER_MAIN_BUTTON = FONT_FACTOR_BASE * 0.8536f;

    public static final float FONT_FACTOR_STUDY_BOX_NUM = FONT_FACTOR_BASE * 0.8f;
    public static final float FONT_FACTOR_STUDY_TARGET_WORD = FONT_FACTOR_BASE * 1.63f;
    /**
     * MEANING and MEANING_LONG feed getFontSizeStudyMeaning, where the long factor is the smaller
     * one; pronunciation and example repeat these two multipliers as separate constants, so each
     * can be changed without the others.
     */
    public static final float FONT_FACTOR_STUDY_MEANING = FONT_FACTOR_BASE * 0.9943f;
    public static final float FONT_FACTOR_STUDY_MEANING_LONG = FONT_FACTOR_BASE * 0.9128f;
    public static final float FONT_FACTOR_STUDY_PRONUNCIATION = FONT_FACTOR_BASE * 0.9943f;
    public static final float FONT_FACTOR_STUDY_EXAMPLE = FONT_FACTOR_BASE * 0.9128f;
    /**
     * Image factors are applied exactly like font factors and give an image size instead of a text
     * size: 0.25 × 1920 = 480 here, and the game image factor 0.24 gives 460.
     */
    public static final float IMAGE_FACTOR_STUDY_WORD_IMAGE = 0.25f;

    public static final float FONT_FACTOR_GAME_SCORE_DESC = FONT_FACTOR_BASE * 0.7020f;
    public static final float FONT_FACTOR_GAME_SCORE = FONT_FACTOR_BASE * 1.1700f;
    public static final float FONT_FACTOR_GAME_APPEARED = FONT_FACTOR_BASE * 0.7020f;
    public static final float FONT_FACTOR_GAME_MEANING = FONT_FACTOR_BASE * 0.9780f;
    public static final float FONT_FACTOR_GAME_MEANING_LONG = FONT_FACTOR_BASE * 0.8965f;
    public static final float FONT_FACTOR_GAME_STAR_NUM = FONT_FACTOR_BASE * 0.8775f;
    /**
     * The coin sizes are built on FONT_FACTOR_GAME_COIN_BASE, which equals the base, so the whole
     * coin group can be rescaled apart from other text by changing this one line.
     */
    public static final float FONT_FACTOR_GAME_COIN_BASE = FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_COIN_COUNT_NAME = FONT_FACTOR_GAME_COIN_BASE * 1.12f;
    public static final float FONT_FACTOR_GAME_COIN_COUNT = FONT_FACTOR_GAME_COIN_BASE * 1.40f;
    public static final float FONT_FACTOR_GAME_COIN_DESC = FONT_FACTOR_GAME_COIN_BASE * 0.80f;
    public static final float IMAGE_FACTOR_GAME_WORD_IMAGE = 0.24f;

    /**
     * The AB target, opponent and hit-score factors are aliases of FONT_FACTOR_GAME_MEANING, so
     * all three sizes stay equal to the short game meaning size.
     */
    public static final float FONT_FACTOR_GAME_AB_TARGET_WORD = FONT_FACTOR_GAME_MEANING;
    public static final float FONT_FACTOR_GAME_AB_OPPONENT_WORD = FONT_FACTOR_GAME_MEANING;
    public static final float FONT_FACTOR_GAME_MEANING_AB = FONT_FACTOR_GAME_MEANING * 0.85f;
    /**
     * This literal equals FONT_FACTOR_GAME_MEANING_LONG × 0.85 (0.026895 × 0.85 = 0.02286075),
     * matching how MEANING_AB follows MEANING, but it does not follow the base.
     */
    public static final float FONT_FACTOR_GAME_MEANING_AB_LONG = 0.02286075f;
    public static final float FONT_FACTOR_GAME_AB_HIT_SCORE = FONT_FACTOR_GAME_MEANING;

    /**
     * 0.92 × 0.030 = 0.0276 of the height, which gives 52 at 1920 after the fraction is dropped.
     */
    public static final float FONT_FACTOR_GAME_TALDAVAN_ITEM = 0.92f * FONT_FACTOR_BASE;
    /**
     * This literal equals the taldavan item factor × 0.85 (0.0276 × 0.85 = 0.02346). It does not
     * follow the base.
     */
    public static final float FONT_FACTOR_GAME_TALDAVAN_ITEM_SUB = 0.02346f;
    /**
     * The stress factor is 1.05 × base = 0.0315, larger than the plain item factor; at 1920 it
     * gives 60, against 52.
     */
    public static final float FONT_FACTOR_GAME_TALDAVAN_ITEM_STRESS = 1.05f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_TALDAVAN_HEADER = 0.82f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_TALDAVAN_FOOTER = 0.78f * FONT_FACTOR_BASE;

    public static final float FONT_FACTOR_GAME_RESULT_DATA_NAME = 0.80f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_RESULT_DATA_VALUE = 0.80f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_RESULT_FIELD_NAME = 0.80f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_GAME_RESULT_MAIN_BUTTON = 0.88f * FONT_FACTOR_BASE;

    /**
     * These four chapter game factors are plain literals, so changing FONT_FACTOR_BASE leaves them
     * unchanged; 0.042 gives 80 at a height of 1920.
     */
    public static final float FONT_FACTOR_CHAPTER_GAME_SCORE = 0.042f;
    public static final float FONT_FACTOR_CHAPTER_GAME_COIN_COUNT = 0.0315f;
    public static final float FONT_FACTOR_CHAPTER_GAME_COIN_COUNT_NEEDED = 0.023559362f;
    public static final float FONT_FACTOR_CHAPTER_GAME_SCORE_NAME = 0.029399998f;

    public static final float FONT_FACTOR_TABLE_FIELD_NAME = FONT_FACTOR_BASE * 0.70f;
    public static final float FONT_FACTOR_TABLE_STATUS_ATTR = FONT_FACTOR_BASE * 0.55f;
    public static final float FONT_FACTOR_TABLE_DATA_NAME_ID = FONT_FACTOR_BASE * 0.850f;
    /**
     * This literal does not follow the base; FONT_FACTOR_TABLE_DATA_NAME_DATE below aliases it, so
     * date names and description names always have the same size.
     */
    public static final float FONT_FACTOR_TABLE_DATA_NAME_DESC = 0.019125f;
    public static final float FONT_FACTOR_TABLE_FIELD_DESC = FONT_FACTOR_BASE * 0.55f;
    public static final float FONT_FACTOR_TABLE_DATA_NAME_DATE = FONT_FACTOR_TABLE_DATA_NAME_DESC;
    public static final float FONT_FACTOR_TABLE_DATA_VALUE = FONT_FACTOR_BASE * 0.850f;
    public static final float FONT_FACTOR_TABLE_COMMENT = FONT_FACTOR_BASE * 0.6f;

    /**
     * The chart axis factors are literals; the description factor equals the ID factor × 0.75
     * (0.0225 × 0.75 = 0.016875), and the date factor aliases the description factor.
     */
    public static final float FONT_FACTOR_CHART_X_VALUE_ID = 0.022499999f;
    public static final float FONT_FACTOR_CHART_X_VALUE_DESC = 0.016874999f;
    public static final float FONT_FACTOR_CHART_X_VALUE_DATE = FONT_FACTOR_CHART_X_VALUE_DESC;
    public static final float FONT_FACTOR_CHART_Y_VALUE = 0.018000001f;
    /**
     * Item attribute, comment and no-data text reuse the table factors, so chart and table text
     * resize together.
     */
    public static final float FONT_FACTOR_CHART_ITEM_ATTR = FONT_FACTOR_TABLE_STATUS_ATTR;
    public static final float FONT_FACTOR_CHART_COMMENT = FONT_FACTOR_TABLE_COMMENT;
    public static final float FONT_FACTOR_CHART_NO_DATA_MESSAGE = FONT_FACTOR_TABLE_COMMENT;

    public static final float FONT_FACTOR_STORE_OFFER_BUY_BUTTON_PRICE = 0.90f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_BUY_BUTTON_TITLE = 0.90f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_FOOTER_MESSAGE = 0.8f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_HEADER_TITLE = 1.20f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_HEADER_SUMMARY = 0.80f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_FOOTER_TIME_LEFT = 0.85f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_FOOTER_TIME_LEFT_VALUE = 0.90f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_DESC_PRODUCT_TITLE = FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_DESC_OFFERED_PRICE = 0.90f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_DESC_REGULAR_PRICE = 0.85f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_OFFER_DESC_DISCOUNT_RATE = FONT_FACTOR_BASE * 1.1f;
    public static final float FONT_FACTOR_STORE_QUEST_DESC_MESSAGE = FONT_FACTOR_BASE * 0.8f;
    public static final float FONT_FACTOR_STORE_OFFER_BASE = FONT_FACTOR_BASE;

    /**
     * Product header, summary and footer are literals independent of the base; summary and footer
     * hold the same value, 0.022632, as two separate constants.
     */
    public static final float FONT_FACTOR_STORE_PRODUCT_HEADER = 0.024012f;
    public static final float FONT_FACTOR_STORE_PRODUCT_TITLE = 0.92f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_PRODUCT_PRICE = 0.92f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_STORE_PRODUCT_SUMMARY = 0.022632f;
    public static final float FONT_FACTOR_STORE_PRODUCT_FOOTER = 0.022632f;

    /**
     * 1.2 × base = 0.036, so recognized text is 69 at 1920, the same as the store offer header
     * title.
     */
    public static final float FONT_FACTOR_RECOGNIZED_TEXT = 1.20f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_RECOGNIZED_TEXT_CONFIDENCE = 0.84f * FONT_FACTOR_BASE;
    public static final float FONT_FACTOR_RECOGNIZED_TEXT_META = 0.84f * FONT_FACTOR_BASE;

    /**
     * These spacing multipliers are dimensionless and are not multiplied by the screen height in
     * this class; the size of a spacing depends on the value a caller multiplies them by.
     */
    public static final float SPACE_FACTOR_VERTICAL_MULTILINE_SPACING = 0.83f;
    public static final float SPACE_FACTOR_HORIZONTAL_TITLE_LARGE = 0.70f;
    public static final float SPACE_FACTOR_HORIZONTAL_TITLE_MEDIUM = 0.50f;
    public static final float SPACE_FACTOR_HORIZONTAL_TITLE_SMALL = 0.30f;
    public static final float SPACE_FACTOR_HORIZONTAL_DESC_LARGE = 0.30f;
    public static final float SPACE_FACTOR_HORIZONTAL_DESC_MEDIUM = 0.20f;
    public static final float SPACE_FACTOR_HORIZONTAL_DESC_SMALL = 0.10f;
    public static final float SPACE_FACTOR_VERTICAL_DESC_LARGE = 0.10f;
    public static final float SPACE_FACTOR_VERTICAL_DESC_MEDIUM = 0.00f;
    /**
     * This value is negative, so any product with it is negative, while the MEDIUM vertical value
     * always gives zero.
     */
    public static final float SPACE_FACTOR_VERTICAL_DESC_SMALL = -0.10f;

    // screen height scaled to a 1920x1080 ratio; loaded lazily on first use
    private static Integer sScreenHeightCache = 0;

    /**
     * Loads the height only while the cache is zero or negative. Once a positive value is stored,
     * it is kept for the life of the process and the context argument is ignored, so a later call
     * with a different Context returns the same height. If the load yields zero, every size is
     * zero and the next call tries again.
     */
    private static int getScreenHeight(Context context) {
        if (sScreenHeightCache <= 0) {
            loadScreenHeight(context);
        }

        return sScreenHeightCache;
    }

    /**
     * A static synchronized method locks the FontSizes class, so two loads never store into the
     * cache at the same moment; each load overwrites the stored value without comparing it to the
     * old one.
     */
    synchronized private static void loadScreenHeight(Context context) {
        sScreenHeightCache = DisplayUtils.getScreenHeightIn1920x1080ratio(context);
    }

    /**
     * Every getter follows this pattern: height × factor in float arithmetic, then an int cast
     * that drops the fraction toward zero; at 1920 the splash title is 67.2, returned as 67.
     */
    public static int getFontSizeSplashTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_SPLASH_TITLE);
    }

    public static int getFontSizeSplashTitleSub(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_SPLASH_TITLE_SUB);
    }

    public static int getFontSizeActionBarTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_ACTION_BAR_TITLE);
    }

    public static int getFontSizeActionBarTitleSub(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_ACTION_BAR_TITLE_SUB);
    }

    /**
     * Works from the already truncated title size using integer division: 1920 × 0.028 = 53.76
     * gives 53, then 53 × 2 / 5 = 106 / 5 = 21, so the outer cast changes nothing.
     */
    public static int getTextSpaceActionBarTitle(Context context) {
        return (int) (getFontSizeActionBarTitle(context) * 2 / 5);
    }

    /**
     * At 1920: 0.054 × 1920 = 103.68, returned as 103.
     */
    public static int getFontSizeHomeChapterNum(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_CHAPTER_NUM);
    }

    public static int getFontSizeHomeChapter(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_CHAPTER);
    }

    public static int getFontSizeHomeChapterDate(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_CHAPTER_DATE);
    }

    public static int getFontSizeHomeMainButton(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_MAIN_BUTTON);
    }

    public static int getFontSizeHomeMainButtonSummary(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_MAIN_BUTTON_SUMMARY);
    }

    public static int getFontSizeHomeScore(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_SCORE);
    }

    public static int getFontSizeHomeScoreValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_SCORE_VALUE);
    }

    public static int getFontSizeHomeMemRate(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_MEM_RATE);
    }

    public static int getFontSizeHomeMemRateValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_MEM_RATE_VALUE);
    }

    public static int getFontSizeHomeSpecialOffer(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_SPECIAL_OFFER);
    }

    public static int getFontSizeHomeSpecialOfferSummary(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_HOME_SPECIAL_OFFER_SUMMARY);
    }

    public static int getFontSizeChapterMainButton(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHAPTER_MAIN_BUTTON);
    }

    public static int getFontSizeStudyBoxNum(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_BOX_NUM);
    }

    public static int getFontSizeStudyTargetWord(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_TARGET_WORD);
    }

    /**
     * isLong selects the smaller factor: at 1920 the normal meaning is 57 (0.029829 × 1920 =
     * 57.27) and the long meaning is 52 (0.027384 × 1920 = 52.58).
     */
    public static int getFontSizeStudyMeaning(Context context, boolean isLong) {
        if (isLong) {
            return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_MEANING_LONG);
        } else {
            return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_MEANING);
        }
    }

    public static int getFontSizeStudyPronunciation(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_PRONUNCIATION);
    }

    public static int getFontSizeStudyExample(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STUDY_EXAMPLE);
    }

    /**
     * Uses the same cached height as the fonts, so the word image keeps a fixed share of the
     * screen height: 480 at 1920.
     */
    public static int getImageSizeStudyWordImage(Context context) {
        return (int) (getScreenHeight(context) * IMAGE_FACTOR_STUDY_WORD_IMAGE);
    }

    public static int getFontSizeGameScoreDesc(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_SCORE_DESC);
    }

    public static int getFontSizeGameScore(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_SCORE);
    }

    public static int getFontSizeGameAppeared(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_APPEARED);
    }

    /**
     * isLong again selects the smaller factor: at 1920 the normal size is 56 (0.02934 × 1920 =
     * 56.33) and the long size is 51 (0.026895 × 1920 = 51.64).
     */
    public static int getFontSizeGameMeaning(Context context, boolean isLong) {
        if (isLong) {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_MEANING_LONG);
        } else {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_MEANING);
        }
    }

    public static int getFontSizeGameStarNum(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_STAR_NUM);
    }

    public static int getFontSizeGameCoinCountName(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_COIN_COUNT_NAME);
    }

    /**
     * The coin count is the largest coin text, at 1.4 × coin base = 0.042, giving 80 at 1920,
     * against 64 for the coin name and 46 for the description.
     */
    public static int getFontSizeGameCoinCount(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_COIN_COUNT);
    }

    public static int getFontSizeGameCoinDesc(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_COIN_DESC);
    }

    public static int getImageSizeGameWordImage(Context context) {
        return (int) (getScreenHeight(context) * IMAGE_FACTOR_GAME_WORD_IMAGE);
    }

    /**
     * The target, opponent and hit-score getters read factors that alias the same value, so these
     * three getters always return the same size.
     */
    public static int getFontSizeGameAbTargetWord(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_AB_TARGET_WORD);
    }

    public static int getFontSizeGameAbOpponentWord(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_AB_OPPONENT_WORD);
    }

    public static int getFontSizeGameAbHitScore(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_AB_HIT_SCORE);
    }

    /**
     * Same long/short choice as getFontSizeGameMeaning, scaled by 0.85: at 1920 the normal size is
     * 47 (0.024939 × 1920 = 47.88) and the long size is 43 (0.02286075 × 1920 = 43.89).
     */
    public static int getFontSizeGameMeaningAB(Context context, boolean isLong) {
        if (isLong) {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_MEANING_AB_LONG);
        } else {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_MEANING_AB);
        }
    }

    /**
     * isStress selects the larger factor, the reverse of the isLong flags: 60 at 1920 when
     * stressed, 52 otherwise.
     */
    public static int getFontSizeGameTaldavanItem(Context context, boolean isStress) {
        if (isStress) {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_TALDAVAN_ITEM_STRESS);
        } else {
            return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_TALDAVAN_ITEM);
        }
    }

    /**
     * The factor is a literal, so at a height of 1920 this size stays 45 (0.02346 × 1920 = 45.04)
     * even if the base changes.
     */
    public static int getFontSizeGameTaldavanItemSub(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_TALDAVAN_ITEM_SUB);
    }

    /**
     * The header factor, 0.82 × base, gives 47 at 1920; the footer getter below, at 0.78 × base,
     * gives 44 (44.93 truncated).
     */
    public static int getFontSizeGameTaldavanHeader(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_TALDAVAN_HEADER);
    }

    public static int getFontSizeGameTaldavanFooter(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_TALDAVAN_FOOTER);
    }


    /**
     * Data name, data value and field name hold 0.80 × base as three separate constants, so each
     * gives 46 at 1920 until one of them is changed.
     */
    public static int getFontSizeGameResultDataName(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_RESULT_DATA_NAME);
    }

    public static int getFontSizeGameResultDataValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_RESULT_DATA_VALUE);
    }

    public static int getFontSizeGameResultFieldName(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_RESULT_FIELD_NAME);
    }

    /**
     * 0.88 × base is the same multiple as the home main button, so both sizes are 50 at 1920
     * (50.69 truncated).
     */
    public static int getFontSizeGameResultMainButton(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_GAME_RESULT_MAIN_BUTTON);
    }


    public static int getFontSizeChapterGameScore(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHAPTER_GAME_SCORE);
    }

    public static int getFontSizeChapterGameCoinCount(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHAPTER_GAME_COIN_COUNT);
    }

    /**
     * The factor is a literal: 0.023559362 × 1920 = 45.23, returned as 45.
     */
    public static int getFontSizeChapterGameCoinCountNeeded(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHAPTER_GAME_COIN_COUNT_NEEDED);
    }

    public static int getFontSizeChapterGameScoreName(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHAPTER_GAME_SCORE_NAME);
    }

    /**
     * 0.70 × base = 0.021 of the height, which gives 40 at 1920.
     */
    public static int getFontSizeTableFieldName(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_FIELD_NAME);
    }

    /**
     * The status attribute factor is 0.55 × base = 0.0165, giving 31 at 1920;
     * getFontSizeChartItemAttr reads the same value through its alias.
     */
    public static int getFontSizeTableStatusAttr(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_STATUS_ATTR);
    }

    public static int getFontSizeTableDataNameId(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_DATA_NAME_ID);
    }

    public static int getFontSizeTableDataNameDesc(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_DATA_NAME_DESC);
    }

    public static int getFontSizeTableFieldDesc(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_FIELD_DESC);
    }

    /**
     * Reads the alias of the description factor, so it always returns what
     * getFontSizeTableDataNameDesc returns: 36 at 1920 (0.019125 × 1920 = 36.72).
     */
    public static int getFontSizeTableDataNameDate(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_DATA_NAME_DATE);
    }

    public static int getFontSizeTableDataValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_DATA_VALUE);
    }

    public static int getFontSizeTableComment(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_TABLE_COMMENT);
    }

    /**
     * 0.022499999 × 1920 = 43.19, returned as 43.
     */
    public static int getFontSizeChartXValueID(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_X_VALUE_ID);
    }

    public static int getFontSizeChartXValueDesc(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_X_VALUE_DESC);
    }

    /**
     * Uses the same factor as getFontSizeChartXValueDesc through the alias: 32 at 1920 (0.016875 ×
     * 1920 = 32.4).
     */
    public static int getFontSizeChartXValueDate(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_X_VALUE_DATE);
    }

    /**
     * 0.018000001 × 1920 = 34.56, returned as 34.
     */
    public static int getFontSizeChartYValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_Y_VALUE);
    }

    public static int getFontSizeChartItemAttr(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_ITEM_ATTR);
    }

    /**
     * Uses the table comment factor, 0.6 × base = 0.018, so at 1920 it also gives 34, the same as
     * the Y-axis value size.
     */
    public static int getFontSizeChartComment(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_COMMENT);
    }

    public static int getFontSizeChartNoDataMessage(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_CHART_NO_DATA_MESSAGE);
    }


    /**
     * The buy button price and title share 0.90 × base, which gives 51 at 1920 (51.84 truncated).
     */
    public static int getFontSizeStoreOfferBuyButtonPrice(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_BUY_BUTTON_PRICE);
    }

    public static int getFontSizeStoreOfferBuyButtonTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_BUY_BUTTON_TITLE);
    }

    public static int getFontSizeStoreOfferFooterMessage(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_FOOTER_MESSAGE);
    }

    /**
     * The header title is the largest store offer text, at 1.2 × base, which gives 69 at 1920.
     */
    public static int getFontSizeStoreOfferHeaderTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_HEADER_TITLE);
    }

    public static int getFontSizeStoreOfferHeaderSummary(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_HEADER_SUMMARY);
    }

    /**
     * This getter returns the time-left value size (0.90 × base, 51 at 1920), and the getter after
     * it returns the time-left label size (0.85 × base, 48 at 1920).
     */
    public static int getFontSizeStoreOfferTimeLeftValue(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_FOOTER_TIME_LEFT_VALUE);
    }

    public static int getFontSizeStoreOfferTimeLeft(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_FOOTER_TIME_LEFT);
    }

    public static int getFontSizeStoreOfferDescProductTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_DESC_PRODUCT_TITLE);
    }

    public static int getFontSizeStoreOfferDescOfferedPrice(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_DESC_OFFERED_PRICE);
    }

    public static int getFontSizeStoreOfferDescRegularPrice(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_DESC_REGULAR_PRICE);
    }

    /**
     * 1.1 × base = 0.033, so the discount rate is 63 at 1920 (63.36 truncated).
     */
    public static int getFontSizeStoreOfferDescDiscountRate(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_OFFER_DESC_DISCOUNT_RATE);
    }

    public static int getFontSizeStoreQuestDescMessage(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_QUEST_DESC_MESSAGE);
    }

    /**
     * The factor is a literal: 0.024012 × 1920 = 46.10, returned as 46.
     */
    public static int getFontSizeStoreProductHeader(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_PRODUCT_HEADER);
    }

    public static int getFontSizeStoreProductTitle(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_PRODUCT_TITLE);
    }

    public static int getFontSizeStoreProductPrice(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_PRODUCT_PRICE);
    }

    /**
     * Summary and footer read two constants with the same value, 0.022632, so both give 43 at 1920
     * (43.45 truncated) but can be changed independently.
     */
    public static int getFontSizeStoreProductSummary(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_PRODUCT_SUMMARY);
    }

    public static int getFontSizeStoreProductFooter(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_STORE_PRODUCT_FOOTER);
    }


    /**
     * The factor follows the base, so this size moves with FONT_FACTOR_BASE, unlike the literal
     * store product factors.
     */
    public static int getFontSizeAsrRecognizedText(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_RECOGNIZED_TEXT);
    }

    /**
     * The confidence and meta factors are separate constants with equal values, 0.84 × base =
     * 0.0252, giving 48 each at 1920 (48.38 truncated).
     */
    public static int getFontSizeAsrRecognizedTextConfidence(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_RECOGNIZED_TEXT_CONFIDENCE);
    }

    public static int getFontSizeAsrRecognizedTextMeta(Context context) {
        return (int) (getScreenHeight(context) * FONT_FACTOR_RECOGNIZED_TEXT_META);
    }
}

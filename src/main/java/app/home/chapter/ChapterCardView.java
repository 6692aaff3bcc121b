/*
 * Draws one chapter card as a single custom view: a header block on the left with a label, the
 * chapter number and an optional last-study date, and an info panel on the right with two ring
 * charts above either a lock icon or a score line. Callers set the number, status, date, two
 * percentages, max score and lock flag through the public setters, which only store values for the
 * next draw. Each onDraw first recomputes every rect from the canvas size in layoutRects, then
 * draws the header, the content, a bottom divider and finally the press overlay. Several getters
 * restyle and return the same shared Paint objects, so each returned paint must be used before
 * another getter for that same object is called. The two chart-label StaticLayouts are built once
 * in initialize, with a width derived from the screen width.
 */
package app.home.chapter;

import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.StringRes;

import color.ColorResolver;

import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;
import app.common.FontSizes;
import app.timeutil.TimeUtils;
import bitmap.util.BitmapUtils;
import display.DisplayUtils;
import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * onMeasure sizes it to at most the shorter screen side wide and a fraction of the longer side
 * high, unless the parent gives exact sizes.
 */
public class ChapterCardView extends View {

    /**
     * Only UnableToStudy changes the look: every status-based paint getter tests for it and picks
     * the muted colors, so AbleToStudy and Studied draw with the same colors.
     */
    public static enum ChapterStatus {

        UnableToStudy,
        AbleToStudy,
        Studied;
    }

    class Dimens {

        /**
         * Set by loadScreenDimens; onMeasure uses it as the width when the parent does not force
         * one.
         */
        private int widthLimit;  // limit width (shorter side of the screen)
        private int heightLimit; // limit height

        /**
         * Content rect, which is the view size minus padding. layoutRects recomputes it on every
         * draw, and the divider and the press overlay both cover it.
         */
        private Rect bounds = new Rect();
    }

    class ChapterHeader {

        private int chapterNo;
        /**
         * An empty string means no date line; drawHeader checks isEmpty before drawing it.
         */
        private String lastStudyDate = "";

        private Rect bounds =new Rect();
    }

    class ChartData {

        /**
         * Holds 0..100 after the setter clamps it; drawChart maps it to sweep degrees.
         */
        private int memRate;
        private int memStrength;
        private String memRateText;     // text
        private String memStrengthText; // text
        private String maxScoreText;    // text

        /**
         * infoRect is the whole panel to the right of the header, and infoInnerRect is that panel
         * inset on all sides.
         */
        private Rect infoRect = new Rect();
        private Rect infoInnerRect = new Rect();
        private Rect memRateChartRect = new Rect();
        private Rect strengthChartRect = new Rect();

        /**
         * Bottom quarter of the inner panel; it holds either the lock icon or the two-line score
         * text.
         */
        private Rect lockIconRect = new Rect();

        /**
         * Scratch rects that layoutChartRect overwrites for whichever chart is drawn next. Both
         * charts share them, so they only ever hold the last chart's layout.
         */
        private Rect valueTextRect = new Rect();
        private RectF valueArcRect = new RectF();
    }

    private String labelMemRate;
    private String labelMemStrength;
    private String labelMaxScore;

    private ChapterStatus chapterStatus = ChapterStatus.UnableToStudy;
    private boolean locked = false;

    // for drawing header
    private Paint paintChapterNum = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * The date, both chart value texts and the score label all use this one paint; each getter
     * resets its color and size before returning it.
     */
    private Paint paintDetail = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint paintScoreValue = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    private Paint paintChapterInfo = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * Both StaticLayouts draw with this paint, so restyling it in getPaintTextChartName changes
     * how the layouts draw.
     */
    private final TextPaint textPaintChart = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * paintShape serves every background and arc getter, and each of them sets style and color
     * before returning it.
     */
    private Paint paintShape = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintAccent = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both lists are cleared and refilled on each draw of the score text.
     */
    private ArrayList<String> textLines = new ArrayList<>();
    private ArrayList<Paint> scorePaints = new ArrayList<>();

    /**
     * Scratch rects handed to the text and bitmap helpers.
     */
    private Rect clipText = new Rect();
    private Rect rectSrc = new Rect();
    private Rect rectDst = new Rect();

    /**
     * When true, drawBorder draws a translucent overlay; only setPressed changes it.
     */
    private boolean pressed = false;

    private Dimens dimens = new Dimens();
    private ChapterHeader header = new ChapterHeader();
    private ChartData chart = new ChartData();

    /**
     * Built once in initialize with the width from getWidthTextLayoutMemRate and kept for the
     * view's lifetime.
     */
    private StaticLayout layoutMemRate;     // text
    private StaticLayout layoutMemStrength; // text

    private Bitmap lockIcon;
    /**
     * When false, setPressed always clears the pressed flag, so no overlay is shown.
     */
    private boolean pressEffectEnabled = true;

    /**
     * initialize runs after super because it needs getContext for fonts, colors, strings and the
     * screen size.
     */
    public ChapterCardView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Computes all drawing rects for the given view size.
     */
    private void layoutRects(int w, int h) {

        // compute
        int drawLeft = getPaddingLeft();
        // The right and bottom values are padding amounts, not coordinates; they are subtracted
        // from w and h below.
        int drawTop = getPaddingTop();
        int drawRight = getPaddingRight();
        int drawBottom = getPaddingBottom();

        dimens.bounds.left = drawLeft;
        dimens.bounds.top = drawTop;
        dimens.bounds.right = w - drawRight;
        dimens.bounds.bottom = h - drawBottom;

        header.bounds.left = dimens.bounds.left;
        header.bounds.top = dimens.bounds.top;
        // The header width is 7/8 of the content height, which makes it nearly square; a content
        // height of 160 gives a header 140 wide.
        header.bounds.right = header.bounds.left + ((dimens.bounds.height() * 7)/8);
        header.bounds.bottom = dimens.bounds.bottom;

        // The info panel starts one pixel right of the header and takes the rest of the width.
        chart.infoRect.left = header.bounds.right + 1;
        chart.infoRect.top = header.bounds.top;
        chart.infoRect.right = dimens.bounds.right;
        chart.infoRect.bottom = header.bounds.bottom;

        // Both insets come from the panel height: a 160-high panel gets 160/15 = 10 px on every
        // side.
        int offY = chart.infoRect.height()/15;
        int offX = chart.infoRect.height()/15;
        chart.infoInnerRect.left = chart.infoRect.left + offX;
        chart.infoInnerRect.top = chart.infoRect.top + offY;
        chart.infoInnerRect.right = chart.infoRect.right - offX;
        chart.infoInnerRect.bottom = chart.infoRect.bottom - offY;

        chart.memRateChartRect.left = chart.infoInnerRect.left;
        chart.memRateChartRect.top = chart.infoInnerRect.top;
        // The two charts split the inner width in half and take its top three quarters; an inner
        // rect of 400x140 gives charts 200 wide and 105 high.
        chart.memRateChartRect.right = chart.memRateChartRect.left + chart.infoInnerRect.width()/2;
        chart.memRateChartRect.bottom = chart.memRateChartRect.top + (chart.infoInnerRect.height()*3)/4;

        chart.strengthChartRect.left = chart.memRateChartRect.right + 1;
        chart.strengthChartRect.top = chart.memRateChartRect.top;
        chart.strengthChartRect.right = chart.infoInnerRect.right;
        chart.strengthChartRect.bottom = chart.memRateChartRect.bottom;

        // The bottom quarter left under the charts is shared by the lock icon and the score text.
        chart.lockIconRect.left = chart.infoInnerRect.left;
        chart.lockIconRect.top = chart.memRateChartRect.bottom + 1;
        chart.lockIconRect.right = chart.infoInnerRect.right;
        chart.lockIconRect.bottom = chart.infoInnerRect.bottom;
    }

    /**
     * draw placeholder (draws nothing).
     *
     * @param canvas
     */
    private void drawPlaceholder(Canvas canvas) {
    }

    /**
     * draw header (chapter label, number and last study date)
     *
     * @param canvas
     */
    private void drawHeader(Canvas canvas) {

        Rect bounds = header.bounds;

        // draw background
        Paint pShape = getChapterInfoBkPaint(chapterStatus); // get background
        // The background color depends only on whether the status is UnableToStudy.
        canvas.drawRect(bounds, pShape);

        // compute
        int textDrawLeft = bounds.left;
        int textDrawTop = bounds.top;
        int textDrawHeight = bounds.height();
        int textDrawWidth = bounds.width();
        // paddingV is an eighth of the height, and half of it offsets the label from the top-left
        // corner.
        int paddingV = textDrawHeight/8;

        // The height splits into three bands. A height of 160 gives heightb 53, heighta (160-53)/2
        // = 53 and heightc the remaining 54.
        int heightb = textDrawHeight / 3;
        int heighta = (textDrawHeight - heightb) / 2; // chapter
        int heightc = textDrawHeight - heighta - heightb; // date

        // show chapter
        Paint pl = getChapterLabelPaint(chapterStatus);
        // The label goes in the top band.
        TextLayoutUtils.drawTextInRect("chapter",
                textDrawLeft + (paddingV/2),
                textDrawTop + (paddingV/2),
                textDrawWidth,
                heighta,
                9,
                canvas,
                pl,
                false,
                clipText);

        // show chapterNo
        Paint pc = getChapterNumberPaint(chapterStatus);
        // From here textDrawTop is the top of the middle band; the date below adds heightb to
        // reach the bottom band.
        textDrawTop += heighta;
        // The number is fitted into the whole header rect, not into a single band.
        TextLayoutUtils.drawTextInRect(String.valueOf(header.chapterNo),
                bounds,
                18,
                canvas,
                pc,
                false,
                clipText);

        if (!header.lastStudyDate.isEmpty()) { // show lastStudied

            // show Date
            Paint pd = getChapterDatePaint(chapterStatus);
            // The date starts at top + heighta + heightb, which is the bottom band.
            TextLayoutUtils.drawTextInRect(header.lastStudyDate,
                    textDrawLeft,
                    textDrawTop + heightb,
                    textDrawWidth,
                    heightc,
                    18,
                    canvas,
                    pd,
                    false,
                    clipText);
        } // show lastStudied
    }

    /**
     * Draws the memory rate or memory strength chart with its label.
     *
     * @param canvas
     * @param isMemRate
     */
    private void drawChart(Canvas canvas, boolean isMemRate) {

        StaticLayout layout;
        Rect chartRect;
        String chartText;
        int value;

        if (isMemRate) {
            chartRect = chart.memRateChartRect;
            chartText = chart.memRateText;
            // Converts the percent to sweep degrees with integer math: 37% gives 360*37/100 = 133
            // degrees. Clamping in the setters keeps the result within 0..360.
            value = (360*chart.memRate)/100;
            layout = layoutMemRate;
        }
        else {  // memory strengthText
            chartRect = chart.strengthChartRect;
            chartText = chart.memStrengthText;
            value = (360*chart.memStrength)/100;
            layout = layoutMemStrength;
        }

        // compute
        float strokeWidth = chartRect.height()/15;
        // Called only for its side effect: it sets color and size on textPaintChart, which both
        // StaticLayouts use when drawing the label.
        getPaintTextChartName(); // refreshes the shared chart-name paint

        // This must run before valueTextRect and valueArcRect are read below, because both charts
        // share those rects.
        layoutChartRect(chartRect);

        Rect nameRect = chart.valueTextRect;
        RectF strokeRect = chart.valueArcRect;

        Paint p;

        // draw chart background
        p = getPaintStrokeBkChart();
        // The stroke is a fifteenth of the chart height, truncated to an integer before the float
        // conversion. The full 360-degree ring is drawn first in the unavailable color as a track.
        p.setStrokeWidth(strokeWidth);
        canvas.drawArc(strokeRect, 0f, 360f, false, p);

        // draw chart
        if (isMemRate) {
            p = getMemRateStrokePaint(chapterStatus);
        }
        else {
            p = getStrengthStrokePaint(chapterStatus);
        }
        p.setStrokeWidth(strokeWidth);
        // The value arc starts at 0 degrees, the three o'clock position, and sweeps clockwise by
        // value degrees over the track.
        canvas.drawArc(strokeRect, 0f, value, false, p);

        // draw percent text
        if (isMemRate) {
            p = getMemRateValuePaint(chapterStatus);
        }
        else {
            p = getStrengthValuePaint(chapterStatus);
        }

        // The percent text is fitted inside the ring's bounding square.
        TextLayoutUtils.drawTextInRect(chartText,
                (int) strokeRect.left,
                (int) strokeRect.top,
                (int) strokeRect.width(),
                (int) strokeRect.height(),
                18,
                canvas,
                p,
                false,
                clipText);

        // draw StaticLayout
        TextDrawUtils.drawTextInRect(layout, nameRect, 2, canvas);
    }

    /**
     * Draws the lock bitmap into the bottom strip, using rectSrc and rectDst as scratch rects for
     * the helper.
     */
    private void drawLockedIcon(Canvas canvas) {
        Rect rect = chart.lockIconRect;
        BitmapDrawUtils.drawBitmapInRect(lockIcon,
                rect,
                18,
                canvas,
                null,
                rectSrc,
                rectDst,
                false);
    }

    private void drawMemRateChart(Canvas canvas) {
        drawChart(canvas, true);
    }

    private void drawMemStrengthChart(Canvas canvas) {
        drawChart(canvas, false);
    }

    /***************************************************************************
     * getPaint(xxxx)
     **************************************************************************/

    private Paint getPaintFillBkBottom() {

        // Used only for the bottom divider line in onDraw.
        Paint p = paintShape;
        p.setStyle(Paint.Style.FILL);
        p.setColor(ColorResolver.getColor(getContext(),
                ColorRes.homeBkChapterBottom));

        return p;
    }

    private Paint getPaintFillBkChapterDesc() {

        Paint p = paintShape;
        p.setStyle(Paint.Style.FILL);
        p.setColor(ColorResolver.getColor(getContext(),
                ColorRes.homeBkChapterDesc));

        return p;
    }

    /**
     * Track color for both rings. It returns the shared paintShape, so the caller sets the stroke
     * width after getting it.
     */
    private Paint getPaintStrokeBkChart() {

        Paint p = paintShape;
        p.setStyle(Paint.Style.STROKE);
        p.setColor(ColorResolver.getColor(getContext(),
                ColorRes.homeChartUnavailable));

        return p;
    }

    private TextPaint getPaintTextChartName() {

        TextPaint p = textPaintChart;
        p.setColor(ColorResolver.getColor(getContext(),
                ColorRes.homeTextChartName));
        p.setTextSize(FontSizes.getFontSizeHomeMemRate(getContext()));

        return p;
    }

    /**
     * Runs from initialize before any measure pass, so it lays out the rects for a view as wide as
     * the screen and zero high. With zero padding and width 1080, the info panel spans 1..1080,
     * the chart rect is 1079/2 = 539 wide and the label width is 539*2/5 = 215.
     */
    private int getWidthTextLayoutMemRate() {

        // compute
        int w = DisplayUtils.getScreenWidth(getContext());

        // the view has not been drawn yet, so lay out the rects from the screen width.
        layoutRects(w, 0);
        // This leaves the chart and dimens rects holding the screen-width layout; onDraw
        // recomputes them from the real canvas before any drawing.
        layoutChartRect(chart.memRateChartRect);

        return chart.valueTextRect.width();
    }

    /**
     * draw press highlight.
     */
    private void drawBorder(Canvas canvas) {
        // Fills the whole content rect with the translucent accent paint, over everything drawn
        // earlier in onDraw.
        if (pressed) {
            canvas.drawRect(dimens.bounds, paintAccent);
        }
    }

    /**
     * draw score text.
     */
    private void drawScoreText(Canvas canvas) {
        // create text
        ChartData data = chart;
        // Two lines, the max-score label and the formatted value, each drawn with the paint at the
        // same index in the list from getScorePaints.
        String text1 = labelMaxScore;
        String text2 = data.maxScoreText;
        Rect bounds = data.lockIconRect;
        ArrayList<Paint> paints = getScorePaints(chapterStatus);

        // textLines is reused across draws, so it is cleared before being refilled.
        textLines.clear();
        textLines.add(text1);
        textLines.add(text2);
        TextLayoutUtils.drawTextInRectH(textLines,
                0.5f,
                bounds.left,
                bounds.top,
                bounds.width(),
                bounds.height(),
                18,
                canvas,
                paints,
                clipText);
    }

    /**
     * The panel background is filled first because the charts draw over it. The bottom strip then
     * shows either the lock icon or the score, never both.
     */
    private void drawContent(Canvas canvas) {

        // fill background
        canvas.drawRect(chart.infoRect, getPaintFillBkChapterDesc());

        // draw contents
        drawMemRateChart(canvas);
        drawMemStrengthChart(canvas);

        if (locked) {
            drawLockedIcon(canvas);
        }
        else {
            drawScoreText(canvas);
        }
    }

    /***************************************************************************
     * getPaint (xxxx(Status, Type)
     **************************************************************************/

    private Paint getChapterInfoBkPaint(ChapterStatus status) {

        Paint p = paintShape;

        p.setStyle(Paint.Style.FILL);
        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeBkChapterInfoUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeBkChapterInfo));
        }

        return p;
    }

    /**
     * Returns paintShape in stroke style; drawChart sets its width right after.
     */
    private Paint getMemRateStrokePaint(ChapterStatus status) {

        Paint p = paintShape;

        p.setStyle(Paint.Style.STROKE);
        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeChartUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeChartMemRate));
        }

        return p;
    }

    private Paint getStrengthStrokePaint(ChapterStatus status) {

        Paint p = paintShape;

        p.setStyle(Paint.Style.STROKE);
        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeChartUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeChartStrength));
        }

        return p;
    }

    private Paint getChapterLabelPaint(ChapterStatus status) {

        Paint p = paintChapterInfo;

        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfoUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfo));
        }
        p.setTextSize(FontSizes.getFontSizeHomeChapter(getContext()));

        return p;
    }

    private Paint getChapterDatePaint(ChapterStatus status) {

        Paint p = paintDetail;

        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfoUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfo));
        }
        p.setTextSize(FontSizes.getFontSizeHomeChapterDate(getContext()));

        return p;
    }

    private Paint getChapterNumberPaint(ChapterStatus status) {

        Paint p = paintChapterNum;

        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfoUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChapterInfo));
        }
        p.setTextSize(FontSizes.getFontSizeHomeChapterNum(getContext()));

        return p;
    }

    /**
     * Returns paintDetail, the same object the date uses, so it overwrites the date's color and
     * size.
     */
    private Paint getMemRateValuePaint(ChapterStatus status) {

        Paint p = paintDetail;

        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextCharValueUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChartValueMemRate));
        }
        p.setTextSize(FontSizes.getFontSizeHomeMemRateValue(getContext()));

        return p;
    }

    private Paint getStrengthValuePaint(ChapterStatus status) {

        Paint p = paintDetail;

        if (status == ChapterStatus.UnableToStudy) {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextCharValueUnavailable));
        }
        else {
            p.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextChartValueStrength));
        }
        p.setTextSize(FontSizes.getFontSizeHomeMemRateValue(getContext()));

        return p;
    }

    /**
     * p1 draws the label and p2 the value, and only the value color depends on the status. Because
     * paintDetail is reused for the label, this also overwrites the chart value paints.
     */
    private ArrayList<Paint> getScorePaints(ChapterStatus status) {

        Paint p1 = paintDetail;
        Paint p2 = paintScoreValue;

        if (status == ChapterStatus.UnableToStudy) {
            p1.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextScoreName));
            p2.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextScoreValueUnavailable));
        }
        else {
            p1.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextScoreName));
            p2.setColor(ColorResolver.getColor(getContext(),
                    ColorRes.homeTextScoreValue));
        }

        p1.setTextSize(FontSizes.getFontSizeHomeScore(getContext()));
        p2.setTextSize(FontSizes.getFontSizeHomeScoreValue(getContext()));

        // The returned list is the scorePaints field itself, refilled on every call.
        scorePaints.clear();
        scorePaints.add(p1);
        scorePaints.add(p2);

        return scorePaints;
    }

    /**
     * set pressed state
     */
    private void setButtonStatus(boolean status) {
        pressed = status;
    }

    /**
     * initialize view.
     */
    private void initialize() {

        // set background.
        setBackgroundColor(0x00000000);

        // ------------------------------------------------------------
        // initialize chapter number paint
        // ------------------------------------------------------------
        paintChapterNum.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
        paintChapterNum.setTextAlign(Paint.Align.LEFT);

        // ------------------------------------------------------------
        // initialize detail paint (align: left)
        // ------------------------------------------------------------
        paintDetail.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        paintDetail.setTextAlign(Paint.Align.LEFT);

        // ------------------------------------------------------------
        // initialize score value paint
        // ------------------------------------------------------------
        paintScoreValue.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        paintScoreValue.setTextAlign(Paint.Align.LEFT);

        // ------------------------------------------------------------
        // initialize chapter label paint
        // ------------------------------------------------------------
        paintChapterInfo.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Italic.ttf"));
        paintChapterInfo.setTextAlign(Paint.Align.LEFT);

        // ------------------------------------------------------------
        // initialize chart text
        // ------------------------------------------------------------
        textPaintChart.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));

        // ------------------------------------------------------------
        // initialize accent paint
        // ------------------------------------------------------------
        paintAccent.setStyle(Paint.Style.FILL);
        // The alpha is set after the color because setColor replaces the alpha with the color's
        // own.
        paintAccent.setColor(ColorResolver.getColor(getContext(),
                ColorRes.mainColorYellow));
        paintAccent.setAlpha(35);               // 35 / 255 = 13.7 %

        // ------------------------------------------------------------
        // initialize screen dimensions
        // ------------------------------------------------------------
        loadScreenDimens();

        // ------------------------------------------------------------
        // set labels
        // ------------------------------------------------------------
        Context context = getContext();

        // The labels are read once here. The rate and strength labels feed the StaticLayouts
        // below, and the max-score label is drawn in drawScoreText.
        labelMemRate = context.getString(StringRes.in_app_display_home_mem_rate);
        labelMemStrength = context.getString(StringRes.in_app_display_home_mem_strength);
        labelMaxScore = context.getString(StringRes.in_app_display_home_max_score);

        // ------------------------------------------------------------
        // initialize StaticLayout
        // ------------------------------------------------------------
        int width = getWidthTextLayoutMemRate();
        // Both layouts share the width computed from the screen and the chart-name paint.
        // ALIGN_OPPOSITE right-aligns lines in left-to-right text, and the 0.83 multiplier pulls
        // wrapped lines closer together.
        TextPaint paint = getPaintTextChartName();
        layoutMemRate = new StaticLayout(labelMemRate,
                paint,
                width,
                Layout.Alignment.ALIGN_OPPOSITE,
                0.83f,
                0f, false); // layoutMemRate
        layoutMemStrength = new StaticLayout(labelMemStrength,
                paint,
                width,
                Layout.Alignment.ALIGN_OPPOSITE,
                0.83f,
                0f, false); // layoutMemStrength

        // ------------------------------------------------------------
        // initialize lock icon
        // ------------------------------------------------------------
        lockIcon = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_home_lock2);
    }

    /**
     * Derives the width and height limits from the screen size.
     */
    private void loadScreenDimens() {

        // For a 1080x1920 screen in either orientation, this gives a width limit of 1080 and a
        // height limit of (int)(1920/6.35) = 302.
        Point screenSize = DisplayUtils.getScreenSize(getContext());
        dimens.widthLimit = Math.min(screenSize.x, screenSize.y);
        dimens.heightLimit = (int) (Math.max(screenSize.x, screenSize.y) / 6.35);
    }

    /**
     * Computes the label rect and the arc rect inside the given chart rect.
     *
     * @param rect
     */
    private void layoutChartRect(Rect rect) {

        // compute layout MemRate()
        int w1 = (rect.width() * 2) / 5;
        // The chart rect splits horizontally into 2/5 for the label, 1/10 for a gap and the rest
        // for the ring; paddingV is a tenth of the height.
        int w2 = rect.width() / 10;
        int w3 = rect.width() - w1 - w2;
        int h = rect.height();
        int paddingV = h / 10;
        int circleSize;

        // The ring size is the smaller of the ring column width and the height, minus padding on
        // both sides. A 200x120 rect gives w3 100, paddingV 12 and a 76 px ring.
        if (w3 < h) {
            circleSize = w3 - (paddingV*2);
        }
        else {
            circleSize = h - (paddingV*2);
        }

        // percent text
        Rect r1 = chart.valueTextRect;

        r1.left = rect.left;
        r1.top = rect.top;
        r1.right = r1.left + w1;
        r1.bottom = rect.bottom;

        // draw circle arc
        RectF arc = chart.valueArcRect;

        // The ring starts after the label and gap plus paddingV; in the 200x120 case that is left
        // + 80 + 20 + 12 = left + 112.
        arc.left = r1.right + w2 + paddingV;
        // When the column is narrower than the height, the ring is centered vertically, (120-76)/2
        // = 22 down in the example. Otherwise it sits paddingV below the top, which also centers
        // it because its size is then h minus two paddings.
        if (w3 < h) {
            arc.top= rect.top + ((rect.height() - circleSize)/2);
        }
        else {
            arc.top = rect.top + paddingV;
        }
        arc.right = arc.left + circleSize;
        arc.bottom = arc.top + circleSize;
    }

    /***************************************************************************
     * public methods
     **************************************************************************/

    public void enablePressEffect(boolean enable) {
        // Takes effect on the next setPressed call; an overlay already shown stays until then.
        pressEffectEnabled = enable;
    }

    public ChapterStatus getChapterStatus() {
        return chapterStatus;
    }

    public boolean isEnabledPressEffect() {
        return pressEffectEnabled;
    }

    public boolean isLockedChapter() {
        return locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // layout
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Layout is redone from the canvas size on every draw, so the rects always match the
        // current size whatever getWidthTextLayoutMemRate left in them.
        layoutRects(w, h);

        drawPlaceholder(canvas); // place holder

        // draw contents
        drawHeader(canvas);
        // The content draws after the header; the two do not overlap because the info panel starts
        // one pixel past the header.
        drawContent(canvas);

        // draw line at bottom
        final Paint paint = getPaintFillBkBottom();
        // The divider is 0.5 dp converted to pixels and drawn along the bottom edge of the content
        // rect, over the header and panel; the press overlay comes last.
        final int DIVIDER_HEIGHT = DisplayUtils.dpToPx(getContext(), 0.5f);
        canvas.drawRect(
                dimens.bounds.left,
                dimens.bounds.bottom - DIVIDER_HEIGHT,
                dimens.bounds.right,
                dimens.bounds.bottom,
                paint);

        // draw touch effect
        drawBorder(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // EXACTLY uses the given size, AT_MOST caps the limit by the given size, and UNSPECIFIED
        // uses the limit alone. For example, AT_MOST 1200 wide with a width limit of 1080 measures
        // 1080.
        int measuredWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int measuredHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // decide measured width
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(dimens.widthLimit, widthSize);
        }
        else {
            measuredWidth = dimens.widthLimit;
        }

        // The height follows the same three cases with heightLimit; AT_MOST 2000 on a 1920-long
        // screen measures 302.
        int maxHeight = dimens.heightLimit; // max height
        // decide measured height
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(maxHeight, heightSize);
        }
        else { // heightMode == MeasureSpec.UNSPECIFIED
            measuredHeight = maxHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The setters only store values and none of them invalidates, so changes appear on the next
     * draw.
     */
    public void setChapterNo(int chapterNo) {
        header.chapterNo = chapterNo;
    }

    public void setChapterStatus(ChapterStatus chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    /**
     * TimeUtils produces the date text; the header shows it only when that string is not empty.
     */
    public void setLastStudyDate(long utcTime) {
        header.lastStudyDate = TimeUtils.toDateString(utcTime, true);
    }

    /**
     * set to show lock icon.
     *
     * @param locked
     */
    public void setLockedChapter(boolean locked) {
        this.locked = locked;
    }

    /**
     * Formatted with US grouping separators whatever the device locale, so 12345 becomes "12,345".
     */
    public void setMaxScore(int maxScore) {
        chart.maxScoreText = String.format(Locale.US, "%,d", maxScore);
    }

    /**
     * @param memRate clamped to 0..100
     */
    public void setMemRate(int memRate) {

        // Out-of-range values are clamped first so the arc sweep stays within 0..360: 150 becomes
        // 100 and shows as "100%", and -5 becomes 0.
        if (memRate < 0) {
            memRate = 0;
        }
        else if (memRate > 100) {
            memRate = 100;
        }
        chart.memRate = memRate;
        chart.memRateText = Integer.toString(memRate) + "%";
    }

    /**
     * @param strength memory strength, clamped to 0..100
     */
    public void setMemStrength(int strength) {

        // Clamped the same way as the memory rate, so the ring never sweeps past a full circle.
        if (strength < 0) {
            strength = 0;
        }
        else if (strength > 100) {
            strength = 100;
        }

        chart.memStrength = strength;
        chart.memStrengthText = Integer.toString(strength) + "%";
    }

    @Override
    public void setPressed(boolean pressed) {
        // The framework pressed state is always forwarded. The local flag follows it only while
        // the press effect is enabled and is otherwise forced false, and every path invalidates so
        // the overlay appears or disappears.
        super.setPressed(pressed);

        if (pressEffectEnabled) {
            if (pressed) {
                setButtonStatus(true);
                invalidate();
            }
            else {
                setButtonStatus(false);
                invalidate();
            }
        }
        else {
            setButtonStatus(false);
            invalidate();
        }
    }
}

/*
 * Draws three stacked sheets, the front one showing a word's image above its meanings, and shifts
 * them as a travel value set from outside rises. setRectDisplay, run from onSizeChanged, computes
 * three nested rectangles. setTravelFactor turns a percent into the fraction that getSheetRect and
 * getSheetColor use to move each sheet toward the next one's place and color. Content loads in two
 * steps: prepareContents fills pending fields and setContents swaps them into the fields onDraw
 * reads.
 */
package com.brasatec.eng.libsw.game.contents.theme.common;

import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;

import data.AppDataInitializer;

import app.learning.WordEntry;
import app.learning.LanguageRegistry;

import bitmap.util.EwiImageLoader;

import display.DisplayUtils;

import app.resource.ColorRes;

import color.ColorResolver;

import app.common.FontSizes;

import text.TextCorrector;

import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class GameThemeCommonSheet extends View {

    public static final int CONTENT_PADDING_HOR = 16;
    /**
     * Index 0 is the front sheet, widest and lowest; index 2 is the back sheet, narrowest and
     * highest (see setRectDisplay).
     */
    private final Rect[] sheetRects = new Rect[3];
    private final int[] sheetColors = new int[3];
    private final Paint textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final TextPaint meaningPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle: setRectDisplay uses it for the padded bounds and getSheetRect returns it
     * as its result, so a returned Rect changes on the next getSheetRect call.
     */
    private final Rect sheetBounds = new Rect();
    private final Rect upperRect = new Rect();
    private final Rect lowerRect = new Rect();
    private final Rect bitmapSrcRect = new Rect();
    private final Rect bitmapDstRect = new Rect();
    private final Context context;
    private WordEntry.Description contents;
    private ArrayList meaningLayouts;
    private WordEntry.Description pendingContents;
    private ArrayList pendingLayouts;
    private Bitmap wordImage;
    private Bitmap pendingImage;
    private AppDataInitializer appDataInitializer;
    private Rect spareRect = new Rect();
    /**
     * Travel percent divided by 100; 0 is the resting layout, and any other value applies the
     * shifted positions and faded content.
     */
    private float travelFactor;

    public GameThemeCommonSheet(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GameThemeCommonSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public GameThemeCommonSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void drawRects(Canvas canvas) {
        int sheetSize = sheetRects.length;
        // The back sheet is first filled in its plain color, then the loop draws sheets 2 down to
        // 0 so the front sheet is painted last and ends up on top.
        Paint frontPaint = getSheetFillPaint(2);
        canvas.drawRect(sheetRects[2], frontPaint);
        for (int i = sheetSize - 1; i >= 0; i--) {
            Rect rect = getSheetRect(i);
            Paint paint = getSheetPaint(i);
            canvas.drawRect(rect, paint);
        }
    }

    private void drawContents(Canvas canvas) {
        // getSheetRect returns the shared sheetBounds, so its values are copied into upperRect and
        // lowerRect before anything else can overwrite it.
        final Rect rect = getSheetRect(0);
        float imageRatio = 0.6f;
        // The top 60% of the front sheet holds the image and the rest the meanings; a 500px sheet
        // gives a 300px image area and a meaning area starting one pixel below it.
        int upperHeight = (int) (rect.height() * imageRatio);
        upperRect.top = rect.top;
        upperRect.left = rect.left;
        upperRect.right = rect.right;
        upperRect.bottom = rect.top + upperHeight;
        lowerRect.top = rect.top + upperHeight + 1;
        lowerRect.left = rect.left;
        lowerRect.right = rect.right;
        lowerRect.bottom = rect.bottom;
        drawImage(canvas, upperRect);
        drawMeaning(canvas, lowerRect);
    }

    private void drawImage(Canvas canvas, Rect upperRect) {
        if (wordImage == null)
            return;
        Paint bitmapPaint = getPaintBitmapImage();
        if (travelFactor == 0.0f)
            bitmapPaint.setAlpha(255);
        else
            bitmapPaint.setAlpha(100);
        // The image box keeps a twelfth of the height above and an eighth of the width on each
        // side, with no margin below; a 400x300 area gives a 300x275 box starting 50px in and 25px
        // down.
        int topMargin = upperRect.height() / 12;
        int sideMargin = upperRect.width() / 8;
        int left = upperRect.left + sideMargin;
        int top = upperRect.top + topMargin;
        int width = upperRect.width() - sideMargin * 2;
        int height = upperRect.height() - topMargin;
        BitmapDrawUtils.drawBitmapInRect(wordImage, left, top, width, height, 18, canvas,
                bitmapPaint, bitmapSrcRect, bitmapDstRect, false);
    }

    private void drawMeaning(Canvas canvas, Rect lowerRect) {
        if (contents == null)
            return;
        if (meaningLayouts == null || meaningLayouts.size() <= 0)
            return;

        int marginTop = lowerRect.height() / 10;
        boolean isEnglish = contents.languageCode() == LanguageRegistry.LanguageCode.EEnglish;
        float lineSpacingMultiplier = 0.0f;
        if (isEnglish)
            lineSpacingMultiplier = 0.3f;

        Paint textPaint = getMeaningPaint(isEnglish);
        // Alpha is set after getMeaningPaint because setColor there resets it to the resource
        // color's alpha; during travel the text is drawn at 100 out of 255.
        if (travelFactor == 0.0f)
            textPaint.setAlpha(255);
        else
            textPaint.setAlpha(100);
        TextDrawUtils.drawTextInRectV(meaningLayouts, lineSpacingMultiplier, lowerRect.left, lowerRect.top, lowerRect.width(), lowerRect.height() - marginTop, 2, canvas);
    }

    private int getSheetColor(int sheetIndex) {
        if (travelFactor == 0.0f || wordImage == null)
            return sheetColors[sheetIndex];

        int color1;
        int color2;

        // While travelling, sheet 2 blends toward sheet 1's color and sheet 1 toward sheet 0's;
        // sheet 0 keeps its own. Alpha is fixed at 255.
        if (sheetIndex == 2) {
            color1 = sheetColors[2];
            color2 = sheetColors[1];
        } else if (sheetIndex == 1) {
            color1 = sheetColors[1];
            color2 = sheetColors[0];
        } else {
            color1 = sheetColors[0];
            color2 = color1;
        }
        int retColor = Color.argb(255,
                interpolateChannel(Color.red(color1), Color.red(color2)),
                interpolateChannel(Color.green(color1), Color.green(color2)),
                interpolateChannel(Color.blue(color1), Color.blue(color2)));
        return retColor;
    }

    /**
     * Linear blend by travelFactor: from 200 to 100 at 0.5 gives 150.
     */
    private int interpolateChannel(int colorFrom, int colorTo) {
        if (colorFrom == colorTo)
            return colorFrom;
        return (int) (colorFrom + (colorTo - colorFrom) * travelFactor);
    }

    /**
     * Unlike interpolateChannel this returns the unsigned distance scaled by travelFactor, e.g. 46
     * and 36 at 0.5 give 5; callers choose the direction.
     */
    private int channelDelta(int channelFrom, int channelTo) {
        if (channelFrom == channelTo)
            return 0;
        return (int) (Math.abs(channelTo - channelFrom) * travelFactor);
    }

    /**
     * Uses the screen width, not the view width, minus 3.5 times the horizontal padding; on a
     * 1080px screen where 16dp is 48px this is 1080 - 168 = 912.
     */
    private int getMeaningTextLayoutWidth() {
        return DisplayUtils.getScreenWidth(getContext()) - (int) (DisplayUtils.dpToPx(getContext(), CONTENT_PADDING_HOR) * 3.5f);
    }

    private Paint getPaintBitmapImage() {
        return bitmapPaint;
    }

    /**
     * Out-of-range indexes fall back to the front sheet's color. Shares fillPaint with
     * getSheetPaint, so the color holds only until the next call.
     */
    private Paint getSheetFillPaint(int i) {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        if (i >= 0 && i < sheetColors.length) {
            paint.setColor(sheetColors[i]);
        } else {
            paint.setColor(sheetColors[0]);
        }
        return paint;
    }

    private Paint getSheetPaint(int sheetIndex) {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getSheetColor(sheetIndex));
        return paint;
    }

    /**
     * Color and size are set on each call because the same TextPaint is passed to every meaning
     * layout and used by drawMeaning.
     */
    private TextPaint getMeaningPaint(boolean isEnglish) {
        TextPaint paint = meaningPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.gameTextMeaning));
        float fontSize = FontSizes.getFontSizeGameMeaning(getContext(), isEnglish);
        paint.setTextSize(fontSize);
        return paint;
    }

    private Rect getSheetRect(int sheetIndex) {
        if (travelFactor == 0.0f || wordImage == null) {
            sheetBounds.left = sheetRects[sheetIndex].left;
            sheetBounds.top = sheetRects[sheetIndex].top;
            sheetBounds.right = sheetRects[sheetIndex].right;
            sheetBounds.bottom = sheetRects[sheetIndex].bottom;
            return sheetBounds;
        }

        int top1, top2;
        int bottom1;
        int left1, left2;
        int right1;
        // Sheet 2 moves down and widens toward sheet 1's place, and sheet 1 toward sheet 0's.
        // Sheet 0 targets a top one pixel below its own bottom, so it slides down by its height
        // plus one times the factor and keeps its width.
        if (sheetIndex == 2) {
            top1 = sheetRects[2].top;
            top2 = sheetRects[1].top;
            left1 = sheetRects[2].left;
            left2 = sheetRects[1].left;
            right1 = sheetRects[2].right;
            bottom1 = sheetRects[2].bottom;
        } else if (sheetIndex == 1) {
            top1 = sheetRects[1].top;
            top2 = sheetRects[0].top;
            left1 = sheetRects[1].left;
            left2 = sheetRects[0].left;
            right1 = sheetRects[1].right;
            bottom1 = sheetRects[1].bottom;
        } else {
            top1 = sheetRects[0].top;
            bottom1 = sheetRects[0].bottom;
            top2 = bottom1 + 1;
            left1 = sheetRects[0].left;
            right1 = sheetRects[0].right;
            left2 = left1;
        }
        // Top and bottom move down by the top distance and both sides move out by the left
        // distance. With sheet 2 at top 0, left 46, right 386 and sheet 1 at top 4, left 36, a
        // factor of 0.5 gives top 2, left 41, right 391.
        int topRet = channelDelta(top1, top2);
        int leftRet = channelDelta(left1, left2);

        sheetBounds.left = left1 - leftRet;
        sheetBounds.top = top1 + topRet;
        sheetBounds.right = right1 + leftRet;
        sheetBounds.bottom = bottom1 + topRet;

        return sheetBounds;
    }

    public void drawSheet(Canvas canvas) {
        drawRects(canvas);
        drawContents(canvas);
    }

    public void init(Context context) {
        textPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        meaningPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        int sheetSize = sheetRects.length;
        for (int i = 0; i < sheetSize; i++)
            sheetRects[i] = new Rect();
        sheetColors[0] = ColorResolver.getColor(context, ColorRes.gameBkSheetOne);
        sheetColors[1] = ColorResolver.getColor(context, ColorRes.gameBkSheetTwo);
        sheetColors[2] = ColorResolver.getColor(context, ColorRes.gameBkSheetThree);
    }

    public void initResource(AppDataInitializer _appDataInitializer) {
        appDataInitializer = _appDataInitializer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSheet(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setRectDisplay(0, 0, w, h);
    }

    /**
     * Builds the next word's content without showing it. Each meaning is corrected, laid out
     * centered at the text width with 0.83 line spacing and stored. The image loads only if an
     * AppDataInitializer was set, otherwise pendingImage becomes null. wordInfo must not be null.
     * Always returns true and does not redraw.
     */
    public boolean prepareContents(final String imageKey, WordEntry.Description wordInfo) {
        pendingContents = wordInfo;
        pendingLayouts = new ArrayList();
        boolean isEnglish = (wordInfo.languageCode() == LanguageRegistry.LanguageCode.EEnglish);
        int textLayoutWidth = getMeaningTextLayoutWidth();

        int meaningCount = wordInfo.meaningCount();
        for (int i = 0; i < meaningCount; i++) {
            String meaning = wordInfo.getMeaning(i);
            meaning = TextCorrector.getInstance().correctWord(meaning);
            StaticLayout layout = new StaticLayout(meaning, getMeaningPaint(isEnglish), textLayoutWidth, Layout.Alignment.ALIGN_CENTER, 0.83f, 0f, false);
            pendingLayouts.add(layout);
        }

        int bitmapSize = FontSizes.getImageSizeGameWordImage(getContext());
        if (appDataInitializer == null)
            pendingImage = null;
        else
            pendingImage = EwiImageLoader.getBitmapEwi(getContext(), appDataInitializer, imageKey, bitmapSize);
        return true;
    }

    public void resetSheet() {
        setTravelFactor(0);
    }

    /**
     * Makes the pending content the drawn content; pending fields are kept, so a second call shows
     * the same word again. Always returns true and does not redraw.
     */
    public boolean setContents() {
        contents = pendingContents;
        meaningLayouts = pendingLayouts;
        wordImage = pendingImage;
        return true;
    }

    /**
     * Same effect as initResource: both only store the initializer that prepareContents uses to
     * load images.
     */
    public void setEwcDigitalRight(AppDataInitializer _appDataInitializer) {
        appDataInitializer = _appDataInitializer;
    }

    public void setRectDisplay(int left, int top, int width, int height) {
        int l, r;
        if (width > 0) {
            int paddingHor = DisplayUtils.dpToPx(getContext(), CONTENT_PADDING_HOR);
            l = paddingHor;
            r = paddingHor;
        } else {
            l = 0;
            r = 0;
        }

        sheetBounds.left = left + l;
        sheetBounds.top = top;
        sheetBounds.right = left + width - r;
        sheetBounds.bottom = top + height;
        float sheetWidth = sheetBounds.width();
        float sideMarginRatio = 0.05f;
        // Each sheet is indented and raised by steps that halve per sheet. With a padded width of
        // 400, indentStep is 20, vertStep 8 and the start offset 12. That puts sheet 0 at indent 0
        // and top +12, sheet 1 at indent 20 and top +4, and sheet 2 at indent 30 and top 0; all
        // share the bottom edge.
        float indentStep = sheetWidth * sideMarginRatio;
        float vertStep = indentStep * 0.4f;
        float stepDampen = 0.5f;
        float top2 = vertStep * stepDampen + vertStep;

        float indent = 0;
        int sheetSize = sheetRects.length;
        for (int i = 0; i < sheetSize; i++) {
            Rect rect = sheetRects[i];
            rect.left = sheetBounds.left + (int) indent;
            rect.top = sheetBounds.top + (int) top2;
            rect.right = sheetBounds.right - (int) indent;
            rect.bottom = sheetBounds.bottom;
            indent += indentStep;
            top2 -= vertStep;
            indentStep = indentStep * stepDampen;
            vertStep = vertStep * stepDampen;
        }
    }

    public void setTravelFactor(int travel) {
        travelFactor = (travel - 0.0f) / 100.0f;
    }
}

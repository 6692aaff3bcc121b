/*
 * Draws one answer or question card for the image game: a background fill, a picture in the top
 * 55% of an inset area, centered meaning text below it, and a word tab that slides down from the
 * top edge, with an optional hit score and star under the tab. New content is staged first:
 * prepareContents builds the meaning layouts and the bitmap into the pending fields, and
 * setContents swaps them into the fields that onDraw reads. The callers drive animation by setting
 * alphaContents, showWordFactor and showScoreFactor, each clamped to 0..1. These values fade the
 * picture and meanings and position the tab. Touch events switch a pressed look that changes the
 * background color and the elevation. designView recolors whatever star bitmap is loaded at that
 * moment, so a later initResource call reloads the uncolored star.
 */
package com.brasatec.eng.libsw.game.contents.theme.image;

import app.resource.ColorRes;
import app.resource.DimenResIds;
import app.resource.DrawableIds;

import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import animation.InterpolationUtils;
import color.ColorResolver;
import app.common.FontSizes;
import data.AppDataInitializer;
import app.font.Typefaces;
import app.learning.LanguageRegistry.LanguageCode;
import app.learning.WordEntry;
import app.daldevia.GameStatusManager;
import text.TextCorrector;

import bitmap.util.BitmapUtils;
import bitmap.util.EwiImageLoader;
import display.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GameThemeImageAbContent extends View
{
    private boolean answer; // answer or question
    /**
     * Fade amount in 0..1 set through setAlphaContents; 0 keeps full alpha, and 1 keeps only 30%
     * of it (255 becomes 76).
     */
    private float alphaContents;
    /**
     * The score is not drawn at all when this is 0; otherwise its alpha comes from 1 minus this
     * value, so the score fades as the factor grows.
     */
    private float showScoreFactor;
    /**
     * Drives how far the word tab has slid in and, on question content, how much the image and
     * meanings are dimmed.
     */
    private float showWordFactor;
    private int scoreColor = Color.GRAY;
    /**
     * Holds StaticLayout objects, one per meaning, in the order wordInfo returns them;
     * drawMeanings casts each element back.
     */
    private ArrayList meaningLayouts;
    private Bitmap bitmap;
    private Bitmap starBitmap;
    private Drawable targetWordDrawable;
    private Drawable opponentWordDrawable;
    private String word; // word displayed
    private WordEntry.Description wordInfo; // word information

    /**
     * The pending fields are filled by prepareContents and become visible only when setContents
     * copies them, so the current card keeps drawing while the next one is built.
     */
    private String pendingWord; // word to display
    private WordEntry.Description pendingWordInfo; // word information
    private boolean pendingAnswer; // answer or question
    private ArrayList pendingMeaningLayouts;
    private Bitmap pendingBitmap;

    /**
     * The paints are shared instances that the getPaint methods reconfigure (color, size, alpha)
     * on every call before use.
     */
    private final TextPaint wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint meaningPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint scorePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint starPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect displayRect = new Rect();
    private final Rect imageRect = new Rect();
    private final Rect meaningRect = new Rect();
    private final Rect scoreRect = new Rect();

    /**
     * Scratch rects passed to BitmapDrawUtils and reused on every draw.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private Rect textBounds = new Rect();
    private int wordDrawableRadius = getResources().getDimensionPixelSize(DimenResIds.game_ab_image_word_drawable_radius);
    private int wordHeightOffset = 0;
    private int targetWordColor = Color.WHITE;
    private int opponentWordColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private int pressedBackgroundColor = ColorResolver.getColor(getContext(), ColorRes.mainColorWhiteDark);
    /**
     * Value in dp, converted on each use: it insets the display rect, separates the image from the
     * meanings, and is subtracted twice from the meaning width.
     */
    public static final int CONTENT_PADDING_HOR = 16;
    private GameStatusManager gameStatusManager;
    private AppDataInitializer resource;

    private int grayColor = ColorResolver.getColor(getContext(), ColorRes.mainColorGrayLight);
    private float normalElevation = DisplayUtils.dpToPx(getContext(), 2);
    private float pressedElevation = DisplayUtils.dpToPx(getContext(), 0.5f);
    private boolean pressed = false;

    public GameThemeImageAbContent(Context context)
    {
        super(context);
        init(context);
    }

    public GameThemeImageAbContent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public GameThemeImageAbContent(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fills the whole canvas, not the inset display rect, so the padding area also changes color
     * while pressed.
     */
    private void drawBackground(Canvas canvas)
    {
        Paint paint = getPaintFillBackground();
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }

    private void drawBitmap(Canvas canvas, Rect rect)
    {
        if (bitmap == null)
            return;

        Paint paint = getPaintBitmapImage();
        // The image alpha follows getContentAlpha(true), so it fades together with the meanings.
        BitmapDrawUtils.drawBitmapInRect(bitmap, rect, 18, canvas, paint, srcRect, dstRect, false);
    }

    /**
     * Splits the inset display rect into an image band and a meaning band. Example: with a display
     * rect of height 1000 starting at top 48 and a 48 px margin, the image band spans 48..598 and
     * the meanings start at 646. The word is drawn last so the tab overlaps the image.
     */
    private void drawContents(Canvas canvas)
    {
        Rect rect = displayRect;
        int imageAreaHeight = getImageAreaHeight();

        imageRect.top = rect.top;
        imageRect.left = rect.left;
        imageRect.right = rect.right;
        imageRect.bottom = imageRect.top + imageAreaHeight;

        int margin = DisplayUtils.dpToPx(getContext(), CONTENT_PADDING_HOR);
        meaningRect.top = imageRect.bottom + margin;
        meaningRect.left = rect.left;
        meaningRect.right = rect.right;
        meaningRect.bottom = rect.bottom;

        drawBitmap(canvas, imageRect);
        drawMeanings(canvas, meaningRect);
        drawWord(canvas);
    }

    private void drawMeanings(Canvas canvas, Rect rect)
    {
        if (wordInfo == null || meaningLayouts == null || meaningLayouts.size() <= 0)
            return;

        // English meanings get an extra 0.2 line-spacing factor between layouts; all other
        // languages use 0.
        float lineSpacingFactor = 0.0f;
        if (wordInfo.languageCode() == LanguageCode.EEnglish)
        {
            lineSpacingFactor = 0.2f;
        }

        int alpha = getContentAlpha(true);

        // Alpha is applied to each layout's own paint just before drawing, because the layouts
        // were built at full alpha in prepareContents.
        Iterator it = meaningLayouts.iterator();
        while(it.hasNext()) {
            StaticLayout layout = (StaticLayout) it.next();
            TextPaint p = layout.getPaint();
            if (p != null) {
                p.setAlpha(alpha);
            }
        }

        TextDrawUtils.drawTextInRectV(meaningLayouts, lineSpacingFactor, rect, 2, canvas);
    }

    /**
     * width is the tab width and yTop is the tab bottom, so the score sits directly under the word
     * tab. The score is formatted with US grouping, for example 12345 becomes "12,345".
     */
    private void drawScore(Canvas canvas, int width, int yTop)
    {
        if (!canShowScore())
            return;

        int score = gameStatusManager.getPendingHitScore();
        String scoreText = String.format(Locale.US, "%,d", score);

        Paint paint = getPaintTextScore();
        int textWidth = TextLayoutUtils.getTextWidth(scoreText, paint, textBounds);
        float textHeight = TextLayoutUtils.getTextHeight(paint);
        // The gap between the score text and the star is 40% of the text height.
        int margin = (int)(textHeight * 0.4f);

        int alpha = (int)(InterpolationUtils.getVeryDecelerateInterpolation(1.0f - showScoreFactor) * 255.0f);
        paint.setAlpha(alpha);

        scoreRect.top = yTop;
        scoreRect.bottom = scoreRect.top + (int)(textHeight * 1.1f);

        // With a bonus star, the text and the star are centered as one group. Example: width 400,
        // text 100, margin 12, star 48 gives x2 = 120, text at 120..220, and the star at 232.
        // starBitmap must already be loaded by initResource.
        if (gameStatusManager.isPendingBonusStar()) {
            int width2 = starBitmap.getWidth();
            int height2 = starBitmap.getHeight();
            int x2 = (width - (textWidth + margin + width2)) / 2;
            scoreRect.left = x2;
            scoreRect.right = x2 + textWidth;
            TextLayoutUtils.drawTextInRect(scoreText, scoreRect, 10, canvas, paint, false, textBounds);
            x2 = scoreRect.right + margin;
            // Centers the star vertically in the score rect, which is 1.1 times the text height
            // tall.
            int y2 = scoreRect.top + (scoreRect.height() - height2) / 2;
            Paint p2 = getPaintBitmapStar();
            p2.setAlpha(alpha);
            canvas.drawBitmap(starBitmap, x2, y2, p2);
        }
        else
        {
            // Without a star, the text rect spans the whole tab width.
            scoreRect.left = 0;
            scoreRect.right = width;
            TextLayoutUtils.drawTextInRect(scoreText, scoreRect, 18, canvas, paint, false, textBounds);
        }
    }

    private void drawWord(Canvas canvas)
    {
        if (word == null)
            return;

        float factor = getShowWordFactor();
        if (factor <= 0.0f)
            return;
        if (factor > 1.0f)
            factor = 1.0f;

        int width = canvas.getWidth();
        canvas.getHeight();

        Paint p = getPaintTextWord();
        Drawable d = getDrawableWord();

        float textHeight = TextLayoutUtils.getTextHeight(p);
        int textHeightWithPadding = (int)(textHeight * 1.6f);
        // The tab is 38% of the canvas width, or wider when the word plus two double-space
        // paddings needs more room.
        int drawableWidth = (int)(width * 0.38f);

        int textWidth = (int)p.measureText(word) + (int)p.measureText("  ") * 2;
        if (textWidth > drawableWidth)
        {
            drawableWidth = textWidth;
        }

        // the word tab slides down from above the top edge as the factor grows
        int drawableHeight = textHeightWithPadding + wordDrawableRadius;
        // Example: a text height of 40 gives 64 padded; with radius 16 the tab height is 80. At
        // factor 0 the bottom sits at 0 (hidden), at 0.5 the tab spans -48..32, and at 1 it spans
        // -16..64, so the rounded top stays above the edge.
        int drawableTop = -drawableHeight + (int)(textHeightWithPadding * factor);
        int drawableBottom = drawableTop + drawableHeight;
        d.setBounds(0, drawableTop, drawableWidth, drawableBottom);
        d.draw(canvas);

        int textTop = drawableTop + wordDrawableRadius;
        // The text rect top moves with the tab, while its bottom is fixed at the fully shown
        // padded height.
        int textBottom = textHeightWithPadding - wordHeightOffset;
        TextLayoutUtils.drawTextInRect(word, 0, textTop, drawableWidth, textBottom, 18, canvas, p, false, textBounds);

        drawScore(canvas, drawableWidth, drawableBottom);
    }

    /**
     * Starts at 255 scaled by (1 - 0.7 * alphaContents). When over is true, question content with
     * the word showing is dimmed further by (1 - 0.5 * showWordFactor). Example: alphaContents 0.5
     * gives 165.75; a question at showWordFactor 1 then drops to 82.
     */
    private int getContentAlpha(boolean over)
    {
        float alpha = 255.0f;
        alpha *= (1.0f - alphaContents * 0.7f);

        if (over)
        {
            if (!answer && showWordFactor > 0)
            {
                alpha *= (1.0f - showWordFactor * 0.5f);
            }
        }

        return (int)alpha;
    }

    private Drawable getDrawableWord() {
        // Answer content uses the target drawable and question content uses the opponent one.
        // setWordDrawable must have been called before any word is drawn, and alpha is set on the
        // drawable instance itself.
        Drawable d = targetWordDrawable;
        if (answer == false)
            d = opponentWordDrawable;

        d.setAlpha(getContentAlpha(false));
        return d;
    }

    private int getImageAreaHeight()
    {
        // Also used by prepareContents as the bitmap target height. displayRect is all zeros until
        // the first onDraw, so before then this returns 0.
        return (int)(displayRect.height() * 0.55f);
    }

    /**
     * Uses the screen width, not the view width. Example: a 1080 screen, a 40 px margin resource
     * and 16 dp at 3x (48 px) give 1080 - 80 - 96 = 904.
     */
    private int getMeaningTextLayoutWidth()
    {
        int w = DisplayUtils.getScreenWidth(getContext());
        int horizontalMargin = getResources().getDimensionPixelSize(DimenResIds.game_ab_image_horizontal_margin);

        w -= horizontalMargin * 2;
        w -= DisplayUtils.dpToPx(getContext(), CONTENT_PADDING_HOR) * 2;
        return w;
    }

    private Paint getPaintBitmapImage()
    {
        Paint p = bitmapPaint;
        p.setAlpha(getContentAlpha(true));
        return p;
    }

    private Paint getPaintBitmapStar()
    {
        return starPaint;
    }

    private Paint getPaintFillBackground()
    {
        Paint p = backgroundPaint;
        if (pressed)
            p.setColor(pressedBackgroundColor);
        else
            p.setColor(backgroundColor);

        return p;
    }

    private Paint getPaintTextScore()
    {
        Paint p = scorePaint;
        p.setTextSize(FontSizes.getFontSizeGameAbHitScore(getContext()));
        p.setColor(scoreColor);
        return p;
    }

    private Paint getPaintTextWord()
    {
        Paint p = wordPaint;

        if (answer) {
            p.setColor(targetWordColor);
            p.setTextSize(FontSizes.getFontSizeGameAbTargetWord(getContext()));
        }
        else {
            p.setColor(opponentWordColor);
            p.setTextSize(FontSizes.getFontSizeGameAbOpponentWord(getContext()));
        }

        return p;
    }

    private float getShowWordFactor()
    {
        float f = showWordFactor;
        if (f <= 0)
            return 0;
        if (f > 1)
            return 1;

        return f;
    }

    private TextPaint getMeaningPaint(boolean english)
    {
        TextPaint paint = meaningPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.gameTextMeaning));
        // Alpha is reset to 255 on each call, because the drawing path changes alpha on the
        // layouts' paints.
        paint.setTextSize(FontSizes.getFontSizeGameMeaningAB(getContext(), english));

        paint.setAlpha(255);
        return paint;
    }

    private void init(Context context)
    {
        setBackgroundColor(Color.WHITE);

        backgroundPaint.setStyle(Paint.Style.FILL);

        wordPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        wordPaint.setTextAlign(Paint.Align.LEFT);
        scorePaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        scorePaint.setTextAlign(Paint.Align.LEFT);
        meaningPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
    }

    private boolean isAnswerHit()
    {
        return gameStatusManager.getAnswerHit();
    }

    /**
     * The score is shown only when a manager is set, the answer was hit, this view holds the
     * answer content, and the score factor is above 0.
     */
    private boolean canShowScore()
    {
        if (gameStatusManager == null)
            return false;
        if (isAnswerHit() == false)
            return false;
        if (answer == false)
            return false;
        if (showScoreFactor <= 0)
            return false;

        return true;
    }

    /**
     * Lowers the elevation while pressed, so the card appears pushed in.
     */
    private void setButtonStatus(boolean pressed)
    {
        this.pressed = pressed;

        if (pressed)
        {
            ViewCompat.setElevation(this, pressedElevation);
        }
        else
        {
            ViewCompat.setElevation(this, normalElevation);
        }
    }

    public void designView(int scoreColor)
    {
        this.scoreColor = scoreColor;
        starBitmap = BitmapUtils.changeBitmapColor(starBitmap, scoreColor);
    }

    public String getWord()
    {
        return word;
    }

    /**
     * The resource is kept for image loading in prepareContents; without it, prepared bitmaps are
     * null.
     */
    public void initResource(AppDataInitializer resource)
    {
        this.resource = resource;

        ViewCompat.setElevation(this, normalElevation);

        starBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_result_star);
    }

    public boolean isAnswer()
    {
        return answer;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The display rect is rebuilt from the canvas size on each draw, inset by the content
        // padding on every side.
        setRectDisplay(0, 0, canvas.getWidth(), canvas.getHeight());

        drawBackground(canvas);
        drawContents(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();

        // A disabled view still processes events while pressed is set, so a release after
        // disabling clears the pressed look.
        if (!isEnabled() && pressed == false) {
            return super.onTouchEvent(event);
        }

        if (action == MotionEvent.ACTION_DOWN) {

            setButtonStatus(true);
            invalidate();
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setButtonStatus(false);
            invalidate();
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            // When the framework's pressed state has been cleared, for example because the finger
            // left the view, the custom pressed look is dropped as well.
            if (pressed && !isPressed()) {
                setButtonStatus(false);
                invalidate();
            }
        }

        // Always defers to View so click handling and the framework pressed state keep working.
        return super.onTouchEvent(event);
    }


    /**
     * prepare contents
     *
     * @param word word
     * @param wordInfo word data
     * @param answer game word or question word
     * @return true
     */
    public boolean prepareContents(String word, WordEntry.Description wordInfo, boolean answer)
    {
        // wordInfo is dereferenced below, so it must not be null. Nothing visible changes until
        // setContents is called.
        pendingWord = word;
        pendingWordInfo = wordInfo;
        pendingAnswer = answer;


        // initialize layout
        pendingMeaningLayouts = new ArrayList();


        boolean english = (wordInfo.languageCode() == LanguageCode.EEnglish);
        int width = getMeaningTextLayoutWidth();
        int meaningCount = wordInfo.meaningCount();

        for (int i = 0; i < meaningCount; i++) {
            String s = wordInfo.getMeaning(i);
            s = TextCorrector.getInstance().correctWord(s);
            // Each meaning is text-corrected, then laid out centered at a 0.83 line-spacing
            // multiplier, using the screen-based width computed above.
            StaticLayout layout = new StaticLayout(s, getMeaningPaint(english), width, Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
            pendingMeaningLayouts.add(layout);
        }


        // initialize bitmap
        int targetHeight = getImageAreaHeight();
        // The target height depends on the last drawn display rect, so it is 0 if the view has not
        // been drawn yet.
        if (resource == null) {
            pendingBitmap = null;
        }
        else {
            pendingBitmap = EwiImageLoader.getBitmapEwi(getContext(), resource, word, targetHeight);
        }

        return true;
    }

    public void setAlphaContents(float alpha)
    {
        if (alpha < 0.0f)
            alpha = 0.0f;
        else if (alpha > 1.0f)
            alpha = 1.0f;

        alphaContents = alpha;
    }

    /**
     * The pending fields are left as they are, so a second call without a new prepareContents
     * shows the same content again.
     */
    public boolean setContents() {
        word = pendingWord;
        wordInfo = pendingWordInfo;
        answer = pendingAnswer;

        meaningLayouts = pendingMeaningLayouts;
        bitmap = pendingBitmap;

        return true;
    }

    public void setGameStatusManager(GameStatusManager gm)
    {
        gameStatusManager = gm;
    }

    /**
     * The padding inset is applied only for a positive width. Example: 1080x1500 with 48 px
     * padding gives 48,48,1032,1452.
     */
    public void setRectDisplay(int left, int top, int width, int height)
    {
        int margin = 0;
        if (width > 0) {
            margin = DisplayUtils.dpToPx(getContext(), CONTENT_PADDING_HOR);
        }

        this.displayRect.left = left + margin;
        this.displayRect.top = top + margin;
        this.displayRect.right = left + width - margin;
        this.displayRect.bottom = top + height - margin;
    }

    public void setShowScoreFactor(float factor)
    {
        if (factor < 0.0f)
            showScoreFactor = 0.0f;
        else if (factor > 1.0f)
            showScoreFactor = 1.0f;
        else
            showScoreFactor = factor;
    }

    public void setShowWordFactor(float factor)
    {
        if (factor < 0.0f)
            showWordFactor = 0.0f;
        else if (factor > 1.0f)
            showWordFactor = 1.0f;
        else
            showWordFactor = factor;
    }

    public void setWordDrawable(Drawable targetWordDrawable, Drawable opponentWordDrawable) {
        this.targetWordDrawable = targetWordDrawable;
        this.opponentWordDrawable = opponentWordDrawable;
    }
}

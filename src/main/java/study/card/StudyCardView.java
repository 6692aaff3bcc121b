/*
 * Custom view that draws one study card. It draws a background sheet, a box-number badge, a
 * bookmark mark, the word with its pronunciation, a word image, and the meanings with an example
 * sentence. prepareContents must run before the first layout or draw, because both read the stored
 * entry; it builds a StaticLayout for each meaning and for the example, and it loads the image.
 * onSizeChanged splits the padded content rectangle into word, image and description bands and
 * reports the description band to the listener. The image starts invisible at alpha 0.
 * startAppearAnimation fades it in while it slides down into place, and only after the fade ends
 * are the meanings drawn. The paint getters reuse shared Paint objects and reset their color and
 * size on every call.
 */
package study.card;

import app.learning.LanguageRegistry;
import app.learning.WordEntry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import color.ColorResolver;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.common.FontSizes;
import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;
import app.font.Typefaces;
import bitmap.util.BitmapUtils;
import bitmap.util.EwiImageLoader;
import display.DisplayUtils;
import text.TextCorrector;
import data.AppDataInitializer;
import app.util2.Logger;

public class StudyCardView extends View {
    /**
     * log tag
     */
    private static final String TAG = "StudyCardView";

    /**
     * include resized banner AD  in card
     */
    public static float VIEW_SCALE_WHEN_INCLUDING_AD = 0.96f;

    //////////////////////////////////////////////////////////////////////////
    /// display data
    //////////////////////////////////////////////////////////////////////////

    /**
     * content
     */
    private WordEntry content;

    /**
     * use local description
     */
    private boolean useLocalDescription;

    /**
     * include AD
     */
    private boolean includingAd;

    /**
     * Decimal text of the entry's current box number, set by prepareContents; while it is null the
     * badge is not drawn.
     */
    private String boxNumberText;
    /**
     * Null when there is no digital right or the loader returns nothing; drawWordImage then draws
     * nothing.
     */
    private Bitmap wordImage;

    /**
     * Both icons are decoded once in init and reused for every draw.
     */
    private Bitmap gameBoxIcon;
    private Bitmap bookmarkIcon;

    //////////////////////////////////////////////////////////////////////////
    /// displayable range and areas
    //////////////////////////////////////////////////////////////////////////

    private Rect contentRect = new Rect();
    /**
     * The band rectangles stay empty until layoutContents fills them from the view size and
     * padding.
     */
    private Rect wordRect = new Rect();
    private Rect imageRect = new Rect();
    private Rect meaningsRect = new Rect();
    private Rect exampleRect = new Rect();

    /**
     * Always covers the whole description band, meanings plus example, whatever the display
     * language.
     */
    private Rect descriptionClickRect = new Rect();
    /**
     * Scratch rectangle reused on every draw, so the slide offset can be applied without
     * allocating.
     */
    private Rect imageDrawRect = new Rect();

    /**
     * Pixels by which the image is drawn above imageRect; the fade animation moves it from
     * fadeBaseOffset down to 0.
     */
    private int alphaOffset = 0;
    /**
     * Half the layout margin, recomputed at each layout; it is the starting height of the image
     * slide.
     */
    private int fadeBaseOffset = 0;

    //////////////////////////////////////////////////////////////////////////
    /// appearance
    //////////////////////////////////////////////////////////////////////////

    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * The target word gets the bold face; the box number and the pronunciation share numberPaint.
     */
    private final Paint targetWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * Shared by the three sheet getters, each of which resets the style and color before returning
     * it.
     */
    private final Paint sheetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Its alpha is the fade state: reset sets it to 0 and the animator raises it to 255.
     */
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final TextPaint meaningPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint examplePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * Told the description click area each time layoutContents runs; null means nobody is told.
     */
    private DescriptionClickListener descriptionClickListener;

    //////////////////////////////////////////////////////////////////////////
    /// Layouts for drawing
    //////////////////////////////////////////////////////////////////////////

    private StaticLayout exampleLayout;

    //////////////////////////////////////////////////////////////////////////
    /// cache for reducing drawing loads
    //////////////////////////////////////////////////////////////////////////

    private Rect imageSourceRect = new Rect();
    /**
     * Scratch rectangles handed to the drawing helpers so onDraw avoids allocating new ones.
     */
    private Rect imageClipRect = new Rect();
    private Rect numberRect = new Rect();
    /**
     * Rebuilt on every draw as parallel lists, where the text at index i is drawn with the paint
     * at index i.
     */
    private ArrayList wordTexts = new ArrayList();
    private ArrayList wordPaints = new ArrayList();

    /**
     * One StaticLayout per meaning, built in prepareContents at the estimated text width.
     */
    private ArrayList meaningLayouts = new ArrayList();

    //////////////////////////////////////////////////////////////////////////
    /// execution status
    //////////////////////////////////////////////////////////////////////////

    /**
     * image show finished
     */
    private boolean imageShowFinished = false;

    /**
     * Set by the animator's start and end callbacks; it keeps startAppearAnimation from launching
     * a second fade over a running one.
     */
    private boolean animating = false;

    //////////////////////////////////////////////////////////////////////////
    /// life cycle
    //////////////////////////////////////////////////////////////////////////

    public StudyCardView(Context context) {
        super(context);
        // Every constructor runs init, so the paints, icons and hidden-image state are ready
        // before prepareContents.
        init();
    }

    public StudyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StudyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void drawBookmark(Canvas canvas) {
        // Dereferences content, so prepareContents must have run before the first draw.
        if (!content.getContentUserData().isBookMarked()) return;

        Rect cardRect = contentRect;

        int w = bookmarkIcon.getWidth();
        // Aligns the icon's right edge with the content rectangle's right edge, flush with its
        // top.
        int x = cardRect.right - w;
        int y = cardRect.top;

        canvas.drawBitmap(bookmarkIcon, x, y, null);
    }

    /**
     * @return current description language code
     */
    private LanguageRegistry.LanguageCode getDisplayLanguageCode() {
        // Layout and drawing both call this, so the band split and the meaning style always follow
        // the same description.
        WordEntry.Description description = content.getDescription(useLocalDescription);
        LanguageRegistry.LanguageCode languageCode = description.languageCode();
        return languageCode;
    }

    /**
     * get paint for filling "Sheet Background"
     *
     * @return paint for filling "Sheet Background"
     */
    private Paint getPaintFillSheetBk() {
        // Mutates the shared sheetPaint, so the returned paint is only valid until another sheet
        // getter runs.
        Paint p = sheetPaint;
        p.setStyle(Paint.Style.FILL);
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyBkSheet));
        return p;
    }

    /**
     * get paint for filling "Sheet Background" for bottom part down version
     *
     * @return paint for filling "Sheet Background" for bottom part
     */
    private Paint getPaintFillSheetBkBottomDown() {
        Paint p = sheetPaint;
        p.setStyle(Paint.Style.FILL);
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyBkSheetBottomDown));
        return p;
    }

    /**
     * get paint for filling "Sheet Background" for bottom part up version
     *
     * @return paint for filling "Sheet Background" for bottom part
     */
    private Paint getPaintFillSheetBkBottomUp() {
        Paint p = sheetPaint;
        p.setStyle(Paint.Style.FILL);
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyBkSheetBottomUp));
        return p;
    }

    private Paint getPaintImageTarget() {
        return imagePaint;
    }

    /**
     * get paint for text "Box Number"
     *
     * @return paint for text "Box Number"
     */
    private Paint getPaintTextBoxNum() {
        // numberPaint is shared with the pronunciation, so this must be called right before the
        // badge text is drawn; unlike the other text getters, it applies no ad scaling.
        Paint p = numberPaint;
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextBoxNo));

        int size = FontSizes.getFontSizeStudyBoxNum(getContext());
        p.setTextSize(size);
        return p;
    }

    /**
     * get paint for text "Example"
     *
     * @return paint for text "Example"
     */
    private TextPaint getPaintTextExample() {
        TextPaint p = examplePaint;
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextExample));

        int size = FontSizes.getFontSizeStudyMeaning(getContext(), true);
        // The example uses the meaning font size with the flag set to true; with an ad, a size of
        // 20 becomes (int)(20 × 0.96) = 19.
        if (includingAd) size = (int) (size * VIEW_SCALE_WHEN_INCLUDING_AD);
        p.setTextSize(size);
        return p;
    }

    /**
     * get paint for text "Pronunciation"
     *
     * @return paint for text "Pronunciation"
     */
    private Paint getPaintTextPronunciation() {
        // Resets the same numberPaint the box-number getter configures; onDraw draws the badge
        // first, so the two settings never overlap in use.
        Paint p = numberPaint;
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextPronunciation));

        int size = FontSizes.getFontSizeStudyPronunciation(getContext());
        if (includingAd) size = (int) (size * VIEW_SCALE_WHEN_INCLUDING_AD);
        p.setTextSize(size);
        return p;
    }

    /**
     * get paint for text "Target Word"
     *
     * @return paint for text "Target Word"
     */
    private Paint getPaintTextTargetWord() {
        Paint p = targetWordPaint;
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextEnglish));

        int size = FontSizes.getFontSizeStudyTargetWord(getContext());
        if (includingAd) size = (int) (size * VIEW_SCALE_WHEN_INCLUDING_AD);
        p.setTextSize(size);
        return p;
    }

    private void drawWordNumber(Canvas canvas) {
        if (boxNumberText == null) return;

        Rect cardRect = contentRect;

        int w = gameBoxIcon.getWidth();
        int h = gameBoxIcon.getHeight();

        // The icon is inset by half its own size from the content's top-left corner; a 48×48 icon
        // lands at left+24, top+24.
        int x = cardRect.left + w / 2;
        int y = cardRect.top + h / 2;
        canvas.drawBitmap(gameBoxIcon, x, y, null);

        Paint p = getPaintTextBoxNum();
        // The text starts a quarter icon width past the icon's right edge: with w=48, x =
        // left+24+48+12 = left+84.
        x = x + w + w / 4;
        Rect rect = numberRect;
        TextLayoutUtils.drawTextInRect(boxNumberText, x, y, cardRect.width(), h, 10,
                canvas, p, false, rect);
    }

    private void drawMeanings(Canvas canvas) {
        // With no meaning layouts, neither the meanings nor the example are drawn.
        if (meaningLayouts.size() <= 0) return;

        float lineSpace;
        int maxLines;

        LanguageRegistry.LanguageCode languageCode = getDisplayLanguageCode();
        // English descriptions get 0.3 extra line spacing and a limit of 2; other languages get no
        // extra spacing, a limit of 4, and the example below.
        if (languageCode == LanguageRegistry.LanguageCode.EEnglish) {
            lineSpace = 0.3F;
            maxLines = 2;
        } else {
            lineSpace = 0.0F;
            maxLines = 4;
        }

        TextDrawUtils.drawTextInRectV(meaningLayouts, lineSpace, meaningsRect.left, meaningsRect.top,
                meaningsRect.width(), meaningsRect.height(), maxLines, canvas);
        // Matches layoutContents, which leaves exampleRect empty for English.
        if (languageCode != LanguageRegistry.LanguageCode.EEnglish)
            TextDrawUtils.drawTextInRect(exampleLayout, exampleRect, 2, canvas);
    }

    private void drawWordImage(Canvas canvas) {
        if (wordImage == null) return;

        Paint p = getPaintImageTarget();
        // Skips drawing while the paint is fully transparent, that is, before the fade starts or
        // after reset.
        if (p.getAlpha() <= 0) return;

        Rect imageDrawRect = this.imageDrawRect;
        imageDrawRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        // Shifts the image up by the current slide offset while keeping its height.
        imageDrawRect.top -= alphaOffset;
        imageDrawRect.bottom -= alphaOffset;

        Rect src = imageSourceRect;
        Rect clip = imageClipRect;
        BitmapDrawUtils.drawBitmapInRect(wordImage, imageDrawRect, 18,
                canvas, p, src, clip, false);
    }

    private void drawBackground(Canvas canvas) {
        Paint paint = getPaintFillSheetBk();
        // Fills only the padded content rectangle; the padding around it shows the body color set
        // in init.
        canvas.drawRect(contentRect, paint);
    }

    private void drawWordAndPronunciation(Canvas canvas) {
        // Nothing is drawn for an entry without a word, not even the pronunciation.
        if (content.getWord() == null) return;

        // Cleared first so the two lists never keep pairs from a previous draw.
        wordTexts.clear();
        wordPaints.clear();

        wordTexts.add(content.getWord());
        wordPaints.add(getPaintTextTargetWord());

        wordTexts.add(content.getPronunciation());
        wordPaints.add(getPaintTextPronunciation());

        Rect rect = wordRect;
        TextLayoutUtils.drawTextInRectV(wordTexts, 0.0f, rect.left, rect.top, rect.width(), rect.height(),
                18, canvas, wordPaints, null);
    }

    private TextPaint getPaintTextMeaning(boolean visiblePronunciation) {
        TextPaint p = meaningPaint;
        p.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextMeaning));

        // The flag picks the FontSizes variant; prepareContents passes true when the description
        // is English.
        int size = FontSizes.getFontSizeStudyMeaning(getContext(), visiblePronunciation);
        if (includingAd) size = (int) (size * VIEW_SCALE_WHEN_INCLUDING_AD);
        p.setTextSize(size);
        return p;
    }

    private void init() {
        // Body color behind the sheet, visible in the padding area.
        setBackgroundColor(ColorResolver.getColor(getContext(), ColorRes.studyBkBody));

        numberPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        numberPaint.setTextAlign(Paint.Align.LEFT);

        targetWordPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
        targetWordPaint.setTextAlign(Paint.Align.LEFT);

        meaningPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        examplePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));

        gameBoxIcon = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_study_game_box);
        bookmarkIcon = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_bookmark_on7);

        // Starts every card with the image hidden and the meanings withheld until the fade-in
        // runs.
        reset();
    }

    private void layoutContents(int w, int h) {
        int paddingL = getPaddingLeft();
        int paddingT = getPaddingTop();
        int paddingR = getPaddingRight();
        int paddingB = getPaddingBottom();

        contentRect.left = paddingL;
        contentRect.top = paddingT;
        contentRect.right = w - paddingR;
        contentRect.bottom = h - paddingB;

        int aw = contentRect.width();
        int ah = contentRect.height();
        // The horizontal insets are zero, so every band spans the full content width.
        int l = contentRect.left + (int) (aw * 0.0f);
        // Example for a content rectangle spanning 0..1000: t=45, b=945, ah2=900, margin=68,
        // hw=126, hi=342.
        int t = contentRect.top + (int) (ah * 0.045f);
        int r = contentRect.right - (int) (aw * 0.0f);
        int b = contentRect.bottom - (int) (ah * 0.055f);

        int ah2 = b - t;

        int margin = (int) (0.076f * ah2);
        int hw = (int) (0.14f * ah2);
        int hi = (int) (0.38f * ah2);

        // Continuing the example: the word band is 45..171, the image band is 252..594 (171 +
        // 68×1.2 truncated to 252), and the description starts at 594+68=662.
        int t2 = t + hw;
        int b2 = (int) (t2 + margin * 1.2F);
        int t3 = b2 + hi;
        int b3 = b;
        wordRect.set(l, t, r, t2);
        imageRect.set(l, b2, r, t3);
        descriptionClickRect.set(l, t3 + margin, r, b3);

        // Reads content, so prepareContents must come before the first size change; the adapter
        // prepares before adding the view.
        LanguageRegistry.LanguageCode languageCode = getDisplayLanguageCode();
        if (languageCode == LanguageRegistry.LanguageCode.EEnglish) {
            meaningsRect.set(l, t3 + margin, r, b3);
            exampleRect.setEmpty();

        } else {
            // meanings take 55% of the description area, the example the rest
            int tMeaning = t3 + margin;
            // Continuing the example: bMeaning = (int)(662 + 283×0.55) = 817, and the example
            // starts half a margin lower at 851.
            int bMeaning = (int) (tMeaning + (b3 - tMeaning) * 0.55F);
            meaningsRect.set(l, tMeaning, r, bMeaning);
            exampleRect.set(l, (int) (margin * 0.5F) + bMeaning, r, b3);
        }

        // With margin 68 the image slides 34 px during the fade.
        fadeBaseOffset = margin / 2;

        // Sent on every size change, so a listener installed after layout is told nothing until
        // the next one.
        if (descriptionClickListener != null) {
            descriptionClickListener.setDescriptionClickArea(descriptionClickRect.left, descriptionClickRect.top,
                    descriptionClickRect.right, descriptionClickRect.bottom);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /// query
    //////////////////////////////////////////////////////////////////////////

    /**
     * get content
     *
     * @return content
     */
    public WordEntry getContent() {
        return content;
    }

    /**
     * get list of Prosodies
     *
     * @return list of Prosodies
     */
    public ArrayList<WordEntry.SymbolicPros> getSymProsList() {
        // Requires prepareContents to have set content first.
        return content.getSymProsList();
    }

    /**
     * get target word
     *
     * @return target word
     */
    public String getTargetWord() {
        return content.getWord();
    }

    /**
     * True only after a fade has completed, and false again after reset.
     */
    public boolean isImageShowFinished() {
        return imageShowFinished;
    }

    //////////////////////////////////////////////////////////////////////////
    /// overrides (View)
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the sheet is drawn first so that everything else paints on top of it.
        drawBackground(canvas);

        drawWordNumber(canvas);
        drawBookmark(canvas);
        drawWordAndPronunciation(canvas);
        drawWordImage(canvas);

        // Meanings and the example appear only once the image fade has ended.
        if (imageShowFinished) drawMeanings(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // All band rectangles and the listener report are derived here from the new size.
        layoutContents(w, h);
    }

    //////////////////////////////////////////////////////////////////////////
    /// public methods : set display data
    //////////////////////////////////////////////////////////////////////////

    /**
     * prepare display contents
     *
     * @param edr                digital right
     * @param content            content
     * @param useLocalDescription use local description
     * @param includingAd        include AD banner
     * @return true if the image for the word is loaded
     */
    public boolean prepareContents(AppDataInitializer edr, WordEntry content, boolean useLocalDescription, boolean includingAd) {
        this.content = content;
        this.useLocalDescription = useLocalDescription;
        this.includingAd = includingAd;

        // Requires the entry's user data; its box number becomes the badge text.
        int boxNumber = content.getContentUserData().getCurrentBoxNumber();
        this.boxNumberText = Integer.toString(boxNumber);

        int displayWidth = DisplayUtils.getScreenWidth(getContext());
        // Width comes from the screen, not from this view: at 1080 px wide with 16 dp equal to 32
        // px, padding = 112 and width = 968.
        int padding = (int) (DisplayUtils.dpToPx(getContext(), StudyCardPagerAdapter.CONTENT_PADDING_HOR) * 3.5f);
        int width = displayWidth - padding;

        meaningLayouts.clear();

        WordEntry.Description description = content.getDescription(useLocalDescription);
        // The example always comes from the non-local description, whatever useLocalDescription
        // is.
        WordEntry.Description descriptionEnglish = content.getDescription(false);

        LanguageRegistry.LanguageCode languageCode = getDisplayLanguageCode();

        // True when the display description is English, which selects the meaning font-size
        // variant.
        boolean ja = (languageCode == LanguageRegistry.LanguageCode.EEnglish);
        int numMeaning = description.meaningCount();

        for (int i = 0; i < numMeaning; i++) {
            String s = description.getMeaning(i);
            // Each meaning passes through TextCorrector before it is laid out.
            s = TextCorrector.getInstance().correctWord(s);
            // Centered, with a 0.83 line-spacing multiplier, so lines sit tighter than the font's
            // default.
            StaticLayout layout = new StaticLayout(s, getPaintTextMeaning(ja), width, Layout.Alignment.ALIGN_CENTER,
                    0.83F, 0.0F, false);
            meaningLayouts.add(layout);
        }
        // Built for every entry, though drawMeanings draws it only for non-English descriptions.
        exampleLayout = new StaticLayout(descriptionEnglish.getExample(), getPaintTextExample(), width, Layout.Alignment.ALIGN_CENTER,
                0.83F, 0.0F, false);

        int ewiSize = FontSizes.getImageSizeStudyWordImage(getContext());
        // Without a digital right no image is requested, and the return value is false.
        if (edr == null) {
            Logger.e(TAG, "edr is null");
            wordImage = null;
        } else {
            wordImage = EwiImageLoader.getBitmapEwi(getContext(), edr, content.getWord(), ewiSize);
        }
        return (wordImage != null);
    }

    //////////////////////////////////////////////////////////////////////////
    /// public methods : appearance control
    //////////////////////////////////////////////////////////////////////////

    /**
     * reset state to initial state
     */
    public void reset() {
        // Returns the card to its pre-fade state: image transparent, meanings hidden, and a new
        // fade allowed.
        imageShowFinished = false;
        animating = false;
        imagePaint.setAlpha(0);
    }

    /**
     * set listener to be told the description click area
     *
     * @param dcl listener for description click
     */
    public void setContentsPagerIf(DescriptionClickListener dcl) {
        descriptionClickListener = dcl;
    }

    /**
     * start appearing animation
     */
    public void startAppearAnimation() {
        // A running fade is not restarted; a second call does nothing until it ends.
        if (animating) return;

        ValueAnimator a;
        // Fades alpha from 0 to 255 over 500 ms, easing in and out.
        a = createAppearAnimator(0, 255, 500, new AccelerateDecelerateInterpolator());
        a.start();
    }

    private ValueAnimator createAppearAnimator(int a, int b, long duration, TimeInterpolator ip) {
        ValueAnimator appearAnimator = ValueAnimator.ofInt(a, b);
        appearAnimator.setDuration(duration);
        appearAnimator.setInterpolator(ip);

        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int n = (Integer) animation.getAnimatedValue();
                // Integer math: with fadeBaseOffset 34, n=0 gives 34, n=128 gives 34 - 4352/255 =
                // 17, and n=255 gives 0.
                alphaOffset = fadeBaseOffset - fadeBaseOffset * n / 255;
                imagePaint.setAlpha(n);
                // postInvalidate schedules a redraw with the new alpha and offset.
                postInvalidate();
            }
        });
        appearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Setting this flag lets the next draw add the meanings under the fully shown
                // image.
                imageShowFinished = true;
                postInvalidate();
            }
        });
        return appearAnimator;
    }

}

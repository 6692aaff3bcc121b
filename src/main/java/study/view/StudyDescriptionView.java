/*
 * Draws one word's study card on a canvas: a white rounded background, the word with its
 * pronunciation, the meanings, the examples and, if blurred, a centred alert box.
 * prepareDescription must run before the first draw, because it stores the entry and turns each
 * meaning and example into a StaticLayout. onSizeChanged splits the padded area into word, meaning
 * and example bands that onDraw fills in order. Paints are shared fields that their getters
 * recolour and resize on each call. giveBlurEffect blurs and half-fades all six text paints.
 */
package study.view;

import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.StringRes;

import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import app.common.FontSizes;

import app.learning.LanguageRegistry.LanguageCode;
import app.learning.WordEntry;

import bitmap.util.BitmapUtils;

import display.DisplayUtils;

import study.card.StudyCardView;

import text.TextCorrector;

import color.ColorResolver;

import app.font.Typefaces;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class StudyDescriptionView extends View
{
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh)
	 {
		 super.onSizeChanged(w, h, oldw, oldh);
		 // The bands are recomputed whenever the view's size changes.
		 layoutRects(w,h);
	 }
	 
	 private void drawBackground(Canvas canvas)
	 {
		int cornerRaduis = DisplayUtils.dpToPx(getContext(), 5);
		Paint paint = getPaintFillBackground();
		// The float drawRoundRect overload exists only from API 21 on, so older devices get square
		// corners.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			canvas.drawRoundRect(0, 0, canvas.getWidth(), canvas.getHeight(), cornerRaduis, cornerRaduis, paint);
		else
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);			 
	 }
	 
	 private void drawWord(Canvas canvas)
	 {
		if (wordEntry.getWord() == null)
			return;
		// The word lists are cleared and refilled on each draw, so they never grow across frames.
		wordTexts.clear();
		wordPaints.clear();
		wordTexts.add(wordEntry.getWord());
		wordPaints.add(getPaintTextTargetWord());
		wordTexts.add(wordEntry.getPronunciation());
		wordPaints.add(getPaintTextPronunciation());
		TextLayoutUtils.drawTextInRectV(wordTexts, 0, wordRect, 18, canvas, wordPaints, null);
	 }

	 private void drawMeanings(Canvas canvas)
	 {
		// getDescription(true) is the local description, so this branch covers entries whose local
		// language is English; there only the English meanings are drawn.
		if (wordEntry.getDescription(true).languageCode() == LanguageCode.EEnglish)
		{
			if (engMeanings.size() > 0)
				TextDrawUtils.drawTextInRectV(engMeanings, 0.3f, meaningRect, 2, canvas);
		}
		else if (engMeanings.size() > 0 && localMeanings.size() > 0)
			TextDrawUtils.drawTextInRectV2(engMeanings, 0.3f,localMeanings, 0.1f, 0.75f, meaningRect, 2, canvas);			
		else if (engMeanings.size() > 0)
			TextDrawUtils.drawTextInRectV(engMeanings, 0.3f, meaningRect, 2, canvas);
		else if (localMeanings.size() > 0)
			TextDrawUtils.drawTextInRectV(localMeanings, 0.1f, meaningRect, 2, canvas);			
	 }
	 
	 private void drawExamples(Canvas canvas)
	 {	
		if (wordEntry.getDescription(true).languageCode() == LanguageCode.EEnglish)
		{
			if (examples.size() > 0)
				TextDrawUtils.drawTextInRect((StaticLayout) examples.get(0), exampleRect, 2, canvas);
			
		}
		else if (examples.size() > 0)
			TextDrawUtils.drawTextInRectV(examples, 0.3f, exampleRect, 2, canvas);
	 }

	 private void drawAlert(Canvas canvas)
	 {
		if (alertLayout == null)
			return;
		// With x at 7 this is 16dp × 7/6, about 18.7dp of padding around the alert text.
		int marginX = (int)((float)DisplayUtils.dpToPx(getContext(), 16) * x/6);
		 int alertW =  alertLayout.getWidth();
		 int alertH =  alertLayout.getHeight();
		 
		 // The box is centred on the padded bounds and then grown by marginX on every side; the
		 // text is drawn centred in the enlarged box.
		 alertRect.left = bounds.left + (bounds.width() - alertW)/2 - marginX;
		 alertRect.right = alertRect.left + alertW + 2*marginX;
		 alertRect.top = bounds.top + (bounds.height() - alertH)/2 - marginX;
		 alertRect.bottom = alertRect.top + alertH + 2*marginX;
		 alertBackground.setBounds(alertRect);
		 alertBackground.draw(canvas);	
		 TextDrawUtils.drawTextInRect(alertLayout, alertRect, 2, canvas);
	 } 
	 
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
	private Paint getPaintFillBackground()
	{
		fillPaint.setStyle(Paint.Style.FILL);
		// Both branches use white.
		if(blurEnabled==true)
		{
			//If blurred, just set the paint color to background color.
			
			fillPaint.setColor(Color.WHITE);
		}
		else 
			fillPaint.setColor(Color.WHITE);
		return fillPaint;
	}
		
	private final Paint pronunciationPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint targetWordPaint	 = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final TextPaint engMeaningPaint   = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final TextPaint localMeaningPaint   = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final TextPaint engExamplePaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final TextPaint localExamplePaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final TextPaint alertPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private Drawable alertBackground;
	
	private TextPaint getPaintTextAlertMessage()
	{
		// Each paint getter mutates and returns the same shared paint, so callers must not keep a
		// paint expecting its colour or size to stay fixed.
		TextPaint paint = alertPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlackLight));
		paint.setTextSize(getTextSizeAlertMessage());
		return paint;
	}
	private Paint getPaintTextPronunciation()
	{
		Paint paint = pronunciationPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextPronunciation));
		paint.setTextSize(getTextSizePronunciation());	
		return paint;
	}
	

	private Paint getPaintTextTargetWord()
	{
		Paint paint = targetWordPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextEnglish));
		paint.setTextSize(getTextSizeTargetWord());
		return paint;
	}
	
	private TextPaint getPaintEngTextMeaning()
	{
		TextPaint paint = engMeaningPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextMeaning));
		paint.setTextSize(getTextSizeEngTextMeaning());
		return paint;
	}

	private TextPaint getPaintLocalTextMeaning()
	{
		TextPaint paint = localMeaningPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextExample));
		paint.setTextSize(getTextSizeLocalTextMeaning());
		return paint;
	}
	
	private TextPaint getPaintExample(boolean EEnglish)
	{
		// The shared English example paint serves both cases; only its colour depends on whether
		// the local language is English.
		TextPaint paint = engExamplePaint;
		if (EEnglish)
			paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextExample));
		else
			paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextMeaning));
		paint.setTextSize(getTextSizeEngExample());
		return paint;

	}
	
	private TextPaint getPaintTextLocalExample()
	{
		TextPaint paint = localExamplePaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.studyTextExample));
		paint.setTextSize(getTextSizeLocalExample());
		return paint;
	}

	private int getTextSizeAlertMessage()
	{
		int size = FontSizes.getFontSizeStudyExample(getContext());				
		// With ads shown, every text size is scaled by the card view's factor and truncated to an
		// int, so it shrinks by whole pixels.
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}

	private int getTextSizePronunciation()
	{
		int size = FontSizes.getFontSizeStudyPronunciation(getContext());				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}
	
	private int getTextSizeTargetWord()
	{
		int size = FontSizes.getFontSizeStudyTargetWord(getContext());				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}

	private int getTextSizeEngTextMeaning()
	{
		int size = FontSizes.getFontSizeStudyMeaning(getContext(), true);				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}

	private int getTextSizeLocalTextMeaning()
	{
		// Local meanings use the same font-size call, with the same true flag, as English
		// meanings.
		int size = FontSizes.getFontSizeStudyMeaning(getContext(), true);				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}

	private int getTextSizeEngExample()
	{
		int size = FontSizes.getFontSizeStudyExample(getContext());				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}

	private int getTextSizeLocalExample()
	{
		int size = FontSizes.getFontSizeStudyExample(getContext());				
		return includeAd? (int)(size * StudyCardView.VIEW_SCALE_WHEN_INCLUDING_AD) : size;
	}
	
	private void init()
	{
		setBackgroundColor(Color.TRANSPARENT);
		// Typefaces are set once here, while colour and size are set by the getters each time a
		// paint is fetched.
		pronunciationPaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		pronunciationPaint.setTextAlign(Paint.Align.LEFT);
		targetWordPaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_BOLD));
		targetWordPaint.setTextAlign(Paint.Align.LEFT);
		engMeaningPaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		localMeaningPaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		engExamplePaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		localExamplePaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		alertPaint.setTypeface(Typefaces.get(getContext(), NOTO_SANS_REGULAR));
		// Every constructor calls init, so the background drawable is always loaded even when no
		// alert is ever shown.
		alertBackground = BitmapUtils.getDrawableFromRes(getContext(), DrawableIds.study_desc_alert_message_box);	
	}

	private void layoutRects(int w, int h)
	{
		int left   = getPaddingLeft();
		int top    = getPaddingTop();
		int right  = getPaddingRight();
		int bottom = getPaddingBottom();
		
		bounds.left = left;
		bounds.top = top;
		bounds.right = w  - right;
		bounds.bottom = h - bottom;		
						
		int width = bounds.width();
		int height  = bounds.height();
		
		int contentLeft   = bounds.left;
		// About 4.5% of the height is kept free at the top and 5.5% at the bottom.
		int contentTop    = bounds.top   + (int)(0.045f * height);
		int contentRight  = bounds.right;
		int contentBottom = bounds.bottom - (int)(0.055f * height);
		
		float contentHeight = contentBottom - contentTop;
		
		// gap used above the meanings (scaled by 1.2) and above the examples
		int gap = (int)(0.076f * contentHeight);
		
		// For a 1000px-tall view with no padding: content runs 45 to 945 (900 tall), gap is 68,
		// the word band is 45–171, meanings 252–684 (gap × 1.2 = 81), and examples 752–945.
		int wordBottom    = (int)(contentTop + 0.14f * contentHeight);
		int meaningTop    = (int)(1.2f * gap) + wordBottom;
		int meaningBottom = (int)(meaningTop + 0.48f * contentHeight);
		int exampleTop    = meaningBottom + gap;
		int exampleBottom = contentBottom;
		
		wordRect.set(contentLeft, contentTop, contentRight, wordBottom);
		meaningRect.set(contentLeft, meaningTop, contentRight, meaningBottom);
		exampleRect.set(contentLeft, exampleTop, contentRight, exampleBottom);
	}
	
	public boolean prepareDescription(WordEntry wordEntry)
	{
		this.wordEntry = wordEntry;
		// Layouts wrap at the screen width minus 16dp × 3.5, which is 56dp, not at the view's own
		// width.
		int width = DisplayUtils.getScreenWidth(getContext()) - (int)((float)DisplayUtils.dpToPx(getContext(), 16) * (x/2));
		
		// The lists are cleared first, so calling this again replaces the previous entry's
		// layouts.
		localMeanings.clear();
		engMeanings.clear();
		examples.clear();
		
		//create meaning items		
		WordEntry.Description localDesc = wordEntry.getDescription(true);
		WordEntry.Description engDesc   = wordEntry.getDescription(false);
		
		int count = engDesc.meaningCount();
		for (int i=0; i<count; i++)
		{
			String  meaning = engDesc.getMeaning(i);
			// A line-spacing multiplier of 0.83 packs wrapped lines tighter than the font's normal
			// spacing.
			StaticLayout containerLayout = new StaticLayout(meaning, getPaintEngTextMeaning(), width, Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
			engMeanings.add(containerLayout);						
		}
		
		count = localDesc.meaningCount();
		for (int i=0; i<count; i++)
		{
			String  meaning = localDesc.getMeaning(i);
			TextCorrector tc = TextCorrector.getInstance();
			// Only local meanings pass through TextCorrector before layout.
			meaning = tc.correctWord(meaning);
			
			StaticLayout containerLayout = new StaticLayout(meaning, getPaintLocalTextMeaning(), width, Alignment.ALIGN_CENTER,0.83f, 0.0f, false);
			localMeanings.add(containerLayout);						
		}
		//create example items
		boolean EEnglish = localDesc.languageCode() == LanguageCode.EEnglish;
		// The examples list always ends up with two entries: the English example at 0 and the
		// local example at 1.
		StaticLayout englishExample = new StaticLayout(engDesc.getExample(), getPaintExample(EEnglish), width, Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
		examples.add(englishExample);
		
		StaticLayout localExample = new StaticLayout(localDesc.getExample(), getPaintTextLocalExample(), width, Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
		examples.add(localExample);
		// The result is always true.
		return true;
	}
		
	private void createAlertLayout()
	{
		String message = getResources().getString(StringRes.in_app_message_study_available_in_pro_version_only);
		// The alert wraps at the screen width minus 16dp × 7, which is 112dp.
		int alertHorizontalMargin = (int)((float)DisplayUtils.dpToPx(getContext(), 16) * x);
		int maxWidth = DisplayUtils.getScreenWidth(getContext());
		maxWidth -= alertHorizontalMargin;
		alertLayout = new StaticLayout(message, getPaintTextAlertMessage(), maxWidth, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
	}

	public void giveBlurEffect()
	{
		/*
		 * Blurs preparation.
		 */
		blurEnabled = true;
		int blurradius = 0;
		// BlurMaskFilter is not applied under hardware acceleration, so the view is drawn in
		// software.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		
		// Each radius is 20% of that text's size; a 40px word gets an 8px blur.
		blurradius = (int)(0.2f * getTextSizeTargetWord());
		targetWordPaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		// An alpha of 127 of 255 draws the text at about half opacity.
		targetWordPaint.setAlpha(127);

		blurradius = (int)(0.2f * getTextSizePronunciation());
		pronunciationPaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		pronunciationPaint.setAlpha(127);

		blurradius = (int)(0.2f * getTextSizeEngTextMeaning());
		engMeaningPaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		engMeaningPaint.setAlpha(127);
		
		blurradius = (int)(0.2f * getTextSizeLocalTextMeaning());
		localMeaningPaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		localMeaningPaint.setAlpha(127);

		blurradius = (int)(0.2f * getTextSizeEngExample());
		engExamplePaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		engExamplePaint.setAlpha(127);
		
		blurradius = (int)(0.2f * getTextSizeLocalExample());
		localExamplePaint.setMaskFilter(new BlurMaskFilter(blurradius, Blur.NORMAL));
		localExamplePaint.setAlpha(127);
		
		// The alert layout exists only after this call, so drawAlert draws nothing on cards that
		// are not blurred.
		createAlertLayout();
	}
	
	public void setIncludeAD(boolean include)
	{
		includeAd = include;
	}
	
	/**
	 * Layout inflation uses this constructor.
	 */
	public StudyDescriptionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public StudyDescriptionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	public StudyDescriptionView(Context context)
	{
		super(context);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Later steps paint over earlier ones, so the alert box lands on top of the blurred text.
		super.onDraw(canvas);
		drawBackground(canvas);
		drawWord(canvas);
		drawMeanings(canvas);
		drawExamples(canvas);
		drawAlert(canvas);
	}
	 
	private boolean blurEnabled;
	private boolean includeAd;
	/**
	 * Null until prepareDescription runs; the draw methods dereference it.
	 */
	private WordEntry wordEntry;
	private Rect bounds          = new Rect();
	private Rect wordRect        = new Rect();
	private Rect meaningRect     = new Rect();
	private Rect exampleRect     = new Rect();
	/**
	 * Recomputed on every draw from the alert layout's size and the current bounds.
	 */
	private Rect alertRect       = new Rect();
	
	private StaticLayout alertLayout;
	
	/**
	 * These two lists run in parallel, text i being drawn with paint i.
	 */
	private ArrayList wordTexts   = new ArrayList();
	private ArrayList wordPaints  = new ArrayList();
	
	private ArrayList localMeanings = new ArrayList();	
	private ArrayList engMeanings = new ArrayList();	
	/**
	 * Index 0 holds the English example and index 1 the local one.
	 */
	private ArrayList examples    = new ArrayList();
	
	/**
	 * Multiplies the 16dp unit into the margins: ×3.5 for the text wrap width, ×7 for the alert
	 * wrap width and ×7/6 for the alert padding.
	 */
	private final float x = 7;
	
	/**
	 * Asset paths given to Typefaces.get.
	 */
	private static final String NOTO_SANS_BOLD    = "fonts/NotoSans-Bold.ttf";
	private static final String NOTO_SANS_REGULAR = "fonts/NotoSans-Regular.ttf";
}

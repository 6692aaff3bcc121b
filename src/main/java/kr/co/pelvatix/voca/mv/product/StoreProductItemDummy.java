/*
 * Store product row view that draws an optional icon on the left, a title and/or summary block in
 * the middle, and a price badge on the right. updateDisplayInfo fills the text from string
 * resources. It first runs a provisional layout pass with zero height, only to learn the title
 * wrap width. onDraw then recomputes the three areas from the canvas size and draws icon, titles
 * and price, in that order. setBitmapIcon supplies the icon, whose pixel width decides where the
 * title area starts. reset clears the icon and the text together.
 */
package kr.co.pelvatix.voca.mv.product;

import app.util2.Logger;

import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import app.font.Typefaces;

import color.ColorResolver;

import display.DisplayUtils;

import app.common.FontSizes;

import bitmap.util.BitmapUtils;

import kr.co.pelvatix.voca.R;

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
import android.view.View;

import java.util.ArrayList;


public class StoreProductItemDummy extends View implements View.OnClickListener
{
    private final TextPaint pricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint summaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * Single-entry lists rebuilt on every draw, because the text helpers take lists of layouts.
     */
    private ArrayList<StaticLayout> titleLayouts = new ArrayList<>();
    private ArrayList<StaticLayout> summaryLayouts = new ArrayList<>();
    private Bitmap iconBitmap;
    /**
     * Badge drawable stretched behind the price text; it gets new bounds on each draw.
     */
    private Drawable priceIcon;
    private StaticLayout titleLayout;
    private StaticLayout summaryLayout;
    private String priceText;
    private Rect rectIcon = new Rect();
    private Rect rectTitle = new Rect();
    private Rect rectPrice = new Rect();
    private Rect rectPriceBox = new Rect();
    /**
     * Scratch rect shared by price-text measuring and the icon bitmap draw, so its contents are
     * valid only within one call.
     */
    private Rect rectMeasure = new Rect();
    private Rect rectIconBounds = new Rect();
    private Context context;

    public StoreProductItemDummy(Context context)
    {
        super(context);

        initView(context);
    }

    public StoreProductItemDummy(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView(context);
    }

    public StoreProductItemDummy(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The areas depend on the current canvas height, so they are rebuilt on each draw, not
        // only in updateDisplayInfo.
        setDisplayRect(createRect(canvas.getWidth(), canvas.getHeight()));

        drawIcon(canvas);
        drawTitles(canvas);
        drawPrice(canvas);
    }

    private void drawIcon(Canvas canvas)
    {
        // With no icon, nothing is drawn here, and setDisplayRect also gives the icon area zero
        // width.
        if(iconBitmap == null) return;
        BitmapDrawUtils.drawBitmapInRect(iconBitmap, rectIcon, 18, canvas, null, rectMeasure, rectIconBounds, false);
    }

    private void drawPrice(Canvas canvas)
    {
        // Without price text, the badge drawable is skipped as well.
        if(priceText == null || priceText.isEmpty()) return;
        TextPaint paint = getPaintTextPrice();
        int padding = DisplayUtils.dpToPx(getContext(), 8.0f);
        paint.getTextBounds(priceText, 0, priceText.length(), rectMeasure);
        // The price box is right-aligned in the price area and vertically centered around the text.
        rectPriceBox.right = rectPrice.right;
        // Worked example with 8dp = 24px, text bounds 100x30, and a price area of top 0 and height
        // 120. The box is 148 wide, ending at the area's right edge. Its top is 0 + (120-30)/2 -
        // 24 = 21, and its bottom is 21 + 30 + 48 = 99.
        rectPriceBox.left = rectPriceBox.right - rectMeasure.width() - (padding * 2);
        rectPriceBox.top = rectPrice.top + (rectPrice.height() - rectMeasure.height()) / 2 - padding;
        rectPriceBox.bottom = rectPriceBox.top + rectMeasure.height() + (padding * 2);
        // The badge is drawn before the text, so the price text lands on top of it.
        priceIcon.setBounds(rectPriceBox);
        priceIcon.draw(canvas);
        TextLayoutUtils.drawTextInRect(priceText, rectPriceBox, 18, canvas, paint, false, rectMeasure);
    }

    private void drawTitles(Canvas canvas)
    {
        // Clearing first stops layouts from earlier draws from piling up in the lists.
        titleLayouts.clear();
        summaryLayouts.clear();
        if(titleLayout != null) titleLayouts.add(titleLayout);
        if(summaryLayout != null) summaryLayouts.add(summaryLayout);
        if(titleLayouts.size() > 0 && summaryLayouts.size() > 0)
        {
            // 타이틀 및 요약이 있으면 제목, 요약 모두 표시한다.
            Logger.d("StoreProductItemDummy, drawTitle - 01");
            TextDrawUtils.drawTextInRectV2(titleLayouts, 0.83f, summaryLayouts, 0.02f, 0.02f, rectTitle, 2, canvas);
        }
        else if(titleLayouts.size() > 0)
        {
            // 제목만 있는경우
            Logger.d("StoreProductItemDummy, drawTitle - 02");
            TextDrawUtils.drawTextInRectV(titleLayouts, 0.83f,rectTitle, 2, canvas);
        }
        else if(summaryLayouts.size() > 0)
        {
            // 요약만 있는경우
            Logger.d("StoreProductItemDummy, drawTitle - 03");
            TextDrawUtils.drawTextInRectV(summaryLayouts, 0.83f,rectTitle, 2, canvas);
        }
    }

    private Rect createRect(int width, int height)
    {
        // Always anchored at 0,0. updateDisplayInfo passes screen width by 0 height, and onDraw
        // passes the canvas size.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = width;
        rect.top = 0;
        rect.bottom = height;
        return rect;
    }

    private void initView(Context context)
    {
        this.context = context;
        // The row background reuses the header dummy color resource.
        setBackgroundColor(ColorResolver.getColor(context, R.color.app_store_product_header_dummy));
        titlePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        summaryPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        pricePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));

        // Loaded once here and reused; drawPrice only changes its bounds.
        priceIcon = BitmapUtils.getDrawableFromRes(context, R.drawable.app_product_sale);

        setOnClickListener(this);
    }

    /**
     * Drops title, summary and price but keeps the icon, so only the icon is drawn until
     * updateDisplayInfo runs again.
     */
    private void clearLayouts()
    {
        titleLayout = null;
        summaryLayout = null;
        priceText = null;
    }

    private TextPaint getPaintTextPrice()
    {
        // Each text-paint getter rewrites color and size on its own shared paint before returning
        // it.
        TextPaint paint = pricePaint;
        paint.setColor(Color.WHITE);
        float textSize = FontSizes.getFontSizeStoreProductPrice(getContext());
        paint.setTextSize(textSize);
        return paint;
    }

    private TextPaint getPaintTextSummary()
    {
        TextPaint paint = summaryPaint;
        paint.setColor(Color.WHITE);
        float textSize = FontSizes.getFontSizeStoreProductSummary(getContext());
        paint.setTextSize(textSize);
        return paint;
    }

    private TextPaint getPaintTextTitle()
    {
        TextPaint paint = titlePaint;
        paint.setColor(Color.WHITE);
        float textSize = FontSizes.getFontSizeStoreProductTitle(getContext());
        paint.setTextSize(textSize);
        return paint;
    }

    // Splits the row into icon, title and price areas; the price area takes 5/17 of the content width.
    private void setDisplayRect(Rect rect)
    {
        Logger.d("StoreProductItemDummy, setDisplayRect, rect.left = " + rect.left + ", rect.top = " + rect.top + ", rect.right = " + rect.right + ", rect.bottom = " + rect.bottom);
        getContext();
        Logger.d("StoreProductItemDummy, setDisplayRect, widthView = " + rect.width());
        int widthIcon = iconBitmap != null ? iconBitmap.getWidth() : 0;
        Logger.d("StoreProductItemDummy, setDisplayRect, widthIcon = " + widthIcon);

        Logger.d("StoreProductItemDummy, setDisplayRect, dp_48 = " + DisplayUtils.getDpFromPixel(context, 48));

        int widthGap = DisplayUtils.dpToPx(getContext(), 10.0f);
        Logger.d("StoreProductItemDummy, setDisplayRect, widthGap = " + widthGap);
        int widthTotalContent = DisplayUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        Logger.d("StoreProductItemDummy, setDisplayRect, getPaddingLeft() = " + getPaddingLeft() + ", getPaddingRight() = " + getPaddingRight());
        Logger.d("StoreProductItemDummy, setDisplayRect, widthTotalContent = " + widthTotalContent);
        // Worked example: screen 1080, no padding, icon 144, gap 30 (10dp at density 3). The price
        // width is 1080*5/17 = 317 after integer division. The title width is 1080 - 144 - 317 -
        // 60 = 559, so the title spans 174 to 733 and the price spans 763 to 1080.
        int widthPrice = widthTotalContent  * 5 / 17;
        rectIcon.left = rect.left + getPaddingLeft();
        rectIcon.right = rectIcon.left + widthIcon;
        rectIcon.top = rect.top;
        rectIcon.bottom = rect.bottom;
        Logger.d("StoreProductItemDummy, setDisplayRect, mRectIcon.left = " + rectIcon.left + ", mRectIcon.right = " + rectIcon.right);
        rectTitle.left = rectIcon.right + widthGap;
        // The title takes whatever remains after the icon, price and two gaps, all measured from
        // screen-based content width.
        rectTitle.right = rectTitle.left + (widthTotalContent - widthIcon - widthPrice - (widthGap * 2));
        rectTitle.top = rect.top;
        rectTitle.bottom = rect.bottom;
        Logger.d("StoreProductItemDummy, setDisplayRect, mRectTitle.left = " + rectTitle.left + ", mRectTitle.right = " + rectTitle.right);

        // The price area is anchored at the passed rect's right edge minus right padding, while
        // its width comes from the screen-based total.
        rectPrice.right = rect.right - getPaddingRight();
        rectPrice.left = rectPrice.right - widthPrice;
        rectPrice.top = rect.top;
        rectPrice.bottom = rect.bottom;
    }

    public void reset()
    {
        iconBitmap = null;
        clearLayouts();
    }

    public void setBitmapIcon(Bitmap bitmap)
    {
        // The new width takes effect at the next setDisplayRect, from either updateDisplayInfo or
        // onDraw.
        iconBitmap = bitmap;
    }

    public void updateDisplayInfo()
    {
        // The zero-height rect matters only for widths; this pass gives rectTitle.width() for
        // wrapping before any draw has happened.
        setDisplayRect(createRect(DisplayUtils.getScreenWidth(getContext()), 0));

        // Clearing before rebuilding leaves summaryLayout null, so drawTitles takes its title-only
        // branch.
        clearLayouts();

        String message;
        message = context.getString(R.string.app_dummy_review1);
        // The title wraps to the title area width, with lines at 83% of normal height.
        titleLayout = new StaticLayout(message, getPaintTextTitle(), rectTitle.width(), Layout.Alignment.ALIGN_NORMAL, 0.83f, 0.0f, false);
        priceText = context.getString(R.string.app_this_app);
    }

    public interface ProductItemListener
    {
    }

    public void setProductItemListener(ProductItemListener listener)
    {
    }

    @Override
    public void onClick(View v)
    {
    }
}

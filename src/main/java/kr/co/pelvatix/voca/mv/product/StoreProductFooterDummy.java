/*
 * Footer view that shows a single message as pre-wrapped text inside its padding, on a white
 * background. setMessage builds the text layout once, using the footer color and font size. onDraw
 * only places that layout into the padded rectangle. reset, or a null or empty message, drops the
 * layout, so later draws paint nothing but the background.
 */
package kr.co.pelvatix.voca.mv.product;

import app.draw.TextDrawUtils;

import app.font.Typefaces;

import color.ColorResolver;

import display.DisplayUtils;

import app.common.FontSizes;

import kr.co.pelvatix.voca.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class StoreProductFooterDummy extends View
{
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Rect textBounds = new Rect();
    /**
     * Pre-wrapped message built by setMessage; null means there is nothing to draw.
     */
    private StaticLayout layout;

    public StoreProductFooterDummy(Context context)
    {
        super(context);

        initView();
    }

    public StoreProductFooterDummy(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    public StoreProductFooterDummy(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawText(canvas);
    }

    private void initView()
    {
        setBackgroundColor(Color.WHITE);
        textPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
     }

    private void drawText(Canvas canvas)
    {
        // Until setMessage has supplied text, drawing stops here without touching the canvas.
        if(layout == null) return;

        textBounds.left = getPaddingLeft();
        textBounds.top = getPaddingTop();
        textBounds.right = canvas.getWidth() - getPaddingRight();
        textBounds.bottom = canvas.getHeight() - getPaddingBottom();
        // The padded target rectangle is recomputed on each draw from the current canvas size,
        // while the layout keeps the wrap width it was built with.
        TextDrawUtils.drawTextInRect(layout, textBounds, 1, canvas);
    }

    private TextPaint getPaintTextMessage()
    {
        TextPaint paint = textPaint;
        // Each call rewrites color and size on the shared textPaint just before the paint is
        // handed to a new layout.
        paint.setColor(ColorResolver.getColor(getContext(), R.color.app_store_product_footer_dummy));
        float textSize = FontSizes.getFontSizeStoreProductFooter(getContext());
        paint.setTextSize(textSize);
        return paint;
    }

    public void reset()
    {
        layout = null;
    }

    public void setMessage(String message)
    {
        if(message == null || message.isEmpty())
        {
            layout = null;
            return;
        }

        // The wrap width comes from the screen width rather than the measured view width, so a
        // message can be set before layout. For example, a 1080-pixel screen with 48 pixels of
        // padding on each side wraps at 984.
        final int textMaxWith = DisplayUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        // A spacing multiplier of 1.0 with 0 extra keeps the font's normal line height.
        layout = new StaticLayout(message, getPaintTextMessage(), textMaxWith, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }
}

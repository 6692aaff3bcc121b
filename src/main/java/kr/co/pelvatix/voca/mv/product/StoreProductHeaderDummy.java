/*
 * Header view that draws one message in the store header color and font size, wrapped and placed
 * inside its padding over white. setMessage must run before a draw shows any text, because onDraw
 * only positions the stored layout in the padded area. reset and null or empty messages both clear
 * that layout.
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

public class StoreProductHeaderDummy extends View
{
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Rect textBounds = new Rect();
    /**
     * Wrapped header text, or null when nothing should be drawn.
     */
    private StaticLayout layout;

    public StoreProductHeaderDummy(Context context)
    {
        super(context);

        initView();
    }

    public StoreProductHeaderDummy(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    public StoreProductHeaderDummy(Context context, AttributeSet attrs, int defStyleAttr)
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
        // Without a layout from setMessage, nothing is drawn beyond the white background.
        if(layout == null) return;

        textBounds.left = getPaddingLeft();
        textBounds.top = getPaddingTop();
        textBounds.right = canvas.getWidth() - getPaddingRight();
        textBounds.bottom = canvas.getHeight() - getPaddingBottom();
        // The target rectangle follows the current canvas size and padding on every draw; the text
        // wrapping stays fixed from setMessage.
        TextDrawUtils.drawTextInRect(layout, textBounds, 4, canvas);
    }

    private TextPaint getPaintTextMessage()
    {
        TextPaint paint = textPaint;
        // Mutates the shared paint each time, so the color and size always reflect the current
        // resources when a layout is built.
        paint.setColor(ColorResolver.getColor(getContext(), R.color.app_store_product_header_dummy));
        float textSize = FontSizes.getFontSizeStoreProductHeader(getContext());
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

        // Wraps against screen width minus padding instead of the view's measured width, so this
        // works before the view is laid out; for example, 1080 minus 24 and 24 gives 1032.
        final int textMaxWith = DisplayUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
        // A spacing multiplier of 0.83 packs lines to 83% of the normal line height, tighter than
        // the footer's 1.0.
        layout = new StaticLayout(message, getPaintTextMessage(), textMaxWith, Layout.Alignment.ALIGN_NORMAL, 0.83f, 0.0f, false);
    }
}

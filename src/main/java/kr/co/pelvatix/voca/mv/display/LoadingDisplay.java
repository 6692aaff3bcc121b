/*
 * Full-screen loading view that paints a solid background, an optional vertical gradient band at
 * the top, and two bitmaps over it. The three bitmaps are decoded once, during construction.
 * onSizeChanged sizes the gradient band from how tall the ratio bitmap would be when scaled to the
 * view width. onDraw then paints the fills first and the bitmaps second, so the bitmaps sit on
 * top. The gradient appears only after a size change has left a positive amount of space above the
 * scaled ratio height.
 */
package kr.co.pelvatix.voca.mv.display;

import app.draw.BitmapDrawUtils;

import app.font.Typefaces;

import bitmap.util.BitmapUtils;

import color.ColorResolver;

import app.common.FontSizes;

import kr.co.pelvatix.voca.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDisplay extends View
{
    private Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint paintBoldText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint paintRegularText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Bitmap topBitmap;
    private Bitmap ratioBitmap;
    private Bitmap bottomBitmap;
    private final Rect mRectScratch = new Rect();
    private final Rect rectSpare = new Rect();
    private final Rect rectSrc = new Rect();
    private final Rect rectDst = new Rect();
    private Rect rectGradient = new Rect();
    /**
     * Height in pixels of the top gradient band. It stays 0 until onSizeChanged finds leftover
     * space, and drawBackground skips the band while it is 0.
     */
    private int gradientHeight;

    public LoadingDisplay(Context context)
    {
        super(context);

        initResources();
    }

    public LoadingDisplay(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initResources();
    }

    public LoadingDisplay(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initResources();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // The space left above the scaled ratio bitmap is filled with a gradient.
        int remainHeight = height - getHeightForWidth(width, height);
        // The fill color set here is what the paint has before the shader below is attached; once
        // the shader is set, it supplies the painted colors.
        setPaintFillBackground(paintGradient);
        if(remainHeight > 0)
        {
            gradientHeight = remainHeight;
            int colorTop = ColorResolver.getColor(getContext(), R.color.app_loading_splash_background_start);
            int colorBottom = ColorResolver.getColor(getContext(), R.color.app_loading_splash_background);
            // The gradient runs from y=0 down to y=gradientHeight and is clamped beyond that. For
            // example, a 1920-tall view with a scaled ratio height of 810 gives a 1110-pixel band,
            // fading from the start color into the plain background color.
            paintGradient.setShader(new LinearGradient(0, 0, 0, gradientHeight, colorTop, colorBottom, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Order matters here: the background fills go first and the bitmaps after, otherwise the
        // fills would paint over the bitmaps.
        drawBackground(canvas);
        drawBitmaps(canvas);
    }

    /**
     * Called from every constructor, so the typefaces and all three bitmaps are loaded before the
     * first size change or draw.
     */
    private void initResources()
    {
        paintBoldText.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
        paintBoldText.setTextAlign(Paint.Align.LEFT);
        paintRegularText.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        paintRegularText.setTextAlign(Paint.Align.LEFT);

        topBitmap = BitmapUtils.getBitmapFromRes(getContext(), R.drawable.app_loading_splash_avatar_02);
        ratioBitmap = BitmapUtils.getBitmapFromRes(getContext(), R.drawable.ic_loading_2);
        bottomBitmap = BitmapUtils.getBitmapFromRes(getContext(), R.drawable.app_loading_splash_fish);
    }

    private void drawBackground(Canvas canvas)
    {
        Paint paint = paintBackground;
        setPaintFillBackground(paint);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        // The band is painted over the solid fill and covers only the top gradientHeight pixels,
        // so its bottom color meets the plain background.
        if(gradientHeight > 0)
        {
            paint = paintGradient;
            canvas.drawRect(0, 0, canvas.getWidth(), gradientHeight, paint);
        }

    }

    private void drawBitmaps(Canvas canvas)
    {
        int right, top, bottom;
        right = canvas.getWidth();
        bottom = canvas.getHeight();
        // The top bitmap is fitted into the whole view rectangle; rectSrc and rectDst are scratch
        // rects reused across draws to avoid allocating in onDraw.
        BitmapDrawUtils.drawBitmapInRect(topBitmap, 0, 0, right, bottom, 18, canvas, null, rectSrc, rectDst, false);

        // The bottom bitmap starts at 88% of the height.
        top = (int) ((float) bottom * 0.88f);
        // For example, a height of 1000 gives top 880, so the bottom bitmap gets a full-width band
        // 120 pixels tall.
        BitmapDrawUtils.drawBitmapInRect(bottomBitmap, 0, top, canvas.getWidth(), bottom - top, 18, canvas, null, rectSrc, rectDst, false);
    }

    // Height of the ratio bitmap when scaled to the given width.
    private int getHeightForWidth(int width, int height)
    {
        // Scales the bitmap height by width/w. For example, a 400x300 bitmap at width 1080 scales
        // by 2.7, giving 810. A zero or negative bitmap width returns 0, which makes the whole
        // view height available to the gradient band.
        int w = ratioBitmap.getWidth(), h = ratioBitmap.getHeight();
        if(w <= 0)
            return 0;

        return (int)(h * (width / (float)w));
    }

    private void setPaintFillBackground(Paint paint)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorResolver.getColor(getContext(), R.color.app_loading_splash_background));
    }

    private void setPaintTextTitle(Paint paint)
    {
        paint.setColor(Color.WHITE);
        float textSize = FontSizes.getFontSizeSplashTitle(getContext());
        paint.setTextSize(textSize);
    }

    private void setPaintTextTitleSub(Paint paint)
    {
        paint.setColor(Color.WHITE);
        float textSize = FontSizes.getFontSizeSplashTitleSub(getContext());
        paint.setTextSize(textSize);
    }
}

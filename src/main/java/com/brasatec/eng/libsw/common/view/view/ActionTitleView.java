/*
 * View that draws a left text, a right text and an optional bitmap as one horizontally centred
 * group, with a gap between the pieces. The setters store each text with its paint, the image with
 * its position, and the gap. onDraw measures the texts, works out the group width, centres the
 * group between the paddings, and then draws the texts and the image. In Center mode the image
 * sits between the two texts; Left and Right pin it to the view's edges instead.
 */
package com.brasatec.eng.libsw.common.view.view;

import app.draw.TextLayoutUtils;

import bitmap.util.BitmapUtils;

import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ActionTitleView extends View {
    public enum ImagePosition {
        Left,
        Center,
        Right
    }

    private Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private String leftText;
    private String rightText;
    private int spacing;
    private Bitmap image;
    private ImagePosition imagePosition;

    private Rect leftBounds = new Rect();
    private Rect rightBounds = new Rect();
    private Point imagePoint = new Point();
    private Rect textBoundsTemp = new Rect();

    public ActionTitleView(Context context) {
        super(context);
        initAlignment();
    }

    public ActionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlignment();
    }

    public ActionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlignment();
    }

    /**
     * Both paints are left-aligned, so drawn text starts at the left edge of its bounds.
     */
    private void initAlignment(){
        leftPaint.setTextAlign(Paint.Align.LEFT);
        rightPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textLeftWidth = 0;
        if(leftText != null){
            // Widths come from getTextBounds, which gives the tight ink bounds, so they can differ
            // slightly from the advance width.
            leftPaint.getTextBounds(leftText, 0, leftText.length(), textBoundsTemp);
            textLeftWidth = textBoundsTemp.width();
        }
        float textRightWidth = 0;
        if(rightText != null){
            rightPaint.getTextBounds(rightText, 0, rightText.length(), textBoundsTemp);
            textRightWidth = textBoundsTemp.width();
        }
        float imageWidth = (image != null) ? image.getWidth() : 0;

        float totalWidth;
        // Only the Center position reserves room for the image and a second gap. Otherwise the
        // group is just the two texts and one gap.
        if(imagePosition == ImagePosition.Center){
            totalWidth = textLeftWidth + spacing + imageWidth + spacing + textRightWidth;
        }else{
            totalWidth = textLeftWidth + spacing + textRightWidth;
        }

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // rightPos is the margin left on each side of the centred group. For a 500px canvas with
        // no padding, texts of 100 and 80, spacing 10 and a 40px centred image, the total is 240
        // and rightPos is 130. The left text then spans 130 to 230, the image starts at 240, and
        // the right text spans 290 to 370. If the group is wider than the space, rightPos goes
        // negative and the texts extend past the padding.
        float rightPos = (canvas.getWidth() - totalWidth - paddingLeft - paddingRight) / 2;
        leftBounds.left = (int) rightPos + paddingLeft;
        leftBounds.top = 0;
        leftBounds.right = leftBounds.left + (int)textLeftWidth;
        leftBounds.bottom = canvas.getHeight();

        // The right text is placed from the right edge by the same margin, so the two texts sit
        // symmetrically about the centre.
        rightBounds.right = canvas.getWidth() - (int) rightPos - paddingRight;
        rightBounds.left = rightBounds.right - (int)textRightWidth;
        rightBounds.top = 0;
        rightBounds.bottom = canvas.getHeight();

        if(leftText != null) {
            // textBoundsTemp is reused as scratch here, after its width has already been read.
            TextLayoutUtils.drawTextInRect(leftText, leftBounds, 18, canvas, leftPaint, false, textBoundsTemp);
        }
        if(rightText != null) {
            TextLayoutUtils.drawTextInRect(rightText, rightBounds, 18, canvas, rightPaint, false, textBoundsTemp);
        }

        if(image != null){
            imagePoint.y = (canvas.getHeight() - image.getHeight()) / 2;
            // A null imagePosition falls through to the final branch and places the image at the
            // right edge. Its width is then left out of totalWidth.
            if(imagePosition == ImagePosition.Left){
                // Left and Right ignore the text positions and place the image one gap in from the
                // padded edge.
                imagePoint.x = paddingLeft + spacing;
            }else if(imagePosition == ImagePosition.Center){
                imagePoint.x = leftBounds.right + spacing;
            }else{
                imagePoint.x = canvas.getWidth() - image.getWidth() - spacing - paddingRight;
            }
            canvas.drawBitmap(image, imagePoint.x, imagePoint.y, null);
        }
    }

    public void setTextLeft(String text, int textSizeInPixels, int color, boolean isBold){
        leftText = text;
        // Only configures the paint and requests no redraw, so changes show on the next draw.
        leftPaint.setTextSize(textSizeInPixels);
        leftPaint.setColor(color);
        Typeface typeface = isBold ? Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf") : Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf");
        leftPaint.setTypeface(typeface);
    }

    public void setTextRight(String text, int textSizeInPixels, int color, boolean isBold){
        rightText = text;
        rightPaint.setTextSize(textSizeInPixels);
        rightPaint.setColor(color);
        Typeface typeface = isBold ? Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf") : Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf");
        rightPaint.setTypeface(typeface);
    }

    public void setImage(int imageRes, ImagePosition position){
        // Loads the bitmap from a resource id through BitmapUtils on every call.
        image = BitmapUtils.getBitmapFromRes(getContext(), imageRes);
        imagePosition = position;
    }

    public void setImage(Bitmap bitmap, ImagePosition position){
        image = bitmap;
        imagePosition = position;
    }

    public void setSpace(int space){
        spacing = space;
    }
}

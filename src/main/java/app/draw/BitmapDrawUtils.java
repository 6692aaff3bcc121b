/*
 * Draws a bitmap on a Canvas at a position derived from an anchor point or a target rectangle and
 * the Align bit flags. drawBitmapAtPoint scales by a fixed factor and places the result relative
 * to a point. The drawBitmapInRect overloads shrink an oversized bitmap to fit a rectangle while
 * keeping its aspect ratio, then align it inside. The Rect overload only unpacks the rectangle and
 * forwards to the int overload.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class BitmapDrawUtils extends Align {

    /**
     * Example: a 100x60 bitmap with scaleFactor 0.5 becomes 50x30; with CENTER on both axes at
     * point (200,100), it is drawn from (175,85). Sizes are truncated to int.
     */
    public static void drawBitmapAtPoint(Bitmap bitmap, Point point, float scaleFactor, int align, Canvas canvas, Paint paint)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        int drawWidth;
        int drawHeight;
        boolean bitmapScaled = false;
        // The factor is compared exactly with 1.0, so only that exact value takes the unscaled
        // offset draw; any other value goes through the source/destination rectangle draw.
        if(scaleFactor == 1.0f)
        {
            bitmapScaled = false;
            drawWidth = width;
            drawHeight = height;
        }else{
            bitmapScaled = true;
            drawWidth = (int)(width*scaleFactor);
            drawHeight = (int)(height*scaleFactor);
        }

        int drawX = 0;
        int drawY = 0;
        // Within each axis the first matching bit wins, in the order top, center, bottom (then
        // left, center, right). If no bit for an axis is set, that coordinate stays 0, which is an
        // absolute canvas position rather than one relative to the point.
        if((align&ALIGN_VERTICAL_TOP)!=0)
        {
            drawY = point.y;
        }else if((align&ALIGN_VERTICAL_CENTER)!=0)
        {
            drawY = point.y - drawHeight/2;
        }else if((align&ALIGN_VERTICAL_BOTTOM)!=0)
        {
            drawY = point.y - drawHeight;
        }

        if((align&ALIGN_HORIZONTAL_LEFT)!=0)
        {
            drawX = point.x;
        }else if((align&ALIGN_HORIZONTAL_CENTER)!=0)
        {
            drawX = point.x - drawWidth/2;
        }else if((align&ALIGN_HORIZONTAL_RIGHT)!=0)
        {
            drawX = point.x - drawWidth;
        }

        if(bitmapScaled)
        {
            Rect srcRect = new Rect();
            srcRect.left = 0;
            srcRect.right = width;
            srcRect.top = 0;
            srcRect.bottom = height;

            Rect dstRect = new Rect();
            dstRect.left = drawX;
            dstRect.right = drawX + drawWidth;
            dstRect.top = drawY;
            dstRect.bottom = drawY + drawHeight;
            canvas.drawBitmap(bitmap,srcRect,dstRect,paint);
        }else{
            canvas.drawBitmap(bitmap, drawX, drawY, paint);
        }

    }

    public static void drawBitmapInRect(Bitmap bitmap, Rect bitmapRect, int align, Canvas canvas, Paint paint, Rect inputSrcRect, Rect outputSrcRect, boolean scaleSmallBitmap)
    {
        drawBitmapInRect(bitmap, bitmapRect.left, bitmapRect.top, bitmapRect.width(), bitmapRect.height(), align, canvas, paint, inputSrcRect, outputSrcRect, scaleSmallBitmap);
    }

    /**
     * inputSrcRect and outputSrcRect, when not null, are overwritten and used as the source and
     * destination rectangles, so callers can reuse them instead of allocating new ones per draw.
     * They are only touched when scaling happens.
     */
    public static void drawBitmapInRect(Bitmap bitmap, int bitmapRectLeft, int bitmapRectTop, int bitmapRectWidth, int bitmapRectHeight, int align, Canvas canvas, Paint paint, Rect inputSrcRect, Rect outputSrcRect, boolean scaleSmallBitmap)
    {
            final int srcWidth = bitmap.getWidth();
            final int srcHeight = bitmap.getHeight();
            final int dstWidth;
            final int dstHeight;

            // Scaling happens only if the flag is set and the bitmap is larger than the rectangle
            // in at least one dimension. Smaller bitmaps are never enlarged, and an oversized
            // bitmap with the flag off is drawn at full size and may spill outside the rectangle.
            boolean scaleBitmap = scaleSmallBitmap && (srcWidth>bitmapRectWidth || srcHeight>bitmapRectHeight);
            if(scaleBitmap) {
                // compute appropriate display size
                float widthRatio = (float)bitmapRectWidth / (float)srcWidth;
                float heightRatio = (float)bitmapRectHeight / (float)srcHeight;
                float fullScaleRatio;
                // The smaller ratio makes both dimensions fit. Example: a 400x200 bitmap in a
                // 100x100 rectangle gives ratios 0.25 and 0.5. Using 0.25 yields 100x50, and
                // vertical centering then puts top at rectTop + 25.
                if (widthRatio < heightRatio)
                {
                    fullScaleRatio = widthRatio;
                }
                else
                {
                    fullScaleRatio = heightRatio;
                }
                dstWidth = (int)(srcWidth*fullScaleRatio); 
                dstHeight = (int)(srcHeight*fullScaleRatio); 
            }else{
                dstWidth = srcWidth;
                dstHeight = srcHeight;
            }

            // set up the top left corner according to the alignment.

            int left;
            int top;
            if((align&ALIGN_VERTICAL_TOP)!=0)
            {
                top = bitmapRectTop;
            }else if((align&ALIGN_VERTICAL_CENTER)!=0)
            {
                top = bitmapRectTop + ((bitmapRectHeight - dstHeight)/2);
            }else if((align&ALIGN_VERTICAL_BOTTOM)!=0)
            {
                top = bitmapRectTop + bitmapRectHeight - dstHeight;
            }else{
                // With no vertical bit the top is 0 on the canvas, not bitmapRectTop; the
                // horizontal fallback below behaves the same way.
                top = 0;
            }

            if((align&ALIGN_HORIZONTAL_LEFT)!=0)
            {
                left = bitmapRectLeft;
            }else if((align&ALIGN_HORIZONTAL_CENTER)!=0)
            {
                left = bitmapRectLeft + ((bitmapRectWidth - dstWidth)/2);
            }else if((align&ALIGN_HORIZONTAL_RIGHT)!=0)
            {
                left = bitmapRectLeft + bitmapRectWidth - dstWidth;
            }else{
                left = 0;
            }

            if(scaleBitmap) {
                // RESIZE THE BIT MAP
                Rect srcRect;
                // Every field of the rectangle is assigned below, so any values a reused rectangle
                // held are discarded.
                if(inputSrcRect == null) {
                    srcRect = new Rect();
                }else{
                    srcRect = inputSrcRect;
                }
                srcRect.left = 0;
                srcRect.right = srcWidth;
                srcRect.top = 0;
                srcRect.bottom = srcHeight;
                Rect destRect;
                if(outputSrcRect == null) {
                    destRect = new Rect();
                }else{
                    destRect = outputSrcRect;
                }
                destRect.left = left;
                destRect.right = left + dstWidth;
                destRect.top = top;
                destRect.bottom = top + dstHeight;
                canvas.drawBitmap(bitmap,srcRect,destRect,paint);
            }else{
                canvas.drawBitmap(bitmap, left, top, paint);
            }
    }

}

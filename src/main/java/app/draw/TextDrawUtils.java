/*
 * Draws StaticLayout text into a rectangle on a Canvas, using the Align bit flags for vertical
 * placement. Every drawing path ends in the single-layout drawTextInRect, which always centres
 * horizontally. The V variant stacks a list of layouts. The V2 variant stacks two such lists with
 * a group gap between them. The multi-layout methods work in two passes: first they sum the
 * heights and gaps to place the whole block, then they walk the same sequence again and draw each
 * layout. Both passes must add exactly the same gaps, or the block ends up misplaced. The Rect
 * overloads only unpack the rectangle.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

@SuppressWarnings("SameParameterValue")

public class TextDrawUtils extends Align {

    /**
     * ascent is negative and descent positive for a normal font, so summing the absolute values
     * gives the full line height of the paint, truncated to int. It is used as the unit for
     * spacing factors.
     */
    private static int getTextHeight(TextPaint textPaint)
    {
        return (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()));
    }

    public static void drawTextInRect(StaticLayout staticLayout, Rect rect, int align, Canvas canvas)
    {
        drawTextInRect(staticLayout, rect.left, rect.top, rect.width(), rect.height(), align, canvas);
    }

    public static void drawTextInRectV(ArrayList<StaticLayout> staticLayoutList,  float baseLineSpacingFactor, Rect rect, int align, Canvas canvas)
    {
        drawTextInRectV(staticLayoutList, baseLineSpacingFactor, rect.left, rect.top, rect.width(), rect.height(), align, canvas);
    }

    public static void drawTextInRectV2( ArrayList<StaticLayout> staticLayoutListP,  float lineSpacingFactorP,  ArrayList<StaticLayout> staticLayoutListQ,  float lineSpacingFactorQ, float groupSpacingFactor,  Rect rect, int align, Canvas canvas)
    {
        drawTextInRectV2(staticLayoutListP, lineSpacingFactorP, staticLayoutListQ, lineSpacingFactorQ, groupSpacingFactor, rect.left, rect.top, rect.width(), rect.height(), align, canvas);
    }

    /**
     * Horizontal placement always centres the layout's width in the rectangle, whatever the
     * horizontal bits; align affects only the vertical position. With no vertical bit, top is rectTop.
     */
    public static void drawTextInRect(StaticLayout staticLayout, int rectLeft,  int rectTop, int rectWidth, int rectHeight, int align, Canvas canvas)
    {
        int height = staticLayout.getHeight();
        int width = staticLayout.getWidth();
        float top = rectTop;
        // The subtraction and halving happen in int arithmetic before conversion to float, so an
        // odd difference loses half a pixel. A layout wider than the rectangle gets a left edge
        // before rectLeft.
        float left = rectLeft + (rectWidth - width) / 2;
        if((align&ALIGN_VERTICAL_TOP)!=0)
        {
            top = rectTop;
        }else if((align&ALIGN_VERTICAL_CENTER)!=0)
        {
            top = rectTop + ((rectHeight - height) / 2);
        }else if((align&ALIGN_VERTICAL_BOTTOM)!=0)
        {
            top = rectTop + (rectHeight - height);
        }
        // StaticLayout draws from the canvas origin, so the canvas is translated to the target
        // corner. restore then undoes the translation for later drawing by the caller.
        canvas.save();
        canvas.translate(left, top);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Between consecutive layouts, the gap is the preceding layout's paint line height times
     * baseLineSpacingFactor; no gap follows the last layout. Example: heights 40 and 30, line
     * height 20, factor 0.5 give a total of 40 + 10 + 30 = 80. Centering in a height of 100 starts
     * at rectTop + 10, and the second layout is drawn at rectTop + 60. An empty list draws
     * nothing.
     */
    public static void drawTextInRectV(ArrayList<StaticLayout> staticLayoutList,  float baseLineSpacingFactor,  int rectLeft, int rectTop, int rectWidth, int rectHeight, int align, Canvas canvas) {

        int staticLayoutCount = staticLayoutList.size();
        float totalHeight = 0;
        for (int index = 0; index < staticLayoutCount; index++) {
            StaticLayout staticLayout = staticLayoutList.get(index);
            int height = staticLayout.getHeight();

            int baseLineSpace = getTextHeight(staticLayout.getPaint());
            totalHeight += height;
            if (index != staticLayoutCount - 1)
            {
                totalHeight += (baseLineSpace * baseLineSpacingFactor);
            }
        }
        float top = rectTop;
        if((align&ALIGN_VERTICAL_TOP)!=0)
        {
            top = rectTop;
        }else if((align&ALIGN_VERTICAL_CENTER)!=0)
        {
            top = rectTop + ((rectHeight - totalHeight) / 2);
        }else if((align&ALIGN_VERTICAL_BOTTOM)!=0)
        {
            top = rectTop + (rectHeight - totalHeight);
        }

        for (int index = 0; index < staticLayoutCount; index++)
        {
            StaticLayout staticLayout = staticLayoutList.get(index);
            int height = staticLayout.getHeight();
            int baseLineSpace = getTextHeight(staticLayout.getPaint());
            // Each layout gets a rectangle exactly its own height, so top, center and bottom
            // alignment all resolve to this top and only the horizontal centering applies. top
            // stays a float across iterations and is truncated only for each call, so fractional
            // gaps do not accumulate rounding.
            drawTextInRect(staticLayout, rectLeft, (int) top, rectWidth, height, align, canvas);
            top += height;
            if (index != staticLayoutCount - 1)
            {
                top += (baseLineSpace * baseLineSpacingFactor);
            }
        }
    }

    /**
     * Group P is drawn first, then group Q, with the group gap between them. Each group uses its
     * own line spacing factor.
     */
    public static void drawTextInRectV2(ArrayList<StaticLayout> staticLayoutListP,  float lineSpacingFactorP,  ArrayList<StaticLayout> staticLayoutListQ,  float lineSpacingFactorQ, float groupSpacingFactor,  int rectLeft, int rectTop, int rectWidth, int rectHeight, int align, Canvas canvas) {

        float totalHeight = 0;

        int baseLineSpace = 0;

        {
            int staticLayoutCount = staticLayoutListP.size();
            for (int index = 0; index < staticLayoutCount; index++) {
                StaticLayout staticLayout = staticLayoutListP.get(index);
                int height = staticLayout.getHeight();

                baseLineSpace = getTextHeight(staticLayout.getPaint());
                totalHeight += height;
                if (index != staticLayoutCount - 1) {
                    totalHeight += (baseLineSpace * lineSpacingFactorP);
                }
            }
            // The group gap uses the line height of the last layout in P; if P is empty the height
            // is still 0, so the gap is 0. The gap is added even when Q is empty.
            totalHeight += (baseLineSpace * groupSpacingFactor);

        }

        {
            int staticLayoutCount = staticLayoutListQ.size();
            for (int index = 0; index < staticLayoutCount; index++) {
                StaticLayout staticLayout = staticLayoutListQ.get(index);
                int height = staticLayout.getHeight();

                baseLineSpace = getTextHeight(staticLayout.getPaint());
                totalHeight += height;
                if (index != staticLayoutCount - 1) {
                    totalHeight += (baseLineSpace * lineSpacingFactorQ);
                }
            }
        }        

        float top = rectTop;
        if((align&ALIGN_VERTICAL_TOP)!=0)
        {
            top = rectTop;
        }else if((align&ALIGN_VERTICAL_CENTER)!=0)
        {
            top = rectTop + ((rectHeight - totalHeight) / 2);
        }else if((align&ALIGN_VERTICAL_BOTTOM)!=0)
        {
            top = rectTop + (rectHeight - totalHeight);
        }

        {
            int staticLayoutCount = staticLayoutListP.size();
            // Reset so the draw pass computes the group gap from the same layout the measuring
            // pass used, and gets 0 for an empty P, keeping both passes in agreement.
            baseLineSpace = 0;
            for (int index = 0; index < staticLayoutCount; index++) {
                StaticLayout staticLayout = staticLayoutListP.get(index);
                int height = staticLayout.getHeight();
                baseLineSpace = getTextHeight(staticLayout.getPaint());
                drawTextInRect(staticLayout, rectLeft, (int) top, rectWidth, height, align, canvas);
                top += height;
                if (index != staticLayoutCount - 1) {
                    top += (baseLineSpace * lineSpacingFactorP);
                }
            }
            // Must match the group gap added during measuring, otherwise group Q would be drawn
            // away from the position that the alignment assumed.
            top += (baseLineSpace * groupSpacingFactor);
        }

        {
            int staticLayoutCount = staticLayoutListQ.size();
            for (int index = 0; index < staticLayoutCount; index++) {
                StaticLayout staticLayout = staticLayoutListQ.get(index);
                int height = staticLayout.getHeight();
                baseLineSpace = getTextHeight(staticLayout.getPaint());
                drawTextInRect(staticLayout, rectLeft, (int) top, rectWidth, height, align, canvas);
                top += height;
                if (index != staticLayoutCount - 1) {
                    top += (baseLineSpace * lineSpacingFactorQ);
                }
            }
        }

    }
}

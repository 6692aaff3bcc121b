/*
 * Draws strings inside a rectangle on an Android Canvas, placed by a bit-flag gravity. Each
 * multi-string routine first measures the whole block, as widths plus gaps or heights plus gaps,
 * then picks a start coordinate from the gravity. It then walks the strings, handing each to the
 * single-string drawer with a box sized to that string. The two-group routines place two such
 * blocks one above the other or side by side by calling the row or column routines. The caller's
 * Paint is shared throughout: alignment and, in the per-size variants, text size are changed and
 * then put back, and the scratch Rect is overwritten by measuring.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 文本布局
 * <p>
 * gravity 标志位: 1 顶部, 2 垂直居中, 4 底部, 8 左侧, 0x10 水平居中, 0x20 右侧
 */
@SuppressWarnings({"ConstantConditions", "UnusedReturnValue", "JavadocReference"})
public class TextLayoutUtils extends Align {

    /**
     * 根据字体高度和系数计算空格大小
     *
     * @param factor 用于计算字体高度的系数
     */
    public static int calculateSpace(Paint paint, float factor) {
        // Font height is taken from the paint's metrics alone, so the gap does not depend on any
        // particular string; for example ascent -20 and descent 5 give 25.
        float h = Math.abs(paint.ascent()) + Math.abs(paint.descent());
        // Truncates toward zero: a height of 25 with factor 0.5 gives 12, not 12.5.
        return (int) (h * factor);
    }

    /**
     * 获取文本的宽度
     *
     * @param rect 用来获取文本的宽高信息, 为null时使用measureText
     */
    public static int getTextWidth(String text, Paint paint, Rect rect) {
        // measureText returns the advance width, which includes side bearings, so the two branches
        // can differ for the same string.
        if (rect == null) {
            return (int) paint.measureText(text);
        } else {
            // getTextBounds writes the tight ink bounds into the caller's rect, so any earlier
            // contents are lost; this is why the drawing methods treat the rect only as scratch
            // space.
            paint.getTextBounds(text, 0, text.length(), rect);
            return rect.width();
        }
    }

    /**
     * 获取文本的高度
     */
    public static int getTextHeight(String text, Paint paint, Rect rect) {
        // The result depends only on the paint's ascent and descent, so every string drawn with
        // one paint gets the same height and the layouts below stack lines evenly.
        return getTextHeight(paint);
    }

    /**
     * 获取文本的高度
     */
    public static int getTextHeight(Paint paint) {
        // Absolute values are used because ascent is negative above the baseline, so the two
        // magnitudes add up to the full line height.
        float h = Math.abs(paint.ascent()) + Math.abs(paint.descent());
        return (int) h;
    }

    /** The gravity, with the left flag added when it has no horizontal flag (the single-text drawer would use x 0). */
    private static int leftIfNoHorizontal(int gravity) {
        // 0x38 masks the three horizontal flags 8, 0x10 and 0x20.
        return (gravity & 0x38) != 0 ? gravity : gravity | 8;
    }

    /** The gravity, with the top flag added when it has no vertical flag (the single-text drawer would use baseline 0). */
    private static int topIfNoVertical(int gravity) {
        // 7 masks the three vertical flags 1, 2 and 4.
        return (gravity & 7) != 0 ? gravity : gravity | 1;
    }

    /**
     * 在区域内绘制单段文本
     *
     * @param ellipsize 文本宽度超过区域宽度时是否省略文本
     * @param rect2     传递这个对象以避免重复创建对象
     */
    public static void drawTextInRect(String text, Rect rect, int gravity, Canvas canvas, Paint paint, boolean ellipsize, Rect rect2) {
        // The region is read from rect before rect2 is handed on, so rect2 may be overwritten by
        // measuring without disturbing the region.
        drawTextInRect(text, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paint, ellipsize, rect2);
    }

    /**
     * 在区域内绘制单段文本
     *
     * @param ellipsize 文本宽度超过区域宽度时是否省略文本
     * @param rect      传递这个对象以避免重复创建对象
     */
    public static void drawTextInRect(String text, int left, int top, int width, int height, int gravity, Canvas canvas, Paint paint, boolean ellipsize, Rect rect) {
        // This width is used only to decide whether to ellipsize; with a non-null rect it is the
        // ink width, so it can differ from the width the ellipsize call measures.
        int textWidth = getTextWidth(text, paint, rect);
        // Ellipsizing happens only when requested, when the paint is a TextPaint and when the text
        // overflows; TextUtils.ellipsize cuts the end and adds an ellipsis so the result fits in
        // width.
        String s = ellipsize && paint instanceof TextPaint && textWidth > width
                ? String.valueOf(TextUtils.ellipsize(text, (TextPaint) paint, width, TextUtils.TruncateAt.END)) : text;
        getTextWidth(text, paint, rect);
        // Absolute values turn the negative ascent into a distance above the baseline, which the
        // baseline formulas below need.
        float ascent = Math.abs(paint.ascent());
        float descent = Math.abs(paint.descent());

        //计算基线位置, 未指定垂直方向时为0
        float drawY;
        // The flags are tested in order top, center, bottom, so if several vertical bits are set
        // the first one wins.
        if ((gravity & 1) != 0) {
            drawY = top + ascent;
        } else if ((gravity & 2) != 0) {
            // Puts the middle of the ascent-to-descent span at the box's midpoint; for example top
            // 0, height 100, ascent 20, descent 5 gives 50 + 10 - 2.5 = 57.5. height / 2 is
            // integer division, so an odd height loses half a pixel.
            drawY = top + height / 2 + ascent / 2f - descent / 2f;
        } else if ((gravity & 4) != 0) {
            drawY = top + height - descent;
        } else {
            drawY = 0;
        }

        //计算水平绘制位置, 未指定水平方向时为0
        float drawX = 0;
        // The alignment is saved because the paint belongs to the caller and is reused across
        // calls; it is put back after drawing.
        Paint.Align oldAlign = paint.getTextAlign();
        if ((gravity & 8) != 0) {
            drawX = left;
            paint.setTextAlign(Paint.Align.LEFT);
        } else if ((gravity & 0x10) != 0) {
            // With CENTER alignment Canvas.drawText treats x as the text's midpoint, so passing
            // the box's middle centers the string.
            drawX = left + width / 2;
            paint.setTextAlign(Paint.Align.CENTER);
        } else if ((gravity & 0x20) != 0) {
            drawX = left + width;
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        // The possibly ellipsized string is drawn, but the placement above uses only the box, not
        // the string's width.
        canvas.drawText(s, drawX, drawY, paint);
        // Restoring here keeps later calls that share this paint from inheriting this gravity's
        // alignment.
        paint.setTextAlign(oldAlign);
    }

    /**
     * 横向绘制彼此不相关的多段文本
     *
     * @param space 多段文本间使用的空格
     * @param rect2 传递这个对象以避免重复创建对象
     * @param paint 绘制文本使用的画笔
     */
    public static void drawTextInRectH(ArrayList<String> list, float space, Rect rect, int gravity, Canvas canvas, Paint paint, Rect rect2) {
        drawTextInRectH(list, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paint, rect2);
    }

    /**
     * 横向绘制彼此不相关的多段文本
     *
     * @param space 多段文本间使用的空格
     * @param rect  传递这个对象以避免重复创建对象
     * @param paint 绘制文本使用的画笔
     */
    public static void drawTextInRectH(ArrayList<String> list, float space, int left, int top, int width, int height, int gravity, Canvas canvas, Paint paint, Rect rect) {
        // A single gap width is used for every gap, because all strings share one paint.
        int spaceWidth = calculateSpace(paint, space);
        //计算总的宽度
        float allWidth = 0;
        // Gaps are added only between strings; for example three strings 30, 40 and 50 wide with a
        // gap of 12 give 144. An empty list gives 0.
        for (int i = 0, size = list.size(); i < size; i++) {
            String s = list.get(i);
            allWidth += getTextWidth(s, paint, rect);
            if (i != size - 1) {
                allWidth += spaceWidth;
            }
        }

        //计算开始绘制位置
        float lastDrawX;
        // Left, center and right are tested in that order; with no horizontal flag the block
        // starts at left, as with the left flag.
        if ((gravity & 8) != 0) {
            lastDrawX = left;
        } else if ((gravity & 0x10) != 0) {
            // Centering may give a start left of the region when the block is wider than it; for
            // example width 100, allWidth 144 and left 0 start at -22.
            lastDrawX = width / 2f - allWidth / 2f + left;
        } else if ((gravity & 0x20) != 0) {
            lastDrawX = left + width - allWidth;
        } else {
            lastDrawX = left;
        }

        //开始绘制文本
        for (int i = 0, size = list.size(); i < size; i++) {
            String s = list.get(i);
            int w = getTextWidth(s, paint, rect);
            // Each string gets a box exactly as wide as itself, so any horizontal flag places it
            // at the box's edge. The left flag is supplied when none is set, so the string is not
            // drawn at x 0.
            drawTextInRect(s, (int) lastDrawX, top, w, height, leftIfNoHorizontal(gravity), canvas, paint, false, rect);
            // The running x stays a float and is truncated only when passed on, so fractional
            // offsets from centering do not build up across strings.
            lastDrawX += w;
            if (i != size - 1) {
                lastDrawX += spaceWidth;
            }
        }
    }

    /**
     * 横向绘制两段彼此之间有关系的文本
     *
     * @param space  两块文本段和之间的空格大小
     * @param space2 第2段文本距第1段文本的间距高度
     * @param rect2  传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectTH(ArrayList<String> list1, ArrayList<String> list2, float space, float space2, Rect rect, int gravity, Canvas canvas, ArrayList<Paint> paints1, ArrayList<Paint> paints2, Rect rect2) {
        drawTextInRectTH(list1, list2, space, space2, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paints1, paints2, rect2);
    }

    /**
     * 横向绘制两段彼此之间有关系的文本
     *
     * @param space  两块文本段和之间的空格大小
     * @param space2 第2段文本距第1段文本的间距高度
     * @param rect   传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectTH(ArrayList<String> list1, ArrayList<String> list2, float space, float space2, int left, int top, int width, int height, int gravity, Canvas canvas, ArrayList<Paint> paints1, ArrayList<Paint> paints2, Rect rect) {
        // When any list has fewer paints than strings, nothing is drawn at all; extra paints are
        // ignored.
        if (list1.size() > paints1.size() || list2.size() > paints2.size()) {
            return;
        }

        // The row height is the tallest of its strings' heights; since that height comes from
        // paint metrics, this is the largest font height among the row's paints.
        float height1 = 0;
        for (int i = 0, size = list1.size(); i < size; i++) {
            float th = getTextHeight(list1.get(i), paints1.get(i), rect);
            if (th > height1) {
                height1 = th;
            }
        }

        float height2 = 0;
        for (int i = 0, size = list2.size(); i < size; i++) {
            float th = getTextHeight(list2.get(i), paints2.get(i), rect);
            if (th > height2) {
                height2 = th;
            }
        }

        //计算总的高度
        float allHeight = height1 + calculateSpace(paints1.get(0), space2) + height2;

        //计算垂直方向开始绘制的位置
        float lastDrawY;
        // The vertical flags place the two-row block as a whole; the same gravity is passed on
        // below to align each row within its own box.
        if ((gravity & 1) != 0) {
            lastDrawY = top;
        } else if ((gravity & 2) != 0) {
            // Centering example: height 100, top 0, row heights 25 and 25 with a gap of 10 give a
            // block of 60 and a start of 20.
            lastDrawY = height / 2f - allHeight / 2f + top;
        } else if ((gravity & 4) != 0) {
            lastDrawY = top + height - allHeight;
        } else {
            lastDrawY = top;
        }

        // The first row's box is exactly height1 tall, so a vertical flag is applied inside that
        // box. The gap is computed from the first paint of list1, so paints1 must not be empty.
        drawTextInRectH(list1, space, left, (int) lastDrawY, width, (int) height1, gravity, canvas, paints1, rect);
        // The advance repeats the same gap formula used for allHeight, so the second row ends
        // where the centering or bottom math expects.
        lastDrawY += height1 + calculateSpace(paints1.get(0), space2);
        drawTextInRectH(list2, space, left, (int) lastDrawY, width, (int) height2, gravity, canvas, paints2, rect);
    }

    /**
     * 纵向绘制两段彼此之间有关系的文本
     *
     * @param space  第2段文本距第1段文本的间距宽度
     * @param space2 每段文本内各行之间的间距系数
     * @param rect2  传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectTV(ArrayList<String> list1, ArrayList<String> list2, float space, float space2, Rect rect, int gravity, Canvas canvas, ArrayList<Paint> paints1, ArrayList<Paint> paints2, Rect rect2) {
        drawTextInRectTV(list1, list2, space, space2, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paints1, paints2, rect2);
    }

    /**
     * 纵向绘制两段彼此之间有关系的文本
     *
     * @param space  第2段文本距第1段文本的间距宽度
     * @param space2 每段文本内各行之间的间距系数
     * @param rect   传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectTV(ArrayList<String> list1, ArrayList<String> list2, float space, float space2, int left, int top, int width, int height, int gravity, Canvas canvas, ArrayList<Paint> paints1, ArrayList<Paint> paints2, Rect rect) {
        // Both lists must be fully covered by their paint lists, or the method returns without
        // drawing.
        if (list1.size() > paints1.size() || list2.size() > paints2.size()) {
            return;
        }

        // Each column is as wide as its widest string, so the second column starts just past the
        // longest entry of the first plus the gap.
        float width1 = 0;
        for (int i = 0, size = list1.size(); i < size; i++) {
            float th = getTextWidth(list1.get(i), paints1.get(i), rect);
            if (th > width1) {
                width1 = th;
            }
        }

        float width2 = 0;
        for (int i = 0, size = list2.size(); i < size; i++) {
            float th = getTextWidth(list2.get(i), paints2.get(i), rect);
            if (th > width2) {
                width2 = th;
            }
        }

        //计算总的宽度
        float allWidth = width1 + calculateSpace(paints1.get(0), space) + width2;

        //计算水平方向开始绘制的位置
        float lastDrawX;
        // The horizontal flags place the two-column block; inside each column the same gravity
        // aligns every line across that column's width.
        if ((gravity & 8) != 0) {
            lastDrawX = left;
        } else if ((gravity & 0x10) != 0) {
            // For example width 200, left 0, columns 60 and 40 wide with a gap of 20 give allWidth
            // 120 and a start of 40.
            lastDrawX = 0.5f * (width - allWidth) + left;
        } else if ((gravity & 0x20) != 0) {
            lastDrawX = left + width - allWidth;
        } else {
            lastDrawX = left;
        }

        // Each column uses the full region height, so the vertical flags line up the two columns
        // against the same top, center or bottom.
        drawTextInRectV(list1, space2, (int) lastDrawX, top, (int) width1, height, gravity, canvas, paints1, rect);
        // paints1 must have at least one paint, as the gap is read from its first element.
        lastDrawX += width1 + calculateSpace(paints1.get(0), space);
        drawTextInRectV(list2, space2, (int) lastDrawX, top, (int) width2, height, gravity, canvas, paints2, rect);
    }

    /**
     * 纵向绘制多段文本
     *
     * @param space 多段文本间使用的间距系数
     * @param paint 绘制文本使用的画笔
     * @param rect2 传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> list, float space, Rect rect, int gravity, Canvas canvas, Paint paint, Rect rect2) {
        drawTextInRectV(list, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paint, rect2);
    }

    /**
     * 纵向绘制多段文本
     *
     * @param space 多段文本间使用的间距系数
     * @param paint 绘制文本使用的画笔
     * @param rect  传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> list, float space, int left, int top, int width, int height, int gravity, Canvas canvas, Paint paint, Rect rect) {
        //计算总高度
        float allHeight = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            float h = getTextHeight(list.get(i), paint, rect);
            allHeight += h;
            if (i != size - 1) {
                allHeight += h * space;
            }
        }

        //计算开始绘制位置
        float lastDrawY;
        if ((gravity & 1) != 0) {
            lastDrawY = top;
        } else if ((gravity & 2) != 0) {
            // With that 62.5 block in a region 100 high at top 0, the first line starts at 18.75.
            lastDrawY = height / 2f - allHeight / 2f + top;
        } else if ((gravity & 4) != 0) {
            lastDrawY = top + height - allHeight;
        } else {
            lastDrawY = top;
        }

        //开始绘制文本
        for (int i = 0, size = list.size(); i < size; i++) {
            String s = list.get(i);
            int h = getTextHeight(s, paint, rect);
            // Each line is drawn in a box exactly its own height. The top flag is supplied when no
            // vertical flag is set, so the baseline is not 0. A center flag gives the same
            // baseline as top, apart from integer rounding.
            drawTextInRect(s, left, (int) lastDrawY, width, h, topIfNoVertical(gravity), canvas, paint, false, rect);
            // Only the start of each line is truncated to int; the running y keeps its fraction.
            lastDrawY += h;
            if (i != size - 1) {
                lastDrawY += h * space;
            }
        }
    }

    /**
     * 绘制多段文本中间包含有空格
     *
     * @param textSize 每段文本的字体大小
     * @param space    多段文本间使用的空格
     * @param paint    绘制文本使用的画笔
     * @param rect     传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectH(ArrayList<String> list, ArrayList<Integer> textSize, float space, int x, int y, int width, int height, int gravity, Canvas canvas, Paint paint, Rect rect) {
        // Each string needs its own size entry; a shorter size list stops the method before the
        // paint is touched.
        if (list.size() > textSize.size()) {
            return;
        }

        // The paint's size is saved because the loops below change it on the caller's paint.
        float textSize2 = paint.getTextSize();

        //计算总的宽度
        float allWidth = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            // The size must be set before measuring, since both the width and the gap depend on
            // it; each gap uses the size of the string before it.
            paint.setTextSize(textSize.get(i));

            Paint p = paint;
            String s = list.get(i);
            allWidth += getTextWidth(s, p, rect);
            if (i != size - 1) {
                allWidth += calculateSpace(p, space);
            }
        }

        //计算开始绘制位置
        float lastDrawX;
        if ((gravity & 8) != 0) {
            lastDrawX = x;
        } else if ((gravity & 0x10) != 0) {
            // The measuring pass and the drawing pass set sizes in the same order, so allWidth
            // matches the distance actually advanced.
            lastDrawX = width / 2f - allWidth / 2f + x;
        } else if ((gravity & 0x20) != 0) {
            lastDrawX = x + width - allWidth;
        } else {
            lastDrawX = x;
        }

        //开始绘制文本
        for (int i = 0, size = list.size(); i < size; i++) {
            paint.setTextSize(textSize.get(i));

            Paint p = paint;
            String s = list.get(i);
            int w = getTextWidth(s, p, rect);
            // The paint passed here already carries this string's size, set just above.
            drawTextInRect(s, (int) lastDrawX, y, w, height, leftIfNoHorizontal(gravity), canvas, p, false, rect);
            lastDrawX += w;
            if (i != size - 1) {
                lastDrawX += calculateSpace(p, space);
            }
        }

        // Restores the caller's size. It runs only after both passes, so it is skipped by the
        // early return, which never changed it.
        paint.setTextSize(textSize2);
    }

    /**
     * 绘制多段文本中间包含有空格
     *
     * @param textSize 每段文本的字体大小
     * @param space    多段文本间使用的空格
     * @param paint    绘制文本使用的画笔
     * @param rect2    传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectH(ArrayList<String> s, ArrayList<Integer> textSize, float space, Rect rect, int gravity, Canvas canvas, Paint paint, Rect rect2) {
        drawTextInRectH(s, textSize, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paint, rect2);
    }

    /**
     * 绘制多段文本中间包含有空格
     *
     * @param space  多段文本间使用的空格
     * @param paints 绘制文本使用的画笔集合, 每段文本一个画笔
     * @param rect2  传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectH(ArrayList<String> s, float space, Rect rect, int gravity, Canvas canvas, ArrayList<Paint> paints, Rect rect2) {
        drawTextInRectH(s, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paints, rect2);
    }

    /**
     * 纵向绘制多段文本
     *
     * @param textHeight 每段文本的字体大小
     * @param space      多段文本间使用的间距系数
     * @param paint      绘制文本使用的画笔
     * @param rect       传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> list, ArrayList<Integer> textHeight, float space, int x, int y, int width, int height, int gravity, Canvas canvas, Paint paint, Rect rect) {
        // Returns before the paint is changed when any string lacks a size entry.
        if (list.size() > textHeight.size()) {
            return;
        }

        // The original text size is kept so the caller's paint can be put back after both passes.
        float textSize2 = paint.getTextSize();

        //计算总的高度
        float allHeight = 0;
        for (int i = 0, textSize = list.size(); i < textSize; i++) {
            String s = list.get(i);
            // Line height follows the size just set, so lines of different sizes stack with their
            // own heights and gaps.
            paint.setTextSize(textHeight.get(i));

            Paint p = paint;
            float h = getTextHeight(s, p, rect);
            allHeight += h;
            if (i != textSize - 1) {
                // The gap after a line scales with that line's own height, not with the next
                // line's.
                allHeight += h * space;
            }
        }

        //计算开始绘制位置
        float lastDrawY;
        if ((gravity & 1) != 0) {
            lastDrawY = y;
        } else if ((gravity & 2) != 0) {
            lastDrawY = height / 2f - allHeight / 2f + y;
        } else if ((gravity & 4) != 0) {
            lastDrawY = y + height - allHeight;
        } else {
            lastDrawY = y;
        }

        //开始绘制文本
        for (int i = 0, textHeightSize = list.size(); i < textHeightSize; i++) {
            String s = list.get(i);
            paint.setTextSize(textHeight.get(i));

            Paint p = paint;
            int h = getTextHeight(s, p, rect);
            // Each line's box is exactly its own height; as in the single-paint version, the top
            // flag stands in when no vertical flag is set.
            drawTextInRect(s, x, (int) lastDrawY, width, h, topIfNoVertical(gravity), canvas, p, false, rect);
            lastDrawY += h;
            if (i != textHeightSize - 1) {
                lastDrawY += h * space;
            }
        }

        // Restores the size saved before the loops.
        paint.setTextSize(textSize2);
    }

    /**
     * 纵向绘制多段文本
     *
     * @param textHeight 每段文本的字体大小
     * @param rect2      传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> s, ArrayList<Integer> textHeight, float space, Rect rect, int gravity, Canvas canvas, Paint paint, Rect rect2) {
        drawTextInRectV(s, textHeight, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paint, rect2);
    }

    /**
     * 纵向绘制多段文本
     *
     * @param space  多段文本间使用的间距系数
     * @param paints 绘制文本使用的画笔集合, 每段文本一个画笔
     * @param rect   传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> list, float space, int left, int top, int width, int height, int gravity, Canvas canvas, ArrayList<Paint> paints, Rect rect) {
        // Paints are matched to strings by index; if there are too few paints, nothing is drawn.
        if (list.size() > paints.size()) {
            return;
        }

        //计算总高度
        float allHeight = 0;
        for (int i = 0, textSize = list.size(); i < textSize; i++) {
            Paint p = paints.get(i);

            // Height here comes from each string's own paint, so mixing fonts changes both the
            // line height and the gap after it.
            float h = getTextHeight(list.get(i), p, rect);
            allHeight += h;
            if (i != textSize - 1) {
                allHeight += h * space;
            }
        }

        //计算开始绘制位置
        float lastDrawY;
        if ((gravity & 1) != 0) {
            lastDrawY = top;
        } else if ((gravity & 2) != 0) {
            // Centers the whole stack, measured with the per-paint heights above, within the
            // region.
            lastDrawY = height / 2f - allHeight / 2f + top;
        } else if ((gravity & 4) != 0) {
            lastDrawY = top + height - allHeight;
        } else {
            lastDrawY = top;
        }

        //开始绘制文本
        for (int i = 0, textHeightSize = list.size(); i < textHeightSize; i++) {
            Paint p = paints.get(i);
            String s = list.get(i);

            int h = getTextHeight(s, p, rect);
            // The same index picks the paint for measuring and for drawing, so the drawn positions
            // agree with allHeight.
            drawTextInRect(s, left, (int) lastDrawY, width, h, topIfNoVertical(gravity), canvas, p, false, rect);

            lastDrawY += h;
            if (i != textHeightSize - 1) {
                lastDrawY += h * space;
            }
        }
    }

    /**
     * 纵向绘制多段文本
     *
     * @param space  多段文本间使用的间距系数
     * @param paints 绘制文本使用的画笔集合, 每段文本一个画笔
     * @param rect2  传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectV(ArrayList<String> list, float space, Rect rect, int gravity, Canvas canvas, ArrayList<Paint> paints, Rect rect2) {
        drawTextInRectV(list, space, rect.left, rect.top, rect.width(), rect.height(), gravity, canvas, paints, rect2);
    }

    /**
     * 绘制多段文本中间包含有空格
     *
     * @param space  多段文本间使用的空格
     * @param paints 绘制文本使用的画笔集合, 每段文本一个画笔
     * @param rect   传递这个对象以避免重复创建对象
     */
    public static void drawTextInRectH(ArrayList<String> list, float space, int left, int top, int width, int height, int gravity, Canvas canvas, ArrayList<Paint> paints, Rect rect) {
        // Used by the two-row layout; too few paints means nothing is drawn.
        if (list.size() > paints.size()) {
            return;
        }

        float allWidth = 0;
        for (int i = 0, textSize = list.size(); i < textSize; i++) {
            Paint p = paints.get(i);
            float w = getTextWidth(list.get(i), p, rect);
            allWidth += w;
            if (i != textSize - 1) {
                // Each gap is derived from the font height of the string before it, so a large
                // string followed by a small one leaves a wider gap.
                allWidth += calculateSpace(p, space);
            }
        }

        //计算开始绘制位置
        float lastDrawX;
        if ((gravity & 8) != 0) {
            lastDrawX = left;
        } else if ((gravity & 0x10) != 0) {
            // The center offset uses the per-paint total above; a block wider than the region
            // starts left of it.
            lastDrawX = width / 2f - allWidth / 2f + left;
        } else if ((gravity & 0x20) != 0) {
            lastDrawX = left + width - allWidth;
        } else {
            lastDrawX = left;
        }

        //开始绘制文本
        for (int i = 0, textSize = list.size(); i < textSize; i++) {
            Paint p = paints.get(i);
            String s = list.get(i);
            int w = getTextWidth(s, p, rect);
            // Each string is drawn with its own paint in a box of its own width; the left flag
            // stands in when no horizontal flag is set.
            drawTextInRect(s, (int) lastDrawX, top, w, height, leftIfNoHorizontal(gravity), canvas, p, false, rect);
            lastDrawX += w;
            if (i != textSize - 1) {
                lastDrawX += calculateSpace(p, space);
            }
        }
    }
}

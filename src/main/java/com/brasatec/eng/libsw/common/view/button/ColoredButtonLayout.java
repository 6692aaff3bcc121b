/*
 * Lays out its child views like a LinearLayout and also paints a background behind them. That
 * background is a filled colour with a 1 dp line along the top, an optional vertical splitter in
 * the middle and an optional line of top text. The top text can have a bitmap and a second text
 * aligned to the right. computeTextOffset centres the top text, together with the height of a
 * subtitle drawn elsewhere, so that the splitter can start just below the title. The values are
 * set through setters and read again on every onDraw.
 */
package com.brasatec.eng.libsw.common.view.button;

import app.draw.TextLayoutUtils;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ColoredButtonLayout extends LinearLayout {

  /**
   * Gap in pixels between the top-right text and the right edge.
   */
  private final int padding;

  private String topText;
  private String topRightText;
  private Bitmap topRightBitmap;

  private TextPaint topPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
  private TextPaint topRightPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);

  /**
   * Extra height below the title that is counted when centring it vertically; it is not drawn by
   * this class.
   */
  private int subTextHeight;

  private int bkColor;
  private int lineColor;

  private boolean splitterVisible;
  private int splitterColor;

  private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Rect textBounds;

  public ColoredButtonLayout(Context context) {
    super(context);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    initPaints(context);
  }

  public ColoredButtonLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    initPaints(context);
  }

  public ColoredButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    initPaints(context);
  }

  private void drawBackground(Canvas canvas) {
    // draw background color
    fillPaint.setColor(bkColor);
    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);

    // draw line
    fillPaint.setColor(lineColor);
    int lineHeight = DisplayUtils.dpToPx(getContext(), 1.0F);
    canvas.drawRect(0, 0, canvas.getWidth(), lineHeight, fillPaint);

    // Example: height 200, title 40 and subTextHeight 60 give a lower offset of 90. The margin
    // becomes 20, so the splitter runs from 110 to 180. Without top text it runs from 40 to 160
    // (one fifth of the height at each end).
    if (splitterVisible) {
      fillPaint.setColor(splitterColor);
      int splitterLineWidth = DisplayUtils.dpToPx(getContext(), 1.0F);
      int splitterMargin = (canvas.getHeight()/5);
      int splitterTop = computeTextOffset(canvas.getHeight(), true);
      if (splitterTop > 0) {
        splitterMargin = canvas.getHeight() / 10;
        splitterTop += splitterMargin;
      } else {
        splitterTop = splitterMargin;
      }
      // Centres the splitter horizontally.
      int left = ((canvas.getWidth() - splitterLineWidth)/2);
      canvas.drawRect(left, splitterTop, left+splitterLineWidth, canvas.getHeight()-splitterMargin, fillPaint);
    }
  }

  private void drawTopText(Canvas canvas) {
    if (topText == null) {
      return;
    }
    // Draws the title from the centred offset down to the bottom of the canvas. The same offset
    // and the measured title height then position the top-right group on the same row.
    int offset = computeTextOffset(canvas.getHeight(), false);
    TextLayoutUtils.drawTextInRect(topText, 0, offset, canvas.getWidth(), canvas.getHeight()-offset, 17, canvas, topPaint, false, textBounds);
    drawTopRight(canvas, offset, TextLayoutUtils.getTextHeight(topText, topPaint, textBounds));
  }

  /**
   * Needs both the bitmap and the text. The text is right-aligned at padding from the edge, and
   * the bitmap is placed to its left and centred on the text row.
   */
  private void drawTopRight(Canvas canvas, int top, int textHeightSingle) {
    if (topRightBitmap == null || topRightText == null) {
      return;
    }
    int textWidth = TextLayoutUtils.getTextWidth(topRightText, topRightPaint, textBounds);
    int textLeft = canvas.getWidth() - textWidth - padding;
    int textTop = top;

    TextLayoutUtils.drawTextInRect(topRightText, textLeft, textTop, textWidth, textHeightSingle, 34, canvas, topRightPaint, false, textBounds);

    int bitmapWidth = topRightBitmap.getWidth();
    int bitmapHeight = topRightBitmap.getHeight();
    // A 40 px bitmap is placed 60 px left of the text, which leaves a 20 px gap between them.
    int bitmapLeft = textLeft - (int)(bitmapWidth*1.5);
    int bitmapTop = textTop + ((textHeightSingle/2) - (bitmapHeight/2));

    canvas.drawBitmap(topRightBitmap, bitmapLeft, bitmapTop, null);
  }

  /**
   * Returns the top of a title-plus-subtitle block centred in height, or its bottom when lower is
   * true. Example: height 200, title 40 and sub 60 give (200-100)/2 = 50, or 90 when lower.
   * Without top text it returns 0.
   */
  private int computeTextOffset(int height, boolean lower) {
    int offset;
    if (topText == null) {
      return 0;
    }

    int titleHeight = TextLayoutUtils.getTextHeight(topText, topPaint, textBounds);
    offset = height - titleHeight;
    if (subTextHeight > 0) {
      offset = height - (titleHeight + subTextHeight);
    }
    offset = (offset/2);
    if (lower) {
      offset += titleHeight;
    }
    return offset;
  }

  private void initPaints(Context context) {
    fillPaint.setStyle(Paint.Style.FILL);
    textBounds = new Rect();
    // A ViewGroup skips onDraw by default; this call is needed for the background and text to be
    // painted at all.
    setWillNotDraw(false);
    bkColor = Color.WHITE;
    lineColor = Color.WHITE;
    splitterColor = Color.WHITE;
  }

  /**
   * Depends on the text size and typeface last given to setTopContents.
   */
  public int getTopTextHeight() {
    return TextLayoutUtils.getTextHeight(topPaint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawBackground(canvas);
    drawTopText(canvas);
  }

  public void setBkColors(int bkColor, int lineColor) {
    this.bkColor = bkColor;
    this.lineColor = lineColor;
  }

  public void setSplitter(boolean visible, int color) {
    splitterVisible = visible;
    splitterColor = color;
  }

  public void setSubTextHeight(int height) {
    subTextHeight = height;
  }

  public void setTopContents(String title, int textColor, int textSize, Typeface typeface) {
    topText = title;
    topPaint.setColor(textColor);
    topPaint.setTextSize(textSize);
    topPaint.setTypeface(typeface);
  }

  public void setTopRightContents(Bitmap bitmap, int textColor, int textSize, Typeface typeface) {
    topRightBitmap = bitmap;
    topRightPaint.setColor(textColor);
    topRightPaint.setTextSize(textSize);
    topRightPaint.setTypeface(typeface);
  }

  public void setTopRightText(String topRightText) {
    this.topRightText = topRightText;
  }
}

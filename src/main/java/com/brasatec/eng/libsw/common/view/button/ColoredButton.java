/*
 * Draws a custom button by hand on a canvas: a background with optional coloured bands and lines
 * at the top and bottom, a centred block holding an icon with a title and/or subtitle, and an
 * optional bitmap with text at the right edge. setButtonContents turns the title and subtitle into
 * StaticLayouts wrapped to a width taken from the screen width, and onDraw then measures those
 * layouts to centre them each frame. Touch events toggle a private pressed flag that adds a
 * translucent dark overlay. The setters only store values, so their effect appears on the next
 * draw.
 */
package com.brasatec.eng.libsw.common.view.button;

import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import display.DisplayUtils;

import app.font.Typefaces;
import app.util2.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColoredButton extends View {

  /**
   * Horizontal inset in pixels. availableTextWidth subtracts it once per side, and
   * drawRightContents keeps it between the right bitmap and the right edge.
   */
  private final int padding;

  private int bkColor;
  private int topColor;
  /**
   * Band and line heights are in pixels measured from the top edge; a value of zero or less skips
   * that rectangle.
   */
  private int topHeight;
  private int topLineColor;
  private int topLineHeight;

  private int bottomColor;
  private int bottomHeight;
  private int bottomLineColor;
  private int bottomLineHeight;

  private Bitmap iconBitmap;
  private StaticLayout titleLayout;
  private StaticLayout subLayout;
  private String rightText;
  private Bitmap rightBitmap;
  /**
   * When positive and only a title is set, the title and icon are centred in a shortened area
   * instead of the full height (see drawContents).
   */
  private int topTextHeight;

  private TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
  private TextPaint subPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
  private TextPaint rightPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
  private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Black at alpha 35, painted over the whole background while the button is held down.
   */
  private Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * These lists are cleared and refilled on every draw, so each holds at most one layout; they are
   * kept as fields so they are reused across draws.
   */
  private ArrayList<StaticLayout> titleLines;
  private ArrayList<StaticLayout> subLines;
  private Rect textBounds;

  private boolean pressed = false;

  public ColoredButton(Context context) {
    super(context);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    titleLines = new ArrayList<>();
    subLines = new ArrayList<>();
    textBounds = new Rect();
    initPaints();
  }

  public ColoredButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    titleLines = new ArrayList<>();
    subLines = new ArrayList<>();
    textBounds = new Rect();
    initPaints();
  }

  public ColoredButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    padding = DisplayUtils.dpToPx(getContext(), 16.0F);
    titleLines = new ArrayList<>();
    subLines = new ArrayList<>();
    textBounds = new Rect();
    initPaints();
  }

  /**
   * Paints the layers in order, so each later rectangle covers the earlier ones where they
   * overlap.
   */
  private void drawBackground(Canvas canvas) {
    // draw background color
    fillPaint.setColor(bkColor);
    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);

    // Top color & height
    if (topHeight > 0) {
      fillPaint.setColor(topColor);
      canvas.drawRect(0, 0, canvas.getWidth(), topHeight, fillPaint);
    }

    // The line is drawn after the band and from y 0, so it repaints the top rows of the band
    // rather than sitting below it.
    if (topLineHeight > 0) {
      fillPaint.setColor(topLineColor);
      canvas.drawRect(0, 0, canvas.getWidth(), topLineHeight, fillPaint);
    }

    int canvasHeight = canvas.getHeight();

    // Bottom color & height
    if (bottomHeight > 0) {
      fillPaint.setColor(bottomColor);
      canvas.drawRect(0, canvasHeight-bottomHeight, canvas.getWidth(), canvasHeight, fillPaint);
    }

    // The bottom band and line are anchored to the canvas bottom; a 4 px line on a 100 px canvas
    // covers rows 96 to 100.
    if (bottomLineHeight > 0) {
      fillPaint.setColor(bottomLineColor);
      canvas.drawRect(0, canvasHeight-bottomLineHeight, canvas.getWidth(), canvasHeight, fillPaint);
    }

    // The overlay is drawn here, before the right and centre contents, so it darkens the
    // background only and leaves the text and icon at full colour.
    if (pressed) {
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), pressedPaint);
    }
  }

  /**
   * Lays out the icon and text as one horizontally centred block. The text width is the widest
   * actual line rather than the layout's wrap width, so short titles stay centred next to the
   * icon.
   */
  private void drawContents(Canvas canvas) {
    float maxWidth = 0;
    if (titleLayout != null) {
      maxWidth = maxLineWidth(titleLayout);
    }

    if (subLayout != null) {
      float subWidth = maxLineWidth(subLayout);
      if (subWidth > maxWidth) {
        maxWidth = subWidth;
      }
    }

    // Rounds up so the fractional width of the widest line is never clipped.
    int textWidth = (int) Math.ceil(maxWidth);

    int drawIconWidth = getButtonIconWidth();
    // Example: a 360 px canvas with 150 px of text and a 75 px icon slot gives imageLeft
    // (360-225)/2 = 67 and textLeft 142.
    int imageLeft = (int) ((canvas.getWidth() - (textWidth + drawIconWidth)) / 2f);
    int textLeft = imageLeft + drawIconWidth;
    // Centres the icon vertically in the full height; the title-only branch below may replace this
    // value.
    int imageTop = (canvas.getHeight() - getButtonIconHeight()) / 2;

    titleLines.clear();
    subLines.clear();

    if (titleLayout != null) {
      titleLines.add(titleLayout);
    }

    if (subLayout != null) {
      subLines.add(subLayout);
    }

    if (titleLines.size() > 0 && subLines.size() > 0) {
      TextDrawUtils.drawTextInRectV2(titleLines, 0.83f, subLines, 0.83f, 0.05f, textLeft, 0, textWidth, canvas.getHeight(), 2, canvas);
    } else if (titleLines.size() > 0) {
      int textDrawFlag = 2;
      int space = canvas.getHeight();
      // Example: height 200, topTextHeight 60 and a 40 px title give space = 200 - (200-60-40)/2 =
      // 150. The title is then drawn in the top 150 px, and the icon centre is aligned to y 130,
      // i.e. space minus half the text height.
      if (topTextHeight > 0) {
        int textHeight = titleLayout.getHeight();
        space = space - (space - topTextHeight - textHeight) / 2;
        textDrawFlag = 4;
        imageTop = space - (textHeight / 2) - (getButtonIconHeight() / 2);
      }
      TextDrawUtils.drawTextInRectV(titleLines, 0.83f, textLeft, 0, textWidth, space, textDrawFlag, canvas);
    } else if (subLines.size() > 0) {
      TextDrawUtils.drawTextInRectV(subLines, 0.83f, textLeft, 0, textWidth, canvas.getHeight(), 2, canvas);
    }

    // The icon is drawn after the text with the imageTop chosen above.
    if (iconBitmap != null) {
      canvas.drawBitmap(iconBitmap, imageLeft, imageTop, null);
    }
  }

  /**
   * Draws nothing unless both the right bitmap and the right text are set. bitmapTop centres a
   * stack of the bitmap plus one text line in the canvas height.
   */
  private void drawRightContents(Canvas canvas) {

    if (rightBitmap == null || rightText == null) {
      return;
    }

    int bitmapWidth = rightBitmap.getWidth();
    int bitmapHeight = rightBitmap.getHeight();

    // Measures the right text with rightPaint and fills textBounds, which the draw call below
    // receives again.
    int textHeightSingle = TextLayoutUtils.getTextHeight(rightText, rightPaint, textBounds);

    int bitmapLeft = canvas.getWidth() - bitmapWidth - padding;
    int bitmapTop = (canvas.getHeight() - (bitmapHeight + textHeightSingle)) / 2;
    int textTop = bitmapTop + textHeightSingle;

    canvas.drawBitmap(rightBitmap, bitmapLeft, textTop, null);
    TextLayoutUtils.drawTextInRect(rightText, bitmapLeft, 0, bitmapWidth, textTop, 20, canvas, rightPaint, false, textBounds);
  }

  private TextPaint configureSubPaint(int textColor, int textSize, Typeface typeface) {
    subPaint.setColor(textColor);
    subPaint.setTextSize(textSize);
    subPaint.setTypeface(typeface);
    return subPaint;
  }

  private TextPaint configureTitlePaint(int textColor, int textSize, Typeface typeface) {
    titlePaint.setColor(textColor);
    titlePaint.setTextSize(textSize);
    titlePaint.setTypeface(typeface);
    return titlePaint;
  }

  /**
   * Returns the widest line of the layout in pixels, or 0 for a layout with no lines.
   */
  private float maxLineWidth(StaticLayout layout) {
    float maxLineWidth = 0;
    int lineCount = layout.getLineCount();
    for (int line = 0 ; line < lineCount ; line++) {
      float lineWidth = layout.getLineWidth(line);
      if (lineWidth > maxLineWidth) {
        maxLineWidth = lineWidth;
      }
    }
    return maxLineWidth;
  }

  /**
   * Example: a 1080 px screen with 3 buttons, padding 48 and a 75 px icon slot gives 1080/3 = 360,
   * minus 96 = 264, minus 75 = 189. A count of 0 or 1 uses the full screen width.
   */
  private int availableTextWidth(int buttonCount) {
    int width = DisplayUtils.getScreenWidth(getContext());
    if (buttonCount > 1) {
      width /= buttonCount;
    }
    width -= padding*2;
    width -= getButtonIconWidth();
    return width;
  }

  private int getButtonIconHeight() {
    if (iconBitmap == null)
      return 0;
    return iconBitmap.getHeight();
  }

  /**
   * Adds a third of the icon height as a gap before the text; a 60x45 icon gives 60 + 15 = 75.
   */
  private int getButtonIconWidth() {
    if (iconBitmap == null)
      return 0;
    return iconBitmap.getWidth() + iconBitmap.getHeight() /3;
  }

  /**
   * Sets fill styles, the pressed overlay colour and a default typeface. setButtonContents later
   * replaces the title and subtitle typefaces with the ones passed in.
   */
  private void initPaints() {
    fillPaint.setStyle(Paint.Style.FILL);
    pressedPaint.setStyle(Paint.Style.FILL);
    pressedPaint.setColor(Color.BLACK);
    pressedPaint.setAlpha(35);
    titlePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
    subPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
  }

  private void setButtonStatus(boolean clicked) {
    pressed = clicked;
  }

  public void updateText(String title, String sub) {
  }

  /**
   * The result depends on the size and typeface last set on titlePaint by setButtonContents.
   */
  public int getTitleTextHeight() {
    return TextLayoutUtils.getTextHeight(titlePaint);
  }

  /**
   * Stores only the bitmap and paint; nothing is drawn at the right until setRightText also
   * supplies non-null text.
   */
  public void initRightContents(Bitmap bitmap, int textColor, int textSize, Typeface typeface) {
    this.rightBitmap = bitmap;
    rightPaint.setColor(textColor);
    rightPaint.setTextSize(textSize);
    rightPaint.setTypeface(typeface);
  }

  /**
   * The background goes first so the right and centre contents are painted over it.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawBackground(canvas);
    drawRightContents(canvas);
    drawContents(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    final int action = event.getActionMasked();
    Logger.i("onTouchEvent", "action = "+action);
    // A disabled button leaves its pressed flag unchanged and only delegates to View.
    if (!isEnabled()) {
      return super.onTouchEvent(event);
    }

    switch (action) {
      case MotionEvent.ACTION_DOWN :
        setButtonStatus(true);
        invalidate();
        break;
      case MotionEvent.ACTION_CANCEL :
      case MotionEvent.ACTION_UP :
        setButtonStatus(false);
        invalidate();
        break;
      // Clears the highlight once the View's own pressed state is gone, as happens when the
      // pointer leaves the bounds, even though the finger is still down.
      case MotionEvent.ACTION_MOVE :
        if (pressed && !isPressed()) {
          setButtonStatus(false);
          invalidate();
        }
        break;
      default:
        break;
    }
    // Always returns View's result, so clicks and the View's pressed state are still handled by
    // the base class.
    return super.onTouchEvent(event);
  }

  /**
   * Overrides the View method so the colour is only stored for drawBackground and is not applied
   * as a View background.
   */
  @Override
  public void setBackgroundColor(int color) {
    bkColor = color;
  }

  public void setBottomColor(int bottomColor, int bottomHeight, int bottomLineColor, int bottomLineHeight) {
    this.bottomColor = bottomColor;
    this.bottomHeight = bottomHeight;
    this.bottomLineColor = bottomLineColor;
    this.bottomLineHeight = bottomLineHeight;
  }

  /**
   * titleCount sets how many equal parts the screen width is split into for wrapping. The icon is
   * assigned first because availableTextWidth reads its width. A null title or sub removes that
   * layout.
   */
  public void setButtonContents(int titleCount, Bitmap bitmap, String title, int titleTextColor, int titleTextSize, Typeface titleTypeFace,
                                String sub, int subTextColor, int subTextSize, Typeface subTypeFace) {
    iconBitmap = bitmap;

    if (title == null) {
      titleLayout = null;
    } else {
      // The layout is built once here with the 0.83 line-spacing multiplier that the draw calls
      // also pass; changing the text or width later needs another call.
      titleLayout = new StaticLayout(title, configureTitlePaint(titleTextColor, titleTextSize, titleTypeFace), availableTextWidth(titleCount), Layout.Alignment.ALIGN_CENTER, 0.83f, 0, false);
    }

    if (sub == null) {
      subLayout = null;
    } else {
      subLayout = new StaticLayout(sub, configureSubPaint(subTextColor, subTextSize, subTypeFace), availableTextWidth(titleCount), Layout.Alignment.ALIGN_CENTER, 0.83f, 0, false);
    }
  }

  public void setRightText(String rightText) {
    this.rightText = rightText;
  }

  public void setTopColor(int topColor, int topHeight, int topLineColor, int topLineHeight) {
    this.topColor = topColor;
    this.topHeight = topHeight;
    this.topLineColor = topLineColor;
    this.topLineHeight = topLineHeight;
  }

  public void setTopTextHeight(int topTextHeight) {
    this.topTextHeight = topTextHeight;
  }
}

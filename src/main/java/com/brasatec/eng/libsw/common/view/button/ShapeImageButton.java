/*
 * An image button that paints its own look instead of relying on the standard image drawing.
 * Depending on the shape type it paints a filled circle, a filled rectangle or nothing, then a
 * scaled image (or a selected variant), then optional overlay text. When the press effect is
 * enabled, touch events set a pressed flag that adds a translucent dark circle or rectangle.
 * onMeasure sizes the view to the image plus its padding unless the parent fixes or caps the size.
 */
package com.brasatec.eng.libsw.common.view.button;

import app.draw.BitmapDrawUtils;
import app.draw.TextLayoutUtils;

import bitmap.util.BitmapUtils;
import app.util2.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class ShapeImageButton extends AppCompatImageButton {

  public enum ShapeType {Circle, Rectangle, Transparent}
  private Bitmap image;
  private Bitmap selectedImage;
  private String overlayText;
  private Paint overlayPaint;
  private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Rect fullBounds = new Rect();
  private Rect srcBounds = new Rect();
  private Rect dstBounds = new Rect();
  private ShapeType shapeType = ShapeType.Transparent;
  /**
   * Colour for the circle or rectangle fill, set by setShapeType.
   */
  private int fillColor = -1;

  /**
   * pressed can only become true while pressEffect is enabled; selected chooses which bitmap is
   * drawn.
   */
  private boolean pressed = false;
  private boolean pressEffect = false;
  private boolean selected = false;

  public ShapeImageButton(Context context) {
    super(context);
  }

  public ShapeImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Paints the shape first and then the image over it, so the pressed overlay lies under the image
   * and not over it.
   */
  private void drawShape(Canvas canvas) {
    Paint bkCirclePaint = getPaintFillBkCircle();
    if (shapeType == ShapeType.Circle) {
      // The radius is half the height, so on a view wider than it is tall the circle fills the
      // height and leaves the sides empty.
      canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, (canvas.getHeight()/2), bkCirclePaint);
      if (pressed)
        canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, (canvas.getHeight()/2), strokePaint);
    } else if (shapeType == ShapeType.Rectangle) {
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bkCirclePaint);
      if (pressed) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), strokePaint);
      }

    } else {
      if (pressed) {
        // Transparent buttons show only the pressed overlay, as the largest circle that fits the
        // shorter side; a 120x80 view gets radius 40.
        int radius = canvas.getWidth() < canvas.getHeight() ? (canvas.getWidth()/2) : (canvas.getHeight()/2);
        canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, radius, strokePaint);
      }
    }

    // Draw image unused scale-type
    if (image != null) {
      Logger.d("ShapeImageButton", "drawImage, mButtonSelected = " + selected);
      // The selected bitmap is used only when selection is on and such a bitmap was set; otherwise
      // the normal image is drawn. Both are drawn only when the normal image exists.
      if (selectedImage != null && selected) {
        Logger.d("ShapeImageButton", "drawImage, 셀렉트상태~!");
        BitmapDrawUtils.drawBitmapInRect(selectedImage, 0, 0, canvas.getWidth(), canvas.getHeight(), 18, canvas, null, srcBounds, dstBounds, false);
      } else {
        Logger.d("ShapeImageButton", "drawImage, 셀렉트상태 아님~!");
        BitmapDrawUtils.drawBitmapInRect(image, 0, 0, canvas.getWidth(), canvas.getHeight(), 18, canvas, null, srcBounds, dstBounds, false);
      }
    }
  }

  /**
   * Skipped unless both the text and a paint are supplied; the text is fitted into the full view
   * bounds.
   */
  private void drawOverlayText(Canvas canvas) {
    if (overlayText == null || overlayPaint == null)
      return;
    fullBounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
    TextLayoutUtils.drawTextInRect(overlayText, fullBounds, 18, canvas, overlayPaint, false, srcBounds);
  }

  /**
   * Resets both paints before each draw. strokePaint is set up as a black fill at alpha 25 for the
   * pressed overlay, and fillPaint is returned for the shape itself.
   */
  private Paint getPaintFillBkCircle() {
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(fillColor);

    strokePaint.setStyle(Paint.Style.FILL);
    strokePaint.setColor(Color.BLACK);
    strokePaint.setAlpha(25);

    return fillPaint;
  }

  /**
   * With the press effect off, every touch leaves pressed false, so no overlay is drawn.
   */
  private void setButtonStatus(boolean clicked) {
    if (pressEffect)
      pressed = clicked;
    else
      pressed = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawShape(canvas);
    drawOverlayText(canvas);
  }

  /**
   * The natural size is the image size plus padding. EXACTLY uses the parent's size, AT_MOST caps
   * it and UNSPECIFIED keeps it. Example: a 100x80 image with 10 px padding on each side gives
   * 120x100, and an AT_MOST width of 90 cuts the width to 90.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width;
    int height;

    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();

    width = paddingLeft + paddingRight;
    height = paddingTop + paddingBottom;

    if (image != null) {
      width += image.getWidth();
      height += image.getHeight();
    }

    //Measure Width
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      width = Math.min(width, widthSize);
    } else {
      //Be whatever you want
    }

    //Measure Height
    if (heightMode == MeasureSpec.EXACTLY) {
      //Must be this size
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      height = Math.min(height, heightSize);
    } else {
      //Be whatever you want
    }

    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    final int action = event.getActionMasked();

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
      case MotionEvent.ACTION_MOVE :
        // Drops the highlight once the View's own pressed state has been cleared while the finger
        // is still moving.
        if (pressed && !isPressed()) {
          setButtonStatus(false);
          invalidate();
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  public void setButtonImage(int resId) {
    image = BitmapUtils.getBitmapFromRes(getContext(), resId);
  }

  public void setButtonImage(Bitmap image) {
    this.image = image;
  }

  /**
   * Redraws immediately so the selected or normal bitmap takes effect at once.
   */
  public void setButtonSelectedEffect(boolean selected) {
    this.selected = selected;
    invalidate();
  }

  public void setOverlayText(String text) {
    this.overlayText = text;
  }

  public void setPaintOverlayText(Paint paint) {
    this.overlayPaint = paint;
  }

  /**
   * Loads the bitmap used in place of the normal image while selected.
   */
  public void setSelectImage(int resId) {
    selectedImage = BitmapUtils.getBitmapFromRes(getContext(), resId);
  }

  public void setShapeType(ShapeType shape, int color) {
    this.shapeType = shape;
    this.fillColor = color;
  }

  public void useButtonPressEffect(boolean use) {
    pressEffect = use;
  }
}

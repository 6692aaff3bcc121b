/*
 * Clips everything this linear container draws to a rounded rectangle whose corner radius comes
 * from a dimension resource. Each constructor loads the radius once. Each draw pass rebuilds the
 * rounded path from the canvas's current clip bounds, then clips to it before the inherited
 * drawing runs.
 */
package com.brasatec.eng.libsw.store.offer;

import app.resource.DimenResIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StoreOfferContents extends LinearLayout {

    /**
     * Kept as fields and reset on each draw, so onDraw builds the rounded path without allocating
     * new objects per frame.
     */
    private Path clipPath = new Path();
    private Rect clipBounds = new Rect();
    private RectF clipRect = new RectF();
    private int cornerRadius;

    public StoreOfferContents(Context context) {
        super(context);
        initCornerRadius(context);
    }

    public StoreOfferContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadius(context);
    }

    public StoreOfferContents(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerRadius(context);
    }

    private void initCornerRadius(Context context) {
        // getDimensionPixelSize turns the dimension into a whole pixel count, which both corner
        // radii then use.
        cornerRadius = context.getResources().getDimensionPixelSize(
                DimenResIds.store_special_offer_background_corner_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rounded rectangle follows the current clip bounds rather than the view size, so the
        // corners land on whatever area this pass may draw into.
        canvas.getClipBounds(clipBounds);
        clipRect.set(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, because it only limits drawing done after it
        // on this canvas.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}

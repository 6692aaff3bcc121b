/*
 * Transparent view that draws a launched missile and its mirror image along a path set by travel
 * progress and by whether the shot hits. The layout's shoot animator calls setTravelFactor each
 * frame, and resetMissileShoot and setMissileLaunched at start and end. Angle, center, scale and
 * frame are each derived from travelProgress. initResource must load the bitmap before any
 * launched draw.
 */
package com.brasatec.eng.libsw.game.contents.theme.shoot;

import app.resource.DrawableIds;

import bitmap.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GameThemeShootMissile extends View {

    /**
     * These give the layout's shoot animator its range and duration; setTravelFactor maps the
     * range onto progress 0..1.
     */
    public static final int SHOOT_DURATION = 150;
    public static final int SHOOT_FROM = 0;
    public static final int SHOOT_TO = 100;

    private boolean targetHit;
    private boolean missileLaunched = false;
    /**
     * Single-slot frame array; getImageMissile scales its frame index by the array's length.
     */
    private Bitmap[] missileImages = new Bitmap[1];
    private Point missileSize = new Point();
    /**
     * Reused by getCenterMissile, so each call overwrites the point an earlier call returned.
     */
    private Point missileCenter = new Point();
    private int travelValue;
    private float travelProgress;
    private Rect displayRect = new Rect();

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GameThemeShootMissile(Context context) {
        super(context);
        setTransparentBackground();
    }

    public GameThemeShootMissile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTransparentBackground();
    }

    public GameThemeShootMissile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransparentBackground();
    }

    private void setTransparentBackground() {
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void drawMissile(Canvas canvas) {
        if (!isMissileLaunched()) {
            return;
        }

        Bitmap bitmap = getImageMissile();

        canvas.save();

        Point center = getCenterMissile();
        canvas.translate(center.x, center.y);
        int angle = getAngleMissile();
        canvas.rotate(angle);

        float scale = getScaleMissile();
        canvas.scale(scale, scale);

        // Half the bitmap size, using integer division. Drawing at these negative offsets centers
        // the bitmap on the origin, so rotation and scale pivot on its middle.
        float offsetX = bitmap.getScaledWidth(canvas) / 2;
        float offsetY = bitmap.getScaledHeight(canvas) / 2;
        canvas.drawBitmap(bitmap, -offsetX, -offsetY, paint);
        canvas.restore();

        // mirrored missile on the opposite side
        canvas.save();
        // Mirrors horizontally: with right 1000 and center.x 450, the copy sits at x 550 and turns
        // the opposite way.
        canvas.translate(getRectDisplay().right - center.x, center.y);
        canvas.rotate(angle * -1);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -offsetX, -offsetY, paint);
        canvas.restore();
    }

    public int getAngleMissile() {
        // A hit turns from 50 to 85 degrees; a miss turns from 45 to 105 degrees.
        return (int)(targetHit ? (travelProgress * 35f + 50f) : (travelProgress * 60f + 45f));
    }

    public Point getCenterMissile() {
        // The path starts at the display's left-bottom. Example for a hit, display 1000x800,
        // missile 100x100, progress 1: x = 450, y = 350, sin = 1, so the center is (450, 800 -
        // 400) = (450, 400).
        int x = (getRectDisplay().width() - missileSize.x) / 2;
        int y = 0;
        float sinFactor = 0f;
        Point missileCenter = this.missileCenter;

        if (targetHit) {
            y = getRectDisplay().height() / 2 - missileSize.y / 2;
            sinFactor = (float)Math.sin(Math.toRadians(travelProgress * 90f));
        } else {
            y = (getRectDisplay().height() * 5 / 7) - missileSize.y / 2;
            // A miss arc uses 105 degrees, so it peaks near progress 0.857 and then drops
            // slightly.
            sinFactor = (float)Math.sin(Math.toRadians(travelProgress * 105f));
        }
        missileCenter.x = getRectDisplay().left;
        missileCenter.y = getRectDisplay().bottom;

        missileCenter.x = (int)(missileCenter.x + x * travelProgress);
        missileCenter.y = (int)(missileCenter.y - (y * sinFactor + missileSize.y / 2));

        return missileCenter;
    }

    public float getScaleMissile() {
        // Shrinks from 1 to 0.3 on a hit and to 0.2 on a miss.
        return 1f - (targetHit ? (0.7f * travelProgress) : (0.8f * travelProgress));
    }

    public Bitmap getImageMissile() {
        // The index is clamped into the array. With one image it is always 0; travelValue 100
        // gives 1, which is clamped back to 0.
        int frameNumber = (int)(travelValue * missileImages.length / 100);

        if (frameNumber < 0) {
            frameNumber = 0;
        } else if (frameNumber >= missileImages.length) {
            frameNumber =  missileImages.length - 1;
        }

        return missileImages[frameNumber];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMissile(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing rectangle equal to the view's bounds.
        setRectDisplay(0, 0, w, h);
    }

    public Rect getRectDisplay() {
        return displayRect;
    }

    public void initResource() {
        Context context = getContext();
        missileImages[0] = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_missile);

        if (missileImages[0] == null) {
            return;
        }

        missileSize.x = missileImages[0].getWidth();
        missileSize.y = missileImages[0].getHeight();

        missileLaunched = false;
    }

    public boolean isMissileLaunched() {
        return missileLaunched;
    }

    public void setRectDisplay(int left, int top, int right, int bottom) {
        Rect display = this.displayRect;
        display.left = left;
        display.top = top;
        // The right and bottom arguments act as width and height added to left and top.
        display.right = left + right;
        display.bottom = top + bottom;
    }

    public void resetMissileShoot(boolean targetHit) {
        this.targetHit = targetHit;
    }

    public void setMissileLaunched(boolean missileLaunched) {
        this.missileLaunched = missileLaunched;
    }

    public void setTravelFactor(int value) {
        travelValue = value;
        // Example: value 50 gives (50 - 0) / 100 = 0.5.
        travelProgress = ((float)value - (float)SHOOT_FROM) / (float)SHOOT_TO;
    }
}

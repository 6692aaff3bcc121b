/*
 * Animates five gray dots as a loading indicator: an invisible sweep point moves left to right,
 * and each dot's size and opacity follow its distance from it. onSizeChanged stores a spacing of
 * half the height. startLoading lays the dots out from the current size and starts a Timer that
 * every 30 ms advances the sweep on the timer's thread and posts a redraw. onDraw paints each dot
 * with its stored alpha and radius.
 */
package com.brasatec.eng.libsw.help.progress;

import color.ColorResolver;
import app.resource.ColorRes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingProgressBar extends View
{
    /**
     * Filled by createDots in every constructor, so entries are not null when laid out or drawn.
     */
    Dot [] dots = new Dot[5];

    static class Dot
    {
        int alpha;
        float radius;
        float opacity;
        Point center = new Point();
    }

    static class DotParams
    {
        float maxOpacity;
        float minOpacity;
        float spacing;
        float startX;
        float endX;
        float step;
    }

    DotParams params = new DotParams();

    public LoadingProgressBar(Context context)
    {
        super(context);
        createDots();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        createDots();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        createDots();
    }

    private void createDots()
    {
        int count = dots.length;
        for (int i=0; i<count; i++)
        {
            Dot dot = new Dot();
            dots[i] = dot;
        }
    }

    Timer timer;
    TimerTask timerTask;
    float sweepX;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();

    private void layoutDots()
    {
        Rect rc = bounds;
        rc.set(0,0,getWidth(), getHeight());

        DotParams params = this.params;
        params.maxOpacity = 1F;
        params.minOpacity = 0.5F;
        int count = dots.length;
        float spacing = params.spacing;

        int centerY = rc.top + rc.height()/2;
        // The row spans five dots of width spacing plus four gaps of spacing, so 9 spacings are
        // centred; e.g. width 200 and height 20 give spacing 10 and startX (200 - 90) / 2 = 55.
        int startX = rc.left + (int)(rc.width() - (count*spacing + (count-1)*spacing))/2;

        int i;
        Dot dot;
        for (i=0; i<count; i++)
        {
            dot = dots[i];
            dot.radius = spacing;
            dot.opacity = 1F;
            if (i==0) {
                dot.center.x = (int) (i * spacing) + startX;
            } else {
                // Centres are two spacings apart, which the first branch also gives at i = 0; in
                // the example they are 55, 75, 95, 115 and 135.
                dot.center.x = (int) (i * spacing + i * spacing) + startX;
            }
            dot.center.y = centerY;
            // Alpha starts at zero, so the dots stay invisible until the first tick of
            // advanceSweep sets it.
            dot.alpha = 0;
        }

        params.startX = dots[0].center.x;
        // The sweep runs one dot pitch past the last centre, to 155 in the example, before
        // wrapping back to startX.
        params.endX = dots[count - 1].center.x + (spacing+spacing);
        sweepX = params.startX;
        // Sized so a pass takes about one second at 30 ms per tick: (155 - 55) * 30 / 1000 = 3 px
        // per tick.
        params.step = (params.endX - params.startX)*30F / 1000;
    }

    private void drawDots(Canvas canvas)
    {
        canvas.save();
        Paint paint = getPaintFillLoading();
        Dot dot;

        int count = dots.length;
        for (int i=0; i<count; i++)
        {
            dot = dots[i];
            paint.setAlpha(dot.alpha);
            float radius = dot.radius;
            canvas.drawCircle(dot.center.x, dot.center.y, radius, paint);
        }

        canvas.restore();
    }

    private void updateSize(int width, int height)
    {
        bounds.set(0, 0, width, height);
        // Only spacing and bounds change here; dot positions are recomputed only when startLoading
        // calls layoutDots again.
        params.spacing = height/2;
    }

    private void advanceSweep()
    {
        int count = dots.length;
        float spacing = params.spacing;
        Dot dot;
        float minOpacity = params.minOpacity;
        float maxOpacity = params.maxOpacity;
        float denOpacity = maxOpacity - minOpacity;
        float endX = params.endX;
        float startX = params.startX;
        float numX = endX - startX;
        float myX;

        sweepX += params.step;
        if (sweepX > endX) {
            sweepX = startX;
        }

        // Dots closer to the sweep position are drawn smaller and fainter.
        float myDist;
        float halfNum = numX / 2F;
        for (int i=0; i<count; i++)
        {
            dot = dots[i];
            myX = sweepX;

            myDist = Math.abs(myX - dot.center.x);
            // Distance is measured around the loop: anything over half the range is folded back,
            // so a dot at one end also reacts as the sweep nears the other end.
            if (myDist > (halfNum)) {
                myDist = numX - myDist;
            }

            if (myDist > halfNum) {
                dots[i].opacity = maxOpacity;
            } else {
                // Opacity rises linearly from 0.5 at the sweep to 1 at half the range; with a
                // range of 100, a dot 25 px away gets 0.5 + 25 * 0.5 / 50 = 0.75.
                dots[i].opacity = minOpacity + ((myDist*denOpacity)/halfNum);
            }

            dot.alpha = (int)(255F*dot.opacity);
            // An opacity of 0.75 gives alpha 191 and, for spacing 10, a truncated radius of 7.
            dot.radius = (int)(dot.opacity*spacing);
        }
    }

    private Paint getPaintFillLoading() {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorGray));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize(w, h);
    }

    public void startLoading() {
        stopLoading();
        layoutDots();
        // The task runs on the Timer's background thread, so it calls postInvalidate to have the
        // redraw done on the UI thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                advanceSweep();
                postInvalidate();
            }
        };
        timer = new Timer();
        // No initial delay, then every 30 ms, the same period that layoutDots uses to size the
        // step.
        timer.schedule(timerTask, 0, 30);
    }

    public void stopLoading() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}

/*
 * RelativeLayout that fills its whole area with the first of its stored colours before its
 * children are drawn; setBackgroundColors records the colours that onDraw reads.
 */
package com.brasatec.eng.libsw.common.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ActionTitleLayout extends RelativeLayout {
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int firstColor;
    private int secondColor;
    private int thirdColor;

    public ActionTitleLayout(Context context) {
        super(context);
        initPaint();
    }

    public ActionTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ActionTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        fillPaint.setStyle(Paint.Style.FILL);
        // ViewGroups skip onDraw by default, and clearing this flag is what makes the fill appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is 0 until setBackgroundColors is called. The fill covers the whole canvas
        // underneath the children, because onDraw runs before they are dispatched.
        fillPaint.setColor(firstColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);
    }

    /**
     * Does not request a redraw, so the new colour shows on the next draw.
     */
    public void setBackgroundColors(int first, int second, int third) {
        firstColor = first;
        secondColor = second;
        thirdColor = third;
    }
}

/*
 * Paints three layers on each draw: a status dot at the left, the recognized text centred across
 * the full width at a chosen height, and a meta line on the bottom edge. Text sizes come from
 * initResource, which should run with the view's size before any text is shown. Callers set
 * values, then call redraw; redraw posts an invalidate, so it may be called from any thread.
 */
package com.brasatec.eng.libsw.common.speech.recognizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the recognizer's state as a coloured mark, the recognized text and a small meta line
 * (an error message, for example). Setters only store; redraw shows the changes.
 */
public class SpeechVisualizer extends View {
    /**
     * onDraw indexes STATUS_COLORS by ordinal, so the order of these constants must match that
     * array's order.
     */
    public enum RecognizingStatus {
        Idle,
        Ready,
        Recognizing,
        Analyzing
    }

    // Mark colours by status: grey, amber, red while listening, blue while analyzing.
    private static final int[] STATUS_COLORS = {0xFF9E9E9E, 0xFFFFC107, 0xFFF44336, 0xFF2196F3};

    private Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint metaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private RecognizingStatus status = RecognizingStatus.Idle;
    private String recognizedText = "";
    /**
     * Defaults to 0, which puts the text's centre on the top edge.
     */
    private int textPositionPercent;
    private String metaText = "";
    /**
     * Stays 0 until initResource runs, and onDraw skips shrinking while it is 0.
     */
    private int maxTextWidth;
    /**
     * The base size of the recognized text. onDraw resets to it before measuring, because an
     * earlier draw may have left a shrunk size on textPaint.
     */
    private float textSize;

    public SpeechVisualizer(Context context) {
        super(context);
        initPaints();
    }

    public SpeechVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpeechVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint.setColor(0xFF212121);
        textPaint.setTextAlign(Paint.Align.CENTER);
        metaPaint.setColor(Color.GRAY);
        metaPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sizes the texts by the view's height; the recognized text is kept within 90% of width.
     */
    public void initResource(int width, int height) {
        maxTextWidth = (int) (width * 0.9f);
        // Example: a view 100 px tall gets 40 px recognized text and 16 px meta text.
        textSize = height * 0.4f;
        textPaint.setTextSize(textSize);
        metaPaint.setTextSize(height * 0.16f);
    }

    /**
     * positionPercent is the text's vertical centre as a percent of the view's height.
     */
    public void setRecognizedText(String text, int positionPercent) {
        // null is stored as empty, so the isEmpty checks in onDraw never meet null.
        recognizedText = text == null ? "" : text;
        textPositionPercent = positionPercent;
    }

    public void setRecognizedTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setRecognizingStatus(RecognizingStatus status) {
        this.status = status;
    }

    public void setMetaText(String text) {
        metaText = text == null ? "" : text;
    }

    /**
     * Clears both texts; the status stays.
     */
    public void reset() {
        recognizedText = "";
        metaText = "";
    }

    public void redraw() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        float radius = height * 0.12f;
        statusPaint.setColor(STATUS_COLORS[status.ordinal()]);
        // The radius is 12% of the height, and the centre sits one diameter in from the left and
        // halfway down. A 100 px tall view gets a 12 px dot centred at (24, 50).
        canvas.drawCircle(radius * 2, height / 2f, radius, statusPaint);

        if (!recognizedText.isEmpty()) {
            // Long texts are shrunk to fit instead of being cut.
            textPaint.setTextSize(textSize);
            float measured = textPaint.measureText(recognizedText);
            if (maxTextWidth > 0 && measured > maxTextWidth) {
                // Scales the size by the overflow ratio, because text width grows about linearly
                // with size. Example: 40 px text measuring 540 px against a 450 px limit drops to
                // 40 × 450 / 540 ≈ 33.3 px.
                textPaint.setTextSize(textSize * maxTextWidth / measured);
            }
            float centerY = height * textPositionPercent / 100f;
            // drawText takes a baseline. ascent is negative, so subtracting half of (ascent +
            // descent) moves the glyphs' middle, not their baseline, onto centerY.
            canvas.drawText(recognizedText, width / 2f, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }

        if (!metaText.isEmpty()) {
            // The baseline is raised by the descent, so descenders stay inside the bottom edge.
            canvas.drawText(metaText, width / 2f, height - metaPaint.descent(), metaPaint);
        }
    }
}

/*
 * FrameLayout that holds references to a start ImageButton and a stop ImageButton, and shows one
 * while hiding the other. Buttons are registered through the setters. The show methods then flip
 * visibility and skip any button that has not been registered yet.
 */
package com.brasatec.eng.libsw.common.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AsrButtonsHolder extends FrameLayout {
    private ImageButton startButton;
    private ImageButton stopButton;

    public AsrButtonsHolder(@NonNull Context context) {
        super(context);
    }

    public AsrButtonsHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AsrButtonsHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only stores the reference. The button is not added as a child here, and its visibility stays
     * as it is until a show method runs.
     */
    public void setStartButton(ImageButton button) {
        startButton = button;
    }

    public void setStopButton(ImageButton button) {
        stopButton = button;
    }

    public void showStartButton() {
        if (startButton != null) {
            startButton.setVisibility(VISIBLE);
        }
        if (stopButton != null) {
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout, so
            // swapping the buttons does not shift siblings.
            stopButton.setVisibility(INVISIBLE);
        }
    }

    public void showStopButton() {
        if (startButton != null) {
            startButton.setVisibility(INVISIBLE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(VISIBLE);
        }
    }
}

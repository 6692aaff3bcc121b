/*
 * Wraps another TransformationMethod so that displayed text also gets emoji processing.
 * getTransformation first applies the wrapped method, when one was given. It then passes the
 * result through EmojiCompat, but only when the text is non-null and EmojiCompat reports a
 * successful load; otherwise the text is returned as is. In layout edit mode the input is returned
 * untouched, skipping even the wrapped method. Focus changes are forwarded to the wrapped method.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

class EmojiTransformationMethod extends Object implements TransformationMethod {
    private final TransformationMethod originalMethod;

    EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.originalMethod = transformationMethod;
    }

    public TransformationMethod getOriginalTransformationMethod() {
        return this.originalMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence sequence, View view) {
        if (view.isInEditMode()) {
            return sequence;
        }

        TransformationMethod transformationMethod = this.originalMethod;
        if (transformationMethod != null) {
            sequence = transformationMethod.getTransformation(sequence, view);
        }

        return sequence != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED ? EmojiCompat.get().process(sequence) : sequence;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sequence, boolean focusedMode, int direction, Rect previousRect) {
        TransformationMethod transformationMethod = this.originalMethod;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, sequence, focusedMode, direction, previousRect);
        }
    }
}

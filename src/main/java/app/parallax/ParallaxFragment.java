/*
 * Forwards parallax offsets from a fragment to the first ParallaxLayout in its view tree. The
 * layout is looked up once in onViewCreated and cached. Calls to setOffset made before that, or
 * when no layout exists, are dropped without effect.
 */
package app.parallax;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

public class ParallaxFragment extends Fragment implements ParallaxLayout {
    private ParallaxLayout parallaxLayout;

    // Breadth-first search of the view tree for the first ParallaxLayout.
    public ParallaxLayout findParallaxLayout(View rootView) {
        LinkedList<View> queue = new LinkedList<>();
        queue.add(rootView);
        while (!queue.isEmpty()) {
            View view = queue.remove();
            if (view instanceof ParallaxLayout) {
                return (ParallaxLayout) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                // Children are queued in reverse order, so among siblings at the same depth the
                // last child is checked first and wins a tie.
                for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                    queue.add(parent.getChildAt(i));
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.parallaxLayout = findParallaxLayout(view);
    }

    @Override
    public void setOffset(float offset) {
        // The field is copied to a local so the null check and the call use the same reference.
        ParallaxLayout parallaxLayout = this.parallaxLayout;
        if (parallaxLayout != null) {
            parallaxLayout.setOffset(offset);
        }
    }
}

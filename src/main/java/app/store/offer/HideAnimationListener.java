/*
 * Listens to the offer view's fade-out and, when it ends, posts a RemoveViewTask to the parent.
 * Removal therefore runs after onAnimationEnd returns, not inside it.
 */
package app.store.offer;

import android.view.ViewGroup;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final StoreSpecialOfferView offerView;

    HideAnimationListener(StoreSpecialOfferView offerView) {
        this.offerView = offerView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup parent = (ViewGroup) this.offerView.getParent();
        parent.post(new RemoveViewTask(this, parent));
    }
}

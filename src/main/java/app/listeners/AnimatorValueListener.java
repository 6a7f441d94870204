/*
 * Copies each animation frame's value into one slot of the fragment's animatedValues array, chosen
 * by the index given at construction, so several animators can each drive their own slot.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.milevio.garlera.ui.DeviceLocationFragment;

public final class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final DeviceLocationFragment fragment;
    public final int index;

    public AnimatorValueListener(DeviceLocationFragment fragment, final int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        this.fragment.animatedValues[this.index] = (Float) animation.getAnimatedValue();
    }
}

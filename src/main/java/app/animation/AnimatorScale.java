/*
 * Holds a pair of scale factors, both starting at 1, which can be read through getters; the class
 * itself has no setters.
 */
package app.animation;

import android.animation.ValueAnimator;

public class AnimatorScale {

    public float scaleX = 1f;
    public float scaleY = 1f;

    public AnimatorScale() {
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public AnimatorScale(ValueAnimator.AnimatorUpdateListener listener) {
    }
}

/*
 * Static wrappers that create window-inset animation objects and set inset or system bar
 * appearance values by passing their arguments straight to the platform calls. None of them keeps
 * state, and n does nothing.
 */
package androidx.camera.camera2.internal;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class a_2 {
    public static void n() {}

    public static WindowInsetsAnimation.Bounds j(Insets lo, Insets up) {
        return new WindowInsetsAnimation.Bounds(lo, up);
    }

    public static void p(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }

    public static WindowInsetsAnimation k(int types, Interpolator interp, long duration) {
        return new WindowInsetsAnimation(types, interp, duration);
    }

    /**
     * The mask is fixed at 24, so setSystemBarsAppearance changes only the appearance bits covered
     * by that mask.
     */
    public static void r(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 24);
    }

}

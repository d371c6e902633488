/*
 * Rows slide through translationX, and views fade between VISIBLE and GONE, either over 200 ms or
 * at once. The instant paths cancel any running animation on the view first, so a late frame
 * cannot overwrite the value just set.
 */
package com.calverex.smart.message.weiget.anim;

import android.content.Context;
import android.view.View;

/** The slide and fade of the message rows when the list enters or leaves edit mode. */
public final class AnimUtils {

    private static final long DURATION = 200;

    private AnimUtils() {
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 2.75 is 8.25,
     * plus 0.5 is 8.75, which gives 8.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dip2px(context, (float) dp) + 0.5f);
    }

    /** Moves the view by {@code distance} when {@code show}, back to its place otherwise. */
    public static void animMove(View view, boolean show, float distance, boolean anim) {
        float target = show ? distance : 0f;
        if (anim) {
            view.animate().translationX(target).setDuration(DURATION).start();
        } else {
            // The running slide is cancelled first; otherwise it would keep moving the view after
            // the direct set.
            view.animate().cancel();
            view.setTranslationX(target);
        }
    }

    public static void showVisibility(final View view, final boolean show, boolean anim) {
        // Cancelling also drops a pending end action, so a fade-out in flight cannot hide a view
        // that is now being shown.
        view.animate().cancel();
        if (!anim) {
            view.setAlpha(1f);
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        if (show) {
            // The view starts transparent, so a view shown from GONE fades in instead of appearing
            // at once.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    // Full alpha is restored after hiding, so the view is opaque the next time it
                    // is made visible.
                    view.setAlpha(1f);
                }
            }).start();
        }
    }
}

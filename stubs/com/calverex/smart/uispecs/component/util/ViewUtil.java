// Stand-in for the maker's UI kit view helper: a click listener that ignores repeated taps.
package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

public final class ViewUtil {
    private static final long REPEAT_WINDOW_MS = 500;

    private ViewUtil() {
    }

    /** Taps on the view within half a second of the last one handled are dropped. */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // The first tap is always handled, however soon after boot it comes.
            private long last = -REPEAT_WINDOW_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < REPEAT_WINDOW_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}

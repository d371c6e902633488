// Stand-in for the maker's UI spec toast ThingToast: a short message on screen.
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The message with its icon; the stand-in shows the message alone. */
    public static void showIcon(Context context, String message, ToastIcon icon) {
        show(context, message);
    }
}

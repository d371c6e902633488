// Stand-in for the maker's UI kit toast helper: a short platform Toast with the text (an icon,
// by resource or ToastIcon, is accepted but a plain Toast does not draw it).
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showIcon(Context context, CharSequence text, int iconRes) {
        show(context, text);
    }

    public static void showIcon(Context context, CharSequence text, ToastIcon icon) {
        show(context, text);
    }

    /** The message with an icon; a plain Toast does not draw the icon. */
    public static void showIcon(Context context, String message, int iconRes) {
        show(context, message);
    }
}

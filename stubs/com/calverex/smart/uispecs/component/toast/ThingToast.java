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

    /** A toast whose view is a frame holding the text, placed at the gravity and offsets given. */
    @SuppressWarnings("deprecation")
    public static Toast makeToast(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = new Toast(context);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        android.widget.TextView textView = new android.widget.TextView(context);
        textView.setText(text);
        frame.addView(textView);
        toast.setView(frame);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}

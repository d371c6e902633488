// Stand-in for the maker's UI utilities: short toasts through android.widget.Toast, one at a time.
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private static Toast current;

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null || msg.isEmpty()) {
            return;
        }
        cancel();
        current = Toast.makeText(context.getApplicationContext(), msg, duration);
        current.show();
    }
}

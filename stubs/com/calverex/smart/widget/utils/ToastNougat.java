// Stand-in for the maker's UI kit toast fix for Android 7.1, whose toasts could crash when their
// window was gone; later systems need nothing, so the toast is left as it is.
package com.calverex.smart.widget.utils;

import android.widget.Toast;

public final class ToastNougat {
    private ToastNougat() {
    }

    public static void hook(Toast toast) {
    }
}

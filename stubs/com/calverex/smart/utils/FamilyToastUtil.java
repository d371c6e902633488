// Stand-in for the maker's UI utilities: the family module's short toast.
package com.calverex.smart.utils;

import android.content.Context;

public final class FamilyToastUtil {
    private FamilyToastUtil() {
    }

    public static void showFaimlyToast(Context context, int resId) {
        ToastUtil.shortToast(context, resId);
    }

    public static void showFamilyToast(Context context, String text) {
        ToastUtil.shortToast(context, text);
    }
}

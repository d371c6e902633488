// Stand-in for the maker's common utils: the helper that the account security cells call, on
// Android 8.0 and later, for each list they make. The code shows only that it takes the view, not
// which of that version's view settings it applies, so the stand-in leaves the view as it is.
package com.calverex.smart.android.common.utils;

import android.view.View;

public final class BackPressListener {
    private BackPressListener() {
    }

    public static void applyOreoViewDefaults(View view) {
    }
}

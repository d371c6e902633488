/*
 * Static helpers built on the app's Android context: reading this package's version name, hiding
 * the soft keyboard, and restarting from the launch screen after ActivityCollector finishes the
 * registered screens.
 */
package com.sytanix.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** App-wide helpers: the version name, the soft keyboard, and a restart from the launch screen. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string instead of passing the exception on to the caller.
            return "";
        }
    }

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies this window's token, so the
        // keyboard is hidden anyway.
        hideInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Closes every screen and opens the app's launch screen anew (e.g. after a language change). */
    public static void restartApp(Activity activity) {
        // If the package has no launch intent, every screen is still finished and nothing new
        // opens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ActivityCollector.finishAll();
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK drops whatever remains of the task and starts the
            // launch screen as its new root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}

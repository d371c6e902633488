// Stand-in for the maker's UI kit loading helper: one blocking loading dialog at a time, with an
// optional message, shown over the given activity.
package com.calverex.smart.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUtil {
    private static Dialog loading;

    private ProgressUtil() {
    }

    public static void showLoading(Context context, int messageId) {
        showLoading(context, context.getString(messageId));
    }

    /** Shows the loading dialog; does nothing when no live activity holds the context. */
    public static void showLoading(Context context, String message) {
        hideLoading();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        loading = dialog;
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static boolean isShowLoading() {
        return loading != null && loading.isShowing();
    }
}

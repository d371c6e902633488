// Stand-in for the maker's UI kit: loading, success and failure overlays shown as plain dialogs.
package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUtils {
    private static Dialog fullPage;
    private static Dialog inPage;
    private static Dialog loadingDialog;
    private static Dialog succAndFail;

    private ProgressUtils() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() ? null : activity;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A dialog with a spinner and, when given, a message; null when no live activity holds it. */
    private static Dialog show(Context context, String message, boolean spinner) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (spinner) {
            content.addView(new ProgressBar(activity));
        }
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            content.addView(text);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showLoadingViewFullPage(Context context) {
        hideLoadingViewFullPage();
        fullPage = show(context, null, true);
    }

    public static Dialog showLoadingViewFullPageWithDialog(Context context) {
        showLoadingViewFullPage(context);
        return fullPage;
    }

    public static void hideLoadingViewFullPage() {
        dismiss(fullPage);
        fullPage = null;
    }

    public static void showLoadViewInPage(Context context) {
        showLoadViewInPage(context, null);
    }

    public static void showLoadViewInPage(Context context, String message) {
        hideLoadingViewInPage();
        inPage = show(context, message, true);
    }

    public static void hideLoadingViewInPage() {
        dismiss(inPage);
        inPage = null;
    }

    public static Dialog showLoadingDialog(Context context) {
        hideLoadingDialogImmediately();
        loadingDialog = show(context, null, true);
        return loadingDialog;
    }

    public static void hideLoadingDialogImmediately() {
        dismiss(loadingDialog);
        loadingDialog = null;
    }

    public static void showSuccView(Context context, String message) {
        hideSuccAndFailView();
        succAndFail = show(context, message, false);
    }

    public static void showFailView(Context context, String message) {
        hideSuccAndFailView();
        succAndFail = show(context, message, false);
    }

    public static void hideSuccAndFailView() {
        dismiss(succAndFail);
        succAndFail = null;
    }

    /** Hears the full-page loading view shown now go away. */
    public static void setFullLoadingViewDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        if (fullPage != null) {
            fullPage.setOnDismissListener(listener);
        }
    }
}

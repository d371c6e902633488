// Stand-in for the maker's dialog helpers: a plain message dialog with Cancel and Confirm, whose
// listener is told 1 for Confirm and 0 for Cancel.
package com.calverex.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * A dialog (not shown yet) with the title and message and up to three buttons; each button
     * given a text tells the listener its DialogInterface button.
     */
    public static AlertDialog customDialog(Context context, String title, String message, String positive,
            String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        if (neutral != null) builder.setNeutralButton(neutral, listener);
        return builder.create();
    }

    public static AlertDialog simpleSmartDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) listener.onClick(d, 0);
                })
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) listener.onClick(d, 1);
                })
                .create();
        dialog.show();
        return dialog;
    }
}

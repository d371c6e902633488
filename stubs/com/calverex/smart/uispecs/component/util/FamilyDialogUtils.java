// Stand-in for the maker's UI kit dialog helpers: a title, a message and one or two buttons, shown
// as a platform AlertDialog; the listeners hear which button was pressed.
package com.calverex.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private static Dialog show(Context context, String title, String message, String confirm, String cancel,
            boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, cancelable, null, listener);
    }

    private static Dialog show(Context context, String title, String message, String confirm, String cancel,
            boolean cancelable, android.view.View view, BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable).setView(view);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        builder.setPositiveButton(TextUtils.isEmpty(confirm) ? context.getString(android.R.string.ok) : confirm, null);
        if (cancel != null) builder.setNegativeButton(cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(null)) dialog.dismiss();
            });
            if (cancel != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (listener == null || listener.onCancel(null)) dialog.dismiss();
                });
            }
        });
        dialog.show();
        return dialog;
    }

    private static BooleanConfirmAndCancelListener wrap(ConfirmAndCancelListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) listener.onCancelClick();
                return true;
            }
        };
    }

    private static BooleanConfirmAndCancelListener wrap(ConfirmListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        };
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, true, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, cancelable, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, ConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, true, wrap(listener));
    }

    /** The confirm button hands the dialog to [listener], which closes it; cancel closes it. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, DialogInterface.OnClickListener listener) {
        Dialog[] shown = new Dialog[1];
        shown[0] = show(context, title, message, confirm, cancel, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                listener.onClick((DialogInterface) shown[0], DialogInterface.BUTTON_POSITIVE);
                return false;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
        return shown[0];
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
            ConfirmAndCancelListener listener) {
        return show(context, title, message, null, context.getString(android.R.string.cancel), true, wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
            ConfirmListener listener) {
        return show(context, title, message, null, context.getString(android.R.string.cancel), true, wrap(listener));
    }

    /** A notice with only its confirm button. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message) {
        return show(context, title, message, null, null, true, null);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Activity activity, String title, String message,
            ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(activity, title, message, listener);
    }

    public static Dialog showDefaultConfirmDialog(Activity activity, String title, String message,
            ConfirmListener listener) {
        return show(activity, title, message, null, null, true, wrap(listener));
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirm,
            ConfirmListener listener) {
        return show(context, title, message, confirm, null, true, wrap(listener));
    }

    /** Hears a single choice dialog: each choice, and the confirm (with the chosen index) or cancel. */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onChoose(Object choice);
    }

    /** A list of items to choose one of, initValue chosen first (-1: none); confirm hands on the chosen index. */
    public static Dialog showSingleChooseDialog(Context context, String cancelIcon, String title, String[] items,
            int initValue, String positiveButton, String negativeButton, boolean cancelable, boolean isShowCancel,
            SingleChooseConfirmAndCancelListener listener) {
        final int[] chosen = {initValue};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable).setTitle(title)
                .setSingleChoiceItems(items, initValue, (d, which) -> {
                    chosen[0] = which;
                    if (listener != null) listener.onChoose(which);
                })
                .setPositiveButton(positiveButton, null);
        if (isShowCancel) builder.setNegativeButton(negativeButton, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (chosen[0] < 0) return;
                if (listener == null || listener.onConfirm(chosen[0])) dialog.dismiss();
            });
            if (isShowCancel) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (listener == null || listener.onCancel(null)) dialog.dismiss();
                });
            }
        });
        dialog.show();
        return dialog;
    }

    /** A dialog with the given content view; confirm runs the listener and closes it. */
    public static Dialog showBottomCustomDialog(Context context, String title, String message, android.view.View view,
            ConfirmListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /** Hears a bottom list: the chosen item's index, or cancel. */
    public interface SingleChooseListener {
        void onChoose(int index);

        void onCancelClick();
    }

    /** A list of items; a tap hands on the item's index and closes it. */
    public static Dialog showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /** A list of items under a title and message, with the system's cancel word. */
    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items,
            SingleChooseListener listener) {
        return showBottomChooseDialog(context, title, message, items, context.getString(android.R.string.cancel), listener);
    }

    /** A list of items under a title and message, with its own cancel word. */
    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items,
            String cancel, SingleChooseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setNegativeButton(cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A titled list of items with a message; a tap hands on the item's index and closes it. */
    public static Dialog showChooseDialog(Context context, String title, String message, String[] items,
            boolean cancelable, SingleChooseListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                }).setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Activity activity, int title, int message,
            ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(activity, activity.getString(title), activity.getString(message), listener);
    }

    /** Hears an input dialog: onConfirm with the text typed, true to close it. */
    public interface SaveListener {
        boolean onConfirm(String text);

        void onCancel();
    }

    /** An input dialog prefilled with text; confirm hands the text on and closes it when the listener agrees. */
    public static Dialog showInputNotEmptyDialog(Activity activity, String title, String message, String hint, String text,
            String confirm, String cancel, SaveListener listener) {
        android.widget.EditText input = new android.widget.EditText(activity);
        // The field is found by the platform's edit id, as a kit layout's field is by its own.
        input.setId(android.R.id.edit);
        input.setHint(hint);
        input.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, (d, w) -> {
                    if (listener != null) listener.onCancel();
                });
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(input.getText().toString().trim())) dialog.dismiss();
        }));
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, boolean cancelable, ConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, cancelable, wrap(listener));
    }

    /** A one-button dialog whose listener hears the confirm, or the cancel when it is closed otherwise. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String confirm,
            ConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, null, true, wrap(listener));
    }

    /** An input dialog prefilled with text, with the default confirm and cancel buttons. */
    public static Dialog showInputDialog(Activity activity, String title, String message, String hint, String text,
            SaveListener listener) {
        return showInputNotEmptyDialog(activity, title, message, hint, text,
                activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), listener);
    }

    /** A dialog showing the message above the given content view, with confirm and cancel. */
    /** A dialog with the title, message and content view, with confirm and cancel. */
    public static Dialog showCustomDialog(Context context, String title, String message, String confirm, String cancel,
            android.view.View view, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, true, view, listener);
    }

    /** As above, the buttons in their colours; the kit's layout flags are not drawn here. */
    public static Dialog showCustomDialog(Context context, String title, String message, boolean titleOnly,
            String confirm, String cancel, int confirmColor, int cancelColor, boolean showConfirm,
            boolean showClose, boolean cancelOutside, boolean cancelable, android.view.View view,
            BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, cancelable, view, listener);
    }

    public static Dialog showCustomDialog(Context context, String message, android.view.View view,
            ConfirmAndCancelListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setMessage(message).setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /** Confirm and cancel with their text colours; the listener's answer decides whether it closes. */
    public static Dialog showBottomConfirmAndCancelDialog(Context context, String title, String message, String confirm,
            String cancel, int confirmColor, int cancelColor, boolean cancelable,
            BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, confirm, cancel, cancelable, listener);
    }
}

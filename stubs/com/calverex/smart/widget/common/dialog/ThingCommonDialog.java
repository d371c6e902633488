// Stand-in for the maker's UI kit dialog: a title, a message or custom view and up to two
// buttons, shown as a platform AlertDialog.
package com.calverex.smart.widget.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

public class ThingCommonDialog implements IThingCommonDialog {
    private final AlertDialog dialog;

    private ThingCommonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private Builder builder;

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    /** Puts the built dialog up. */
    public void show() {
        dialog.show();
        if (!builder.dismissOnAction) {
            // The buttons run their listeners only; a listener dismisses the dialog itself.
            if (builder.positiveText != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (builder.positive != null) builder.positive.onClick(this, DialogInterface.BUTTON_POSITIVE);
                });
            }
            if (builder.negativeText != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (builder.negative != null) builder.negative.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                });
            }
        }
        if (builder.messageGravity != -1) {
            TextView tv = dialog.findViewById(android.R.id.message);
            if (tv != null) tv.setGravity(builder.messageGravity);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageGravity = -1;
        private View customView;
        private boolean dismissOnTouchOutside = true;
        private boolean cancelable = true;
        private String positiveText;
        private IThingCommonDialog.OnClickListener positive;
        private String negativeText;
        private IThingCommonDialog.OnClickListener negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogType(int type) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, IThingCommonDialog.OnClickListener listener) {
            this.positiveText = text;
            this.positive = listener;
            return this;
        }

        public Builder setNegativeButton(String text, IThingCommonDialog.OnClickListener listener) {
            this.negativeText = text;
            this.negative = listener;
            return this;
        }

        private IThingCommonDialog.OnDismissListener dismissListener;

        public Builder setPositiveButton(String text) {
            return setPositiveButton(text, null);
        }

        public Builder setOnDismissListener(IThingCommonDialog.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** The built dialog, not yet shown; its show() puts it up. */
        public ThingCommonDialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable);
            if (customView != null) {
                b.setView(customView);
            }
            final ThingCommonDialog[] holder = new ThingCommonDialog[1];
            if (positiveText != null) {
                b.setPositiveButton(positiveText, (d, which) -> {
                    if (positive != null) positive.onClick(holder[0], which);
                });
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, (d, which) -> {
                    if (negative != null) negative.onClick(holder[0], which);
                });
            }
            AlertDialog dialog = b.create();
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            holder[0] = new ThingCommonDialog(dialog);
            holder[0].builder = this;
            if (dismissListener != null) {
                dialog.setOnDismissListener(d -> dismissListener.onDismiss(holder[0]));
            }
            if (showListener != null) {
                dialog.setOnShowListener(showListener);
            }
            return holder[0];
        }

        public IThingCommonDialog show() {
            ThingCommonDialog built = create();
            built.show();
            return built;
        }

        /** The platform dialog closes by its buttons and outside taps; no close button is drawn. */
        public Builder setShowCloseButton(boolean show) {
            return this;
        }

        private boolean dismissOnAction = true;
        private DialogInterface.OnShowListener showListener;

        /** False: a button tap leaves the dialog open unless its listener dismisses it. */
        public Builder setDismissOnAction(boolean dismiss) {
            this.dismissOnAction = dismiss;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /** The platform dialog lays its two buttons out itself; the orientation asked for is not kept. */
        public Builder setDoubleButtonsOrientation(int orientation) {
            return this;
        }

        /** The negative button, keeping the listener already given. */
        public Builder setNegativeButton(String text) {
            return setNegativeButton(text, negative);
        }

        /** One listener for both buttons: it hears 0 for the positive one and 1 for the negative one. */
        public Builder setOnButtonClickListener(IThingCommonDialog.OnClickListener listener) {
            this.positive = (dialog, which) -> listener.onClick(dialog, 0);
            this.negative = (dialog, which) -> listener.onClick(dialog, 1);
            return this;
        }

        /** The platform dialog opens centred; a sheet from the bottom is not drawn. */
        public Builder setFromBottom(boolean fromBottom) {
            return this;
        }
    }
    /** On-show hook: the stand-in lays its dialog out in Builder.show(), so nothing is left to do here. */
    public static void b(ThingCommonDialog dialog, DialogInterface dialogInterface) {
    }

    /** On-dismiss hook: the stand-in's builder hands the dismissal to its own listener, so nothing is left to do here. */
    public static void onDialogDismiss(ThingCommonDialog dialog, DialogInterface dialogInterface) {
    }
}

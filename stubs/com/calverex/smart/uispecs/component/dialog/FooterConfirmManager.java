// Stand-in for the maker's UI kit dialog footer with a single button reporting to the listener.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class FooterConfirmManager implements IFooterManager {
    private final BooleanConfirmAndCancelListener listener;
    private final String text;

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public BooleanConfirmAndCancelListener getListener() {
        return listener;
    }

    /** A footer whose one button runs the given action and closes the dialog. */
    public FooterConfirmManager(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, String text) {
        this(context, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                onConfirm.invoke();
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        }, text);
    }
}

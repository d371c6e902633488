// Stand-in for the maker's UI kit dialog footer with a single button reporting to the listener.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class FooterConfirmManager {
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
}

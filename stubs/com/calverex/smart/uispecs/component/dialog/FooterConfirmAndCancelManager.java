// Stand-in for the maker's UI kit dialog footer: a cancel and a confirm button reporting to the
// listener.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class FooterConfirmAndCancelManager implements IFooterManager {
    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText,
                                         BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setConfirmBold(boolean bold) {
    }

    public void setCancelBold(boolean bold) {
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public BooleanConfirmAndCancelListener getListener() {
        return listener;
    }
}

package com.zenlanex.smart.gzlminiapp.open.callback;

import android.app.Dialog;

/**
 * Hands back the dialog a mini widget was opened in, or the dialog of a widget that isn't supported.
 */
public interface IMiniAppWidgetDialogCB {
    void result(Dialog dialog);

    void unSupport(Dialog dialog);
}

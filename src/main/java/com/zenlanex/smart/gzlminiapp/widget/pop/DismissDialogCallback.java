/*
 * Decides, for a mini app context handed to its callback, whether that context belongs to one
 * particular widget dialog, and dismisses the dialog when it does. The context passed in must be a
 * TUNIContext; the result is a Boolean telling whether this dialog was closed.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.calverex.android.universal.base.TUNIContext;

public final class DismissDialogCallback implements IGZLResultHandleCallback {
    public final GodzillaWidgetDialog dialog;

    public DismissDialogCallback(GodzillaWidgetDialog value)
    {
        dialog = value;
    }

    @Override
    public final Object callback(Object result) {
        TUNIContext miniAppContext = (TUNIContext) result;
        if (miniAppContext == null) {
            return Boolean.FALSE;
        }
        // dismiss only the dialog that belongs to this mini app context
        if (miniAppContext.getContext() == dialog.getContext() && miniAppContext.getExtraBundle().getInt("miniWidgetDialogId") == dialog.hashCode()) {
            dialog.dismiss();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}

/*
 * Dialog footer listener whose confirm and cancel callbacks both return true and do nothing else;
 * GZLMoreDelegate passes it to the cancel-only footer of the complaint dialog.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class CancelFooterListener implements BooleanConfirmAndCancelListener {
    @Override
    public final boolean onCancel(Object t) {
        return true;
    }

    @Override
    public final boolean onConfirm(Object obj) {
        return true;
    }

    public CancelFooterListener() {
    }
}

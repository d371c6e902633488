/*
 * Forwards each focus change, with its view and new focus flag, to
 * IndexSelectDialogFragment.handleFocusChange.
 */
package com.calverex.smart.index.select;

import android.view.View;

public final class IndexSelectFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean z) {
        IndexSelectDialogFragment.handleFocusChange(view, z);
    }
}

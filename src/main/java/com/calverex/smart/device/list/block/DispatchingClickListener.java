/*
 * Forwards a click to one of three static handlers on FullScreenPermissionPopView, passing on the
 * wrapped listener and the clicked view.
 */
package com.calverex.smart.device.list.block;

import android.view.View;

public final class DispatchingClickListener
        implements View.OnClickListener {

    // selects which wrapped-listener handler runs on click
    public final int kind;

    public final View.OnClickListener listener;

    public DispatchingClickListener(int kind,View.OnClickListener onClickListener) {
        this.kind = kind;
        listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own handlers; 2 and any other value, negative values included,
        // go to the neglect handler.
        switch (kind) {
            case 0:
                FullScreenPermissionPopView.invokeClickListener(listener,view);
                break;
            case 1:
                FullScreenPermissionPopView.invokeGotoSettingListener(listener,view);
                break;
            case 2:
            default:
                FullScreenPermissionPopView.invokeNeglectClickListener(listener,view);
                break;

        }
    }
}

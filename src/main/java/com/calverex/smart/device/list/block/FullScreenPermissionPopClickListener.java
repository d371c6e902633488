/*
 * Routes a click to one of three static actions on FullScreenPermissionPopView, passing on the
 * stored pop view and the clicked view.
 */
package com.calverex.smart.device.list.block;

import android.view.View;

public final class FullScreenPermissionPopClickListener
        implements View.OnClickListener {

    // selects which action of the pop view runs on click
    public final int kind;
    public final FullScreenPermissionPopView popView;


    public FullScreenPermissionPopClickListener(FullScreenPermissionPopView popView, int kind) {
        this.kind = kind;
        this.popView = popView;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls dismissDialog and 1 calls dismissAndNeglectAlways; 2 and any other value go to
        // openSettingsAndDismiss.
        switch (kind) {
            case 0:
                FullScreenPermissionPopView.dismissDialog(popView,view);
                break;
            case 1:
                FullScreenPermissionPopView.dismissAndNeglectAlways(popView,view);
                break;
            case 2:
            default:
                FullScreenPermissionPopView.openSettingsAndDismiss(popView,view);
                break;

        }
    }
}

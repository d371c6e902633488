/*
 * Routes a popup dismissal to one of two static handlers, chosen by the kind set at construction.
 */
package com.calverex.smart.activator.device.guide.ui.view;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calverex.smart.scene.home.widget.FloatMenuV2;

public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Kind 0 casts target to ViewGroup, and any other value casts it to FloatMenuV2, so the
        // target must match the kind.
        switch (this.kind) {
            case 0:
                SwitchConfigWayWindow.onWindowDismissed((ViewGroup) this.target);
                return;
            default:
                FloatMenuV2.onPopupDismissed((FloatMenuV2) this.target);
                return;
        }
    }
}

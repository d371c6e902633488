/*
 * Routes a button click to one of two static handlers on RouterPPPoEInfoFragment, chosen by the
 * integer type given to the constructor.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.router_activate;

import android.view.View;

public final class RouterPPPoEClickListener implements View.OnClickListener {
    public final int type;
    public final RouterPPPoEInfoFragment fragment;

    public RouterPPPoEClickListener(RouterPPPoEInfoFragment routerPPPoEInfoFragment, int i) {
        this.type = i;
        this.fragment = routerPPPoEInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only type 0 reaches the first handler; every nonzero value, not just 1, goes to the
        // second.
        if (this.type != 0) {
            RouterPPPoEInfoFragment.onSecondButtonClick(this.fragment, view);
        } else {
            RouterPPPoEInfoFragment.onFirstButtonClick(this.fragment, view);
        }
    }
}

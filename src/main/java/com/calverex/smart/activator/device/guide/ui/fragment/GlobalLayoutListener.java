/*
 * Global layout callback shared by three keyboard-aware fragments and one dialog, run on each
 * layout pass while it is registered. Ids 0 to 2 pass a fragment and its view to that fragment's
 * static handler. Any other id passes two views to the short code share dialog's scroll
 * adjustment; that includes the fixed 3 set by the two-view constructor.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calverex.smart.activator.input.wifi.fragment.InputWifiHomeFragment;
import com.calverex.smart.sharedevice.ui.ShortCodeShareCountDialog;
import com.calverex.stencil.base.fragment.BaseFragment;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int caseId;
    public final View container;
    // A fragment for cases 0 to 2, a view otherwise
    public final Object view;

    public GlobalLayoutListener(View container, View view) {
        this.caseId = 3;
        this.container = container;
        this.view = view;
    }

    /**
     * Here the fragment goes into view and the given view into container. The id must be 0 to 2
     * and match the fragment's class: the cast runs only when layout fires, and a mismatch throws
     * there.
     */
    public GlobalLayoutListener(BaseFragment baseFragment, View view, int constructorId) {
        this.caseId = constructorId;
        this.view = baseFragment;
        this.container = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.caseId) {
            case 0:
                HomeWifiChooseFragment.onKeyboardLayoutChanged((HomeWifiChooseFragment) this.view, this.container);
                return;
            case 1:
                WifiInputFragment.onRootLayoutChanged((WifiInputFragment) this.view, this.container);
                return;
            case 2:
                InputWifiHomeFragment.onKeyboardShownChanged((InputWifiHomeFragment) this.view, this.container);
                return;
            default:
                ShortCodeShareCountDialog.adjustScrollForKeyboard(this.container, (View) this.view);
                return;
        }
    }
}

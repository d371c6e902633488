/*
 * A Runnable that carries a fragment and an argument and performs one of two UI steps when run.
 * Code 0 shows a DevicePopDialog from a SearchFailureFragment. Any other code passes a List to a
 * SearchDeviceListFragment.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

public final class FragmentUiRunnable implements Runnable {
    public final int action;
    public final BaseFragment fragment;
    /**
     * Its runtime type must suit the action code, a DevicePopDialog for 0 and a List otherwise.
     */
    public final Object argument;

    public FragmentUiRunnable(BaseFragment baseFragment, Object obj, int action) {
        this.action = action;
        this.fragment = baseFragment;
        this.argument = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                SearchFailureFragment$observeBtScanDevices$1$1.showDialog((SearchFailureFragment) this.fragment, (DevicePopDialog) this.argument);
                return;
            default:
                // The raw List cast checks only that the object is a List, not what its elements
                // are.
                SearchDeviceListFragment.forwardItemFailureEffect((SearchDeviceListFragment) this.fragment, (List) this.argument);
                return;
        }
    }
}

/*
 * One listener type serves two different fragments by pairing a base fragment with a serializable
 * argument. Code 0 treats them as an ActivatorFailureFragment and a String for the help handler.
 * Any other code treats them as a SearchDeviceListFragment and a SuccessDeviceMoreInfoBean.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.io.Serializable;

public final class FragmentCallbackClickListener implements View.OnClickListener {
    public final int action;
    public final BaseFragment fragment;
    /**
     * Kept as a plain Serializable and cast only when a click arrives, so its real type must match
     * the action code chosen at construction.
     */
    public final Serializable argument;

    public FragmentCallbackClickListener(BaseFragment baseFragment, Serializable serializable, int action) {
        this.action = action;
        this.fragment = baseFragment;
        this.argument = serializable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The casts below run at click time; a fragment or argument of the wrong type for the code
        // throws ClassCastException then, not when the listener is built.
        switch (this.action) {
            case 0:
                ActivatorFailureFragment$initContractCustomService$1.onHelpClicked((ActivatorFailureFragment) this.fragment, (String) this.argument, view);
                return;
            default:
                SearchDeviceListFragment$initObserver$2.onProductUseClicked((SearchDeviceListFragment) this.fragment, (SuccessDeviceMoreInfoBean) this.argument, view);
                return;
        }
    }
}

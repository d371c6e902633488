package com.calverex.smart.activator.activation.ui.fragment;

import androidx.lifecycle.Observer;

import kotlin.Triple;

/**
 * One observer class serves four LiveData sources. dispatchId chooses both the handler and the
 * cast, so it must match the observed value's type or onChanged throws ClassCastException.
 */
public final /* synthetic */ class FragmentObserver implements Observer {
    public final /* synthetic */ int dispatchId;
    public final /* synthetic */ ActivatorFragment fragment;

    public FragmentObserver(ActivatorFragment activatorFragment, int i) {
        this.dispatchId = i;
        this.fragment = activatorFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.dispatchId;
        ActivatorFragment activatorFragment = this.fragment;
        switch (i) {
            case 0:
                ActivatorFragment.onTripleChanged(activatorFragment, (Triple) obj);
                return;
            case 1:
                ActivatorFragment.onStringChanged(activatorFragment, (String) obj);
                return;
            case 2:
                ActivatorFragment.onIntegerChanged(activatorFragment, (Integer) obj);
                return;
            // Every id other than 0, 1 or 2 is treated as Boolean.
            default:
                ActivatorFragment.onBooleanChanged(activatorFragment, (Boolean) obj);
                return;
        }
    }
}

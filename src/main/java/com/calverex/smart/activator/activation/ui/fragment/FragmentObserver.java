/*
 * A single lifecycle Observer class for ActivatorFragment that routes each change to a typed
 * handler chosen by the id given at construction.
 */
package com.calverex.smart.activator.activation.ui.fragment;

import androidx.lifecycle.Observer;

import kotlin.Triple;

public final /* synthetic */ class FragmentObserver implements Observer {
    public final /* synthetic */ int dispatchId;
    public final /* synthetic */ ActivatorFragment fragment;

    public FragmentObserver(ActivatorFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Ids 0, 1 and 2 cast the value to Triple, String and Integer; any other id treats it as
        // Boolean. A value of the wrong type throws ClassCastException, while null is handed on as
        // null.
        switch (this.dispatchId) {
            case 0:
                ActivatorFragment.onTripleChanged(this.fragment, (Triple) value);
                return;
            case 1:
                ActivatorFragment.onStringChanged(this.fragment, (String) value);
                return;
            case 2:
                ActivatorFragment.onIntegerChanged(this.fragment, (Integer) value);
                return;
            default:
                ActivatorFragment.onBooleanChanged(this.fragment, (Boolean) value);
                return;
        }
    }
}

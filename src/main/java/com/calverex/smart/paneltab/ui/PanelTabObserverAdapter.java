/*
 * Lets one Observer class serve several observed streams of the entrance fragment. Each emitted
 * value is routed to a static fragment callback chosen by the type fixed at construction.
 */
package com.calverex.smart.paneltab.ui;

import androidx.lifecycle.Observer;

import com.calverex.smart.paneltab.viewmodel.PanelTabResultBean;
import com.calverex.smart.paneltab.viewmodel.ShiftPanelDataBean;

public final class PanelTabObserverAdapter implements Observer {

    public final ThingPanelTabEntranceFragment fragment;

    // selects which fragment callback receives the observed value
    public final int type;

    public PanelTabObserverAdapter(ThingPanelTabEntranceFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Type 0 expects a Boolean, type 1 a PanelTabResultBean, and any other type a
        // ShiftPanelDataBean. The raw Observer casts without a check, so a value of any other
        // class throws ClassCastException.
        switch (this.type) {
            case 0:
                ThingPanelTabEntranceFragment.onStateChanged(this.fragment, (Boolean) value);
                break;
            case 1:
                ThingPanelTabEntranceFragment.onPanelTabResult(this.fragment, (PanelTabResultBean) value);
                break;
            default:
                ThingPanelTabEntranceFragment.onShiftPanelData(this.fragment, (ShiftPanelDataBean) value);
                break;
        }
    }
}

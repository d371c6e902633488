/*
 * Routes LiveData changes to one of two static handlers on the switch activity, with the value
 * cast to Event. Type 0 goes to the first handler and any other type to the second, so one class
 * can serve two observed streams.
 */
package com.calverex.smart.control.activity;

import androidx.lifecycle.Observer;

import com.calverex.smart.control.utils.Event;

public final class PanelSmartSwitchObserver implements Observer {

    public final /* synthetic */ int type;
    public final /* synthetic */ PanelSmartDeviceSwitchActivity2 activity;

    public PanelSmartSwitchObserver (PanelSmartDeviceSwitchActivity2 activity, int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type){
            case 0:
                PanelSmartDeviceSwitchActivity2.handleFirstObservedEvent(activity, (Event)value);
                return;
            default:
                PanelSmartDeviceSwitchActivity2.handleSecondObservedEvent(activity, (Event)value);
                return;
        }
    }
}

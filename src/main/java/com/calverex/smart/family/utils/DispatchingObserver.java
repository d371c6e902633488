/*
 * Routes each observed change to one of three static handlers chosen by the integer type: 0 goes
 * to SingleLiveEvent.dispatchToObserver, 1 goes to
 * ThingPanelTabEntranceFragment.onPreloadPanelResult, and any other value goes to
 * BleTimerUseCases.onDeleteObserved. The stored first and second objects become the handler's
 * first two arguments, cast to the types that handler expects, and the changed value is passed
 * third.
 */
package com.calverex.smart.family.utils;

import androidx.lifecycle.Observer;

import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment;
import com.calverex.smart.paneltab.viewmodel.PanelTabResultBean;
import com.calverex.smart.paneltab.viewmodel.ThingPanelTabEntranceVM;
import com.calverex.smart.timer.usecase.impl.BleTimerUseCases;

import java.util.List;

/**
 * Observer that forwards each change to the handler selected by its type.
 */
public final class DispatchingObserver implements Observer {

    @Override
    public final void onChanged(Object t) {
        // The caller must pair type with matching first, second and value types, because each cast
        // fails with ClassCastException otherwise.
        switch (this.type) {
            case TYPE_LIVE_EVENT:
                SingleLiveEvent.dispatchToObserver((SingleLiveEvent) first, (Observer) second, t);
                break;
            case TYPE_PANEL_TAB:
                ThingPanelTabEntranceFragment.onPreloadPanelResult((ThingPanelTabEntranceVM) first, (ThingPanelTabEntranceFragment) second, (PanelTabResultBean) t);
                break;
            // Every type other than 0 and 1 lands here, so an unknown code is treated as the
            // delete case.
            default:
                BleTimerUseCases.onDeleteObserved((BleTimerUseCases) first, (String) second, (List) t);
                break;
        }
    }

    public final int type;
    public final Object first;
    public final Object second;

    private final static int TYPE_LIVE_EVENT = 0;
    private final static int TYPE_PANEL_TAB = 1;

    /**
     * Nothing is checked here, so a wrong pairing shows up only on the first onChanged call.
     */
    public DispatchingObserver(final int type, final Object first, final Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

}

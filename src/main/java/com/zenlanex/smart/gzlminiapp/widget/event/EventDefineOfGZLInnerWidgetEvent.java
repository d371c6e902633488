package com.zenlanex.smart.gzlminiapp.widget.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Events between a widget dialog and whoever opened it, each carrying the dialog's id.
 */
public interface EventDefineOfGZLInnerWidgetEvent {
    ThingLiveData<Integer> showDialog();

    ThingLiveData<Integer> dismissDialog();

    ThingLiveData<Integer> unSupport();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Events between the IDE link and a mini widget being debugged: a DOM change from the IDE (its
 * params as JSON text), and an event the widget posts to the IDE.
 */
public interface EventDefineOfGZLIDEDebugEvent {
    ThingLiveData<String> domChange();

    ThingLiveData<String> postEventToIde();
}

package com.zenlanex.smart.gzlminiapp.core.api.prefetch;

import com.calverex.android.eventbus.ThingLiveData;

/** The mini-app prefetch event: an update of prefetched data, observed on the live bus. */
public interface EventDefineOfGZLPreFetchEvent {
    ThingLiveData<Object> preFetchUpdate();
}

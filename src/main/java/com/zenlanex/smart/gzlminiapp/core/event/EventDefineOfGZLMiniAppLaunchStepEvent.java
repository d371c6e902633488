package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * Events of a mini app's launch steps: its JS failed to load (with the error message).
 */
public interface EventDefineOfGZLMiniAppLaunchStepEvent {
    ThingLiveData<String> jsLoadFailed();
}

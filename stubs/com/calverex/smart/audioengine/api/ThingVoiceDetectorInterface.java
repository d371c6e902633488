// Stands in for the maker's native voice detector and player (no native engine here).
package com.calverex.smart.audioengine.api;

import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public interface ThingVoiceDetectorInterface {
    int create();

    int initialize(String configJson);

    int enableAudioArichmetic(String configJson);

    int start(ThingVoiceDetectorListener listener);

    int stop();

    int destroy();

    int startPlayback(ThingPlayerListener listener);

    int stopPlayback();
}

// Stands in for the maker's native voice detector factory. Without the native library there is no
// microphone capture: the detector it hands out keeps its state and delivers no voice data.
package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public final class ThingVoiceDetectorManager {
    private ThingVoiceDetectorManager() {
    }

    public static ThingVoiceDetectorInterface getVoiceDetector() {
        return new Detector();
    }

    private static final class Detector implements ThingVoiceDetectorInterface {
        private ThingVoiceDetectorListener listener;
        private ThingPlayerListener player;

        @Override public int create() { return 0; }
        @Override public int initialize(String configJson) { return 0; }
        @Override public int enableAudioArichmetic(String configJson) { return 0; }
        @Override public int start(ThingVoiceDetectorListener l) { listener = l; return 0; }
        @Override public int stop() { listener = null; return 0; }
        @Override public int destroy() { listener = null; player = null; return 0; }
        @Override public int startPlayback(ThingPlayerListener l) { player = l; return 0; }
        @Override public int stopPlayback() { player = null; return 0; }
    }
}

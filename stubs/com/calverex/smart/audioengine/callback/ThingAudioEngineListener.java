// Stands in for the maker's native audio engine's error listener.
package com.calverex.smart.audioengine.callback;

public abstract class ThingAudioEngineListener {
    public void onError(int errorCode) {
    }
}

// Stands in for the maker's native audio engine bootstrap (builder, init, engine init).
package com.calverex.smart.audioengine;

import android.content.Context;

import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;

public final class ThingAudioEngineManager {
    private static final ThingAudioEngineManager INSTANCE = new ThingAudioEngineManager();
    private static volatile Context context;

    public static Builder Builder() {
        return new Builder();
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static ThingAudioEngineManager getInstance() {
        return INSTANCE;
    }

    public int initAudioEngine(ThingAudioEngineListener listener) {
        return 0;
    }

    public static final class Builder {
        public ThingAudioEngineManager build() {
            return INSTANCE;
        }
    }
}

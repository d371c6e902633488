/*
 * Defers one of three audio calls together with two captured arguments. Type 0 plays a file chunk,
 * type 1 passes an amplitude array to a list, and every other type initializes the detection
 * engine.
 */
package com.calverex.sdk.aistream.audio;

import com.calverex.sdk.aistream.bean.RecordParams;

import java.util.List;

public final class AudioDetectRunnable
implements Runnable {
    private final int type;
    private final Object first;
    private final Object second;

        public AudioDetectRunnable(int n2, Object object, Object object2) {
            this.type = n2;
            this.first = object;
            this.second = object2;
        }

        public final void run() {
            switch (this.type) {
                default: {
                    AudioDetectManager.runInitEngine((AudioDetectManager)this.first, (RecordParams)this.second);
                    return;
                }
                case 1: {
                    // The constructor stores the double[] reference without copying it, so any
                    // writes to that array before run() are seen by dispatchAmplitudes.
                    AudioDetectManager.dispatchAmplitudes((List)this.first, (double[])this.second);
                    return;
                }
                case 0: 
            }
            StreamPlayManager.playFileChunk((StreamPlayManager.FilePlaybackContext)this.first, (String)this.second);
        }
}

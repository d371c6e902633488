package com.calverex.smart.panel.react_native.utils;

/**
 * Tells whether the data a panel was launched with still lives in this process. A panel saves its
 * state after setting the mark up; a panel restored in a new process (the old one was killed)
 * finds it unset, as the process's memory went with it.
 */
public final class ConstructLocalInfoHelper {
    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();

    private volatile boolean memorySetUp;

    private ConstructLocalInfoHelper() {
    }

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    public void setupMemory() {
        memorySetUp = true;
    }

    public boolean isMemoryValidated() {
        return memorySetUp;
    }
}

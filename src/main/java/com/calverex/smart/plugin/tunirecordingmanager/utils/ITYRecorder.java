package com.calverex.smart.plugin.tunirecordingmanager.utils;

/** A microphone recorder that can be started, paused and released. */
public interface ITYRecorder {
    void resume();

    void pause();

    void release();
}

package com.calverex.smart.plugin.tunirecordingmanager.utils;

/** Receives each PCM buffer a recorder reads. */
public interface IRecordListener {
    void onRecording(short[] data);
}

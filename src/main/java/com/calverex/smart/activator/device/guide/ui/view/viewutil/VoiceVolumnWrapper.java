/*
 * Reads music and system stream volumes and their ranges from the AudioManager fetched at
 * construction, and judges whether music volume is low relative to its range.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;


import com.calverex.device.base.info.viewmodel.LogUtils;

public class VoiceVolumnWrapper {

    private AudioManager audioManager;

    private Context mContext;

    private static final String TAG = "VoiceVolumnWrapper";

    public VoiceVolumnWrapper(Context context) {
        this.mContext = context;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public int getCurrentMusicVolumn() {

        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentSystemVolumn() {

        return audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    public int getMusicVolumnMax() {

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMusicVolumnMin() {
        int minVolume = 0;
        // getStreamMinVolume exists only from API 28, so older versions assume a minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }

        return minVolume;
    }

    public int getSystemVolumnMax() {

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }

    public int getSystemVolumnMin() {
        int minVolume = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_SYSTEM);
        }

        return minVolume;
    }

    public boolean isCurrentLowMusicVolumn() {
        int currentMusicVolumn = getCurrentMusicVolumn();
        int max = getMusicVolumnMax();
        int min = getMusicVolumnMin();
        LogUtils.appendIntInfo(new StringBuilder("current:").append(currentMusicVolumn).append(",max:").append(max).append(",min:"), min, TAG);
        // Maps the current level into the 0 to 1 span of the range: current 4, min 0, max 15 gives
        // about 0.27, which counts as low. If max equals min the double division gives NaN rather
        // than throwing, and NaN compares false.
        double currentRate = ((currentMusicVolumn - min) * 1.0 / (max - min) * 1.0);
        return currentRate <= 0.3;
    }


}

/*
 * Declares the audio operations. Most take a bean carrying the contextId of the player they act
 * on, plus success and fail callbacks that receive an untyped ThingPluginResult.
 * getAudioFileDuration is typed instead. Listening is set per player through matching on/off pairs
 * for status and time.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;

/**
 * The audio calls a mini app may make, each player named by its contextId; playerStatusUpdate and
 * timeUpdate are the events sent back to the page.
 */
public interface ITUNIAudioManagerSpec {

    /**
     * Takes no bean, so no contextId comes in, unlike the player calls that follow.
     */
    void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void destroy(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void destroyPlayer(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Reads a file by path rather than by player; the result's duration is in milliseconds.
     */
    void getAudioFileDuration(@NonNull AudioFileParams params, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Undoes onPlayerStatusUpdate for the same contextId; offTimeUpdate pairs with onTimeUpdate
     * the same way.
     */
    void offPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void offTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void pause(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The bean carries the contextId and src, plus loop, startTime in seconds, and volume and
     * playbackRate, which default to 1.
     */
    void play(InnerAudioBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no callbacks and returns nothing; the response carries the contextId and an int
     * status.
     */
    void playerStatusUpdate(PlayerStatusResponse response);

    void resume(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * position is a double in seconds, so a player can move to a fraction of a second, for example
     * 12.5.
     */
    void seek(InnerAudioSeekBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stop(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * time is a share of the whole and current is in seconds, so 30 s into a 120 s file gives time
     * 0.25 and current 30.
     */
    void timeUpdate(TimeUpdateResponse response);
}

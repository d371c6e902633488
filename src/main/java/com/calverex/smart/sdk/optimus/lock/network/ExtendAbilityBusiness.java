/*
 * Wraps two lock voice-unlock password calls on the Business request base. Each call builds
 * parameters from its API name, version "1.0" and a devId key/value pair, sends them with
 * asyncRequest, and reports a Boolean result to the listener.
 */
package com.calverex.smart.sdk.optimus.lock.network;

import app.device.TextAndConfigUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class ExtendAbilityBusiness extends Business {
    private final String SET_GOOGLE_AUDIO_UNLOCK_PASSWORD = "thing.m.device.lock.voice.pwd.setting";
    private final String QUERY_IS_SET_GOOGLE_AUDIO_UNLOCK_PASSWORD = "thing.m.device.lock.voice.pwd.flag";

    public void queryIsSetGoogleAudioUnlockPassword(String devId, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(QUERY_IS_SET_GOOGLE_AUDIO_UNLOCK_PASSWORD, "1.0", "devId", devId);
        asyncRequest(params, Boolean.class, resultListener);
    }

    /**
     * The query call sends only the device id. This call also sends the open flag and the password
     * as post fields "open" and "pwd", alongside the device id.
     */
    public void setGoogleAudioUnlockPassword(String devId, boolean open, String password, ResultListener<Boolean> resultListener) {
        ThingApiParams params = TextAndConfigUtils.buildParams(SET_GOOGLE_AUDIO_UNLOCK_PASSWORD, "1.0", "devId", devId);
        params.putPostData("open", open);
        params.putPostData("pwd", password);
        asyncRequest(params, Boolean.class, resultListener);
    }
}

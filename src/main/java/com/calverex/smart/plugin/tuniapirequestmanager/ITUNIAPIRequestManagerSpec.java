/*
 * Declares the plug-in's two ways for a mini app to reach the cloud: one names an API and its
 * version, the other a REST path and method. Either may carry a RequestCache policy.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;

/** The cloud calls a mini app makes; each answers through its success or its fail callback. */
public interface ITUNIAPIRequestManagerSpec {

    /**
     * Success wraps ApiRequestByAtopResponse, which holds the raw text and its parsed form when it
     * is JSON.
     */
    void apiRequestByAtop(@NonNull ApiRequestByAtopParams atopParams, ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * HighwayReq's host, query, header and body shape the call; success wraps HighwayResp with the
     * parsed answer and its API.
     */
    void apiRequestByHighwayRestful(@NonNull HighwayReq highwayParams, ITUNIChannelCallback<ThingPluginResult<HighwayResp>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}

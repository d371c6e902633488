/*
 * Holds a highway request together with the two callbacks that must answer it when it is sent
 * later.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.cache;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

/** A highway call held back while a token is fetched or refreshed, with its callbacks. */
public class CacheInfo {
    /**
     * All three fields are final and set only in the constructor, so a held call keeps the request
     * and callbacks it was built with.
     */
    public final HighwayRequestBean highwayRequestBean;
    public final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success;
    public final ITUNIChannelCallback<ThingPluginResult> fail;

    /**
     * Stores each argument as given, without checks.
     */
    public CacheInfo(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        this.highwayRequestBean = highwayRequestBean;
        this.success = success;
        this.fail = fail;
    }
}

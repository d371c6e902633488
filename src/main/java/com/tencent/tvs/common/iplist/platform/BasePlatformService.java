/*
 * Base for platform services: it holds the Context and fetches the system ConnectivityManager
 * once, in the constructor, then answers whether the device currently lacks a usable network.
 */
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tvs.common.iplist.util.IpLog;

public abstract class BasePlatformService implements PlatformService {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public final boolean isNetworkDisconnected() {
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        // No active network (null info) counts as disconnected, as does an active network that
        // reports not connected; each call also logs the result.
        boolean disconnected = info == null || info.isConnected() == false;
        IpLog.logInfo("BasePlatformService", "isNetworkDisconnected: Network disconnected = " + disconnected);
        return disconnected;
    }

    public BasePlatformService(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

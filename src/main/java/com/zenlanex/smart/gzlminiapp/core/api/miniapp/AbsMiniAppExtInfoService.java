/*
 * Abstract micro service that keeps extension info for each app. It refreshes, removes and reads
 * an app's info by id, and it exposes the whole map.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.calverex.smart.api.service.MicroService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Title: AbsMiniAppExtInfoService
 * Description: ExtInfo Service
 *
 */
public abstract class AbsMiniAppExtInfoService extends MicroService {
    /**
     * The per-app methods declare MiniAppNotFoundException, so callers must handle an unknown app
     * id.
     */
    public abstract void refreshAppInfo(Context context, String  appId, boolean isRefresh)
            throws MiniAppNotFoundException;
    
    public abstract void removeAppInfo(Context context, String  appId)
            throws MiniAppNotFoundException;
            
    public abstract Map getInfoMap();
    
    /**
     * Returns a LinkedHashMap, which keeps its entries in insertion order.
     */
    public abstract LinkedHashMap getAppInfo(Context context, String  appId)
            throws MiniAppNotFoundException;
}

/*
 * Declares a MicroService contract for listing the mini apps currently held in cache and for
 * clearing that cache.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.ArrayList;

public abstract class AbsMiniAppClearCacheService extends MicroService {

    /**
     * 获取现在缓存中存在的小程序
     *
     * @return ArrayList<String>
     */
    public abstract ArrayList<String> getCacheItems();


    /**
     * 清除所有的小程序缓存
     */
    public abstract void clearCache();
}

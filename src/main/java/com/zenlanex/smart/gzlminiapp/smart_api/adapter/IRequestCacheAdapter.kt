/*
 * Hands out a GZLRequestCacheManager, which its type makes non-null, and a call that removes
 * cache.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager

interface IRequestCacheAdapter {
    /**
     * 获取请求缓存管理器
     */
    fun getRequestCacheManager(): GZLRequestCacheManager

    /**
     * 移除缓存
     */
    fun removeCache()
}

/*
 * Redeclares IRequestCacheAdapter's two members unchanged, so an implementation can be stored in
 * MiniAppConfig.requestCacheAdapter.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager

interface RequestCacheWrapper:IRequestCacheAdapter{
    override fun getRequestCacheManager(): GZLRequestCacheManager
    override fun removeCache()

}

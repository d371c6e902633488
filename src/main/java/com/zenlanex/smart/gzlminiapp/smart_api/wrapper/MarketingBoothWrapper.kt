/*
 * Booth display contract. showBoothView receives a non-null Context and container ViewGroup,
 * optional device, group and product IDs, and a required uiId. putExpandRequestParams passes SDK
 * and container version strings and a kit map.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

/**
 * 营销展位
 */
interface MarketingBoothWrapper : IMarketingBoothAdapter{
    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    )

    override fun putExpandRequestParams(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    )

}

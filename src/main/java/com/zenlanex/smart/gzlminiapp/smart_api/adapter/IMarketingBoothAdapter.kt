package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IMarketingBoothAdapter {
    fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    )

    fun putExpandRequestParams(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    )

}

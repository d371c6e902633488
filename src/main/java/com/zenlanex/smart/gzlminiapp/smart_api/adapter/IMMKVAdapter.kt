package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IMMKVAdapter {
    fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper
}

/*
 * Single factory: newMMKVManager returns an IMMKVManagerWrapper store for a Context and file name.
 * All reads and writes then go through that handle.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * MMKV
 */
interface MMKVWrapper : IMMKVAdapter {
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper
}

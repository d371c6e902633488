/*
 * Builds an MMKVManager for the given context and file name and assigns it to a new
 * MMKVManagerWrapper's late-initialized field before returning the wrapper.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class MMKVAdapter: IMMKVAdapter {
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper {
        val managerWrapper = MMKVManagerWrapper()
        managerWrapper.mmkvManager = MMKVManager(context, fileName)
        return managerWrapper
    }
}

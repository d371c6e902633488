/*
 * Shows a list of UI item beans. Each list change is diffed off the main thread with
 * PmsRoleResourceDiffCallback, and each item is drawn by the delegates registered through
 * initDelegates.
 */
package com.calverex.smart.family.main.view.adapter.role

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

class FamilyPmsSelectResAdapter :
    AsyncListDifferDelegationAdapter<IUIItemBean>(
        PmsRoleResourceDiffCallback(),
        AdapterDelegatesManager<List<IUIItemBean>>()
    ) {

    fun initDelegates(delegates: List<BaseUIDelegate<*, *>>) {
        delegates.forEach {
            // Call this before items are submitted, since each item's view comes from the
            // delegates added here.
            delegatesManager.addDelegate(it)
        }
    }
}

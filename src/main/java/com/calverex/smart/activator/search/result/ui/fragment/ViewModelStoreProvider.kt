/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it are shared
 * with the activity.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val owner: Fragment,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.requireActivity().viewModelStore
    }
}

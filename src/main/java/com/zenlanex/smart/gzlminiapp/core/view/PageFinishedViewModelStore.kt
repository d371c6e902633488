package com.zenlanex.smart.gzlminiapp.core.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore supplier for page finished events
 * Returns Activity-scoped ViewModelStore
 */
class PageFinishedViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Activity scope shares the store across fragments. Throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

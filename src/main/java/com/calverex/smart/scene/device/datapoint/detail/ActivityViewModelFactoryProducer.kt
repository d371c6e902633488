/*
 * Lazily supplies the hosting activity's default view-model factory when invoked; requireActivity
 * throws if the fragment is not attached.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

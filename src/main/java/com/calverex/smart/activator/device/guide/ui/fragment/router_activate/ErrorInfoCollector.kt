package com.calverex.smart.activator.device.guide.ui.fragment.router_activate

import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the router activation errors for the connect-type screen: the spinner stops and the
 * pairing failure page opens.
 */
class ErrorInfoCollector(private val fragment: RouterActivateTypeFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.showLoadingType(false)
        val activity = fragment.activity ?: return
        ViewModelProvider(activity)[RouterActivateViewModel::class.java].failureStep(activity)
    }
}

/*
 * Builds GZLMixContainerFragment instances, either from a unique code or from a device id, group
 * id and mini app id, and attaches the caller's arguments along with a lifecycle dispatcher.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.calverex.smart.paneltab.factory.MiniAppTabLifecycleDispatcher
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService")
open class MiniAppMixFragmentServiceImpl: AbsMiniAppMixFragmentService() {

    override fun createMixFragment(
        uniqueCode: String,
        args: Bundle?,
        dispatcher: MiniAppTabLifecycleDispatcher?
    ): GZLMixContainerFragment {
        val fragment = GZLMixContainerFragment(uniqueCode,dispatcher)
        // If the constructor already set arguments, args is merged into them with putAll, so
        // caller keys replace keys of the same name; otherwise args becomes the fragment's
        // arguments.
        var arguments = fragment.arguments
        if (null == arguments) {
            fragment.arguments = args
        } else {
            args?.let { arguments?.putAll(it) }
        }
        return fragment
    }

    override fun createMixFragmentWithId(
        deviceId: String,
        groupId: Long,
        miniAppId: String,
        args: Bundle?,
        dispatcher: MiniAppTabLifecycleDispatcher?
    ): GZLMixContainerFragment {
        val fragment = GZLMixContainerFragment(deviceId, groupId, miniAppId,dispatcher)
        // Unlike createMixFragment, any arguments the constructor set are replaced outright by
        // args, null included.
        fragment.arguments = args
        return fragment
    }
}

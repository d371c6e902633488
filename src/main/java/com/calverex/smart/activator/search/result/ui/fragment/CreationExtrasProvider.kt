/*
 * Supplies CreationExtras for a view model: the given producer's result when non-null, otherwise
 * the hosting activity's defaults, where requireActivity throws if detached.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: Fragment,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val invoke = extrasProducer?.invoke()
        return invoke ?: owner.requireActivity().defaultViewModelCreationExtras
    }
}

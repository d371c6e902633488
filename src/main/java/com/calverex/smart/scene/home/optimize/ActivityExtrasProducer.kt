/*
 * Supplies ViewModel creation extras: the given producer's result when it exists and is non-null,
 * otherwise the host activity's default extras.
 */
package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

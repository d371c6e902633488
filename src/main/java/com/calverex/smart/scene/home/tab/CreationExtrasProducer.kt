/*
 * Supplies CreationExtras for building a view model: a given producer's non-null result wins,
 * otherwise the lazily resolved owner's default extras are used, else empty extras.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer<out T : ViewModelStoreOwner>(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<T>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        // A null result counts the same as having no producer.
        if (result != null) return result
        val owner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}

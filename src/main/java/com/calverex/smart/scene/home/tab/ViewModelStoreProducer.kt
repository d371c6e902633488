/*
 * Supplies a ViewModelStore by resolving the lazy owner, created on first access, and returning
 * its store.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer<out T : ViewModelStoreOwner>(
    private val ownerProducer: Lazy<T>,
) : () -> ViewModelStore {
    /**
     * Each call reads the owner's current store.
     */
    override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}

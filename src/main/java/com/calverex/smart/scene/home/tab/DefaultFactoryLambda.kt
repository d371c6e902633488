package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model factory of the lazily resolved owner, falling back to the
 * fragment's own default factory when the owner has none.
 */
class DefaultFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Reading ownerDelegate.value resolves the owner only when a factory is requested; an owner
     * that does not implement HasDefaultViewModelProviderFactory, or returns no factory, falls
     * back to the fragment's default factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val value: ViewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory = value as? HasDefaultViewModelProviderFactory
        val factory = hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}

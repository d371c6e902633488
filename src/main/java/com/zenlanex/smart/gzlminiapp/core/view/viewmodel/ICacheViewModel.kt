/*
 * Lets a view model save its state to a Bundle and restore it.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

internal interface ICacheViewModel {
    fun restore(bundle: Bundle?)
    fun saveToBundle(pageType: String?): Bundle
}

package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** One store for the terminal pages, so the login list and the logout list share a view model. */
object SharedViewModelStore : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
}

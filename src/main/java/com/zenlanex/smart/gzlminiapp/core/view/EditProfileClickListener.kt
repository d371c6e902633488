/*
 * Runnable that applies one navigation bar change chosen by type and passes backCallback on to the
 * bar.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack

class EditProfileClickListener(private val fragment: GZLBaseFragment,private val backCallback:VoidCallBack,private val type:Int):
    Runnable {

    override fun run() {
        when (type) {
            TYPE_HIDE_HOME_BUTTON -> {
                fragment.navigationBar?.hideHomeButton(backCallback)
            }
            TYPE_HIDE_NAVIGATION_BAR -> {
                fragment.navigationBar?.hideNavigationBarLoading(backCallback)
            }
            else ->{
                // Any type other than 0 or 1 shows the loading indicator, and no branch runs
                // anything while navigationBar is null.
                fragment.navigationBar?.showNavigationBarLoading(backCallback)
            }
        }

    }

    companion object{

        const val TYPE_HIDE_HOME_BUTTON = 0
        const val TYPE_HIDE_NAVIGATION_BAR = 1
    }
}

/*
 * Handles clicks on the auth info detail page: action type 0 flips the view model's infoMode, and
 * any other action type closes the activity.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.View

class DetailClickListener(val activity: GZLMoreAuthInfoDetailActivity, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.actionType) {
            0 -> {
                // Toggles the info mode of the detail view model
                val infoMode = (this.activity.viewModelLazy.value as GZLMoreAuthInfoDetailVM).infoMode
                var z: Boolean? = (this.activity.viewModelLazy.value as GZLMoreAuthInfoDetailVM).infoMode.value
                // A null value counts as false, so the first toggle sets infoMode to true.
                infoMode.value = if (z != null) !z else true
            }
            else -> {
                this.activity.finish()
            }
        }
    }
}

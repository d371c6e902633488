/*
 * Routes a dialog button tap to its fragment: type 0 calls onLeftClick and always dismisses, while
 * any other type calls onRightClick and dismisses only when that returns true.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.view.View

class DToolsDialogClickListener(private val fragment: DToolsBaseFragment, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> { // left click
                fragment.onLeftClick()
                fragment.dismiss()
            }

            else -> { // right click
                val willDismiss = fragment.onRightClick()
                if (willDismiss) {
                    fragment.dismiss()
                }
            }
        }
    }
}

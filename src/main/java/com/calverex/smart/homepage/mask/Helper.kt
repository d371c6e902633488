/*
 * Links a target view to its persisted shown flag. The view's id picks a provider or saver from
 * GuideShownProviderAndSaver, and the view's tag forms the preference key. Views whose id matches
 * no entry report not shown and save nothing.
 */
package com.calverex.smart.homepage.mask

import android.content.Context
import android.view.View
import com.calverex.smart.android.common.utils.L

internal object Helper {
    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"
    private val TAG = Helper::class.java.simpleName

    fun hasShown(ctx: Context, targetView: View): Boolean {
        val guideShownProvider: IGuideShownProvider? = GuideShownProviderAndSaver.getById(targetView.id)
        return if (guideShownProvider != null) {
            guideShownProvider.provide(generateUniqueId(targetView))
        } else {
            L.d(TAG, "${targetView.tag}'s guideView hasShown -> false")
            false
        }
    }

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    fun showOnce(ctx: Context, targetView: View) {
        saveShown(ctx, targetView, true)
    }

    private fun saveShown(ctx: Context, targetView: View, shown: Boolean) {
        val guideShownSaver: IGuideShownSaver? = GuideShownProviderAndSaver.getById(targetView.id)
        guideShownSaver?.save(generateUniqueId(targetView), shown)
    }

    /**
     * A tag of "ipc" gives the key "show_guide_mask_on_view_ipc", so any targets that share a tag
     * also share one flag.
     */
    private fun generateUniqueId(v: View): String = "${SHOW_GUIDE_PREFIX}_${v.tag}"
}

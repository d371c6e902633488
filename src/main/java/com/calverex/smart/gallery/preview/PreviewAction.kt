package com.calverex.smart.gallery.preview

import android.app.Activity
import com.calverex.smart.gallerypick.bean.PhotoInfo

/** The preview's action items (the first three show under the photo) and who hears their taps. */
class PreviewAction private constructor() {
    class ActionItem(var actionResId: Int? = null, var actionTitle: String? = null)

    fun interface OnActionItemClickListener {
        fun onItemClick(activity: Activity, index: Int, position: Int, photoInfo: PhotoInfo)
    }

    var actionItems: List<ActionItem>? = null
    var itemClickListener: OnActionItemClickListener? = null

    /** Item [index] was tapped on the photo at [position]. */
    fun invokeItemClick(activity: Activity, index: Int, position: Int, photoInfo: PhotoInfo) {
        itemClickListener?.onItemClick(activity, index, position, photoInfo)
    }

    companion object {
        val instance: PreviewAction by lazy { PreviewAction() }
    }
}

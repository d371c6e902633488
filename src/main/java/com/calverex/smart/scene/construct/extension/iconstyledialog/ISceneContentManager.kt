package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * A page of the icon style dialog: inflates its layout once and hands back the value the user
 * chose there.
 */
abstract class ISceneContentManager(
    context: Context?,
    layoutRes: Int,
    parent: ViewGroup?
) {
    @JvmField
    var activityWeakReference: WeakReference<Context?>? = WeakReference(context)

    @JvmField
    var mContentView: View? = context?.let { LayoutInflater.from(it).inflate(layoutRes, parent, false) }

    /** The value chosen on this page. */
    abstract val data: Any?
}

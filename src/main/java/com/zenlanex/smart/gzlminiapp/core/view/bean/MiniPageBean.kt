/*
 * Holds page ids, a path and an activity read once from the weak reference at construction, so the
 * field keeps a strong reference to it afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

class MiniPageBean(
    val ids: List<Any>?,

    val path: String?,

    reference: WeakReference<*>
) {
    val activity: Activity?

    init {
        this.activity = reference.get() as Activity?
    }

    override fun toString(): String {
        return ("MiniPageBean(ids=" + ids?.joinToString() + ", path=" + path + ")")
    }
}

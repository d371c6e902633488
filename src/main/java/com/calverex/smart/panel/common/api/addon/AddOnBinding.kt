/*
 * Gives an add-on access to its host and to a container view id, so it can add views or attach
 * fragments into that container. Every accessor re-reads the weak host reference. The view and
 * fragment operations return false or null once the host is gone, or when the host is neither an
 * AppCompatActivity nor a Fragment.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class AddOnBinding(
    host: LifecycleOwner,
    val env: AddOnEnv,
    val arguments: Bundle,
    @IdRes val containerId: Int,
) {
    /**
     * Held weakly, so a binding kept by an add-on does not keep a finished host reachable.
     */
    private val hostRef = WeakReference<LifecycleOwner>(host)

    var firstBinding: Boolean = false

    private val fragmentManager: FragmentManager?
        get() = when (val it = hostRef.get()) {
            is AppCompatActivity -> it.supportFragmentManager
            is Fragment -> it.childFragmentManager
            else -> null
        }

    val containerView: ViewGroup?
        get() {
            return when (val it = hostRef.get()) {
                is AppCompatActivity -> it.findViewById<ViewGroup>(containerId)
                is Fragment -> it.view?.findViewById<ViewGroup>(containerId)
                else -> null
            }
        }

    val host: LifecycleOwner?
        get() = hostRef.get()

    fun addView(view: View): Boolean {
        val containerView = containerView ?: return false
        // Uses match_parent width (-1) and wrap_content height (-2).
        containerView.addView(view, ViewGroup.LayoutParams(-1, -2))
        return true
    }

    fun attach(
        fragment: Fragment, tag: String? = null
    ): Boolean {
        val manager = fragmentManager ?: return false
        manager.beginTransaction().apply {
            add(containerId, fragment, tag)
        }.commit()
        return true
    }

    fun find(tag: String): Fragment? {
        return fragmentManager?.findFragmentByTag(tag)
    }
}

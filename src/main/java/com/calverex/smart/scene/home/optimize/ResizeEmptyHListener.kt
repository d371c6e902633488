/*
 * Holds off a padding resize of the empty-state layout until the view tree has laid out, then does
 * it once. registerListener must be called only after the fragment's view exists, because it reads
 * viewLifecycleOwner, which throws otherwise.
 */
package com.calverex.smart.scene.home.optimize

import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.home.util.ViewUtil

/**
 * Resizes the empty layout's padding on the first global layout while the fragment is added,
 * and detaches itself when the view lifecycle owner is destroyed.
 */
class ResizeEmptyHListener(private val fragment: Fragment, private val emptyLlyt: LinearLayout, private val recommendShown: Boolean = false, private val selectionShown: Boolean = false) : ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {
    private val instanceTag = "ResizeEmptyHListener@${hashCodeHexStr()}"
    /**
     * Captured once so that the add and remove calls target the same observer instance.
     */
    private val viewTreeObserver = emptyLlyt.viewTreeObserver
    override fun onDestroy(owner: LifecycleOwner) {
        L.d(instanceTag, "hostOnDestroy, lifecycleOwner=${owner.hashCodeHexStr()}")
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Also unregistering from the lifecycle keeps the destroyed view owner from holding on to
        // this listener.
        owner.lifecycle.removeObserver(this)
    }

    override fun onGlobalLayout() {
        L.d(instanceTag, "onGlobalLayout, isAdded=${fragment.isAdded}, activity=${fragment.activity?.hashCodeHexStr()}")
        // While the fragment is not added, the listener stays registered, so a later layout pass
        // retries the resize.
        if (!fragment.isAdded) return
        // Removed before resizing, so the resize runs at most once per registration.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        ViewUtil.resizePadding(fragment.requireActivity(), emptyLlyt, recommendShown, selectionShown)
    }

    fun registerListener() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        L.d(instanceTag, "registerListener, lifecycleOwner=${lifecycleOwner.hashCodeHexStr()}")
        lifecycleOwner.lifecycle.addObserver(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}

/*
 * Starts scene-list exposure tracking for one ViewPager page when that page's fragment is resumed
 * while it is the page shown. On each resume it looks up the RecyclerView in the fragment's view
 * again and passes it, with the page position, to SceneListViewExposureApi.start. On destroy it
 * calls finish, detaches itself from the lifecycle and drops the RecyclerView reference. Pages
 * that resume while not shown only refresh rv.
 */
package com.calverex.smart.scene.home.exposure

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.home.R

/**
 * position is compared with viewpager.currentItem, so it must be the index of the page this
 * fragment occupies in the pager.
 */
class LinkageFragmentLifecycleObserver(
    private val viewpager: ViewPager,
    val position: Int,
    val sceneListViewExposureApi: SceneListViewExposureApi?,
) : DefaultLifecycleObserver {

    /**
     * Readable from outside but set only here: it holds the last RecyclerView found on resume, and
     * is null before the first successful lookup and after destroy.
     */
    var rv: RecyclerView? = null
        private set

    /**
     * Counts onResume calls; only its zero test is used, and that only feeds the debug log.
     */
    private var firstResume: Int = 0

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.d(TAG, "LinkageFragment:$owner onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(TAG, "LinkageFragment:$owner onDestroy")
        sceneListViewExposureApi?.finish()
        // Detaching stops further callbacks to this observer, and clearing rv keeps the destroyed
        // fragment's view from being held here.
        owner.lifecycle.removeObserver(this)
        rv = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        L.d(TAG, "LinkageFragment:$owner onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        L.i(TAG, "LinkageFragment:$owner onResume")
        var firstResume = false
        // This is a post-increment, so the test sees the old count and only the very first resume
        // sets the local flag.
        if (this.firstResume++ == 0) {
            firstResume = true
        }
        // Owners that are not fragments are only logged.
        if (owner is Fragment) {
            // The RecyclerView is looked up on each resume, as the fragment's view may have changed.
            // If the fragment has no view yet, requireView throws, rv stays null and the next
            // resume retries.
            var view: View? = null
            try {
                view = owner.requireView()
            } catch (e: IllegalStateException) {
                L.e(TAG, e.message, e)
            }
            this.rv = view?.findViewById(R.id.rv_normal_linkage)
            // Only the page currently shown in the pager starts exposure tracking
            if (this.position != this.viewpager.currentItem) {
                return
            }
            val rv = this.rv
            val rvFound = rv != null
            // When no list was found the suffix is empty, so the log only shows the false flag.
            val message = if (rvFound) "start now." else ""
            LogUtils.appendDebug(
                StringBuilder("LinkageFragment onResume, rv found? ").append(rvFound)
                    .append(", firstResume? ").append(firstResume).append(". "),
                message,
                TAG
            )
            if (rv != null) {
                sceneListViewExposureApi?.start(this.position, rv, "smart")
            }
        }
    }

    companion object {
        private const val TAG: String =
            "SceneListExposure";
    }
}

/*
 * Hosts the shared IDE status view in resumed mini-app activities whose miniAppId passes
 * GZLDebugUtil.getBoolOverride. On each such resume it moves the view into the activity's content
 * frame and makes it draggable. It places the view after a short delay and keeps a global layout
 * listener that reapplies the saved position. The listener and the observer it was added to are
 * kept between resumes so that the previous one can be removed. All other lifecycle callbacks do
 * nothing.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.ide.utils.DragViewUtil

class StartCallbacks(val owner:IDEDtoolsPopView) : Application.ActivityLifecycleCallbacks {
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var layoutObserver: ViewTreeObserver? = null
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // A missing intent or extra becomes an empty id.
        val miniAppId = activity.intent?.getStringExtra("miniAppId") ?: ""
        if (activity is GZLBaseActivityZero && GZLDebugUtil.getBoolOverride(
                miniAppId
            )
        ) {
            owner.apply {
                val iPopView = owner.getView()
                // A View can have only one parent, so it is detached from the previous activity
                // before addView.
                iPopView.parent?.let {
                    (it as ViewGroup).removeView(iPopView)
                }
                iPopView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                iPopView.isClickable = true
                val decorView = activity.window.decorView
                val rawView = (decorView as ViewGroup).findViewById<FrameLayout>(android.R.id.content)
                rawView.addView(iPopView)
                DragViewUtil.attachDragListener(owner)
                iPopView.bringToFront()
                // The view stays hidden until the delayed placement runs, so it never appears at a
                // wrong position first.
                iPopView.visibility = View.INVISIBLE
                val shownPopView = iPopView as IDEPopView
                iPopView.postDelayed({
                    // The default place is used only when no position is restored: flush with
                    // the parent's right edge, 200 px down.
                    if (!owner.restorePosition()) {
                        val view = owner.popView
                        if (view != null) {
                            val width = (view.parent as View).width
                            // For example, parent width 1080 and a view of 200 by 80 give
                            // setLayout(880, 200, 1080, 280).
                            owner.setLayout(width - view.width, 200, width, view.height + 200)
                        }
                    }
                    shownPopView.visibility = View.VISIBLE
                }, 500L)
                val popView = owner.popView
                this@StartCallbacks.layoutListener?.let { old ->
                    val oldObserver = this@StartCallbacks.layoutObserver?.takeIf { it.isAlive } ?: popView?.viewTreeObserver
                    oldObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(old)
                }
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    GZLLog.logWarn("IDEPopView", "addOnGlobalLayoutListener")
                    // Each global layout pass reapplies the bounds last given to setLayout; with
                    // none saved it does nothing.
                    owner.restorePosition()
                }
                this@StartCallbacks.layoutListener = listener
                this@StartCallbacks.layoutObserver = popView?.viewTreeObserver
                this@StartCallbacks.layoutObserver?.addOnGlobalLayoutListener(listener)

            }
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}

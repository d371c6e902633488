/*
 * Works as activity lifecycle callbacks that switch screens to edge-to-edge drawing and restore
 * clearance with padding. On creation, ordinary activities get light bar icons and a
 * ContentPaddingInsetsListener, prefix-matched activities are skipped, and GZLActivity screens
 * poll for their page config. The listed message screens get a toolbar-coloured status-bar overlay
 * on each start and resume. Weakly keyed maps remember views already handled, so repeat calls
 * reuse them.
 */
package com.tuya.appsdk.sample.ui

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.calverex.smart.scene.action.push.MiniAppPageConfigCallback
import com.calverex.smart.uispecs.R
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

object SytaNixSystemBars : Application.ActivityLifecycleCallbacks {
    /**
     * Holds views that already have a padding listener. add returns false for a repeat, which
     * stops a second capture of padding that already includes insets. Keys are weak, so entries
     * vanish with their views.
     */
    private val insetsAppliedViews = Collections.newSetFromMap(WeakHashMap<View, Boolean>())
    /**
     * Holds one overlay per decor view. The value is a WeakReference because the overlay is a
     * child of its key, and a strong value would keep the key reachable.
     */
    private val statusBarOverlays = WeakHashMap<ViewGroup, WeakReference<View>>()

    @JvmStatic
    fun applyTransparentStatusBar(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView
        val toolbarColor = ContextCompat.getColor(activity, R.color.themed_toolbar_bg_color)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        decorView.setBackgroundColor(toolbarColor)
        val group = decorView as? ViewGroup
        if (group != null) {
            // One overlay per decor view, tinted with the toolbar colour behind the status bar.
            val overlay = statusBarOverlays[group]?.get() ?: View(group.context).also { view ->
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP)
                group.addView(view)
                // Each inset pass sets the overlay height to the status-bar top inset, so a 24px
                // bar gives a 24px overlay, and the insets pass on unchanged.
                ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                    v.layoutParams = v.layoutParams.apply { height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top }
                    insets
                }
                statusBarOverlays[group] = WeakReference(view)
            }
            overlay.setBackgroundColor(toolbarColor)
            // Moves the overlay to the end of the child list so it draws over any views added
            // since it was created.
            overlay.bringToFront()
            ViewCompat.requestApplyInsets(overlay)
        }
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = true
        ViewCompat.requestApplyInsets(decorView)
    }

    @JvmStatic
    fun applyPageContentInsets(activity: GZLActivity, attempt: Int) {
        val content = activity.findViewById<ViewGroup>(com.sytanix.R.id.webview_container)
        if (content == null) {
            // The page container is created later; retry a limited number of times.
            if (attempt < 50 && !activity.isFinishing && !activity.isDestroyed) {
                // Retries after 100 ms on the decor view's queue. The check above stops retrying
                // once attempt reaches 50 or the activity is finishing or destroyed.
                activity.window.decorView.postDelayed(ActivityDelayedTask(activity, attempt, 0), 100L)
                return
            }
            Log.w("SytaNixSystemBars", "MiniApp page content remained unavailable")
            return
        }
        if (!insetsAppliedViews.add(content)) {
            return
        }
        val initialLeft = content.paddingLeft
        val initialTop = content.paddingTop
        val initialRight = content.paddingRight
        val initialBottom = content.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(
            content,
            StatusBarPaddingListener(activity, initialLeft, initialTop, initialRight, initialBottom),
        )
        ViewCompat.requestApplyInsets(content)
    }

    @JvmStatic
    fun observePageConfig(activity: GZLActivity, attempt: Int) {
        // A missing inner fragment, page view model or live data counts as not ready and leads to
        // a retry.
        val pageConfig = activity.innerFragment?.pageViewModel?.pageConfigLiveData
        if (pageConfig == null) {
            // The page view model is created later; retry a limited number of times.
            if (attempt < 50 && !activity.isFinishing && !activity.isDestroyed) {
                activity.window.decorView.postDelayed(ActivityDelayedTask(activity, attempt, 1), 100L)
                return
            }
            Log.w("SytaNixSystemBars", "MiniApp page config remained unavailable")
            return
        }
        val onPageConfig = MiniAppPageConfigCallback(activity, 9)
        // Observing with the activity as owner ties delivery to its lifecycle, so the observer
        // stops when the activity is destroyed. Each config value goes to
        // MiniAppPageConfigCallback.
        pageConfig.observe(activity) { value -> onPageConfig.invoke(value) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is GZLActivity) {
            observePageConfig(activity, attempt = 0)
            return
        }
        val activityName = activity.javaClass.name
        // A prefix match skips all setup here. This also covers the excludedActivities names,
        // which start with the first prefix.
        if (SytaNixSystemBarsPolicy.excludedPrefixes.any { prefix -> activityName.startsWith(prefix) }) {
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowInsetsControllerCompat(activity.window, content).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        val initialLeft = content.paddingLeft
        val initialTop = content.paddingTop
        val initialRight = content.paddingRight
        val initialBottom = content.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(
            content,
            ContentPaddingInsetsListener(initialLeft, initialTop, initialRight, initialBottom),
        )
        ViewCompat.requestApplyInsets(content)
    }

    override fun onActivityStarted(activity: Activity) {
        // Runs on every start and resume. The stored overlay is reused, so repeat calls only
        // recolour it and raise it again.
        if (activity.javaClass.name in SytaNixSystemBarsPolicy.excludedActivities) {
            applyTransparentStatusBar(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.javaClass.name in SytaNixSystemBarsPolicy.excludedActivities) {
            applyTransparentStatusBar(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}

/*
 * Base activity for mini-app screens that wraps the content view in a pad-style frame on tablets,
 * restyles the window for pad mode, passes permission results on to registered listeners, and
 * plays a slide transition on forward navigation. Content given to either setContentView goes
 * through wrapPanelView, which returns it unchanged outside normal pad mode or in "half" display
 * mode, and otherwise centers it at the landscape container width. applyPadStyle and finish share
 * the static padStack across all instances: a styled activity pushes an entry and a finish in pad
 * mode pops one, so the first styled page gets the opaque pad background and later ones a
 * transparent one. Subclasses call applyPadStyle after super.onCreate, and it styles panelCard's
 * parent and the first content child only if they exist by then.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat

import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.pad.PadStyleWrapperView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

abstract class GZLBaseActivityZero : AppCompatActivity(), PermissionAwareActivity {
    /**
     * Filled by requestPermissions. A HashSet, so a listener registered twice is called once per
     * result. Listeners are only cleared all at once in onDestroy, so each one receives every
     * later permission result, not just the result for its own request code.
     */
    private val permissionListeners = HashSet<PermissionListener>()

    /**
     * The view really handed to the framework: either the caller's view or the pad wrapper around
     * it.
     */
    protected var panelView: View? = null

    /**
     * A plain field for Java subclasses; applyPadStyle rounds this card's parent only when that
     * parent is a LinearLayout.
     */
    @JvmField
    protected var panelCard: CardView? = null

    /**
     * Compared with "half" in wrapPanelView; any other value, null included, allows pad wrapping.
     */
    var displayMode: String? = "full"

    var miniApp: MiniApp? = null

    /**
     * Acts only in normal pad mode. It clips the card's container to a rounded background outline,
     * makes the window fill the screen anchored top-center without dimming, colors the status bar
     * with the pad background, and lays out the first content child full-screen while still
     * fitting system windows.
     */
    fun applyPadStyle() {
        if (GZLPadUtil.isNormalPadMode()) {
            val radius = resources.getDimension(R.dimen.miniapp_pad_corner_radius)
            // The safe cast skips the rounding, rather than throwing, when panelCard is null or
            // its parent is another view type.
            val shadowContainer = (panelCard?.parent as? LinearLayout)
            shadowContainer?.run {
                background = GradientDrawable().apply { cornerRadius = radius }
                clipToOutline = true
                outlineProvider = ViewOutlineProvider.BACKGROUND
            }
            window?.run {
                val lp = attributes ?: WindowManager.LayoutParams()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setAttributes(lp)
                // Example: the first pad page sees an empty stack, takes the opaque pad color and
                // leaves [1]; a second sees size 1, turns transparent so the page below shows
                // through, and leaves [1, 2].
                val stackSize = padStack.size
                if (stackSize > 0) {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    setBackgroundDrawableResource(R.color.mini_app_pad_bg)
                }
                padStack.add(stackSize + 1)
                val statusBarColor = resources.getColor(R.color.mini_app_pad_bg)
                window?.run {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    this.statusBarColor = statusBarColor
                }
                // LAYOUT_FULLSCREEN lets the content extend under the status bar, and
                // fitsSystemWindows pads it back down, so the colored bar stays visible above the
                // content.
                findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.run {
                    systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    fitsSystemWindows = true
                }
            }
        }
    }

    /**
     * Pairs with the push in applyPadStyle: in pad mode the last entry is removed whenever the
     * stack is non-empty, and an empty stack is left as is.
     */
    override fun finish() {
        super.finish()
        if (GZLPadUtil.isNormalPadMode()) {
            val last = padStack.lastOrNull()
            if (last != null) {
                padStack.removeLast()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Clears the listeners so none stays referenced by this activity after it is destroyed.
     */
    override fun onDestroy() {
        permissionListeners.clear()
        super.onDestroy()
    }

    /**
     * Every result goes to each registered listener whatever its request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionListeners.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The listener is stored before the request starts, so it is registered when the result comes
     * back; a null listener still starts the request.
     */
    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        if (listener != null) {
            permissionListeners.add(listener)
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated with no parent so the view can be moved into the pad wrapper; the layout params
        // of the root element are therefore not applied.
        val inflatedView = LayoutInflater.from(this).inflate(layoutResID, null)
        panelView = wrapPanelView(inflatedView)
        super.setContentView(panelView)
    }

    override fun setContentView(view: View?) {
        panelView = wrapPanelView(view)
        super.setContentView(panelView)
    }

    /**
     * Returns null for a null view. Example: with a landscape container size of [1200, 900] only
     * the first value is used, so the view is added 1200 px wide and full height, centered at the
     * top of a vertical wrapper.
     */
    fun wrapPanelView(view: View?): View? {
        view ?: return null
        if (!GZLWrapper.showAsNormalPad(this)) return view
        if (TextUtils.equals(displayMode, "half")) return view
        val wrapperView = PadStyleWrapperView(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        val info = GZLWrapper.getLandscapeContainerSize(this)
        val width = info[0]
        val lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        wrapperView.addView(view, lp)
        return wrapperView
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return super.checkPermission(permission, pid, uid)
    }

    override fun checkSelfPermission(permission: String): Int {
        return super.checkSelfPermission(permission)
    }

    override fun startActivities(intents: Array<Intent>?) {
        super.startActivities(intents)
        // Reads the started intents. When any of them has a "pageAnim" extra of any value,
        // the slide transition is skipped.
        val has = intents?.any { it.hasExtra("pageAnim") } ?: false
        if (has) return
        overridePendingTransition(
            R.anim.gzl_miniapp_slide_in_right,
            R.anim.gzl_miniapp_slide_out_left
        )
    }

    /**
     * Same rule as startActivities for a single intent: a null intent or one carrying "pageAnim"
     * leaves the transition unchanged.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        val has = intent?.hasExtra("pageAnim") ?: false
        if (has) return
        overridePendingTransition(
            R.anim.gzl_miniapp_slide_in_right,
            R.anim.gzl_miniapp_slide_out_left
        )
    }

    /**
     * Same "pageAnim" check as startActivity, applied after the request is started.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        val has = intent?.hasExtra("pageAnim") ?: false
        if (has) return
        overridePendingTransition(
            R.anim.gzl_miniapp_slide_in_right,
            R.anim.gzl_miniapp_slide_out_left
        )
    }

    companion object {
        /**
         * Shared by every activity in the process, holding one entry per pad-styled page. It is
         * touched only in lifecycle callbacks and is not synchronized.
         */
        val padStack = ArrayList<Int>()
    }
}

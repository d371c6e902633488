/*
 * Shows a mini-app page as a half-height sheet. wrapContentView puts a tappable spacer above the
 * page content, and a tap on it closes the top half pages. The spacer height comes from the
 * intent's "topMargin" in dp or "topMarginPercent" of the display height minus the status bar,
 * with a dimension resource as fallback. Once the page content is ready, onPageContentReady rounds
 * the card, makes the window transparent, sizes it to the screen minus the navigation bar, and
 * turns off dimming when the top page is a half page.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.panel.common.api.addon.AddOnRootView

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLHalfPageActivity : GZLActivity() {

    /**
     * Spacer height in dp read from the intent; 0 means not set.
     */
    var topMargin = 0

    /**
     * A percent, not a fraction: 50.0 means half the usable height. When positive it wins over
     * topMargin.
     */
    var topMarginPercent = 0.0

    override fun onPageContentReady() {
        panelCard?.run {
            radius = resources.getDimension(R.dimen.miniapp_pad_corner_radius)
        }
        window?.run {
            val lp = attributes ?: WindowManager.LayoutParams()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            val fullHeight = ThingScreenUtils.getScreenHeight()
            // height of the system navigation bar, 0 when the resource is missing
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // Example: a 2400 px screen with a 126 px navigation bar gives a 2274 px window, which
            // replaces the MATCH_PARENT height set above.
            val screenHeight = fullHeight - (if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0)
            lp.height = screenHeight
            setAttributes(lp)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val miniApp = miniApp
            // With no mini app, or a top page that is not half, the dim stays and darkens the page
            // underneath.
            if (miniApp?.halfPageManager?.isTopPageHalf() == true) {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate; if miniApp is still null here, a null id
        // is passed.
        StatusBarUtil.applyThemeStatusBarStyle(this, miniApp?.miniAppId)
        super.onCreate(savedInstanceState)

    }

    override fun wrapContentView(contentView: AddOnRootView): View {
        topMargin = intent.getIntExtra("topMargin", 0)
        topMarginPercent = intent.getDoubleExtra("topMarginPercent", 0.0)
        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL
        // In pad mode the content gets the fixed landscape container size, centered at the top;
        // otherwise it fills the column.
        var lp = if (GZLWrapper.showAsNormalPad(this)) {
            val info = GZLWrapper.getLandscapeContainerSize(this)
            LinearLayout.LayoutParams(info[0], info[1])
        } else {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        if (GZLWrapper.showAsNormalPad(this)) {
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        var bottomY = 0
        if (topMargin > 0) {
            bottomY = ThingSizeUtils.dip2px(this, topMargin.toFloat())
        }
        if (topMarginPercent > 0) {
            // Example: a 2000 px display, a 100 px status bar and 30 percent give 1900 × 30 / 100
            // = 570 px.
            val vHeight = resources.displayMetrics.heightPixels - StatusBarUtil.getStatusBarHeight(this)
            bottomY = (vHeight * topMarginPercent / 100).toInt()
        }
        // Without a mini app or a half-page manager no spacer is added, and the content starts at
        // the top.
        miniApp?.let {
            it.halfPageManager?.run {
                val clickView = View(this@GZLHalfPageActivity)
                // Only zero falls back to the resource; a negative topMargin never sets bottomY
                // because of the > 0 checks.
                if (bottomY == 0) {
                    bottomY = resources.getDimensionPixelSize(R.dimen.miniapp_half_page_top_margin)
                }
                ll.addView(clickView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomY))
                // A page already closing skips the tap, so a second tap during the exit does not
                // pop further pages.
                clickView.setOnClickListener {
                    if (!this@GZLHalfPageActivity.isFinishing) closeTopHalfPages()
                }
            }

        }

        ll.addView(contentView, lp)
        return ll
    }

    /**
     * Returning false opts half pages out of the panel-created notification.
     */
    override fun shouldNotifyPanelCreated(): Boolean {
        return false
    }


}

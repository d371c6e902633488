package com.calverex.smart.scene.home.util

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.scene.business.util.UIUtil

@Suppress("MagicNumber")
object ViewUtil {

    /**
     * the height for empty view default is  293dp
     */
    @Suppress("SameParameterValue")
    fun resizePadding(context: Activity,
                      view: LinearLayout,
                      isShow: Boolean = false,
                      selectionShown:Boolean? = false) {
        //top android status bar
        synchronized(ViewUtil::class.java) {
            // Reserved 48dp band between the top bar and the empty content, subtracted from the
            // screen height below.
            val navigationSuggestHeight = UIUtil.dp2px(context, 48F)
            // With the status bar visible the top is its height plus 56dp, otherwise a fixed 92dp.
            val topHeight = if (ThingBarUtils.isStatusBarVisible(context)) {
                val statusBarHeight = UIUtil.statusBarHeight
                L.i("Scene", "StatusBarHeight: $statusBarHeight")
                statusBarHeight + UIUtil.dp2px(context, 56F)
            } else
            //top android status bar
                UIUtil.dp2px(context, 92F)
            //top android status bar + suggest(top)
            L.d("Scene", "topHeight: $topHeight")

            // Height of empty which is settled by UI
            val emptyContentHeight = UIUtil.dp2px(context, 293F)
            L.i("Scene", "emptyContentHeight: $emptyContentHeight")

            // The bottom tab strip takes 68dp only when selectionShown is true; null or false
            // leaves 4dp.
            val bottomTabHeight = if (selectionShown==true) UIUtil.dp2px(context, 68F) else UIUtil.dp2px(context, 4F)
            val navigationSuggestBottomHeight = UIUtil.dp2px(context, 48F)
            // The navigation bar counts only when it is supported and visible, otherwise 0.
            val navigationHeight = if (ThingBarUtils.isSupportNavBar() && ThingBarUtils.isNavBarVisible(context)) {
                UIUtil.getNavigationBarHeight(context)
            } else
                0
            L.i("Scene", "navigationBarHeight: $navigationHeight")
            //empty area in the window
            //top android status bar + suggest(top)  + (like 68) + emptyContentHeight + suggest(bottom) + navigationHeight
            val emptyBottomRemainHeight = UIUtil.getScreenHeight(context) - topHeight - navigationSuggestHeight - bottomTabHeight - emptyContentHeight - navigationSuggestBottomHeight - navigationHeight
            L.i("Scene", "emptyBottomRemainHeight: $emptyBottomRemainHeight")
            // When nothing is left over, the layout params and padding are not touched.
            if (emptyBottomRemainHeight > 0) {
                //insets bigger bottom little
                val emptyTopPaddingHeight = emptyBottomRemainHeight / (1 + 0.68)
                val emptyBottomPaddingHeight = emptyBottomRemainHeight - emptyTopPaddingHeight

                //when device can scroll the top and bottom both set half
                var topFinalHeight = emptyTopPaddingHeight
                var bottomFinalHeight = emptyBottomPaddingHeight
                // With isShow both shares are halved, e.g. 50 and 34.
                if (isShow) {
                    topFinalHeight /= 2
                    bottomFinalHeight /= 2
                }
                // set empty container height, ensure the layout will not scroll
                val lp = view.layoutParams
                // toInt truncates each share, so the height can fall a pixel or two short of the
                // full remainder.
                lp.height = emptyContentHeight + topFinalHeight.toInt() + bottomFinalHeight.toInt()
                view.layoutParams = lp
                // the smaller share goes to the top padding, the larger one to the bottom padding
                val topPadding = bottomFinalHeight.toInt() / 2
                L.i("Scene", "half paddingTop: $topPadding")
                // With shares 50 and 34, padding becomes 17 on top and 25 at the bottom.
                val bottomPadding = topFinalHeight.toInt() / 2
                L.i("Scene", "half paddingBottom: $bottomPadding")
                view.setPadding(0,topPadding,0,bottomPadding)
            }
        }
    }
}

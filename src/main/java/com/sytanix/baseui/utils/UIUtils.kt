/*
 * Styles SmartRefreshLayout pull-to-refresh views with the app's header, footer and loading
 * animation. It also adds dp helpers and a way to run code on the main thread after a delay.
 * initRefreshUI and the one-argument initSmartRefreshUI both lead to the two-argument form, using
 * the default loading drawable.
 */
package com.sytanix.baseui.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baseui.view.refresh.MyClassicsHeader
import com.sytanix.common.resource.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 公用UI
 */
class UIUtils {
    companion object{
        /**
         * 设置刷新控件
         */
        fun initRefreshUI(refreshView: View) {
                // The cast throws ClassCastException if the view is not a SmartRefreshLayout.
                initSmartRefreshUI(refreshView as SmartRefreshLayout)
        }

        fun initSmartRefreshUI(smartRefreshLayout: SmartRefreshLayout) {
            initSmartRefreshUI(smartRefreshLayout, R.drawable.sytanix_loading)
        }

        fun initSmartRefreshUI(smartRefreshLayout: SmartRefreshLayout, loadingGif: Int) {
            // Load-more is switched off here, so only pull-down refresh stays enabled.
            smartRefreshLayout
                .setEnableLoadMore(false)
            //设置頂部刷新样式
            smartRefreshLayout.setRefreshHeader(
                MyClassicsHeader(
                    AppContext.getInstance().context
                )
            )
            //设置底部刷新样式
            ClassicsFooter.REFRESH_FOOTER_LOADING = smartRefreshLayout.context.getString(R.string.ps_loading)
            // These footer texts are static fields on ClassicsFooter. Setting them here changes
            // every footer created afterwards, including the one built just below.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = smartRefreshLayout.context.getString(R.string.no_more_data)
            ClassicsFooter.REFRESH_FOOTER_FINISH = smartRefreshLayout.context.getString(R.string.ps_load_over)
            smartRefreshLayout.setRefreshFooter(
                ClassicsFooter(AppContext.getInstance().context)
                    .setPrimaryColorId(R.color.bottomColor)
                    .setDrawableProgressSize(25f)
            )
            // The header must be the MyClassicsHeader set above. Its progress and arrow views are
            // found by the library's own ids.
            val progressView: ImageView = (smartRefreshLayout.refreshHeader as MyClassicsHeader)
                .findViewById(com.scwang.smartrefresh.layout.R.id.srl_classics_progress)
            val arrowImage: ImageView = (smartRefreshLayout.refreshHeader as MyClassicsHeader)
                .findViewById(com.scwang.smartrefresh.layout.R.id.srl_classics_arrow)
            val progressLayoutParams = progressView.layoutParams
            progressLayoutParams.width = DisplayManager.dip2px(45f)
            progressLayoutParams.height = DisplayManager.dip2px(45f)
            progressView.layoutParams = progressLayoutParams
            // The progress view, now 45dp square, receives loadingGif through ext_loadGif.
            progressView.ext_loadGif(loadingGif)
            // The arrow is hidden but still takes up its space, and its image is replaced with a
            // colour resource.
            arrowImage.visibility = View.INVISIBLE
            arrowImage.setImageResource(R.color.translucent)
        }
    }
}

/** [dp] in pixels on this screen. */
fun getDp(dp: Int): Int = DisplayManager.dip2px(dp)

/** [getDp] of this value, as the search field's width rule calls it. */
@JvmName("getDpOfReceiver")
fun Int.getDp(): Int = getDp(this)

/**
 * Property form of getDp: 10.dp gives the same result as getDp(10).
 */
val Int.dp: Int @JvmName("dpOf") get() = getDp(this)

/** Runs [block] on the main thread after [delayMillis]. */
fun Activity.postDelay(delayMillis: Long, block: () -> Unit) {
    // Each call creates a new Handler on the main looper. The block is not tied to the activity's
    // lifecycle, so it still runs if the activity finishes first.
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/*
 * Settings cell that draws nothing itself: show returns false and binding is empty. Its work is
 * done in onResume, which refetches the DIY home model each time. A result is stored, posted on
 * the SDK event bus and shown by toggling the foreground activity's recycler view and error view.
 * A failure shows the error view only if nothing has loaded yet, and that view's reload button
 * refetches behind a full-page loading overlay.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.plugin

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil

@ArcherCell(
    name = "personal_diyhome_data_plugin",
    type = CellType.DEFAULT
)
class DiyHomeDataPluginCell : SwitchSubTitleTextCell() {

    /**
     * Last model that loaded successfully. While it is non-null, a failed refresh keeps the
     * current content instead of switching to the error view.
     */
    private var model: DIYHomeModeEventModel? = null

    private val mDiyHomeModel: DiyHomeModel by lazy {
        DiyHomeModel()
    }

    /**
     * The loading overlay is used only for a reload click. Resume refreshes run silently, and both
     * outcomes hide the overlay when it was shown.
     */
    private fun requestDiyHomeMode(showLoading: Boolean) {
        if (showLoading) {
            ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        }
        mDiyHomeModel.queryDiyHomeModeData(
            callback = { model ->
                this@DiyHomeDataPluginCell.model = model
                //主动通知更新UI
                ThingSdk.getEventBus().post(model)
                showSuccessView()
                if (showLoading) {
                    ProgressUtils.hideLoadingViewFullPage()
                }
            }, error = {
                if (this@DiyHomeDataPluginCell.model == null) {
                    showErrorView(it)
                }
                if (showLoading) {
                    ProgressUtils.hideLoadingViewFullPage()
                }
            }
        )
    }

    private fun showErrorView(errorMsg: String) {
        // Nothing happens when there is no foreground activity. Otherwise the view change is
        // posted to its decor view and runs later on that view's queue.
        ActivityStackUtil.getForeActivity()?.window?.decorView?.let {
            it.post {
                runShowErrorView(
                    it, errorMsg,
                    this
                )
            }
        }
    }

    private fun showSuccessView() {
        ActivityStackUtil.getForeActivity()?.window?.decorView?.let {
            it.post { runShowSuccessView(it) }
        }
    }

    companion object {


        @JvmStatic
        private fun runShowSuccessView(view: View) {
            //Success
            view.findViewById<RecyclerView>(R.id.recycler_view)?.visibility =
                View.VISIBLE
            view.findViewById<ViewGroup>(R.id.error_view)?.visibility = View.GONE
        }

        @JvmStatic
        private fun runShowErrorView(
            view: View,
            errorMsg: String,
            cell: DiyHomeDataPluginCell
        ) {
            //Error
            view.findViewById<RecyclerView>(R.id.recycler_view)?.visibility = View.GONE
            val errorViewContainer = view.findViewById<ViewGroup>(R.id.error_view)
            errorViewContainer?.visibility = View.VISIBLE
            //Data
            errorViewContainer?.findViewById<TextView>(R.id.tv_error)?.text = errorMsg
            val btnReloadView = errorViewContainer?.findViewById<TextView>(R.id.btn_reload)
            btnReloadView?.let {
                val btnReloadBackground = it.background
                // A stroked, rounded background is built only when the button has none, so
                // repeated errors reuse it.
                if (null == btnReloadBackground) {
                    it.background = DrawableBuilder().shape(GradientDrawable.RECTANGLE)
                        .cornerRadius(it.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1)).strokeColor(
                            ThingTheme.getColor(
                                MicroContext.getApplication(),
                                com.calverex.smart.theme.R.color.thing_theme_color_b1_n7
                            )
                        ).strokeWidth(1).build()
                }
                // The listener is set again every time the error view is shown; a click refetches
                // with the loading overlay.
                it.setOnClickListener { v -> runReloadClick(cell, v) }
            }
        }

        @JvmStatic
        private fun runReloadClick(cell: DiyHomeDataPluginCell, v: View) {
            cell.requestDiyHomeMode(true)
        }

    }

    override suspend fun show(): Boolean {
        return false
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        //Do nothing
    }

    override fun onResume() {
        super.onResume()
        // Every resume refetches without the overlay, so the data stays current when returning to
        // the screen.
        requestDiyHomeMode(false)
    }
}

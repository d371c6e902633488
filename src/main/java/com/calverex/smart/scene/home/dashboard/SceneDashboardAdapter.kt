/*
 * Hosts the whole dashboard view inside a ListAdapter whose placeholder items only decide how many
 * rows exist and when binding happens. Creating a holder asks the view controller to build the
 * view and ties a lifecycle observer to that view. Binding hands the stored recommend and manual
 * lists first to the exposure manager and then to the controller. Callers set the two list fields;
 * changing them does not trigger a rebind by itself.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager
import com.calverex.smart.scene.home.exposure.SceneDashboardLifecycleObserver
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

internal class SceneDashboardAdapter(
    val mContext: Context,
    val viewController: ISceneDashboardViewController,
    val lifecycle: Lifecycle,
) :
    ListAdapter<PlaceHolderBean, SceneDashboardViewHolder>(SceneDashboardDiff) {
    /**
     * 推荐的场景列表
     */
    var recommends: List<RecommendScene>? = null

    /**
     * 快捷的场景列表
     */
    var manuals: List<NormalScene>? = null

    /**
     * Plain equality decides both checks. An item equal to its old counterpart produces no update,
     * so new field lists appear only when the submitted placeholder list differs or something else
     * forces a rebind.
     */
    object SceneDashboardDiff : DiffUtil.ItemCallback<PlaceHolderBean>() {
        override fun areItemsTheSame(
            oldItem: PlaceHolderBean,
            newItem: PlaceHolderBean,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: PlaceHolderBean,
            newItem: PlaceHolderBean,
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(
        holder: SceneDashboardViewHolder,
        position: Int
    ) {
        // These heights are only logged and do not affect binding.
        val h = holder.itemView.measuredHeight
        val ph = holder.itemView.parent.let { if (it is View) it.measuredHeight else null }
        L.i("SceneDashboardProvider", "onBindViewHolder, pos: $position, holder:$holder, h: $h, ph: $ph")

        // Exposure tracking receives the lists before the controller pushes them into its
        // adapters.
        SceneDashboardExposureManager.instance.bindDataInView(recommends, manuals)

        viewController.bindDataToView(recommends, manuals)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SceneDashboardViewHolder {
        L.i("SceneDashboardProvider", "onCreateViewHolder, parent: $parent")
        val view = viewController.initView(mContext, parent)
        // One observer is added for each created holder, and none is removed here.
        lifecycle.addObserver(SceneDashboardLifecycleObserver(view))
        return SceneDashboardViewHolder(view)
    }

}

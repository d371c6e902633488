/*
 * Builds the dashboard view. It inflates a layout, creates a manual-scene adapter and a
 * recommend-card adapter obtained from the recommend service, and joins them so recommend cards
 * come first and manual scenes follow. bindDataToView then pushes new lists into whichever
 * adapters exist, so initView must run first. Observers on the adapters schedule a smooth scroll
 * one second after items change, and they all share one main-thread handler, so a newer change
 * cancels any scroll still pending.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

class SceneDashBoardController(
    override val onExecuteManual: ((NormalScene, Int) -> Unit)?,
    override val startForResult: ActivityResultLauncher<Intent>?,
    @Deprecated("not recommend to use", ReplaceWith("newDislikeRecommend"))
    override val unlikeRecommend: ((Long) -> Unit)?,
    override val newDislikeRecommend: ((String, String) -> Unit)?,
) : ISceneDashboardViewController {

    /**
     * Stays null when onExecuteManual is null; it is only created in initView.
     */
    private var dashboardManualAdapter: DashboardManualAdapter? = null

    /**
     * Stays null when startForResult is null, when no recommend service is available, or when
     * neither dislike callback is set. Its item count offsets manual positions in the joined list.
     */
    var dashboardRecommendAdapter: ListAdapter<RecommendScene, RecyclerView.ViewHolder>? = null

    /**
     * Every observer clears all pending messages on this handler before posting, so one adapter's
     * change also cancels a scroll scheduled by the other adapter.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Assigned in initView; the delayed scroll tasks read it when they run.
     */
    lateinit var rv: RecyclerView

    override fun bindDataToView(
        recommendList: List<RecommendScene>?,
        manualList: List<NormalScene>?,
    ) {
        // A null list is submitted as an empty list, which clears the adapter. The call does
        // nothing if initView has not created that adapter.
        dashboardManualAdapter?.submitList(manualList.orEmpty())
        dashboardRecommendAdapter?.submitList(recommendList.orEmpty())
    }

    override fun initView(
        mContext: Context,
        parent: ViewGroup,
    ): View {
        // 初始化布局
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.scene_dashboard_fragment,
            parent,
            false
        )
        rv = view.findViewById(R.id.Rv)

        // 初始化Manual Adapter
        onExecuteManual?.let { execute ->
            dashboardManualAdapter = DashboardManualAdapter(execute).apply {
                registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(
                        positionStart: Int,
                        itemCount: Int,
                    ) {
                        L.i(TAG, "DashboardManualAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount.")
                        handler.removeCallbacksAndMessages(null)
                        // Delay plus cancel-then-post means a burst of inserts within one second
                        // leads to a single scroll, for the latest insert.
                        handler.postDelayed({
                            // 快捷场景排在推荐卡片之后
                            rv.smoothScrollToPosition((dashboardRecommendAdapter?.itemCount ?: 0) + positionStart)
                        }, 1000L)
                    }
                })
            }
        }
        // 初始化Recommend Adapter
        startForResult?.let { activityResult  ->
            // 推荐卡片的Adapter有两种实现，需要分开注册
            dashboardRecommendAdapter = if (unlikeRecommend != null) {
                // Legacy path, used whenever unlikeRecommend is set. The apply block below belongs
                // only to the else branch, so this adapter gets no scroll observers.
                @Suppress("UNCHECKED_CAST")
                MicroServiceUtil.recommendService?.providerDashboardRecommendAdapter(mContext, activityResult as ActivityResultLauncher<Intent?>, unlikeRecommend)
            } else {
                // Yields null when newDislikeRecommend is also null. Null id or source from the
                // service reaches the callback as an empty string.
                newDislikeRecommend?.let { newDislikeRecommend ->
                    @Suppress("UNCHECKED_CAST")
                    MicroServiceUtil.recommendService?.providerDashboardRecommendAdapter(
                        mContext, activityResult as ActivityResultLauncher<Intent?>
                    ) { id: String?, source: String? -> newDislikeRecommend(id.orEmpty(), source.orEmpty()) }
                }?.apply {
                    registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver(){
                        override fun onItemRangeRemoved(
                            positionStart: Int,
                            itemCount: Int,
                        ) {
                            L.i(TAG, "DashboardRecommendAdapter onItemRangeRemoved, posStart: $positionStart, itemCount: $itemCount.")
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({
                                // No offset is added because recommend cards lead the joined list,
                                // so their positions match it directly.
                                rv.smoothScrollToPosition(positionStart)
                            }, 1000L)
                        }

                        override fun onItemRangeInserted(
                            positionStart: Int,
                            itemCount: Int,
                        ) {
                            L.i(TAG, "DashboardRecommendAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount.")
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({
                                rv.smoothScrollToPosition(positionStart)
                            }, 1000L)
                        }
                    })
                }
            }
        }

        // 用于显示推荐卡片和快捷场景的Adapter
        var useAdapter: RecyclerView.Adapter<*>?
        dashboardRecommendAdapter?.let {
            // Recommend cards go first. listOfNotNull drops the manual adapter when it was never
            // created.
            useAdapter = ConcatAdapter(listOfNotNull<RecyclerView.Adapter<out RecyclerView.ViewHolder>>(it, dashboardManualAdapter))
        } ?: kotlin.run {
            // Without a recommend adapter the manual adapter is used alone; if that is also null,
            // rv is left without an adapter.
            useAdapter = dashboardManualAdapter
        }
        rv.adapter = useAdapter
        rv.itemAnimator = DefaultItemAnimator()
        // 添加推荐卡片的边距
        rv.addItemDecoration(SceneDashBoardItemDecoration(mContext))
        return view
    }


    companion object {
        const val TAG = "SceneDashBoardController"
    }
}

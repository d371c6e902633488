/*
 * Binds one recommended scene to a dashboard row whose visible content comes from the component
 * returned by binding.recommendItem.delegate. The constructor resolves that component once and
 * installs it as the delegate view when it is a View. Each bind then themes it, sets its icon and
 * text, and attaches click handling: a row tap opens the scene detail, and the delete control
 * reports a dislike.
 */
package com.calverex.smart.scene.recommend.dashboard

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.databinding.DashboardRecommendItemBinding
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

/**
 * 控制面板推荐场景的ViewHolder
 */
class DashboardRecommendViewHolder(
    private val binding: DashboardRecommendItemBinding,
    @Deprecated(
        "not recommend to use",
        ReplaceWith(expression = "newDislikeRecommend")
    )
    private val unlikeRecommend: ((Long) -> Unit)? = null,
    private val newDislikeRecommend : ((recommendId: String, recommendSource: String) -> Unit)? = null,
    private val launchRecommendDetail: (RecommendScene) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * When this is null, every component call below is skipped, and only the row click listener is
     * still set.
     */
    private val componentApi: IThingSceneRecommendTab? = binding.recommendItem.delegate
    private val componentView = componentApi as? View

    init {
        if (componentApi is View) {
            binding.recommendItem.setDelegateView(componentApi)
        }

        LogUtils.logInfoFlag(
            "componentApi == d? ",
            TAG,
            (componentApi == binding.root.findViewById<View>(
                com.calverex.smart.uibizcomponents.external.R.id.delegate_cmp_id
            ))
        )
    }

    /**
     * Runs again for each reused holder, and the row click listener set here replaces the one from
     * the previous scene.
     */
    fun binding(recommendScene: RecommendScene) {
        componentView?.let {
            val api = HomeThemeUtil.styleService
            if (api != null) {
                api.applyTheme(it, "home_recommend_tab")
            }
        }
        // A null cover icon or a null name sets nothing, so the component keeps whatever image or
        // text it already showed.
        recommendScene.coverIcon?.let {
            componentApi?.setSceneIconImageURI(Uri.parse(it))
        }

        recommendScene.name?.let { name ->
            componentApi?.apply { setSceneTitle(itemView.resources.getString(R.string.thing_home_Intelligent_recommendation)) }
            componentApi?.apply { setSceneContent(name) }
        }
        binding.root.setOnClickListener {
            launchRecommendDetail(recommendScene)
        }

        componentApi?.apply {
            setScenceDeleteOnClickListener {
                // The newer callback is used whenever it is supplied, and the deprecated callback
                // taking the Long id runs only when newDislikeRecommend is null.
                if (newDislikeRecommend != null) {
                    val recommendId = recommendScene.recommendId
                    val recommendSource = recommendScene.recommendSource
                    // Both values are required, so if either is null the scene id and name are
                    // logged as an error and the tap does nothing.
                    if (recommendId == null || recommendSource == null) {
                        CommonUtils.logErrorWithId(
                            LogUtils.buildIdMessage(
                                recommendScene.id,
                                "RecommendScene{id: ",
                                ", name:",
                                recommendScene.name
                            ),
                            "} recommendId or recommendSource is null. scene cloud should fix it.",
                            "RecommendScene"
                        )
                        return@setScenceDeleteOnClickListener
                    }
                    newDislikeRecommend.invoke(recommendId, recommendSource)
                } else {
                    unlikeRecommend?.invoke(recommendScene.id)
                }
            }
        }
    }

    companion object {
        const val TAG = "DashboardRecommendViewHolder"
    }
}

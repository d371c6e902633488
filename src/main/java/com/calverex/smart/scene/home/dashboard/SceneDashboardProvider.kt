/*
 * Supplies the scene dashboard list to a container and keeps it in step with data pushed from a
 * scene dashboard manager. The manager comes from SceneHomeService, found through MicroContext. In
 * onCreate the manager is initialised with the fragment, the context and this provider as its
 * callback, and the view controller is then taken from it. The manager reports lists through
 * onResult, which stores them and rebinds the adapter once getAdapter has created it. The adapter
 * needs the controller, so onCreate must run before getAdapter.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dpc.provider.extension.LifecycleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

class SceneDashboardProvider : LifecycleProvider(), ISceneDashboardCallBack {

    companion object {
        const val TAG = "SceneDashboardProvider"
    }

    /**
     * Resolved on first use; if the service is not found this stays null and every manager call
     * below is skipped.
     */
    private val sceneDashboardManager: ISceneDashboardViewManager?
        by lazy {
            val sceneHomeService = MicroContext.findServiceByInterface<SceneHomeService>(SceneHomeService::class.java.name)
            sceneHomeService?.providerSceneDashboardManager()
        }

    private var sceneDashboardController: ISceneDashboardViewController? = null
    private var adapter: SceneDashboardAdapter? = null
    private var recommendList: List<RecommendScene>? = null
    private var manualList: List<NormalScene>? = null

    /**
     * Throws if onCreate has not set mContext and the controller. The new adapter is kept so
     * onResult can rebind it later.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        return SceneDashboardAdapter(
            mContext!!,
            sceneDashboardController!!,
            lifecycle).also { adapter = it }
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        (adapter as SceneDashboardAdapter).apply {
            recommends = this@SceneDashboardProvider.recommendList
            manuals = this@SceneDashboardProvider.manualList
        }

        // The submitted list holds at most one placeholder item. For example, 0 recommends and 3
        // manuals give size 1, while both lists null or empty give an empty list.
        val dataList = ArrayList<PlaceHolderBean>()
        if (recommendList.isNullOrEmpty()
            && manualList.isNullOrEmpty()) {
        } else {
            dataList.add(PlaceHolderBean())
        }

        L.i(TAG, "submitList bindData size=" + dataList.size)
        (adapter as SceneDashboardAdapter).submitList(dataList)
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        // init must come before getSceneDashboardController, which is asked for the controller
        // right after.
        sceneDashboardManager?.apply {
            init(mIContainer!!.getFragment()!!, context!!, this@SceneDashboardProvider)
        }
        sceneDashboardController = sceneDashboardManager?.getSceneDashboardController(context!!, iContainer!!.getFragment()!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        sceneDashboardManager?.onDestroy()
    }

    override fun onResult(recommendList: List<RecommendScene>?, manualList: List<NormalScene>?) {
        L.i(TAG, "onResult, recommendList.size: ${recommendList?.size}, manualList.size: ${manualList?.size}")

        // A null argument keeps the list stored earlier, while an empty list replaces it.
        recommendList?.let { this.recommendList = it }
        manualList?.let { this.manualList = it }

        // Before getAdapter has run, the lists are only stored, and bindData reads them whenever
        // it is next called.
        adapter?.also {
            L.i(TAG, "bindData manually")
            bindData(it)
        }
    }

    override fun reloadProvider() {
        // called from container
        L.i(TAG, "reloadProvider from dpcContainer.")
        // Asks the manager for fresh data, then asks the container to refresh this provider.
        sceneDashboardManager?.refreshData()
        mIContainer?.refreshProvider(this)
    }
}

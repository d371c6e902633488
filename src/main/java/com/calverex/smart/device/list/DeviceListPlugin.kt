/*
 * Shows a skeleton placeholder while the device list loads, then applies pushed device data
 * through the host container. On create, it counts the instance, starts frame recording and
 * initialization, and subscribes to "device_list_refresh" data. Non-empty data flows through the
 * listener's before and after hooks around a container refresh. The skeleton appears in
 * onViewCreated and is removed on the first non-empty data or on destroy. Skeleton state lives in
 * a single object, so every plugin instance in the process shares it.
 */
package com.calverex.smart.device.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.dpc.provider.extension.LifecyclePlugin
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListPlugin : LifecyclePlugin(), ListenersHolder {

    /**
     * Resolved on first use and may be null, so every call through it is skipped when no service
     * is registered.
     */
    private val service: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }


    /**
     * Process-wide singleton, so at most one skeleton view is attached at a time across all plugin
     * instances.
     */
    object Skeleton {
        private var view: View? = null
        private var viewParent: ViewGroup? = null

        fun showSkeleton(mIContainer: IContainer?) {
            // A skeleton is already attached, so repeated onViewCreated calls do not stack views.
            if (view != null) {
                return
            }
            // Gives up silently when there is no container, fragment view, or ViewGroup root.
            val root = mIContainer?.fragment?.view as? ViewGroup ?: return
            viewParent = root
            val skeletonProvider =
                ThingProviderManager.getInstance().findProviderByName("DPCSkeleton")
                    ?: return
            val dslSkeletonNode =
                mIContainer.getDSLNode(DSLNodeType.SKELETON, skeletonProvider)
                    ?: return
            // The provider must be created with the node's config before its adapter can supply a
            // view.
            skeletonProvider.onCreate(viewParent?.context, null, ExtParam(dslSkeletonNode.config))
            @Suppress("UNCHECKED_CAST")
            val adapter = skeletonProvider.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // The adapter yields null when it has no items, leaving nothing attached.
            val view = adapter.getView(viewParent!!) ?: return
            this.view = view
            viewParent?.addView(view)
        }

        /**
         * Calling this when nothing is shown only resets the fields, so it can run from both data
         * arrival and destroy.
         */
        fun hideSkeleton() {
            viewParent?.removeView(view)
            view = null
            viewParent = null
        }
    }

    private var dataApplyListener: IDeviceDataApplyListener? = null
    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        // The returned instance number is passed to providerCreated below.
        val instance = DeviceListInstanceCount.onDeviceListCreated()
        logDevList("DeviceListPlugin => onCreate, instance $instance")
        FrameRecorder.startRecordDeviceList()
        val initializeService = serviceOf<AbsDeviceInitializeService>()
        initializeService?.initialize()
        // The last flag comes from the "onlyResume" config value and is false when the config or
        // key is missing.
        serviceOf<AbsHomeCommonLogicService>()?.addDataObserver(
            "device_list_refresh",
            this,
            extParam.config?.getBooleanValue("onlyResume") ?: false
        ) { data: DeviceListData ->
            // Empty rooms and devices clear the view; otherwise the data is applied
            if (data.rooms.isEmpty() && data.list.isEmpty()) {
                clearViewData()
            } else {
                dataReady(data.rooms, data.list)
            }
        }
        // Throws if the container created the plugin with a null context.
        service?.providerCreated(context!!, this, this, instance)
        service?.deviceListConfig?.deviceListStateHolder?.switchState(
            DeviceListState.STATE_ACC_1,
            "start"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The style holder is cleared only when the last live instance is destroyed.
        if (DeviceListInstanceCount.onDeviceListDestroyed() == 0) {
            service?.setStyleHolder(null)
        }
        // Because the skeleton is shared, destroying any instance removes it, even one shown by
        // another instance.
        Skeleton.hideSkeleton()
        logDevList("DeviceListPlugin => onDestroy")
    }

    override fun init(context: Context?) {


    }


    override fun onViewCreated(){
        super.onViewCreated()
        Skeleton.showSkeleton(mIContainer)
    }

    override fun refresh(isInit: Boolean) {
        super.refresh(isInit)
        // A first-time refresh asks for cached data; later refreshes do not.
        refresh(animation = isInit, cache = isInit)
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListener = listener
    }

    /**
     * An empty update only logs; it neither refreshes the container nor hides the skeleton.
     */
    private fun clearViewData() {
        logDevList("DeviceListPlugin => clearView")
    }

    private fun dataReady(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        // The listener sees the new rooms and devices before the container redraws, and is
        // notified again after it does.
        dataApplyListener?.beforeDataApply(rooms, devices)
        refreshSelf()
        logDevList("DeviceListPlugin => onDataUpdate")
        dataApplyListener?.afterDataApplied()
    }

    private fun refreshSelf() {
        // The skeleton is removed only after the container refresh, so the placeholder stays until
        // real content replaces it.
        mIContainer?.refreshProvider(this)
        Skeleton.hideSkeleton()
    }

    private fun refresh(animation: Boolean, cache: Boolean) {
        service?.let {
            it.deviceListConfig?.run {
                // The second argument is always false here.
                refreshAction?.startRefresh(
                    cache,
                    false
                )
            }
        }
    }
}

/*
 * Implements the device list service, passing listener registration and scroll, room, visibility
 * and item-view events to separate per-kind managers. Style and room queries go to the
 * DeviceInfoHolder set through setStyleHolder, and UI refreshes go to the IUIUpdater from
 * setUiUpdater. Startup depends on two calls that can come in either order: providerCreated and
 * setDeviceConfigBuilder. providerCreated waits for the lifecycle's onCreate, then builds
 * pendingAction. That action runs at once if setDeviceConfigBuilder has already set initialized.
 * Otherwise setDeviceConfigBuilder posts it to the main thread when it arrives.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.manager.DevListViewChangeListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.list.api.service.AbsDeviceListService")
class DeviceListService : AbsDeviceListService() {
    /**
     * Each manager is built on first access and then kept, so registration, removal and
     * notification for one kind always reach the same instance.
     */
    private val scrollListenerManager by lazy { ScrollListenerManager() }
    private val containerVisibilityHandler by lazy { ContainerVisibilityHandler() }
    private val roomChangeListenerManager by lazy { RoomChangeListenerManager() }
    private val dataApplyListenerManager by lazy { DataApplyListenerManager() }
    private val devListViewChangeListenerManager by lazy { DevListViewChangeListenerManager() }

    /**
     * Null until setUiUpdater is called, so updateUI does nothing before then.
     */
    private var uiUpdater: IUIUpdater? = null
    /**
     * Set or cleared by setStyleHolder; while it is null, changeStyle and switchToRoom do nothing,
     * getSelectedRoom returns null and isGridStyle returns false.
     */
    private var mDeviceInfoHolder: DeviceInfoHolder? = null
    /**
     * Becomes true in setDeviceConfigBuilder and is never reset in this class; it decides whether
     * onDeviceListCreated runs its action right away or leaves it pending.
     */
    private var initialized = false
    /**
     * Holds the provider startup work from onDeviceListCreated until the configuration side is
     * ready; it is set back to null after it runs.
     */
    private var pendingAction: Runnable? = null

    override fun addDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.registerListener(listener)
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.registerListener(listener)
    }

    override fun changeStyle() {
        mDeviceInfoHolder?.styleManager?.change()
    }

    override fun containerVisible(visible: Boolean) {
        logDevList("DeviceListService => containerVisible:$visible")
        containerVisibilityHandler.containerVisible(visible)
    }

    override fun getDeviceListConfig(): DeviceListConfig {
        // The !! throws a NullPointerException when no AbsDeviceInitializeService is registered,
        // while getExternalDeviceListConfig below returns null in that case.
        return serviceOf(AbsDeviceInitializeService::class)!!.getListConfig().config
    }

    override fun getExternalDeviceListConfig(): DeviceListConfig? {
        return serviceOf(AbsDeviceInitializeService::class)?.getListConfig()?.config
    }

    override fun getSelectedRoom(): IRoomUIBean? {
        return mDeviceInfoHolder?.currentRoom
    }

    override fun isGridStyle(): Boolean {
        return mDeviceInfoHolder?.styleManager?.isGridStyle ?: false
    }

    /**
     * This form takes one item, and notifyDevListItemViewChange passes a whole list to the
     * manager's list overloads.
     */
    override fun notifyDevItemViewChange(isAttach: Boolean, uiBean: IHomeUIItem) {
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun notifyDevListItemViewChange(isAttach: Boolean, uiBean: List<IHomeUIItem>) {
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun onRoomListChanged(list: List<IRoomUIBean>) {
        roomChangeListenerManager.onRoomChanged(list)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollListenerManager.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListenerManager.onScrolled(recyclerView, dx, dy)
    }

    override fun providerCreated(
        context: Context, lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder, instanceCount: Int
    ) {
        // An androidx lifecycle observer added after the owner has passed CREATED still gets
        // onCreate on registration, so a late call still starts the list once.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                onDeviceListCreated(context, owner, instanceCount)
            }
        })
    }

    override fun registerContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.registerListener(listener)
    }

    override fun registerDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.registerListener(listener)
    }

    override fun registerRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.registerListener(listener)
    }

    override fun removeDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.unregisterListener(listener)
    }

    override fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.unregisterListener(listener)
    }

    override fun setDeviceConfigBuilder(config: DeviceListConfig.Builder) {
        logDevList("DeviceListService => setDeviceConfigBuilder pendingAction is null:${pendingAction == null}")
        // The flag is set before the check, so a provider created after this point runs its action
        // directly in onDeviceListCreated instead of waiting.
        initialized = true
        if (pendingAction != null) {
            // the pending action is read again when the posted task runs on the main thread
            Handler(Looper.getMainLooper()).post { pendingAction?.run(); pendingAction = null }
        }
    }

    /**
     * Passing null drops the holder, and the style and room methods then fall back to their null
     * results.
     */
    override fun setStyleHolder(deviceInfoHolder: DeviceInfoHolder?) {
        mDeviceInfoHolder = deviceInfoHolder
        // Makes dataApplyListenerManager the holder's data apply listener, so every apply event
        // reaches each listener registered through registerDataApplyListener.
        deviceInfoHolder?.listenerHolder?.setDataApplyListener(dataApplyListenerManager)
    }

    override fun setUiUpdater(updater: IUIUpdater?) {
        uiUpdater = updater
    }

    override fun switchToRoom(roomId: Long) {
        mDeviceInfoHolder?.switchToRoom(roomId)
    }

    override fun unregisterContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.unregisterListener(listener)
    }

    override fun unregisterDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.unregisterListener(listener)
    }

    override fun unregisterRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.unregisterListener(listener)
    }

    override fun updateUI() {
        uiUpdater?.updateUI(false)
    }

    /**
     * Registers DeviceListLogic and the device provider initializer. It then builds the
     * provider-created action and runs it only if the configuration pipeline is already
     * initialized.
     */
    private fun onDeviceListCreated(context: Context, lifecycleOwner: LifecycleOwner, instanceCount: Int) {
        DeviceListLogic().register(context, lifecycleOwner)

        logDevList("DeviceListService => onDeviceListCreated")
        serviceOf(AbsDeviceInitializeService::class)?.registerDeviceProviderInitializer()
        val service = serviceOf(AbsHomeCommonLogicService::class)
        // Without the home common logic service this returns before pendingAction is set, so
        // setDeviceConfigBuilder later finds nothing to run.
        if (service == null) return

        // The action runs right away when the pipeline is initialized, and is then cleared;
        // otherwise it waits for the task that setDeviceConfigBuilder posts.
        pendingAction = Runnable {
            // deviceListConfig calls getDeviceListConfig when the runnable runs, not when it is
            // built, so a deferred run picks up the configuration available after
            // setDeviceConfigBuilder.
            service.executeBlockEx(
                "device_list_provider_created",
                ProviderState(context, lifecycleOwner, deviceListConfig, instanceCount)
            )
            // only the first list instance attaches the data service
            if (instanceCount <= 1) {
                // For example, the first provider gets instanceCount 1 and attaches the data
                // service, while a second provider with 2 only executes the block above.
                serviceOf(AbsDeviceDataService::class)
                    ?.attachToLifecycle(context, deviceListConfig, lifecycleOwner)
            }
        }
        if (initialized) {
            logDevList("DeviceListService => init after provider created")
            // The service-created block, with a new empty builder, runs only on this path, before
            // the provider-created action.
            service.executeBlockEx(
                "device_list_service_created",
                DeviceListConfig.Builder()
            )
            pendingAction?.run()
            pendingAction = null
        } else {
            logDevList("DeviceListService => pipeline not init, wait...")
        }
    }

    override fun providerCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder
    ) {
        // Gets this list's instance number from DeviceListInstanceCount and passes it to the
        // four-argument overload, which uses it for the first-instance check.
        val instanceCount = DeviceListInstanceCount.onDeviceListCreated()
        providerCreated(context, lifecycleOwner, holder, instanceCount)
    }
}

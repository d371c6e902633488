/*
 * Turns taps on home-list items into data-point commands and shortcut dialogs. Switch, function
 * and "more" taps look up a parser by the item id with its home prefix removed, build a command
 * string and send it by id kind. Device ids pass through requestDpOperate, which checks the cache
 * and the environment before publishing. Group ids pass through dpGroupOperate, which publishes
 * only when the group has devices and otherwise shows a no-device prompt. Non-boolean functions
 * open a bottom-sheet dialog instead; at most one is held in `dialog` until clearDialogReference
 * resets it, and each opening also sends the item's codes to the data repository.
 */
package com.calverex.smart.device.list.dp

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.dp.isColorTempDp
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.ISwitch
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.enums.DPEventSrcEnum
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine

class DpController : SimpleLifecycleWrapper(), IDpController {

    /**
     * Set while a shortcut dialog is held; showDialogAndAddDevStatusListener returns at once while
     * this is non-null, so clearDialogReference has to run after dismissal before another dialog
     * can open.
     */
    private var dialog: Dialog? = null

    /**
     * Resolved once, on first use; when the data service is absent, cache lookups give null,
     * device commands return REQUEST_DEVICE_FAIL_UNKNOWN and group commands do nothing.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.dataApi
    }

    internal val deviceService: AbsDeviceService? by lazy {
        serviceOf(AbsDeviceService::class)
    }

    /**
     * Supplies the activity, relation manager, core proxy and dialog provider; when it is null,
     * getActivity gives null, so no toast, prompt or dialog can appear.
     */
    internal val config: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    /**
     * Only the environment failure produces a toast; a missing cached device is logged inside
     * requestDpOperate and is otherwise silent.
     */
    private fun dpDevOperate(uiBeanId: String, dps: String) {
        val result = requestDpOperate(uiBeanId, dps)
        if (REQUEST_DEVICE_FAIL_ENV == result) {
            val activity = getActivity()
            activity?.let {
                ThingToast.show(activity, it.getString(R.string.env_wrong_tip))
            }
        }
    }

    private fun dpGroupOperate(uiBeanId: String, dps: String) {
        val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiBeanId)
        // A group absent from the cache ends the call with no command and no prompt.
        val groupBean: GroupBean? = dataApi?.getCachedGroupById(groupId)
        groupBean?.let {
            // A shared group with at least one device publishes directly, without asking the core
            // proxy for its device list.
            if (it.isShare && it.deviceNum > 0) {
                deviceService?.publishDps(it.id, dps, null)
            } else {
                // Every other group needs config, a core proxy and a non-empty device list; any
                // missing link shows the same no-device prompt and skips publishing.
                val config: DeviceListConfig? = this.config
                if (config == null) {
                    showNoDeviceInGroupDialog(it, getStringGlobal(R.string.group_no_device))
                    return
                }
                val deviceCoreProxy: IDeviceCoreProxy? = config.deviceCoreProxy
                if (deviceCoreProxy == null) {
                    showNoDeviceInGroupDialog(it, getStringGlobal(R.string.group_no_device))
                    return
                }
                val deviceList: List<DeviceBean>? = deviceCoreProxy.getGroupDeviceList(groupId)
                if (deviceList.isNullOrEmpty()) {
                    showNoDeviceInGroupDialog(it, getStringGlobal(R.string.group_no_device))
                    return
                }
                deviceService?.publishDps(it.id, dps, null)
            }
        }
    }

    private fun getActivity(): FragmentActivity? {
        return config?.deviceListController?.getActivity()
    }

    private fun isAdmin(): Boolean {
        return config?.relationManager?.isAdmin() ?: false
    }

    private fun isAdminPermissionRestricted(): Boolean {
        return config?.relationManager?.isAdminRestricted() ?: false
    }

    /**
     * 根据id获取dp解析器，收集可操作和展示的dp code并通知数据仓库
     */
    private fun notifyDataRepo(
        id: String,
        bizType: String
    ) {
        // The parser and the bundle's "bizId" use the id without the home prefix, while "id" keeps
        // the original value.
        val bizId = removeHomePrefix(id)
        serviceOf(AbsDeviceService::class)?.getParser(bizId)?.let { parser: IDeviceDpParser ->
            val codes = arrayListOf<String>()
            // Each operable dp contributes its standard code, except a colour-temperature standard
            // code backed by a Matter colour-temperature schema code, which contributes the raw
            // schema code instead; dps with no standard schema are dropped by mapNotNull.
            codes.addAll(parser.operableDp.mapNotNull { dpParser ->
                if (dpParser.standardSchema?.standardCode.isColorTempDp() &&
                    dpParser.schema.code.isMatterColorTempDp()) {
                    dpParser.schema.code
                } else {
                    dpParser.standardSchema?.standardCode
                }
            })
            // Display dps are appended after the operable ones under the same rule; nothing
            // removes duplicates, so a dp in both lists gives its code twice.
            codes.addAll(parser.displayDp.mapNotNull { dpParser ->
                if (dpParser.standardSchema?.standardCode.isColorTempDp() &&
                    dpParser.schema.code.isMatterColorTempDp()) {
                    dpParser.schema.code
                } else {
                    dpParser.standardSchema?.standardCode
                }
            })
            // The whole result goes out as one "DpAddedService" repository event; nothing is sent
            // when no parser exists for bizId.
            serviceOf(AbsDeviceDataService::class)?.dataApi?.triggerCustomRepoEx(
                "DpAddedService",
                Bundle().apply {
                    putString("id", id)
                    putString("bizId", bizId)
                    putString("bizType", bizType)
                    putStringArrayList("codes", ArrayList(codes))
                }
            )
        }
    }

    /**
     * @return - 0 正常返回 -1 获取缓存失败 -2 环境不对
     */
    private fun requestDpOperate(uiId: String, dps: String): Int {
        // Returns REQUEST_DEVICE_SUCCESS, REQUEST_DEVICE_FAIL_UNKNOWN or REQUEST_DEVICE_FAIL_ENV;
        // only the success path publishes.
        val devId: String = ConfigUtil.parseDevIdFromUIBeanId(uiId)
        val devBean: DeviceBean? = dataApi?.getCachedDeviceById(devId)
        if (devBean == null) {
            L.e(TAG, "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...")
            return REQUEST_DEVICE_FAIL_UNKNOWN
        }
        val wgineEnv = Wgine.getEnv()
        // A gwType of "v" exempts the device from the environment check below.
        val isLoc = TextUtils.equals("v", devBean.gwType)
        // Example: a device whose gwType is not "v", with runtimeEnv "prod", while the app
        // environment is not ONLINE, returns -2 and publishes nothing; every other combination
        // goes on to publish.
        if (!isLoc && ApiConfig.EnvConfig.ONLINE != wgineEnv && "prod" == devBean.runtimeEnv) {
            return REQUEST_DEVICE_FAIL_ENV
        }

        // The publish event is recorded with the home source before the command itself is sent.
        val device: IThingDevice = ThingOSDevice.newDeviceInstance(devId)
        device?.apply {
            recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_HOME, dps)
        }

        deviceService?.publishDps(devBean.devId, dps, null)

        return REQUEST_DEVICE_SUCCESS
    }


    /**
     * @param pagers: ViewPager的Item的数据
     */
    private fun showBottomSheetDpDialog(
        entity: HomeItemUIBean,
        pagers: List<ContentViewPagerBeanEx>
    ) {
        // Device ids report bizType "6" and pass their parsed device id to the dialog listener;
        // group ids report "5" and pass null.
        if (ConfigUtil.isDevice(entity.id)) {
            showDialogAndAddDevStatusListener(entity, pagers, ConfigUtil.parseDevIdFromUIBeanId(entity.id))
            notifyDataRepo(entity.id, "6")
        } else {
            showDialogAndAddDevStatusListener(entity, pagers, null)
            notifyDataRepo(entity.id, "5")
        }
    }

    /**
     * Does nothing without an activity; the confirmation is handled by ConfirmDismissListener with
     * the group id.
     */
    private fun showConfirmDismissDialog(groupId: Long) {
        val activity = getActivity() ?: return
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(R.string.thing_simple_confirm_title),
            activity.getString(R.string.group_dismiss_dialog_title),
            ConfirmDismissListener(
                groupId,
                this@DpController,
                activity
            )
        )
    }

    private fun showDialogAndAddDevStatusListener(
        entity: HomeItemUIBean,
        pagers: List<ContentViewPagerBeanEx>,
        deviceId: String?
    ) {
        // Prevents a second dialog while one is held, so repeated taps show one dialog.
        if (dialog != null) return
        val publisher = DpControlPublisher(entity, this, pagers)
        // Exceptions raised while the dialog and its listeners are built are printed and
        // swallowed, so the tap has no further effect.
        try {
            val activity = getActivity() ?: return
            // A missing activity, provider or dialog returns silently and leaves `dialog` null, so
            // a later tap can try again.
            val dialogMaker = config?.dpControllerProvider?.providerDialogMaker() ?: return
            val shortcutDialog: ShortcutDialog = dialogMaker.makeDialog(activity, entity, pagers, publisher) ?: return
            dialog = shortcutDialog
            val listener = DpControlListener(dataApi, entity, shortcutDialog, pagers, deviceId)
            val removedListener = DeviceRemovedListener(entity.id, shortcutDialog)
            // The dp-change listener and the device-removed listener are bundled into
            // DeviceInfoHelper and handed to the publisher as its dismiss callback.
            publisher.setDismissCallback(DeviceInfoHelper(this@DpController, listener, removedListener))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNoDeviceInGroupDialog(
        groupBean: GroupBean,
        content: String
    ) {
        val context = getActivity() ?: return
        // Non-admins get only a toast, whatever `content` holds.
        if (!isAdmin()) {
            ThingToast.show(
                context,
                context.getString(R.string.group_no_device)
            )
            return
        }
        // Restricted admins get a one-button dialog with the cancel label and no further action.
        if (isAdmin() && isAdminPermissionRestricted()) {
            FamilyDialogUtils.showConfirmDialog(
                context,
                content,
                "",
                context.resources.getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                SimpleListener()
            )
            return
        }
        // Shared groups get a plain confirm and cancel dialog with no follow-up.
        if (groupBean.isShare()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                content,
                "",
                SimpleListener()
            )
            return
        }
        // For an unrestricted admin of a non-shared group, confirm leads to the dismiss
        // confirmation and cancel opens the "group" route with extra_group_id.
        val listener: BooleanConfirmAndCancelListener = object : BooleanConfirmAndCancelListener {
            override fun onConfirm(data: Any): Boolean {
                showConfirmDismissDialog(groupBean.getId())
                return true
            }

            override fun onCancel(data: Any): Boolean {
                val urlBuilder = UrlRouter.makeBuilder(context, "group")
                val bundle = Bundle()
                bundle.putLong("extra_group_id", groupBean.getId())
                UrlRouter.execute(urlBuilder.putExtras(bundle))
                return true
            }
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            "",
            content,
            context.getString(R.string.group_no_device_dismiss),
            context.getString(R.string.group_no_device_manage),
            true,
            listener
        )
    }

    private fun string2Int(source: String): Int {
        return try {
            // Non-numeric input gives -1; for example "12a" gives -1 and "42" gives 42.
            source.toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 清除 DpController 中持有的 dialog 引用
     */
    fun clearDialogReference() {
        dialog = null
    }

    /**
     * Returns false only for an id that is neither a device nor a group; it returns true even when
     * a cache, environment or group check later stops the command.
     */
    fun clientDpOperate(uiId: String, dps: String): Boolean {
        L.i(TAG, "clientDpOperate:$dps")
        DeviceListViewExposureManager.getInstance().clickToExpose(uiId, "clickQuickDp", dps)
        if (ConfigUtil.isDevice(uiId)) {
            dpDevOperate(uiId, dps)
        } else if (ConfigUtil.isGroup(uiId)) {
            dpGroupOperate(uiId, dps)
        } else {
            LogUtils.logErrorPair("unknown operate uiId, ", uiId, TAG)
            return false
        }
        return true
    }

    /**
     * A null target means toggle from the current switch status; onSwitchClose and onSwitchOpen
     * pass false and true.
     */
    override fun onSwitchClick(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch clicked:${homeItemUIBean.id}")
        onSwitchClick(homeItemUIBean, null)
    }

    override fun onSwitchClose(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch closed clicked:${homeItemUIBean.id}")
        onSwitchClick(homeItemUIBean, false)
    }

    override fun onSwitchOpen(homeItemUIBean: HomeItemUIBean) {
        logDevList("DpController => on switch open clicked:${homeItemUIBean.id}")
        onSwitchClick(homeItemUIBean, true)
    }

    /**
     * The closing stat event is still sent when no parser exists, but not when the parser has no
     * switch dp, because of the early return.
     */
    private fun onSwitchClick(homeItemUIBean: HomeItemUIBean, needOpen: Boolean?) {
        StatUtil.setStatEvent("edffd7f343789da1ff93a0e4277aacd8")
        val uiId = homeItemUIBean.id
        val parser = serviceOf(AbsDeviceService::class)?.getParser(removeHomePrefix(uiId))

        if (parser != null) {
            val switchDp: ISwitch = parser.switchDp ?: return
            val dp = if (needOpen != null) {
                switchDp.getCommands(needOpen)
            } else {
                // Toggle example: a switchStatus of 1 sends getCommands(false); any other status,
                // 0 for instance, sends getCommands(true).
                switchDp.getCommands(switchDp.switchStatus != 1)
            }
            DeviceListViewExposureManager.getInstance()
                .clickToExpose(uiId, "clickSwitch", dp)
            // Unlike clientDpOperate, the group check comes first here, and any id that is not a
            // group is treated as a device.
            if (ConfigUtil.isGroup(uiId)) {
                dpGroupOperate(uiId, dp)
            } else {
                dpDevOperate(uiId, dp)
            }
        }
        StatUtil.setStatEvent("4YxsLvpijz4jH03KzlWfg")
    }

    override fun onFunctionClick(homeItemUIBean: HomeItemUIBean, dp: ClientDpUiBean) {
        val uiId = homeItemUIBean.id
        val parser = serviceOf(AbsDeviceService::class)?.getParser(removeHomePrefix(uiId))
        // The tapped dp is matched by id among the operable dps; with no match, or no parser,
        // nothing happens.
        parser?.operableDp?.find { it.dpId == dp.id }?.let {
            if (it is IBoolDp) {
                // Boolean dps flip at once: a current false shows the "on" toast and sends true,
                // and a current true shows the "off" toast and sends false.
                if (!it.value) {
                    getActivity()?.let { activity ->
                        ThingToast.show(activity, activity.getString(R.string.device_on))
                    }
                    clientDpOperate(homeItemUIBean.id, it.getCommands(true))
                } else {
                    getActivity()?.let {
                        ThingToast.show(it, it.getString(R.string.device_off))
                    }
                    clientDpOperate(homeItemUIBean.id, it.getCommands(false))
                }
            } else {
                // A non-boolean dp opens the dialog with a single page at index 0.
                val pagers = arrayListOf<ContentViewPagerBeanEx>()
                pagers.add(convertDp2PagerBean(homeItemUIBean, it, dp, 0))
                showBottomSheetDpDialog(homeItemUIBean, pagers)
            }
        }
    }

    override fun onShowMoreFunClick(homeItemUIBean: HomeItemUIBean) {
        val pagers = arrayListOf<ContentViewPagerBeanEx>()
        // Pages follow the order of the item's dp list, with each index taken from that list's
        // position, so dps without an operable parser leave gaps in the indices; the dialog is
        // requested even when no pages were built.
        serviceOf(AbsDeviceService::class)?.getParser(removeHomePrefix(homeItemUIBean.id))?.operableDp
            ?.associateBy { dpParser -> dpParser.dpId }
            ?.let { dpMap ->
                homeItemUIBean.deviceUiBeanList.forEachIndexed { index, clientDpUiBean ->
                    dpMap[clientDpUiBean.id]?.let { parser ->
                        pagers.add(convertDp2PagerBean(homeItemUIBean, parser, clientDpUiBean, index))
                    }
                }
            }
        showBottomSheetDpDialog(homeItemUIBean, pagers)
    }

    companion object {
        const val TAG = "DpController"

        /**
         * Return codes of requestDpOperate; only REQUEST_DEVICE_FAIL_ENV leads to a toast.
         */
        const val REQUEST_DEVICE_FAIL_UNKNOWN = -1
        const val REQUEST_DEVICE_FAIL_ENV = -2
        const val REQUEST_DEVICE_SUCCESS = 0
    }
}

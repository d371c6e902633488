/*
 * Builds the "more" menu for a device or group panel from an ordered list of config entries read
 * from a bundled JSON asset. Construction runs readJsonConfig, which fills mJsonConfigList and
 * numbers the entries 0, 1, 2 and so on as their order. getMenuList stores the callback and calls
 * loadCloudConfig, which chooses group or device mode, drops entries that do not fit that mode,
 * and fills one list through getCloudGroupList or getCloudDevList before passing it to
 * handleDataList. Async menu items added later go into that same list object and call
 * handleDataList again. callbackData hands whatever it receives to the stored callback.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager.PanelItemManager
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * Cloud source.
 *
 * 具体实现
 *
 * @see PanelMoreConfigTag
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {
    private val TAG = "PanelMoreCloudSource"
    /**
     * Asset file name used unless a registered PanelMoreConfigListService supplies a non-empty
     * replacement.
     */
    private val JSON_FILE = "configList.json"
    /**
     * Key in the top-level JSON object whose value is parsed as the array of config entries.
     */
    private val JSON_LOCATION = "deviceDetail"
    /**
     * Config entries in file order. The remove*Config methods prune this list in place, so a
     * removal lasts for the life of the instance.
     */
    var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = ArrayList()
    /**
     * Set by getMenuList; while it is null, callbackData discards the data.
     */
    var callback: IThingResultCallback<List<IUIItemBean>>? = null

    /**
     * Property initializers and init blocks run in textual order, so mJsonConfigList is already an
     * empty list here. Because readJsonConfig is open, a subclass override runs before that
     * subclass's own properties are initialized.
     */
    init {
        readJsonConfig()
    }

    /**
     * Strips the eight device-only entry types so they are not dispatched when the panel shows a
     * group.
     */
    private fun removeDevConfig() {
        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList during for-each iteration throws ConcurrentModificationException.
        val removeList = arrayListOf<PanelMoreConfigBean>()
        mJsonConfigList!!.let { configList ->
            for (i in configList) {
                // Plain string equality against each tag; an entry whose type matches none of them
                // is kept.
                if (i.type.equals(PanelMoreConfigTag.TAG_DEV_INFO)
                    || i.type.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)
                    || i.type.equals(PanelMoreConfigTag.TAG_SYNC_CONTROL)
                    || i.type.equals(PanelMoreConfigTag.TAG_MULTI_CONTROL)
                    || i.type.equals(PanelMoreConfigTag.TAG_DEV_LINK)
                    || i.type.equals(PanelMoreConfigTag.TAG_OTA)
                    || i.type.equals(PanelMoreConfigTag.TAG_GROUP_CREATE)
                    || i.type.equals(PanelMoreConfigTag.TAG_NETWORK_CHECK)
                ) {
                    removeList.add(i)
                }
            }
            // removeAll drops every entry equal to one in removeList, so duplicate entries of the
            // same type all go.
            configList.removeAll(removeList)
        }
    }

    /**
     * Strips the group-device-management entry, which applies only to groups, before a single
     * device's menu is built.
     */
    private fun removeGroupConfig() {
        val removeList = arrayListOf<PanelMoreConfigBean>()
        mJsonConfigList!!.let { configList ->
            for (i in configList) {
                if (i.type.equals(PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV)) {
                    removeList.add(i)
                }
            }
            configList.removeAll(removeList)
        }
    }

    /**
     * Does nothing when no callback has been set.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    /**
     * 获取普通设备菜单列表
     * Retrieves the menu list of a device.
     *
     * @param menuBeanList 支持的列表 Supported List
     *
     */
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        // The device is looked up again here, so this method can be called without
        // loadCloudConfig.
        val devId = getMDevId()
        val deviceBean = getDeviceInfo(devId)
        // With no device, the list comes back unchanged; from loadCloudConfig it is still empty.
        if (deviceBean == null) {
            return menuBeanList
        }
        // Entries are dispatched in file order, and each builder gets item.order so its menu item
        // keeps its config position. The header builder is the only one called without an order.
        mJsonConfigList!!.let {
            for (item in it) {
                when (item.type) {
                    PanelMoreConfigTag.TAG_HEADER -> getBaseInfo(
                        menuBeanList,
                        deviceBean.iconUrl,
                        deviceBean.name
                    )

                    PanelMoreConfigTag.TAG_DEV_INFO -> getDevInfo(
                        menuBeanList,
                        deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_NETWORK_CHECK -> getNetworkCheck(
                        menuBeanList,
                        deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER -> getAccessoriesManager(
                        menuBeanList,
                        deviceBean,
                        item.order
                    )

                    // Shared devices get no scene/automation entry.
                    PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                        if (!deviceBean.isShare) getSceneSupport(
                            menuBeanList,
                            deviceBean,
                            item.order
                        )
                    }

                    PanelMoreConfigTag.TAG_CELLULAR_MANAGE ->
                        getZalriVexSupport(menuBeanList, deviceBean, item.order)

                    PanelMoreConfigTag.TAG_THIRD_CONTROL ->
                        getSupportThirdControlList(
                            menuBeanList,
                            getMDevId(),
                            item.order
                        )

                    PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS -> {
                        getSupportRecommendGoods(
                            menuBeanList,
                            deviceBean,
                            item.order
                        )
                    }

                    PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE -> isSupportMigration(
                        menuBeanList,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_DEVICE_EVALUATION -> isSupportEvaluate(
                        menuBeanList,
                        deviceBean,
                        item.order
                    )

                    // As with scenes, the device network info entry is left out for shared
                    // devices.
                    PanelMoreConfigTag.TAG_DEVICE_NET_INFO -> {
                        if (!deviceBean.isShare) isSupportDeviceInfo(
                            menuBeanList,
                            deviceBean,
                            item.order
                        )
                    }

                    // The device-origin entry appears only when home management is supported, and
                    // it is told whether the device is shared.
                    PanelMoreConfigTag.TAG_DEV_FROM -> {
                        if (FamilyConfigUtil.isSupportHomeManager()) {
                            getDevFrom(
                                menuBeanList, getMPanelName(),
                                deviceBean.isShare, item.order
                            )
                        }
                    }

                    PanelMoreConfigTag.TAG_OFFLINE_REMIND -> getOfflineSupport(
                        menuBeanList,
                        getMDevId(),
                        item.order
                    )

                    PanelMoreConfigTag.TAG_OTHER_SECTION -> getSectionOther(
                        menuBeanList,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_DEV_LINK -> getDevLink(
                        menuBeanList, deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_SYNC_CONTROL -> getDevSync(
                        menuBeanList, deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_SHARE -> getDevShare(
                        menuBeanList, deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_MULTI_CONTROL -> getMultiControl(
                        menuBeanList,
                        deviceBean, item.order
                    )

                    PanelMoreConfigTag.TAG_ADD_TO_DESKTOP -> addToDeskTop(
                        menuBeanList, getMDevId(),
                        item.order
                    )

                    PanelMoreConfigTag.TAG_OTA -> getOTA(menuBeanList, deviceBean, item.order)

                    PanelMoreConfigTag.TAG_GROUP_CREATE -> getCreateGroup(
                        menuBeanList,
                        deviceBean, item.order
                    )

                    PanelMoreConfigTag.TAG_LOCATION_ACCESS -> getLocationAccess(
                        menuBeanList,
                        deviceBean, item.order
                    )

                    PanelMoreConfigTag.TAG_PRODUCT_INSTRUCTION -> getProductInstruction(
                        menuBeanList, deviceBean.productId, item.order
                    )

                    PanelMoreConfigTag.TAG_FEEDBACK -> getFeedBack(menuBeanList, item.order)

                    PanelMoreConfigTag.TAG_EMPTY -> getEmptyArea(menuBeanList, item.height, item.order)

                    PanelMoreConfigTag.TAG_REMOVE -> getRemoveItem(
                        menuBeanList, deviceBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_SHOW_CONTROL -> getControlShow(
                        menuBeanList,
                        deviceBean, item.order
                    )

                    PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION -> getSupportConnectCloudActivation(
                        menuBeanList, deviceBean, item.order
                    )

                    else -> {
                        // For tags not listed above, a non-empty url turns the entry into a web
                        // link. Otherwise a non-empty type is passed on to a menu provider, and an
                        // entry with neither is skipped.
                        if (!TextUtils.isEmpty(item.url)) {
                            gotoWeb(menuBeanList, item)
                        } else if (!TextUtils.isEmpty(item.type)) {

                            // The provider is looked up again for every unknown entry, not cached.
                            val menuService = MicroContext.findServiceByInterface(
                                PanelMoreMenuService::class.java.name
                            ) as PanelMoreMenuService?

                            if (menuService != null) {
                                // The synchronous insert may return null, and then nothing is
                                // added for this entry at this point.
                                menuService.insertDevMenuItem(
                                    getMContext(),
                                    item.type,
                                    isAdmin(),
                                    deviceBean,
                                    item.order
                                )?.let { menuBeanList.add(it) }

                                // The async variant is called as well. Its callback appends to the
                                // same list after this method may already have returned, and calls
                                // handleDataList again so the longer list is delivered anew.
                                menuService.insertDevMenuItemAsync(
                                    getMContext(),
                                    item.type,
                                    isAdmin(),
                                    deviceBean,
                                    item.order,
                                    { menuBean ->
                                        if (menuBean != null) {
                                            menuBeanList.add(menuBean)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                )
                            } else {
                                // Fallback used when no PanelMoreMenuService is registered. If
                                // panelItem is also null, the entry yields nothing.
                                PanelItemManager.getInstance().panelItem?.let {

                                    it.insertDevMenuItem(
                                        getMContext(),
                                        item.type,
                                        isAdmin(),
                                        deviceBean,
                                        item.order
                                    )?.let { menuBean -> menuBeanList.add(menuBean) }

                                    it.insertDevMenuItemAsync(
                                        getMContext(),
                                        item.type,
                                        isAdmin(),
                                        deviceBean,
                                        item.order,
                                        { menuBean ->
                                            if (menuBean != null) {
                                                menuBeanList.add(menuBean)
                                                handleDataList(menuBeanList)
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }
        // Returns the caller's list object, which async callbacks may still extend.
        return menuBeanList
    }

    /**
     * 获取群组菜单列表
     * Retrieves the menu list of a group.
     *
     * @param menuBeanList 支持的列表 Supported List
     *
     */
    open fun getCloudGroupList(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean?
    ): List<IMenuBean> {
        // With no group, it logs and returns the list unchanged.
        if (mGroupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        mJsonConfigList!!.let {
            for (item in it) {
                when (item.type) {
                    // Only reached in group mode, because removeGroupConfig drops this tag in
                    // device mode.
                    PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> getGroupDeviceManage(
                        menuBeanList, mGroupBean,
                        item.order
                    )

                    // Shared groups get no scene/automation entry.
                    PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                        if (!mGroupBean.isShare) getGroupSceneAuto(menuBeanList, item.order)
                    }

                    PanelMoreConfigTag.TAG_OTHER_SECTION -> getSectionOther(
                        menuBeanList,
                        item.order
                    )

                    // groups get no feedback entry
                    PanelMoreConfigTag.TAG_FEEDBACK -> {}

                    // Shared group entries use the group variants of the share and remove
                    // builders.
                    PanelMoreConfigTag.TAG_SHARE -> getGroupShare(
                        menuBeanList, mGroupBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_DEV_FROM -> {
                        if (FamilyConfigUtil.isSupportHomeManager()) {
                            getDevFrom(menuBeanList, getMPanelName(), mGroupBean.isShare, item.order)
                        }
                    }

                    // Unlike the device path, the header is added only for groups that are not
                    // shared.
                    PanelMoreConfigTag.TAG_HEADER -> {
                        if (!mGroupBean.isShare) {
                            getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
                        }
                    }

                    PanelMoreConfigTag.TAG_REMOVE -> getRemoveItem(
                        menuBeanList, mGroupBean,
                        item.order
                    )

                    PanelMoreConfigTag.TAG_EMPTY -> getEmptyArea(menuBeanList, item.height, item.order)

                    else -> {
                        // Same url/type fallback as the device path, but it calls the group insert
                        // methods with the group bean.
                        if (!TextUtils.isEmpty(item.url)) {
                            gotoWeb(menuBeanList, item)
                        } else if (!TextUtils.isEmpty(item.type)) {

                            val menuService = MicroContext.findServiceByInterface(
                                PanelMoreMenuService::class.java.name
                            ) as PanelMoreMenuService?

                            if (menuService != null) {
                                menuService.insertGroupMenuItem(
                                    getMContext(),
                                    item.type,
                                    isAdmin(),
                                    mGroupBean,
                                    item.order
                                )
                                    ?.let { menuBean -> menuBeanList.add(menuBean) }

                                menuService.insertGroupMenuItemAsync(
                                    getMContext(),
                                    item.type,
                                    isAdmin(),
                                    mGroupBean,
                                    item.order,
                                    { menuBean ->
                                        if (menuBean != null) {
                                            // Late items land in the shared list, and
                                            // handleDataList runs again with the whole list.
                                            menuBeanList.add(menuBean)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                )
                            } else {
                                PanelItemManager.getInstance().panelItem?.let {

                                    it.insertGroupMenuItem(
                                        getMContext(),
                                        item.type,
                                        isAdmin(),
                                        mGroupBean,
                                        item.order
                                    )?.let { menuBean -> menuBeanList.add(menuBean) }

                                    it.insertGroupMenuItemAsync(
                                        getMContext(),
                                        item.type,
                                        isAdmin(),
                                        mGroupBean,
                                        item.order,
                                        { menuBean ->
                                            if (menuBean != null) {
                                                menuBeanList.add(menuBean)
                                                handleDataList(menuBeanList)
                                            }
                                        }
                                    )

                                }
                            }
                        }
                    }
                }
            }

        }
        return menuBeanList
    }

    /**
     * The callback is stored before loading so results, including later async ones, have somewhere
     * to go.
     */
    override fun getMenuList(callback: IThingResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        loadCloudConfig()
    }

    fun loadCloudConfig() {
        val menuBeanList: ArrayList<IMenuBean> = arrayListOf()
        // Both lookups use the same id, and a non-null group wins. If both a group and a device
        // are found, the menu is built as a group menu.
        val groupBean = getGroupInfo(getMDevId())
        val deviceBean = getDeviceInfo(getMDevId())

        if (groupBean == null) {
            if (deviceBean != null) {
                // Pruning must come before building, or the group-only entry would reach the
                // dispatch and fall into the else branch.
                removeGroupConfig()
                getCloudDevList(menuBeanList)
            } else {
                // With neither a group nor a device, only a log is written, and handleDataList
                // still receives the empty list.
                L.e(TAG, "devicebean is null")
            }
        } else {
            removeDevConfig()
            getCloudGroupList(menuBeanList, groupBean)
        }
        // Runs in every branch, so an empty menu is also passed on.
        handleDataList(menuBeanList)
    }

    open fun readJsonConfig() {
        try {
            // Starts with the default asset name, which is replaced only by a non-null, non-empty
            // name from the service.
            var newConfigListJson = JSON_FILE

            //首先尝试查找服务
            val service = MicroServiceManager.getInstance()
                .findServiceByInterface(PanelMoreConfigListService::class.java.name) as PanelMoreConfigListService?

            //获取服务中的新的configListJson
            service?.let { s ->
                if (s.configListJson != null && s.configListJson!!.isNotEmpty()) {
                    // The service value is still opened through assets, so it must name a file
                    // bundled with the app.
                    newConfigListJson = s.configListJson!!
                }
            }

            // The asset stream is opened with the context supplied to the base class.
            val `is` = mContext.assets.open(newConfigListJson)
            // The asset bytes are decoded as UTF-8.
            val jsonReader = JSONReader(InputStreamReader(`is`, "utf-8"))

            // use closes the reader, and with it the stream, even if reading throws.
            val jsonString = jsonReader.use { it.readString() }
            // The file must hold a top-level object with the deviceDetail key whose value is an
            // array of config entries.
            val jsonObject = JSON.parseObject(jsonString)
            val deviceDetail = jsonObject.getString(JSON_LOCATION)
            val dataList =
                JSON.parseArray(deviceDetail, PanelMoreConfigBean::class.java)
            // Orders count up from zero in file order: the first entry gets 0.0, the second 1.0,
            // the third 2.0. Any order value parsed from the JSON is overwritten.
            var orderInitial = 0F
            for (previous: PanelMoreConfigBean in dataList) {
                // Post-increment assigns the current value, then adds one. Entries are appended to
                // the existing list, so every call appends another copy of each entry.
                previous.order = orderInitial++
                mJsonConfigList?.add(previous)
            }

        } catch (e: Exception) {
            // Any exception, such as a missing asset, a missing key or malformed JSON, is logged
            // here. Entries appended before the failure stay in the list.
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }
    }
}

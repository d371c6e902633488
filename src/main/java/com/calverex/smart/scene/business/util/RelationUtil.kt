/*
 * Gives scene screens one place to read the current home (relation) and user state, and to watch
 * for changes to them. Synchronous getters resolve the current gid through getRelationId and pass
 * it to lazily looked-up family, home, user and relation services; any missing service or a gid of
 * 0 falls back to null, 0, false or an empty value. Two cold callbackFlows, relationPair and
 * roomTagsChange, register a listener for each collector and unregister it in awaitClose when that
 * collection ends. Room-list refreshes go through a separate shared flow, and the common server
 * config is fetched once and then cached.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.api.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.login.core.impl.LoginCoreHelper
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

/**
 * Singleton, so the cached config, the lazily resolved services and the shared refresh flow are
 * shared by every caller in the process.
 */
object RelationUtil {

    private const val TAG = "SceneRelationUtil"

    /**
     * 初始获取Relation参数
     */
    val relationPair: Flow<Pair<Long, String>> = registerRelationShift().onCompletion {
        // relationPair is cold: each collector starts its own registerRelationShift producer with
        // its own observer, and this block runs once per collector when that collection ends,
        // including by cancellation.
        LogUtils.logInfoTriple("relationPairFlow{", this::class.java.name,
            "} onComplete.", TAG)
    }
    /**
     * gid
     */
    val relationId = relationPair.map {
        // Keeps only the gid from each pair; collecting relationId also collects relationPair, so
        // it registers another relation observer of its own.
        LogUtils.logDebugLong(it.first, "relationPair 2 relationId: ", TAG)
        it.first
    }
    //========业务setting接口相关参数

    /**
     *服务器配置数据(单例)
     */
    @Volatile
    private var commonConfigBean:CommonConfigBean? = null

    /**
     * Room tags change flow
     */
    val roomTagsChange: Flow<Pair<Long, Long>> =
        registerLocalRoomTagChange().onCompletion {
            // Each collector gets its own room-tag listener and its own counter, so the second
            // value of the first pair a collector sees is 1.
            L.i(TAG, "roomTagChangesFlow onComplete.")
        }

    /**
     * Room list refresh trigger
     */
    private val _roomListRefreshTrigger = MutableSharedFlow<Long>(
        extraBufferCapacity = Int.SIZE_BITS / Long.SIZE_BITS
    )
    /**
     * extraBufferCapacity is Int.SIZE_BITS / Long.SIZE_BITS = 32 / 64 = 0 in integer division, and
     * replay defaults to 0, so the flow keeps no buffer: emit waits until every current subscriber
     * has taken the value, and a value emitted while nobody subscribes is dropped.
     */
    val roomListRefreshTrigger = _roomListRefreshTrigger.asSharedFlow()

    /**
     * Every service below is resolved on first access and the result, null included, is kept by
     * lazy for the life of the object, so a service that becomes available only after that first
     * access is not picked up.
     */
    private val sceneBizService: IThingSceneBusinessService? by lazy {
        MicroContext.findServiceByInterface(IThingSceneBusinessService::class.java.name)
    }
    private val homePlugin: IThingHomePlugin? by lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }
    private val userPlugin: IThingUserPlugin? by lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }
    private val userAggregationPlugin: IThingUserAggregationPlugin? by lazy {
        PluginManager.service(IThingUserAggregationPlugin::class.java)
    }
    /**
     * Public, and the source of the home proxy, role manager, home type and current room list used
     * by most methods here.
     */
    val toolBarFamilyService: AbsFamilyService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)
    }
    private val familyBusinessService: AbsFamilyBusinessService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyBusinessService::class.java.name)
    }
    private val familyListService: AbsFamilyListService? by lazy {
        MicroContext.findServiceByInterface(AbsFamilyListService::class.java.name)
    }
    private val relationService: AbsRelationService? by lazy {
        MicroContext.findServiceByInterface(AbsRelationService::class.java.name)
    }

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * When the scene business service reports itself initialised, the provider's current home id
     * wins unless it is null or 0; otherwise, or in those cases, relationService's gid is used,
     * and 0 if that is missing too. Example: provider returns 0 and relationService returns 42, so
     * the result is 42; with neither service present the result is 0.
     */
    fun getRelationId(): Long {
        return if (sceneBizService?.init?.get() == true) {
            SceneExtProviderManager.getInstance().getSceneFamilyProvider()?.getCurrentHomeId()?.let {
                if (it == 0L) {
                    relationService?.getCurrentGid() ?: 0L
                } else {
                    it
                }
            } ?: relationService?.getCurrentGid() ?: 0L
        } else {
            relationService?.getCurrentGid() ?: 0L
        }
    }

    @Deprecated("Don't call this method manually(from odm520).",
        ReplaceWith("awaitClose closure"))
    /**
     * The body does nothing; the observer is removed by the awaitClose block in
     * registerRelationShift when its collector stops.
     */
    fun unregisterRelationShift() {
        // Deprecate, using NoOp
    }

    /**
     * A gid of 0 is treated as no current home, so null is returned without creating a home
     * instance.
     */
    fun getHomeBean(): HomeBean? {
        return if (getRelationId() == 0L) {
            null
        } else {
            homePlugin?.newHomeInstance(getRelationId())?.homeBean
        }
    }

    /**
     * Returns 0.0 both when there is no current home and when any lookup along the chain is null;
     * getHomeLon below follows the same rule.
     */
    fun getHomeLat(): Double {
        return if (getRelationId() == 0L) {
            0.0
        } else {
            toolBarFamilyService?.getHomeProxy()?.getHomeBean(getRelationId())?.getLat()
                ?: 0.0
        }
    }

    fun getHomeLon(): Double {
        return if (getRelationId() == 0L) {
            0.0
        } else {
            toolBarFamilyService?.getHomeProxy()?.getHomeBean(getRelationId())?.getLon()
                ?: 0.0
        }
    }

    /**
     * Null when the gid is 0 or any lookup is missing, unlike getRelationName, which asks
     * relationService directly.
     */
    fun getHomeName(): String? {
        return if (getRelationId() == 0L) {
            null
        } else {
            toolBarFamilyService?.getHomeProxy()?.getHomeBean(getRelationId())?.getName()
        }
    }

    fun getRelationName(): String? {
        return relationService?.getCurrentName()
    }

    /**
     * True only when the service reports a type whose toInt() is 2; a missing service or a null
     * type gives false. isFamilySpaceType below does the same check against 1.
     */
    private fun isFamilySMBType(gid: Long): Boolean {
        return toolBarFamilyService?.getCurrentHomeType(gid)?.let {
            it.toInt() == 2
        } ?: false
    }

    private fun isFamilySpaceType(gid: Long): Boolean {
        return toolBarFamilyService?.getCurrentHomeType(gid)?.let {
            it.toInt() == 1
        } ?: false
    }

    /**
     * Computed on every read, and the log line calls getRelationId a second time.
     */
    val isCurFamilySMBType: Boolean
        get() = isFamilySMBType(getRelationId()).also {
            L.i(TAG, "is cur family SMBType{${getRelationId()}}? $it")
        }

    val isCurFamilySpaceType: Boolean
        get() = isFamilySpaceType(getRelationId()).also {
            L.i(TAG, "is cur family SpaceType{${getRelationId()}}? $it")
        }

    /**
     * @param callback 是否有权限操作的回调
     */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        // When the family service or its role manager is missing, nothing is checked and callback
        // is never invoked.
        toolBarFamilyService?.getRoleManager()
            ?.adminWithRestrictionCheck(context, callback)
    }

    /**
     * @return true 管理员返回true, 否则false
     */
    fun isAdmin(): Boolean {
        // False for a gid of 0 before the home proxy is consulted, and false when the service, the
        // proxy or the admin answer is missing.
        return getRelationId() != 0L && toolBarFamilyService?.getHomeProxy()
            ?.isHomeAdmin(getRelationId()) ?: false
    }

    /**
     * 是否自定义角色
     */
    fun isCustomRole(): Boolean {
        // True only when the home proxy reports a role equal to -1; this is checked even when the
        // gid is 0, and a missing service gives false.
        return toolBarFamilyService?.run {
            getHomeProxy()?.getHomeRole(getRelationId()) == -1
        } ?: false
    }

    suspend fun getDeviceHelpUrl(): String {
        // Empty string when the config or its device-help field is null; an error raised while
        // fetching the config propagates to the caller.
        return getUserCommonConfigBean()?.thing_scene_device_help ?: ""
    }

    suspend fun getUserCommonConfigBean(): CommonConfigBean? {
        // A non-null cached config is returned at once, without calling the user service again.
        commonConfigBean?.run { return this }
        // Turns the callback-based getCommonServices call into a suspending one; each path below
        // resumes the continuation exactly once.
        return suspendCoroutine {
            val callback = object : ICommonConfigCallback {
                override fun onSuccess(commonConfigBean: CommonConfigBean?) {
                    // The value is stored before resuming; a null success result is stored as
                    // null, so the next call fetches again.
                    this@RelationUtil.commonConfigBean = commonConfigBean
                    it.resume(commonConfigBean)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The error path goes through LoginCoreHelper.resumeWithError and leaves the
                    // cache unchanged.
                    LoginCoreHelper.resumeWithError(errorMessage, it)
                }

            }
            // Without a user instance the callback is never registered and the caller gets null
            // straight away.
            userPlugin?.getUserInstance()?.also { user -> user.getCommonServices(callback) }
                ?: it.resume(null)
        }
    }

    /**
     * 家庭是否处于管理权限受限状态
     */
    fun isAdminPermissionRestricted(): Boolean{
        // False when the gid is 0. Otherwise it is the negation of managmentStatus(), with a
        // missing service or home bean read as false. Example: gid 7 with no home bean gives
        // !false, which is true.
        return getRelationId().takeIf { it != 0L }?.let {
            !(toolBarFamilyService?.getHomeProxy()?.getHomeBean(it)?.managmentStatus() ?: false)
        } ?: false
    }

    /**
     * @return Pair<Long,String> 返回 first id，second familyName
     */
    fun registerRelationShift(): Flow<Pair<Long, String>> = callbackFlow {
        // Bridges relation-service callbacks into the flow's channel; only the shift and
        // name-change callbacks send values, while the available-relations callback posts to the
        // event bus instead.
        val callback = object : OnRelationChangeObserver {
            override fun onRelationShift(gid: Long, name: String) {
                val data = gid to name
                // Callbacks can arrive after the producer scope has been cancelled, so they return
                // early rather than send.
                if (!isActive) return
                try {
                    // trySend does not suspend, which suits a plain callback; it reports a full
                    // buffer or a closed channel through the ChannelResult.
                    val sendResult: ChannelResult<Unit> = trySend(data)
                    if (sendResult.isClosed) {
                        // A closed channel is turned into an exception that the catch below only
                        // logs, so the callback never throws back into the relation service.
                        throw sendResult.exceptionOrNull() ?: ClosedSendChannelException(
                            "Relation Change Channel was closed normally"
                        )
                    }
                    // A failure that is not a close means the value was dropped, for example
                    // because the buffer was full; it is only logged.
                    if (sendResult.isFailure) {
                        L.i(TAG, "gid: $gid not delivered to the consumer!")
                    } else {
                        L.d(TAG, "gid: $gid delivered to the consumer.")
                    }
                } catch (cause: Exception) {
                    L.e(
                        TAG,
                        "registerRelationShift, onRelationShift -> offer gid: $gid exception. e: ${cause.message}",
                        cause
                    )
                }
            }

            override fun onCurrentRelationNameChanged(name: String?) {
                // Pairs the new name with the gid looked up now, and maps a null name to an empty
                // string.
                val data = getRelationId() to name.orEmpty()
                if (!isActive) return
                try {
                    val sendResult: ChannelResult<Unit> = trySend(data)
                    if (sendResult.isClosed) {
                        throw sendResult.exceptionOrNull() ?: ClosedSendChannelException(
                            "Relation Change Channel was closed normally"
                        )
                    }
                    if (sendResult.isFailure) {
                        L.i(TAG, "RelationNameChanged, gid: ${data.first} not delivered to the" +
                                " consumer!")
                    } else {
                        L.d(TAG, "RelationNameChanged, gid: ${data.first} delivered to the " +
                                "consumer.")
                    }
                } catch (cause: Exception) {
                    L.e(
                        TAG,
                        "registerRelationShift, onCurrentRelationNameChanged -> offer gid: " +
                                "${data.first} exception. e: ${cause.message}",
                        cause
                    )
                }
            }

            override fun onCurrentRelationRemoved(
                gid: Long,
                name: String,
                byCurrentUser: Boolean,
            ) {
                //no-op
            }


            override fun onNotifyNoneRelation(whenRemoved: Boolean) {
                //no-op
            }

            override fun onNotifyAvailableRelationsChanged(
                relationList: List<RelationBean>?,
                current: RelationBean?,
            ) {
                // Three outcomes. A current relation that is the only one and whose home info is
                // incomplete posts (0, ""). Any other current relation posts its gid and name.
                // With no current relation, only the manage-only configuration with exactly one
                // relation posts that relation. Every other case posts nothing.
                if (current != null) {
                    // The completeness check uses getHomeBean(), that is, the home of
                    // getRelationId(), not the current bean passed in.
                    if (relationList != null && relationList.size == 1) {
                        // not home Info completed
                        if (!isHomeInfoCompleted(getHomeBean())) {
                            // empty family
                            ThingSmartSdk.getEventBus().post(ToolBarHeadModel(0L to ""))
                            return
                        }
                    }
                    // A null or empty name is posted as an empty string.
                    ThingSmartSdk.getEventBus().post(
                        ToolBarHeadModel(
                            (current.gid to
                                    if (!TextUtils.isEmpty(current.name)) {
                                        current.name
                                    } else {
                                        ""
                                    })
                        ))
                } else if (ConfigUtil.showFamilyManageOnly() && null != relationList && relationList.size == 1) {
                    // Index 0 is safe here because the size was just checked to be 1; this branch
                    // passes the relation's name through unchanged.
                    val relation = relationList[0]
                    ThingSmartSdk.getEventBus()
                        .post(ToolBarHeadModel(relation.gid to relation.name))
                }
            }
        }
        // When relationService is missing, nothing is registered, and the flow stays open without
        // emitting until it is cancelled.
        relationService?.registerRelationShiftObserver(callback)
        L.i(TAG, "registerRelationShiftObserver to monitor RelationShift.")
        // awaitClose suspends to keep the producer alive; its block runs when the collector
        // cancels and removes the same callback instance that was registered above.
        awaitClose {
            L.e(TAG, "monitor RelationShift callbackFlow close. unregisterRelationShiftObserver")
            relationService?.unregisterRelationShiftObserver(callback)
        }
    }

    /**
     * 判断家庭信息是否完善
     * @param homeBean HomeBean
     */
    fun isHomeInfoCompleted(homeBean: HomeBean?): Boolean {
        //no bean
        if (null == homeBean) {
            // A missing home bean counts as incomplete.
            return false
        }

        // When the family business service supplies a default-family logic object, its verdict
        // alone decides the result; obtainDefaultFamilyLogic is called a second time to use it.
        if (familyBusinessService != null &&
            familyBusinessService!!.obtainDefaultFamilyLogic(MicroContext.getApplication()) != null
        ) {
            return familyBusinessService!!.obtainDefaultFamilyLogic(MicroContext.getApplication())
                ?.isHomeInfoCompleted(homeBean) == true
        }
        //名称等于默认名称 表明空家庭
        if (MicroContext.getApplication()
                .getResources().getString(R.string.thing_home_default_home_name) == homeBean.name
        ) {
            // check room list
            if (homeBean.rooms.isNullOrEmpty()) {
                // Only a home that still has the default name and has no rooms counts as
                // incomplete. Example: default name with one room gives true, and another name
                // with no rooms also gives true.
                return false
            }
        }
        // Fallback result once the checks above have not ruled the home incomplete.
        return true
    }

    /**
     * 获取当前家庭下所有房间以及所有设备列表
     * 设备按时间倒序排列
     *
     * @param deviceChooseType 标识该设备应用到的场景（条件，动作）
     */
    fun getHomeDeviceRooms(deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {
        // One entry per room of the current home, with devices newest first by time. A null device
        // list gives an empty list, and a null room list gives an empty map. If two rooms produce
        // equal RoomData keys, associate keeps the later one.
        return toolBarFamilyService?.getCurrentHomeRoomList()
            ?.associate { roomBean ->
                RoomData(
                    roomBean.roomId,
                    roomBean.name
                ) to roomBean.deviceList?.sortedByDescending { it.time }
                    ?.map {
                        DeviceChooseItem(
                            deviceType = deviceChooseType,
                            deviceName = it.name,
                            deviceId = it.devId,
                            iconUrl = it.iconUrl,
                            type = DeviceType.COMMON_DEVICE
                        )
                    }.orEmpty()
            }.orEmpty()
    }

    /**
     * 获取当前家庭下所有房间以及所有设备列表（设备可以同房间、群组混排）
     * 设备、群组分别按时间倒序排列
     */
    fun getHomeDeviceGroupRooms(): Map<RoomData, List<DeviceChooseItem>> {
        // All entries use the action choose type. Devices come first, then groups, and each part
        // is sorted on its own by time, so the combined list is not in one time order.
        return toolBarFamilyService?.getCurrentHomeRoomList()
            ?.associate { roomBean ->
                RoomData(
                    roomBean.roomId,
                    roomBean.name
                ) to mutableListOf<DeviceChooseItem>().apply {
                    // A null device list adds nothing; groups are still added after it.
                    roomBean.deviceList?.sortedByDescending { it.time }?.map {
                        DeviceChooseItem(
                            deviceType = DeviceChooseType.DEVICE_CHOOSE_ACTION,
                            deviceName = it.name,
                            deviceId = it.devId,
                            iconUrl = it.iconUrl,
                            type = DeviceType.COMMON_DEVICE
                        )
                    }.also { addAll(it.orEmpty()) }

                    // The group's numeric id is turned into a string, so group items share the
                    // deviceId field with devices.
                    roomBean.groupList?.sortedByDescending { it.time }?.map {
                        DeviceChooseItem(
                            deviceType = DeviceChooseType.DEVICE_CHOOSE_ACTION,
                            deviceName = it.name,
                            deviceId = it.id.toString(),
                            iconUrl = it.iconUrl,
                            type = DeviceType.GROUP_DEVICE
                        )
                    }.also { addAll(it.orEmpty()) }
                }
            }.orEmpty()
    }

    /**
     * 获取当前家庭下所有房间以及所有设备大类列表
     */
    fun getHomeRoomsDeviceCategory(categories: List<CategoryChooseItem>) =
        toolBarFamilyService?.getCurrentHomeRoomList()
            ?.associate { roomBean ->
                RoomData(
                    roomBean.roomId,
                    roomBean.name
                ) to MutableStateFlow(categories.map { it.copy() })
            }
            ?: mutableMapOf<RoomData, MutableStateFlow<List<CategoryChooseItem>>>()
                .also { L.e("EditScene", "room2DeviceCategoryListMap is emptyMap!") }

    /**
     * 获取用户手机号
     */
    fun getUserMobile(): String? {
        // The phone number comes from the user aggregation plugin, while the other user getters
        // here read userPlugin.
        return userAggregationPlugin?.userCoreManager?.user?.mobile
    }

    fun getUser(): User? {
        return userPlugin?.getUserInstance()?.user
    }

    fun getUserHeadPic(): String? {
        return userPlugin?.getUserInstance()?.user?.headPic
    }

    /**
     * 获取用户手机的国标码
     */
    fun getUserCountryCode(): String {
        // An empty string when the plugin, the user instance, the user or the phone code is
        // missing.
        return userPlugin?.getUserInstance()?.user?.phoneCode ?: ""
    }
    /**
     * 用户是否已经登录
     */
    fun isLogin(): Boolean {
        // Stays false when the aggregation plugin or its core manager is missing, and the value is
        // logged before it is returned.
        var bool = false
        userAggregationPlugin?.userCoreManager?.let {
            bool = it.isLogin()
        }
        BleManagerCallbackHelper.logBoolean("isLogin: ", TAG, bool)
        return bool
    }

    fun showFamilyList(context: Activity, anchorView: View) {
        // Does nothing when the family list service is missing.
        familyListService?.show(
            context,
            anchorView
        )
    }

    fun queryRoomNameByRoomId(rId: Long): String {
        // Looks the room up by id in the home plugin's data instance, with an empty string when
        // the room or any step before it is missing.
        return homePlugin?.getDataInstance()?.getRoomBean(rId)?.name ?: ""
    }

    fun queryRoomNameByGroup(groupId: Long): List<String> {
        val list = mutableListOf<String>()
        // An unknown group gives an empty list; otherwise every room the group is in contributes
        // its name, in the order the home instance returns them.
        val groupBean = DeviceUtil.getGroupDevice(groupId) ?: return list
        val roomBeans = homePlugin?.newHomeInstance(getRelationId())
            ?.queryRoomInfoByGroup(listOf(groupBean))
        roomBeans?.forEach { list.add(it.name) }
        return list
    }

    fun queryRoomNameByDevice(deviceId: String): List<String> {
        val list = mutableListOf<String>()
        // Same as the group version, for one device; a device can sit in more than one room, so
        // several names can come back.
        val deviceBean = DeviceUtil.getDevice(deviceId) ?: return list
        val roomBeans = homePlugin?.newHomeInstance(getRelationId())
            ?.queryRoomInfoByDevice(listOf(deviceBean))
        roomBeans?.forEach { list.add(it.name) }
        return list
    }

    /**
     * 根据设备列表 获取设备所属的房间列表，一个设备可以存在多个房间内
     *
     * @param deviceList 设备列表
     */
    fun queryRoomsByDevices(deviceList: List<DeviceBean>): List<RoomBean> {
        // Queries the current home for all given devices at once; an empty list when the plugin or
        // home instance is missing.
        return homePlugin?.newHomeInstance(getRelationId())
            ?.queryRoomInfoByDevice(deviceList)
            ?: emptyList()
    }

    /**
     * 根据群组id 获取群组所属的房间列表
     *
     * @param groupId 群组id
     */
    fun queryRoomsByGroup(groupId: Long): List<RoomBean> {
        // An empty list both for an unknown group and when the home lookup returns null.
        return DeviceUtil.getGroupDevice(groupId)?.let {
            homePlugin?.newHomeInstance(getRelationId())
                ?.queryRoomInfoByGroup(listOf(it))
        } ?: emptyList()
    }

    /**
     * 根据房间id获取对应的RoomTag 和 RoomBean
     */
    fun getRoomTagAndRoomByRoomId(roomId: Long, roomTags: List<RoomTag>?): Pair<RoomTag?, RoomBean?> {
        // The room is searched in the current home's room list, while the tag is looked up only
        // when roomTags is non-null; either half of the pair can be null.
        val roomBean = toolBarFamilyService?.getCurrentHomeRoomList()?.find { roomId == it.roomId }
        val roomTag = roomTags?.let {
            getRoomTagByRoomId(roomId, roomTags)
        }
        return roomTag to roomBean
    }

    /**
     * 通过房间id 在 roomTags 中找到对应的 房间标签
     */
    fun getRoomTagByRoomId(roomId: Long, roomTags: List<RoomTag>): RoomTag? {
        // Returns the first tag in list order whose rooms include roomId, so a room listed under
        // several tags resolves to the earliest one.
        return roomTags.find { roomTag ->
            roomTag.rooms.map { it.roomId }.contains(roomId)
        }
    }

    /**
     * 注册一个 roomTags 的监听
     * 第一个元素为 gid 第二个元素为 inc
     */
    private fun registerLocalRoomTagChange(): Flow<Pair<Long, Long>> = callbackFlow {
        // Sends only for add, sort, rename and removal events that carry a family id; the other
        // callbacks just log.
        val roomTagObserver = object : RoomTagChangeListener {
            // incrementAndGet() atomically increases by one the current value.
            // (Returns the updated value)
            private val inc: AtomicLong = AtomicLong(0L)

            // Shared send path for the notifying callbacks; op only labels log lines.
            private fun notify(relationId: Long, op: String) {
                L.d(TAG, "notify, relationId: $relationId, op: $op")
                if (!isActive) return
                try {
                    // The counter is bumped on every attempt, even one that is not delivered.
                    // Example: two sort updates for gid 5 send (5, 1) and (5, 2), so repeated
                    // changes for the same gid still differ in value.
                    val data = relationId to inc.incrementAndGet()
                    val sendResult: ChannelResult<Unit> = trySend(data)
                    if (sendResult.isClosed) {
                        // As in registerRelationShift, a closed channel becomes an exception that
                        // the catch below logs and swallows.
                        throw sendResult.exceptionOrNull()
                            ?: ClosedSendChannelException("Local Room Change Channel was " +
                                    "closed normally")
                    }
                    if (sendResult.isFailure) {
                        L.e(TAG, "$op, {gid: $relationId inc: ${inc.get()}} not delivered to the " +
                                "consumer!")
                    } else {
                        L.d(TAG, "$op, {gid: $relationId inc: ${inc.get()}} delivered to the consumer.")
                    }
                } catch (cause: Exception) {
                    L.e(
                        TAG, "registerLocalRoomTagChange, notify when $op -> offer gid: " +
                                "$relationId inc: ${inc.get()} exception. e: ${cause.message}"
                        , cause
                    )
                }
            }

            // Plain room add, delete and rename events are only logged and produce no emission.
            override fun onRoomAdded(familyId: Long, roomName: String) {
                L.d(TAG, "onRoomAdded, familyId: $familyId, roomName: $roomName")
            }

            // A room added together with a tag does emit.
            override fun onRoomAddWithTag(familyId: Long) = notify(familyId, "onRoomAddWithTag")

            override fun onRoomDeleted(familyId: Long, roomId: Long) {
                L.d(TAG, "onRoomDeleted, familyId: $familyId, roomId: $roomId")
            }

            override fun onRoomNameUpdated(familyId: Long, roomId: Long, name: String) {
                LogUtils.appendAndLog(
                    StringBuilder("onRoomNameUpdated, familyId: $familyId, roomId: $roomId, name: "),
                    name,
                    TAG
                )
            }

            override fun onRoomTagAdded(familyId: Long, tagName: String) =
                notify(familyId, "onRoomTagAdded")

            // These tag-only overloads only log; the overloads taking a family id further down
            // emit.
            override fun onRoomTagNameUpdated(tagId: Long) {
                BleManagerCallbackHelper.logLong(tagId, "onRoomTagNameUpdated, tagId: ", TAG)
            }

            override fun onRoomTagRemoved(tagId: Long) {
                BleManagerCallbackHelper.logLong(tagId, "onRoomTagRemoved, tagId: ", TAG)
            }

            override fun onRoomTagSortListUpdated(familyId: Long) =
                notify(familyId, "onRoomTagSortListUpdated")

            override fun onRoomTagNameUpdated(familyId: Long, tagId: Long) =
                notify(familyId, "onRoomTagNameUpdated")

            override fun onRoomTagRemoved(familyId: Long, tagId: Long) =
                notify(familyId, "onRoomTagRemoved")
        }.also {
            // The listener is registered as soon as collection starts, so changes that happen
            // before a collector starts are not seen.
            FamilyManagerCoreKit.registerRoomTagChangeListener(it)
            L.i(TAG, "registerRoomTagChangeListener to monitor roomTagChange.")
        }
        awaitClose {
            L.e(TAG, "monitor roomTagChange callbackFlow close." +
                    " unRegisterRoomTagChangeListener")
            // Removes the same instance that was registered, when the collector cancels.
            FamilyManagerCoreKit.unRegisterRoomTagChangeListener(roomTagObserver)
        }
    }

    /**
     * 刷新房间
     */
    suspend fun refreshRoomList(relationId: Long) {
        // Suspends until every current subscriber of roomListRefreshTrigger has received the id;
        // with no subscribers it returns at once and the id is lost.
        _roomListRefreshTrigger.emit(relationId)
    }

}

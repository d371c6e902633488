/*
 * Lets the user choose which devices belong to a device group. One list shows the devices already
 * added and the other shows candidates, and tapping an item moves it between them. A presenter
 * picked from the launch target fills both lists through updateAddDeviceList and receives
 * doConfirm when save is tapped. foundBeanList holds the candidate pool, and a room filter popup
 * built from the home's rooms narrows the candidate adapter to devices in the chosen rooms. For
 * mesh group targets the candidates are also limited to devices of the same cube kind as the
 * group.
 */
package com.calverex.smart.group.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.bean.DeviceDetailEventModel
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.group.R
import com.calverex.smart.group.action.RouterUtils
import com.calverex.smart.group.adapter.AddedDeviceAdapter
import com.calverex.smart.group.adapter.NotAddedDeviceAdapter
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.databinding.ActivityStandardSigMeshBinding
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.mvp.presenter.PresenterFactory
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.utils.NoShakeBtnUtil
import com.calverex.smart.group.utils.ext.isSupportConnectCloud
import com.calverex.smart.group.view.IRoomSelectedListener
import com.calverex.smart.group.view.SkuPopWindow
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

open class GroupListActivity : BaseActivity(), IGroupListView {
    companion object {
        /**
         * Intent extra keys. The group id is read from GROUP_ID first, and from EXTRA_GROUP_ID
         * only when the first is missing or zero.
         */
        const val EXTRA_MESH_ID: String = "meshId"
        private const val TAG = "GroupDeviceListActivity"
        const val GROUP_ID: String = "extra_group_id"
        const val EXTRA_GROUP_ID: String = "groupId"
        const val EXTRA_PRODUCT_ID: String = "extra_product_id"
        const val EXTRA_TARGET: String = "target"
        const val EXTRA_DEV_ID: String = "devId"

        const val EXTRA_SUPPORT_LOW_POWER: String = "isSupportLowPower"
        /**
         * Preference keys: the cached guide URL and the language it was fetched for.
         */
        const val GROUP_GUIDE_URL = "group_guide_url"
        const val LANG = "lang"

        /**
         * When the relation service is found, sets the group relation id to the current home id
         * before starting. The bundle is added after the target extra, so a "target" key inside
         * the bundle overrides the target argument.
         */
        @JvmStatic
        fun launcher(context: Context, target: String, bundle: Bundle, requestCode: Int) {
            val relationService: IRelationService? =
                MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            if (relationService != null) {
                ThingGroupCoreKit.setRelationId(relationService.getCurrentGid())
            }
            val intent = Intent(context, GroupListActivity::class.java)
            intent.putExtra(EXTRA_TARGET, target)
            intent.putExtras(bundle)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            val isFromActivity = context is Activity
            if (!isFromActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A result is requested only from an activity with a positive request code. With a
            // code of 0 or less, the screen starts without returning a result.
            if (isFromActivity && requestCode > 0) {
                val activity: Activity = context as Activity
                activity.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun onCancelClick(activity: GroupListActivity, view: View) {
            activity.finishActivity()
        }

        /**
         * Does nothing if the presenter has not been created yet.
         */
        @JvmStatic
        fun onSaveClick(activity: GroupListActivity, view: View) {
            val mGroupDeviceListPresenter = activity.mGroupDeviceListPresenter
            mGroupDeviceListPresenter?.doConfirm()
        }

        /**
         * Builds the filter popup on the first click and reuses it afterwards. Later clicks pass
         * the current room tree, so rooms loaded since the first click appear. The listener
         * restyles the tip, syncs the check marks and refilters the candidates.
         */
        @JvmStatic
        fun onSelectTipClick(activity: GroupListActivity, view: View) {
            var skuPopWindow = activity.skuPopWindow
            if (skuPopWindow == null) {
                skuPopWindow = SkuPopWindow(
                    activity,
                    activity.mLevelOrRoomBeans,
                    object : IRoomSelectedListener {
                        override fun selectedRooms(selectedRooms: HashSet<Long>) {
                            // An empty selection means no filter: neutral text and grey colour.
                            // Any selection switches to the "already filtered" text and the theme
                            // colour.
                            if (selectedRooms.isEmpty()) {
                                activity.binding.tvSelectTip.setText(
                                    activity.getString(R.string.group_filter_empty)
                                )
                                activity.binding.tvSelectTip.setTextColor(
                                    activity.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)
                                )
                                activity.binding.ivArrow.setColorFilter(
                                    activity.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)
                                )
                            } else {
                                activity.binding.tvSelectTip.setText(
                                    activity.getString(R.string.group_filter_already)
                                )
                                activity.binding.tvSelectTip.setTextColor(
                                    activity.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1)
                                )
                                activity.binding.ivArrow.setColorFilter(
                                    activity.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1)
                                )
                            }
                            // Rewrites every room entry's check flag from the selection, so the
                            // popup reopens in the same state. Beans with no room entries are
                            // skipped.
                            val iterator: Iterator<LevelOrRoomBean?> =
                                activity.mLevelOrRoomBeans.iterator()
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break
                                }
                                val levelOrRoomBean: LevelOrRoomBean? = iterator.next()
                                val beans: MutableCollection<RoomEntry?>? =
                                    levelOrRoomBean?.getRoomBeans()
                                if (beans != null && !beans.isEmpty()) {
                                    val roomBeans: Iterable<RoomEntry?>? =
                                        levelOrRoomBean?.getRoomBeans()
                                    val iterator = roomBeans!!.iterator()
                                    while (iterator.hasNext()) {
                                        val roomEntry: RoomEntry = iterator.next()!!
                                        roomEntry.setCheck(
                                            selectedRooms.contains(roomEntry.getRoomId())
                                        )
                                    }
                                }
                            }
                            // Keeps the candidates whose room id is selected, with -1 matching
                            // devices for which getRoomName returns null. Example: the selection
                            // {-1, 12} keeps a device in room 12 and a roomless one, and drops a
                            // device in room 7. If service is null every lookup is null, so only
                            // -1 matches.
                            val selectedBeans: MutableList<GroupDeviceDetailBean>
                            if (selectedRooms.isNotEmpty()) {
                                selectedBeans = ArrayList()
                                val iterator: Iterator<GroupDeviceDetailBean> =
                                    activity.foundBeanList.iterator()
                                while (iterator.hasNext()) {
                                    val deviceDetailBean: GroupDeviceDetailBean = iterator.next()
                                    val roomName = activity.service?.getRoomName(
                                        false,
                                        -1L,
                                        deviceDetailBean.deviceBean.devId
                                    )
                                    // -1 stands for devices that are not in any room
                                    if ((roomName == null && selectedRooms.contains(-1L)) || (roomName != null && selectedRooms.contains(
                                            roomName.getRoomId()
                                        ))
                                    ) {
                                        selectedBeans.add(deviceDetailBean)
                                    }
                                }
                            } else {
                                // With nothing selected, the adapter gets foundBeanList itself,
                                // not a copy.
                                selectedBeans = activity.foundBeanList
                            }
                            // The filtered list replaces the candidate adapter's data, so the
                            // empty tip is rechecked.
                            activity.selectedBeanList = selectedBeans
                            activity.mNotAddAdapter.setDataList(activity.selectedBeanList)
                            activity.isShowEmptyTip()
                        }
                    })
                activity.skuPopWindow = skuPopWindow
                skuPopWindow.show()
            } else {
                skuPopWindow.show(activity.mLevelOrRoomBeans)
            }
        }

        /**
         * Opens the group introduction page; the clicked view is not used.
         */
        private fun initTipsClick(view: View) {
            RouterUtils.gotoGroupIntroductionPage()
        }
    }

    /**
     * Both adapters start empty and are filled by updateAddDeviceList. The candidate adapter is
     * public because the filter listener in the companion sets its data.
     */
    private val mAddedAdapter by lazy {
        AddedDeviceAdapter(this, arrayListOf())
    }

    val mNotAddAdapter by lazy {
        NotAddedDeviceAdapter(this, arrayListOf())
    }

    /**
     * Stays true until fusionInit or updateAddDeviceList works out the group's kind. It is read
     * only when needFusionFeat holds.
     */
    private var isCubeDev = true
    private val cubeHttpBridge: IThingCubeHttpBridge? by lazy {
        GroupListCubeHttpBridge
    }

    /**
     * foundBeanList is the full candidate pool that the filter narrows, kept in step with taps.
     * selectedBeanList is the last filter result.
     */
    private var addBeanList = listOf<GroupDeviceDetailBean>()
    var foundBeanList = arrayListOf<GroupDeviceDetailBean>()
    var selectedBeanList = listOf<GroupDeviceDetailBean>()
    var mGroupDeviceListPresenter: IGroupListPresenter? = null

    /**
     * Set in onCreate: true when either group id extra is positive.
     */
    private var isEditGroup = false

    /**
     * Kept so onDestroy can release the manager used by getConfig.
     */
    private var configBusiness: IDeviceCommonManager? = null

    /**
     * Resolved once when the activity is constructed and may be null. If it is null, the room
     * filter treats every device as roomless.
     */
    var service: AbsDevBaseInfoService? = MicroServiceManager.getInstance().findServiceByInterface(
        AbsDevBaseInfoService::class.java.name
    )

    private var skuPopWindow: SkuPopWindow? = null

    /**
     * Resource flag that chooses how initSelectView lays out the room tree.
     */
    val isOpenDiyHome = MicroContext.getApplication().resources
        .getBoolean(R.bool.open_diyHome)

    /**
     * Room tree for the filter popup. LEVEL beans are group headers, and the other beans hold the
     * selectable RoomEntry items.
     */
    var mLevelOrRoomBeans = arrayListOf<LevelOrRoomBean>()

    lateinit var binding: ActivityStandardSigMeshBinding

    /**
     * New entries start unchecked; the popup listener later sets the checks from the selection.
     */
    private fun assembleRoomAndAddToList(roomBean: RoomBean, levelOrRoomBean: LevelOrRoomBean) {
        val roomEntry = RoomEntry()
        roomEntry.setCheck(false)
        roomEntry.setRoomId(roomBean.getRoomId())
        roomEntry.setName(roomBean.getRoomName())
        levelOrRoomBean.getRoomBeans().add(roomEntry)
    }

    /**
     * Works out isCubeDev before any device list arrives. When editing it checks the group id,
     * otherwise the devId extra. With no usable id, the default true remains.
     */
    private fun fusionInit() {
        if (needFusionFeat()) {
            if (isEditGroup) {
                var groupId = intent.getLongExtra(GROUP_ID, 0L)
                if (groupId == 0L) {
                    groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0L)
                }
                if (groupId != 0L) {
                    isCubeDev = getIsCubeDev(groupId.toString())
                    return
                }
            } else {
                intent.extras?.getString("devId")?.let { devId ->
                    isCubeDev = getIsCubeDev(devId)
                }
            }
        }
    }

    /**
     * Fetches the config map and caches group_guide_url. A failure only logs and leaves the stored
     * value unchanged.
     */
    private fun getConfig() {
        configBusiness = DeviceBusinessDataManager.getInstance()
            .commonManager
        configBusiness?.getConfig(object : IThingDataCallback<Map<String, Any>> {
            override fun onSuccess(result: Map<String, Any>) {
                L.d(TAG, "getConfig success")
                val map = result as? Map<String, Any> ?: return
                // A missing key stores an empty URL, so initUrl fetches it again next time.
                val group_guide_url = map["group_guide_url"]?.toString().orEmpty()
                ThingSecurityPreferenceGlobalUtil.set(GROUP_GUIDE_URL, group_guide_url)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "getConfig fail")
            }
        })
    }

    /**
     * Holds only the -1 entry, which the filter matches to devices without a room. It is used
     * alone when loading rooms fails or returns nothing.
     */
    private fun getEmptyRoomBean(): LevelOrRoomBean {
        val levelOrRoomBean = LevelOrRoomBean()
        levelOrRoomBean.setType(LevelOrRoomBean.ROOM)
        levelOrRoomBean.getRoomBeans().add(getEmptyRoomEntry())
        return levelOrRoomBean
    }

    private fun getEmptyRoomEntry(): RoomEntry {
        val roomEntry = RoomEntry()
        roomEntry.setCheck(false)
        roomEntry.setRoomId(-1L)
        roomEntry.setName(getString(R.string.group_filter_room_default))
        return roomEntry
    }

    /**
     * Returns false when the bridge or its hybrid utils are missing, so every device then counts
     * as non-cube.
     */
    private fun getIsCubeDev(devId: String): Boolean {
        var isCubeDev = false
        cubeHttpBridge?.thingCubeHybridUtils()?.let { thingCubeHybridUtils ->
            isCubeDev = thingCubeHybridUtils.isCubeDevId(devId)
        }
        return isCubeDev
    }

    /**
     * Cancel and save are routed through GroupListClickHandler with codes 0 and 1. The filter tip
     * gets code 2 later, in initPopWindow.
     */
    private fun initPageToolbar() {
        super.initToolbar()
        CommonUtil.initSystemBarColor(this, 0)
        binding.tvCancel.setOnClickListener(GroupListClickHandler(this, 0))
        binding.tvSave.setOnClickListener(GroupListClickHandler(this, 1))
    }

    /**
     * Called only from the room loading callbacks. Until rooms load the filter tip does nothing,
     * and it never responds when no relation service is found.
     */
    private fun initPopWindow() {
        binding.tvSelectTip.setOnClickListener(GroupListClickHandler(this, 2))
    }

    /**
     * Both lists follow the same tap rules. An offline device opens the mesh help dialog and stays
     * put. A fast second tap on the same item, keyed by its hashCode, is ignored.
     */
    private fun initRecyclerView() {
        binding.rvAddedView.layoutManager = LinearLayoutManager(this)
        binding.rvAddedView.adapter = mAddedAdapter
        mAddedAdapter.setOnItemClickListener { item ->
            if (!item.isOnline) {
                DialogUtils.showMeshHelpPageDialog(this@GroupListActivity)
                return@setOnItemClickListener
            }
            if (!NoShakeBtnUtil.isFastDoubleClick(item.hashCode())) {
                mAddedAdapter.removeData(item)
                item.setChecked(!item.isChecked)
                mNotAddAdapter.addData(item)
                // Moving a device out of the group returns it to the candidate pool, so later room
                // filters see it.
                foundBeanList.add(item)
                updateRightButton()

                // Hides the error line once no device left in the added list is flagged
                // isConnectCloud.
                var hasUnSupportBean = false
                for (dataBean in mAddedAdapter.getData()) {
                    if (dataBean.isConnectCloud) {
                        hasUnSupportBean = true
                    }
                }
                if (!hasUnSupportBean) {
                    binding.tvErrorInfo.visibility = View.GONE
                }
            }
        }
        // Both adapters report list changes, so the empty tip follows removals and insertions.
        mAddedAdapter.setOnListUpdateListener {
            isShowEmptyTip()
        }
        binding.rvNotAddView.layoutManager = LinearLayoutManager(this)
        binding.rvNotAddView.adapter = mNotAddAdapter
        mNotAddAdapter.setOnItemClickListener { item ->
            if (!item.isOnline) {
                DialogUtils.showMeshHelpPageDialog(this@GroupListActivity)
                return@setOnItemClickListener
            }
            if (!NoShakeBtnUtil.isFastDoubleClick(item.hashCode())) {
                mNotAddAdapter.removeData(item)
                // Adding a device to the group removes it from the candidate pool. If the device
                // is flagged, the error line appears.
                foundBeanList.remove(item)
                item.setChecked(!item.isChecked)
                mAddedAdapter.addData(item)
                updateRightButton()
                if (item.isConnectCloud) {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                }
            }
        }
        mNotAddAdapter.setOnListUpdateListener {
            isShowEmptyTip()
        }
    }

    /**
     * Loads the home's rooms and builds mLevelOrRoomBeans. It runs once from onCreate and appends
     * without clearing.
     */
    private fun initSelectView() {
        val relationService: IRelationService? =
            MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
        if (relationService != null) {
            ThingGroupCoreKit.setRelationId(relationService.getCurrentGid())
            FamilyManagerCoreKit.getRoomTagUseCase()
                .getAllRoomLists(relationService.getCurrentGid(),
                    object : IResponse<ArrayList<RoomGroupBean>> {
                        override fun onSuccess(roomGroupBeans: ArrayList<RoomGroupBean>) {
                            if (roomGroupBeans.isNotEmpty()) {
                                // With isOpenDiyHome, the -1 bean comes first. Named groups follow
                                // as a header plus a room bean, in the order received. Rooms from
                                // group id 0 are gathered into one bean appended last under the
                                // default header. Example: groups [0:{Hall}, 5:"Floor
                                // 1":{Kitchen}] give [-1 bean, "Floor 1", {Kitchen}, default
                                // header, {Hall}].
                                if (isOpenDiyHome) {
                                    mLevelOrRoomBeans.add(getEmptyRoomBean())
                                    // A lone group with id 0 yields the -1 bean followed by one
                                    // bean holding all of that group's rooms.
                                    if (roomGroupBeans.size == 1 && roomGroupBeans[0].roomGroupId == 0L) {
                                        val levelOrRoomBean = LevelOrRoomBean()
                                        levelOrRoomBean.setType(LevelOrRoomBean.LEVEL)
                                        levelOrRoomBean.setName(getString(R.string.group_filter_room_group_default))

                                        val roomLevelOrRoomBean = LevelOrRoomBean()
                                        val roomBeans = roomGroupBeans[0].rooms
                                        if (roomBeans != null && !roomBeans.isEmpty()) {
                                            for (roomBean in roomGroupBeans[0].rooms) {
                                                assembleRoomAndAddToList(roomBean, roomLevelOrRoomBean)
                                            }
                                        }
                                        mLevelOrRoomBeans.add(roomLevelOrRoomBean)
                                    } else {
                                        val defaultRoomLevelOrRoomBean = LevelOrRoomBean()
                                        for (bean in roomGroupBeans) {
                                            val roomBeans = bean.rooms
                                            if (roomBeans != null && !roomBeans.isEmpty()) {
                                                // Groups whose room list is empty or null add
                                                // nothing, not even a header.
                                                if (bean.roomGroupId == 0L) {
                                                    for (roomBean in bean.rooms) {
                                                        assembleRoomAndAddToList(roomBean,
                                                            defaultRoomLevelOrRoomBean)
                                                    }
                                                } else {
                                                    val levelOrRoomBean = LevelOrRoomBean()
                                                    levelOrRoomBean.setType(LevelOrRoomBean.LEVEL)
                                                    levelOrRoomBean.setName(bean.roomGroupName)

                                                    val roomLevelOrRoomBean = LevelOrRoomBean()
                                                    roomLevelOrRoomBean.setType(LevelOrRoomBean.ROOM)
                                                    for (roomBean in bean.rooms) {
                                                        assembleRoomAndAddToList(roomBean, roomLevelOrRoomBean)
                                                    }
                                                    mLevelOrRoomBeans.add(levelOrRoomBean)
                                                    mLevelOrRoomBeans.add(roomLevelOrRoomBean)
                                                }
                                            }
                                        }
                                        if (defaultRoomLevelOrRoomBean.getRoomBeans() != null && !defaultRoomLevelOrRoomBean.getRoomBeans().isEmpty()) {
                                            val levelOrRoomBean = LevelOrRoomBean()
                                            levelOrRoomBean.setType(LevelOrRoomBean.LEVEL)
                                            levelOrRoomBean.setName(getString(R.string.group_filter_room_group_default))
                                            mLevelOrRoomBeans.add(levelOrRoomBean)
                                            mLevelOrRoomBeans.add(defaultRoomLevelOrRoomBean)
                                        }
                                    }
                                } else {
                                    // Without isOpenDiyHome, a tree is built only when the single
                                    // group has id 0. It is one ROOM bean with the -1 entry first,
                                    // then that group's rooms. Any other shape adds nothing here.
                                    if (roomGroupBeans.size == 1 && roomGroupBeans[0].roomGroupId == 0L) {
                                        val levelOrRoomBean = LevelOrRoomBean()
                                        levelOrRoomBean.setType(LevelOrRoomBean.ROOM)
                                        levelOrRoomBean.getRoomBeans().add(getEmptyRoomEntry())
                                        val roomBeans = roomGroupBeans[0].rooms
                                        if (roomBeans != null && !roomBeans.isEmpty()) {
                                            for (roomBean in roomGroupBeans[0].rooms) {
                                                assembleRoomAndAddToList(roomBean, levelOrRoomBean)
                                            }
                                        }
                                        mLevelOrRoomBeans.add(levelOrRoomBean)
                                    }
                                }
                            } else {
                                // No rooms, or a failed request, still give the -1 entry. Every
                                // callback path enables the filter tip.
                                mLevelOrRoomBeans.add(getEmptyRoomBean())
                            }
                            initPopWindow()
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            mLevelOrRoomBeans.add(getEmptyRoomBean())
                            initPopWindow()
                        }
                    })
        }
    }

    /**
     * Pull to refresh is disabled, so the spinner only shows loading through loadStart and
     * loadFinish.
     */
    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout
            .setColorSchemeResources(com.calverex.smart.theme.R.color.thing_theme_color_m1)
        binding.swipeRefreshLayout.isEnabled = false
    }

    private fun initTips() {
        val tvTipDrawable = resources.getDrawable(R.drawable.group_icon_tip)
        val drawable = DrawableUtils.tintDrawable(tvTipDrawable, ThingTheme.B1().n4)
        // Bounds must be set before setCompoundDrawables, which draws with the bounds the drawable
        // already has.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.tvTipDesc.setCompoundDrawables(drawable, null, null, null)
        binding.tvTipDesc.setOnClickListener { initTipsClick(it) }
        val target = intent.extras?.getString(EXTRA_TARGET)
        // Remote controller targets get the zigbee pairing tip; every other target gets the group
        // control tip.
        binding.tvTipDesc.text = getString(
            if (isRemoteController(target)
            ) R.string.thing_zigbee_pair_top_tip else R.string.group_create_control_tip
        )
    }

    /**
     * Refetches the config when the app language differs (ignoring case) from the stored one, or
     * when no URL is cached. The new language is saved before the fetch, so after a failed fetch a
     * retry happens only through the empty URL check. Any exception is printed and swallowed.
     */
    private fun initUrl() {
        try {
            val lang = ThingUtil.getLang(this)
            val lastLang = ThingSecurityPreferenceGlobalUtil.getString(LANG)
            if (lang.compareTo(lastLang, ignoreCase = true) != 0) {
                ThingSecurityPreferenceGlobalUtil.set(LANG, lang)
                getConfig()
            } else {
                val urlStr = ThingSecurityPreferenceGlobalUtil.getString(GROUP_GUIDE_URL)
                if (urlStr.isNullOrEmpty()) {
                    getConfig()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tips, the refresh layout and the adapters are set up before initSelectView starts loading
     * rooms.
     */
    private fun initView() {
        initTips()
        initSwipeRefreshLayout()
        initRecyclerView()
        initUrl()
        initSelectView()
    }

    /**
     * These targets get the zigbee tip text, and they keep save enabled while the group is empty.
     */
    private fun isRemoteController(target: String?): Boolean {
        return "zigbee_pair" == target
                || "meshLocalGroup" == target
    }

    /**
     * Checks the candidate adapter's current data, which may be filtered, not the full pool.
     */
    fun isShowEmptyTip() {
        val noAddDeviceList = mNotAddAdapter.getData()
        if (noAddDeviceList.isEmpty()) {
            binding.rvNotAddView.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.rvNotAddView.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        }
    }

    /**
     * True only when the cube bridge exists and the target is meshGroupAdd or meshGroupEdit, or
     * the group id maps to a group whose type is 3. It rereads the intent on every call.
     */
    private fun needFusionFeat(): Boolean {
        val target = intent.getStringExtra(EXTRA_TARGET)
        var groupId = intent.getLongExtra(GROUP_ID, 0L)
        if (groupId == 0L) {
            groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0L)
        }
        val groupBean = if (groupId == 0L) {
            null
        } else {
            ThingGroupCoreKit.getGroupBean(groupId)
        }
        return cubeHttpBridge != null && ("meshGroupAdd" == target
                || "meshGroupEdit" == target
                || groupBean?.getGroupType() == 3)
    }

    /**
     * Expose the adapters' current contents as the view's added and candidate lists.
     */
    override fun getAddedDeviceList(): List<GroupDeviceDetailBean> = mAddedAdapter.getData()

    override fun getBeAddedDeviceList(): List<GroupDeviceDetailBean> = mNotAddAdapter.getData()

    override fun getPageName(): String = TAG

    /**
     * Open so a subclass can supply a different presenter. The factory receives the target, all
     * the extras, and this activity twice.
     */
    open fun initPresenter() {
        mGroupDeviceListPresenter = PresenterFactory.generatePresenter(
            intent.getStringExtra(EXTRA_TARGET),
            intent.extras,
            this,
            this
        )
    }

    override fun loadFinish() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun loadStart() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    /**
     * isEditGroup is set before fusionInit, which reads it. initPresenter runs last, after all the
     * views and adapters exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStandardSigMeshBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isEditGroup = intent.getLongExtra(GROUP_ID, 0L) > 0 || intent.getLongExtra(EXTRA_GROUP_ID, 0L) > 0

        initPageToolbar()

        initView()

        fusionInit()
        initPresenter()
    }

    /**
     * When editing, posts a group_edit_devices event on the SDK event bus as the screen closes.
     * The presenter and the config manager are released in every case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isEditGroup) {
            val deviceDetailEventModel = DeviceDetailEventModel()
            deviceDetailEventModel.id = "group_edit_devices"
            ThingSdk.getEventBus().post(deviceDetailEventModel)
        }
        mGroupDeviceListPresenter?.onDestroy()
        configBusiness?.onDestroy()
    }

    override fun setGroupTitle(title: String) {
        binding.tvGroupTitle?.text = title
    }

    /**
     * Fills both lists and marks devices for which isSupportConnectCloud returns true. On the
     * fusion path, the group's kind comes from the first added device, or from fusionInit when
     * none is added. Example: first added device is cube, candidates [A cube, B non-cube] leave
     * only A.
     */
    override fun updateAddDeviceList(
        mAddDeviceList: List<GroupDeviceDetailBean>,
        mNoAddDeviceList: List<GroupDeviceDetailBean>
    ) {
        if (needFusionFeat()) {
            L.d(TAG, "updateAddDeviceList start isCubeDev:$isCubeDev")
            if (mAddDeviceList.isNotEmpty()) {
                L.i(TAG, "updateAddDeviceList addBeanList isNotEmpty")
                isCubeDev = getIsCubeDev(mAddDeviceList[0].deviceBean.devId)
                L.d(TAG, "updateAddDeviceList isCubeDev:$isCubeDev")
            }
            // only offer devices of the same kind (cube or not) as the added ones
            val newDevIds = mNoAddDeviceList.filter { bean ->
                getIsCubeDev(bean.deviceBean.devId) == isCubeDev
            }.toMutableList()
            //add设备中有不支持云连接
            for (dataBean in mAddDeviceList) {
                val devId = dataBean.deviceBean.devId
                // Only added devices show the error line. Candidates are just flagged, and they
                // show the line once tapped into the group.
                if (isSupportConnectCloud(dataBean, devId)) {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                    dataBean.isConnectCloud = true
                }
            }
            //noAdd设备中有不支持云连接
            for (dataBean in newDevIds) {
                val devId = dataBean.deviceBean.devId
                if (isSupportConnectCloud(dataBean, devId)) {
                    dataBean.isConnectCloud = true
                }
            }
            // Returns early so the shared assignments below never overwrite the filtered
            // candidates.
            mAddedAdapter.setDataList(mAddDeviceList)
            mNotAddAdapter.setDataList(newDevIds)
            addBeanList = mAddDeviceList
            // The room filter works on the devices of the matching kind only.
            foundBeanList = ArrayList(newDevIds)
            updateRightButton()
            return
        } else {
            //add设备中有不支持云连接
            for (dataBean in mAddDeviceList) {
                val devId = dataBean.deviceBean.devId
                if (isSupportConnectCloud(dataBean, devId)) {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                    dataBean.isConnectCloud = true
                }
            }
            //noAdd设备中有不支持云连接
            for (dataBean in mNoAddDeviceList) {
                val devId = dataBean.deviceBean.devId
                if (isSupportConnectCloud(dataBean, devId)) {
                    dataBean.isConnectCloud = true
                }
            }
        }
        mAddedAdapter.setDataList(mAddDeviceList)
        mNotAddAdapter.setDataList(mNoAddDeviceList)
        addBeanList = mAddDeviceList
        // Casts rather than copies, so foundBeanList is the same list instance the presenter
        // passed in, and tap moves change that list too.
        foundBeanList = mNoAddDeviceList as ArrayList<GroupDeviceDetailBean>
        updateRightButton()
    }

    /**
     * Open for subclasses. Save is enabled when at least one device is added, and always for
     * remote controller targets. Example: meshGroupAdd with 0 added disables save in the m1_1
     * colour; zigbee_pair with 0 added keeps it enabled.
     */
    open fun updateRightButton() {
        val target = intent.extras?.getString(EXTRA_TARGET)
        if (mAddedAdapter.getData().size <= 0 && !isRemoteController(target)) {
            binding.tvSave?.setEnabled(false)
            binding.tvSave?.setTextColor(
                resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1_1)
            )
        } else {
            binding.tvSave?.setEnabled(true)
            binding.tvSave?.setTextColor(
                resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1)
            )
        }
    }
}

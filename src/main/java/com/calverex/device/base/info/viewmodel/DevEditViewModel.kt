/*
 * Runs the screen that edits one device or one group: its name, its icon and its room.
 * setIntentData reads the launching Intent, which fixes the mode. In device mode, two async
 * queries each bump currentState once: whether the icon is the default, and the product's cloud
 * icon list. showSelectedChangeIcon decides whether the icon row is shown only after both have
 * answered. A new icon comes from the camera, a local crop or the cloud list, each started for
 * result on mContext; onActivityResult routes it to the device or group interactor for upload, and
 * the result reaches the UI through imageUrl. Renames and room moves call SDK, plugin or custom
 * services, then post new values to the LiveData fields and notify home and device services.
 * Listeners registered in setIntentData keep currentUrl and the room current until onCleared.
 */
package com.calverex.device.base.info.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.device.base.info.R
import com.calverex.device.base.info.activity.IconChooseActivity
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.PositionChangedModel
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService
import com.calverex.device.base.info.data.source.DeviceInfoRepositoryImpl
import com.calverex.device.base.info.data.source.GroupInfoRepositoryImpl
import com.calverex.device.base.info.interactor.impl.ModifyDevInfoInteractorImpl
import com.calverex.device.base.info.interactor.impl.ModifyGroupInfoInteractorImpl
import com.calverex.device.base.info.interactor.repository.ModifyDevInfoInteractor
import com.calverex.device.base.info.interactor.repository.ModifyGroupInfoInteractor
import com.calverex.device.base.info.model.DevBaseInfoModel
import com.calverex.device.base.info.util.NO_OP_HANDLER
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.device.base.info.util.PhotoBitmapUtils
import com.calverex.device.base.info.util.SystemUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.bean.DeviceDetailEventModel
import com.calverex.smart.device.edit.bean.ProductImageBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.StringUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.provider.ThingGWDetailContentProvider
import com.calverex.stencil.utils.StorageUtil
import com.calverex.utilscore.thingpermission.ThingPermission
import java.io.File
import java.lang.reflect.Proxy
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedHashMap
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Nearly every method reads mContext, mIsGroup, mDevId or mGroupId, and only setIntentData fills
 * these in, so calls made before it see empty ids and a null context. Several methods cast
 * mContext to Activity to start activities or request permissions.
 */
class DevEditViewModel : ViewModel() {
    companion object {
        private const val TAG = "DevEditViewModel"
        /**
         * Compared with Build.VERSION.SDK_INT in getPicPath; 24 is the API level of Android 7.0.
         */
        private const val NOUGAT_VERSION = 24

        /**
         * CHOOSE_FROM_CAMERA, CHOOSE_FROM_LOCAL and CHOOSE_FROM_CLOUD are the activity request
         * codes that onActivityResult and handleCloudIconResult match on.
         */
        private const val CHOOSE_FROM_CAMERA = 1
        private const val CHOOSE_FROM_LOCAL = 2
        private const val READ_EXTERNAL_CODE = 3
        private const val WRITE_EXTERNAL_CODE = 4
        /**
         * Permission request codes; onRequestPermissionsResult maps 5 back to chooseFromCamera and
         * 6 back to chooseFromLocal.
         */
        private const val READ_EXTERNAL_CODE_OPEN_CAMAER = 5
        private const val READ_EXTERNAL_CODE_CROP_IMAGE = 6
        private const val CHOOSE_FROM_CLOUD = 7
        /**
         * This is not a request code. It is the resultCode that handleCloudIconResult requires,
         * together with requestCode CHOOSE_FROM_CLOUD, before it treats a result as a cloud icon
         * pick.
         */
        private const val READ_FROM_CLOUD = 8
        /**
         * Passed to PhotoBitmapUtils.compressImageOnByteArray for every bitmap written before an
         * upload or a crop.
         */
        private const val IMAGE_SIZE = 200

        private const val MSG_TITLE_CHANGE_SUCC = 1012
        private const val SQUARE = 200
    }

    /**
     * Created only in device mode by setIntentData. The !! calls in loadIsDefaultIcon,
     * updateDeviceImageFromDefaultIcon and resetIcon therefore need device mode.
     */
    private var mModifyDevInfoInteractor: ModifyDevInfoInteractor? = null

    /**
     * Created only in group mode, so for a device the ?. calls on it in saveGroupBitmap do
     * nothing.
     */
    private var mModifyGroupInfoInteractor: ModifyGroupInfoInteractor? = null

    /**
     * The product's cloud icon choices, appended by getIconList. Its size sets insertDefaultIcon
     * and feeds isDefaultIcon(url), and the whole list is handed to IconChooseActivity.
     */
    private var productImageBeans: ArrayList<ProductImageBean> = arrayListOf()

    /**
     * Set by registerGroupListener from the core cache; stays null when the Intent carried no
     * group id.
     */
    var iThingGroup: IThingGroup? = null

    var mIsGroup: Boolean = false
    /**
     * Set by registerDeviceListener only when mDevId is not blank. renameTitle and
     * registerDeviceBeanChanged act through it and do nothing while it is null.
     */
    var iThingDevice: IThingDevice? = null

    /**
     * Latest icon URL known here: set by uploads, resets and the listeners. showSelectedChangeIcon
     * republishes it to imageUrl only when it is non-empty.
     */
    private var currentUrl: String? = ""

    /**
     * Set from outside through setDefaultIconUrl. It is read only when the device branch of
     * showSelectedChangeIcon runs with both loads done, so a value set later waits for the next
     * such call.
     */
    private var defaultIconUrl: String = ""

    /**
     * The room is posted from setIntentData, from the room move methods on success, and from
     * onDevInfoUpdate when it differs.
     */
    var currentRoomName = MutableLiveData<String>()
    var currentRoomId = MutableLiveData<Long>()

    /**
     * Whether the icon row is shown. setIntentData posts false for a group whose icon cannot be
     * changed; showSelectedChangeIcon posts it in every other case.
     */
    var isShowItem = MutableLiveData<Boolean>()
    /**
     * Receives the new name after a rename succeeds, for either mode.
     */
    var currentDevName = MutableLiveData<String>()

    /**
     * A snapshot from the core cache, taken by loadDeviceBean and refreshed on onDevInfoUpdate. It
     * stays null in group mode, and renameTitle uses it to choose the mesh rename path.
     */
    var deviceBean: DeviceBean? = null

    /**
     * Fetches the product icon list for getIconList.
     */
    @SuppressLint("ThingCheckDestroy")
    private val mModel: DevBaseInfoModel

    var mDevId: String? = ""
    var mPanelName: String? = ""
    var mGroupBean: GroupBean? = null
    var mRoomBean: RoomBean? = null

    /**
     * -1 is also the Intent default, and registerListener skips the group listener for it.
     */
    var mGroupId: Long = -1

    /**
     * Looked up once on first use. When no StatService is registered it is null, and postEvent and
     * sendEvent drop their statistics.
     */
    private val statService: StatService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<StatService>(StatService::class.java.name)
    }
    /**
     * Supplies currentGid, the current home id. Where it is missing, callers fall back to 0.
     */
    private val relationService: AbsRelationService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
    }
    /**
     * Caches the admin check from the first isAdmin() call, so later role changes in the home are
     * not seen by this ViewModel.
     */
    private val adminLazy = lazy { getIsAdmin() }

    /**
     * Starts true, so a failed or unanswered default-icon query leaves the icon treated as default
     * and the reset option hidden.
     */
    private var isDefaultIcon = true

    /**
     * Counts the finished device loads. loadIsDefaultIcon and getIconList each add one when they
     * answer, so 2 means both are in.
     */
    private val currentState: AtomicInteger = AtomicInteger()

    /**
     * The screen's context, set by setIntentData. The casts to Activity in the pick, crop and
     * permission methods require it to be an Activity.
     */
    var mContext: Context? = null

    /**
     * True once getIconList has received a non-empty icon list. It adds the choose-from-list
     * option to the dialogs and can keep the icon row visible.
     */
    private var insertDefaultIcon = false

    /**
     * Exposes private request codes to the host so it can compare them with its own callbacks.
     */
    fun getCHOOSE_FROM_LOCAL(): Int {
        return CHOOSE_FROM_LOCAL
    }

    fun getWRITE_EXTERNAL_CODE(): Int {
        return WRITE_EXTERNAL_CODE
    }

    init {
        mModel = DevBaseInfoModel(mContext)
    }

    /**
     * Reads the mode and ids from the Intent: "extra_is_group", "intent_devid",
     * "extra_panel_group_id" (default -1) and "extra_panel_name". It then picks the matching
     * interactor and starts the loads and listeners. It is meant to be called once per screen.
     */
    fun setIntentData(context: Context, intent: Intent) {
        mContext = context
        mIsGroup = intent.getBooleanExtra("extra_is_group", false)
        mDevId = intent.getStringExtra("intent_devid")
        mGroupId = intent.getLongExtra("extra_panel_group_id", -1)
        mPanelName = intent.getStringExtra("extra_panel_name")
        // Posts the room at once, so the room row has a value before any listener fires.
        mRoomBean = getRoomBean()
        mRoomBean?.let {
            currentRoomName.postValue(it.name)
            currentRoomId.postValue(it.roomId)
        }
        if (mIsGroup) {
            var repository = GroupInfoRepositoryImpl(mContext)
            mModifyGroupInfoInteractor = ModifyGroupInfoInteractorImpl(repository)
            // getIconList has not answered yet, so insertDefaultIcon is still false here. This
            // early check therefore hides the row only when group icon upload is disabled.
            if (isHideGroupIconItem()) {
                isShowItem.postValue(false)

            }
        } else {
            var repository = DeviceInfoRepositoryImpl(mContext)
            mModifyDevInfoInteractor = ModifyDevInfoInteractorImpl(repository)
            // Only devices run this query. For groups currentState reaches at most 1, but the
            // group branch of showSelectedChangeIcon never reads it.
            loadIsDefaultIcon()
        }
        // loadDeviceBean and getGroupBean fill mPanelName from the cache when the Intent had none.
        // registerListener creates the iThingDevice that renameTitle needs. getIconList then
        // starts the second async load.
        loadDeviceBean()
        getGroupBean()
        registerListener()
        getIconList()

    }

    /**
     * The first call triggers getIsAdmin and also sets isAdminPermissionRestricted.
     */
    fun isAdmin(): Boolean = adminLazy.value

    /**
     * Written only while getIsAdmin runs, so reads before the first isAdmin() call see false.
     */
    var isAdminPermissionRestricted = false

    /**
     * Finds the current home's bean through the home plugin, using home id 0 when relationService
     * is missing. With no plugin or no home bean the answer is false. Otherwise it returns the
     * bean's isAdmin and records the negation of managmentStatus() in isAdminPermissionRestricted.
     */
    private fun getIsAdmin(): Boolean {
        return run {
            val homeId = relationService?.currentGid ?: 0L
            val plugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
            val homeBean =
                plugin?.dataInstance?.getHomeBean(homeId)
            homeBean?.let {
                it.isAdmin.also {
                    isAdminPermissionRestricted = !homeBean.managmentStatus()
                }
            } ?: false
        }
    }

    /**
     * Groups are looked up by mGroupId alone. Devices are looked up by the current home id (0
     * without relationService) and mDevId. The result is null when the home plugin service is
     * unavailable.
     */
    fun getRoomBean(): RoomBean? {
        val homePlugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
        val gid = relationService?.currentGid ?: 0L
        return if (homePlugin != null) {
            if (mIsGroup) {
                homePlugin.dataInstance.getGroupRoomBean(mGroupId)
            } else {
                homePlugin.dataInstance.getDeviceRoomBean(mDevId)
                homePlugin.dataInstance.getRoomBeanByHomeInDevice(gid, mDevId)
            }
        } else {
            null
        }
    }

    /*查询当前设备图标是否为默认图标*/
    private fun loadIsDefaultIcon() {
        // Both outcomes add one to currentState and call showSelectedChangeIcon, so the row
        // decision can go ahead either way. An error forces isDefaultIcon true, and a null success
        // leaves it unchanged.
        mModifyDevInfoInteractor!!.isDefaultIcon(mDevId, object : IThingDataCallback<Boolean?> {
            override fun onError(errorCode: String, errorMessage: String) {
                L.e(TAG, "error:$errorMessage")
                isDefaultIcon = true
                currentState.incrementAndGet()
                showSelectedChangeIcon()
            }

            override fun onSuccess(result: Boolean?) {
                result?.let { isDefaultIcon = it }
                currentState.incrementAndGet()
                showSelectedChangeIcon()
            }
        })
    }


    /*保存设备图片*/
    private fun saveDevBitmap(data: Intent?) {
        // Takes the cropped bitmap from the "data" extra. A missing Intent or missing extras
        // throws inside the try and leaves bitmap null, which saveDevBitmapByBitmap reports with
        // the failure toast.
        var bitmap: Bitmap? = null
        try {
            bitmap = data?.extras!!["data"] as Bitmap?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        saveDevBitmapByBitmap(bitmap)
    }

    /*保存设备图片*/
    private fun saveDevBitmapByBitmap(bitmap: Bitmap?) {
        // The bitmap is compressed with IMAGE_SIZE, written to the temp file from
        // getHeadPicTempFilename, and that file is uploaded. A null bitmap, a failed write and a
        // failed upload all end in the same image_load_failure toast.
        if (bitmap != null) {
            val compressImageOnByteArray =
                PhotoBitmapUtils.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            val filename: String? = getHeadPicTempFilename()
            val saveResult: Boolean = FileUtil.byteToFile(compressImageOnByteArray, filename)
            if (saveResult) {
                // The loading view shown here is hidden in both upload callbacks; a failed write
                // never shows it.
                ProgressUtils.showLoadingViewFullPage(mContext)

                mModifyDevInfoInteractor?.modifyDeviceImg(
                    mDevId, mPanelName,
                    File(getHeadPicTempFilename()),
                    object : ModifyDevInfoInteractor.ModifyDeviceImgCallback {
                        // The uploaded URL becomes currentUrl and the icon now counts as custom.
                        // That lets showSelectedChangeIcon show the row and lets the next device
                        // dialog offer reset.
                        override fun onModifyDeviceImgSuccess(url: String?) {
                            ProgressUtils.hideLoadingViewFullPage()
                            currentUrl = url
                            isDefaultIcon = false
                            showSelectedChangeIcon()
                        }

                        override fun onModifyDeviceImgFailure() {
                            ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
                            ProgressUtils.hideLoadingViewFullPage()
                        }
                    }
                )
            } else {
                ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
        }
    }

    /*保存分组图片*/
    private fun saveGroupBitmap(data: Intent?) {
        // Same flow as the device save, but the upload goes through the group interactor and
        // mGroupId.
        var bitmap: Bitmap? = null
        try {
            bitmap = data!!.extras!!["data"] as Bitmap?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap != null) {
            val compressImageOnByteArray =
                PhotoBitmapUtils.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            val filename = getHeadPicTempFilename()
            val saveResult = FileUtil.byteToFile(compressImageOnByteArray, filename)
            if (saveResult) {
                ProgressUtils.showLoadingViewFullPage(mContext)

                mModifyGroupInfoInteractor?.modifyGroupImg(mGroupId,
                    File(getHeadPicTempFilename()),
                    object : ModifyGroupInfoInteractor.ModifyGroupImgCallback {
                        // Success does not touch imageUrl. Instead it posts a
                        // DeviceDetailEventModel with id "device_edit" and the new iconUrl, an
                        // empty string when the URL is null; the group listener may then refresh
                        // the display.
                        override fun onModifyGroupImgSuccess(url: String?) {
                            ProgressUtils.hideLoadingViewFullPage()
                            currentUrl = url
                            val model = DeviceDetailEventModel().apply {
                                id = "device_edit"
                                this.data = hashMapOf<String, Any>("iconUrl" to (url ?: ""))
                            }
                            ThingSdk.getEventBus().post(model)
                        }

                        override fun onModifyGroupImgFailure() {
                            ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
                            ProgressUtils.hideLoadingViewFullPage()
                        }
                    }
                )
            } else {
                ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
        }
    }

    /**
     * Builds the device icon menu from the upload flag, the icon list and the default-icon state,
     * then dispatches the chosen entry.
     */
    private fun showSelectDeviceImgDialog() {
        L.e(TAG, "===setDevImage===")
        // The strings are read before the admin check, but a non-admin still gets no dialog at
        // all.
        val context = mContext ?: return
        val cameraStr = context.getString(com.calverex.smart.base.R.string.my_profile_choose_pic_from_camera)
        val setDevIcon = context.getString(R.string.thing_device_select_icon)
        val localStr = context.getString(com.calverex.smart.base.R.string.my_profile_choose_pic_from_local)
        val resetDevIcon = context.getString(R.string.panel_reset_default_icon)

        if (!isAdmin()) {
            return
        }
        PanelLogRecorder.getInstance().handleLog(8, null)

        // The order is camera, list, local, reset. Example: upload enabled, a non-empty list and a
        // custom icon give four entries. Upload disabled, no list and the default icon give none;
        // isHideDevIconItem hides the row in that very case.
        val tempList: MutableList<String> = ArrayList()
        if (isSupportDevImageUpload()) {
            tempList.add(cameraStr)
        }
        //是否插入默认图标选项
        if (insertDefaultIcon) {
            tempList.add(setDevIcon)
        }
        if (isSupportDevImageUpload()) {
            tempList.add(localStr)
        }
        if (!isDefaultIcon) {
            tempList.add(resetDevIcon)
        }
        val items = tempList.toTypedArray()
        FamilyDialogUtils.showBottomChooseDialog(context,
            items,
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(index: Int) {
                    L.e(
                        TAG,
                        "deviceIcon showBottomChooseDialog " + items[index]
                    )
                    // Entries are matched by their text rather than by index, because which
                    // entries exist and where they sit depends on the flags above.
                    if (items[index] == cameraStr) {
                        L.e(TAG, "deviceIcon setDev chooseFromCamera")
                        chooseFromCamera()
                    } else if (items[index] == setDevIcon) {
                        L.e(TAG, "deviceIcon setDev chooseFromIconList")
                        chooseFromIconList()
                    } else if (items[index] == localStr) {
                        L.e(TAG, "deviceIcon setDev chooseFromLocal")
                        chooseFromLocal()
                    } else if (items[index] == resetDevIcon) {
                        L.e(TAG, "deviceIcon setDev chooseFromLocal")
                        resetDevIcon()
                    }
                }

                override fun onCancelClick() {}

            })
    }

    //是否支持设备图标低频修图
    private fun isSupportDevImageUpload(): Boolean {
        // The PackConfig key wins over the bundled resource default. Without a context the answer
        // is true, so upload is assumed allowed.
        val isDevIconEdit = mContext?.let { context ->
            PackConfig.getBoolean(
                        "is_enable_device_icon_edit",
                        context.resources.getBoolean(R.bool.is_enable_device_icon_edit)
            )
        } ?: true
        return isDevIconEdit
    }

    //是否支持分组图标低频修图
    private fun isSupportGroupImageUpload(): Boolean {
        // Same lookup as the device flag, with the group key and resource. A missing context again
        // yields true.
        return mContext?.let { context ->
            PackConfig.getBoolean(
                        "is_enable_group_icon_edit",
                        context.resources.getBoolean(R.bool.is_enable_group_icon_edit)
            )
        } ?: true
    }

    /**
     * With upload allowed the menu is camera, an optional list entry, then local. With upload off
     * only the list entry appears, even when the list is empty.
     */
    private fun showSelectGroupImgDialog() {
        val context = mContext ?: return
        val cameraStr = context.getString(com.calverex.smart.base.R.string.my_profile_choose_pic_from_camera)
        val setGroupIcon = context.getString(R.string.thing_device_select_icon)
        val localStr = context.getString(com.calverex.smart.base.R.string.my_profile_choose_pic_from_local)


        // Example: upload off gives the single entry from setGroupIcon, whether or not
        // insertDefaultIcon is set.
        val mStringList = mutableListOf<String>()
        if (isSupportGroupImageUpload()) {
            mStringList.add(cameraStr)
            if (insertDefaultIcon) {
                mStringList.add(setGroupIcon)
            }
            mStringList.add(localStr)
        } else {
            mStringList.add(setGroupIcon)
        }
        val items = mStringList.toTypedArray()
        FamilyDialogUtils.showBottomChooseDialog(context,
            items,
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(index: Int) {
                    if (items[index] == cameraStr) {
                        chooseFromCamera()
                    } else if (items[index] == setGroupIcon) {
                        chooseFromIconList()
                    } else if (items[index] == localStr) {
                        chooseFromLocal()
                    }
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Forwards a statistics event when a StatService is registered; otherwise the event is
     * dropped.
     */
    fun postEvent(key: String, value: Map<String, String?>) {
        if (statService != null) {
            statService!!.event(key, value)
        }
    }

    /**
     * Runs only for admins. It fetches the cloud icon list for the product and then bumps
     * currentState, on success and on failure alike.
     */
    private fun getIconList() {
        if (isAdmin()) {
            var targetId: String? = mDevId
            // A group has no product of its own, so the first member device's product is used; an
            // empty group falls back to mDevId.
            if (mIsGroup) {
                val groupBean =
                    BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(mGroupId)
                if (groupBean != null && groupBean.devIds != null && groupBean.devIds.isNotEmpty()) {
                    targetId = groupBean.devIds[0]
                }
            }
            // If no device bean is cached, no request is made and currentState is not incremented
            // by this load.
            val deviceBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(targetId)
            deviceBean?.let {
                mModel.getIconListData(deviceBean.productId,
                    object :
                        Business.ResultListener<ArrayList<ProductImageBean>> {
                        override fun onFailure(
                            bizResponse: BusinessResponse,
                            bizResult: ArrayList<ProductImageBean>?,
                            apiName: String?
                        ) {
                            insertDefaultIcon = false
                            currentState.incrementAndGet()
                            showSelectedChangeIcon()
                        }

                        override fun onSuccess(
                            bizResponse: BusinessResponse,
                            bizResult: ArrayList<ProductImageBean>?,
                            apiName: String?
                        ) {
                            // Results are appended, not replaced. insertDefaultIcon is true
                            // whenever the list ends up with at least one entry.
                            bizResult?.let { productImageBeans.addAll(it) }
                            insertDefaultIcon = productImageBeans.size > 0

                            currentState.incrementAndGet()
                            showSelectedChangeIcon()
                        }
                    })
            }
        }
    }

    /**
     * Sends the whole icon list to IconChooseActivity; handleCloudIconResult handles the answer
     * under CHOOSE_FROM_CLOUD.
     */
    fun chooseFromIconList() {
        val intent = Intent(mContext, IconChooseActivity::class.java)
        intent.putExtra("data_intent", productImageBeans)
        (mContext as Activity?)!!.startActivityForResult(intent, CHOOSE_FROM_CLOUD)
    }


    /*拍照获取*/
    fun chooseFromCamera() {
        // Below Android 13 (TIRAMISU) storage read permission is required as well as the camera.
        // Without all of them, the permission UI is shown under request code 5 and this method
        // runs again after a grant.
        val context = mContext ?: return
        val permissionArr: Array<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }
        if (ThingPermission.hasPermissions(context, *permissionArr)) {
            openCamera()
        } else {
            requestPermission(context as Activity, READ_EXTERNAL_CODE_OPEN_CAMAER, *permissionArr)
        }
    }

    /*拍照*/
    private fun openCamera() {
        // Asks the camera app to write to getPicFilename when a content Uri can be made. Otherwise
        // the photo comes back as a thumbnail in the "data" extra, which tryGetThumbnailFromIntent
        // reads.
        val context = mContext ?: return
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val picFilename = getPicFilename()
        if (!TextUtils.isEmpty(picFilename)) {
            val saveFile = File(picFilename!!)
            // A leftover file must go, because handleCameraResultFromFile treats any non-empty
            // file at this path as the new photo.
            if (saveFile.exists()) {
                FileUtil.deleteFileSafely(saveFile)
            }
            // 尝试创建父目录，确保目录存在
            if (!mkHeadPicDirs()) {
                L.w(TAG, "Failed to create parent directory, camera will return thumbnail")
                L.i(TAG, "Camera will return thumbnail in Intent extras")
            } else {
                val uriForFile = getCaptureImageOutputUri(context, saveFile)
                if (uriForFile != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile)
                } else {
                    L.i(TAG, "Camera will return thumbnail in Intent extras")
                }
            }
        } else {
            L.w(TAG, "Invalid picture path, camera will use default storage")
            L.i(TAG, "Camera will return thumbnail in Intent extras")
        }
        (context as Activity).startActivityForResult(cameraIntent, CHOOSE_FROM_CAMERA)
    }

    /**
     * 创建头像文件所需的目录
     *
     * @return true 如果目录创建成功或已存在，false 如果创建失败
     */
    private fun mkHeadPicDirs(): Boolean {
        // A null picture path from getPicPath also counts as failure, which sends openCamera to
        // the thumbnail path.
        val picPath = getPicPath() ?: return false
        val dirs = File(picPath)
        if (!dirs.exists()) {
            return dirs.mkdirs()
        }
        return true
    }

    /**
     * Returns a file-provider Uri for the capture file, or null when the path is refused, the
     * parent directory cannot be made, or the provider throws. A null result makes openCamera
     * leave out EXTRA_OUTPUT.
     */
    private fun getCaptureImageOutputUri(context: Context, fileSave: File): Uri? {
        return try {
            val pathSave = fileSave.absolutePath
            // Any absolute path containing the text "null" is refused, without trying the
            // provider.
            if (pathSave.contains("null")) {
                return null
            }

            val parent = fileSave.parentFile
            if (parent != null && !parent.exists()) {
                if (!parent.mkdirs()) {
                    return null
                }
            }
            var uri: Uri? = null
            try {
                uri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                    context,
                    fileSave
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取picPath
     */
    private fun getPicPath(): String? {
        // On API 24 and up the path is the app's external Pictures directory, or its internal
        // files directory when that is unavailable. Below 24 it is StorageUtil's external cache
        // directory. Either way CACHE_HEADPIC_PATH and a separator are appended, and null is
        // returned without a context, without a cache directory, or on any exception.
        val context = mContext ?: return null
        return try {
            val targetVersion = Build.VERSION.SDK_INT
            if (targetVersion >= NOUGAT_VERSION) {
                val picturePaths =
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                picturePaths.absolutePath + ThingGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator
            } else {
                val externCacheDirs = StorageUtil.getExternalCacheDirectory(context, "")
                externCacheDirs?.let { "$it${ThingGWDetailContentProvider.CACHE_HEADPIC_PATH}${File.separator}" }
            }
        } catch (e: Exception) {
            L.e(TAG, "Unexpected error getting pic path", e)
            null
        }
    }

    /**
     * Example: a picture path of "<dir><CACHE_HEADPIC_PATH>/" gives
     * "<dir><CACHE_HEADPIC_PATH>/img", a fixed name reused by every capture.
     */
    private fun getPicFilename(): String? {
        return try {
            val path = getPicPath() ?: return null
            path + "img"
        } catch (e: Exception) {
            L.e(TAG, "Exception while getting pic filename", e)
            e.printStackTrace()
            null
        }
    }

    /*获取替换之后名字*/
    private fun getHeadPicTempFilename(): String? {
        // The upload temp file lives under the deletable cache directory, one name per mDevId,
        // separate from the camera capture file.
        return (StorageUtil.getThingDeletableCacheDirectory() +
                ThingGWDetailContentProvider.CACHE_HEADPIC_PATH +
                File.separator + "temp" + mDevId)
    }

    /*从本地选择 crop*/
    fun chooseFromLocal() {
        // When SystemUtils.checkTargetVersion() is true, storage write permission is needed before
        // the crop opens; otherwise the crop opens directly. Request code 6 brings this method
        // back after a grant.
        if (SystemUtils.checkTargetVersion()) {
            if (mContext != null) {
                if (ThingPermission.hasPermissions(
                        mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    PanelLogRecorder.getInstance().handleLog(7, null)
                    cropImage(null)
                } else {
                    requestPermission(
                        mContext as Activity,
                        READ_EXTERNAL_CODE_CROP_IMAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        } else {
            cropImage(null)
        }
    }

    /*裁剪图片*/
    private fun cropImage(file: File?) {
        // Starts CropActivity under CHOOSE_FROM_LOCAL, with the file as its data Uri when one is
        // given. Without a context nothing happens.
        if (mContext != null) {
            val intent = Intent("com.calverex.action.CROP")
            if (file != null) {
                intent.setData(Uri.fromFile(file))
            }
            // With return-data set, the result handlers read the cropped bitmap from the "data"
            // extra rather than from a file.
            intent.putExtra("return-data", true)
            intent.putExtra("outputX", SQUARE)// 裁剪框宽高设置成一样的，裁剪区域也就成了一个正方形;
            intent.putExtra("outputY", SQUARE)
            // Camera photos, thumbnails and local picks all pass through here, so every crop
            // returns as CHOOSE_FROM_LOCAL and reaches handleLocalImageResult.
            intent.setClass(mContext as Context, CropActivity::class.java)
            (mContext as Activity).startActivityForResult(intent, CHOOSE_FROM_LOCAL)
        }
    }


    /*修改群组图片*/
    private fun editGroupImage() {
        // Only admins may change the group icon. A registered AbsDevEditCustomService takes over
        // the whole flow; otherwise the built-in group dialog is shown.
        if (isAdmin()) {
            PanelLogRecorder.getInstance().handleLog(8, null)
            val microService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsDevEditCustomService>(
                    AbsDevEditCustomService::class.java.name
                )
            if (microService != null) {
                // A non-empty URL from the custom service goes straight to imageUrl, bypassing
                // currentUrl and showSelectedChangeIcon.
                microService.setGroupImage(mContext, mGroupId) { url ->
                    if (!TextUtils.isEmpty(url)) {
                        imageUrl.postValue(url)
                    }
                }
            } else {
                showSelectGroupImgDialog()
            }
        }
    }

    //裁剪完后的处理一样
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cloud result is checked first because it returns with resultCode READ_FROM_CLOUD
        // rather than RESULT_OK, and the RESULT_OK filter below would drop it.
        if (handleCloudIconResult(requestCode, resultCode, data)) {
            return
        }

        // 只处理成功的结果
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 根据请求码分发到不同的处理方法
        when (requestCode) {
            CHOOSE_FROM_CAMERA -> handleCameraResult(data)
            CHOOSE_FROM_LOCAL -> handleLocalImageResult(data)
        }
    }

    /**
     * 处理云图标选择结果（最高优先级）
     *
     * @return true 表示已处理，false 表示需要继续处理
     */
    private fun handleCloudIconResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true for every CHOOSE_FROM_CLOUD result with code READ_FROM_CLOUD, even when the
        // URL is empty or malformed, so onActivityResult stops there in all these cases.
        if (requestCode != CHOOSE_FROM_CLOUD || resultCode != READ_FROM_CLOUD) {
            return false
        }

        val url = data?.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            L.w(TAG, "Cloud icon result: URL is empty")
            return true // 即使URL为空，也已处理了这个结果
        }

        try {
            // Only the URL path is sent on. Example: a path of "/icons/a.png" goes to the device
            // interactor as "/icons/a.png" and to the group interactor as "icons/a.png", without
            // its first slash.
            val netUrl = URL(url)
            if (mIsGroup) {
                val path = if (netUrl.path.startsWith("/")) {
                    netUrl.path.replaceFirst("/", "")
                } else {
                    netUrl.path
                }
                updateGroupImageFromDefaultIcon(path)
            } else {
                updateDeviceImageFromDefaultIcon(netUrl.path)
            }
            return true
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * 处理相机拍照结果
     */
    private fun handleCameraResult(data: Intent?) {
        // The full-size file written through EXTRA_OUTPUT is tried first; the thumbnail in the
        // Intent is used only when no usable file exists.
        if (handleCameraResultFromFile() || tryGetThumbnailFromIntent(data)) {
            return
        }

        L.e(TAG, "Camera result: failed to get image from both file and Intent")
    }

    /**
     * 从文件获取相机拍照图片
     *
     * @return true 表示成功获取并处理，false 表示失败
     */
    private fun handleCameraResultFromFile(): Boolean {
        // A missing or zero-length file means the camera did not write to EXTRA_OUTPUT, so false
        // sends the caller to the thumbnail fallback.
        val filename = getPicFilename() ?: return false
        if (TextUtils.isEmpty(filename)) {
            return false
        }

        val file = File(filename)
        if (!file.exists() || file.length() == 0L) {
            return false
        }

        return try {
            val saveUri = Uri.fromFile(file)
            // amendRotatePhoto returns the path of the orientation-corrected photo, and that file,
            // not the raw capture, is cropped.
            val rotatePhoto = PhotoBitmapUtils.amendRotatePhoto(filename, saveUri, mContext)
            cropImage(File(rotatePhoto))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 尝试从 Intent extras 中获取缩略图
     *
     * @return true 表示成功获取并处理，false 表示失败
     */
    private fun tryGetThumbnailFromIntent(data: Intent?): Boolean {
        // Returns false when the Intent or its extras are absent, or when "data" does not hold a
        // Bitmap.
        if (data?.extras == null) {
            return false
        }

        return try {
            val thumbnail = data.extras?.get("data")
            val bitmap = thumbnail as? Bitmap
            if (bitmap != null) {
                cropImageFromBitmap(bitmap)
                true
            } else {
                L.w(TAG, "Thumbnail bitmap is null in Intent extras")
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 处理本地图片选择结果
     */
    private fun handleLocalImageResult(data: Intent?) {
        // Both modes read the cropped bitmap the same way; only the upload target differs.
        if (mIsGroup) {
            saveGroupBitmap(data)
        } else {
            saveDevBitmap(data)
        }
    }


    /**
     * 从 Bitmap 裁剪图片（用于无法获取文件时的情况）
     * 注意：如果只能得到缩略图，建议先保存到文件再裁剪
     */
    private fun cropImageFromBitmap(bitmap: Bitmap) {
        // Without a context there is no cache directory, so the thumbnail is logged and dropped.
        val cacheDir = mContext?.cacheDir
        if (cacheDir == null) {
            L.e(TAG, "Cache directory is null, cannot crop image from bitmap")
            return
        }

        try {
            // 使用固定目录加时间戳，避免文件冲突
            val tempFile = File(cacheDir, "camera_temp_${System.currentTimeMillis()}.jpg")

            val bytes = PhotoBitmapUtils.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            // The write's result is not checked here; the existence check below is what decides
            // whether the crop starts.
            FileUtil.byteToFile(bytes, tempFile.absolutePath)
            if (tempFile.exists()) {
                cropImage(tempFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*修改分组头像*/
    private fun updateGroupImageFromDefaultIcon(iconUrl: String) {
        // Needs group mode for the interactor. Success only refreshes the display with the current
        // currentUrl; the new URL arrives if onGroupInfoUpdate fires.
        mModifyGroupInfoInteractor!!.modifyGroupImgForDefaultIcon(mGroupId, iconUrl,
            object : ModifyGroupInfoInteractor.ModifyGroupImgCallback {
                override fun onModifyGroupImgFailure() {
                    ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
                    ProgressUtils.hideLoadingViewFullPage()
                }

                override fun onModifyGroupImgSuccess(url: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    showSelectedChangeIcon()
                }
            })
    }

    private fun updateDeviceImageFromDefaultIcon(iconUrl: String) {
        // Needs device mode. On success the product icon counts as custom, so the reset option
        // appears, but currentUrl is left for onDevInfoUpdate to update.
        mModifyDevInfoInteractor!!.modifyDeviceImgForDefaultIcon(mDevId,
            mPanelName,
            iconUrl,
            object : ModifyDevInfoInteractor.ModifyDeviceImgCallback {
                override fun onModifyDeviceImgSuccess(url: String) {
                    ProgressUtils.hideLoadingViewFullPage()
                    isDefaultIcon = false
                    showSelectedChangeIcon()
                }

                override fun onModifyDeviceImgFailure() {
                    ToastUtil.shortToast(mContext, com.calverex.smart.base.R.string.image_load_failure)
                    ProgressUtils.hideLoadingViewFullPage()
                }
            })
    }

    /**
     * Single entry point for the icon row: groups go through editGroupImage's admin check and
     * custom service, devices go to the device menu.
     */
    fun editDevOrGroupImage() {
        if (mIsGroup) {
            editGroupImage()
        } else {
            showSelectDeviceImgDialog()
        }
    }

    /**
     * For groups it only republishes currentUrl and the row flag. For devices it waits until
     * currentState is 2, then decides row visibility and republishes currentUrl.
     */
    fun showSelectedChangeIcon() {
        L.e(
            TAG, "currentState: " + currentState.get() + " ==isDefaultIcon:" + isDefaultIcon +
                    " ==isShowItem:" + isShowItem.getValue().toString()
        )
        L.e(TAG, "currentUrl: $currentUrl")
        if (mIsGroup) {
            if (!TextUtils.isEmpty(currentUrl)) {
                imageUrl.postValue(currentUrl)
            }
            // 分组编辑布局根据接口配置来判定是否显示
            isShowItem.postValue(!isHideGroupIconItem())
        } else {
            // Example: a default icon, an empty icon list and a hidden item give isShowItem false.
            // A custom icon gives true whatever the list holds.
            if (currentState.get() == 2) {
                if (isDefaultIcon) {
                    // A device still marked default is checked against defaultIconUrl: if any
                    // product image's urlList holds that URL, the icon counts as custom.
                    isDefaultIcon = isDefaultIcon(defaultIconUrl)
                }
                if (isDefaultIcon && productImageBeans.isEmpty()) {
                    if (isHideDevIconItem()) {
                        isShowItem.postValue(false)
                        L.e(TAG, "1 isShowItem false")
                    } else {
                        isShowItem.postValue(true)
                    }
                } else {
                    L.e(TAG, "2 isShowItem true")

                    isShowItem.postValue(true)
                }
                if (!TextUtils.isEmpty(currentUrl)) {
                    imageUrl.postValue(currentUrl)
                }
            } else if (currentState.get() < 2) {
                isShowItem.postValue(false)
                L.e(TAG, " 3isShowItem false")

            }
        }
    }

    // 是否隐藏设备图片
    fun isHideDevIconItem(): Boolean {
        L.e(
            TAG, "isHideDevIconItem : isSupportDevImageUpload: "
                    + isSupportDevImageUpload() + "isDefaultIcon: " + isDefaultIcon +
                    " insertDefaultIcon: " + insertDefaultIcon
        )
        // The row is hidden only for a device that cannot upload, shows its default icon and has
        // no icon list, since then the menu would be empty. It is always false in group mode.
        return !mIsGroup && !isSupportDevImageUpload() && isDefaultIcon && !insertDefaultIcon
    }

    // 是否隐藏分组图片
    fun isHideGroupIconItem(): Boolean {
        // 判断是否支持修改分组图片，点击弹起从相册等选项
        L.e(
            TAG,
            "isHideDevIconItem : isSupportGroupImageUpload: " + isSupportGroupImageUpload() +
                    "  insertDefaultIcon: " + insertDefaultIcon
        )
        // For a group, a non-empty icon list always keeps the row. Otherwise it is hidden only
        // when group upload is disabled, and it is never hidden for a device.
        return if (mIsGroup && insertDefaultIcon) {
            false
        } else mIsGroup && !isSupportGroupImageUpload()
    }

    /**
     * Caches the group bean and, when the Intent gave no name, takes the group's name as
     * mPanelName. It does nothing for devices.
     */
    private fun getGroupBean() {
        if (mIsGroup) {
            mGroupBean =
                BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(mGroupId)
            if (TextUtils.isEmpty(mPanelName)) {
                mGroupBean?.let { mPanelName = it.name }
            }
        }
    }

    /**
     * Device counterpart of getGroupBean. onDevInfoUpdate also calls it again, though mPanelName
     * is only filled while still empty.
     */
    private fun loadDeviceBean() {
        if (!mIsGroup) {
            deviceBean =
                BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(mDevId)
            if (TextUtils.isEmpty(mPanelName)) {
                deviceBean?.let { mPanelName = it.name }
            }
        }
    }

    /**
     * Opens an input dialog prefilled with mPanelName; renameTitle applies a confirmed non-empty
     * name.
     */
    fun showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog(
            mContext as Activity?,
            mContext?.getString(com.calverex.smart.base.R.string.rename),
            "", "",
            mPanelName,
            mContext?.getString(com.calverex.smart.base.R.string.save),
            mContext?.getString(com.calverex.smart.base.R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(titleName: String): Boolean {
                    L.e(TAG, "editName onConfirm:$titleName")
                    // An empty name shows a toast, and false is returned with no rename and no
                    // events.
                    if (titleName.isEmpty()) {
                        ToastUtil.shortToast(mContext,
                            com.calverex.smart.base.R.string.device_name_is_null)
                        L.e(TAG, "editName onConfirm: null")
                        return false
                    }
                    // The key is "groupId" in group mode and "thingId" in device mode; both
                    // statistics events get the same map.
                    val map: MutableMap<String, String?> =
                        LinkedHashMap()
                    if (mIsGroup) {
                        map["groupId"] = mGroupId.toString()
                    } else {
                        map["thingId"] = mDevId
                    }
                    postEvent("thing_90lcpu488l7n9a7hl6sfizm979016nxo", map)
                    postEvent("a5b0ac4086e5417d5d4b076d38bc66aa", map)
                    PanelLogRecorder.getInstance().handleLog(6, null)

                    renameTitle(titleName)
                    return true
                }

                override fun onCancel() {}
            })
    }

    /*修改设备名称**/
    private fun renameTitle(titleName: String) {
        // Groups are renamed through the cached IThingGroup. Devices use the mesh plugin for
        // non-virtual SIG mesh devices and iThingDevice otherwise. On success mPanelName, the
        // device service and currentDevName all take the new name.
        if (mIsGroup) {
            // getThingGroup's result is called directly, so the group must be present in the core
            // cache.
            BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(mGroupId)
                .renameGroup(titleName, object : IResultCallback {
                    override fun onError(
                        errorCode: String,
                        errorMessage: String,
                    ) {
                        NetworkErrorHandler.showErrorTip(
                            mContext,
                            errorCode,
                            mContext!!.getString(com.calverex.smart.base.R.string.fail) + " " + errorMessage
                        )
                    }

                    override fun onSuccess() {
                        L.e(TAG, "editName group rename: onSuccess")
                        // The group name event is sent before mPanelName changes;
                        // onGroupNameChanged then receives the new name.
                        EventSender.groupNameEdit()
                        mPanelName = titleName
                        onGroupNameChanged(mGroupId, mPanelName)

                        ToastUtil.shortToast(
                            mContext,
                            if (mContext != null) mContext!!.getString(com.calverex.smart.base.R.string.success)
                            else null
                        )
                        currentDevName.postValue(titleName)
                    }
                })
        } else {
            val callback: IResultCallback = object : IResultCallback {
                override fun onError(
                    errorCode: String,
                    errorMessage: String,
                ) {
                    NetworkErrorHandler.showErrorTip(
                        mContext,
                        errorCode,
                        (if (mContext != null) mContext!!.getString(com.calverex.smart.base.R.string.fail) else null) + " "
                                + errorMessage
                    )
                }

                override fun onSuccess() {
                    L.e(TAG, "editName reName: onSuccess")
                    ToastUtil.shortToast(
                        mContext,
                        if (mContext != null) mContext!!.getString(com.calverex.smart.base.R.string.success)
                        else null
                    )
                    mPanelName = titleName
                    onDeviceNameChanged(mDevId, mPanelName)
                    currentDevName.postValue(titleName)
                }
            }
            // Non-virtual SIG mesh devices are renamed through a mesh instance built from the
            // bean's meshId. Without the mesh plugin, or without an instance, neither callback
            // runs.
            if (deviceBean != null && deviceBean!!.isSigMesh() && !deviceBean!!.isVirtual()) {
                val blueMeshPlugin =
                    PluginManager.service(IThingBlueMeshPlugin::class.java)
                L.e(TAG, "editName renameMeshSubDev")
                if (blueMeshPlugin != null) {
                    blueMeshPlugin.newSigMeshDeviceInstance(deviceBean!!.getMeshId())
                        ?.renameMeshSubDev(deviceBean!!.devId, titleName, callback)
                }
            } else {
                L.e(TAG, "editName renameDevice")
                // When iThingDevice is null, for example because mDevId was blank, no rename is
                // sent and no callback runs.
                iThingDevice?.renameDevice(titleName, callback)
            }
        }
    }

    /**
     * 回调权限处理结果到Activity
     */
    private fun setResult2Activity(
        activity: Activity, requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Passes the raw permission result to the activity as if the activity had made the request
        // with this requestCode.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows the permission UI and ignores its granted or denied summaries; only the raw result is
     * used, forwarded to the activity with the original request code.
     */
    private fun requestPermission(
        activity: Activity?, requestCode: Int,
        vararg permissions: String,
    ) {
        if (activity == null) {
            return
        }
        ThingPermissionUI.Builder(activity).addPermissions(*permissions)
            .setListener(object : PermissionUIListener {

                override fun onGranted(
                    permissions: List<String>,
                    isAllGranted: Boolean,
                ) {
                }

                override fun onDenied(permissions: List<String>) {}

                override fun onPermissionOriginResult(
                    permissions: Array<String>,
                    grantResults: IntArray,
                ) {
                    setResult2Activity(activity, requestCode, permissions, grantResults)
                }
            }).create().showPermissionUI()
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        // A denial stops here. chooseFromCamera and chooseFromLocal check the permission again
        // themselves before going on.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            return
        }
        // Other request codes are ignored; a full grant for 5 or 6 simply restarts the matching
        // choose method.
        if (requestCode == READ_EXTERNAL_CODE_OPEN_CAMAER) {
            chooseFromCamera()
        } else if (requestCode == READ_EXTERNAL_CODE_CROP_IMAGE) {
            chooseFromLocal()
        }
    }

    /**
     * Asks the home plugin's room instance to drop the group. On success it refreshes mRoomBean,
     * notifies the homepage, sends the position event, and posts the given roomId and roomName.
     */
    fun removeGroupFromRoom(roomId: Long, groupId: Long, roomName: String?) {
        val plugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
        plugin?.newRoomInstance(roomId)?.removeGroup(groupId, object : IResultCallback {
            override fun onError(code: String, error: String) {
                NetworkErrorHandler.showErrorTip(mContext, code, error)
            }

            override fun onSuccess() {
                updateDataOnFamily()
                sendEvent(groupId, null, roomName)
                currentRoomId.postValue(roomId)
                currentRoomName.postValue(roomName)
            }
        })
    }

    /**
     * Device counterpart of removeGroupFromRoom; sendEvent gets group id 0 and the device id.
     */
    fun removeDeviceFromRoom(roomId: Long, devId: String?, roomName: String?) {
        val plugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
        plugin?.newRoomInstance(roomId)?.removeDevice(devId, object : IResultCallback {
            override fun onError(code: String, error: String) {
                NetworkErrorHandler.showErrorTip(mContext, code, error)
            }

            override fun onSuccess() {
                updateDataOnFamily()
                sendEvent(0, devId, roomName)
                currentRoomId.postValue(roomId)
                currentRoomName.postValue(roomName)
            }
        })
    }


    /**
     * A registered AbsDevEditCustomService handles the move; otherwise the home plugin's room
     * instance adds the group. Both paths run the same success steps, and errors show a network
     * error tip.
     */
    fun setGroupToRoom(roomId: Long, groupId: Long, roomName: String?) {

        val sdkService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditCustomService>(
                AbsDevEditCustomService::class.java.name
            )
        if (sdkService != null) {
            sdkService.setGroupToRoom(roomId, groupId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(groupId, null, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }
            })
        } else {
            val plugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
            plugin?.newRoomInstance(roomId)?.addGroup(groupId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(groupId, null, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }
            })
        }
    }


    /**
     * Same two-path structure as setGroupToRoom, for a device id; the success steps pass group id
     * 0 to sendEvent.
     */
    fun setDeviceToRoom(roomId: Long, devId: String?, roomName: String?) {

        val sdkService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditCustomService>(
                AbsDevEditCustomService::class.java.name
            )
        if (sdkService != null) {
            sdkService.setDeviceToRoom(roomId, devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(0, devId, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }
            })
        } else {
            val plugin = PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin?
            plugin?.newRoomInstance(roomId)?.addDevice(devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(0, devId, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }
            })


        }
    }

    /**
     * Reloads mRoomBean after a room change and tells the homepage service the family's devices
     * changed; the LiveData fields are posted by the callers.
     */
    private fun updateDataOnFamily() {
        mRoomBean = getRoomBean()
        val homePageService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsHomepageService>(
                AbsHomepageService::class.java.name
            )

        homePageService?.onFamilyDevsChanged()
    }

    /**
     * Devices pass groupId 0 and groups pass a null devId. It posts one PositionChangedModel on
     * the SDK event bus and a second to AbsDevBaseInfoService, then logs a statistics event with
     * homeId, which is "0" when relationService is missing.
     */
    fun sendEvent(groupId: Long, devId: String?, roomName: String?) {
        val homePageService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsHomepageService>(
                AbsHomepageService::class.java.name
            )
        homePageService?.onRoomRelationChanged()
        val model = PositionChangedModel(devId, roomName, groupId)
        ThingSdk.getEventBus().post(model)
        val devService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevBaseInfoService>(
                AbsDevBaseInfoService::class.java.name
            )
        devService?.notifyPositionChanged(PositionChangedModel(devId, roomName, groupId))
        val map: MutableMap<String, String> = mutableMapOf("homeId" to (relationService?.currentGid ?: 0L).toString())
        statService?.event("thing_88tswb3g8oqoeocik5w4wbx2bsgrtw47", map)
    }

    private fun resetDevIcon() {
        // With an icon list or upload support the reset runs at once; otherwise a confirmation
        // dialog comes first.
        if (insertDefaultIcon || isSupportDevImageUpload()) {
            resetIcon()
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext,
                null,
                if (mContext != null) mContext!!.getString(R.string.thing_reset_icon_content)
                else null,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        resetIcon()
                    }

                    override fun onCancelClick() {}
                })


        }
    }

    /**
     * Needs device mode. On success the returned URL becomes currentUrl and the icon counts as
     * default again. On failure the state is left as it was and an error tip is shown.
     */
    fun resetIcon() {
        ProgressUtils.showLoadingViewFullPage(mContext)
        mModifyDevInfoInteractor!!.resetDefaultIcon(
            mDevId,
            object : IThingDataCallback<String?> {
                override fun onSuccess(url: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    currentUrl = url
                    isDefaultIcon = true
                    showSelectedChangeIcon()
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    ProgressUtils.hideLoadingViewFullPage()
                    L.e(TAG, "error:$errorMessage")
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage)
                }
            })
    }


    /*是否监听设备修改 */
    private fun registerDeviceBeanChanged() {
        // 其余回调交给空实现代理
        iThingDevice?.registerDevListener(object : IDevListener by Proxy.newProxyInstance(
            IDevListener::class.java.classLoader,
            arrayOf<Class<*>>(IDevListener::class.java),
            NO_OP_HANDLER
        ) as IDevListener {
            // This listener sits on the same iThingDevice as registerDeviceListener's, so
            // registerListener must create iThingDevice first. With no device this registration
            // does nothing.
            override fun onDevInfoUpdate(devId: String?) {
                loadDeviceBean()
                mRoomBean = getRoomBean()
                // Only changed values are posted, so repeated info updates do not re-fire the room
                // observers.
                if (currentRoomName.value != mRoomBean?.name) {
                    currentRoomName.postValue(mRoomBean?.name)
                }
                if (currentRoomId.value != mRoomBean?.roomId) {
                    currentRoomId.postValue(mRoomBean?.roomId)
                }
                if (deviceBean != null) {
                    // currentUrl takes the cached bean's iconUrl even when it is empty;
                    // showSelectedChangeIcon then skips posting an empty URL.
                    currentUrl = deviceBean!!.iconUrl
                    L.e(TAG, "deviceBean change" + deviceBean?.name)
                    showSelectedChangeIcon()
                }
            }
        })
    }

    /*注册设备修改*/
    private fun registerDeviceListener() {
        // Fetches the device handle from the core cache and, if present, follows only info
        // updates. A non-empty iconUrl in the fresh bean replaces currentUrl and refreshes the
        // display.
        iThingDevice =
            BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(mDevId)
        if (iThingDevice != null) {
            iThingDevice?.registerDevListener(object : IDevListener {
                override fun onDevInfoUpdate(devId: String) {
                    val bean =
                        BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
                    if (bean != null && !TextUtils.isEmpty(bean.iconUrl)) {
                        currentUrl = bean.iconUrl
                        showSelectedChangeIcon()
                    }
                }

                override fun onDpUpdate(devId: String, dpStr: String) {}

                override fun onNetworkStatusChanged(devId: String, status: Boolean) {}

                override fun onRemoved(devId: String) {}

                override fun onStatusChanged(devId: String, online: Boolean) {}
            })
        }
    }

    /*注册分组监听**/
    private fun registerGroupListener() {
        // Fetches the group handle; a group missing from the cache leaves iThingGroup null and
        // registers nothing.
        iThingGroup =
            BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(mGroupId)

        iThingGroup?.registerGroupListener(object : IGroupListener {
            override fun onGroupInfoUpdate(groupId: Long) {
                val bean = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)
                if (bean != null) {
                    // The group icon URL is taken as-is, even when empty; the group branch of
                    // showSelectedChangeIcon posts only a non-empty one.
                    currentUrl = bean.iconUrl
                    showSelectedChangeIcon()
                }
            }

            override fun onDpUpdate(groupId: Long, dps: String) {}
            override fun onDpCodeUpdate(groupId: Long, dps: Map<String?, Any?>) {}
            override fun onGroupRemoved(groupId: Long) {}
        })
    }

    /**
     * The device listener needs a non-blank mDevId, and the group listener needs a group id other
     * than -1. registerDeviceBeanChanged runs last because it relies on the iThingDevice set
     * above.
     */
    private fun registerListener() {
        if (!StringUtils.isBlank(mDevId)) {
            registerDeviceListener()
        }
        if (mGroupId != -1L) {
            registerGroupListener()
        }
        registerDeviceBeanChanged()
    }

    /**
     * Tells the device service about the new name so other screens can refresh it; the lookup is
     * typed non-null.
     */
    private fun onDeviceNameChanged(devId: String?, newName: String?) {
        val microService: AbsDeviceService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(
                AbsDeviceService::class.java.name
            )
        microService.onDeviceNameChanged(devId, newName)
    }

    /**
     * Group counterpart of onDeviceNameChanged, called after a successful group rename.
     */
    private fun onGroupNameChanged(groupId: Long, newName: String?) {
        val microService: AbsDeviceService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsDeviceService>(
                    AbsDeviceService::class.java.name
                )
        microService.onGroupNameChanged(groupId, newName)
    }

    /**
     * The icon URL the UI shows. It is posted from showSelectedChangeIcon and from the custom
     * group icon callback.
     */
    var imageUrl = MutableLiveData<String>()

    /**
     * Has effect only when the device branch of showSelectedChangeIcon next runs with both loads
     * done.
     */
    fun setDefaultIconUrl(url: String) {
        defaultIconUrl = url
    }

    /**
     * Returns false as soon as any product image's urlList contains url. Otherwise it returns the
     * isDefaultIcon field unchanged; with no icon list that is always the field's value.
     */
    private fun isDefaultIcon(url: String?): Boolean {
        if (productImageBeans.isNotEmpty()) {
            for (bean in productImageBeans) {
                bean?.let {
                    val urlList = it.urlList
                    if (urlList != null && urlList.contains(url)) {
                        return false
                    }
                }
            }
        }
        return isDefaultIcon
    }

    public override fun onCleared() {
        super.onCleared()
        // The device and group listeners are unregistered here.
        iThingDevice?.unRegisterDevListener()
        iThingGroup?.unRegisterGroupListener()
    }
}

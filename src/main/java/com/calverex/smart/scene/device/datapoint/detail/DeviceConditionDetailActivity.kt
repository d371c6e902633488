/*
 * Hosts the screen that sets up one device datapoint as a scene condition, choosing a child page
 * by datapoint type: a property list for struct types, a value or temperature page for value
 * types, and a general page for the rest. onCreate reads the intent extras, asks
 * ConditionDatapointListViewModel to load the detail, and then collects three flows. One builds
 * the toolbar and first fragment, one swaps property pages in and out, and one opens
 * DeviceCalTypeActivity, whose result is written back and saved. The collectors, the back handler
 * and touch dispatch share detailFragment, valueFragmentBridge and the struct snapshot.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.device.databinding.DeviceConditionDetailActivityBinding
import com.calverex.smart.scene.device.datapoint.CalTypeNav
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.Navigation
import com.calverex.smart.scene.device.datapoint.detail.struct.hasPropertyConfigured
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_STRUCT
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_VALUE
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.smart.scene.device.R as DeviceR
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 设备选择第二级界面--DP点列表。DP点二级，结构体第三级。
 */
@AndroidEntryPoint
class DeviceConditionDetailActivity : Hilt_DeviceConditionDetailActivity() {
    /**
     * Inflated and set as content at the start of onCreate, so it must not be touched before that.
     */
    private lateinit var binding: DeviceConditionDetailActivityBinding
    /**
     * Activity-scoped view model that holds the loaded condition data and emits the navigation
     * events collected in onCreate.
     */
    private val viewModel: ConditionDatapointListViewModel by viewModels()

    /**
     * Starts as trigger style and is overwritten from the intent in onCreate; the back handler and
     * every save call read it.
     */
    private var conditionGenre = CONDITION_STYLE_TRIGGER
    /**
     * Used when the launcher omitted a biz type, because the extra is only written when non-null.
     */
    private var bizType: Int = 128


    /**
     * The child page last created by this activity; while it is non-null the data collector only
     * refreshes the toolbar and does not build a new page.
     */
    private var detailFragment: Fragment? = null
    /**
     * Set only while a DeviceValueTypeFragment is the active page and cleared for every other
     * page, so touch-downs are offered only to that page.
     */
    private var valueFragmentBridge: DeviceValueTypeFragmentBridge? = null
    /**
     * Copy of the struct data taken when a property page opens; the back handler hands it to
     * resetStructPropertyData to undo edits made on that page.
     */
    private var mStructTypeDataDeepSnapshot: StructTypeData? = null

    /**
     * Registered in onCreate, because the Activity Result API needs launchers registered before
     * the activity is started.
     */
    private var calTypeForResult: ActivityResultLauncher<Intent>? = null
    /**
     * Read from the intent and passed to getDatapointDetail along with the device id and index.
     */
    private var deviceCondition: SceneCondition? = null

    /**
     * 按下事件先交给数值类型子页面处理，被消费时不再继续分发。
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is offered to the value page, together with the focused view, so it can
        // react to a touch that starts somewhere else.
        if (ev.action == MotionEvent.ACTION_DOWN &&
            valueFragmentBridge?.dispatchTouchFromActivity(ev, currentFocus) == true
        ) {
            // A consumed touch-down is not passed to super, so no view in the window receives it.
            return false
        }
        // Any other event, and an unconsumed touch-down, takes the normal dispatch path.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both the system back key and the toolbar back action arrive here, so the struct undo and the
     * failure callbacks run for either.
     */
    override fun onBackPressed() {
        L.i(TAG, "onBackPressed.")
        when {
            // Checked first, so a back press on a struct property page undoes that page before the
            // trigger branch is considered.
            isStructTypePropertyDetailSetting() -> {
                L.d(TAG, "back pressed when struct property detail is setting, now back to struct property list.")
                // The property being edited is the one whose configuring flag is true; if none is
                // found, nothing is reset and back just pops.
                val structPropertyData = viewModel.conditionDpBean.value?.deviceConditionData?.structTypeData?.properties?.find {
                    it.configuring == true
                }

                // The property is reset to the snapshot taken on entry, which discards edits that
                // were never confirmed with Next.
                structPropertyData?.let { dp ->
                    LogUtils.logInfoTriple("struct dp property: ", dp.basicData.propertyOption, " changed, need reset.", TAG)
                    viewModel.resetStructPropertyData(dp.basicData.propertyKey, mStructTypeDataDeepSnapshot)
                    // Passes false so the navigation collector neither pops nor calls
                    // stopStructPropertyConfig; super.onBackPressed below pops the entry added
                    // under the struct back-stack name.
                    viewModel.backToStructPropertyList(dp.basicData.propertyKey, false)
                }
            }
            // Leaving a trigger-style condition reports failure for both the create and the edit
            // router key on both router services, so whichever caller is waiting receives a
            // result.
            conditionGenre == CONDITION_STYLE_TRIGGER -> {
                MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_condition_router")
                MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_condition_router")
                MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_condition_router")
                MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_condition_router")
            }
        }
        // Runs for every branch, either popping the struct property page or finishing the
        // activity.
        super.onBackPressed()
    }

    /**
     * Order matters here: the content is set, extras are read and the launcher is registered
     * before loading starts and the flows are collected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceConditionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to trigger style, the default biz type and index -1.
        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        bizType = intent.getIntExtra(EXTRA_BIZ_TYPE, 128)
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        val dpIndex = intent.getIntExtra(EXTRA_DEVICE_INDEX, -1)
        // A missing extra, or one of another type, gives null instead of throwing.
        deviceCondition = intent.getSerializableExtra(EXTRA_DEVICE_CONDITION) as? SceneCondition

        // Handles the result of DeviceCalTypeActivity; a cancel or any code other than RESULT_OK
        // changes nothing.
        calTypeForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // A missing key becomes an empty string and a missing time window becomes 0
                    // before both are handed to the view model.
                    val dataPointKey = it.getStringExtra("result_data_point_key")
                    val timeWindow = it.getLongExtra("result_time_window", 0L)

                    viewModel.updateCalTypeDatapoint(dataPointKey ?: "", timeWindow)
                    // Saves right after the update, so confirming on the CAL page finishes the
                    // condition without a further tap here.
                    viewModel.saveDeviceCondition(this, conditionGenre = conditionGenre, bizType = bizType)
                }
            }
        }

        // Routed through onBackPressed so the toolbar arrow runs the same struct undo and failure
        // callbacks.
        binding.toolbar.addBackAction {
            onBackPressed()
        }

        // The loading view is hidden by the data collector once non-null condition data arrives.
        ProgressUtils.showLoadViewInPage(this)
        viewModel.getDatapointDetail(deviceId, dpIndex, conditionGenre, bizType, deviceCondition)

        // 跳转CAL属性设置页
        lifecycleScope.launch {
            // Only CalTypePir events are handled; any other CalTypeNav value is ignored.
            viewModel.navigationCal.collect {
                when (it) {
                    is CalTypeNav.CalTypePir -> {
                        // Without loaded data the event is dropped, since the page needs
                        // maxSeconds and the stored time window.
                        val conditionDpBean = viewModel.conditionDpBean.value?.deviceConditionData ?: return@collect
                        // Matches the virtual entry with the same datapoint key; its checked state
                        // decides whether the stored time window is prefilled.
                        val isChecked = conditionDpBean.otherTypeData?.find { other ->
                            it.datapointKey == other.datapointKey && other.virtualItem == true
                        }
                        // Example: a checked entry with a stored timeWindow of 30 opens the page
                        // with 30; an unchecked or missing entry opens it with 0.
                        var timeByCalType: Long = 0
                        if (isChecked?.checked == true) {
                            timeByCalType = conditionDpBean.extraInfo?.timeWindow ?: 0
                        }
                        // A missing maxSeconds is passed as 0, and the result returns through
                        // calTypeForResult.
                        DeviceCalTypeActivity.launchDeviceCalTypeActivity(this@DeviceConditionDetailActivity, it.datapointKey, conditionDpBean.extraInfo?.maxSeconds ?: 0L, timeByCalType, calTypeForResult)
                    }
                }
            }
        }

        //导航监听：跳转到结构体属性设置页
        lifecycleScope.launch {
            // Handles moving between the struct property list and a single property's page.
            viewModel.structPropertyNavigation.collect { navigation ->
                when (navigation) {
                    is Navigation.NavigateToStructPropertyDetail -> {
                        // The snapshot is taken before the page is shown, so it holds the values
                        // as they were on entry.
                        mStructTypeDataDeepSnapshot = viewModel.backupStructPropertyValueData(navigation.propertyKey)
                        L.d(TAG, "StructTypeData snapshot: $mStructTypeDataDeepSnapshot")
                        // 1.初始化，show子页面。2.跳转：替换子页面
                        val structPropertyData = viewModel.conditionDpBean.value?.deviceConditionData?.structTypeData?.properties?.find {
                            // A key that matches no property leaves both the toolbar and the page
                            // unchanged.
                            it.basicData.propertyKey == navigation.propertyKey
                        }
                        structPropertyData?.let { property ->
                            L.d(TAG, "Configuring detail property: ${property.basicData.propertyKey}")
                            binding.toolbar.apply {
                                // The title becomes the property's option text; only value-type
                                // properties get a Next action, which returns to the list with a
                                // pop.
                                setTitle(property.basicData.propertyOption)
                                removeAllRightActions()
                                if (property.basicData.type == DATAPOINT_TYPE_VALUE) {
                                    addRightAction(
                                        ToolbarBean(
                                            toolbarActionType = ToolbarActionType.Text,
                                            titleRes = R.string.next,
                                            textType = TextType.Bold,
                                            viewHolderClickListener = {
                                                viewModel.backToStructPropertyList(property.basicData.propertyKey, true)
                                            },
                                        )
                                    )
                                }
                            }

                            // A temperature unit gets the value page as well, the page that sets
                            // a struct property, so a fragment is always shown after the toolbar
                            // has been changed above.
                            detailFragment = when (property.basicData.type) {
                                // Value properties get the page that exposes the touch bridge;
                                // there is no temperature-unit check on this path.
                                DATAPOINT_TYPE_VALUE -> {
                                    DeviceValueTypeFragment().also {
                                        valueFragmentBridge = it
                                    }
                                }

                                else -> {
                                    // Cleared so a bridge from an earlier value page does not keep
                                    // intercepting touches.
                                    valueFragmentBridge = null
                                    DeviceOtherTypeFragment.newInstance(conditionGenre, bizType)
                                }
                            }

                            detailFragment?.let {
                                // Added to the back stack under a fixed name, so the system back
                                // key and the Next action can pop it back to the list.
                                supportFragmentManager.beginTransaction().addToBackStack(
                                    STRUCT_DP_CONFIG_BACK_STACK_NAME
                                ).replace(
                                    DeviceR.id.fcv_datapoint_detail,
                                    it
                                ).commit()
                            }
                        }
                    }

                    is Navigation.NavigateBackToStructPropertyList -> {
                        // True when the event comes from the Next action; the back handler sends
                        // false because super.onBackPressed does the pop.
                        if (navigation.needPopBack) {
                            //设置相应Property的configuring字段值为false
                            L.i(TAG, "popBackStack, need reset configuring = false.")
                            supportFragmentManager.apply {
                                // Guarded so a pop is only requested when an entry exists.
                                if (backStackEntryCount > 0) {
                                    popBackStack()
                                }
                            }
                            // Clears the property's configuring flag, so a later back press no
                            // longer finds it as being edited.
                            viewModel.stopStructPropertyConfig(navigation.propertyKey)
                        }
                        //恢复结构体列表的标题和下一步按钮
                        binding.toolbar.apply {
                            // The list title is the datapoint name; Next, which saves the
                            // condition, is shown only once some property has been configured.
                            val structPropertyData = viewModel.conditionDpBean.value?.deviceConditionData
                            structPropertyData?.let { property ->
                                setTitle(property.datapointName)
                                removeAllRightActions()

                                // With no property configured the list has no right action, so an
                                // empty struct condition cannot be saved from the toolbar.
                                if (property.structTypeData?.hasPropertyConfigured() == true) {
                                    addRightAction(
                                        ToolbarBean(
                                            toolbarActionType = ToolbarActionType.Text,
                                            titleRes = R.string.next,
                                            textType = TextType.Bold,
                                            viewHolderClickListener = {
                                                viewModel.saveDeviceCondition(
                                                    this@DeviceConditionDetailActivity,
                                                    conditionGenre = conditionGenre,
                                                    bizType = bizType
                                                )
                                            },
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // 处理DP详情：
        lifecycleScope.launch {
            // Every non-null emission refreshes the toolbar, while the child page is built only on
            // the first one.
            viewModel.conditionDpBean.collect {
                val deviceConditionData = it?.deviceConditionData
                deviceConditionData?.let {
                    // Hiding again on later emissions is harmless; a null emission leaves the
                    // loading view up.
                    ProgressUtils.hideLoadingViewInPage()
                    L.i(TAG, "datapoint detail on collect: $deviceConditionData")
                    binding.toolbar.apply {
                        when (deviceConditionData.datapointType) {
                            // The struct toolbar is rebuilt only while the list or no page is
                            // shown, so a new emission during a property page keeps that page's
                            // title and Next.
                            DATAPOINT_TYPE_STRUCT -> {
                                // 结构体列表
                                if (detailFragment == null || detailFragment is DeviceStructTypePropertyListFragment) {
                                    setTitle(deviceConditionData.datapointName)
                                    removeAllRightActions()

                                    // Matches the list toolbar set after popping a property page:
                                    // Next saves only when some property is configured.
                                    if (deviceConditionData.structTypeData?.hasPropertyConfigured() == true) {
                                        addRightAction(
                                            ToolbarBean(
                                                toolbarActionType = ToolbarActionType.Text,
                                                titleRes = R.string.next,
                                                textType = TextType.Bold,
                                                viewHolderClickListener = {
                                                    viewModel.saveDeviceCondition(
                                                        this@DeviceConditionDetailActivity,
                                                        conditionGenre = conditionGenre,
                                                        bizType = bizType
                                                    )
                                                },
                                            )
                                        )
                                    }
                                }
                            }

                            else -> {
                                // Every non-struct type gets the datapoint name as its title, but
                                // only value types have their right actions replaced.
                                setTitle(deviceConditionData.datapointName)
                                //数值
                                if (deviceConditionData.datapointType == DATAPOINT_TYPE_VALUE) {
                                    // Other types keep whatever right actions are already on the
                                    // toolbar.
                                    removeAllRightActions()
                                    addRightAction(
                                        ToolbarBean(
                                            toolbarActionType = ToolbarActionType.Text,
                                            titleRes = R.string.next,
                                            textType = TextType.Bold,
                                            viewHolderClickListener = {
                                                viewModel.saveDeviceCondition(
                                                    this@DeviceConditionDetailActivity,
                                                    conditionGenre = conditionGenre,
                                                    bizType = bizType
                                                )
                                            },
                                        )
                                    )
                                }
                            }
                        }
                    }

                    //显示子页面
                    if (detailFragment == null) {
                        // Chosen once, from the type of the first non-null data.
                        detailFragment = when (deviceConditionData.datapointType) {
                            DATAPOINT_TYPE_STRUCT -> {
                                //当前为DP点二级页
                                valueFragmentBridge = null
                                DeviceStructTypePropertyListFragment.newInstance(conditionGenre)
                            }

                            DATAPOINT_TYPE_VALUE -> {
                                // A missing unit is treated as an empty string, which goes to the
                                // value page unless TempUtil counts it as a temperature unit.
                                val unitString = deviceConditionData.valueTypeData?.unit ?: ""
                                if (TempUtil.isTempUnit(unitString)) {
                                    // The temperature page has no touch bridge.
                                    valueFragmentBridge = null
                                    DeviceTempTypeFragment() // 子导航落点页
                                } else {
                                    // Kept as the bridge so dispatchTouchEvent can offer it
                                    // touch-downs.
                                    DeviceValueTypeFragment().also {
                                        valueFragmentBridge = it
                                    } // 子导航落点页
                                }
                            }

                            else -> {
                                // Covers every type that is neither struct nor value.
                                valueFragmentBridge = null
                                DeviceOtherTypeFragment.newInstance(conditionGenre, bizType)
                            }
                        }
                        // The first page is not added to the back stack, so back from it finishes
                        // the activity.
                        detailFragment?.let { frag ->
                            if (frag is DeviceStructTypePropertyListFragment) {
                                // The struct list is replaced without reordering; every other
                                // first page allows reordering.
                                supportFragmentManager.beginTransaction()
                                    .replace(DeviceR.id.fcv_datapoint_detail, frag, null)
                                    .commit()
                            } else {
                                supportFragmentManager.beginTransaction()
                                    .setReorderingAllowed(true)
                                    .replace(DeviceR.id.fcv_datapoint_detail, frag, null)
                                    .commit()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether back should undo a property page instead of leaving the activity.
     */
    private fun isStructTypePropertyDetailSetting(): Boolean {
        // Reads the fragment currently in the container, which after a pop is the list again.
        val currentFragment = supportFragmentManager.findFragmentById(DeviceR.id.fcv_datapoint_detail)
        L.d(TAG, "isStructTypePropertyDetailSetting current fragment: $currentFragment")

        // Returns false before data loads and for non-struct datapoints; for a struct datapoint,
        // any page other than the list, including an empty container, counts as a property page.
        val conditionData = viewModel.conditionDpBean.value?.deviceConditionData
        return conditionData?.datapointType == DATAPOINT_TYPE_STRUCT &&
                currentFragment !is DeviceStructTypePropertyListFragment
    }

    /**
     * The extra keys tie launchDeviceConditionDetail to the reads in onCreate, so a key changed on
     * one side must change on the other.
     */
    companion object {
        private const val TAG = "DeviceConditionDetailActivityPage"
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_DEVICE_INDEX = "extra_device_index"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        private const val EXTRA_DEVICE_CONDITION = "extra_device_condition"
        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         *
         * 结构体设置二级标签名称
         */
        private const val STRUCT_DP_CONFIG_BACK_STACK_NAME = "structPropertySetting"

        /**
         * Keeps older callers working by forwarding to the full overload with no biz type and no
         * prefilled condition.
         */
        @Deprecated(
            "not recommend to use",
            replaceWith = ReplaceWith("launchDeviceConditionDetail(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)")
        )
        /**
         * Passing null for both lets onCreate fall back to the default biz type and a null
         * condition.
         */
        fun launchDeviceConditionDetail(
            context: Context,
            deviceId: String? = null,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) = launchDeviceConditionDetail(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, null, null)

        /**
         * DP节点二级，结构体三级（结构体item）。
         */
        fun launchDeviceConditionDetail(
            context: Context,
            deviceId: String? = null,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = null,
            deviceCondition: SceneCondition? = null
        ) {
            // The intent is built and started in one step, so nothing is returned to the caller.
            Intent(context, DeviceConditionDetailActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_DEVICE_INDEX, index)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
                // Left out when null, so getIntExtra in onCreate returns the default biz type.
                if (bizType != null) {
                    putExtra(EXTRA_BIZ_TYPE, bizType)
                }
                // Stored as a Serializable extra, which onCreate reads back with a safe cast.
                if (deviceCondition != null) {
                    putExtra(EXTRA_DEVICE_CONDITION, deviceCondition)
                }
                when {
                    // With a launcher, the caller gets this activity's result through its own
                    // callback; otherwise the activity is started without any result being
                    // delivered.
                    resultLauncher != null -> resultLauncher.launch(this)
                    else -> context.startActivity(this)
                }
            }
        }
    }
}

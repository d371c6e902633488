/*
 * Lets the user pick one device or group in a single room, identified by roomPosition, and sends
 * the tap to the next screen for a scene action, a trigger condition or a lock condition. The
 * arguments set by newInstance are read back in onCreateView. onViewCreated then wires two lists
 * to flows from a DeviceChooseViewModel that is shared with the host activity. When the
 * whole-house service reports support, a category strip appears and a chosen category goes to the
 * view model for this room. Every screen launched here reports back through one result launcher.
 */
package com.calverex.smart.scene.device.choose

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.DeviceChooseFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceChooseFragment : Hilt_DeviceChooseFragment() {

    companion object {

        private const val TAG = "EditScene"

        /**
         * These Bundle keys are shared by newInstance and onCreateView. A key renamed in only one
         * place makes its value silently fall back to the default.
         */
        private const val EXTRA_ROOM_POSITION = "extra_room_position"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_CONDITION_GENRE: String = "extra_condition_genre"
        private const val EXTRA_BIZ_TYPE: String = "extra_biz_type"
        private const val EXTRA_OPERATE_SCHEMA: String = "extra_operate_schema"

        /**
         * Create the fragment through this factory so the arguments Bundle is set. Its defaults
         * match the field defaults below, so a fragment with no arguments behaves like
         * newInstance(roomPosition = 0).
         */
        @JvmStatic
        fun newInstance(
            roomPosition: Int,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            bizType: Int = 128
        ): DeviceChooseFragment {
            val bundle = Bundle().apply {
                putInt(EXTRA_ROOM_POSITION, roomPosition)
                putBoolean(EXTRA_IS_FROM_RN, isFromRN)
                putInt(EXTRA_CONDITION_GENRE, conditionGenre)
                putInt(EXTRA_BIZ_TYPE, bizType)
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSchema)
            }
            return DeviceChooseFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * These fields are filled from the arguments in onCreateView, so the initial values only
     * matter until then.
     */
    private var roomPosition: Int = 0
    private var isFromRn: Boolean = false
    private var conditionGenre: Int = CONDITION_STYLE_TRIGGER
    private var bizType: Int = 128
    private var operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL

    /**
     * The view model is scoped to the activity, so every fragment of that activity shares one
     * instance and its per-room state. roomPosition selects this fragment's slice of that state.
     */
    private val viewModel: DeviceChooseViewModel by activityViewModels()

    private lateinit var binding: DeviceChooseFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each read falls back twice: to the key default when the key is missing, and to the same
        // value when arguments is null.
        roomPosition = arguments?.getInt(EXTRA_ROOM_POSITION, 0) ?: 0
        isFromRn = arguments?.getBoolean(EXTRA_IS_FROM_RN, false) ?: false
        conditionGenre = arguments?.getInt(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
            ?: CONDITION_STYLE_TRIGGER
        bizType = arguments?.getInt(EXTRA_BIZ_TYPE, 128)
            ?: 128
        // A missing enum becomes SCHEMA_NORMAL. A value of another serializable type stored under
        // this key would fail the cast with ClassCastException.
        operateSchema = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // binding is lateinit and set only here, so onViewCreated, which runs after this returns,
        // may use it.
        binding = DeviceChooseFragmentBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pass a successful result straight back to the host activity and close it
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    requireActivity().setResult(Activity.RESULT_OK, result.data)
                    requireActivity().finish()
                }
            }

        // The service is looked up by interface name. If none is registered, the safe call yields
        // null and the category strip is never made visible here.
        val wholeHouseService =
            MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
        if (wholeHouseService?.isSupportWholeHouse == true) {
            // Whole-house mode: show the device category filter
            val categoryChooseAdapter = CategoryChooseAdapter { categoryId ->
                viewModel.updateRoomDeviceCategoryChoose(roomPosition, categoryId)
            }
            binding.rvDeviceCategories.apply {
                visibility = View.VISIBLE
                adapter = categoryChooseAdapter
                addItemDecoration(HorizontalItemDecoration(binding.root.context))
            }
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
            // never touches a stale binding. collectLatest cancels the inner collect of the
            // previous per-room flow whenever the map emits again, so only the newest flow feeds
            // the adapter.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.roomDeviceCategoryListMap.collectLatest { categoryListResult ->
                    if (!categoryListResult.succeeded) {
                        // A failed result is ignored, so the adapter keeps whatever categories it
                        // showed last.
                        return@collectLatest
                    }
                    val categoryListFlow = viewModel.loadRoomDeviceCategoriesStateFlow(roomPosition, operateSchema)
                    // A null flow for this room and schema clears the strip instead of leaving
                    // stale categories in it.
                    if (categoryListFlow == null) {
                        L.e(
                            TAG,
                            buildString {
                                append("loadRoomDeviceCategoriesStateFlow(")
                                append(roomPosition)
                                append(", ")
                                append(operateSchema.name)
                                append(") return null.")
                            }
                        )
                        categoryChooseAdapter.submitList(null)
                        return@collectLatest
                    }
                    // This collect suspends until the flow completes or until collectLatest
                    // cancels it on the next map emission.
                    categoryListFlow.collect { categoryList ->
                        L.d(
                            TAG,
                            "RoomDeviceCategories on collect, size: ${categoryList.size}"
                        )
                        categoryChooseAdapter.submitList(categoryList)
                    }
                }
            }
        }
        // The callback builds an analytics map, then dispatches on what the row was chosen for.
        // For example, roomPosition 2 and a common device "d1" give {position=2, thingId=d1},
        // while a group gives groupId in place of thingId.
        val deviceListAdapter = DeviceChooseAdapter { deviceId, deviceType, deviceChooseType ->
            val eventMap = mutableMapOf<String, String>().apply {
                put("position", roomPosition.toString())
                if (deviceType == DeviceType.COMMON_DEVICE) put("thingId", deviceId) else put(
                    "groupId",
                    deviceId
                )
            }
            when (deviceChooseType) {
                // The checks run in order, and each stop returns from the lambda. A device with an
                // infrared UI opens its panel directly, an empty group shows a dialog, and an
                // offline Zigbee sub-device shows a dialog. Any other device opens the action
                // detail screen.
                DeviceChooseType.DEVICE_CHOOSE_ACTION -> {
                    AnalysisUtil.eventMap(
                        "thing_jhf601ypsa2uyzmwhvbzk7s30tkbq0yk",
                        eventMap
                    )

                    // The infrared panel is launched without the result launcher, so its outcome
                    // never reaches the result callback above.
                    val deviceInfraRed = viewModel.getInfraredUi(deviceId)
                    if (deviceInfraRed != null) {
                        DeviceUtil.launchPanel(
                            requireActivity(),
                            deviceId,
                            deviceInfraRed,
                            bizType = bizType
                        )
                        return@DeviceChooseAdapter
                    }
                    if (deviceType == DeviceType.GROUP_DEVICE) {
                        // Group ids must parse as Long, because a non-numeric id throws
                        // NumberFormatException here.
                        val groupIsEmpty = viewModel.isGroupEmpty(deviceId.toLong())
                        if (groupIsEmpty) {
                            UIUtil.showTintDialog(
                                requireContext(),
                                getString(R.string.scene_group_none)
                            )
                            return@DeviceChooseAdapter
                        }
                    }
                    val device = DeviceUtil.getDevice(deviceId)
                    if (device != null && device.isZigBeeSubDev) {
                        // When the lookup returns null, isOnline == false evaluates to false, so
                        // only a device that is reported offline is blocked.
                        val masterDevice = DeviceUtil.getDevice(deviceId)
                        //如果zigbee子设备不在线，不跳转到动作页面
                        if (masterDevice?.isOnline == false) {
                            UIUtil.showTintDialog(
                                requireContext(),
                                getString(R.string.scene_zigbee_offline)
                            )
                            return@DeviceChooseAdapter
                        }
                    }
                    // If the device service is missing, the safe call does nothing and the tap has
                    // no effect. The zigbee id comes from the host activity's intent and is null
                    // when that extra is absent.
                    MicroServiceUtil.getDeviceService()?.launchDeviceActionDetailActivity(
                        requireContext(),
                        deviceId,
                        deviceType,
                        launcher = launcher,
                        isFromRN = isFromRn,
                        bizType = bizType,
                        zigbeeId = requireActivity().intent.extras?.getString(
                            "extra_zigbee_dev_id"
                        )
                    )
                }
                DeviceChooseType.DEVICE_CHOOSE_CONDITION -> {
                    AnalysisUtil.eventMap(
                        "thing_nzf1tpnqj95owkvdjhm1a4ejis09zf9a",
                        eventMap
                    )
                    // Condition selection forwards conditionGenre and bizType unchanged, and its
                    // result also flows back through launcher.
                    ConditionDatapointListActivity.launchConditionDatapointList(
                        requireContext(),
                        deviceId,
                        launcher,
                        isFromRn,
                        conditionGenre,
                        bizType,
                    )
                }
                DeviceChooseType.DEVICE_CHOOSE_FACE -> {
                    // do nothing
                }
                DeviceChooseType.DEVICE_CHOOSE_LOCK -> {
                    // Choosing a lock sends no analytics event and goes straight to the lock
                    // member screen through the condition service. If that service is missing, the
                    // tap does nothing.
                    MicroServiceUtil.getConditionService()?.launchLockMemberActivity(
                        requireContext(),
                        deviceId,
                        resultLauncher = launcher
                    )
                }
            }
        }
        binding.rvDeviceChoose.apply {
            adapter = deviceListAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // The device list flow is requested once per view and is not restarted when the category
        // map changes. A category choice can therefore only change this list if the view model
        // pushes it into this same flow.
        viewLifecycleOwner.lifecycleScope.launch {
            val deviceListFlow = viewModel.loadRoomDeviceListStateFlow(roomPosition)
            // A null flow shows the empty text and clears the list.
            if (deviceListFlow == null) {
                L.e(TAG, "loadRoomDeviceListStateFlow($roomPosition) return null.")
                binding.tvDeviceEmpty.visibility = View.VISIBLE
                deviceListAdapter.submitList(null)
                return@launch
            }
            deviceListFlow.collect { deviceList ->
                L.d(
                    TAG,
                    "RoomDeviceList on collect, size: ${deviceList.size}"
                )
                // The empty text follows each emission. For example, an emission of zero devices
                // shows it, and a later non-empty one hides it again.
                binding.tvDeviceEmpty.visibility =
                    if (deviceList.isEmpty()) View.VISIBLE else View.GONE
                deviceListAdapter.submitList(deviceList)
            }
        }
    }
}

/*
 * Shows a room-by-room device picker whose rooms and devices come from DeviceChooseViewModel.
 * onCreate reads the launch extras, asks the view model for a group, condition or action device
 * list plus the device categories, then collects roomDeviceListMap. Each successful emission
 * builds one DeviceChooseFragment per room in a tabbed view pager, or a single page with its own
 * toolbar when a room id narrows the list. Callers start it through the launchDeviceChoose
 * overloads, which all end in the nine-argument version that writes the extras onCreate reads. A
 * static activity reference, set in onCreate and cleared in onDestroy, lets finishForResult close
 * the live screen from elsewhere.
 */
package com.calverex.smart.scene.device.choose

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.constant.isSingleRoomDevList
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.device.databinding.DeviceChooseActivityBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.adapter.SectionPagerAdapter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceChooseActivity : Hilt_DeviceChooseActivity() {

    private lateinit var binding: DeviceChooseActivityBinding

    private val viewModel: DeviceChooseViewModel by viewModels()

    /**
     * 是否是 RN 跳转过来
     */
    var isFromRn: Boolean = false

    /**
     * Overwritten from the extras in onCreate, then passed both to the condition list load and to
     * every fragment.
     */
    var conditionGenre: Int = CONDITION_STYLE_TRIGGER

    /**
     * The default of 128 matches the launcher default; isSingleRoomDevList(bizType) decides
     * whether a given room id filters the list down to that one room.
     */
    var bizType: Int = 128

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceChooseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Publishes this instance for finishForResult; onDestroy clears it again.
        activity = this
        bizType = intent.getIntExtra(
            EXTRA_BIZ_TYPE, 128
        )
        isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // -1 means no room was requested, because the launcher writes this extra only for a
        // non-null roomId; every check below tests selectRoomId >= 0.
        val selectRoomId: Long = intent.getLongExtra(EXTRA_ROOM_ID, -1L)
        // 点击返回，直接返回
        binding.ivBackArrow.setOnClickListener(DeviceChooseClickListener(this, 1))
        val conditionType = intent.getIntExtra(EXTRA_CONDITION_TYPE, 0)
        // The cast needs the extra to be present; every launchDeviceChoose overload ends up
        // writing it.
        val operateSchema = intent.extras?.getSerializable(EXTRA_OPERATE_SCHEMA) as OperateSceneSchemeEnum

        // 根据入口区分开走不同的逻辑
        when {
            // 无网关设备联动
            operateSchema == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY -> {
                // The schema is tested first, so a no-gateway launch ignores both conditionType
                // and the zigbee id.
                viewModel.loadGroupDeviceList()
            }
            // 条件
            conditionType != 0 -> {
                viewModel.loadConditionDeviceList(conditionType, conditionGenre, bizType)
            }

            else -> {
                val zigbeeDevId = intent.extras?.getString(EXTRA_ZIGBEE_DEV_ID)
                // zigbeeDevId may be null when the caller passed none.
                viewModel.loadActionDeviceList(zigbeeDevId, bizType)
            }
        }
        // The loading view is hidden only in the success branch below.
        ProgressUtils.showLoadViewInPage(this)
        viewModel.loadDeviceCategories()
        // Each emission rebuilds the titles, the fragments and the pager adapter from scratch.
        lifecycleScope.launchWhenCreated {
            viewModel.roomDeviceListMap.collect {
                if (it.succeeded) {
                    ProgressUtils.hideLoadingViewInPage()
                    var filterRoomData: Boolean = false
                    var selectedRoomIndex = 0

                    val roomDeviceMap: Map<RoomData, List<DeviceChooseItem>>
                    // Example: rooms with ids 10, 20, 30 and selectRoomId 20 give
                    // selectedRoomIndex 1, filterRoomData true and a one-entry map; if the loop
                    // matches several rooms, the last index wins.
                    if (isSingleRoomDevList(bizType) && selectRoomId >= 0) {
                        // 需要过滤出相应房间的列表
                        it.data!!.keys.mapIndexed { index, roomData ->
                            if (roomData.roomId == selectRoomId) {
                                selectedRoomIndex = index
                                filterRoomData = true
                            }
                        }
                        // If no room id matches, filterRoomData stays false and the map is empty,
                        // so the empty text is shown instead of the pager.
                        roomDeviceMap = it.data!!.filterKeys { roomData ->
                            roomData.roomId == selectRoomId
                        }
                    } else {
                        roomDeviceMap = it.data!!
                    }
                    if (roomDeviceMap.isNotEmpty()) {
                        binding.tvDeviceEmpty.visibility = View.GONE

                        var roomName: String? = null
                        var selectedPos = -1
                        // selectedPos indexes the possibly filtered map, so it is 0 in the
                        // single-room case, while selectedRoomIndex indexes the full map.
                        val roomNameArr = roomDeviceMap.keys.mapIndexed { index, roomData ->
                            // 重点：选择指定 roomId 的房间
                            if (selectRoomId >= 0 && roomData.roomId == selectRoomId) {
                                roomName = roomData.roomName
                                L.i(
                                    TAG,
                                    "roomId: $selectRoomId found, to select pos: $index, roomName: $roomName"
                                )
                                selectedPos = index
                            }
                            roomData.roomName
                        }.toTypedArray()
                        // 占位数量
                        val size = roomDeviceMap.values.size
                        // In the single-room case the one fragment gets the room's index in the
                        // unfiltered map (1 in the example above), not its pager position 0.
                        val deviceChooseFragments = List(size) {
                            val position = if (filterRoomData) selectedRoomIndex else it
                            DeviceChooseFragment.newInstance(
                                position,
                                isFromRn,
                                conditionGenre,
                                operateSchema,
                                bizType = bizType
                            )
                        }.toTypedArray()
                        val mAdapter =
                            SectionPagerAdapter(
                                supportFragmentManager, roomNameArr, deviceChooseFragments, null, null
                            )
                        binding.vpChooseDevice.adapter = mAdapter
                        if (filterRoomData) {
                            // 房间内列表，重点：去掉房间 tab
                            binding.realContent.removeView(binding.tabsTitleBar)
                            // Replaces the removed tab bar with a toolbar at index 0 of
                            // realContent, titled with the chosen room's name.
                            val actionBar = ThingCommonToolbar(binding.realContent.context).apply {
                                addBackAction(DeviceChooseClickListener(this@DeviceChooseActivity, 0))
                                setTitle(roomName ?: "")
                                hideTitleBarLine()
                                // 去掉右侧按钮
                                removeAllRightActions()
                            }

                            binding.realContent.addView(
                                actionBar,
                                0, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            )
                        } else {
                            // 支持全屋设备
                            val service = MicroContext.findServiceByInterface<AbsWholeHouseService>(
                                AbsWholeHouseService::class.java.name
                            )
                            // Locks the pager when the whole-house service reports support; a
                            // missing service counts as false.
                            binding.vpChooseDevice.setLocked(service?.isSupportWholeHouse ?: false)
                            binding.tabChooseDevice.setViewPager(binding.vpChooseDevice)
                            // Only in the tabbed case does a requested room that was found move
                            // the pager to its tab.
                            if (selectRoomId >= 0 && selectedPos >= 0) {
                                binding.vpChooseDevice.setCurrentItem(selectedPos, true)
                                L.i(TAG, "pos: $selectedPos, selected.")
                            }
                        }
                    } else {
                        // Reached when the loaded map was empty or the room filter kept nothing.
                        binding.tvDeviceEmpty.visibility = View.VISIBLE
                    }
                } else if (it is Result.Error) {
                    // 拉取失败
                    binding.tvDeviceEmpty.visibility = View.VISIBLE
                }

            }
        }

    }

    override fun onDestroy() {
        // Clearing the static reference keeps finishForResult from acting on a destroyed instance.
        activity = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ZIGBEE_DEV_ID = "extra_zigbee_dev_id"

        /**
         * Static click helpers that take the activity as an argument; the toolbar variant goes
         * through onBackPressed, while the back-arrow variant finishes directly.
         */
        @JvmStatic
        fun onToolbarBackClick(activity: DeviceChooseActivity, view: View?) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun onBackArrowClick(activity: DeviceChooseActivity, view: View?) {
            activity.finish()
        }

        private const val TAG: String = "DeviceChooseActivity"

        private const val EXTRA_CONDITION_TYPE = "extra_condition_type"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         * 过滤同一个房间的
         */
        private const val EXTRA_ROOM_ID = "extra_room_id"

        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        /**
         * Holds at most the most recently created instance; read only by finishForResult.
         */
        @SuppressLint("StaticFieldLeak")
        var activity: DeviceChooseActivity? = null

        /**
         * -1 is Activity.RESULT_OK; the checks skip the call when no instance is set or it is
         * already finishing or destroyed.
         */
        fun finishForResult() {
            if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                activity!!.setResult(-1)
                activity!!.finish()
            }
        }

        @Deprecated(
            "not recommend to use",
            replaceWith = ReplaceWith("launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, bizType, roomId)")
        )
        /**
         * Forwards with bizType 128 to the next overload, which in turn forwards with roomId null.
         */
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent?>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) {
            launchDeviceChoose(
                context,
                conditionType, resultLauncher, zigbeeDevId, operateSchema,
                isFromRN, conditionGenre, 128
            )
        }

        @Deprecated(
            "not recommend to use",
            replaceWith = ReplaceWith("launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, bizType, roomId)")
        )
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent?>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = 128
        ) {
            launchDeviceChoose(
                context,
                conditionType, resultLauncher, zigbeeDevId, operateSchema,
                isFromRN, conditionGenre, bizType, null
            )
        }

        /**
         * Builds the intent whose extra keys match those onCreate reads.
         */
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent?>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = 128,
            roomId: Long? = null
        ) {
            val intent = Intent(context, DeviceChooseActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_TYPE, conditionType)
            intent.putExtra(EXTRA_OPERATE_SCHEMA, operateSchema)
            intent.putExtra(EXTRA_ZIGBEE_DEV_ID, zigbeeDevId)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRN)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            // Leaving the extra out makes onCreate fall back to -1, meaning no room selection.
            if (roomId != null) {
                intent.putExtra(EXTRA_ROOM_ID, roomId)
            }

            // With a launcher the caller receives the result, such as the one set by
            // finishForResult; without one the activity is started from the given context.
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(
                intent
            )
        }
    }
}

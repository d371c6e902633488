/*
 * Shows a device's datapoints as a list to pick from when building a scene condition, and returns
 * the chosen condition to the caller. Callers start it through the companion launch helpers, which
 * put the device id, genre, RN flag and optional biz type into the intent. onCreate reads these
 * back, asks the view model to load the list and passes each emitted list to the adapter. A tap
 * opens either the datapoint's jump URL or a detail screen. The result returns through the detail
 * launcher or an event-bus event, and either path sets RESULT_OK and finishes.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.ExtConditionCompletedModel
import com.calverex.smart.scene.business.eventbus.IExtConditionCompletedEvent
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.ConditionDatapointListActivityBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConditionDatapointListActivity: Hilt_ConditionDatapointListActivity(), IExtConditionCompletedEvent {

    /**
     * Intent keys shared by the launch helpers and the reads in onCreate and onDatapointClicked;
     * renaming one side only makes the reads fall back to their defaults.
     */
    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         * 跳转并启动功能列表 Activity
         *
         * @param resultLauncher 使用该启动器，可以在用户选择一个功能返回数据中获取条件数据
         */
        @Deprecated(message = "not recommend to use", replaceWith = ReplaceWith("launchConditionDatapointList(context, deviceId, resultLauncher, isFromRn, conditionGenre, bizType)"))
        fun launchConditionDatapointList(
            context: Context,
            deviceId: String,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) {
            val intent = CommonUtils.createIntentWithExtra(
                context,
                ConditionDatapointListActivity::class.java,
                EXTRA_DEVICE_ID,
                deviceId
            )
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            // With a launcher the caller receives this screen's result; without one, startActivity
            // is used and the result is not delivered back.
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
        
        /**
         * 跳转并启动功能列表 Activity
         *
         * @param resultLauncher 使用该启动器，可以在用户选择一个功能返回数据中获取条件数据
         */
        fun launchConditionDatapointList(
            context: Context,
            deviceId: String,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = null
        ) {
            val intent = CommonUtils.createIntentWithExtra(
                context,
                ConditionDatapointListActivity::class.java,
                EXTRA_DEVICE_ID,
                deviceId
            )
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            // Written only when given, because onDatapointClicked uses containsKey to tell an
            // absent biz type from a present one and forwards null when absent.
            if (bizType != null) {
                intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            }
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }

    private lateinit var binding: ConditionDatapointListActivityBinding
    private val viewModel by viewModels<ConditionDatapointListViewModel>()

    /**
     * Read once in onCreate and reused on every click, so the detail screen gets the same genre as
     * the loaded list.
     */
    private var conditionGenre = CONDITION_STYLE_TRIGGER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets onEvent close this screen; onDestroy unregisters so the bus stops reaching a
        // destroyed activity.
        ThingSmartSdk.getEventBus().register(this)

        binding = ConditionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered during onCreate, as the Activity Result API requires. When the detail screen
        // returns RESULT_OK, its data is passed unchanged to this screen's caller; a cancel leaves
        // the list open.
        val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, it.data)
                    finish()
                }
            }

        binding.toolbar.setTitle(R.string.thing_smart_scene_choose_func)
            .addBackAction(::finishOnClick)

        conditionGenre =
            intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)

        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        // With no device id, nothing is loaded and no loading view is shown.
        deviceId?.let {
            ProgressUtils.showLoadViewInPage(this)
            viewModel.loadDatapointList(it, conditionGenre)
        }

        val listAdapter = ConditionDatapointListAdapter { position ->
            onDatapointClicked(deviceId, resultLauncher, position)
        }
        binding.rvDatapoint.adapter = listAdapter
        // Each emission hides the loading view and replaces the adapter contents with mapped UI
        // rows, while the raw list stays in the view model for position lookups on click.
        lifecycleScope.launchWhenCreated {
            viewModel.datapointList.collect {
                ProgressUtils.hideLoadingViewInPage()
                listAdapter.submitList(it.map {
                    it.mapToConditionDatapointUIData()
                })
            }
        }
    }

    fun onDatapointClicked(
        deviceId: String?,
        resultLauncher: ActivityResultLauncher<Intent>,
        position: Int
    ) {
        // Reads the latest raw list; the bounds check drops stale or empty positions, e.g.
        // position 3 with a 3-item list returns at once.
        val datapointList = viewModel.datapointList.value
        // 没有数据点，什么都不需要做
        if (position < 0 || position >= datapointList.size) return
        val dataPoint = datapointList[position]

        // An array datapoint can be opened only through a jump URL; without one the user gets a
        // toast and nothing opens.
        if (dataPoint.datapointType == DatapointType.DATAPOINT_TYPE_ARRAY && dataPoint.jumpUrl.isNullOrEmpty()) {
            getString(R.string.scene_struct_style_unsupport_tip).apply {
                UIUtil.showToast(this@ConditionDatapointListActivity, this)
            }
            return
        }

        // DP 点有跳转链接，执行跳转
        if (!dataPoint.jumpUrl.isNullOrEmpty()) {
            // For datapoint 5 on device d1 this serializes to a JSON object with entitySubIds "5"
            // and entityId "d1".
            val params = mapOf(
                "entitySubIds" to dataPoint.datapointId.toString(),
                "entityId" to dataPoint.deviceId
            )

            RouterManager.launchUrlInUnified(
                this,
                dataPoint.jumpUrl!!,
                SceneUtil.buildCreateConditionParams(JSON.toJSONString(params))
            )
        } else {
            // Only the position is passed, not the datapoint itself; a null device service makes
            // the tap do nothing. bizType is forwarded only when the caller supplied one, and
            // getInt returns 128 only when the stored value is not an Int.
            MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(
                this,
                deviceId,
                position,
                resultLauncher,
                intent.getBooleanExtra(EXTRA_IS_FROM_RN, false),
                conditionGenre = conditionGenre,
                bizType = if (intent.extras != null && intent.extras!!.containsKey(
                        EXTRA_BIZ_TYPE
                    )) intent.extras?.getInt(
                    EXTRA_BIZ_TYPE,
                    128
                ) else null
            )
        }
    }

    private fun finishOnClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * Second way to return a result, besides the launcher; only type 0 is handled. Null data still
     * gives RESULT_OK, with an intent that has no condition extra.
     */
    override fun onEvent(model: ExtConditionCompletedModel) {
        if (model.type == 0) {
            setResult(Activity.RESULT_OK, Intent().apply {
                model.data?.let {
                    putExtra(
                        "extra_device_condition_data_result",
                        JSON.toJSONString(it)
                    )
                }
            })
            finish()
        }
    }
}

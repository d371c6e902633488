/*
 * Shows a device's action datapoints for scene editing and hands the completed action back to the
 * caller. onCreate sets up the toolbar and a list adapter, then collects the view model's device
 * action list, switching between an in-page loader, the list and an error toast. Row clicks go to
 * the view model. The finished action arrives later through the SDK event bus, where onEvent packs
 * it as JSON into the result intent and closes the screen. The companion builds the launch intent
 * with the device, action and caller extras.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.ExtActionCompletedModel
import com.calverex.smart.scene.business.eventbus.IExtActionCompletedEvent
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActionDatapointListActivity : Hilt_ActionDatapointListActivity(), IExtActionCompletedEvent {

    private lateinit var binding: ActionDatapointListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering at the start of onCreate lets an action-completed event reach onEvent for
        // the whole life of the screen; onDestroy undoes this registration.
        ThingSmartSdk.getEventBus().register(this)
        binding = ActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.thing_smart_scene_choose_func)
            .addBackAction(ActionDatapointClickListener(this, 0)).addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text, R.string.next, TextType.Bold,
                    ActionDatapointClickListener(this, 1)
                )
            )

        // Each row click is logged with its edit flag and current value, then passed to the view
        // model's needShowStepCapacityDialog.
        val adapter = DatapointListAdapter { bean ->
            L.d(TAG, "onDatapointClickInvoke, hasEdit: ${bean.isHasEdit}, value: ${bean.currentValue}")
            viewModel.needShowStepCapacityDialog(bean)
        }
        binding.rvDatapoint.adapter = adapter
        // With no item animator, rows changed by a submitted list are redrawn in place without
        // change animations.
        binding.rvDatapoint.itemAnimator = null

        // The collection is tied to the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.deviceActionDataList.collect {
                when (it) {
                    is Result.Success -> {
                        ProgressUtils.hideLoadingViewInPage()
                        adapter.submitList(it.data)
                    }

                    is Result.Error -> {
                        ProgressUtils.hideLoadingViewInPage()
                        UIUtil.showToast(
                            this@ActionDatapointListActivity,
                            getString(R.string.thing_loading_failed_please_try_again_later),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }

                    // The in-page loader stays over this activity until a later Success or Error
                    // hides it.
                    Result.Loading -> {
                        ProgressUtils.showLoadViewInPage(this@ActionDatapointListActivity)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: ExtActionCompletedModel) {
        // Only type 0 completes the flow; any other type leaves the screen open. If data is null,
        // the result is still RESULT_OK but the intent carries no result extra.
        if (model.type == 0) {
            val data = Intent().apply {
                model.data?.let {
                    putExtra("extra_device_actions_data_result", JSON.toJSONString(it))
                }
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        private const val TAG = "EditScene_ActionDatapointListActivity"

        @JvmStatic
        fun handleBackClick(activity: ActionDatapointListActivity, view: View?) {
            // Finishing without setResult returns RESULT_CANCELED to a caller that used a result
            // launcher.
            activity.finish()
        }

        @JvmStatic
        fun handleNextClick(activity: ActionDatapointListActivity, view: View?) {
            activity.onNextClick()
        }

        @Deprecated(
            "not recommend to use",
            ReplaceWith("launchActionDatapointList(context, deviceId, deviceType, actionIndex, sceneAction, resultLauncher, isFromRN, bizType)")
        )
        /**
         * Forwards to the full overload with bizType 128 and no zigbeeDevId.
         */
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false
        ) = launchActionDatapointList(
            context, deviceId, deviceType, actionIndex, sceneAction, resultLauncher, isFromRN, 128, null
        )

        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false,
            bizType: Int? = 128,
            zigbeeDevId: String? = null
        ) {
            val intent = Intent(context, ActionDatapointListActivity::class.java).apply {
                putExtra("extra_device_id", deviceId)
                // The device type travels as the enum's name string, not as the enum itself.
                putExtra("extra_device_type", deviceType.name)
                putExtra("extra_scene_action", sceneAction)
                putExtra("extra_action_index", actionIndex)
                putExtra("extra_is_from_rn", isFromRN)
                putExtra("extra_biz_type", bizType)
                putExtra("extra_zigbee_dev_id", zigbeeDevId)
            }
            // With a launcher, the intent built in onEvent comes back through it; with plain
            // startActivity, setResult reaches no caller.
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }
}

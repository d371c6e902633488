/*
 * Shows a transparent, undimmed page that closes on a tap of its root view and schedules a loading
 * dialog fragment to appear after 750 ms. Once resumed, it reads a one-shot flag from the view
 * model. If the flag is true, it cancels or dismisses the loading and, in edit mode, asks for the
 * dialog of the first edited action; otherwise it switches the fragment to its error view. A
 * second collector calls onNextClick when a positive advanced datapoint choice arrives in edit
 * mode, and later resumes finish the page unless a datapoint dialog bean is set.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.EditActionDatapointListActivityBinding
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first

@AndroidEntryPoint
class EditActionDatapointListActivity : Hilt_EditActionDatapointListActivity() {

    private lateinit var binding: EditActionDatapointListActivityBinding
    private lateinit var fragment: ActionDeviceLoadingFragment
    private var resumeCount = 0
    private val handler = Handler(Looper.getMainLooper())
    override fun initSystemBarColor() {
        UIUtil.transparentSystemBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dim amount of zero keeps the window behind this page from being darkened.
        window.setDimAmount(0f)
        binding = EditActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.apply {
            // Making the root clickable lets a tap anywhere on it that no child consumes finish
            // the page.
            isClickable = true
            setOnClickListener {
                finish()
            }
        }

        // The returned fragment is kept so the resumed coroutine can dismiss it or switch it to
        // its error view.
        fragment = initLoading()

        lifecycleScope.launchWhenResumed {
            // first() takes only the first emitted value, so this block acts once per creation
            // even if the flow emits again.
            val autoShowEditDialog = viewModel.autoShowEditDialog.first()
            // Any value other than true, including null if the flow allows it, takes the error
            // branch.
            if (autoShowEditDialog == true) {
                L.i(TAG, "autoShowEditDialog once, then show edit dialog.")
                // use ‘autoShowEditDialog’ once just now, close it.
                viewModel.closeAutoShowEditDialogChannel()
                // Dropping the pending callback stops a loading dialog from appearing if data
                // arrived within the 750 ms delay.
                handler.removeCallbacksAndMessages(null)
                // Dismiss only when the delayed show has already added the fragment.
                if (fragment.isAdded) {
                    fragment.dismiss()
                }
                if (isInEditMode) {
                    // successOr falls back to an empty list for a non-success result, so find
                    // returns null and no dialog is requested.
                    viewModel.deviceActionDataList.value.successOr(arrayListOf()).find { it.isHasEdit }?.also { deviceActionDetail ->
                        L.d(TAG, "Auto show action panel dialog.")
                        viewModel.needShowStepCapacityDialog(deviceActionDetail)
                    }
                }
            } else {
                // close it forever.
                viewModel.closeAutoShowEditDialogChannel()
                fragment.setErrorView()
            }
        }

        // 用户在列表页里选择了高级功能点，页面需要接管跳转处理的情况
        lifecycleScope.launchWhenCreated {
            viewModel.lightAdvancedAbilityDpChosen.collect {
                // Values of zero or below are ignored, as is any value outside edit mode.
                if (it > 0 && isInEditMode) {
                    onNextClick()
                }
            }
        }
    }

    private fun initLoading(): ActionDeviceLoadingFragment {
        return ActionDeviceLoadingFragment.newInstance().also {
            handler.removeCallbacksAndMessages(null)
            // For example, if the activity finishes 300 ms after creation, the callback still runs
            // at 750 ms but the guard skips the show.
            handler.postDelayed({
                // Show the loading dialog only while the activity can still commit fragments
                if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                    it.show(supportFragmentManager, ActionDeviceLoadingFragment::class.java.name)
                }
            }, 750L)
        }
    }

    /**
     * Finishes the page when it is resumed again while no datapoint dialog is showing.
     */
    override fun onResume() {
        super.onResume()
        // The counter also increments on the first resume, so only the second and later resumes,
        // such as a return from another screen, reach the check.
        if (++resumeCount <= 1) {
            return
        }
        if (viewModel.dpDialogBean.value == null) {
            L.i(TAG, "autonomous finish")
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After state is saved, a fragment commit would throw IllegalStateException, so the
        // pending show is dropped here as well.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG = "EditScene_EditActionDatapointListActivity"

        @Suppress("unused")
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
            // The device id goes in under the key extra_device_id; the other arguments follow as
            // separate extras.
            val intent = CommonUtils
                .createIntentWithExtra(
                    context,
                    EditActionDatapointListActivity::class.java,
                    "extra_device_id",
                    deviceId,
                )
            intent.putExtra("extra_device_type", deviceType.name)
            intent.putExtra("extra_scene_action", sceneAction)
            intent.putExtra("extra_action_index", actionIndex)
            intent.putExtra("extra_is_from_rn", isFromRN)
            intent.putExtra("extra_biz_type", bizType)
            intent.putExtra("extra_zigbee_dev_id", zigbeeDevId)
            if (resultLauncher != null) {
                // The context is cast to Activity, so passing any other Context type throws
                // ClassCastException.
                SceneActivityUtil.startActivityForResult(context as Activity, intent, resultLauncher, direction = 3, finishLastActivity = false)
            } else {
                SceneActivityUtil.startActivity(context as Activity, intent, direction = 3, finishLastActivity = false)
            }
        }

        /**
         * @param isFromRN 请尽量不要使用该方式，请使用 [resultLauncher] 由系统传递参数进行处理
         */
        @Deprecated("not recommend to use", ReplaceWith("launchActionDatapointList(context, deviceId, deviceType, actionIndex, sceneAction, resultLauncher, isFromRN, bizType)"))
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false
        ) {
            // The forwarded values 128 and null match the main overload's defaults for bizType and
            // zigbeeDevId.
            launchActionDatapointList(context, deviceId, deviceType, actionIndex, sceneAction, resultLauncher, isFromRN, 128, null)
        }
    }
}

/*
 * Shows a full-screen dialog where the user picks a delay for a scene, as hours and minutes on two
 * number pickers or by tapping a quick option in a two-column grid, and saves it through
 * DelayExecutionViewModel. Picker scrolls and quick-option taps both go into the view model
 * through updateDelayData. Three collectors feed state back into the view: the save result, the
 * current delay values and the quick-option list. Values flagged as coming from the pickers are
 * not written back into them. The hour picker runs from 0 to 24, and hour 24 locks the minute
 * picker to 0, so the longest delay is 24:00.
 */
package com.calverex.smart.scene.home.manual

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.SceneDelayJobSettingBinding
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DelayExecutionSettingDialogFragment : Hilt_DelayExecutionSettingDialogFragment() {

    /**
     * Static click handlers that receive the fragment as a parameter and reach its private
     * binding, sceneId and viewModel through it.
     */
    companion object {

        private const val TAG = "DelayExecutionSetting"

        private const val EXTRA_OPERATE_SCENE_ID = "extra_operate_scene_id"

        @JvmStatic
        fun newInstance(sceneId: String) =
            DelayExecutionSettingDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stored with putSerializable but read back with getString in sceneId, which
                    // returns it because the stored object is a String.
                    putSerializable(EXTRA_OPERATE_SCENE_ID, sceneId)
                }
            }

        @JvmStatic
        fun onDismissClick(fragment: DelayExecutionSettingDialogFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onBackClick(fragment: DelayExecutionSettingDialogFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onSaveClick(fragment: DelayExecutionSettingDialogFragment, view: View?) {
            // Zero hours with zero minutes is rejected with a toast and nothing is saved; 24:00
            // and 0:01 pass this check.
            if (fragment.binding.pickerHour.value == 0 && fragment.binding.pickerMinute.value == 0) {
                UIUtil.showToast(
                    fragment.requireActivity(),
                    fragment.getString(com.calverex.smart.scene.business.R.string.scene_delay_not_zero)
                )
                return
            }
            // With no scene id in the arguments, the tap does nothing and shows no message.
            fragment.sceneId?.let {
                fragment.viewModel.saveDelayExecution(
                    sceneId = it,
                    hours = fragment.binding.pickerHour.value,
                    minutes = fragment.binding.pickerMinute.value
                )
            }
        }
    }

    override fun getTheme() = com.calverex.smart.scene.business.R.style.FullDialog

    private lateinit var binding: SceneDelayJobSettingBinding

    /**
     * Read once on first access; null when the fragment was not built through newInstance.
     */
    private val sceneId by lazy {
        arguments?.getString(EXTRA_OPERATE_SCENE_ID)
    }

    private val viewModel: DelayExecutionViewModel by viewModels()

    /**
     * Reading this before initView assigns it throws IllegalStateException, so initView must run
     * before the delayOptions collector can deliver a list.
     */
    private var delayOptionsAdapter: DelayOptionsAdapter by Delegates.notNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Other members read binding, so any access before onCreateView throws because it is
        // lateinit.
        binding = SceneDelayJobSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must come first because it creates delayOptionsAdapter and sets the picker
        // ranges that the collectors use.
        initView()
        initFlowCollect()

        // Requested after the collectors are launched, but they only start collecting once the
        // view lifecycle reaches STARTED.
        viewModel.loadLastDelayData()
    }

    private fun fitPad() {
        // Guards against running when the fragment is no longer attached, since requireActivity
        // below would throw.
        if (!isAdded) return
        val padWrapper = PadWrapperUtil
        // Only a normal pad in landscape gets the narrower popup width and bottom placement; every
        // other device keeps the full-screen layout.
        if (!padWrapper.showAsNormalPad() || !DisplayUtil.isLandscape(context)) return

        binding.scvContainer.layoutParams =
            binding.scvContainer.layoutParams.apply {
                width = padWrapper.getPadPopupSizeSpec(requireActivity())[0]
            }

        // On pads a tap outside the dialog dismisses it, and the dialog sits at the bottom of the
        // screen.
        dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.setGravity(Gravity.BOTTOM)
        }
    }

    private fun initFlowCollect() {
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled on STOP, so a
            // save result is not handled while the dialog is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "addJobResult subscribe when OnStart")
                viewModel.addJobResult.collect {
                    L.d(TAG, "${it.javaClass.name} on collect, data: ${it.data}")
                    when (it) {
                        is Result.Error -> {
                            UIUtil.showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.scene_add_delay_fail),
                                ThingCommonToastStyleEnum.ERROR
                            )
                        }
                        Result.Loading -> {
                            // Nothing to do
                        }
                        is Result.Success -> {
                            UIUtil.showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.scene_add_delay_success),
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                            // Only a successful save closes the dialog; after an error the user
                            // can change the values and retry.
                            dismiss()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "delayData subscribe when OnStart")
                viewModel.delayData.collect { data ->
                    L.i(TAG, "delayData on collect: $data")
                    // Each emission unpacks to a picker flag, hours and minutes.
                    val (isFromPicker, hours, minutes) = data
                    // Values that came from the pickers are already on screen, so writing them
                    // back would disturb the wheel the user is scrolling.
                    if (!isFromPicker) {
                        binding.pickerHour.value = hours
                        // Setting a picker value in code does not fire its OnValueChangedListener,
                        // so the minute range has to be adjusted here by hand, before the minute
                        // is set, so a range still locked to 0 by hour 24 does not clamp it. If
                        // hours is 24, the minute is forced to 0.
                        tryResetMinutePicker(hours)
                        binding.pickerMinute.value = minutes
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "delayOptions subscribe when OnStart")
                viewModel.delayOptions.collect { options ->
                    L.i(TAG, "delayOptions on collect: $options")
                    // An empty emission is ignored, so the grid keeps the last non-empty list.
                    if (options.isNotEmpty()) {
                        // A new list copy is passed to the adapter on every emission.
                        delayOptionsAdapter.submitList(options.toMutableList())
                    }
                }
            }
        }
    }

    private fun initView() {
        // The second argument tells one listener class which view it serves: 0 for the root, 1 for
        // the cancel action and 2 for the save button.
        binding.root.setOnClickListener(DelayExecutionSettingClickListener(this, 0))
        binding.toolbar.setTitle(com.calverex.smart.scene.business.R.string.scene_add_delay)
            .hideTitleBarLine()
            .addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    com.calverex.smart.scene.business.R.string.cancel,
                    DelayExecutionSettingClickListener(this, 1)
                )
            )

        UIUtil.preventRepeatedClick(binding.btnSave, DelayExecutionSettingClickListener(this, 2))

        delayOptionsAdapter = DelayOptionsAdapter(object : OnOptionSelectListener {
            override fun onSelect(index: Int, optionSeconds: Int) {
                L.d(TAG, "onSelect index: $index, optionSeconds: $optionSeconds")
                // Example: 5400 seconds gives 1 hour and 90 % 60 = 30 minutes; leftover seconds
                // are dropped, so 90 seconds gives 0 hours and 1 minute.
                val hours = optionSeconds / 3600
                val minutes = optionSeconds / 60 % 60
                viewModel.updateDelayOptionSelection(index)
                // Sent with fromPicker false so the delayData collector moves both pickers to the
                // chosen option.
                viewModel.updateDelayData(
                    fromPicker = false,
                    hours = hours,
                    minutes = minutes
                )
            }
        })
        // Turns off item animations in the grid, so submitting a new list does not animate the
        // changed items.
        binding.rvQuickOptions.itemAnimator = null
        binding.rvQuickOptions.adapter = delayOptionsAdapter
        binding.rvQuickOptions.layoutManager = GridLayoutManager(requireActivity(), 2)
        val verticalSpace = requireContext().resources.getDimensionPixelSize(
            com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3
        )
        val horizontalSpace = UIUtil.dp2px(requireContext(), 5f)
        binding.rvQuickOptions.addItemDecoration(
            DelayGridSpacingItemDecoration(
                spanCount = 2,
                spacing = horizontalSpace,
                lastSpacing = verticalSpace,
                includeEdge = false
            )
        )

        // 时间选择器
        binding.pickerHour.apply {
            // Hour 24 is allowed only because tryResetMinutePicker locks the minutes to 0 at that
            // hour.
            maxValue = 24
            minValue = 0
            wrapSelectorWheel = true
            // Pads to two digits with Latin numerals whatever the device locale: 7 is shown as
            // "07".
            setFormatter { "%02d".format(Locale.US, it) }
            // Only a scroll by the user reaches this listener, so the value is marked as coming
            // from the picker.
            setOnValueChangedListener { _, _, newVal ->
                recordHourPicker(newVal, true)
            }
        }
        binding.pickerMinute.apply {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { "%02d".format(Locale.US, it) }
            setOnValueChangedListener { _, _, newVal ->
                recordMinutePicker(newVal, true)
            }
        }

        fitPad()
    }

    /**
     * The minute range is reset before the minute is read, so moving to hour 24 with minute 45
     * clamps the minute to 0 and sends 24:00, not 24:45.
     */
    private fun recordHourPicker(currentHour: Int, isFromPicker: Boolean = false) {
        tryResetMinutePicker(currentHour)
        viewModel.updateDelayData(
            fromPicker = isFromPicker,
            hours = currentHour,
            minutes = binding.pickerMinute.value
        )
    }

    private fun recordMinutePicker(currentMinute: Int, isFromPicker: Boolean = false) {
        viewModel.updateDelayData(
            fromPicker = isFromPicker,
            hours = binding.pickerHour.value,
            minutes = currentMinute
        )
    }

    /**
     * For hour 24, value is set to 0 before maxValue shrinks to 0. For any other hour, the full 0
     * to 59 range comes back, but the minute stays at 0 until the user or a later update changes
     * it.
     */
    private fun tryResetMinutePicker(currentHour: Int) {
        if (currentHour == 24) {
            binding.pickerMinute.apply {
                value = 0
                maxValue = 0
                minValue = 0
                // Wrapping is turned off while the minute picker has a single value.
                wrapSelectorWheel = false
            }
        } else {
            binding.pickerMinute.apply {
                maxValue = 59
                minValue = 0
                wrapSelectorWheel = true
            }
        }
    }
}

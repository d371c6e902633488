/*
 * Shows a full-screen dialog that offers two device-based condition types for a scene and hands
 * the user's choice to a view model. newInstance stores the scene scheme and condition genre in
 * the arguments. onViewCreated reads them back, gets the view model from the activity's store,
 * sizes the panel on landscape pads and wires the clicks. A type click calls clickConditionType,
 * and each event later emitted by navigationOnConditionClick navigates and then dismisses this
 * dialog.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConditionDeviceDialogFragment : Hilt_ConditionDeviceDialogFragment() {

    /**
     * Throws IllegalStateException if read before onViewCreated sets it. It decides which picker
     * Back reopens and is passed along with every type click.
     */
    private var conditionGenre: Int by Delegates.notNull()

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding

    /**
     * Built from the activity's ViewModelStore, so other screens of the same activity that use
     * that store get this same instance.
     */
    internal lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Runs only in landscape when the normal pad layout applies. The container height becomes half
     * the screen height (a 1600 px screen gives 800). If the reported height is 0, it falls back
     * to WRAP_CONTENT. The width is the first value of the pad popup size spec.
     */
    private fun fitPad() {
        if (isAdded && PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val binding = binding
            val layoutParams = binding.llContainer.layoutParams
            val resizeHeight =
                if (UIUtil.getScreenHeight(requireActivity()) != 0) {
                    UIUtil.getScreenHeight(requireActivity()) / 2
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            layoutParams.height = resizeHeight
            L.d(TAG, "height: $resizeHeight")
            layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = layoutParams
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }

    override fun getTheme(): Int {
        return com.calverex.smart.scene.business.R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MultiOptionsDeviceDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to SCHEMA_NORMAL when the arguments are null or hold no scheme.
        operateSceneScheme =
            arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) as OperateSceneSchemeEnum?
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL

        // The elvis fallback applies only when arguments is null. If a bundle lacks the key,
        // getInt returns 0. newInstance always writes the key.
        conditionGenre = arguments?.getInt(EXTRA_CONDITION_GENRE) ?: CONDITION_STYLE_TRIGGER

        // Must run before any click handler or the collector below uses viewModel.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        // Fit Pad
        fitPad()

        // A tap on the root view closes the dialog without choosing a type.
        binding.root.setOnClickListener {
            dismiss()
        }

        // Reopens the trigger picker or the status picker, matching the genre that opened this
        // dialog, then closes this one.
        binding.ivBack.setOnClickListener {
            if (conditionGenre == CONDITION_STYLE_TRIGGER) {
                ConditionDialogFragment.newInstance(operateSceneScheme).show(
                    requireActivity().supportFragmentManager,
                    ConditionDialogFragment::class.java.name
                )
            } else {
                StatusConditionDialogFragment.newInstance(operateSceneScheme).show(
                    requireActivity().supportFragmentManager,
                    StatusConditionDialogFragment::class.java.name
                )
            }
            dismiss()
        }

        binding.tvMultiDev.setFillColor(
            ContextCompat.getColor(
                requireContext(),
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
        // Both buttons send the same icon and texts. Only the last ConditionItem argument differs,
        // and the view model uses that value to tell the two types apart.
        binding.tvMultiDev.setOnClickListener {
            viewModel.clickConditionType(
                ConditionItem(
                    com.calverex.smart.scene.business.R.drawable.scene_ic_device,
                    com.calverex.smart.scene.business.R.string.scene_status_device_in,
                    com.calverex.smart.scene.business.R.string.scene_create_tip_device_status,
                    16386
                ),
                conditionGenre
            )
        }

        binding.tvDev.setFillColor(
            ContextCompat.getColor(
                requireContext(),
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
        binding.tvDev.setOnClickListener {
            viewModel.clickConditionType(
                ConditionItem(
                    com.calverex.smart.scene.business.R.drawable.scene_ic_device,
                    com.calverex.smart.scene.business.R.string.scene_status_device_in,
                    com.calverex.smart.scene.business.R.string.scene_create_tip_device_status,
                    1
                ),
                conditionGenre
            )
        }

        // repeatOnLifecycle on the view lifecycle starts collecting each time the view reaches
        // STARTED and cancels collection when it drops below. Navigation therefore never runs
        // while the dialog is stopped or after its view is destroyed.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                viewModel.navigationOnConditionClick.collect {
                    L.d(TAG, "${it.javaClass.name} navigate")
                    // Each emitted event navigates with the activity and then dismisses this
                    // dialog, so the dialog closes after any navigation.
                    it.navigate(requireActivity())
                    dismiss()
                }
            }
        }
    }


    companion object {
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        private const val TAG = "EditScene_CreateDeviceCondition"

        /**
         * Genre defaults to the trigger style, so callers that only pass a scheme get a dialog
         * whose Back reopens the trigger condition picker.
         */
        @JvmStatic
        fun newInstance(
            operateSceneSchemeEnum: OperateSceneSchemeEnum,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) = ConditionDeviceDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                putInt(EXTRA_CONDITION_GENRE, conditionGenre)
            }
        }
    }
}

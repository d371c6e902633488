/*
 * A dialog fragment offering two ways to add a device action to a scene: single-device control or
 * batch control, plus a back button that reopens the action dialog. On view creation it reads the
 * operate scheme from its arguments, gets the view model from the activity's store, resizes itself
 * on landscape pads and wires the clicks. Each control click hands an ActionItem to the view
 * model's clickActionType. The fragment then collects the view model's navigationOnActionClick
 * flow while started, navigating with the same scheme and dismissing itself on each emission.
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
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The menu Dialog showing for actions added to scene.
 */
@AndroidEntryPoint
class ActionDeviceDialogFragment : Hilt_ActionDeviceDialogFragment() {
    /**
     * Assigned in onCreateView; any access before that throws, so fitPad and the click wiring must
     * run after inflation.
     */
    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Only changes layout when shown as a normal pad in landscape. The container gets half the
     * screen height (for example 1600 gives 800, while a reported height of 0 falls back to
     * WRAP_CONTENT) and the first value of the pad popup size spec as its width.
     */
    private fun fitPad(){
        if (isAdded) {
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
                val layoutParams = binding.llContainer.layoutParams
                // half the screen height when it is known, otherwise wrap content
                val makeMeasureSpec: Int =
                    if (UIUtil.getScreenHeight(requireActivity()) != 0) UIUtil.getScreenHeight(
                        requireActivity()
                    ) / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = makeMeasureSpec
                L.d(TAG, "height: $makeMeasureSpec")
                layoutParams.width =
                    PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
                binding.llContainer.layoutParams = layoutParams
                // Outside-touch cancelling is enabled only inside this pad branch; the dialog is
                // expected to exist because this runs from onViewCreated.
                dialog!!.setCanceledOnTouchOutside(true)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            MultiOptionsDeviceDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Set in onViewCreated and reused by the back button and the navigation collector so every
     * follow-up screen gets the same scheme.
     */
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to SCHEMA_NORMAL; a present value of another type makes
        // the cast throw.
        operateSceneScheme =
            (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Built from the activity's store and factory rather than the fragment's own.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        fitPad()
        binding.run {
            // Taps on the root that no child listener consumes dismiss the dialog.
            root.setOnClickListener {
                onCloseClick(it)
            }
            ivBack.setOnClickListener{
                onActionDialogClick(it)
            }

            tvMultiDev.run {
                setFillColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.calverex.smart.theme.R.color.thing_theme_color_b1
                    )
                )
                setOnClickListener {
                    onBatchControlClick(it)
                }
            }

            tvDev.run {
                setFillColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.calverex.smart.theme.R.color.thing_theme_color_b1
                    )
                )
                setOnClickListener {
                    onDeviceControlClick(it)
                }
            }
        }
        // The collector starts each time the view reaches STARTED and is cancelled when it drops
        // below, so navigation never fires while the fragment is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnActionClick when OnStart")
                viewModel.navigationOnActionClick.collect { navigation ->
                    L.d(TAG, navigation::class.java.name + " navigate")
                    navigation.navigate(requireActivity(), operateSceneScheme)
                    dismiss()
                }
            }
        }
    }

    /**
     * Uses the key "spaceControl" when the current family is a space type, otherwise "dpIssue".
     * The final flag is true only when sceneDetail holds a NormalScene whose type is manual; a
     * null detail yields false. Navigation happens later, through the collector.
     */
    private fun onDeviceControlClick(view: View) {
        viewModel.clickActionType(
            if (RelationUtil.isCurFamilySpaceType) ActionItem(
                R.drawable.scene_ic_action_device,
                com.calverex.smart.scene.construct.R.string.scene_action_device_control,
                "spaceControl",
                SceneType.SCENE_TYPE_MANUAL == (viewModel.sceneDetail.value as NormalScene?)?.sceneType()
            ) else ActionItem(
                R.drawable.scene_ic_action_device,
                com.calverex.smart.scene.construct.R.string.scene_action_device_control,
                "dpIssue",
                SceneType.SCENE_TYPE_MANUAL == (viewModel.sceneDetail.value as NormalScene?)?.sceneType()
            )
        )
    }

    /**
     * Shows ActionDialogFragment with the current scheme on the activity's fragment manager, then
     * closes this dialog, so the two are not left stacked.
     */
    private fun onActionDialogClick(view: View) {
        ActionDialogFragment.newInstance(operateSceneScheme).show(
            requireActivity().supportFragmentManager,
            ActionDialogFragment::class.java.name
        )
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Same shape as onDeviceControlClick but with the batch-control label and the keys
     * "spaceBatchControl" or "standardBatchControl".
     */
    private fun onBatchControlClick(view: View) {
        viewModel.clickActionType(
            if (RelationUtil.isCurFamilySpaceType) ActionItem(
                R.drawable.scene_ic_action_device,
                com.calverex.smart.scene.construct.R.string.scene_action_device_batch_control,
                "spaceBatchControl",
                SceneType.SCENE_TYPE_MANUAL == (viewModel.sceneDetail.value as NormalScene?)?.sceneType()
            ) else ActionItem(
                R.drawable.scene_ic_action_device,
                com.calverex.smart.scene.construct.R.string.scene_action_device_batch_control,
                "standardBatchControl",
                SceneType.SCENE_TYPE_MANUAL == (viewModel.sceneDetail.value as NormalScene?)?.sceneType()
            )
        )
    }

    companion object {
        private const val TAG = "EditScene_CreateDeviceAction"
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * Stores the scheme as a Serializable argument so it survives recreation and is read back
         * in onViewCreated.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum):
                ActionDeviceDialogFragment {
            return ActionDeviceDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
        }
    }
}

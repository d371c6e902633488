/*
 * Shows a full-screen dialog that lists scene condition types and turns a tap on one into either a
 * device-condition dialog or a navigation event from the view model. onViewCreated reads the
 * operate scheme from the arguments and gets the view model from the activity's store. It then
 * loads the list for family-space or normal mode, wires the adapter and starts two collectors. One
 * collector feeds the list to the adapter, and the other performs each navigation and usually
 * dismisses the dialog. fitPad resizes the container on landscape pads.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.ConditionDialogFragmentBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConditionDialogFragment : Hilt_ConditionDialogFragment() {

    companion object {
        private const val TAG = "EditScene_CreateCondition"
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * Stores the scheme as a Serializable argument, so it survives re-creation of the fragment
         * and is read back in onViewCreated.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): ConditionDialogFragment{
            val fragment = ConditionDialogFragment()
            val args = Bundle().apply {
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    private lateinit var binding: ConditionDialogFragmentBinding

    // use activity's viewmodel
    internal lateinit var viewModel: NormalSceneDetailViewModel

    override fun getTheme() = R.style.FullDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConditionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to SCHEMA_NORMAL when no argument is present. The cast holds because
        // newInstance stores an OperateSceneSchemeEnum under this key.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        // Passing the activity's store, factory and extras keys the view model to the activity
        // rather than to this dialog.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        fitPad()
        // Any click that reaches the root view closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        // Family-space mode loads a separate condition list. Both calls pass the geofence-support
        // flag from MapUtil.
        if (RelationUtil.isCurFamilySpaceType) {
            viewModel.loadSpaceConditionItemList(
                MapUtil.isSupportGeofence(requireContext())
            )
        } else {
            viewModel.loadConditionItemList(
                MapUtil.isSupportGeofence(requireContext())
            )
        }

        val detailConditionAdapter = DetailConditionAdapter(onConditionClickListener = {
            if (it.type == 1 && !RelationUtil.isCurFamilySpaceType && ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                // Shown on the activity's fragment manager, so the dismiss() that follows closes
                // only this dialog and not the new one.
                ConditionDeviceDialogFragment.newInstance(
                    operateSceneScheme,
                    CONDITION_STYLE_TRIGGER
                )
                    .show(
                        requireActivity().supportFragmentManager,
                        ConditionDeviceDialogFragment::class.java.name
                    )
                dismiss()
            } else {
                viewModel.clickConditionType(it, CONDITION_STYLE_TRIGGER)
            }
        })
        binding.rvDetailCondition.adapter = detailConditionAdapter
        // Each emitted list goes to the adapter. collectLatest drops work on a stale list once a
        // newer one arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.conditionItemList.collectLatest { itemList ->
                detailConditionAdapter.submitList(itemList)
            }
        }
        lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below it, so
            // navigation runs only while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                viewModel.navigationOnConditionClick.collect {
                    L.d(TAG, "${it::class.java.name} navigate")
                    it.navigate(requireActivity())
                    // A toast navigation leaves the dialog and its list open; any other navigation
                    // closes it afterwards.
                    if (it !is ConditionItemNavigation.NavigationToToast) {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun fitPad() {
        // Returns early when the fragment is not attached, because requireActivity below would
        // throw.
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val layoutParams = binding.llContainer.layoutParams
            // For example, a screen height of 2000 gives a 1000-pixel container, and a reported
            // height of 0 falls back to WRAP_CONTENT. The width comes from the first element of
            // the pad popup size spec.
            val height = if (UIUtil.getScreenHeight(requireActivity()) != 0) UIUtil.getScreenHeight(
                requireActivity()
            ) / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = height
            L.d(TAG, "height: $height")
            layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = layoutParams
            // Tapping outside cancels the dialog; this method sets that only in the landscape-pad
            // branch.
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }
}

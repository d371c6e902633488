/*
 * A full-screen dialog fragment that lists status-type scene conditions and sends each tap to the
 * right next step. It reads the operating scheme from its arguments, builds the detail view model
 * from the activity's store, and asks it to load either the space list or the normal list
 * depending on the current relation type. The adapter forwards taps to the view model or opens a
 * device picker. Two lifecycle-bound collectors feed list updates into the adapter and run the
 * navigation events the view model emits, dismissing afterwards unless the event is a toast.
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
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.StatusConditionDialogFragmentBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StatusConditionDialogFragment : Hilt_StatusConditionDialogFragment() {

    private lateinit var binding: StatusConditionDialogFragmentBinding

    /**
     * Assigned in onViewCreated, so reading it before then throws an uninitialized-property
     * exception.
     */
    lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun getTheme() = R.style.FullDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatusConditionDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to SCHEMA_NORMAL when no arguments were set; newInstance is the path that
        // supplies the scheme.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Built from the activity's view model store, factory and creation extras rather than this
        // fragment's own.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        fitPad()
        // A tap on the root area that no child consumes closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        if (RelationUtil.isCurFamilySpaceType) {
            viewModel.loadSpaceStatusConditionItemList()
        } else {
            viewModel.loadStatusConditionItemList()
        }
        val adapter = DetailConditionAdapter { conditionItem ->
            if (conditionItem.disable) {
                val toastText = getString(R.string.thing_scene_not_support_add_the_condition)
                UIUtil.showToast(requireContext(), toastText)
                return@DetailConditionAdapter
            }

            // Type 1 opens the device picker when mini-program scenes are available outside a family space
            if (conditionItem.type != 1
                || RelationUtil.isCurFamilySpaceType
                || !ConfigUtil.canUseScenarioV2_0MiniProgram()
            ) {
                viewModel.clickConditionType(conditionItem, CONDITION_STYLE_STATUS)
                return@DetailConditionAdapter
            }
            // Only type 1 outside a family space, with mini-program scenes enabled, reaches here;
            // the picker is shown before this dialog dismisses itself.
            ConditionDeviceDialogFragment.newInstance(
                operateSceneScheme,
                CONDITION_STYLE_STATUS
            ).show(
                requireActivity().supportFragmentManager,
                ConditionDeviceDialogFragment::class.java.name
            )
            dismiss()
        }
        binding.rvDetailCondition.adapter = adapter
        // Each emitted list replaces the adapter's contents; collectLatest drops an unfinished
        // submit when a newer list arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.statusConditionItemList.collectLatest {
                adapter.submitList(it)
            }
        }
        lifecycleScope.launch {
            // Collection is tied to the view lifecycle: it is cancelled on stop and restarted each
            // time the view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                viewModel.navigationOnConditionClick.collect {
                    L.d(TAG, "${it::class.java.name} navigate")
                    it.navigate(requireActivity())
                    // A toast event keeps the dialog open so another condition can be picked;
                    // every other navigation closes it.
                    if (it !is ConditionItemNavigation.NavigationToToast) {
                        dismiss()
                    }
                }
            }
        }
    }

    // On landscape pads the dialog is shown as a half-screen-height popup
    private fun fitPad() {
        // Guards against sizing a dialog that is not attached to an activity.
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val params = binding.llContainer.layoutParams
            // Half the screen height, for example 2000 px gives 1000 px; a reported height of 0
            // falls back to WRAP_CONTENT.
            val height = if (UIUtil.getScreenHeight(requireActivity()) != 0) UIUtil.getScreenHeight(requireActivity()) / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = height
            L.d(TAG, "height: $height")
            // Width is the first element of the pad popup size spec.
            params.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = params
            // Outside-touch cancelling is turned on only in this landscape pad layout.
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        const val TAG = "EditScene_CreateStatusCondition"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * Stores the scheme under EXTRA_OPERATE_SCHEMA so onViewCreated can read it back.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): StatusConditionDialogFragment {
            val fragment = StatusConditionDialogFragment()

            val bundle = Bundle()
            bundle.putSerializable(
                EXTRA_OPERATE_SCHEMA,
                operateSceneSchemeEnum
            )
            fragment.arguments = bundle
            return fragment
        }

    }
}

/*
 * Shows a full-screen dialog listing the kinds of scene action a user can add, backed by a view
 * model held in the hosting activity's store. The scheme given to newInstance travels in the
 * arguments, chooses the view model in onViewCreated and is passed on to every screen an action
 * leads to. The list loads as space actions or regular actions depending on the current family
 * type, then streams into the adapter. A tap is logged and then either opens the device action
 * dialog or goes to the view model, whose navigation events open the next screen and close this
 * one.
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
import com.calverex.smart.scene.business.extensions.generatePosition
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.ActionDialogFragmentBinding
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActionDialogFragment : Hilt_ActionDialogFragment() {

    /**
     * Created from the activity's view model store, so other fragments using that same store and
     * factory share this instance.
     */
    lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Latest scene type from sceneDetail; it is empty until that flow emits and becomes null when
     * the scene is null, in which case the tap event omits the sceneType key.
     */
    private var sceneType: String? = ""

    private lateinit var binding: ActionDialogFragmentBinding

    /**
     * Assigned in onViewCreated; the click and navigation handlers that read it only run after
     * that.
     */
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum


    companion object {

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        private const val TAG = "EditScene_CreateAction"

        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum) =
            ActionDialogFragment().also {
                // Stored as a Serializable so the scheme is restored when the fragment is
                // recreated from its arguments.
                it.arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
    }

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    // On landscape pads, show the list as a half-screen-high popup
    private fun fitPad() {
        // requireActivity and dialog below need an attached fragment, so a detached call does
        // nothing.
        if (!isAdded) return
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val landscapeParams = binding.llContainer.layoutParams
            // A screen height of 1600 gives a container 800 high; a reported height of 0 falls
            // back to wrap content instead of a zero-high container.
            val height = if (UIUtil.getScreenHeight(requireActivity()) != 0)
                UIUtil.getScreenHeight(requireActivity()) / 2
            else
                ViewGroup.LayoutParams.WRAP_CONTENT
            landscapeParams.height = height
            L.d(TAG,"height: $height")

            // The width comes from the first entry of the pad popup size spec.
            landscapeParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = landscapeParams
            // Touching outside closes the dialog only in this landscape pad layout.
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key fall back to the normal scheme.
        operateSceneScheme =
            (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        // Must run after onCreateView because it resizes the inflated container.
        fitPad()

        if (RelationUtil.isCurFamilySpaceType) {
            viewModel.loadSpaceActionItemList()
        } else {
            viewModel.loadActionItemList()
        }


        // A tap on the root, outside the list, closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        val adapter = DetailActionAdapter { item ->
            AnalysisUtil.eventMap(
                "thing_c0opvmcfwz7j6mkaxtymbs8qzibdbor1",
                linkedMapOf<String, String>().apply {
                    sceneType?.let { this["sceneType"] = it }
                    this["position"] = item.generatePosition()
                }
            )

            // Device-setting actions skip the view model in a family space or when the V2 mini
            // program is usable: the device dialog opens with the same scheme, this one closes,
            // and the early return keeps clickActionType from running.
            if (item.actionType == "dpIssue" && (RelationUtil.isCurFamilySpaceType || ConfigUtil.canUseScenarioV2_0MiniProgram())
            ) {
                ActionDeviceDialogFragment.newInstance(operateSceneScheme)
                    .show(
                        requireActivity().supportFragmentManager,
                        ActionDeviceDialogFragment::class.java.name
                    )
                dismiss()
                return@DetailActionAdapter
            }

            viewModel.clickActionType(item)
        }
        binding.rvDetailAction.adapter = adapter
        // Collection pauses while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.actionItemList.collect {
                adapter.submitList(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collect { sceneBean ->
                sceneType = sceneBean?.getSceneType()
            }
        }

        // Tied to the view's lifecycle and restarted each time it returns to STARTED, so
        // navigation events are not handled while the view is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnActionClick when OnStart")
                viewModel.navigationOnActionClick.collect {
                    L.d(TAG, "${it.javaClass.name} navigate")
                    it.navigate(requireActivity(), operateSceneScheme)
                    dismiss()
                }
            }
        }
    }

}

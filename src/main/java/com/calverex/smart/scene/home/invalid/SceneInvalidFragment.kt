/*
 * A dialog fragment lists the scenes its view model reports as invalid, as manual scenes or as
 * automations depending on the boolean argument set by newInstance. onCreateView inflates the
 * layout and wires the two buttons. onStart sizes the window and, when the dialog is a bottom
 * sheet, opens it full height and dismisses it once it collapses or hides. onViewCreated then
 * picks the adapter and grid for the mode and collects the view model's flows; an empty list
 * closes the dialog and batch-delete results show as toasts. The companion's static helpers take
 * the fragment as a parameter and drive dismissal, delete confirmation and the batch delete.
 */
package com.calverex.smart.scene.home.invalid

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.SceneFragmentInvalidListBinding
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logging.DebugLogger

/**
 * The dialog displays the invalid scene
 */
@AndroidEntryPoint
class SceneInvalidFragment: Hilt_SceneInvalidFragment() {

    /**
     * Assigned in onCreateView, so initFlowScope must run afterwards or this lateinit access
     * throws.
     */
    private lateinit var binding: SceneFragmentInvalidListBinding
    /**
     * Scoped to this fragment through viewModels(), so the flows it exposes survive configuration
     * changes along with the fragment.
     */
    internal val viewModel: InvalidSceneViewModel by viewModels()
    /**
     * Keeps the last callback added in onStart so it can be removed before a new one is added.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the no-title style and theme are already set when the dialog is
        // created.
        setStyle(
            DialogFragment.STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DebugLogger.d("onCreateView, hash: ", hashCodeHexStr(), ", savedInstanceState is null? ", TAG, savedInstanceState == null)
        binding = SceneFragmentInvalidListBinding.inflate(layoutInflater)
        // Adds the horizontal margins before the grid is attached.
        binding.rvSceneInvalid.resizeContainerMargin()
        binding.tvDeleteAll.setOnClickListener(SceneInvalidFragmentClickListener(this, 0))
        binding.tvDone.setOnClickListener(SceneInvalidFragmentClickListener(this, 1))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        fitPad()

        dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            // Outside taps are ignored, so the sheet closes only by dragging it down or through
            // the buttons.
            dialog.window?.setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)

            if (dialog is BottomSheetDialog){
                val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                val layoutParams = bottomSheet!!.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = (dialog as BottomSheetDialog).behavior
                // onStart can run many times on the same dialog, so the earlier callback is
                // removed first; otherwise callbacks would pile up and fire one dismiss each.
                sheetCallback?.let { behavior.removeBottomSheetCallback(it) }
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        L.d(TAG, "newState: $newState")
                        when(newState) {
                            BottomSheetBehavior.STATE_HIDDEN,
                            BottomSheetBehavior.STATE_COLLAPSED,-> {
                                // A drag that leaves the expanded state closes the whole dialog
                                // rather than leaving a partly shown sheet.
                                dismissAllowingStateLoss()
                            }
                            else -> {

                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        L.d(TAG, "offset: $slideOffset")
                    }
                }.also { sheetCallback = it })
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With a zero peek height the collapsed state shows nothing, which matches
                // treating a collapse as a dismiss.
                behavior.peekHeight = 0
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFlowScope()
    }
    private fun initFlowScope() {
        // Missing arguments count as false, so a fragment built without newInstance shows
        // automations.
        val isManual = arguments?.getBoolean(EXTRA_IS_MANUAL, false) ?: false
        if (isManual) {
            val adapter = InvalidManualAdapter(object : OnInvalidManualClickListener{
                override fun launchManualDetail(normalScene: NormalScene) {
                    // The detail screen opens only after the admin restriction check passes; if
                    // constructService is null, nothing opens.
                    RelationUtil.adminWithRestrictionCheck(requireActivity()) {
                        MicroServiceUtil.constructService?.launchSceneDetailActivity(
                            requireActivity(),
                            normalScene.id
                        )
                    }
                }
            })
            binding.rvSceneInvalid.apply {
                // Item animations are turned off, so list updates redraw rows without transitions.
                itemAnimator = null
                this.adapter = adapter

                val spanCount = PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    requireActivity(),
                    false,
                    "homepage_scene_one_click_span_count"
                )

                this.layoutManager = GridLayoutManager(requireActivity(), spanCount)
                // Spacing is 20dp in pad landscape and 10dp otherwise, converted to pixels for the
                // decoration.
                addItemDecoration(
                    SceneGridItemDecoration(
                        requireActivity(),
                        UIUtil.dp2px(requireActivity(), if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f),
                    )
                )
            }
            // This collection runs for as long as lifecycleScope lives and, unlike the later ones,
            // does not restart on each STARTED.
            lifecycleScope.launch {
                viewModel.invalidManualList.collect {
                    // A null value is skipped, so only a real list can either dismiss the dialog
                    // or fill it.
                    if (it == null) {
                        return@collect
                    }

                    // Once no invalid scene is left, for example after a delete, the dialog closes
                    // itself.
                    if (it.isEmpty()) {
                        dismissAllowingStateLoss()
                    } else {
                        adapter.submitList(it)
                    }
                }
            }
        } else {
            val adapter = InvalidAutomationAdapter(object : OnInvalidAutomationClickListener{
                override fun launchAutomationDetail(sceneId: String) {
                    // The scene is looked up by id in the current list value; if it is no longer
                    // there, the click does nothing.
                    viewModel.invalidAutomationList.value
                        ?.firstOrNull { it.id == sceneId }
                        ?.let {
                            RelationUtil.adminWithRestrictionCheck(requireActivity()) {
                                // The detail screen opens only when the geofence check on the
                                // scene's conditions passes, after the admin check.
                                if (validateGeoFencing(it.conditions, requireActivity())) {
                                    MicroServiceUtil.constructService
                                        ?.launchSceneDetailActivity(requireActivity(), sceneId)
                                }
                            }
                        }
                }
            })
            binding.rvSceneInvalid.apply {
                itemAnimator = null
                this.adapter = adapter

                val spanCount = PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    requireActivity(),
                    false,
                    "homepage_scene_auto_card_span_count"
                )
                this.layoutManager = GridLayoutManager(requireActivity(), spanCount)
                addItemDecoration(
                    SceneGridItemDecoration(
                        requireActivity(),
                        UIUtil.dp2px(requireActivity(), if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f)
                    )
                )
            }
            lifecycleScope.launch {
                viewModel.invalidAutomationList.collect {
                    if (it == null) {
                        return@collect
                    }

                    if (it.isEmpty()) {
                        dismissAllowingStateLoss()
                    } else {
                        adapter.submitList(it)
                    }
                }
            }
            /*屏蔽掉所有电子围栏场景在此处删除的逻辑*/
            lifecycleScope.launch {
                // 场景删除
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    L.d(TAG, "inOpGeofenceConfirmDialog subscribe when OnStart")
                    // Each emission is the set of geofence scenes left out of a batch delete,
                    // shown in a dialog as a numbered list.
                    viewModel.inOpGeofenceConfirmDialog.collect {
                        val sb = StringBuilder()
                        var index = 0
                        // For scenes named A and B the builder holds "1. A\n2. B\n"; the trailing
                        // newline is then removed, giving "1. A\n2. B".
                        it.forEach { scene ->
                            sb.append(++index).append(". ").append(scene.name).append("\n")
                        }
                        var message = sb.toString()
                        if (message.endsWith("\n")){
                            message = message.substring(0, message.length - 1)
                        }
                        LogUtils.logInfoPair("Not delete geofence scene: ", message, TAG)
                        // The title takes the number of scenes, here 2, and the message is
                        // left-aligned so the numbered lines stay readable.
                        UIUtil.showTintDialog(
                            requireActivity(),
                            content = message,
                            title =  getString(
                                R.string.selected_geofence_scene_not_support_batch_delete,
                                it.size,
                            ),
                            confirmResId = com.calverex.smart.scene.business.R.string.got_it,
                            messageGravity = Gravity.START
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // repeatOnLifecycle stops collecting on stop and restarts on start, so no toast or
            // dialog is requested while the fragment is not started.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "deleteResult subscribe when OnStart")
                viewModel.deleteResult.collect {
                    when(it) {
                        // Loading produces no UI; only Success and Error give feedback.
                        Result.Loading -> {
                        }
                        is Result.Success -> {
                            UIUtil.showToast(
                                requireActivity(),
                                getString(com.calverex.smart.scene.business.R.string.thing_del_scene_succ),
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                        }
                        is Result.Error -> {
                            // An error shows the exception's message as it is.
                            ThingToast.show(
                                requireActivity(),
                                it.exception.message
                            )
                        }
                    }
                }
            }
        }
    }
    override fun show(manager: FragmentManager, tag: String?) {
        val existFragment = manager.findFragmentByTag(tag)
        // A fragment with the same tag that exists but is not added is removed first, so the new
        // dialog does not clash with it.
        if (existFragment != null && !existFragment.isAdded) {
            val transaction = manager.beginTransaction()
            transaction.remove(existFragment)
            transaction.commitAllowingStateLoss()
        }
        try {
            // If the fragment manager refuses the transaction with IllegalStateException, the
            // trace is printed and the dialog is simply not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun fitPad() {
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // Only a normal pad in landscape gets the pad popup width, taken from the first
            // element of the size spec; in every other case the attributes are written back
            // unchanged.
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
                attributes.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
            }
            window.attributes = attributes
        }
    }

    /**
     * Gives the RecyclerView left and right margins for the grid layout
     */
    private fun View.resizeContainerMargin() {
        val lp = layoutParams
        // Margins are set only when the parent is a RelativeLayout; any other layout params are
        // reassigned untouched.
        if (lp is RelativeLayout.LayoutParams) {
            lp.marginStart = ThingThemeUtil.dp2px(this.context, ThingTheme.getDimen("P4"))
            lp.marginEnd = ThingThemeUtil.dp2px(this.context, ThingTheme.getDimen("P4"))
        }
        // Reassigning layoutParams makes the view request a new layout, so the changed margins
        // take effect.
        layoutParams = lp
    }
    companion object {
        const val TAG = "SceneInvalidFragment"
        private const val EXTRA_IS_MANUAL = "extra_is_manual"

        @JvmStatic
        fun onDoneClicked(fragment: SceneInvalidFragment, view: View?) {
            // Dismisses with state loss allowed, so a click after the state is saved does not
            // throw.
            fragment.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun onDeleteAllClicked(fragment: SceneInvalidFragment, view: View?) {
            // The Supplier with argument 1 runs only after the admin restriction check passes.
            RelationUtil.adminWithRestrictionCheck(fragment.requireActivity()) { SceneInvalidFragmentSupplier(fragment, 1).invoke() }
        }

        @JvmStatic
        fun showDeleteConfirmDialog(fragment: SceneInvalidFragment): Any {
            // The Supplier with argument 0 runs only when the user confirms the dialog; cancelling
            // does nothing.
            UIUtil.showConfirmDialog(
                fragment.requireActivity(),
                fragment.getString(com.calverex.smart.scene.business.R.string.thing_scene_delete_tip),
                fragment.getString(com.calverex.smart.scene.business.R.string.thing_scene_delete_title),
                confirmCallback = { SceneInvalidFragmentSupplier(fragment, 0).invoke() },
            )
            // Returns Unit as Any so the result can be handed back to a generic caller.
            return Unit
        }

        @JvmStatic
        fun deleteBatchScenes(fragment: SceneInvalidFragment): Any {
            // Reads the same manual flag as initFlowScope, so the batch delete targets the list
            // type this dialog shows.
            fragment.viewModel.deleteBatchScene(
                fragment.arguments?.getBoolean(EXTRA_IS_MANUAL, false) ?: false,
                fragment.requireActivity()
            )
            return Unit
        }

        @JvmStatic
        fun newInstance(isManual: Boolean): SceneInvalidFragment {
            return SceneInvalidFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_MANUAL, isManual)
                }
            }
        }
    }
}

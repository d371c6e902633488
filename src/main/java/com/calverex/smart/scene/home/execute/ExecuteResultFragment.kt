/*
 * Shows a non-cancelable dialog for running one manual scene, whose id comes from the arguments,
 * and lists the per-device results the view model emits. onViewCreated wires the buttons, starts
 * the view model's collection calls and observes four flows that switch the layout between
 * preview, running and retry states. Execution starts at once when the view model reports no
 * second confirmation is needed; otherwise it waits for the confirm button. The click listener
 * objects call the companion's static handlers, which reach back into the fragment's binding, view
 * model and flags.
 */
package com.calverex.smart.scene.home.execute

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.home.databinding.ExecuteResultFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import logging.DebugLogger

@AndroidEntryPoint
class ExecuteResultFragment : Hilt_ExecuteResultFragment() {

    private lateinit var binding: ExecuteResultFragmentBinding

    private val viewModel: ExecuteResultViewModel by viewModels()

    /**
     * Tick state of the second-confirmation checkbox; starts false and is a plain field, so it is
     * not kept in the saved state when the fragment is recreated.
     */
    private var isCheckSecondConfirm: Boolean = false
    /**
     * Set in onCreateView, so handlers and collectors that read it must run after the view exists.
     */
    private lateinit var sceneId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLogger.d("onCreate, hash: ", this.hashCodeHexStr(), ", savedInstanceState is null? ", TAG, savedInstanceState == null)
        // Back presses and outside taps do not close the dialog; only the dismiss() calls in the
        // companion handlers do.
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val manualId = arguments?.getString(EXTRA_MANUAL_ID)
        // A missing argument leaves the id as an empty string rather than null.
        sceneId = manualId.orEmpty()
        binding =
            ExecuteResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Releases the view model's device monitor before the dialog is torn down.
        viewModel.releaseDeviceMonitor()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.logInfoPair("onResume, hash: ", this.hashCodeHexStr(), TAG)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the pad width is reapplied each time the dialog becomes visible
        // again.
        resetContentLayoutWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ExecuteResultAdapter()
        val maxHeightRv =
            resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_300)
        // Caps the result list height so long result lists scroll inside the dialog instead of
        // growing it.
        binding.rvExecuteResult.setMaxHeight(maxHeightRv)
        binding.rvExecuteResult.adapter = adapter
        // Initial state is the preview layout with cancel and confirm visible; OK and the retry
        // row stay hidden until a later flow or click changes them.
        binding.tvExecuteOk.visibility = View.GONE
        binding.tvExecuteOk.setOnClickListener(ExecuteResultFragmentClickListener(this, 1))
        binding.llExecuteResultPreviewOperate.visibility = View.VISIBLE
        binding.viewVerticalDivider.visibility = View.VISIBLE
        binding.tvExecuteCancel.visibility = View.VISIBLE
        binding.tvExecuteCancel.setOnClickListener(ExecuteResultFragmentClickListener(this, 2))
        binding.tvExecuteConfirm.visibility = View.VISIBLE
        binding.tvExecuteConfirm.setOnClickListener(ExecuteResultBindingClickListener(binding, this, 0))
        binding.llExecuteResultRetryOperate.visibility = View.GONE
        binding.tvCancel.setOnClickListener(ExecuteResultFragmentClickListener(this, 3))
        binding.tvRetry.setOnClickListener(ExecuteResultBindingClickListener(binding, this, 1))

        // These calls start the view model work that feeds the flows collected below; the
        // collectors only observe it.
        viewModel.collectExecuteResult(sceneId)
        viewModel.checkIsSecondConfirm()
        viewModel.collectManualList()

        lifecycleScope.launchWhenStarted {
            viewModel.executeResultsWithRoomTag.collectLatest { executeResultList ->
                val executeResultListHashStr = executeResultList.hashCodeHexStr()
                L.i(
                    TAG,
                    "executeResultsWithRoomTag on collect, data@${executeResultListHashStr}: $executeResultList"
                )
                // Null and empty lists are skipped, so the adapter keeps showing its previous
                // list.
                if (executeResultList != null) {
                    // Because collectLatest cancels this block when a newer list arrives, a list
                    // replaced within 50 ms is never submitted; for example, lists at 0 ms and 30
                    // ms lead to a single submit of the second one at about 80 ms.
                    delay(50)

                    if (executeResultList.isNotEmpty()) {
                        LogUtils.logInfoWithValues(
                            executeResultList.size,
                            "executeResultList on collect #4, after delay(50) to submit size: ",
                            ", hashId: ",
                            executeResultListHashStr,
                            TAG
                        )
                        adapter.submitList(executeResultList)
                        LogUtils.logInfoWithValues(
                            executeResultList.size,
                            "executeResultAdapter submitList commited, size: ",
                            ", hashId: ",
                            executeResultListHashStr,
                            TAG
                        )
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.manualScene.collect {
                // A null scene or name leaves the title text as it was.
                it?.name?.also { name ->
                    binding.tvExecuteSceneName.text = name
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.isSecondConfirm.collect { isSecondConfirm ->
                L.d(TAG, "collect isSecondConfirm: $isSecondConfirm")
                // Only true keeps the preview buttons and shows the checkbox; false and null both
                // take the else branch and start execution immediately.
                if (isSecondConfirm != null && isSecondConfirm) {
                    // Redraws the checkbox from the local flag, so its ticked state survives
                    // repeated emissions.
                    setSecondConfirmCheckbox(isCheckSecondConfirm, binding.ivCheckbox)
                    binding.llSecondConfirmCheck.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.setOnClickListener(ExecuteResultFragmentClickListener(this@ExecuteResultFragment, 0))
                } else {
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.viewVerticalDivider.visibility = View.GONE
                    binding.tvExecuteCancel.visibility = View.GONE
                    binding.tvExecuteConfirm.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    viewModel.executeManual(sceneId)
                }
            }
        }

        // On a push failure, the preview, checkbox and OK views are hidden and the retry row is
        // shown; other states leave the layout unchanged.
        lifecycleScope.launchWhenStarted {
            viewModel.executeState.collectLatest {
                L.i(TAG, "collect state: $it")
                if (it != null && it == ExecuteStatus.EXECUTE_PUSH_FAIL) {
                    binding.llExecuteResultRetryOperate.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.GONE
                }
            }
        }

        // Sends a page-tracking event only when that service is available.
        serviceOf(AutoPageTrackService::class)?.event(this, true)
    }

    /**
     * On a pad shown as normal, sets the content card's width to the first pad popup size spec.
     */
    private fun resetContentLayoutWidth() {
        val lp = binding.clContent.layoutParams
        // On other devices the content keeps the width from its layout file.
        if (PadWrapperUtil.showAsNormalPad()) {
            val activity = requireActivity()

            // Takes only the first entry of the size spec as the width; an empty spec leaves the
            // width unchanged.
            PadWrapperUtil.getPadPopupSizeSpec(activity).firstOrNull()?.also { width ->
                lp.width = width
                binding.clContent.layoutParams = lp
                val screenWidth: Int = UIUtil.getScreenWidth(requireActivity())
                L.d(TAG, "width = $width, screen width = $screenWidth")
            }
        }
    }

    /**
     * Swaps both the icon and its tint: the selected icon uses theme colour m1 and the unselected
     * icon uses b4_n2.
     */
    private fun setSecondConfirmCheckbox(isCheck: Boolean, imageView: ImageView) {
        if (isCheck) {
            imageView.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ic_select_checkbox)
            imageView.setColorFilter(
                ContextCompat.getColor(
                    imageView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_m1
                )
            )
        } else {
            imageView.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ic_unselect_checkbox)
            imageView.setColorFilter(
                ContextCompat.getColor(
                    imageView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b4_n2
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(sceneId: String): ExecuteResultFragment {
            val fragment = ExecuteResultFragment()
            val args = Bundle()
            args.putString(EXTRA_MANUAL_ID, sceneId)
            fragment.arguments = args
            return fragment
        }
        const val TAG: String = "ExecuteResult_Fragment"

        @JvmStatic
        fun onPreviewConfirmClick(binding: ExecuteResultFragmentBinding, fragment: ExecuteResultFragment, view: View?) {
            binding.llExecuteResultPreviewOperate.visibility = View.GONE
            binding.viewVerticalDivider.visibility = View.GONE
            binding.tvExecuteCancel.visibility = View.GONE
            binding.tvExecuteConfirm.visibility = View.GONE
            binding.tvExecuteOk.visibility = View.VISIBLE
            binding.llSecondConfirmCheck.visibility = View.GONE
            if (fragment.isCheckSecondConfirm) {
                fragment.viewModel.setNotSecondConfirm()
            }
            fragment.viewModel.executeManual(fragment.sceneId)
        }

        @JvmStatic
        fun onRetryClick(binding: ExecuteResultFragmentBinding, fragment: ExecuteResultFragment, view: View?) {
            binding.llExecuteResultRetryOperate.visibility = View.GONE
            binding.viewVerticalDivider.visibility = View.GONE
            binding.tvExecuteCancel.visibility = View.GONE
            binding.tvExecuteConfirm.visibility = View.GONE
            binding.tvExecuteOk.visibility = View.VISIBLE
            fragment.viewModel.executeManual(fragment.sceneId)
        }

        @JvmStatic
        fun onSecondConfirmClick(fragment: ExecuteResultFragment, view: View?) {
            // Toggles the flag first so the redraw shows the new state; onPreviewConfirmClick
            // reads this flag.
            fragment.isCheckSecondConfirm = !fragment.isCheckSecondConfirm
            fragment.setSecondConfirmCheckbox(fragment.isCheckSecondConfirm, fragment.binding.ivCheckbox)
        }

        @JvmStatic
        fun onCloseClick(fragment: ExecuteResultFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onCancelClick(fragment: ExecuteResultFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onDismissClick(fragment: ExecuteResultFragment, view: View?) {
            fragment.dismiss()
        }

        /**
         * Argument key shared by newInstance and onCreateView.
         */
        private const val EXTRA_MANUAL_ID: String = "extra_manual_id"
    }
}

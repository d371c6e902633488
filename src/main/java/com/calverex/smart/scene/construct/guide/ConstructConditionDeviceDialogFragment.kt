/*
 * Shows a full-screen dialog that offers two kinds of device-status condition and passes the
 * chosen one to an activity-scoped ConstructGuideViewModel. Clicks on the root, the back button
 * and the two option views are wired through ConditionDeviceClickListener, each with this fragment
 * and its own index. While the view is started, the fragment collects the view model's navigation
 * events, runs each one against the activity and then closes itself. It also closes when the
 * edited scene has conditions but no actions, and on a landscape pad it resizes its container.
 */
package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConstructConditionDeviceDialogFragment : Hilt_ConstructConditionDeviceDialogFragment() {

    /**
     * Scoped to the hosting activity, so the condition choice and navigation events are shared
     * with the activity's other fragments.
     */
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, so onViewCreated and fitPad can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding =
            MultiOptionsDeviceDialogFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitPad()
        // Indices 0 to 3 tell the root, back button, multi-device option and device option apart
        // inside the shared listener type.
        binding.root.setOnClickListener(ConditionDeviceClickListener(this, 0))
        binding.ivBack.apply {
            // The back button is hidden but keeps its listener, so showing it again needs no more
            // wiring.
            visibility = View.GONE
            setOnClickListener(ConditionDeviceClickListener(this@ConstructConditionDeviceDialogFragment, 1))
        }
        binding.tvMultiDev.apply {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            setOnClickListener(ConditionDeviceClickListener(this@ConstructConditionDeviceDialogFragment, 2))
        }
        binding.tvDev.apply {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            setOnClickListener(ConditionDeviceClickListener(this@ConstructConditionDeviceDialogFragment, 3))
        }
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so no
            // navigation runs while the dialog is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                viewModel.navigationOnConditionClick.collect {
                    L.i(TAG, "${it.javaClass.name} navigate")
                    // Navigation needs the activity, and the dialog is dismissed after each event.
                    it.navigate(requireActivity())
                    dismiss()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.editScene.collect {
                L.d(TAG, "editScene collect, ${JSON.toJSONString(it)}")
                // For example, a non-null scene with empty actions and one condition closes the
                // dialog. A scene that has any action, or has no conditions, leaves it open.
                if (it != null && it.actions.isNullOrEmpty() && !it.conditions.isNullOrEmpty()) {
                    dismiss()
                }
            }
        }
    }

    private fun fitPad() {
        // requireActivity below throws when the fragment is not attached, so the method returns
        // early.
        if (!isAdded) {
            return;
        }
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val layoutParams: ViewGroup.LayoutParams = binding.llContainer.layoutParams
            var height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A screen height of 2000 sets the container to 1000. A height of 0 leaves it at
            // WRAP_CONTENT.
            if (UIUtil.getScreenHeight(requireActivity()) != 0) {
                height = UIUtil.getScreenHeight(requireActivity()) / 2
            }
            layoutParams.height = height
            L.d(TAG, "height: $height")
            // Only the first element of the pad popup size spec is used, as the width.
            layoutParams.width =
                PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = layoutParams
        }
    }

    companion object {
        private const val TAG = "EditScene_ConstructConditionDevice"

        @JvmStatic
        fun dismissOnRootClick(fragment: ConstructConditionDeviceDialogFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun dismissOnBackClick(fragment: ConstructConditionDeviceDialogFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onMultiDeviceConditionClick(fragment: ConstructConditionDeviceDialogFragment, view: View?) {
            with(fragment) {
                viewModel.clickConditionType(
                    ConditionItem(
                        R.drawable.scene_ic_device,
                        R.string.scene_device_status_change,
                        R.string.thing_scene_create_tip_device_status_change,
                        16386
                    )
                )
                dismiss()
            }
        }

        @JvmStatic
        fun onDeviceConditionClick(fragment: ConstructConditionDeviceDialogFragment, view: View?) {
            with(fragment) {
                viewModel.clickConditionType(
                    ConditionItem(
                        R.drawable.scene_ic_device,
                        R.string.scene_device_status_change,
                        R.string.thing_scene_create_tip_device_status_change,
                        1
                    )
                )
                dismiss()
            }
        }

        @JvmStatic
        fun newInstance(): ConstructConditionDeviceDialogFragment {
            return ConstructConditionDeviceDialogFragment()
        }
    }

}

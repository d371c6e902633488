/*
 * Shows a transparent dialog anchored to the bottom with a progress indicator while data points
 * load. It closes itself and its host activity one second after its view is created. onCreateView
 * styles the window and inflates the layout. onViewCreated adapts the layout to pad landscape,
 * wires tap-to-close and starts the timer, and onDestroyView cancels the timer. setErrorView may
 * arrive before or after the view exists, and the isNetError flag carries the error state into
 * onViewCreated.
 */
package com.calverex.smart.scene.device.datapoint

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.DeviceActionLoadingFragmentBinding
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActionDeviceLoadingFragment : Hilt_ActionDeviceLoadingFragment() {
    private lateinit var binding: DeviceActionLoadingFragmentBinding
    /**
     * Set by setErrorView and read in onViewCreated, so an error reported before the view exists
     * still switches the layout to the error state.
     */
    private var isNetError = false
    /**
     * Main-looper handler that holds only the delayed close, so removeCallbacksAndMessages(null)
     * clears just that.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        @JvmStatic
        fun newInstance(): ActionDeviceLoadingFragment {
            return ActionDeviceLoadingFragment()
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Runs before the layout is inflated; with no dialog the ?. calls skip all window styling.
        dialog?.window?.apply {
            setDimAmount(0f)
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes?.apply {
                height = UIUtil.dp2px(requireActivity(), 650f)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                // Writing the attributes back is what applies the height, width and gravity
                // changes to the window.
                dialog?.window?.setAttributes(this)
            }
        }

        binding = DeviceActionLoadingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitPad()
        // A tap anywhere on the root finishes the host activity at once, without waiting for the
        // timer.
        binding.root.setOnClickListener {
            requireActivity().finish()
        }
        if (isNetError) {
            binding.ivError.visibility = View.VISIBLE
            binding.pbSceneExecute.visibility = View.GONE
            binding.tvMessage.text = MicroContext.getApplication().getString(R.string.thing_scnene_fetching_dp_list_overtime)
        }
        // Clears any earlier pending close, so a recreated view leaves only one close queued.
        handler.removeCallbacksAndMessages(null)
        // Fires 1000 ms later on the main thread, whether or not the error state was shown.
        handler.postDelayed({
            // The activity may be gone when the delay fires, and requireActivity() would then
            // throw. It may also be stopped in the background, its state saved, so the dismiss
            // allows state loss.
            if (activity != null && (!requireActivity().isFinishing && !requireActivity().isDestroyed)) {
                dismissAllowingStateLoss()
                requireActivity().finish()
            }
        }, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending finish belongs to this view, so it goes with it.
        handler.removeCallbacksAndMessages(null)
    }

    private fun fitPad() {
        if (isAdded) {
            // Goes on only for a normal-mode pad in landscape; otherwise the 650 dp bottom layout
            // from onCreateView stays.
            if (!PadWrapperUtil.showAsNormalPad() || !DisplayUtil.isLandscape(context)) {
                return
            }
            val lp = binding.root.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val arr = PadWrapperUtil.getPadPopupSizeSpec(requireContext())
            // Width comes from the first entry of the pad popup size spec, and height wraps the
            // content.
            dialog!!.window!!.setLayout(arr[0], ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.layoutParams = lp
        }
    }

    fun setErrorView(){
        isNetError = true
        // When the view is not visible, only the flag is set, and onViewCreated applies it later.
        if (isVisible) {
            binding.ivError.visibility = View.VISIBLE
            binding.pbSceneExecute.visibility = View.GONE
            binding.tvMessage.text = MicroContext.getApplication().getString(R.string.thing_scnene_fetching_dp_list_overtime)
        }
    }

}

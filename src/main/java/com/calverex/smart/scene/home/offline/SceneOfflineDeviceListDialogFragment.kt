/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, listing the offline
 * devices of one scene. newInstance stores the scene id in the arguments, and onCreateView reads
 * it back. onViewCreated wires the cancel and help buttons, starts loading in
 * OfflineDeviceListModel and feeds each non-empty invalidManualList emission to the adapter. Help
 * fetches a URL off the main thread, opens it, and only then closes the dialog.
 */
package com.calverex.smart.scene.home.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceListBinding
import com.calverex.smart.widget.toast.ThingToastManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLogger

@AndroidEntryPoint
class SceneOfflineDeviceListDialogFragment : Hilt_SceneOfflineDeviceListDialogFragment() {

    companion object {

        const val TAG = "SceneOfflineDeviceListDialogFragment"

        private const val EXTRA_SCENE_ID = "extra_scene_id"

        /**
         * The scene id travels in the arguments Bundle, so it survives fragment recreation, unlike
         * a constructor parameter.
         */
        @JvmStatic
        fun newInstance(sceneId: String): SceneOfflineDeviceListDialogFragment {
            return SceneOfflineDeviceListDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SCENE_ID, sceneId)
                }
            }
        }

        /**
         * Static handlers that receive the fragment explicitly. The view parameter is ignored by
         * both.
         */
        @JvmStatic
        fun onCancelClick(fragment: SceneOfflineDeviceListDialogFragment, view: View?) {
            //关闭当前的弹窗
            fragment.dismiss()
        }

        @JvmStatic
        fun onHelpClick(fragment: SceneOfflineDeviceListDialogFragment, view: View?) {
            fragment.gotoWeb()
        }
    }

    private val viewModel: OfflineDeviceListModel by viewModels()

    private lateinit var sceneId: String

    private lateinit var binding: SceneDialogFragmentOfflineDeviceListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the instance hash and whether the fragment is being restored from saved state.
        DebugLogger.d(
            "onCreate, hash: ",
            hashCodeHexStr(),
            ", savedInstanceState is null? ",
            TAG,
            savedInstanceState == null
        )
        // With cancel disabled, the dialog closes only through dismiss(): the cancel handler, or a
        // successful help navigation.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument becomes an empty id, and that empty id is still passed to
        // loadOfflineDevice.
        sceneId = arguments?.getString(EXTRA_SCENE_ID) ?: ""
        binding = SceneDialogFragmentOfflineDeviceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        LogUtils.logInfoPair("onResume, hash: ", hashCodeHexStr(), TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener(SceneOfflineDeviceClickListener(this, 0))
        binding.tvHelp.setOnClickListener(SceneOfflineDeviceClickListener(this, 1))
        val adapter = SceneOfflineDeviceListAdapter()
        binding.rvOfflineDevice.adapter = adapter
        viewModel.loadOfflineDevice(sceneId)
        // Collection pauses while the lifecycle is below STARTED and resumes afterwards, so the
        // view is never touched while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.invalidManualList.collect {
                // An empty emission leaves both the previous list and the layout size unchanged.
                if (it.isNotEmpty()) { // 对于没有数据的情况不做界面变换
                    resetContentLayoutHeight()
                    adapter.submitList(it)
                }
            }
        }
    }

    /**
     * Applies the width of the pad's popup size spec to the content layout when shown as a normal pad.
     */
    private fun resetContentLayoutHeight() {
        var lp = binding.rlContent.layoutParams
        if (PadWrapperUtil.showAsNormalPad()) {
            // The first value of the popup size spec becomes the content width. If the spec is
            // empty, the width stays as it was.
            PadWrapperUtil.getPadPopupSizeSpec(requireActivity()).firstOrNull()?.let { popupWidth ->
                lp.width = popupWidth
                // The screen width is only logged; it does not affect the layout.
                val width = UIUtil.getScreenWidth(requireActivity())
                L.d(TAG, "width = ${popupWidth}, screen width = ${width}")
            }
        }
        // Reassigning the params makes the view request a new layout, even if no value changed.
        binding.rlContent.layoutParams = lp
    }

    /**
     * 帮助文档跳转
     */
    private fun gotoWeb() {
        lifecycleScope.launchWhenCreated {
            val helpUrl = try {
                withContext(Dispatchers.IO) {
                    RelationUtil.getDeviceHelpUrl()
                }
            } catch (e: Exception) {
                e.message?.let {
                    ThingToastManager.newBuilder(requireActivity()).content(it).show()
                }
                ""
            }

            // A blank URL, whether returned or the fallback, skips both the navigation and the
            // dismiss.
            if (helpUrl.isNotBlank()) {
                RouterManager.launchWebContent(requireContext(), helpUrl)
                dismiss()
            }
        }
    }

}

/*
 * Shows one step of a device reset guide, picked by the "index" argument. When the arguments carry
 * a serialized guide info bean, its steps give the title, content and media. Otherwise the
 * link-mode steps from ResetDataRepo's provider give the content, the icon and an optional video
 * entry. The step indicator is sized to the chosen list and marks the index. The media player is
 * paused, resumed and destroyed along with the fragment's lifecycle.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetStepBinding
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * One page of the step-by-step reset guide: its number among the steps, its text and its picture
 * or video, from the product's guide info when there is one, else from the link mode's steps.
 */
class DeviceResetStepFragment : BaseFragment() {

    /**
     * Set only in onCreateView, which is why onDestroy checks isInitialized before touching the
     * player.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetStepBinding

    override fun getPageName(): String = "DeviceResetStepFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentDeviceResetStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give index 0 and link mode 0.
        val index = arguments?.getInt("index") ?: 0
        val linkMode = arguments?.getInt("config_mode") ?: 0
        val guideInfo = arguments?.getSerializable(DeviceResetStepModeFragment.GUIDE_INFO_BEAN) as? ThingPidGuideInfoBean
        val dataProvider = ResetDataRepo.dataProvider()
        // The video entry starts hidden; only a link-mode step with a non-empty video URL shows
        // it.
        binding.layoutImgVideo.visibility = View.GONE
        if (guideInfo != null) {
            val steps = guideInfo.guideInfo.orEmpty()
            binding.indicatorStep.setCount(steps.size)
            binding.indicatorStep.setSelected(index)
            // An index past the list returns here, so the page keeps the layout's texts, and the
            // manual link at the end is never set up.
            val step = steps.getOrNull(index) ?: return
            binding.tvTitle.text = step.title
            binding.tvContent.text = step.content
            showMedia(step.url)
        } else {
            val steps = dataProvider.getStepData(linkMode)
            binding.indicatorStep.setCount(steps.size)
            binding.indicatorStep.setSelected(index)
            val step = steps.getOrNull(index) ?: return
            // Link-mode steps have only a title, and it goes into the content text; tvTitle keeps
            // the layout's text.
            binding.tvContent.text = step.title
            showMedia(step.iconUrl)
            if (!step.videoUrl.isNullOrEmpty()) {
                binding.layoutImgVideo.visibility = View.VISIBLE
                binding.layoutImgVideo.setOnClickListener { onLinkModeStepClick(this, step, it) }
            }
        }
        val manualUrl = dataProvider.electronicManualUrl
        // The binding types this view as nullable, so a layout without it skips both this
        // visibility change and the listener.
        binding.tvStepElectronicManual?.visibility = if (manualUrl.isEmpty()) View.GONE else View.VISIBLE
        binding.tvStepElectronicManual?.setOnClickListener { onTextLinkClick(this, manualUrl, it) }
    }

    private fun showMedia(url: String?) {
        // A null or empty URL hides the whole card around the player; otherwise the card keeps its
        // visibility and the player loads the URL.
        if (url.isNullOrEmpty()) {
            binding.cvGif.visibility = View.GONE
        } else {
            binding.gifPlayView.setSource(url)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.gifPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.gifPlayView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) binding.gifPlayView.onDestroy()
    }

    companion object {
        /**
         * The bundle is read back in onViewCreated under "index", "config_mode" and
         * DeviceResetStepModeFragment.GUIDE_INFO_BEAN.
         */
        @JvmStatic
        fun getFragment(bundle: Bundle): DeviceResetStepFragment =
            DeviceResetStepFragment().apply { arguments = bundle }

        /** The step's video plays full screen. */
        @JvmStatic
        fun onLinkModeStepClick(fragment: DeviceResetStepFragment, step: LinkModeStepBean, view: View) {
            ConfigPlayVideoActivity.actionStart(fragment.activity, step.videoUrl, fragment.binding.gifPlayView)
        }

        /** The electronic manual link under the step opens the manual. */
        @JvmStatic
        fun onTextLinkClick(fragment: DeviceResetStepFragment, url: String, view: View) {
            UrlUtil.gotoWebUrl(fragment.activity, url, fragment.getString(R.string.activator_device_electronic_manual))
        }
    }
}

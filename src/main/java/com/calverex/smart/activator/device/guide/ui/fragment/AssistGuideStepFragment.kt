/*
 * Shows one step of an assisted setup guide, using a GuideListItemBean passed in through the
 * fragment arguments. The step's title and description fill their text views or are hidden when
 * blank, and its media URL drives the preview player. A URL ending in ".mp4" is parked in videoUrl
 * and only given to the player in onResume, and tapping the preview then opens
 * ConfigPlayVideoActivity. Other URLs go to the player at once. Pause, resume and destroy are
 * forwarded to the player so playback follows the fragment lifecycle.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentAssistGuideStepBinding
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.stencil.base.fragment.BaseFragment

class AssistGuideStepFragment : BaseFragment() {

    private lateinit var binding: ActivatorFragmentAssistGuideStepBinding
    private lateinit var guideItemBean : GuideListItemBean
    /**
     * Pending .mp4 URL waiting for the next onResume; an empty value means nothing is pending.
     */
    private var videoUrl:String? = ""

    companion object {

        private const val GUIDE_ITEM_BEAN = "guideItemBean"

        @JvmStatic
        fun newInstance(guideItemBean: GuideListItemBean) =
            AssistGuideStepFragment().apply {
                arguments = Bundle().apply {
                    // Storing the bean with putSerializable requires GuideListItemBean to be
                    // Serializable; onViewCreated reads it back with the same key.
                    putSerializable(GUIDE_ITEM_BEAN, guideItemBean)
                }
            }
    }

    override fun getPageName(): String {
        return AssistGuideStepFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentAssistGuideStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed.
        binding.gifPlayView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.gifPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Example: a step with "a.mp4" sets videoUrl in onViewCreated; the first onResume passes
        // it as the second setSource argument and clears it, and every later onResume only resumes
        // the player.
        if (videoUrl.isNullOrEmpty())
            binding.gifPlayView.resume()
        else {
            binding.gifPlayView.setSource("",videoUrl)
            videoUrl = ""
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails with an exception if the arguments are missing, so the fragment must be
        // created through newInstance.
        guideItemBean = arguments?.getSerializable(GUIDE_ITEM_BEAN) as GuideListItemBean
        if (!guideItemBean.guideStepTitle.isNullOrEmpty()) {
            binding.tvStepTitle.text = guideItemBean.guideStepTitle
        } else {
            binding.tvStepTitle.visibility = View.GONE
        }
        if (!guideItemBean.guideStepDesc.isNullOrEmpty()) {
            binding.tvStepContent.text = guideItemBean.guideStepDesc
        } else {
            binding.tvStepContent.visibility = View.GONE
        }
        if (!guideItemBean.guideStepIconVideoUrl.isNullOrEmpty()) {
            // The suffix check is case-sensitive, so a URL ending in ".MP4" takes the non-video
            // branch.
            if (guideItemBean.guideStepIconVideoUrl!!.endsWith(".mp4")) {
                videoUrl = guideItemBean.guideStepIconVideoUrl
            }else {
                binding.gifPlayView.setSource(guideItemBean.guideStepIconVideoUrl,"")
            }
            binding.gifPlayView.setSource(guideItemBean.guideStepIconVideoUrl!!)
            if (guideItemBean.guideStepIconVideoUrl!!.endsWith(".mp4")) {
                // Only video steps get a tap handler; the player view is passed along with the URL
                // to the video activity.
                binding.gifPlayView.setOnClickListener {
                    ConfigPlayVideoActivity.actionStart(
                        activity,
                        guideItemBean.guideStepIconVideoUrl,
                        binding.gifPlayView
                    )
                }
            }
        } else {
            // Hides the whole preview card when the step has no media URL.
            binding.cvGif.visibility = View.GONE
        }
    }
}

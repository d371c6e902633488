/*
 * Shows a full-screen paged guide in a dialog: banners collected from the activity-scoped view
 * model feed a ViewPager2 adapter, and one action button steps through the pages. The page-change
 * callback built in onCreateView swaps the button icon between next and close, so onCreateView
 * must run before onViewCreated registers it. bannerList is shared by the collector, the callback
 * and the click handler, so all three judge the last page by the same list. dismiss unregisters
 * the callback before closing.
 */
package com.calverex.smart.scene.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.GuideDialogFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.ext.GuideBanner
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@Deprecated("unused")
@AndroidEntryPoint
class GuideDialogFragment : Hilt_GuideDialogFragment() {

    /**
     * Scoped to the host activity, so the banner flow comes from a view model shared with that
     * activity instead of one owned by this dialog.
     */
    private val viewModel: SceneHomeViewModel by activityViewModels()

    /**
     * Holds the latest collected banners; it starts empty, so lastIndex is -1 until data arrives.
     */
    var bannerList: List<GuideBanner> = listOf()

    override fun getTheme(): Int {
        return com.calverex.smart.scene.business.R.style.FullDialog
    }

    private lateinit var binding: GuideDialogFragmentBinding

    private lateinit var viewpagerChangeCallback: ViewPager2.OnPageChangeCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideDialogFragmentBinding.inflate(inflater, container, false)

        viewpagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With no banners lastIndex is -1, which never matches a page position, so the
                // next icon shows; with three banners lastIndex is 2, so page 2 shows the close
                // icon.
                if (bannerList.isNotEmpty() && position == bannerList.lastIndex) {
                    binding.ivActionButton.setImageResource(R.drawable.scene_ui_guide_close_icon)
                } else {
                    binding.ivActionButton.setImageResource(R.drawable.scene_ui_guide_next_icon)
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mAdapter = GuideAdapter()
        binding.vpContent.adapter = mAdapter
        binding.vpContent.registerOnPageChangeCallback(viewpagerChangeCallback)
        lifecycleScope.launch {
            viewModel.guideBannerList.collect { banners ->
                bannerList = banners?.bannerLeadList ?: emptyList()
                if (bannerList.isNotEmpty()) mAdapter.submitList(bannerList)
            }
        }
        // Advance to the next page, or close the dialog on the last one
        binding.ivActionButton.setOnClickListener {
            if (binding.vpContent.currentItem == bannerList.lastIndex) {
                dismiss()
            } else {
                binding.vpContent.currentItem = binding.vpContent.currentItem + 1
            }
        }
    }

    override fun dismiss() {
        // Removed before the base dismiss so the pager stops calling into this fragment's binding.
        binding.vpContent.unregisterOnPageChangeCallback(viewpagerChangeCallback)
        super.dismiss()
    }
}

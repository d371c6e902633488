/*
 * Shows recommended scenes as a horizontal row of cards in a dialog pinned to the bottom of the
 * screen. The scenes arrive as a list in the "scene_bean" argument. Tapping a card opens the
 * recommendation detail through the recommend service with source "home_dialog" and records a
 * click event. A result of `RESULT_OK` or 1 from that screen opens the scene tab and closes the
 * dialog. Pad mode is read once in `onCreate` and then sizes both the cards and the window.
 */
package com.calverex.smart.scene.recommend.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.databinding.RecommendDialogFragmentBinding
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration

/**
 * 推荐弹窗，已弃用   5.18.0后 统一使用：DeviceRecommendDialogFragment
 */
@Deprecated(message = "No longer used in versions 5.18.0 and later, use DeviceRecommendDialogFragment instead")
class RecommendDialogFragment : DialogFragment() {

    private lateinit var binding: RecommendDialogFragmentBinding

    /**
     * Filled from the arguments in `onCreateView` just before `initView`. `initView` dereferences
     * it with `!!`, so a missing "scene_bean" argument throws there.
     */
    private var smartSceneBeans: List<RecommendScene>? = null
    private var pad = false

    /**
     * Assigned after `initView`, but the card click handler reads it only when tapped, which
     * happens after `onCreateView` has returned.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    private fun initView() {
        binding.rvCard.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            smartSceneBeans!!.let {
                // A lone card is centred in its `RelativeLayout` parent; two or more cards get
                // spacing from the item decoration instead.
                if (it.size == 1) {
                    (binding.rvCard.layoutParams as RelativeLayout.LayoutParams).addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE
                    )
                } else {
                    addItemDecoration(HorizontalItemDecoration(context))
                }
            }
            // Each card is as wide as the pad popup or the screen, minus 76dp. For example, if
            // `dp2px(76)` gives 228, a 1080-pixel screen yields 852-pixel cards.
            adapter = RecommendListAdapter(
                if (pad) {
                    PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0] - UIUtil.dp2px(
                        requireContext(),
                        76f
                    )
                } else {
                    UIUtil.getScreenWidth(requireActivity()) - UIUtil.dp2px(
                        context,
                        76f
                    )
                },
                { recommend, _ ->
                    MicroServiceUtil.getRecommendService()
                        ?.launchRecommendDetailForResult(startForResult as ActivityResultLauncher<Intent?>, requireContext(), recommend.recommendId, "home_dialog", recommend)
                    // The click is logged after the launch request, whether or not a recommend
                    // service was found.
                    RecommendAnalysisUtil.recommendDialogClick(recommend)
                }).apply { submitList(this@RecommendDialogFragment.smartSceneBeans) }
        }
        // Dismissing with state loss allowed lets the close button work even after the host has
        // saved its state.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogActivity)
        pad = PadWrapperUtil.isPadMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecommendDialogFragmentBinding.inflate(inflater, container, false)

        arguments?.getSerializable("scene_bean")?.let {
            smartSceneBeans = it as List<RecommendScene>
        }

        initView()

        // Registered during view creation, before the fragment reaches the started state, as the
        // Activity Result API requires.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            when (it.resultCode) {
                // 1 is accepted alongside `RESULT_OK` (-1). Any other code, including a cancel,
                // leaves the dialog open.
                Activity.RESULT_OK, 1 -> {
                    RouterManager.launchSceneTab(requireContext())
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            // On pad, the window takes the pad popup width with 20dp of bottom padding. On phones,
            // it spans the full width with 14dp side and bottom padding.
            if (pad) {
                layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
                decorView.setPadding(0, 0, 0, UIUtil.dp2px(requireContext(), 20f))
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                decorView.setPadding(
                    UIUtil.dp2px(requireContext(), 14f),
                    0,
                    UIUtil.dp2px(requireContext(), 14f),
                    UIUtil.dp2px(requireContext(), 14f)
                )
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            // Tapping outside the dialog does not close it; only the close button or a successful
            // detail result does.
            dialog?.setCanceledOnTouchOutside(false)
            setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any fragment already under this tag is removed first, so repeated calls do not stack
        // dialogs. An `IllegalStateException` from `super.show`, such as when the manager's state
        // is already saved, is printed instead of being thrown to the caller.
        manager.findFragmentByTag(tag)?.let { fragment ->
            manager.beginTransaction().remove(fragment).commit()
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}

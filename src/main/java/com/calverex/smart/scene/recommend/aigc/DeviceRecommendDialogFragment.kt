/*
 * Shows a bottom dialog listing recommended scenes for one device, built from the device id and
 * scene list that newInstance puts into the arguments. The scene list seeds the view model. Four
 * coroutines tied to the view lifecycle then collect the display list, single-add results and
 * batch-add results, and on each resume check for a pending activation. Add clicks and the add-all
 * button call viewModel.add or batchAdd with the device id. Successful adds and matching activity
 * results evict that recommendation, and an empty display list dismisses the dialog. The window
 * height is fixed once, after the first list is submitted.
 */
package com.calverex.smart.scene.recommend.aigc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.DeviceRecommendDialogFragmentBinding
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 *@Description 智能生成页面
 */
@AndroidEntryPoint
class DeviceRecommendDialogFragment: Hilt_DeviceRecommendDialogFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the list and pending state live as long as
     * the dialog fragment does.
     */
    private val viewModel: DeviceRecommendViewModel by viewModels()

    /**
     * Set in onCreateView, with an empty string when the argument is absent; the non-null
     * assertions in the click handlers rely on onCreateView having run first.
     */
    private var deviceId: String? = null
    /**
     * A value of zero or less means the dialog height has not been fixed yet; once it is positive,
     * later list updates no longer resize the window.
     */
    private var dialogInitialHeight = -1

    private lateinit var binding: DeviceRecommendDialogFragmentBinding

    /**
     * Assigned in onViewCreated; its callback only evicts recommendations and never changes the
     * dialog directly.
     */
    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read here rather than in onCreate, so deviceId is available before initView installs the
        // handlers that use it.
        deviceId = arguments?.getString(KEY_DEVICE_ID)?: ""

        binding = DeviceRecommendDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        L.d(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        L.d(TAG, "OnStart")
        // The window is configured in onStart, each time the dialog becomes visible. On a pad it
        // takes the first value from getPadPopupSizeSpec as its width and gets 20dp of bottom
        // padding; otherwise it spans the full width with no padding.
        dialog?.window?.apply {
            val layoutParams = attributes.apply {
                gravity = Gravity.BOTTOM
            }

            if (PadWrapperUtil.showAsNormalPad()) {
                layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
                decorView.setPadding(0, 0, 0, UIUtil.dp2px(requireContext(), 20F))
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                decorView.setPadding(0, 0, 0, 0)
            }

            // The modified attributes are assigned back so the window applies the new gravity and
            // width.
            attributes = layoutParams

            // Touching outside and pressing back cannot close the dialog. In this class only the
            // later button, an empty list or a successful batch add dismisses it.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            this.setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.also { window ->
            window.setBackgroundDrawableResource(R.drawable.scene_dev_recommend_dialog_bg)
        }

        // Result codes RESULT_OK and 1 are handled the same way: the recommendation id in the
        // extra is evicted. Any other code, or a missing extra, leaves the list unchanged.
        startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getStringExtra(RESULT_EXTRA_RECOMMEND_STRING_ID)?.let { recommendId ->
                    viewModel.evictDisplayedRecommend(recommendId)
                }
            } else if (it.resultCode == 1) {
                it.data?.getStringExtra(RESULT_EXTRA_RECOMMEND_STRING_ID)?.let { recommendId ->
                    viewModel.evictDisplayedRecommend(recommendId)
                }
            }
        }

        initView()
        // This cast does not check the element type. A missing or non-List argument gives null to
        // initWithData.
        val recommendList =
            arguments?.getSerializable(KEY_RECOMMEND_DATA) as? List<AIGCRecommendScene.RecommendSceneData>
        viewModel.initWithData(recommendList)

        // This block reruns on every resume of the view. A recommendation recorded as activating
        // before the jump URL opened produces one status-check dialog, and erasing it right
        // afterwards keeps later resumes from showing it again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                L.d(TAG, "activating status check when OnResume")
                viewModel.activatingRecommendId?.let {
                    UIUtil.showTintDialog(
                        requireContext(),
                        content = getString(R.string.dev_scene_recommend_activate_status_check),
                        confirmResId = com.calverex.smart.scene.business.R.string.got_it,
                    )
                    viewModel.eraseActivatingRecommend()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "recommend list collect when OnStart")
                // A null list is skipped, so nothing is drawn until the view model emits a real
                // list.
                viewModel.displayList.collect { list ->
                    list?.also { recommendList ->
                        L.d(TAG, "collect recommend list: $recommendList")
                        // An empty list closes the dialog. return@collect ends handling of this
                        // emission only.
                        if (recommendList.isEmpty()) {
                            dismissAllowingStateLoss()
                            return@collect
                        }

                        // If any item has payment set to true, the add-all button is hidden. A
                        // null payment counts as not paid.
                        val containPayRecommend = recommendList.firstOrNull {
                            it.payment == true
                        } != null

                        binding.apply {
                            tvAddAll.visibility = if (containPayRecommend) View.GONE else View.VISIBLE
                            // With add-all visible, the later button's end is tied to the vertical
                            // centre guideline with a 6dp margin, so the two buttons share the
                            // row. With add-all hidden, it stretches to the parent end. Each
                            // branch clones the current constraints before changing one
                            // connection, so the other constraints stay as they are.
                            if (tvAddAll.visibility == View.VISIBLE) {
                                val targetConstraintSet = ConstraintSet()
                                targetConstraintSet.clone(clOperate)

                                val margin6 = resources.getDimensionPixelSize(
                                    com.calverex.dimencompat.R.dimen.thing_dp_6
                                )
                                targetConstraintSet.connect(
                                    R.id.tv_later,
                                    ConstraintSet.END,
                                    R.id.gl_vertical_center,
                                    ConstraintSet.END,
                                    margin6
                                )
                                targetConstraintSet.applyTo(clOperate)
                            } else {
                                val targetConstraintSet = ConstraintSet()
                                targetConstraintSet.clone(clOperate)
                                targetConstraintSet.connect(
                                    R.id.tv_later,
                                    ConstraintSet.END,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.END,
                                    0
                                )
                                targetConstraintSet.applyTo(clOperate)
                            }

                            rvRecommendList.apply {
                                val recommendAdapter = adapter
                                // initView installs the adapter before any collector starts, so
                                // this is normally non-null, and the cast assumes it is still the
                                // AIGCRecommendAdapter set there.
                                if (recommendAdapter != null) {
                                    val uiList = recommendList.mapToUIDataList()
                                    (recommendAdapter as AIGCRecommendAdapter).submitList(uiList)

                                    // 首次提交与修改完成列表后调整对话框高度至数据对象最大高度
                                    if (dialogInitialHeight <= 0) {
                                        // Posting defers the measurement until after the current
                                        // message, so the heights read here come from the laid-out
                                        // list. If the computed height is not positive,
                                        // dialogInitialHeight stays at zero or below and the next
                                        // emission retries.
                                        post {
                                            val recommendListCount = uiList.size
                                            // Fewer than three items are padded to the height of
                                            // three rows, using the average item height. For
                                            // example, 2 items in a 400px list give 200px per item
                                            // and one extra row, so the height is the root height
                                            // plus 200. Three or more items keep the measured root
                                            // height.
                                            dialogInitialHeight = if (recommendListCount < 3) {
                                                val listHeight = rvRecommendList.height
                                                L.d(TAG, "rvRecommendList.height: $listHeight")
                                                val itemHeightApprox = listHeight / uiList.size
                                                val heightExtraList = 3 - uiList.size

                                                val calculateHeight = binding.root.height +
                                                        (heightExtraList * itemHeightApprox)

                                                L.d(TAG, "dialog.calculateHeight:$calculateHeight")
                                                calculateHeight
                                            } else {
                                                val oriHeight = binding.root.height
                                                L.d(TAG, "dialog.oriHeight: $oriHeight")
                                                oriHeight
                                            }

                                            dialog?.window?.let { window ->
                                                val windowAttributes = window.attributes
                                                // The window is only written when the height is
                                                // positive and differs from the current one, which
                                                // avoids a redundant layout pass.
                                                if (dialogInitialHeight > 0 &&
                                                    windowAttributes.height != dialogInitialHeight
                                                ) {
                                                    windowAttributes.height = dialogInitialHeight
                                                    window.attributes = windowAttributes
                                                    L.d(TAG, "reset dialog height: $dialogInitialHeight")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "add result collect when OnStart")
                // Each emission pairs the recommendation id with the add outcome, so the id can be
                // evicted or recorded later.
                viewModel.addRet.collect { pair ->
                    L.d(
                        TAG,
                        "collect add result pair: $pair, result.javaClass? ${pair.second::class.java.simpleName}."
                    )

                    val recommendId = pair.first
                    val result = pair.second
                    when(result) {
                        is Result.Success -> {
                            // A null or empty ruleId means no rule was created. A prompt appears
                            // only when credentialStatus is false; null or true with an empty
                            // ruleId shows nothing.
                            if (result.data?.ruleId.isNullOrEmpty()) {
                                // 需要支付跳转激活
                                if (result.data?.credentialStatus == false) {
                                    UIUtil.showConfirmDialog(
                                        context = requireContext(),
                                        content = getString(R.string.dev_scene_recommend_paid_desc),
                                        confirmResId = R.string.dev_scene_recommend_go_activate,
                                        confirmCallback = {
                                            val jumpUrl = result.data?.jumpUrl
                                            if (jumpUrl != null) {
                                                // Recording before routing lets the resume collector
                                                // show the status check when the user comes back. A
                                                // null jumpUrl does neither.
                                                viewModel.recordActivatingRecommend(recommendId)
                                                RouterManager.launchUrlInUnified(requireActivity(), jumpUrl)
                                            }
                                        }
                                    )
                                }
                            } else {
                                // 添加成功 evict UI list & ViewModel holding data
                                UIUtil.showTextToast(
                                    requireContext(),
                                    getString(R.string.dev_scene_recommend_activated)
                                )

                                viewModel.evictDisplayedRecommend(recommendId)
                            }
                        }

                        is Result.Error -> {
                            // An error whose exception has no message shows no toast.
                            result.exception.message?.let {
                                UIUtil.showToast(requireContext(), it, ThingCommonToastStyleEnum.ERROR)
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "batch add result collect when OnStart")
                viewModel.batchAddRet.collect { result ->
                    L.d(TAG, "collect batch add result: $result")
                    // A true batch result shows the activating toast and closes the dialog. A
                    // false result shows a system error and leaves the dialog open for another
                    // try.
                    if (result) {
                        UIUtil.showTextToast(
                            requireContext(),
                            getString(R.string.dev_scene_recommend_batch_activating)
                        )
                        dismissAllowingStateLoss()
                    } else {
                        UIUtil.showToast(
                            requireContext(),
                            getString(com.calverex.smart.base.R.string.system_error),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.rvRecommendList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Of the listener callbacks, only onAdd acts; it forwards the item to the view model.
            adapter = AIGCRecommendAdapter(object : OnAIGCClickListener {
                override fun onClick(
                    position: Int,
                    data: AIGCComprehensiveUIItemData
                ) {
                }

                override fun onChangeNext() {
                }

                override fun onFilter() {
                }

                override fun onAdd(
                    position: Int,
                    data: AIGCComprehensiveUIItemData
                ) {
                    // Throws if the item has no aigcNormalData or its recommendId is null.
                    viewModel.add(deviceId!!, data.aigcNormalData?.recommendId!!)
                }

                override fun onAddDevice() {
                }
            })
        }

        binding.apply {
            tvLater.setOnClickListener {
                dismissAllowingStateLoss()
            }

            tvAddAll.setOnClickListener {
                // Sends the templateId of every item currently displayed. If the display list is
                // still null, nothing is sent.
                viewModel.displayList.value?.also {
                    viewModel.batchAdd(deviceId!!,
                        it.mapTo(ArrayList()) { data ->
                            data.templateId
                        }
                    )
                }
            }
        }
    }

    /**
     * Removes any fragment already shown under the same tag first, so only one instance stays
     * attached. The removal and the show are both committed, and their order is kept.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.findFragmentByTag(tag)?.also {
            manager.beginTransaction()
                .remove(it).commit()
        }
        // FragmentTransaction commit throws IllegalStateException once the host's state is saved,
        // so that case is logged instead of crashing.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            L.e(TAG, e.message, e)
        }
    }

    companion object {
        private const val TAG: String = "DeviceRecommendDialogFragment"
        private const val KEY_RECOMMEND_DATA: String = "recommendData"
        private const val KEY_DEVICE_ID: String = "deviceId"

        /**
         * The extra that returning activities use to report which recommendation to evict.
         */
        private const val RESULT_EXTRA_RECOMMEND_STRING_ID = "extra_recommend_string_id"

        /**
         * Builds the fragment with its required arguments. The Serializable cast throws
         * ClassCastException if the list implementation is not Serializable.
         */
        fun newInstance(
            devId: String,
            recommendSceneList: List<AIGCRecommendScene.RecommendSceneData>
        ): DeviceRecommendDialogFragment {
            return DeviceRecommendDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_RECOMMEND_DATA, recommendSceneList as Serializable)
                    putString(KEY_DEVICE_ID, devId)
                }
            }
        }
    }
}

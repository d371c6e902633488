/*
 * Shows the result of validating a scene in a dialog with a title, one list of tasks and retry and
 * confirm buttons. onViewCreated reads the scheme from the arguments, uses it to get the
 * activity-scoped NormalSceneDetailViewModel, and renders that model's lastValidSceneResult. The
 * scheme and the counts of succeeded and failed tasks decide the title, which buttons show and the
 * confirm label. The companion handlers ask the model to retry or confirm, then dismiss the
 * dialog. The dialog's height grows with the task count up to a fixed cap.
 */
package com.calverex.smart.scene.construct.zigbee

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultBinding
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
import com.calverex.smart.scene.construct.detail.createViewModel
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean

class SceneValidateResultDialogFragment : DialogFragment() {

    companion object {
        /**
         * Container height bounds in dp: up to MINHEIGHT the layout's own sizes are kept, and
         * above MAXHEIGHT the container is capped and the list shrinks to fit.
         */
        private const val MINHEIGHT = 215
        private const val MAXHEIGHT = 550

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * get instance
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): SceneValidateResultDialogFragment {
            // The scheme goes into the arguments bundle so it survives fragment recreation and
            // onViewCreated can read it back.
            val args = Bundle()
            val fragment = SceneValidateResultDialogFragment()
            args.putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            fragment.arguments = args
            return fragment
        }

        /** The back key is swallowed: the dialog closes only through its buttons. */
        @JvmStatic
        fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean =
            keyCode == KeyEvent.KEYCODE_BACK

        /**
         * The view argument is ignored; the model re-runs validation and the dialog then closes.
         */
        @JvmStatic
        fun onRetryClicked(fragment: SceneValidateResultDialogFragment, view: View?) {
            fragment.viewModel.retryValidateScene()
            fragment.dismiss()
        }

        @JvmStatic
        fun onConfirmClicked(fragment: SceneValidateResultDialogFragment, view: View?) {
            fragment.viewModel.confirmValidateResult()
            fragment.dismiss()
        }
    }

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    /**
     * Assigned in onViewCreated; the companion click handlers depend on it being set.
     */
    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var binding: SceneDialogZigbeeValidateResultBinding


    /**
     * 重置一下高度
     */
    private fun resetContentLayoutHeight(
        taskSize: Int
    ) {
        // Heights count 40 dp per task plus 119 dp of fixed container content. Example: 2 tasks
        // give 199, which is not above 215, so nothing changes. 5 tasks give container 319 and
        // list 200. 12 tasks give 599, which is capped to container 550 and list 431.
        val containerLayoutParams: ViewGroup.LayoutParams = binding.rlContent.layoutParams
        val rvLayoutParams: ViewGroup.LayoutParams = binding.rvSceneTask.layoutParams

        // On a pad layout, container and list both take the first popup width spec, if one exists.
        if (PadWrapperUtil.showAsNormalPad()) {
            PadWrapperUtil.getPadPopupSizeSpec(requireActivity()).firstOrNull()?.let {
                containerLayoutParams.width = it
                rvLayoutParams.width = it
            }
        }
        val taskHeight = taskSize * 40 // 每个Item的 高度为40
        val containerHeight = taskHeight + 119
        if (containerHeight > MINHEIGHT) {
            var rvHeightFinal = taskHeight
            val heightFinal: Int = if (containerHeight > MAXHEIGHT) {
                // the list keeps whatever is left of the capped container height
                rvHeightFinal = taskHeight - (taskHeight - (MAXHEIGHT - 119))
                // Both expressions simplify: the container becomes MAXHEIGHT and the list becomes
                // MAXHEIGHT minus 119.
                containerHeight - (containerHeight - MAXHEIGHT)
            } else {
                containerHeight
            }
            // Values are computed in dp and converted to pixels only here.
            containerLayoutParams.height = UIUtil.dp2px(requireContext(), heightFinal)
            rvLayoutParams.height = UIUtil.dp2px(requireContext(), rvHeightFinal)
        }
        // Assigning the params back applies a width change even when the height branch was
        // skipped.
        binding.rlContent.layoutParams = containerLayoutParams
        binding.rvSceneTask.layoutParams = rvLayoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setOnKeyListener(SceneValidateKeyListener(0))

        binding = SceneDialogZigbeeValidateResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to SCHEMA_NORMAL.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Built on the activity's store and factory, so the dialog shares the model that holds the
        // last validation result instead of creating its own.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        val adapter = SceneZigbeeValidateDialogAdapter()
        binding.rvSceneTask.adapter = adapter

        val resultBean = viewModel.lastValidSceneResult

        // A null list counts as zero tasks.
        resetContentLayoutHeight(
            (resultBean.failTasks?.size ?: 0) + (resultBean.successTasks?.size ?: 0)
        )

        when (operateSceneScheme) {
            OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY -> {
                binding.tvSceneName.setText(requireContext().resources.getString(R.string.scene_validated))
                // Everything succeeded: only the confirm button is shown, labelled confirm delete
                // for a delete action and save otherwise.
                if (resultBean.failTasks.isNullOrEmpty() && !resultBean.successTasks.isNullOrEmpty()) {
                    binding.tvRetry.visibility = View.GONE
                    binding.vLineVertical.visibility = View.GONE
                    binding.tvKnown.text = requireContext().getText(
                        if (resultBean.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                            com.calverex.smart.base.R.string.confirm_delete
                        } else {
                            R.string.save
                        }
                    )
                } else if (!resultBean.failTasks.isNullOrEmpty() && !resultBean.successTasks.isNullOrEmpty()) {
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.vLineVertical.visibility = View.VISIBLE
                    binding.tvKnown.text = requireContext().getText(R.string.save)
                } else {
                    binding.tvRetry.visibility = View.VISIBLE
                    binding.vLineVertical.visibility = View.VISIBLE
                    binding.tvKnown.text = requireContext().getText(R.string.cancel)
                }
            }

            else -> {
                // Other schemes: the title is unestablished when no task succeeded, otherwise it
                // follows the action type.
                binding.tvSceneName.setText(
                    requireContext().resources.getString(
                        if (resultBean.successTasks.isNullOrEmpty()) {
                            R.string.scene_unestablished
                        } else {
                            when (resultBean.actionType) {
                                ValidateSceneActionEnum.ACTION_CREATE_SCENE -> R.string.scene_added
                                ValidateSceneActionEnum.ACTION_EDIT_SCENE -> R.string.scene_updated
                                else -> R.string.scene_validated
                            }
                        }
                    )
                )
                // Retry hides when nothing failed or for a delete; otherwise the layout's default
                // visibility stays.
                if (resultBean.failTasks.isNullOrEmpty() || resultBean.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                    binding.tvRetry.visibility = View.GONE
                    binding.vLineVertical.visibility = View.GONE
                }
            }
        }


        // Succeeded tasks are listed before failed ones.
        val realTask = mutableListOf<ValidateSceneResultItemBean>()
        resultBean.successTasks?.let { realTask.addAll(it) }
        resultBean.failTasks?.let { realTask.addAll(it) }
        adapter.submitList(realTask)


        // The second argument tells the shared listener which button it serves, 0 for retry and 1
        // for confirm.
        binding.tvRetry.setOnClickListener(SceneValidateResultClickListener(this, 0))

        binding.tvKnown.setOnClickListener(SceneValidateResultClickListener(this, 1))

        // Touches outside the dialog do not close it.
        dialog?.setCanceledOnTouchOutside(false)
    }
}

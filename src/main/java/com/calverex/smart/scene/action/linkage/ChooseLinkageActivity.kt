/*
 * Shows the list of scenes or automations that can be linked as an action, lets the user check
 * entries and confirms the choice back to the caller. The launcher packs the scene type, the
 * checked entries and the callback flags into intent extras; onCreate reads them, asks the view
 * model to load the list, then collects the view model's list flow to switch between the empty
 * view and the adapter. Row taps go through the nested listener into the view model, and confirm
 * saves through the view model only when at least one entry is checked.
 */
package com.calverex.smart.scene.action.linkage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.action.databinding.ChooseLinkageActivityBinding
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseLinkageActivity : Hilt_ChooseLinkageActivity() {

    /**
     * Assigned in onCreate before any view access, so it must not be read earlier.
     */
    lateinit var binding: ChooseLinkageActivityBinding

    private val viewModel: ChooseLinkageViewModel by viewModels()

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    /**
     * callback to RN
     */
    override fun onBackPressed() {
        // The activity finishes first; when the clear flag is true (the default), both router
        // services get failure callbacks for the create and edit action keys so a waiting caller
        // is released.
        super.onBackPressed()
        val clearFlag = intent.getBooleanExtra(EXTRA_RN_CALLBACK_CLEAR_FLAG, true)
        Log.d(TAG, "onBackPressed, extra_rn_cb_clear_flag: $clearFlag")

        if (clearFlag) {
            MicroServiceUtil.rnRouterService?.callbackFailure("key_create_action_router")
            MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_action_router")
            MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_action_router")
            MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_action_router")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseLinkageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the stored int matches no SceneType, the automation type is used instead.
        var intSceneType = intent.getIntExtra(EXTRA_NORMAL_TYPE, 2)
        val sceneType = SceneType.getByValue(intSceneType) ?: SceneType.SCENE_TYPE_AUTOMATION

        // The checked-entries string may be null; it is passed unchanged to the view model.
        val checkedString = intent.getStringExtra(EXTRA_CHECKED_LIST)
        viewModel.loadNormalList(sceneType, checkedString)

        binding.tvEmpty.text = resources.getString(
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> com.calverex.smart.scene.business.R.string.thing_no_smart
                else -> com.calverex.smart.scene.business.R.string.thing_no_manual
            }
        )

        binding.toolbar.setTitle(
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> com.calverex.smart.scene.business.R.string.thing_choose_touch_smart
                else -> com.calverex.smart.scene.business.R.string.thing_choose_exe_secene
            }
        ).hideTitleBarLine()
            .addBackAction { onBackClick(it) }
            .addRightAction(ToolbarBean(
                ToolbarActionType.Text,
                com.calverex.smart.scene.business.R.string.thing_confirm,
                TextType.Bold,
                { onConfirmClick(sceneType, it) }
            ))
        // The listener is given the resolved scene type, so row taps follow the same branch as the
        // title and empty text.
        val adapter = ChooseLinkageAdapter(
            CellClickListener3(this, sceneType)
        )
        binding.rvChooseLinkage.adapter = adapter
        // Each new list updates the screen; for an empty list the confirm action is hidden and
        // submitList is skipped, so the adapter keeps its previous rows behind the hidden list
        // view.
        lifecycleScope.launchWhenCreated {
            viewModel.linkageList.collect {
                if(it.isEmpty()) {
                    binding.rlEmpty.visibility = View.VISIBLE
                    binding.rvChooseLinkage.visibility = View.GONE
                    // getRightAction may return null, so visibility is set only when the action
                    // exists.
                    binding.toolbar.getRightAction(0).run {
                        this?.visibility = View.GONE
                    }
                } else {
                    binding.rlEmpty.visibility = View.GONE
                    binding.rvChooseLinkage.visibility = View.VISIBLE
                    binding.toolbar.getRightAction(0).run {
                        this?.visibility = View.VISIBLE
                    }
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun onBackClick(view: View) = onBackPressed()

    /**
     * Only whether any entry is checked is tested here; the first checked entry found triggers one
     * save, RESULT_OK and finish. With nothing checked, a type-specific toast asks for a selection
     * and the screen stays open.
     */
    private fun onConfirmClick(sceneType: SceneType, view: View) {
        for (linkage in viewModel.linkageList.value) {
            if (linkage.checked) {
                viewModel.saveLinkageAction()
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        UIUtil.showToast(
            this,
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> getString(com.calverex.smart.scene.business.R.string.thing_scene_please_select_touch_smart)
                else -> getString(com.calverex.smart.scene.business.R.string.thing_scene_please_select_scene_smart)
            }
        )
    }

    private class CellClickListener3(private val activity: ChooseLinkageActivity, private val sceneType: SceneType) : Function3<String, Boolean, Boolean, Unit> {
        /**
         * For automations, an entry with a location is refused with a dialog and the method
         * returns before the analytics event. For manual scenes the entry is toggled through the
         * one-argument update.
         */
        override fun invoke(linkageId: String, checked: Boolean, hasLocation: Boolean) {
            var from = ""
            when(sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    if (hasLocation) {
                        val content = activity.getString(com.calverex.smart.scene.business.R.string.scene_can_not_add_location_auto)
                        UIUtil.showTintDialog(activity, content)
                        return
                    }
                    from = "automation"
                    // Checking an unchecked automation asks which of two options to use: position
                    // 1 (the touch option) passes true, position 0 (the disable option) passes
                    // false. Already checked entries use the one-argument update.
                    if (!checked) {
                        val options = listOf(
                            activity.getString(com.calverex.smart.scene.business.R.string.thing_disable),
                            activity.getString(com.calverex.smart.scene.business.R.string.thing_touch)
                        )
                        ThingCommonActionSheet.Builder(activity)
                            .setOptionsAllCaps(false)
                            .setOptions(options, object: IThingCommonActionSheet.OnSelectListener {
                                override fun onSelect(actionSheet: IThingCommonActionSheet, position: Int, option: CharSequence) {
                                    activity.viewModel.updateLinkageList(linkageId, position == 1)
                                }
                            })
                            .show()
                    } else {
                        activity.viewModel.updateLinkageList(linkageId)
                    }
                }
                else -> {
                    from = "yijianRun"
                    activity.viewModel.updateLinkageList(linkageId)
                }
            }
            // The event is sent as soon as the branch runs; for an unchecked automation this is
            // before the user picks an option in the sheet, and even if none is picked.
            val args = mutableMapOf<String, String>()
            args["sceneId"] = linkageId
            args["sceneType"] = from
            AnalysisUtil.eventMap("thing_bj5f6hffl3v51dbe9dl56fm6onkkvyof", args)
        }
    }

    companion object {
        private const val TAG = "ChooseLinkageActivity"

        private const val EXTRA_NORMAL_TYPE = "extra_normal_type"

        private const val EXTRA_CHECKED_LIST = "extra_checked_String"

        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        private const val EXTRA_RN_CALLBACK_CLEAR_FLAG = "extra_rn_cb_clear_flag"

        /**
         * Uses the result launcher when one is given, so the caller can receive RESULT_OK;
         * otherwise the activity is started without a result. The clear flag controls the failure
         * callbacks sent on back.
         */
        fun launchChooseLinkage(
            context: Context,
            sceneType: SceneType,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            checkedString: String? = null,
            needClearRNCallbackOnBacking: Boolean = true,
            isFromRn: Boolean = false
        ) {
            val intent = Intent(context, ChooseLinkageActivity::class.java)
            intent.putExtra(EXTRA_NORMAL_TYPE, sceneType.type)
            intent.putExtra(EXTRA_CHECKED_LIST, checkedString)
            intent.putExtra(EXTRA_RN_CALLBACK_CLEAR_FLAG, needClearRNCallbackOnBacking)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
                return
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Loads the current home's manual scenes or automations into a sort list and keeps the screen in
 * step with the view model's flows. onCreate reads the scene type and the optional long-pressed
 * scene id from the intent, builds the toolbar and the list, starts the collectors and only then
 * asks the view model to load. Whether the home is a whole house decides which adapter and layout
 * the list gets and which flows are collected. The companion's static functions take the activity
 * as an argument and hold the click, delete and room-choice handling, reaching its private members
 * from inside the class. chosenRoomIds carries the room dialog's choice over to the batch room
 * change.
 */
package com.calverex.smart.scene.home.sort

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.SceneSortActivityBinding
import com.calverex.smart.scene.home.sort.zigbee.SceneDeleteValidatingDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Sorts the manual scenes or the automations of the current home: each row is dragged to its
 * place and saved with the toolbar's save action, or deleted with its delete button. In a whole
 * house the scenes show as cards to choose, and the chosen ones are deleted or moved to rooms
 * together.
 */
@AndroidEntryPoint
class SceneSortActivity : Hilt_SceneSortActivity() {

    companion object {
        const val TAG = "SceneSortActivity"
        /**
         * These keys are written by sortIntent and read back in onCreate, so both sides must use
         * the same constants.
         */
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        /**
         * Opens the sort page for [sceneType]; [sceneId], when given, is the scene the user long
         * pressed.
         */
        @JvmStatic
        fun launchSceneSort(activity: Activity, sceneType: SceneType, sceneId: String?) {
            // An activity context can start another activity without the new-task flag.
            activity.startActivity(sortIntent(activity, sceneType, sceneId))
        }

        @JvmStatic
        fun startSceneSort(context: Context, sceneType: SceneType, sceneId: String?) {
            val intent = sortIntent(context, sceneType, sceneId)
            // Starting an activity from a non-activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The scene type travels as its int value; a null sceneId is stored as a null string
         * extra, which getStringExtra reads back as null.
         */
        private fun sortIntent(context: Context, sceneType: SceneType, sceneId: String?): Intent =
            Intent(context, SceneSortActivity::class.java)
                .putExtra(EXTRA_SCENE_TYPE, sceneType.type)
                .putExtra(EXTRA_SCENE_ID, sceneId)

        @JvmStatic
        fun onBackClick(activity: SceneSortActivity, view: View?) {
            // Finishing here never calls saveSortNormalList, so a new order is not saved through
            // this path.
            activity.finish()
        }

        @JvmStatic
        fun onSaveClick(activity: SceneSortActivity, view: View?) {
            // The activity finishes right after the save call returns; this class collects no
            // result for the save.
            activity.viewModel.saveSortNormalList()
            activity.finish()
        }

        @JvmStatic
        fun createManualAdapter(activity: SceneSortActivity): NormalManualManageAdapter =
            NormalManualManageAdapter(object : OnManualManageClickListener {
                // A null id is dropped; any other id is handed to the view model's choose list.
                override fun clickManual(sceneId: String?) {
                    sceneId?.let { activity.viewModel.updateNormalSceneChooseItemList(it) }
                }
            })

        @JvmStatic
        fun createAutomationAdapter(activity: SceneSortActivity): NormalAutomationManageAdapter =
            NormalAutomationManageAdapter(object : OnAutomationManageClickListener {
                override fun clickAutomation(sceneId: String?) {
                    sceneId?.let { activity.viewModel.updateNormalSceneChooseItemList(it) }
                }
            })

        /** Asks before deleting the row's scene. */
        @JvmStatic
        fun onSceneItemDelete(activity: SceneSortActivity, item: NormalSceneChooseItem): Any {
            // A scene with no name shows an empty string in the message; nothing is deleted unless
            // the positive button is pressed.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(com.calverex.smart.scene.business.R.string.scene_sort_delete_confirm, item.name ?: ""))
                .setNegativeButton(com.calverex.smart.scene.business.R.string.cancel, null)
                .setPositiveButton(com.calverex.smart.scene.business.R.string.scene_sort_delete) { _, _ ->
                    SceneSortActivityInvoker(activity, item, 0).invoke()
                }
                .show()
            return Unit
        }

        @JvmStatic
        fun onDeleteConfirm(activity: SceneSortActivity, item: NormalSceneChooseItem): Any {
            // A row with no id is not deleted; a success comes back through deleteResult, whose
            // collector reloads the list.
            item.id?.let { activity.viewModel.deleteScene(it) }
            return Unit
        }

        /** Asks before deleting every chosen scene. */
        @JvmStatic
        fun onWholeHouseItemClick(service: AbsWholeHouseService?, activity: SceneSortActivity, view: View?) {
            // The count in the message is the size of chooseList when the dialog opens, not when
            // it is confirmed.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(com.calverex.smart.scene.business.R.string.scene_sort_batch_delete_confirm, activity.viewModel.chooseList.size))
                .setNegativeButton(com.calverex.smart.scene.business.R.string.cancel, null)
                .setPositiveButton(com.calverex.smart.scene.business.R.string.scene_sort_delete) { _, _ ->
                    activity.viewModel.batchDeleteScenes()
                }
                .show()
        }

        /** Lists the home's rooms to move the chosen scenes to. */
        @JvmStatic
        fun onChooseRoomClick(service: AbsWholeHouseService?, activity: SceneSortActivity, view: View?) {
            // Without a home bean the room list is empty and the dialog shows no entries.
            val rooms = RelationUtil.getHomeBean()?.rooms.orEmpty()
            // checked is indexed like rooms and starts all false, so no room is preselected; the
            // listener updates it in place, and the positive button reads its final state.
            val checked = BooleanArray(rooms.size)
            AlertDialog.Builder(activity)
                .setTitle(com.calverex.smart.scene.business.R.string.scene_sort_choose_room)
                .setMultiChoiceItems(rooms.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setNegativeButton(com.calverex.smart.scene.business.R.string.cancel, null)
                .setPositiveButton(com.calverex.smart.scene.business.R.string.save) { _, _ ->
                    activity.chosenRoomIds = rooms.filterIndexed { i, _ -> checked[i] }.map { it.roomId.toString() }
                    // Only the checked rooms' ids are kept, as strings: for rooms A, B, C with
                    // checked false, true, true, chosenRoomIds holds the ids of B and C; with
                    // nothing checked it becomes an empty list.
                    SceneSortActivityInvoker(activity, service, 2).invoke()
                }
                .show()
        }

        @JvmStatic
        fun onChooseRoomResult(service: AbsWholeHouseService?, activity: SceneSortActivity): Any {
            // This takes no room list as an argument and reads chosenRoomIds from the activity
            // instead.
            activity.viewModel.batchModifyScenes(activity.chosenRoomIds)
            return Unit
        }
    }

    /**
     * viewModels() keeps one view model per activity instance across configuration changes.
     */
    private val viewModel: SceneSortViewModel by viewModels()

    private lateinit var binding: SceneSortActivityBinding

    /**
     * Set in onCreate before initView and initFlowScope read it; reading it earlier throws.
     */
    private lateinit var sceneType: SceneType

    private val sortAdapter by lazy {
        // Built only when first used, which happens only outside the whole-house mode.
        LegacySceneSortAdapterCompatV6 { SceneSortActivityInvoker(this, it, 1).invoke() }
    }

    private val wholeHouseService: AbsWholeHouseService? by lazy {
        // Looked up once; a null service counts as "not a whole house" in isWholeHouse.
        MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
    }

    /**
     * The invoker's result is cast to the adapter type; any other type would throw
     * ClassCastException on first use.
     */
    private val manualAdapter by lazy { SceneSortActivityLazyInvoker(this, 0).invoke() as NormalManualManageAdapter }

    private val automationAdapter by lazy { SceneSortActivityLazyInvoker(this, 1).invoke() as NormalAutomationManageAdapter }

    /** Shown while a scene with local Zigbee actions is removed from its devices. */
    private var deleteValidatingDialog: SceneDeleteValidatingDialogFragment? = null

    /** The rooms last chosen for the chosen scenes. */
    private var chosenRoomIds: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSortActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to manual scenes.
        sceneType = SceneType.getByValue(intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type))
        initView()
        initFlowScope()
        // The long-pressed scene id is passed only here; the reload after a delete passes just the
        // type.
        viewModel.loadNormalList(sceneType, intent.getStringExtra(EXTRA_SCENE_ID))
    }

    private fun initView() {
        binding.toolbar.setTitle(
            if (sceneType == SceneType.SCENE_TYPE_MANUAL) {
                com.calverex.smart.scene.business.R.string.scene_sort_manual_title
            } else {
                com.calverex.smart.scene.business.R.string.scene_sort_automation_title
            }
        ).addLeftAction(
            ToolbarBean(ToolbarActionType.Text, com.calverex.smart.scene.business.R.string.cancel, SceneSortActivityClickListener(this, 0))
        ).addRightAction(
            ToolbarBean(ToolbarActionType.Text, com.calverex.smart.scene.business.R.string.save, SceneSortActivityClickListener(this, 1))
        )
        // Choosing scenes to delete or move in bulk belongs to the whole-house mode only; its bar
        // shows once a scene is chosen.
        binding.csytBottomOperateArea.visibility = View.GONE
        if (isWholeHouse()) {
            // Two columns, with ConcatAdapter showing every manual card before the automations.
            binding.rvSortList.layoutManager = GridLayoutManager(this, 2)
            binding.rvSortList.adapter = ConcatAdapter(manualAdapter, automationAdapter)
            binding.tvDeleteScene.setOnClickListener(WholeHouseClickListener(this, wholeHouseService))
            binding.tvModifyRoom.setOnClickListener(WholeHouseClickListener(wholeHouseService, this))
        } else {
            binding.rvSortList.layoutManager = LinearLayoutManager(this)
            binding.rvSortList.adapter = sortAdapter
        }
        // Drag handling is attached in both modes, against whichever adapter was set above.
        SceneManageItemTouchHelper(sceneType, viewModel).attachToRecyclerView(binding.rvSortList)
    }

    /**
     * The service is resolved once, but its isSupportWholeHouse flag is read again on every call.
     */
    private fun isWholeHouse() = wholeHouseService?.isSupportWholeHouse == true

    private fun initFlowScope() {
        lifecycleScope.launch {
            // Each collector runs in lifecycleScope, so it lives until the activity is destroyed,
            // including while it is stopped.
            viewModel.normalList.collect { list ->
                L.i(TAG, "normalList on collect, size: ${list.size}")
                // The empty label follows normalList in both modes.
                binding.tvSceneEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                if (!isWholeHouse()) {
                    // Every scene is wrapped as not chosen; in the whole-house mode this flow only
                    // drives the empty label.
                    sortAdapter.submitList(list.map { NormalSceneChooseItem(it, false) })
                }
            }
        }
        if (isWholeHouse()) {
            lifecycleScope.launch {
                viewModel.normalSceneChooseItemList.collect { items ->
                    manualAdapter.submitList(items.filter { it.sceneType == SceneType.SCENE_TYPE_MANUAL })
                    automationAdapter.submitList(items.filter { it.sceneType != SceneType.SCENE_TYPE_MANUAL })
                }
            }
            lifecycleScope.launch {
                // chooseSize carries a View visibility value that is applied directly to the
                // bottom bar.
                viewModel.chooseSize.collect { binding.csytBottomOperateArea.visibility = it }
            }
            lifecycleScope.launch {
                viewModel.batchDeleteResult.collect { result ->
                    when (result) {
                        // The deleted scenes have left the list; nothing stays chosen.
                        is Result.Success -> {
                            // The chosen set is cleared here in the activity after a batch delete
                            // succeeds.
                            viewModel.chooseList.clear()
                            binding.csytBottomOperateArea.visibility = View.GONE
                        }
                        is Result.Error -> UIUtil.showToast(
                            this@SceneSortActivity,
                            result.exception.message
                                ?: getString(com.calverex.smart.scene.business.R.string.scene_sort_delete_failed)
                        )
                        else -> {}
                    }
                }
            }
            lifecycleScope.launch {
                viewModel.modifyRoomResult.collect { result ->
                    if (result is Result.Error) {
                        // A room change error with no message still shows a toast, with empty
                        // text.
                        UIUtil.showToast(this@SceneSortActivity, result.exception.message.orEmpty())
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Only the show flag and scene name are used; the middle value is ignored.
            viewModel.showZigbeeValidateDialog.collect { (show, _, sceneName) ->
                if (show) {
                    // A repeated true while the dialog is up shows no second dialog.
                    if (deleteValidatingDialog == null) {
                        deleteValidatingDialog = SceneDeleteValidatingDialogFragment.newInstance(sceneName).also {
                            it.show(supportFragmentManager, SceneDeleteValidatingDialogFragment::class.java.name)
                        }
                    }
                } else {
                    // dismissAllowingStateLoss lets the dialog close even after the activity's
                    // state has been saved.
                    deleteValidatingDialog?.dismissAllowingStateLoss()
                    // Reset so that the next true emission creates and shows a new dialog.
                    deleteValidatingDialog = null
                }
            }
        }
        lifecycleScope.launch {
            // A success reloads with the type only, so the long-pressed scene id from the intent
            // is not passed again.
            viewModel.deleteResult.collect { result ->
                when (result) {
                    is Result.Success -> viewModel.loadNormalList(sceneType)
                    is Result.Error -> UIUtil.showToast(
                        this@SceneSortActivity,
                        result.exception.message
                            ?: getString(com.calverex.smart.scene.business.R.string.scene_sort_delete_failed)
                    )
                    else -> {}
                }
            }
        }
    }
}

package com.calverex.smart.scene.home.sort

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.SceneSortActivityBinding
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Sorts the manual scenes or the automations of the current home: each row is dragged to its
 * place and saved with the toolbar's save action, or deleted with its delete button.
 */
@AndroidEntryPoint
class SceneSortActivity : Hilt_SceneSortActivity() {

    companion object {
        const val TAG = "SceneSortActivity"
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        /**
         * Opens the sort page for [sceneType]; [sceneId], when given, is the scene the user long
         * pressed.
         */
        @JvmStatic
        fun launchSceneSort(activity: Activity, sceneType: SceneType, sceneId: String?) {
            activity.startActivity(sortIntent(activity, sceneType, sceneId))
        }

        @JvmStatic
        fun startSceneSort(context: Context, sceneType: SceneType, sceneId: String?) {
            val intent = sortIntent(context, sceneType, sceneId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private fun sortIntent(context: Context, sceneType: SceneType, sceneId: String?): Intent =
            Intent(context, SceneSortActivity::class.java)
                .putExtra(EXTRA_SCENE_TYPE, sceneType.type)
                .putExtra(EXTRA_SCENE_ID, sceneId)
    }

    private val viewModel: SceneSortViewModel by viewModels()

    private lateinit var binding: SceneSortActivityBinding

    private lateinit var sceneType: SceneType

    private val sortAdapter by lazy {
        LegacySceneSortAdapterCompatV6 { onSceneItemDelete(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSortActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sceneType = SceneType.getByValue(intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type))
        initView()
        initFlowScope()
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
            ToolbarBean(ToolbarActionType.Text, com.calverex.smart.scene.business.R.string.cancel) { finish() }
        ).addRightAction(
            ToolbarBean(ToolbarActionType.Text, com.calverex.smart.scene.business.R.string.save) {
                viewModel.saveSortNormalList()
                finish()
            }
        )
        // Choosing scenes to delete or move in bulk belongs to the whole-house mode only.
        binding.csytBottomOperateArea.visibility = View.GONE
        binding.rvSortList.layoutManager = LinearLayoutManager(this)
        binding.rvSortList.adapter = sortAdapter
        SceneManageItemTouchHelper(sceneType, viewModel).attachToRecyclerView(binding.rvSortList)
    }

    private fun initFlowScope() {
        lifecycleScope.launch {
            viewModel.normalList.collect { list ->
                L.i(TAG, "normalList on collect, size: ${list.size}")
                binding.tvSceneEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                sortAdapter.submitList(list.map { NormalSceneChooseItem(it, false) })
            }
        }
        lifecycleScope.launch {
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

    private fun onSceneItemDelete(item: NormalSceneChooseItem) {
        AlertDialog.Builder(this)
            .setMessage(getString(com.calverex.smart.scene.business.R.string.scene_sort_delete_confirm, item.name ?: ""))
            .setNegativeButton(com.calverex.smart.scene.business.R.string.cancel, null)
            .setPositiveButton(com.calverex.smart.scene.business.R.string.scene_sort_delete) { _, _ ->
                item.id?.let { viewModel.deleteScene(it) }
            }
            .show()
    }
}

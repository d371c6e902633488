/*
 * Shows the scenes marked invalid in a grid and lets the user open one or delete them in a batch.
 * An intent boolean picks which list is shown: manual scenes or automations. onCreate inflates the
 * binding and wires the delete and done buttons, then initFlowScope picks the adapter and
 * span-count key for that list and collects the view model's flows. The list flows stay active
 * until the activity is destroyed and close it when the list becomes empty. The delete-result and
 * geofence-warning flows are collected only while the activity is started. The companion launcher
 * does not start this activity; it shows SceneInvalidFragment as a dialog instead.
 */
package com.calverex.smart.scene.home.invalid

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.DefaultPadStyleAdapter
import com.calverex.smart.scene.home.databinding.SceneFragmentInvalidListBinding
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 失效脚本删除界面
 *
 * Deprecated please use [SceneInvalidFragment] instead.
 */
@AndroidEntryPoint
@Deprecated("Use SceneInvalidFragment instead")
class SceneInvalidDialogActivity : Hilt_SceneInvalidDialogActivity() {

    companion object {
        private const val TAG = "SceneInvalidDialogActivity"
        private const val EXTRA_IS_MANUAL = "extra_is_manual"

        /**
         * Builds a SceneInvalidFragment for the given mode and shows it under its class name as
         * tag. It returns early when a fragment with that tag already has a showing dialog, so
         * repeated calls do not stack dialogs. A null activity makes it do nothing.
         */
        fun launchSceneInvalidDialogActivity(
            activity: FragmentActivity?,
            isManual: Boolean
        ) {
            val fragment = SceneInvalidFragment.newInstance(isManual)
            // The lookup uses the same tag that show passes below, which is what lets a second
            // call find the fragment shown by the first.
            val dialog: Dialog? = (activity?.supportFragmentManager
                ?.findFragmentByTag(SceneInvalidFragment::class.java.name) as? SceneInvalidFragment)?.dialog
            // 弹窗已在展示时不重复展示
            if (dialog != null && dialog.isShowing) {
                return
            }
            // The fragment is created before this check, so a null activity simply leaves it
            // unused.
            if (activity?.supportFragmentManager != null) {
                fragment.show(
                    activity.supportFragmentManager,
                    SceneInvalidFragment::class.java.name
                )
            }
        }

    }

    /**
     * Scoped to this activity, so the list, delete-result and geofence flows collected below all
     * come from one shared instance.
     */
    private val viewModel: InvalidSceneViewModel by viewModels()
    private lateinit var binding: SceneFragmentInvalidListBinding

    /**
     * Runs the default back handling and then the same SceneActivityUtil.back call used by the
     * Done button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        SceneActivityUtil.back(this, 4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dim amount of zero leaves whatever is behind this window undimmed.
        window.setDimAmount(0.0f)
        L.d(TAG, "onCreate, hash: ${hashCodeHexStr()}, savedInstanceState is null? ${savedInstanceState == null}")

        // setContentView(root) runs inside the apply block before the listeners are set, and
        // binding is assigned before initFlowScope reads it.
        binding = SceneFragmentInvalidListBinding.inflate(layoutInflater).apply {
            setContentView(root)
            val containerView = rvSceneInvalid
            resizeContainerMargin(containerView)
            // Delete is gated twice: first the admin restriction check, then a confirm dialog.
            // Only on confirm does the view model receive the batch delete request. The extra is
            // read again here with false as default, so a missing extra is treated as automations,
            // matching initFlowScope.
            tvDeleteAll.setOnClickListener {
                RelationUtil.adminWithRestrictionCheck(this@SceneInvalidDialogActivity) {
                    UIUtil.showConfirmDialog(
                        this@SceneInvalidDialogActivity,
                        getString(R.string.thing_scene_delete_tip),
                        getString(R.string.thing_scene_delete_title),
                        confirmCallback = {
                            viewModel.deleteBatchScene(
                                intent.getBooleanExtra(EXTRA_IS_MANUAL, false),
                                this@SceneInvalidDialogActivity
                            )
                        }
                    )
                }
            }
            // Unlike onBackPressed, this calls only SceneActivityUtil.back without the default
            // back handling.
            tvDone.setOnClickListener {
                SceneActivityUtil.back(this@SceneInvalidDialogActivity, 4)
            }
        }
        // Must follow the binding assignment above, because the lateinit binding is used
        // throughout initFlowScope.
        initFlowScope()
    }

    override fun onStart() {
        super.onStart()
        // Only the phone branch resizes the window. In split mode and pad landscape the window
        // keeps its default size and only a log line is written.
        when {
            PadWrapperUtil.isSplitMode(this) -> {
                L.d(TAG, "onStart, split mode")
            }
            PadWrapperUtil.showAsPadLandScape() -> {
                L.d(TAG, "onStart, pad land mode")
            }
            else -> {
                L.d(TAG, "onStart, phone")
                // 手机上窗口铺满
                window.setLayout(-1, -1)
            }
        }
    }

    /**
     * Only on API 26 exactly does this clear the requested orientation and report false. Every
     * other version keeps the default orientation handling by returning true.
     */
    override fun isDefaultScreenOrientation(): Boolean {
        // Android 8.0 上不使用默认屏幕方向
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else true
    }

    /**
     * A pad style adapter is supplied only for the normal pad layout; every other layout gets
     * null.
     */
    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return if (PadWrapperUtil.showAsNormalPad()) {
            DefaultPadStyleAdapter()
        } else null
    }

    /**
     * The system bars are made transparent here only when edge-to-edge is not already forced for
     * the application.
     */
    override fun initSystemBarColor() {
        if (!Api35E2EUtil.forceEdge2Edge(application)) {
            UIUtil.transparentSystemBar(this)
        }
    }

    // 修改左右边距
    private fun resizeContainerMargin(containerView: View?) {
        // A null view is ignored. Both side margins get the same P4 theme dimension converted to
        // pixels, but only when the parent is a RelativeLayout. setLayoutParams is still called in
        // every case, which re-applies the params.
        containerView?.apply {
            val layoutParams = layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.marginStart = ThingThemeUtil.dp2px(
                    context,
                    ThingTheme.getDimen("P4")
                )
                layoutParams.marginEnd = ThingThemeUtil.dp2px(
                    context,
                    ThingTheme.getDimen("P4")
                )
            }
            setLayoutParams(layoutParams)
        }
    }

    private fun initFlowScope() {
        // A missing extra gives false, so the automation branch is the default.
        val manual = intent.getBooleanExtra(EXTRA_IS_MANUAL, false)
        binding.apply {
            if (manual) {
                // 创建适配器和布局管理器
                val adapterInvalid = InvalidManualAdapter(object : OnInvalidManualClickListener {
                    override fun launchManualDetail(normalScene: NormalScene) {
                        RelationUtil.adminWithRestrictionCheck(this@SceneInvalidDialogActivity) {
                            MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                                this@SceneInvalidDialogActivity,
                                normalScene.id
                            )
                        }
                    }
                })
                val mRecyclerView = binding.rvSceneInvalid
                // With no item animator, list changes from submitList appear without item
                // animations.
                mRecyclerView.itemAnimator = null
                mRecyclerView.adapter = adapterInvalid
                // Manual scenes and automations use different span-count keys, so each can have
                // its own column count. The pad flag decides landscape-pad sizing.
                val layoutManager = GridLayoutManager(
                    this@SceneInvalidDialogActivity,
                    PadSceneUtil.getSpanCount(
                        pad = PadWrapperUtil.showAsPadLandScape(),
                        activity = this@SceneInvalidDialogActivity,
                        fullWidth = false,
                        key = "homepage_scene_one_click_span_count"
                    )
                )
                mRecyclerView.layoutManager = layoutManager
                // Spacing between grid items is 20dp on a landscape pad and 10dp otherwise,
                // converted to pixels.
                mRecyclerView.addItemDecoration(
                    SceneGridItemDecoration(
                        this@SceneInvalidDialogActivity,
                        UIUtil.dp2px(
                            context = this@SceneInvalidDialogActivity,
                            dpValue = if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f
                        )
                    )
                )
                // This collection is not tied to STARTED, so it runs from onCreate until the
                // activity is destroyed. A null value is skipped as not yet loaded. An empty list
                // finishes the activity, for example once a batch delete removes every remaining
                // scene.
                lifecycleScope.launch {
                    viewModel.invalidManualList.collect {
                        if (it == null) return@collect
                        if (it.isEmpty()) {
                            this@SceneInvalidDialogActivity.finish()
                        } else adapterInvalid.submitList(it)
                    }
                }
            } else { // 自动化
                val adapterInvalid = InvalidAutomationAdapter(object : OnInvalidAutomationClickListener {
                    // The scene is looked up by id in the current automation list. If the list is
                    // null or the id is not found, the click does nothing. Otherwise the detail
                    // screen opens only after both the restriction check and the geofencing check
                    // pass on the scene's conditions.
                    override fun launchAutomationDetail(sceneId: String) {
                        val scene = viewModel.invalidAutomationList.value?.find { it.id == sceneId }
                        if (scene != null) {
                            RelationUtil.adminWithRestrictionCheck(this@SceneInvalidDialogActivity) {
                                if (validateGeoFencing(scene.conditions, this@SceneInvalidDialogActivity)) {
                                    MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                                        this@SceneInvalidDialogActivity,
                                        sceneId
                                    )
                                }
                            }
                        }
                    }
                })
                val mRecyclerView = binding.rvSceneInvalid
                mRecyclerView.itemAnimator = null
                mRecyclerView.adapter = adapterInvalid
                // 修改布局适配
                val layoutManager = GridLayoutManager(
                    this@SceneInvalidDialogActivity,
                    PadSceneUtil.getSpanCount(
                        pad = PadWrapperUtil.showAsPadLandScape(),
                        activity = this@SceneInvalidDialogActivity,
                        fullWidth = false,
                        key = "homepage_scene_auto_card_span_count"
                    )
                )
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.addItemDecoration(
                    SceneGridItemDecoration(
                        this@SceneInvalidDialogActivity,
                        UIUtil.dp2px(
                            context = this@SceneInvalidDialogActivity,
                            dpValue = if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f
                        )
                    )
                )
                lifecycleScope.launch {
                    viewModel.invalidAutomationList.collect {
                        if (it == null) return@collect
                        if (it.isEmpty()) {
                            this@SceneInvalidDialogActivity.finish()
                        } else adapterInvalid.submitList(it)
                    }
                }
                // 在 onStart 时监听
                lifecycleScope.launch {
                    // repeatOnLifecycle cancels this collection when the activity stops and
                    // restarts it on start, so the warning dialog is only shown while the activity
                    // is visible.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        L.d(TAG, "inOpGeofenceConfirmDialog subscribe when OnStart")
                        viewModel.inOpGeofenceConfirmDialog.collect { needCancelOpGeofenceSceneList ->
                            val needDeleteScenesString = StringBuilder().also {
                                needCancelOpGeofenceSceneList.forEachIndexed { index, scene ->
                                    it.append(
                                        "${index + 1}. ${scene.name}\n"
                                    )
                                }
                            }.toString().let {
                                if (it.endsWith("\n")) {
                                    it.substring(0, it.length - 1)
                                } else {
                                    it
                                }
                            }
                            LogUtils.logInfoPair("Not delete geofence scene: ", needDeleteScenesString, TAG)
                            // The numbered list becomes the dialog title, while the content string
                            // is formatted with the number of scenes.
                            UIUtil.showTintDialog(
                                context = this@SceneInvalidDialogActivity,
                                title = needDeleteScenesString,
                                content = getString(
                                    com.calverex.smart.scene.home.R.string.selected_geofence_scene_not_support_batch_delete,
                                    needCancelOpGeofenceSceneList.size
                                ),
                                confirmResId = R.string.got_it,
                                messageGravity = Gravity.START
                            )
                        }
                    }
                }
            }
        }
        // Registered for both list types, after the branch above, and collected only while
        // started.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "deleteResult subscribe when OnStart")
                viewModel.deleteResult.collect { res ->
                    when (res) {
                        is Result.Error -> {
                            // An error shows the exception message in a toast; a success shows the
                            // localized deletion success toast.
                            ThingToast.show(this@SceneInvalidDialogActivity, res.exception.message)
                        }
                        is Result.Success -> {
                            UIUtil.showToast(
                                this@SceneInvalidDialogActivity,
                                getString(R.string.thing_del_scene_succ),
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                        }
                        else -> {
                            // Any result that is neither Error nor Success is ignored, with no
                            // toast.
                            return@collect
                        }
                    }
                }
            }
        }
    }
}

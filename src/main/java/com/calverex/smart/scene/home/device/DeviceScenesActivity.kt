/*
 * Shows the manual and automation scenes tied to one device or group. The activity reads the
 * device or group id from its launch intent, asks the view model to load that id's scenes, and
 * sets up two grid lists whose clicks go back to the view model. Three coroutines collect the view
 * model's manual list, automation list and navigation actions, so the view model drives the list
 * contents and screen changes. The binding must be inflated before those collectors start, since
 * each one writes to its views.
 */
package com.calverex.smart.scene.home.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.automation.NormalAutomationAdapter
import com.calverex.smart.scene.home.automation.OnAutomationClickListener
import com.calverex.smart.scene.home.databinding.DeviceScenesActivityBinding
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.manual.OnManualClickListener
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint
import logging.DebugLogger
import kotlinx.coroutines.launch

/**
 * 设备页面的场景列表。
 */
@AndroidEntryPoint
class DeviceScenesActivity : com.calverex.smart.scene.home.device.Hilt_DeviceScenesActivity() {

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_GROUP_ID = "extra_group_id"
        const val TAG = "DeviceScenesActivity"

        /**
         * Either id may be null; onCreate prefers the device id and falls back to the group id,
         * and loads nothing when both are null.
         */
        fun launchDeviceScenes(context: Context, deviceId: String?, groupId: String?) {
            context.startActivity(Intent(context, DeviceScenesActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_GROUP_ID, groupId)
            })
        }
    }

    /**
     * Obtained through the viewModels delegate, so the same view model instance is kept across
     * configuration changes for this activity.
     */
    private val viewModel by viewModels<DeviceScenesVieModel>()

    lateinit var binding: DeviceScenesActivityBinding

    /**
     * Looked up lazily on first access; the result may be null, so every use goes through a safe
     * call.
     */
    private val sceneBizService: IThingSceneBusinessService? by lazy {
        MicroContext.findServiceByInterface(IThingSceneBusinessService::class.java.name)
    }

    /**
     * Overrides the base class hook so the system bars use the theme colour b1.
     */
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DebugLogger.d(
            "onCreate, hash: ",
            hashCodeHexStr(),
            ", savedInstanceState is null? ",
            TAG,
            savedInstanceState == null
        )

        binding = DeviceScenesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 调整内容区间距
        resizeContainerMargin(binding.nestedScrollView)

        // 初始化场景列表
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        (deviceId ?: groupId)?.let {
            // The device id wins when both extras are present.
            viewModel.loadDeviceSceneList(it)
        }

        // The normal list is refreshed only when the business service was found and its init flag
        // reads true; a missing service skips the refresh.
        if (sceneBizService?.init?.get() == true) {
            viewModel.refreshNormalList()
        }

        // The title uses the device's name first, then the group's name, and is blank when neither
        // lookup finds anything.
        val deviceName = DeviceUtil.getDevice(deviceId ?: "")?.name
            ?: DeviceUtil.getGroupDevice(groupId?.toLong() ?: 0L)?.name
        binding.toolbar.setTitle(deviceName ?: "").addBackAction(::onBackClick)

        // 手动场景列表
        val manualAdapter = NormalManualAdapter(object : OnManualClickListener {
            // Running a manual scene passes this activity and the fixed source label "sceneDetail"
            // to the view model.
            override fun executeManual(sceneId: String) {
                viewModel.clickScene(this@DeviceScenesActivity, sceneId, "sceneDetail")
            }

            override fun launchManualDetail(sceneId: String) {
                viewModel.launchSceneDetail(sceneId)
            }
        })
        // 自动化场景列表
        val automationAdapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) {
                viewModel.launchSceneDetail(sceneId)
            }

            // The view model checks the automation before toggling it; this listener only forwards
            // the id.
            override fun switchEnable(sceneId: String) {
                viewModel.validateSwitchEnable(sceneId)
            }
        })

        binding.rvDeviceManual.apply {
            adapter = manualAdapter
            // With no item animator, changes submitted to the adapter redraw without change
            // animations.
            itemAnimator = null
            // The column count depends on pad landscape mode, split mode and a per-list config
            // key, so the two grids can differ in width.
            layoutManager = GridLayoutManager(
                this@DeviceScenesActivity,
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    this@DeviceScenesActivity,
                    !PadWrapperUtil.isSplitMode(this@DeviceScenesActivity),
                    "homepage_scene_one_click_span_count"
                )
            )
            // Item spacing is 20 dp in pad landscape and 10 dp otherwise, converted to pixels.
            addItemDecoration(
                SceneGridItemDecoration(
                    this@DeviceScenesActivity,
                    UIUtil.dp2px(this@DeviceScenesActivity, if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f)
                )
            )
        }

        binding.rvDeviceAutomation.apply {
            adapter = automationAdapter
            itemAnimator = null
            layoutManager = GridLayoutManager(
                this@DeviceScenesActivity,
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    this@DeviceScenesActivity,
                    !PadWrapperUtil.isSplitMode(this@DeviceScenesActivity),
                    "homepage_scene_auto_card_span_count"
                )
            )
            addItemDecoration(
                SceneGridItemDecoration(
                    this@DeviceScenesActivity,
                    UIUtil.dp2px(this@DeviceScenesActivity, if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f)
                )
            )
        }

        // Each collector runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.manualList.collect { list ->
                list ?: return@collect
                // A null emission is skipped entirely; an empty list hides the section header. The
                // empty-state text is only ever hidden here, never shown.
                binding.tvManual.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) {
                    binding.tvSceneEmpty.visibility = View.GONE
                }
                // Each scene is paired with its sceneStatusType() result before the adapter diffs
                // the new list.
                manualAdapter.submitList(list.map {
                    DiffNormalScene(it, it.sceneStatusType())
                })
            }
        }

        lifecycleScope.launch {
            viewModel.automationList.collect { list ->
                list ?: return@collect
                binding.tvAutomation.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) {
                    binding.tvSceneEmpty.visibility = View.GONE
                }
                automationAdapter.submitList(list.map {
                    // Uses the automation package's DiffNormalScene, not the manual one imported
                    // at the top.
                    com.calverex.smart.scene.home.automation.DiffNormalScene(it, it.sceneStatusType())
                })
            }
        }

        lifecycleScope.launch {
            // Each action emitted by the view model navigates using this activity and its fragment
            // manager.
            viewModel.navigationActions.collect {
                it.navigation(
                    this@DeviceScenesActivity,
                    this@DeviceScenesActivity.supportFragmentManager
                )
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Sets both horizontal margins to the theme's "P4" dimension, converted with dp2px. A null
     * view is ignored, and parameters of other layout types are left unchanged.
     */
    private fun resizeContainerMargin(view: View?) {
        view?.let {
            val layoutParams = it.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.marginStart = ThingThemeUtil.dp2px(it.context, ThingTheme.getDimen("P4"))
                layoutParams.marginEnd = ThingThemeUtil.dp2px(it.context, ThingTheme.getDimen("P4"))
            }
            // Reassigning the layout parameters makes the view request a new layout so the new
            // margins take effect.
            it.layoutParams = layoutParams
        }
    }
}

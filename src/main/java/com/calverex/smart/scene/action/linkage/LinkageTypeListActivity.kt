/*
 * Shows the list of linkage types a scene action can run and sends each tap to the screen that
 * handles that type. Callers start it through launchLinkAgeTypeList, which packs the optional
 * checked-action string, the smart type and the from-RN flag into the Intent; the click handler
 * and linkageTypeListAdaptForRn read those extras back with defaults. The view model's list flow
 * feeds the adapter, after the RN adaptation step. Any child screen that returns RESULT_OK makes
 * this screen return RESULT_OK and close, and any emission of the scene-detail flow also closes
 * it.
 */
package com.calverex.smart.scene.action.linkage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.action.databinding.LinkageTypeListActivityBinding
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LinkageTypeListActivity : Hilt_LinkageTypeListActivity() {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: LinkageTypeListActivityBinding

    /**
     * These keys are written only by launchLinkAgeTypeList and read back from this activity's own
     * intent, so both sides must use the same constants.
     */
    companion object {
        private const val TAG = "LinkageTypeListActivity"

        // from rn params
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        // 已选中的动作数组
        private const val EXTRA_RN_PARAMS_ACTION_ARRAY = "extra_rn_params_action_array"

        // 自动化类型
        private const val EXTRA_RN_PARAMS_SMART_TYPE = "extra_rn_params_smart_type"

        /**
         * @param context 用于启动Activity的context
         * @param resultLauncher 调用处传的resultLauncher
         * @param rnCheckedActionArrayStr 从RN跳转到原生所携带的ActionArray参数
         * @param rnSmartType 从RN跳转到原生所携带的SmartType
         * @param isFromRn 是否从RN跳转到原生界面。true：是，false：不是
         */
        fun launchLinkAgeTypeList(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            rnCheckedActionArrayStr: String? = null,
            rnSmartType: SceneType? = null,
            isFromRn: Boolean = false
        ) {
            // The action array and smart type are added only when non-null, so readers fall back
            // to their defaults: a null string for the array and the manual type for the smart
            // type.
            val intent: Intent = Intent(context, LinkageTypeListActivity::class.java)
            rnCheckedActionArrayStr?.let {
                intent.putExtra(EXTRA_RN_PARAMS_ACTION_ARRAY, rnCheckedActionArrayStr)
            }
            rnSmartType?.let {
                intent.putExtra(EXTRA_RN_PARAMS_SMART_TYPE, rnSmartType.type)
            }
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)

            // With a launcher the caller receives this screen's RESULT_OK. Without one, the screen
            // is started with no result path back to the caller.
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Supplies linkageTypeList, the rows to show, and sceneDetailChangeFlow, whose emissions close
     * this screen.
     */
    private val viewModel: LinkageTypeViewModel by viewModels()

    // 标记已打开灯光场景小程序
    private var isOpenLightSceneMiniApp = false

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(
                this,
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
    }

    /**
     * Default back handling runs first, then failure is reported for both the create-action and
     * edit-action router keys on both RN router services; a service that is null is skipped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.rnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_action_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkageTypeListActivityBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started. The same launcher is passed to every child screen, so any OK result
        // closes this list as well.
        val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                L.d(TAG, "onActivityResult.")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // The toolbar back action goes through onBackPressed, so the router failure callbacks fire
        // there too, before finish.
        binding.toolbar
            .setTitle(R.string.scene_select_rule_to_run)
            .hideTitleBarLine()
            .addBackAction {
                onBackPressed()
                finish()
            }

        // Routing by type. "ruleEnable" and "ruleTrigger" open the choose-linkage screen.
        // "ruleLightTrigger" opens the light linkage container when the screen came from RN, or
        // creates the action directly otherwise. Every other type goes to the general linkage
        // container.
        val typeAdapter: LinkageTypeAdapter =
            LinkageTypeAdapter { _, itemData ->
                if (itemData.type != "ruleEnable" && itemData.type != "ruleTrigger") {
                    // 灯光联动
                    if (itemData.type == "ruleLightTrigger") {
                        // 灯光联动小程序跳转
                        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
                            // The launcher is handed over here, so an OK result from the light
                            // flow also closes this screen.
                            SceneActionExtPlugUtil.mLightLinkageListContainer
                                ?.launchExternalLinkageActivity(
                                    this, resultLauncher,
                                    ExternalLinkageRouter(
                                        routerTag = itemData.type,
                                        isFromRn = true
                                    )
                                )
                        } else {
                            // Nothing is registered for a result on this path; the screen closes
                            // only through sceneDetailChangeFlow or a back action.
                            SceneUtil.launchCreateAction(
                                actionType = itemData.type,
                                context = this
                            )
                            isOpenLightSceneMiniApp = true
                        }
                    } else {
                        // 其他联动类型
                        SceneActionExtPlugUtil.mActionLinkageListContainer
                            ?.launchExternalLinkageActivity(
                                this, resultLauncher,
                                ExternalLinkageRouter(
                                    routerTag = itemData.type,
                                    isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
                                )
                            )
                    }
                } else {
                    // 如果是 一键执行 , 并且不支持的时候返回
                    if (!itemData.enable && itemData.type == "ruleTrigger") {
                        // Only a disabled "ruleTrigger" is blocked with a toast. A disabled
                        // "ruleEnable" still opens the chooser.
                        UIUtil.showToast(
                            this,
                            getString(R.string.scene_manual_not_support_one_click_execute)
                        )
                        return@LinkageTypeAdapter
                    }
                    // For example, "ruleTrigger" opens the chooser as a manual scene and
                    // "ruleEnable" opens it as an automation. Both pass the RN checked-action
                    // string, which is null when none was supplied.
                    MicroServiceUtil.actionService
                        ?.launchChooseLinkageActivity(
                            context = this,
                            sceneType = if (itemData.type == "ruleTrigger") SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION,
                            resultLauncher = resultLauncher,
                            checkedString = intent.getStringExtra(
                                EXTRA_RN_PARAMS_ACTION_ARRAY
                            ),
                            isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
                        )
                }
            }

        binding.rvLinkageType.adapter = typeAdapter

        // Each emitted list is adapted first. When the adapter returns null, the list is shown
        // unchanged.
        lifecycleScope.launch {
            viewModel.linkageTypeList.collect {
                val list = linkageTypeListAdaptForRn(it)
                typeAdapter.submitList(list ?: it)
            }
        }

        lifecycleScope.launch {
            viewModel
                .sceneDetailChangeFlow
                .collect {
                    L.i(TAG, "finish when ACTION_TYPE_LIGHT count: $it")
                    finish()
                }
        }

    }

    /**
     *  适配RN参数，适配逻辑：当rn传来的SmartType是自动化时，将第一项设为可用
     */
    private fun linkageTypeListAdaptForRn(
        linkageTypeList: List<ActionLinkeageBean>?
    ): List<ActionLinkeageBean>? {
        // The smart type defaults to manual when the extra is missing, so only an explicit
        // automation type reaches the adaptation.
        if (intent.getIntExtra(
                EXTRA_RN_PARAMS_SMART_TYPE,
                SceneType.SCENE_TYPE_MANUAL.type
            ) == SceneType.SCENE_TYPE_AUTOMATION.type
        ) {
            if (!linkageTypeList.isNullOrEmpty()) {
                L.d(TAG, "rn params: smartType is auto")
                // The first row is rebuilt from its name, number and type with enable set to true;
                // the remaining rows are copied as they are. For example, [A(disabled), B, C]
                // becomes [A(enabled), B, C].
                val list = mutableListOf(
                    // 第一项设为可用
                    ActionLinkeageBean(
                        name = linkageTypeList[0].name,
                        number = linkageTypeList[0].number,
                        enable = true,
                        type = linkageTypeList[0].type
                    ),
                )
                list.addAll(linkageTypeList.subList(1, linkageTypeList.size))
                return list
            }
        }
        // A null result covers both a non-automation smart type and a null or empty list.
        return null
    }
}

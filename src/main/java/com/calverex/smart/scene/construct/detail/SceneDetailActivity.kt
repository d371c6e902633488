/*
 * Hosts the screen for creating or editing one scene. It reads the scene id, source, optional
 * parameter and business type and action extras, builds the view model for the chosen operate
 * scheme, and adds the condition and action fragments. onCreate loads data in one coroutine, in
 * order: intent, then manual list, then scene detail. initSceneDetailFlowCollect watches the view
 * model's flows from STARTED and turns each result into UI updates, dialogs or finish(). User
 * edits to the name, icon, room display and settings go back to the view model, mostly through
 * updateSceneExtCondition or by writing into the current sceneDetail value, and a save only
 * reaches viewModel.saveScene after validateSaveScene's local checks pass.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.R.string
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.extensions.hasConditionConflict
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.sceneAction
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.construct.databinding.SceneNameCreateDialogViewBinding
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment
import com.calverex.smart.scene.construct.extension.CloseDialogCallback
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity
import com.calverex.smart.scene.construct.extension.SceneCustomInputNameDialogUtil
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.construct.widget.DefaultPadStyleAdapter
import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.device.WirelessSwitchBean
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.scene.model.rn.RecommendCallbackBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 进入场景详情分为三种情况：
 * 1. 取自AI 智联，有sceneId
 * 2. 取自普通的场景编辑，有sceneId
 * 3. 创建场景
 * */
@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity(), CloseDialogCallback {
    /**
     * Inflated in onCreate before any view setup; all access to the activity's own views goes
     * through it, so it must not be touched before onCreate assigns it.
     */
    internal lateinit var binding: SceneDetailActivityBinding

    internal var zigbeeValidatingDialog: SceneValidatingDialogFragment? = null

    /**
     * Assigned in onCreate from createViewModel using the scheme taken from the launch parameter;
     * listeners and collectors read it, so it has to exist before initView and the flow collectors
     * run.
     */
    internal lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Set when a save is attempted before a name exists; passed to generatedSceneName when the
     * name dialog is confirmed and reset to false when that dialog is cancelled.
     */
    private var autoSave = false

    /**
     * 取自intent,1.从场景编辑进入，intent传递sceneId,2.从创建场景进入，intent传递source
     * */
    internal var sceneId: String? = null

    /**
     * 取自intent的来源标识
     * */
    internal lateinit var source: String

    /**
     * 展示在房间的房间id集合
     */
    internal var saveRoomsIds: List<String> = mutableListOf()
    internal var roomInfoMap: Map<String, String> = mutableMapOf()
    /**
     * Read in onResume to skip re-syncing the show-in-room switch for one resume, then reset
     * there; the switch listener also clears it before opening the room page.
     */
    internal var miniAppIsCallBack = false //区分从小程序页面还是普通点击进来的房间页面

    /**
     * Lets onResume ignore the resume that directly follows onCreate, so the switch sync only runs
     * when coming back to this screen.
     */
    private var isFirstResume = true

    /**
     * While true, checking the show-in-room switch updates state and layout but does not open the
     * room page.
     */
    internal var isInitializingShowInRoom = false

    /**
     * lateinit; set in onCreate before the fragments are added, and reused whenever the extension
     * and effect-scope dialogs are created.
     */
    internal lateinit var operateSchema: OperateSceneSchemeEnum

    /**
     * AI 智联的删除入口只自动弹出一次删除弹窗
     * */
    internal fun autoShowDeleteDialog(): Boolean {
        // True only for an AI-smart entry whose action is delete and whose intent does not yet
        // carry the shown-once flag.
        val isAiSmartDelete =
            intent.getStringExtra(BIZ_TYPE) == EXTRA_BIZ_TYPE_AI_SMART &&
                    intent.getStringExtra(BIZ_ACTION) == "delete" &&
                    !intent.getBooleanExtra("ever_show_auto_delete_dialog", false)
        if (isAiSmartDelete) {
            // Marking the intent makes every later call on this same intent return false, so the
            // delete dialog opens automatically at most once.
            intent.putExtra("ever_show_auto_delete_dialog", true)
        }
        return isAiSmartDelete
    }

    /**
     * Builds a map from room id as string to label, with the group name and " / " in front when a
     * group name exists; e.g. group "Floor 1" with room 12 "Kitchen" gives "12" → "Floor 1 /
     * Kitchen", and without a group the label is just "Kitchen".
     */
    internal fun getRoomNameMap(roomTags: List<RoomTag>?): Map<String, String> {
        val stringStringMap: MutableMap<String, String> = mutableMapOf()

        // A null tag list gives an empty map and a tag with null rooms is skipped; a roomId listed
        // twice keeps the label from the last tag that lists it.
        roomTags?.forEach { roomTag ->
            val groupName = if (roomTag.roomGroupName.isNullOrEmpty()) {
                ""
            } else {
                roomTag.roomGroupName.plus(" / ")
            }

            roomTag.rooms?.forEach {
                stringStringMap[it.roomId.toString()] = groupName + it.roomName
            }
        }

        return stringStringMap
    }

    /**
     * 判断列表中是否有同类型的Action是相邻的
     * [action] The action executor type to check for adjacency, default is "delay".
     * return true if there are same actions, otherwise false.
     */
    private fun hasSame(
        actions: List<SceneAction>,
        action: String = "delay"
    ): Boolean {
        // Compares each action with the one before it, starting at index 1; e.g. [delay, delay]
        // returns true, [delay, device, delay] returns false, and lists of size 0 or 1 return
        // false.
        for ((i) in actions.withIndex()) {
            if (i >= 1) {
                if (actions[i - 1].actionExecutor == action && actions[i].actionExecutor == action) {
                    return true
                }
            }
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        // With a null window token there is no window to hide the keyboard from, so nothing is
        // done.
        if (token != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Registered in initActivityResult during onCreate, because the activity result API requires
     * registration before the activity is started; the scene icon click uses it to launch the icon
     * picker.
     */
    private lateinit var iconStyleResult: ActivityResultLauncher<Intent>

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneDetailActivityBinding.inflate(layoutInflater)
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // Missing extras leave sceneId null, which puts initView into create mode, and source
        // empty.
        sceneId = intent.extras?.getString(EXTRA_SCENE_ID)
        source = intent.extras?.getString(EXTRA_SOURCE) ?: ""
        val param = intent.extras?.getSerializable(EXTRA_PARAM)

        // Only a WithoutGatewayParamBean parameter selects the no-gateway scheme; any other value,
        // null included, selects the normal scheme.
        operateSchema = if (param is WithoutGatewayParamBean) OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY else OperateSceneSchemeEnum.SCHEMA_NORMAL

        viewModel = createViewModel(
            operateSchema,
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )

        // initView branches on sceneId and source, so both are read above first;
        // initActivityResult must register its launcher before the activity is started.
        initView()
        initActivityResult()
        initContentView(operateSchema)

        // The parameter goes to the view model before the loading coroutine below is launched.
        if (param != null) {
            viewModel.putParam(param)
        }

        // The three steps run one after another in one coroutine: intent data first, then the
        // manual list, then the scene detail for sceneId and source.
        lifecycleScope.launch {
            viewModel.initWithIntent(intent)
            L.d(TAG, "init with intent finished.")
            viewModel.loadManualList()
            viewModel.loadSceneDetail(sceneId, source)
        }

        // Called outside the loading coroutine, so it does not wait for the three loading steps.
        viewModel.queryHomeCard()
        initSceneDetailFlowCollect()

        // Suspends until the activity is resumed and sceneDetail holds a non-null value, then
        // checks the once-only AI-smart delete flag and opens the dialog with no cancel callback.
        lifecycleScope.launchWhenResumed {
            // 场景详情加载完成后，AI 智联删除入口自动弹出删除弹窗
            viewModel.sceneDetail.first { it != null }
            if (autoShowDeleteDialog()) {
                showDeleteDialog(null)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        L.i(TAG, "onNewIntent")
    }

    private fun initActivityResult() {
        // On RESULT_OK the picker returns a JSON object string under result_manual_style_data;
        // other result codes and a missing string are ignored.
        iconStyleResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val iconStyleJsonString = result.data?.getStringExtra("result_manual_style_data")
                L.i(TAG, "result iconStyleJsonString -> $iconStyleJsonString")
                if (iconStyleJsonString != null) {
                    // Parsed into an ordered map; extra_color and extra_icon become null when they
                    // are absent or not strings, and updateSceneExtCondition receives those nulls
                    // as they are.
                    val map = JSON.parseObject(
                        iconStyleJsonString,
                        object : TypeReference<LinkedHashMap<String, Any>>() {}
                    )
                    val color = map["extra_color"] as? String
                    val icon = map["extra_icon"] as? String
                    lifecycleScope.launch(CoroutineName("saveManualStyle")) {
                        // The current room ids are sent with the style, converted to Long, so each
                        // must be a numeric string; with no scene detail loaded an empty list is
                        // sent.
                        viewModel.updateSceneExtCondition(
                            displayColor = color,
                            sceneIcon = icon,
                            bindRoomIds = viewModel.sceneDetail.value?.roomIds?.map { it.toLong() } ?: arrayListOf()
                        )
                    }
                }
            }
        }
    }

    private fun initContentView(operateSchema: OperateSceneSchemeEnum) {
        // The condition and action fragments are added in two separately committed transactions,
        // each into its own container and tagged with its class name; both get the same operate
        // scheme.
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(R.id.fcv_detail_condition, SceneDetailConditionFragment.newInstance(operateSchema), SceneDetailConditionFragment::class.java.name)
            commit()
        }
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(R.id.fcv_detail_action, SceneDetailActionFragment.newInstance(operateSchema), SceneDetailActionFragment::class.java.name)
            commit()
        }
    }

    private fun initOnSceneEdit() {
        binding.tvSceneName.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        // When coming back from another screen, the switch shows whether any saved room ids exist,
        // unless miniAppIsCallBack was set.
        if (!miniAppIsCallBack) binding.cellShowInRoom.setInfoSwitchChecked(saveRoomsIds.isNotEmpty())
        miniAppIsCallBack = false //无论怎样恢复，都要把标识位改成初始状态
    }

    override fun onBackPressed() {
        // Does not call super: a back press only asks the view model whether the scene changed,
        // and the sceneChange collector then shows the cancel-edit confirmation or calls finish().
        viewModel.loadSceneChange()
    }

    override fun finish() {
        // Edit state is cleared on every finish path, before the activity itself finishes.
        viewModel.clearEdit()
        super.finish()

        // Only for the mini-discovery source, the same result bean goes to both router services
        // under the key_recommend_detail_router key; type is 1 when the current save result
        // succeeded and 0 otherwise.
        if (source == SOURCE_MINI_DISCOVERY) {
            L.i(TAG, "finish, then send callback to mini discovery.")
            val success = if (viewModel.saveResult.value.succeeded) 1 else 0

            MicroServiceUtil.sceneRnRouterService?.callbackSuccess(
                "key_recommend_detail_router",
                JSON.toJSONString(RecommendCallbackBean().apply {
                    status = true
                    type = success
                    data = null
                })
            )

            MicroServiceUtil.rnRouterService?.callbackSuccess(
                "key_recommend_detail_router",
                JSON.toJSONString(RecommendCallbackBean().apply {
                    status = true
                    type = success
                    data = null
                })
            )
        }
    }

    private fun initSceneDetailFlowCollect() {
        // Each flow gets its own coroutine that is suspended while the activity is below STARTED,
        // so results are not applied to the UI while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            /**
             * 用户点击编辑之后，切换到输入框
             * */
            viewModel.nameEditing.collect(SceneNameEditCollector(this@SceneDetailActivity))
        }

        // Only the first value is read; when it is true the channel is closed before validating,
        // so this automatic save runs at most once.
        lifecycleScope.launchWhenStarted {
            /**
             * 存在只用一次的自动保存，触发保存之后立即关闭
             * */
            if (viewModel.sceneAutoSave.first()) {
                L.i(TAG, "sceneAutoSave once, then validateSaveScene.")
                viewModel.closeSceneAutoSaveChannel()
                validateSaveScene()
            }
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 名称生成之后更新名称显示
             * */
            viewModel.generateNameOnce.collect { generated ->
                if (generated) {
                    // The name is read from sceneDetail, because the emitted value is only a flag.
                    binding.tvSceneName.text = viewModel.sceneDetail.value?.name
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 成功获取到场景之后，更新UI
             * */
            viewModel.sceneDetailResult.collect(SceneDetailLoadCollector(this@SceneDetailActivity))
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 场景详情与房间信息获取完毕，更新展示在房间的状态
             * */
            viewModel.sceneDetailWithRoomTag.collect(SceneDetailSceneCollector(this@SceneDetailActivity))
        }

        lifecycleScope.launchWhenStarted {
            /**
             * zigbee场景校验弹框的显示与关闭
             * */
            viewModel.showZigbeeValidateDialog.collect(ZigbeeValidatingCollector(this@SceneDetailActivity))
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 保存成功之后的回调
             * */
            viewModel.saveResult.collect { result ->
                if (result.succeeded) {
                    // Any successful result finishes through successFinish with the current
                    // scene's id and whether it is an automation; failed results are not handled
                    // here.
                    val scene = viewModel.sceneDetail.value
                    successFinish(scene?.id, scene?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 另存为成功之后的回调
             * */
            viewModel.saveAsResult.collect(SaveAsResultCollector(this@SceneDetailActivity))
        }
        lifecycleScope.launchWhenStarted {
            /**
             * 场景详情发生变化，不需要区分哪些变化了
             * */
            viewModel.sceneChange.collect { sceneChange ->
                if (sceneChange) {
                    showCancelEdit()
                } else {
                    finish()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 校验结果的回调
             * */
            viewModel.showValidateResultDialog.collect(SceneValidateResultCollector(this@SceneDetailActivity))
        }

        // The panel event is sent for both outcomes with the success flag, but the screen closes
        // only on success.
        lifecycleScope.launchWhenStarted {
            /**
             * 删除之后的回调
             * */
            viewModel.deleteResult.collect { result ->
                viewModel.sceneDetail.value?.let { scene ->
                    sendScenePanelAction(scene, SceneEventAction.SCENE_EVENT_TYPE_DELETE.action, result.succeeded)
                }
                if (result.succeeded) {
                    finish()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            /**
             * 按钮显示逻辑，决定按钮是否可以点击
             * */
            viewModel.buttonClickable.collect { clickable ->
                val buttonAlpha = if (clickable) 1f else 0.2f
                binding.btnSave.isClickable = clickable
                binding.btnSave.alpha = buttonAlpha
                binding.toolbar.getRightAction(0)?.run {
                    isClickable = clickable
                    alpha = buttonAlpha
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            /**
             * 是否展示在首页
             * */
            viewModel.isShowInHome.collect { onOff ->
                binding.cellShowInHome.setInfoSwitchChecked(onOff)
            }
        }
    }

    private fun initView() {
        // Create mode when there is no scene id: a cancel text action replaces the back and more
        // actions, and the name either edits inline for the mini-discovery source or, with its
        // drawables removed, opens the name dialog.
        if (sceneId.isNullOrEmpty()) {
            binding.toolbar.hideTitleBarLine()
                .addLeftAction(ToolbarBean(ToolbarActionType.Text, string.cancel, View.OnClickListener { onBackPressed() }))
            binding.tvSceneName.visibility = View.VISIBLE
            if (source == SOURCE_MINI_DISCOVERY) {
                UIUtil.preventRepeatedClick(binding.tvSceneName) { viewModel.enableNameEditing(true) }
            } else {
                binding.tvSceneName.setCompoundDrawables(null, null, null, null)
                UIUtil.preventRepeatedClick(binding.tvSceneName) { showCreateNameDialog() }
            }
        } else {
            // Edit mode: back runs the same change check as the system back key, and the more icon
            // opens the extension sheet in delete mode with the current name.
            binding.toolbar
                .hideTitleBarLine()
                .addBackAction(View.OnClickListener { onBackPressed() })
                .addRightAction(
                    ToolbarBean(
                        ToolbarActionType.Icon,
                        com.calverex.smart.scene.business.R.drawable.scene_ic_setting_more,
                        View.OnClickListener {
                            showExtensionDialog(false, true, viewModel.sceneDetail.value?.name)
                        }
                    )
                )

            binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.action_back)
            binding.toolbar.getRightAction(0)?.contentDescription = getString(R.string.scene_more_setting)

            binding.tvSceneName.visibility = View.VISIBLE
            UIUtil.preventRepeatedClick(binding.tvSceneName) { viewModel.enableNameEditing(true) }
        }

        binding.btnSave.visibility = View.VISIBLE

        val sceneNameEditText = binding.etSceneName
        val sceneNameAlertTv = binding.tvNameAlert
        // The watcher receives both the field and the alert text view below it.
        sceneNameEditText.addEditTextChangedListener(
            SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(this, sceneNameEditText, sceneNameAlertTv)
        )
        sceneNameEditText.setEditTextFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            L.i(TAG, "hasFocus -> $hasFocus")
            // Losing focus is when an inline name edit takes effect: a blank name is reverted and
            // editing ends; a name over the limit stays in editing with the alert shown; otherwise
            // the name and current room ids go to updateSceneExtCondition and editing ends.
            if (!hasFocus) {
                hideKeyboard(view.windowToken)
                if (!passVerifyBlankOnEdited(binding.etSceneName, viewModel)) {
                    if (passVerifyWordsLimitOnEdited(binding.etSceneName, binding.tvNameAlert)) {
                        val sceneName = binding.etSceneName.getEditTextContent()
                        val isManual = SceneType.SCENE_TYPE_MANUAL == viewModel.sceneDetail.value?.sceneType()
                        val roomIds = viewModel.sceneDetail.value?.roomIds?.map { it.toLong() } ?: arrayListOf()
                        viewModel.updateSceneExtCondition(sceneName, bindRoomIds = roomIds)
                        viewModel.enableNameEditing(false)
                    }
                }
            }
        })
        sceneNameEditText.editText?.apply {
            // The filter allows one character past the limit, e.g. 61 for a limit of 60, so the
            // over-limit check and its alert can be reached by typing.
            filters = arrayOf(InputFilter.LengthFilter(SCENE_NAME_LIMIT_LENGTH + 1))
            setTypeface(null, Typeface.BOLD)
            setTextColor(sceneNameEditText.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n1))
            setHintTextColor(sceneNameEditText.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4))
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Done only clears focus; the focus listener above then validates the name and applies
            // it.
            setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus()
                    true
                } else {
                    false
                }
            }

            // 设置EditText的高度
            val layoutParams = this.layoutParams
            layoutParams.height = sceneNameEditText.resources.getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t11_h).toInt()
            this.layoutParams = layoutParams
        }

        binding.cellEffectScope.run {
            titleView?.setTypeface(null, Typeface.BOLD)
            titleView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setInfoTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            setOnClickListener { showEffectScopeDialog() }
        }

        binding.cellMoreSetting.run {
            titleView?.setTypeface(null, Typeface.BOLD)
            titleView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setInfoTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            // Opens the room mini page with the current state: type is create when the scene has
            // no room ids, rooms is null if the copied list is not an ArrayList, and the
            // sticky-on-top row is offered only for manual scenes when the whole-house service is
            // absent or does not report support.
            setOnClickListener {
                val isCreate = viewModel.sceneDetail.value?.roomIds.isNullOrEmpty()
                val args = Bundle().apply {
                    putString("type", if (isCreate) "create" else "edit")
                    putStringArrayList("rooms", viewModel.sceneDetail.value?.roomIds?.toMutableList() as? ArrayList<String>)
                    putBoolean("stickyOnTop", viewModel.sceneDetail.value?.isStickyOnTop ?: false) //是否置顶
                    val wholeHouseService = MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
                    val isShowStickyOnTopItem = viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL && wholeHouseService?.isSupportWholeHouse() != true //是否显示置顶item 管家场景不显示
                    putBoolean("isShowStickyOnTopItem", isShowStickyOnTopItem)
                    putString("miniPagePath", "/pages/rooms/index")
                }
                //跳转房间
                UrlRouter.execute(context, SceneUtil.getScenarioV2MiniJumpUrl(), args)
            }
        }

        binding.rlSceneIcon.root.setOnClickListener {
            // If the extension info has not been loaded yet, loading is started but not awaited;
            // the picker opens right away with the current color and icon, which may still be
            // null.
            if (!viewModel.extConditionParamsHasInit.get()) {
                viewModel.loadExtInfo()
                L.i(TAG, "loadExtInfo first, then launchIconStyleActivity.")
            }
            IconStyleV2Activity.launchIconStyleActivity(
                this,
                viewModel.sceneDetail.value?.displayColor,
                viewModel.sceneDetail.value?.coverIcon,
                iconStyleResult
            )
        }

        UIUtil.preventRepeatedClick(binding.btnSave) { validateSaveScene() }

        binding.cellShowInHome.titleView?.setTypeface(null, Typeface.BOLD)
        binding.cellShowInRoom.titleView?.setTypeface(null, Typeface.BOLD)

        binding.cellShowInRoom.setOnInfoSwitchCheckedChangeListener { _, isChecked ->
            var newRoomIds = if (isChecked) saveRoomsIds else listOf()
            if (viewModel.sceneDetail.value?.roomIds != newRoomIds) viewModel.sceneDetail.value?.apply {
                //改变之后，viewmodel里面也该改成一样的值
                roomIds = newRoomIds
            }
            // Only a check made outside initialisation opens the room page; unchecking, or any
            // change during initialisation, only updates state and layout.
            if (!isInitializingShowInRoom && isChecked) {
                miniAppIsCallBack = false
                val isCreate = viewModel.sceneDetail.value?.roomIds.isNullOrEmpty()
                val args = Bundle().apply {
                    putString("type", if (isCreate) "create" else "edit")
                    putStringArrayList("rooms", viewModel.sceneDetail.value?.roomIds?.toMutableList() as? ArrayList<String>)
                    putBoolean("stickyOnTop", viewModel.sceneDetail.value?.isStickyOnTop ?: false) //是否置顶
                    val wholeHouseService = MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
                    val isShowStickyOnTopItem = viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL && wholeHouseService?.isSupportWholeHouse() != true //是否显示置顶item 管家场景不显示
                    putBoolean("isShowStickyOnTopItem", isShowStickyOnTopItem)
                    putString("miniPagePath", "/pages/rooms/index")
                }
                //跳转房间
                UrlRouter.execute(binding.cellShowInRoom.context, SceneUtil.getScenarioV2MiniJumpUrl(), args)
            }
            //根据是否展示在房间决定更多设置一行是否显示
            binding.cellMoreSetting.visibility = if (isChecked) View.VISIBLE else View.GONE
            // The first two radii always use C3_1; the last two become 0 while the more-setting
            // row is shown and C3_1 while it is hidden.
            val bottom = if (isChecked) 0F else ThingTheme.getDimen(DimenType.C3_1)
            binding.cellShowInRoom.setCornerRadii(
                floatArrayOf(
                    ThingTheme.getDimen(DimenType.C3_1),
                    ThingTheme.getDimen(DimenType.C3_1),
                    bottom,
                    bottom
                )
            )
        }
    }

    /**
     * 场景名称更新，名称为空时恢复原名称并退出编辑，返回true
     * */
    private fun passVerifyBlankOnEdited(
        sceneNameEditText: ThingCommonClearEditText,
        viewModel: NormalSceneDetailViewModel
    ) : Boolean {
        // Whitespace-only counts as blank: the field is reset to the current name, or to empty
        // when no detail is loaded, editing ends, and the true result tells the caller to skip
        // applying the name.
        if (sceneNameEditText.getEditTextContent().isBlank()) {
            val sceneDetail = viewModel.sceneDetail.value
            val sceneName = sceneDetail?.name ?: ""
            sceneNameEditText.setEditTextStr(sceneName)
            viewModel.enableNameEditing(false)
            return true
        }
        return false
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        // Pad layouts get the default adapter only when showAsNormalPad is true; otherwise no
        // custom adapter is returned.
        return if (PadWrapperUtil.showAsNormalPad()) {
            DefaultPadStyleAdapter()
        } else {
            null
        }
    }

    /**
     * 场景名称更新，确认done，验证不为空没超长，没超长返回true
     * */
    private fun passVerifyInfoOnCreated(
        sceneNameEditText: ThingCommonClearEditText,
        sceneNameAlertTv: TextView?
    ) : Boolean {
        // Checks run in order and stop at the first failure: blank, then longer than
        // SCENE_NAME_LIMIT_LENGTH; with an alert view the message shakes inside it, and without
        // one a toast is shown.
        if (sceneNameEditText.getEditTextContent().isBlank()) {
            val sceneNameTips = string.scene_edit_name_not_empty
            if (sceneNameAlertTv != null) {
                sceneNameAlertTv.visibility = View.VISIBLE
                startShakeByPropertyAnim(sceneNameAlertTv, sceneNameTips)
            } else {
                ThingToast.show(this, getString(string.scene_edit_name_not_empty))
            }
            return false
        }
        // Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts
        // as two; 60 chars pass and 61 fail.
        if (sceneNameEditText.getEditTextContent().toCharArray().size > SCENE_NAME_LIMIT_LENGTH) {
            val sceneNameTips = string.thing_scene_name_length_exceed_limit
            if (sceneNameAlertTv != null) {
                sceneNameAlertTv.visibility = View.VISIBLE
                startShakeByPropertyAnim(sceneNameAlertTv, sceneNameTips)
            } else {
                ThingToast.show(
                    this,
                    getString(string.thing_scene_name_length_exceed_limit)
                )
            }
            return false
        }
        return true
    }

    private fun passVerifyWordsLimitOnEdited(
        sceneNameEditText: ThingCommonClearEditText,
        sceneNameAlertTv: TextView?
    ) : Boolean {
        // Only the length is checked here; blank input has already been handled by
        // passVerifyBlankOnEdited when this runs from the focus listener.
        if (sceneNameEditText.getEditTextContent().toCharArray().size > SCENE_NAME_LIMIT_LENGTH) {
            val sceneNameTips = string.thing_scene_name_length_exceed_limit
            if (sceneNameAlertTv != null) {
                sceneNameAlertTv.visibility = View.VISIBLE
                startShakeByPropertyAnim(sceneNameAlertTv, sceneNameTips)
            } else {
                ThingToast.show(this, getString(sceneNameTips))
            }
            return false
        }
        return true
    }

    internal fun sendScenePanelAction(sceneBean: NormalScene, actionType: String, result: Boolean) {
        var bean: WirelessSwitchBean? = null
        // The wireless-switch bean is built only for non-delete actions on zigbee-local scenes;
        // every other case sends null.
        if (!TextUtils.equals(
                actionType,
                SceneEventAction.SCENE_EVENT_TYPE_DELETE.action
            ) && sceneBean.isZigbeeLocal
        ) {
            // 场景是低功耗设备场景，并且断言全部时低功耗设备相关动作
            val lists = mutableListOf<StandardSceneInfo>()
            val actions = sceneBean.actions
            // True when the scene is not complex, has an action list, and every action passes the
            // zigbee filter; e.g. 3 actions with 3 filtered gives true, and 3 with 2 filtered
            // gives false.
            val assertion =
                !sceneBean.isComplexScene && actions != null && sceneBean.filterZigbeeActions.size == actions.size
            if (assertion) {
                sceneBean.actions?.forEach {
                    // Each qualifying action adds one entry built from the first three elements of
                    // its standardSceneInfo, so that list needs at least three elements.
                    if (it.extraProperty != null && it.containStandardSceneInfo()) {
                        val standardSceneInfo = it.standardSceneInfo
                        standardSceneInfo?.let {
                            lists.add(
                                StandardSceneInfo(
                                    it[0],
                                    it[1],
                                    it[2],
                                )
                            )
                        }
                    }
                }
            }
            // The first argument is the negated assertion; when the assertion is false, the list
            // passed with it is empty.
            bean = WirelessSwitchBean(assertion.not(), lists)
        }

        // Every scene that is not an automation is reported as manual.
        sceneAction(
            actionType,
            result,
            sceneBean.id,
            if (sceneBean.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                "automation"
            } else {
                "manual"
            },
            bean,
        )
    }

    /**
     * 仅AI 智联新增场景时，保存成功后通知小程序
     * */
    private fun shouldNotifySceneCreated(): Boolean {
        return intent.getStringExtra(BIZ_TYPE) == EXTRA_BIZ_TYPE_AI_SMART && intent.getStringExtra(
            BIZ_ACTION
        ) == "add"
    }

    internal fun showCancelEdit() {
        // Only confirming throws the edit away: the RN side is told nothing was done and the
        // screen finishes, while cancelling keeps the editor open.
        UIUtil.showConfirmDialog(
            context = this,
            content = getString(string.thing_scene_is_cancel_edit),
            confirmResId = string.thing_scene_is_cancel_yes,
            cancelResId = string.thing_scene_is_cancel_no,
            confirmCallback = {
                viewModel.rnSaveCallback(sceneId, RNCallbackActionEnum.TYPE_NO_OPERATE)
                finish()
            },
        )
    }

    internal fun successFinish(sceneId: String?, automation: Boolean) {
        // Toast first, then the optional mini-app notification carrying the id and automation flag
        // as a JSON string, then finish, which also clears edit state.
        UIUtil.showToast(this, getString(string.save_success), ThingCommonToastStyleEnum.SUCCESS)
        if (shouldNotifySceneCreated()) {
            L.i(TAG, "notify mini app scene created:$sceneId")
            val service = serviceOf(AbsMiniAppEventBusService::class)
            // The mini-app event bus posts this on its sceneCreated channel.
            service?.clearObservers(JSONObject().apply {
                put("sceneId", sceneId)
                put("automation", automation)
            }.toString())
        }
        finish()
    }

    fun showDeleteDialog(cancel: (() -> Unit)?) {
        // The confirmation opens only inside the admin restriction check; confirming calls
        // deleteScene, and the outcome arrives through the deleteResult collector.
        RelationUtil.adminWithRestrictionCheck(this) {
            UIUtil.showConfirmDialog(
                context = this,
                title = getString(string.thing_delete_scene_tips),
                content = String.format(getString(string.thing_sure_delete_scene), "\"${viewModel.sceneDetail.value?.name}\""),
                confirmCallback = { viewModel.deleteScene() },
                cancelCallback = cancel,
            )
        }
    }

    private fun validateSaveScene() {
        RelationUtil.adminWithRestrictionCheck(this) {
            viewModel.sceneDetail.value?.let { scene ->
                /**
                 * 条件和动作可能为null
                 * */
                val conditions = scene.conditions ?: listOf()
                val actions = scene.actions ?: listOf()

                // A new scene that is not from mini discovery needs a generated name first;
                // otherwise the name dialog opens with autoSave set, and validation stops here.
                if (sceneId.isNullOrEmpty() && source != SOURCE_MINI_DISCOVERY) { //新建场景最初未保存的情况下
                    val isNameGenerated = viewModel.generateNameOnce.value
                    if (!isNameGenerated) { //点击保存时候还未生成名称，需要拉起创建名称的弹窗
                        autoSave = true //新增自动保存标识
                        showCreateNameDialog()
                        return@adminWithRestrictionCheck
                    }
                }

                // Checks run in order and the first failure shows its toast: automation without
                // conditions, no actions, AND matching with conflicting conditions, a single
                // delay, a trailing delay, then adjacent delays; e.g. [device, delay] stops at the
                // trailing-delay check.
                if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && conditions.isEmpty()) {
                    UIUtil.showToast(this, getString(string.conditions_not_empty))
                } else if (actions.isEmpty()) {
                    UIUtil.showToast(this, getString(string.actions_not_empty))
                } else if (scene.matchType == ConditionMatch.MATCH_TYPE_AND.type && hasConditionConflict(scene)) {
                    UIUtil.showToast(this, getString(string.thing_scene_not_support_and_multi_condition))
                } else if (actions.size == 1 && actions.first().actionExecutor == "delay") {
                    UIUtil.showToast(this, getString(string.scene_action_delay_only))
                } else if (actions.lastOrNull()?.actionExecutor == "delay") {
                    UIUtil.showToast(this, getString(string.scene_action_delay_lastone))
                } else if (hasSame(actions)) {
                    UIUtil.showToast(this, getString(string.scene_action_delay_neighbour))
                } else {
                    // Both save controls are dimmed and made unclickable before saving; in this
                    // class only the buttonClickable collector makes them clickable again.
                    binding.btnSave.run {
                        isClickable = false
                        alpha = 0.2f
                    }
                    binding.toolbar.getRightAction(0)?.run {
                        isClickable = false
                        setAlpha(0.2f)
                    }
                    viewModel.saveScene()
                }
            }
        }
    }

    /**
     * 提示文字的抖动效果
     */
    private fun startShakeByPropertyAnim(
        view: View?, @StringRes sceneEmptyTips: Int
    ) {
        // A null view does nothing; a TextView also gets the message text before it shakes.
        if (view == null) return
        if (view is TextView) {
            view.setText(getString(sceneEmptyTips))
        }

        // Moves sideways from +5 to -5 px over 50 ms, reversing each time, with 3 repeats, which
        // makes four passes lasting about 200 ms.
        val shake: Animation = TranslateAnimation(5f, -5f, 0f, 0f)
        shake.interpolator = OvershootInterpolator()
        shake.duration = 50
        shake.repeatCount = 3
        shake.repeatMode = Animation.REVERSE
        view.startAnimation(shake)
    }

    private fun showCreateNameDialog() {
        // A new binding is inflated on each call, so every dialog starts with an empty field;
        // confirm validates with a null alert view, so failures show as toasts.
        val dialogView = SceneNameCreateDialogViewBinding.inflate(LayoutInflater.from(this))
        dialogView.etSceneName.let {
            it.addEditTextChangedListener(SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(this, it, null))
            it.setEditTextFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
                L.i(TAG, "SceneNameCreateDialogViewBinding.etSceneName hasFocus -> $hasFocus")
                if (!hasFocus) {
                    hideKeyboard(view.windowToken)
                }
            })
            it.editText?.apply {
                filters = arrayOf(InputFilter.LengthFilter(SCENE_NAME_LIMIT_LENGTH + 1))
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        view.clearFocus()
                        true
                    } else {
                        false
                    }
                }
            }
        }
        // Neither an outside touch nor a button closes the dialog by itself: confirm dismisses
        // only after the name passes validation, and cancel clears autoSave before dismissing.
        ThingCommonDialog.Builder(this)
            .setTitle(getString(R.string.scene_create_name_title))
            .setDismissOnTouchOutside(false)
            .setCustomView(dialogView.root)
            .setDismissOnAction(false)
            .setOnShowListener {
                // When the dialog shows, the field takes focus and the soft keyboard is requested.
                dialogView.etSceneName.editText?.let { editText ->
                    editText.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            .setPositiveButton(
                getString(string.thing_confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        if (passVerifyInfoOnCreated(dialogView.etSceneName, null)) {
                            viewModel.generatedSceneName(dialogView.etSceneName.getEditTextContent(), autoSave)
                            dialog.dismiss()
                        }
                    }
                }
            )
            .setNegativeButton(
                getString(com.calverex.smart.base.R.string.thing_cancel),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        autoSave = false
                        dialog.dismiss()
                    }
                }
            )
            .show()
    }

    private fun showExtensionDialog(closeMode: Boolean, deleteMode: Boolean, sceneName: String? = null) {
        // A new fragment is created on each call with the given modes, the current name and the
        // operate scheme, then shown under its class-name tag.
        val sceneExtensionInfoFragment = SceneExtensionInfoFragment.newInstance(
            closeMode, deleteMode, sceneName, operateSchema
        )

        sceneExtensionInfoFragment.dialog?.let {
            if (it.isShowing) return
        }

        sceneExtensionInfoFragment.show(supportFragmentManager, SceneExtensionInfoFragment::class.java.name)
    }

    private fun showEffectScopeDialog() {
        // A new fragment is created on each call with the operate scheme and shown under its
        // class-name tag.
        val sceneEffectScopeSettingFragment = SceneEffectScopeSettingFragment.newInstance(operateSchema)

        sceneEffectScopeSettingFragment.dialog?.let {
            if (it.isShowing) return
        }

        sceneEffectScopeSettingFragment.show(supportFragmentManager, SceneEffectScopeSettingFragment::class.java.name)
    }

    override fun callBack(needAutoClose: Boolean?, needEditDelete: Boolean?) {
        // Auto-close wins and runs the full save validation; otherwise an edit-delete request
        // deletes at once, without the confirmation dialog; null or false for both does nothing.
        if (needAutoClose == true) {
            validateSaveScene()
        } else if (needEditDelete == true) {
            viewModel.deleteScene()
        }
    }

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        private const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_PARAM = "extra_param"
        const val SOURCE_MINI_DISCOVERY = "mini_discovery"
        const val BIZ_TYPE = "biz_type"
        private const val BIZ_ACTION = "biz_action"
        const val EXTRA_BIZ_TYPE_AUTOMATION = "automation"
        const val EXTRA_BIZ_TYPE_MANUAL = "click_execution"
        const val EXTRA_BIZ_TYPE_AI_SMART = "ai_smart"

        /**
         * Largest accepted name length, counted in UTF-16 chars; the input filters allow one more
         * so the over-limit alert can appear.
         */
        const val SCENE_NAME_LIMIT_LENGTH = 60

        const val TAG = "EditScene_SceneDetail"

        /**
         * source 为 createBizScene 或 createBizScene2 时，以 startActivityForResult 方式启动
         * */
        @MainThread
        fun launchSceneDetail(
            context: Context,
            sceneId: String? = null,
            source: String? = null,
            param: Serializable? = null,
            requestCode: Int? = null,
            bizType: String? = null,
            bizAction: String? = null
        ) {
            // The launch happens only inside the admin restriction check, and every extra is put
            // even when its value is null.
            RelationUtil.adminWithRestrictionCheck(context) {
                val intent = Intent(context, SceneDetailActivity::class.java)
                intent.putExtra(EXTRA_SCENE_ID, sceneId)

                intent.putExtra(EXTRA_SOURCE, source)
                intent.putExtra(EXTRA_PARAM, param)
                intent.putExtra(BIZ_TYPE, bizType)
                intent.putExtra(BIZ_ACTION, bizAction)

                // For the two createBizScene sources the result-based start uses requestCode, or 0
                // when none is given, and passes a null activity when context is not an Activity;
                // every other source uses a plain startActivity.
                if (source == "createBizScene" || source == "createBizScene2") {
                    ActivityUtils.startActivityForResult(
                        if (context is Activity) context else null,
                        intent, requestCode ?: 0, 0, false
                    )
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}

/*
 * Shows and edits the trigger conditions of a scene inside the scene-detail screen, using a view
 * model shared with the host activity. onViewCreated reads the operate scheme from the arguments,
 * builds the view model, sets up the adapter and the swipe-to-delete menu, and then collects two
 * flows. The sceneDetail collector decides whether the whole section is shown and sets the AND/OR
 * tip. The conditionsWithRoomTag collector fills the list, the empty state and the add-button
 * state, and it depends on the first collector because it skips emissions while the root view is
 * GONE or sceneDetail is null. The companion's static handlers open the condition dialog or the
 * match-type sheet and write changes back through the view model, and newInstance puts the scheme
 * argument that onViewCreated reads.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.hasConditionConflict
import kotlinx.coroutines.launch
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.calverex.smart.scene.core.generateDeviceInfo
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import dagger.hilt.android.AndroidEntryPoint
import outline.StringParts

@AndroidEntryPoint
class SceneDetailConditionFragment : Hilt_SceneDetailConditionFragment() {

    /**
     * Scene type seen on the last visible sceneDetail emission; it stays null until then, so the
     * first emission only records the type and never sends the type-change event.
     */
    private var lastSceneType: SceneType? = null

    /**
     * Built from the activity's ViewModelStore, factory and extras, so it is tied to the activity
     * rather than to this fragment's view.
     */
    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var binding: SceneDetailConditionFragmentBinding

    private lateinit var conditionAdapter: SceneConditionAdapter

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDetailConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument falls back to SCHEMA_NORMAL; if the key holds a value of another
        // Serializable type, the cast throws.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        conditionAdapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(index: Int) {
                // A -1 index is dropped here, before List.get, which would throw for it.
                if (index == -1) return
                // The index is looked up in sceneDetail's conditions and not in the adapter's
                // list, so the adapter positions must match that order.
                viewModel.sceneDetail.value?.conditions?.get(index)?.let { condition ->
                    if (condition.isDevDelMark) {
                        UIUtil.showToast(requireContext(), getString(R.string.thing_scene_device_remove_tip))
                    } else {
                        SceneUtil.launchEditCondition(condition, requireActivity(), index)
                    }
                }
            }

            override fun onActionClick(index: Int) {
            }

        })

        // Must run after conditionAdapter is assigned, because it sets that adapter on the
        // RecyclerView; reading the lateinit field earlier would throw.
        initConditionList()

        // The add icon, the empty-state text and the match-type tip each get their own handler
        // index: 0, 1 and 2.
        binding.ivConditionAdd.setOnClickListener(SceneDetailConditionClickListener(this, 0))
        binding.ivConditionAdd.contentDescription =
            getString(R.string.satisfy_following_conditions)

        binding.tvEmptyCondition.setOnClickListener(SceneDetailConditionClickListener(this, 1))
        //条件匹配类型切换
        binding.tvConditionTip.setOnClickListener(SceneDetailConditionClickListener(this, 2))

        // 场景详情
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle's scope, so collection is cancelled when the view is
            // destroyed and no binding writes happen after that.
            viewModel.sceneDetail.collect { sceneResp ->
                LogUtils.appendInfo(
                    StringParts.concat(
                        "this@{",
                        this@SceneDetailConditionFragment.hashCodeHexStr(),
                        "} sceneDetail on collect, data@{",
                        sceneResp.hashCodeHexStr(),
                        "}: "
                    ),
                    JSON.toJSONString(sceneResp),
                    SCENE_DETAIL_TAG
                )
                // A null scene is logged and otherwise ignored, so whatever the views showed
                // before stays in place.
                if (sceneResp == null) return@collect

                // Compares the view model's initial type value with the manual type's raw value,
                // not with the current sceneResp type.
                val ifSchemeEditPanel = viewModel.initialSceneType == SceneType.SCENE_TYPE_MANUAL.type

                // Any one of these four checks hides the whole section. No code in this file sets
                // the root back to VISIBLE, so once hidden it stays hidden for this view.
                if (sceneResp.isAlreadyBoundPanel
                    || viewModel.localParam != null
                    || operateSceneScheme == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY
                    || ifSchemeEditPanel
                ) {
                    binding.root.visibility = View.GONE
                } else {
                    // The match-type tip appears for automation scenes only; other scene types
                    // hide it.
                    binding.tvConditionTip.visibility =
                        if (sceneResp.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Any value other than AND, including a null or unrecognised matchType, shows
                    // the OR label.
                    val matchTypeDesc: String = getString(
                        when (ConditionMatch.getByValue(sceneResp.matchType)) {
                            ConditionMatch.MATCH_TYPE_AND -> {
                                R.string.scene_condition_type_and
                            }

                            else -> {
                                R.string.scene_condition_type_or
                            }
                        }
                    )
                    binding.tvConditionTip.text = matchTypeDesc

                    // Example: emissions AUTOMATION then MANUAL send the event once on the second
                    // emission; two AUTOMATION emissions in a row send nothing.
                    if (lastSceneType != null && sceneResp.sceneType() != lastSceneType) {
                        val user = RelationUtil.getUser()
                        AnalysisUtil.eventMap(
                            "thing_qtfzvg4dkcyud0pdaq94a6il1i20weai", mapOf(
                                "uid" to user?.uid
                            )
                        )
                    }
                    lastSceneType = sceneResp.sceneType()
                }
            }
        }

        // 条件列表更新
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.conditionsWithRoomTag.collect { data ->
                LogUtils.appendInfo(
                    StringParts.concat(
                        "this@{",
                        this@SceneDetailConditionFragment.hashCodeHexStr(),
                        "} conditionsWithRoomTag on collect, data@{",
                        data.hashCodeHexStr(),
                        "}: "
                    ),
                    JSON.toJSONString(data),
                    SCENE_DETAIL_TAG
                )
                // Emissions that come before sceneDetail has a value, or while the section is
                // hidden, are dropped and not replayed later.
                val scene = viewModel.sceneDetail.value ?: return@collect
                if (binding.root.visibility == View.GONE) return@collect

                // A null list and an empty list are handled the same way: the empty-state text is
                // shown, and the list and the divider are hidden.
                val isEmpty = data.isNullOrEmpty()
                binding.tvEmptyCondition.visibility = if (isEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.rvSceneDetailCondition.visibility = if (isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.viewDivider.visibility = if (isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Only the first condition's entityType is checked. For a non-automation scene, a
                // value of 99 greys out the add icon; an automation scene with the same value
                // keeps alpha 1.
                val sn = data?.firstOrNull()?.conditionData?.entityType
                val manualSceneCanNotAddConditions = if (scene.sceneType() ==
                    SceneType.SCENE_TYPE_AUTOMATION
                ) {
                    false
                } else {
                    sn != null && sn == 99
                }
                val addBtnGrey = manualSceneCanNotAddConditions
                binding.ivConditionAdd.alpha = if (addBtnGrey) {
                    0.4f // 手册执行模式，已经添加了点触条件一项，所以不允许再添加条件
                } else {
                    1f
                }

                // Example: three conditions with two kept by the filter make the update tip
                // visible; when all three are kept, the tip is hidden.
                val filteredData = viewModel.filterSupportConditions(data)

                // A null data list counts as size 0, so the tip stays hidden for it.
                binding.tvUpdateTips.visibility = if (filteredData.size < (data?.size ?: 0)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Clickability ends up following only whether unsupported conditions exist; alpha
                // also stays greyed for a manual scene whose first condition has entityType 99.
                // The entityType check in the add button's click handler is what blocks
                // adding for a manual scene.
                if (binding.tvUpdateTips.visibility == View.VISIBLE) {
                    binding.ivConditionAdd.alpha = 0.4f // 有不支持的条件，不能添加
                    binding.ivConditionAdd.isClickable = false
                } else {
                    binding.ivConditionAdd.isClickable = true
                    // The list is submitted only when every condition is supported, so while the
                    // tip is shown the list keeps its previous contents. The full data is
                    // submitted, which in this branch has the same size as the filtered list.
                    conditionAdapter.submitList(
                        data
                    ) {
                        LogUtils.logInfoPair(
                            "conditionAdapter submitList commited: ",
                            JSON.toJSONString(data),
                            SCENE_DETAIL_TAG
                        )
                    }
                }
                //遍历实体ID
                if (!data.isNullOrEmpty()) {
                    // Reports from the scene's own condition list rather than from data; it is
                    // called only when data has entries.
                    stateDevice(scene)
                }
            }
        }
    }

    /**
     * Turns the scene's conditions into a thing id and name pair through generateDeviceInfo, and
     * sends one of two analytics events depending on whether the scene has an id. Any exception,
     * including the one from a null conditions list, is caught and printed, so the collector keeps
     * running.
     */
    internal fun stateDevice(it: NormalScene) {
        try {
            val pair = it.conditions!!.generateDeviceInfo()
            val params = mutableMapOf<String, Any?>()
            params["thingId"] = pair.first
            params["thingName"] = pair.second
            // A null or empty id sends the first event; a saved scene with an id sends the second.
            if (it.id.isNullOrEmpty()) {
                AnalysisUtil.eventMap(
                    "thing_shp5z705d2eh5uuankcsj5ny1p8uaa5n", params
                )
            } else {
                AnalysisUtil.eventMap(
                    "thing_k2wez2ipesfculsxq3izz8j9z1hn6zto", params
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initConditionList() = with(binding) {
        rvSceneDetailCondition.setSwipeMenuItemClickListener { bridge ->
            bridge.closeMenu()
            val direction = bridge.direction
            val adapterPosition = bridge.adapterPosition
            // -1: the right-side menu, which holds the delete item
            if (direction == -1) {
                // Removes the condition by adapter position through the view model; the list view
                // updates when conditionsWithRoomTag emits again.
                viewModel.removeCondition(adapterPosition)
            }
        }
        // Adds one red delete item to the right-hand menu, with a width taken from a dimension
        // resource and the full height of the row.
        rvSceneDetailCondition.setSwipeMenuCreator { _, rightMenu, _ ->
            val width = rvSceneDetailCondition.resources
                .getDimensionPixelSize(R.dimen.delete_menu_width)
            val deleteItem = SwipeMenuItem(requireContext())
                .setBackgroundColorResource(R.color.color_FF0000)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem)
        }
        // With no item animator, rows change without animation when a new list is submitted.
        rvSceneDetailCondition.itemAnimator = null
        rvSceneDetailCondition.adapter = conditionAdapter
    }

    private fun showConditionDialogFragment() {
        // The analytics event differs between an unsaved scene (null or empty id) and an existing
        // one.
        if (viewModel.sceneDetail.value?.id.isNullOrEmpty()) {
            AnalysisUtil.eventMap("thing_8mlx1tgmbuiisivpccvaven6mpizzgy5")
        } else {
            AnalysisUtil.eventMap("thing_tf343ql517diuxe2o5dtvlg35vkbx0xu")
        }
        // Shown with the child fragment manager and tagged with the dialog's class name, so it is
        // tied to this fragment's lifecycle.
        ConditionDialogFragment.newInstance(operateSceneScheme)
            .show(childFragmentManager, ConditionDialogFragment::class.java.name)
    }

    companion object {

        private const val SCENE_DETAIL_TAG = "EditScene_detailCondition"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * A manual scene whose first condition has entityType 99 gets a toast and no dialog.
         * Automation scenes, or a null scene type, go straight to the dialog.
         */
        @JvmStatic
        fun onAddClick(fragment: SceneDetailConditionFragment, view: View?) {
            with(fragment) {
                val curSceneType = viewModel.sceneDetail.value?.sceneType()
                if (curSceneType == SceneType.SCENE_TYPE_MANUAL) {
                    val manualPanelStatus = viewModel.sceneDetail.value
                        ?.conditions
                        ?.firstOrNull()?.entityType
                    val isManualPanel: Boolean = manualPanelStatus == 99
                    if (isManualPanel) {
                        UIUtil.showToast(requireContext(), getString(R.string.scene_maunal_execute_not_add_condition))
                        return
                    }
                }
                showConditionDialogFragment()
            }
        }

        @JvmStatic
        fun onEmptyAddClick(fragment: SceneDetailConditionFragment, view: View?) {
            fragment.showConditionDialogFragment()
        }

        @JvmStatic
        fun onMatchTypeClick(fragment: SceneDetailConditionFragment, view: View?) {
            with(fragment) {
                val context = requireContext()
                ThingCommonActionSheet.Builder(context)
                    .setOptionsAllCaps(false)
                    .setOptions(
                        listOf(
                            getString(R.string.scene_condition_type_and),
                            getString(R.string.scene_condition_type_or)
                        ),
                        object : IThingCommonActionSheet.OnSelectListener {
                            override fun onSelect(
                                actionSheet: IThingCommonActionSheet,
                                index: Int,
                                option: CharSequence
                            ) {
                                val matchTypeCopy = if (index == 0) {
                                    ConditionMatch.MATCH_TYPE_AND
                                } else {
                                    ConditionMatch.MATCH_TYPE_OR
                                }
                                // Picking the type that is already set does nothing and does not
                                // call the view model.
                                val currentMatchType =
                                    ConditionMatch.getByValue(viewModel.sceneDetail.value?.matchType)
                                //匹配类型相同
                                if (currentMatchType == matchTypeCopy) return
                                //与逻辑判断
                                if (matchTypeCopy == ConditionMatch.MATCH_TYPE_AND) {
                                    // Switching to AND is refused with a toast when
                                    // hasConditionConflict reports a conflict; if the scene is
                                    // null, the check is skipped.
                                    viewModel.sceneDetail.value?.let { scene ->
                                        if (hasConditionConflict(scene)) {
                                            UIUtil.showToast(
                                                requireContext(),
                                                getString(R.string.thing_scene_not_support_and_multi_condition)
                                            )
                                            return
                                        }
                                    }
                                }

                                val curScene = viewModel.sceneDetail.value
                                // Each room id is converted with toLong(), and a null roomIds list
                                // sends an empty list, so the update always receives a non-null
                                // list.
                                viewModel.updateSceneExtCondition(
                                    bindRoomIds = curScene?.roomIds?.map {
                                        it.toLong()
                                    } ?: arrayListOf(),
                                    conditionMatch = matchTypeCopy
                                )
                            }
                        }
                    )
                    .show()
            }
        }

        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum) =
            SceneDetailConditionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
    }

}

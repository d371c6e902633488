/*
 * Displays and edits the action list of a scene, backed by a view model built from the host
 * activity's store. onViewCreated reads the operate scheme from the arguments, obtains the view
 * model, builds the adapter and list, then collects two flows. The sceneDetail flow decides
 * whether adding an action skips the action-type dialog and goes straight to device choosing. The
 * actionsWithRoomTag flow drives the empty state, the update tip, the add button and the adapter
 * contents. Tapping an item opens its editor, a swipe menu deletes it and a long press drags it to
 * reorder, with reorder and delete passed to the view model.
 */
package com.calverex.smart.scene.construct.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.core.generateDeviceIds
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * @description 场景详情操作界面
 */
@AndroidEntryPoint
class SceneDetailActionFragment : Hilt_SceneDetailActionFragment() {

    /**
     * The two click entry points are static and receive the fragment explicitly; both open the
     * same add flow through showActionDialogFragment.
     */
    companion object {
        private const val SCENE_DETAIL_TAG = "EditScene_detailAction"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        @JvmStatic
        fun onAddClick(fragment: SceneDetailActionFragment, view: View?) {
            fragment.showActionDialogFragment()
        }

        @JvmStatic
        fun onEmptyAddClick(fragment: SceneDetailActionFragment, view: View?) {
            fragment.showActionDialogFragment()
        }

        /**
         * The scheme is stored as a Serializable argument so it survives fragment recreation;
         * onViewCreated reads it back under the same key.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum) =
            SceneDetailActionFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(EXTRA_OPERATE_SCHEMA,operateSceneSchemeEnum)
                }
            }
    }

    /**
     * True from a DRAG state change until the next IDLE one; the touch listener reads it only to
     * log move events.
     */
    private var isDraggingItem = false

    /**
     * Set by the sceneDetail collector and never reset to false in this class, so once set, every
     * later add click opens device choosing directly.
     */
    private var gotoDeviceChoose = false

    private lateinit var binding: SceneDetailActionFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    private lateinit var actionAdapter: SceneActionAdapter

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A missing argument falls back to SCHEMA_NORMAL before the cast, so a fragment created
        // without newInstance still gets a scheme.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        // The activity's store, factory and creation extras are passed in rather than the
        // fragment's, so the model is looked up at activity scope.
        viewModel = createViewModel(operateSceneScheme, requireActivity().viewModelStore, requireActivity().defaultViewModelProviderFactory,requireActivity().defaultViewModelCreationExtras)

        // The adapter must exist before initActionList runs, because that method attaches it to
        // the RecyclerView. Condition clicks are ignored on this screen.
        actionAdapter = SceneActionAdapter(object :OnSceneDetailClickListener {

            override fun onConditionClick(index: Int) {

            }

            override fun onActionClick(index: Int) {

                // NO_POSITION comes from a holder that is no longer bound, for example during a
                // removal, and is skipped.
                if (index != RecyclerView.NO_POSITION) {

                    // The adapter index is used directly as a position in sceneDetail.actions, and
                    // the same index is passed to the editor.
                    val action = viewModel.sceneDetail.value?.actions?.get(index)

                    val originActionsHashCode = viewModel.sceneDetail.value?.actions?.hashCodeHexStr()

                    val actionTitle = action?.titleV1(requireContext())

                    val actionSubtitle = action?.subtitleV1(requireContext())

                    L.d(SCENE_DETAIL_TAG, "onActionClick, index: $index, actions@{$originActionsHashCode}, action: $actionTitle - $actionSubtitle")

                    // The null check comes after the log line, so a click that finds no action is
                    // still recorded.
                    action ?: return

                    // The editor receives the index, the whole scene, the local device id when
                    // present and the nesting flag.
                    SceneUtil.launchEditAction(
                        action,
                        requireActivity(),
                        index,
                        zigbeeDevId = viewModel.localParam?.devId,
                        editScene = viewModel.sceneDetail.value,
                        isNested = viewModel.isNested()
                    )

                }

            }

        })

        initActionList()

        binding.run {

            // The second constructor argument, 0 for the add icon and 1 for the empty-state text,
            // tells the two click sources apart.
            ivActionAdd.setOnClickListener(SceneDetailActionFragmentClickListener(this@SceneDetailActionFragment, 0))

            val addDesc = getString(com.calverex.smart.scene.business.R.string.add_execute_action)

            ivActionAdd.contentDescription = addDesc

            tvEmptyAction.setOnClickListener(SceneDetailActionFragmentClickListener(this@SceneDetailActionFragment, 1))

        }

        viewLifecycleOwner.lifecycleScope.launch {

            // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
            // restarts with a new view.
            viewModel.sceneDetail.collect {

                L.i(SCENE_DETAIL_TAG, "this@{${this@SceneDetailActionFragment.hashCodeHexStr()}} sceneDetail on collect, data@{${it.hashCodeHexStr()}}: ${JSON.toJSONString(it)}")

                if (it == null) return@collect

                // Adding an action goes straight to device choosing for bound panels, local scenes and gateway-less schemes
                if (it.isAlreadyBoundPanel || viewModel.localParam != null || operateSceneScheme == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {

                    // The title uses the application context's resources and a string from the
                    // base module's R.
                    binding.tvActionTitle.text = MicroContext.getApplication().getString(
                        R.string.thing_execute_action
                    )

                    gotoDeviceChoose = true

                }

            }

        }

        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.actionsWithRoomTag.collect {

                L.i(SCENE_DETAIL_TAG, "this@{${this@SceneDetailActionFragment.hashCodeHexStr()}} actionsWithRoomTag on collect, data@{${it.hashCodeHexStr()}}: ${JSON.toJSONString(it)}")

                // Nothing is updated until the scene itself is loaded; an actions emission that
                // arrives earlier is dropped.
                val sceneDetail = viewModel.sceneDetail.value ?: return@collect

                // Both a null list and an empty list show the empty-state text and hide the list
                // and divider.
                val isActionNull = it.isNullOrEmpty()

                binding.tvEmptyAction.isVisible = isActionNull

                binding.rvSceneDetailAction.isVisible = !isActionNull

                binding.viewDivider.isVisible = !isActionNull

                val supportActions = viewModel.filterSupportActions(it)

                // The tip appears when filterSupportActions drops any entries. For example, 3
                // actions with 2 supported gives 2 < 3, so the tip is shown.
                binding.tvUpdateTips.isVisible = supportActions.size < (it?.size ?: 0)

                // While the tip is shown, the add icon is dimmed to 40% and made unclickable, and
                // the new list is not submitted, so the adapter keeps whatever it showed before.
                if (binding.tvUpdateTips.isVisible) {

                    binding.ivActionAdd.alpha = 0.4f

                    binding.ivActionAdd.isClickable = false

                } else {

                    binding.ivActionAdd.alpha = 1f

                    binding.ivActionAdd.isClickable = true

                    // submitList diffs asynchronously; the callback logs only after the new list
                    // is committed.
                    actionAdapter.submitList(it) {

                        L.i(SCENE_DETAIL_TAG, "actionAdapter submitList commited: ${JSON.toJSONString(it)}")

                    }

                }

                // Device tracking runs on every emission that reaches this point, whether or not
                // the list was submitted.
                sceneDetail.actions?.let { stateDevice(it, sceneDetail) }

            }

        }

    }

    private fun initActionList() {

        with(binding.rvSceneDetailAction) {

            setLongPressDragEnabled(true)

            // Returning false leaves the event unconsumed, so scrolling, swiping and dragging
            // still work normally.
            setOnTouchListener { _, event ->

                L.i(SCENE_DETAIL_TAG, "event: ${event.action}")

                if (isDraggingItem && event.action == MotionEvent.ACTION_MOVE) {

                    L.i(SCENE_DETAIL_TAG, "drag moving...")

                }

                false

            }

            // The menu is closed first, so it is dismissed even when deletion is refused below.
            setSwipeMenuItemClickListener { menuBridge ->

                menuBridge.closeMenu()

                val direction = menuBridge.direction

                val adapterPosition = menuBridge.adapterPosition

                // -1 is the right-side (delete) menu
                if (adapterPosition != RecyclerView.NO_POSITION && direction == -1) {

                    // The position indexes sceneDetail.actions, as the tap handler does.
                    val action = viewModel.sceneDetail.value?.actions?.get(adapterPosition)

                    if (action != null) {

                        val device = DeviceUtil.getDevice(action.entityId ?: "")

                        // A local action on an offline Zigbee sub-device cannot be deleted; a
                        // toast explains why and the list is left unchanged.
                        if (device != null && device.isZigBeeSubDev && !device.isOnline && action.isLocalAction()) {

                            UIUtil.showToast(requireContext(), getString(com.calverex.smart.scene.business.R.string.scene_zigbee_offline))

                            return@setSwipeMenuItemClickListener

                        }

                        // Removal is passed to the view model by position.
                        viewModel.removeAction(adapterPosition)

                    }

                }

            }

            // Only the right-side menu gets an item, a red delete button with a width from the
            // delete_menu_width dimension and full row height; the left menu stays empty, so
            // swiping from that side reveals nothing.
            setSwipeMenuCreator { leftMenu, rightMenu, viewType ->

                val menuWidth = binding.rvSceneDetailAction.resources.getDimensionPixelSize(com.calverex.smart.scene.business.R.dimen.delete_menu_width)

                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(com.calverex.smart.scene.business.R.color.color_FF0000)
                    .setText(com.calverex.smart.scene.business.R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(menuWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

                rightMenu.addMenuItem(deleteItem)

            }

            setOnItemMoveListener(object : OnItemMoveListener {

                override fun onItemMove(

                    srcHolder: RecyclerView.ViewHolder,

                    targetHolder: RecyclerView.ViewHolder

                ): Boolean {

                    L.i(SCENE_DETAIL_TAG, "onItemMove, src: ${srcHolder.bindingAdapterPosition}, target: ${targetHolder.bindingAdapterPosition}")

                    // The adapter reorders its list and returns the new order. Room tags are
                    // removed before sortActions stores the order.
                    actionAdapter.onItemMove(

                        srcHolder.bindingAdapterPosition, targetHolder.bindingAdapterPosition,

                    ) { newList ->

                        viewModel.sortActions(newList.takeOffRoomTags())

                    }

                    // Returning true reports the move as accepted, following ItemTouchHelper's
                    // convention, so the drag goes on from the new position.
                    return true

                }

                // Swipe-to-dismiss has no effect; deletion happens only through the swipe menu.
                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {

                }

            })

            // Every state is passed on to the RecyclerView, but only IDLE and DRAG with a non-null
            // holder change the drag flag and run an animation; other states such as swipe do
            // neither.
            setOnItemStateChangedListener { viewHolder, actionState ->

                binding.rvSceneDetailAction.setActionState(actionState)

                L.i(SCENE_DETAIL_TAG, "viewHolder@${viewHolder.hashCodeHexStr()} pos: ${viewHolder?.bindingAdapterPosition}, actionState: $actionState")

                if (viewHolder != null) {

                    when (actionState) {

                        ItemTouchHelper.ACTION_STATE_IDLE -> {

                            isDraggingItem = false

                            putDownAnimation(viewHolder.itemView)

                        }

                        ItemTouchHelper.ACTION_STATE_DRAG -> {

                            isDraggingItem = true

                            pickUpAnimation(viewHolder.itemView)

                        }

                    }

                }

            }

            // Default item animations are turned off, so list changes from submitList and moves
            // apply without the built-in fade and move effects.
            itemAnimator = null

            adapter = actionAdapter

        }

    }

    /**
     * Lifts the dragged row: elevation goes from 0 to 8dp in pixels (24px at density 3),
     * translationZ from 1 to 10 raw pixels and scale to 102%, all over 300 ms with deceleration.
     */
    private fun pickUpAnimation(itemView: View) {

        val elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", 0f, 8f * resources.displayMetrics.density)

        val translationZAnimator = ObjectAnimator.ofFloat(itemView, "translationZ", 1f, 10f)

        val scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.02f)

        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.02f)

        AnimatorSet().apply {

            playTogether(elevationAnimator, translationZAnimator, scaleXAnimator, scaleYAnimator)

            interpolator = DecelerateInterpolator()

            duration = 300

            start()

        }

    }

    /**
     * Reverses pickUpAnimation from the same end values, in 150 ms, so the drop settles faster
     * than the lift.
     */
    private fun putDownAnimation(itemView: View) {

        val elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", 8f * resources.displayMetrics.density, 0f)

        val translationZAnimator = ObjectAnimator.ofFloat(itemView, "translationZ", 10f, 1f)

        val scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1.02f, 1f)

        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1.02f, 1f)

        AnimatorSet().apply {

            playTogether(elevationAnimator, translationZAnimator, scaleXAnimator, scaleYAnimator)

            interpolator = DecelerateInterpolator()

            duration = 150

            start()

        }

    }

    private fun showActionDialogFragment() {

        // In device-choosing mode, creation starts with the "dpIssue" type and the current scheme,
        // skipping both the analytics event and the dialog.
        if (gotoDeviceChoose) {

            SceneUtil.launchCreateAction(

                "dpIssue",

                requireActivity(),

                zigbeeDevId = viewModel.localParam?.devId,

                operateSchema = operateSceneScheme

            )

            return

        }

        // A null or empty scene id selects one analytics event and any other id selects the other,
        // separating new scenes from existing ones.
        if (viewModel.sceneDetail.value?.id.isNullOrEmpty()) {

            AnalysisUtil.eventMap("thing_smyq8y01co1rqgppcsx1agc5z08o8gzn")

        } else {

            AnalysisUtil.eventMap("thing_ouq09os1mpj06pkt0o3nzoprbkxecj1b")

        }

        val dialog = ActionDialogFragment.newInstance(operateSceneScheme)

        // The dialog uses the child fragment manager, so it is tied to this fragment, and it is
        // tagged with its class name.
        dialog.show(childFragmentManager, ActionDialogFragment::class.java.name)

    }

    /**
     * Sends an analytics event with the two parts of the pair from generateDeviceIds as thingId
     * and thingName. A null or empty scene id selects one event and any other id the other. Any
     * exception is caught and printed, so a tracking failure does not stop the actions collector.
     */
    private fun stateDevice(actions: List<SceneAction>, sceneBean: NormalScene) {

        try {

            val deviceIds = actions.generateDeviceIds()

            val trackMap = mutableMapOf<String, Any>()

            trackMap["thingId"] = deviceIds.first

            trackMap["thingName"] = deviceIds.second

            if (sceneBean.id.isNullOrEmpty()) {

                AnalysisUtil.eventMap("thing_rburf5hwcyl2cnvekisdd1gy4tcvv0nf", trackMap)

            } else {

                AnalysisUtil.eventMap("thing_5abadapgogox0m0epc98ohnu8kxl07g9", trackMap)

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

}

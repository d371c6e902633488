/*
 * Shows the room groups in a drag-sortable list and lets the user save a new order or delete rooms
 * that have no devices. The presenter loads the rooms and reports back through updateData,
 * deleteRoomUpdate, closePage and the loading and error methods. The adapter reports each reorder
 * through onSortChanged, which keeps the latest tags and sort map until Done is tapped. Touches
 * reach the drag helper through the hosting RoomWithTagManagerActivity, which forwards its
 * dispatched events while this fragment is registered with it.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSortBinding
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.family.roomwithtag.ViewDispatchTouchEvent
import com.calverex.smart.family.roomwithtag.adapter.RoomWithTagSortListener
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RoomTagsSortFragment : BaseFragment(), IRoomsListManagementFragment {

    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()
    private var _binding : FragmentRoomSortBinding? = null
    /**
     * Non-null only from onCreateView until onDestroy clears _binding; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private var mPresenter: RoomListManagementPresenter? = null
    private var mAdapter: RoomsDragSortAdapter? = null
    private lateinit var dragHelper: ItemDragHelper
    /**
     * Stays null until the adapter reports its first reorder, so Done can tell whether there is
     * anything to save.
     */
    private var sortList: Map<String, List<String>>? = null
    private var sortTagList: List<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomSortBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Order matters: setView creates mAdapter before setData asks for the room list, so updateData
     * has an adapter to fill instead of silently skipping the null adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setView()
        setData()
    }

    /**
     * Initializes the backpressed
     */
    private fun initBackPressed() {
        // Registered with viewLifecycleOwner, so it is removed with the view; Back leaves the page
        // without saving any pending sort.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun setData() {
        // The presenter is built once and reused if the view is created again, and every view
        // creation reloads the list.
        if (null == mPresenter) {
            mPresenter = RoomListManagementPresenter(this, this, roomManagerViewModel)
        }
        mPresenter?.getRoomlist()
    }

    /**
     * Initializes the view
     */
    private fun setView() {
        binding.mRvcList.itemAnimator = null
        binding.mRvcList.setLayoutManager(
            LinearLayoutManager(context))
        mAdapter = context?.let {
            RoomsDragSortAdapter(it, binding.mRvcList, object :
                RoomWithTagSortListener {
                override fun onDeleteRoom(
                    roomTagsId: Long,
                    index: Int,
                    roomId: Long,
                    name: String,
                    roomDevNum: Int
                ) {
                    showDeleteRoomDialog(roomId, name, roomDevNum)
                }

                // Each call replaces the earlier snapshot, so only the order after the last drag
                // is saved.
                override fun onSortChanged(
                    tags: List<String>,
                    sort: Map<String, List<String>>
                ) {
                    sortList = sort
                    sortTagList = tags
                }
            })
        }
        dragHelper = activity?.let { ItemDragHelper(it, binding.mRvcList) }!!
        mAdapter?.setDragHelper(dragHelper)
        binding.mRvcList.adapter = mAdapter
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(object :
            ViewDispatchTouchEvent {
            // Every event the activity dispatches goes to the drag helper, and a null event throws
            // because of the non-null assertion.
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                return dragHelper.onTouch(ev!!)
            }

        })
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            addRightAction(ToolbarBean(ToolbarActionType.Text, getString(R.string.action_done), TextType.Bold) {
                // A null or empty sort map means no reorder happened, so Done just navigates up;
                // otherwise the presenter saves the order, and a missing tag list is sent as
                // empty.
                if (sortList.isNullOrEmpty()) {
                    findNavController().navigateUp()
                }else {
                    mPresenter?.updateSortRoomListWithTag(sortTagList ?: mutableListOf(), sortList ?: mutableMapOf())
                }
            })
            addLeftAction(ToolbarBean(ToolbarActionType.Text, getString(R.string.action_cancel)) {
                findNavController().navigateUp()
            })
            setTitle(getString(R.string.thing_adv_home_all_roomlist_manager_title))
        }
        initBackPressed()
    }

    /**
     * An empty list shows the empty view and hides the list, but a later non-empty list only
     * updates the adapter and does not restore their visibility.
     */
    override fun updateData(data: List<RoomGroupBean>) {
        if (data.isNotEmpty()) {
            mAdapter?.update(data)
        } else {
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.mRvcList.visibility = View.GONE
        }
        // Result code 5 is set whenever the shared view model records a room deletion or update,
        // whatever the loaded data is.
        if ( roomManagerViewModel.isRoomDelete || roomManagerViewModel.isRoomUpdate) {
            activity?.setResult(5)
        }
    }

    override fun closePage() {
        // Navigation happens only while resumed, so a close request that arrives while the page is
        // paused is ignored.
        if (isResumed) {
            findNavController().navigateUp()
        }
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun getPageName(): String {
        return "RoomsSortFragment"
    }

    private fun showDeleteRoomDialog(id: Long, room: String, roomDevNum: Int) {
        // Only rooms reporting zero or fewer devices get a confirm dialog with a delete action;
        // any other count shows an explanatory dialog with no delete action.
        if (roomDevNum <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, getString(R.string.confirm_delete) + "\"" + room + "\"?",
                getString(R.string.thing_light_manage_area_delete_confirm),
                getString(R.string.confirm_delete),
                getString(R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        mPresenter?.deleteRoom(id)
                    }

                    override fun onCancelClick() {

                    }
                })
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, getString(R.string.thing_light_manage_area_delete_failure),
                getString(R.string.thing_light_manage_area_delete_tips)
            )
        }
    }

    override fun deleteRoomUpdate(id: Long) {
        mAdapter?.deleteRoomUpdate(id)
    }

    /**
     * The touch forwarder is cleared so the activity stops calling this fragment's drag helper,
     * and the binding is released here rather than in onDestroyView.
     */
    override fun onDestroy() {
        mPresenter = null
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(null)
        _binding = null
        super.onDestroy()
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }
}

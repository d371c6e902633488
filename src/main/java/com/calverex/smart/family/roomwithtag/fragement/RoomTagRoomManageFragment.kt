/*
 * Lets the user pick which rooms belong to one room group and put them in order. Once the view
 * exists, the toolbar and list are built, and the presenter is asked for the group whose id comes
 * from the arguments. The presenter answers through updateData, which fills one list with the
 * rooms in the group and one with the rooms outside it. Adding or deleting moves a room between
 * the two lists, and dragging swaps rooms inside the group list. Any of these sets isSwipeUpdate,
 * which makes confirm save instead of just leaving.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.listener.DragItemSateChangeListener
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomtagRoomManagentBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomTagItemClickListener
import com.calverex.smart.family.roomwithtag.adapter.RoomTagManagementAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.Collections

class RoomTagRoomManageFragment : BaseFragment(),
    IRoomTagFragment {
    private var mRoomTagId: Long = 0
    private var mAdapter: RoomTagManagementAdapter? = null
    private var mPresenter: RoomTagManagementPresenter? = null

    /**
     * Set by add, delete and drag; onToolbarConfirmClick reads it to choose between saving and
     * plain navigation.
     */
    private var isSwipeUpdate = false
    private val roomManagerViewModel by activityViewModels<RoomManagerViewModel>()
    /**
     * Rooms in the group; swapped in place by drag and handed to the adapter with the out-of-group
     * list on each change.
     */
    private var mRoomInTagList = ArrayList<RoomBean>()
    private var mRoomOutTagList = ArrayList<RoomBean>()

    private lateinit var binding: FragmentRoomtagRoomManagentBinding

    /**
     * Tied to the view lifecycle, so it is removed with the view; back leaves without saving
     * pending changes.
     */
    private fun initBackPressed() {
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun onToolbarConfirmClick(view: View) {
        if (isSwipeUpdate) {
            // Saves the adapter's own room list, not the fragment's lists; if the adapter is null,
            // nothing is saved and the page stays open.
            mAdapter?.mRoomList?.let { mPresenter?.saveRoomList(it) }
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Redraws every row; it runs when a drag stops.
     */
    private fun notifyAdapterDataChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    private fun onToolbarBackClick(view: View) {
        closePage()
    }

    private fun setData() {
        mPresenter = RoomTagManagementPresenter(this, this, roomManagerViewModel)
        arguments?.let {
            // Bundle.getLong gives 0 if the key is missing, so the presenter is then asked for
            // group 0.
            val roomTagId = it.getLong("roomTagId")
            mPresenter?.getRoomTag(roomTagId)
            mRoomTagId = roomTagId
            LogUtils.logDebugLong(roomTagId, "roomTagId", "RoomTag")
        }
    }

    private fun setView() {
        // With no item animator, rows moved or redrawn by the adapter update without animation.
        binding.mRcvRoomSetting.itemAnimator = null
        binding.mRcvRoomSetting.layoutManager = LinearLayoutManager(context)
        // If the fragment has no context, mAdapter stays null and every later mAdapter call is
        // skipped.
        mAdapter = context?.let {
            RoomTagManagementAdapter(it, binding.mRcvRoomSetting,
                object : RoomTagItemClickListener {
                    override fun onAddRoomInTag(room: RoomBean) {
                        // remove returns false for a room not in the list, yet the room is still
                        // appended to the other list.
                        mRoomOutTagList.remove(room)
                        mRoomInTagList.add(room)
                        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList)
                        isSwipeUpdate = true
                    }

                    override fun onDeleteRoom(room: RoomBean) {
                        mRoomInTagList.remove(room)
                        mRoomOutTagList.add(room)
                        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList)
                        isSwipeUpdate = true
                    }

                })
        }
        binding.mRcvRoomSetting.adapter = mAdapter
        binding.mRcvRoomSetting.setOnItemStateChangedListener(DragItemSateChangeListener(context).apply {
            setDragItemStopListener { notifyAdapterDataChanged() }
        })
        binding.mRcvRoomSetting?.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder?,
                targetHolder: RecyclerView.ViewHolder?
            ): Boolean {
                // The !! throws on a null holder; rows of different view types refuse the move and
                // return false.
                if (srcHolder!!.itemViewType == targetHolder!!.itemViewType) {
                    val fromPosition = srcHolder.adapterPosition
                    val toPosition = targetHolder.adapterPosition
                    // Adapter positions are one more than in-group indices, e.g. a move from
                    // position 1 to 3 swaps indices 0 and 2.
                    Collections.swap(mRoomInTagList, fromPosition - 1, toPosition - 1)
                    mAdapter?.notifyItemMoved(fromPosition, toPosition)
                    isSwipeUpdate = true
                    return true
                }
                return false
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {

            }
        })
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId, ::onToolbarBackClick))
        binding.toolbar.addRightAction(ToolbarBean(
            ToolbarActionType.Text,
            getString(R.string.thing_confirm),
            TextType.Bold,
            ::onToolbarConfirmClick))
        binding.toolbar.setTitle(getString(R.string.room))
        CommonUtil.initSystemBarColor(activity,
            ThingTheme.b1,
            true,
            ThingTheme.isLightColor(ThingTheme.b1))
        initBackPressed()
    }

    override fun closePage() {
        // If the fragment is not resumed, the call does nothing and the page stays.
        if (isResumed) findNavController().navigateUp()
    }

    override fun getPageName(): String {
        return "RoomTagManagementFragment"
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any use before this line throws.
        binding = FragmentRoomtagRoomManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Releases the presenter before the base class tears down the fragment.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView runs before setData, so mAdapter exists when the presenter calls updateData
        // back.
        setupToolbar()
        setView()
        setData()
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    /**
     * Both lists are rebuilt from scratch. For groups A (id 1) and B (id 2) with data.roomGroupId
     * 1, the in list gets A's rooms and the out list gets B's rooms.
     */
    override fun updateData(data: RoomGroupBean) {
        mRoomInTagList.clear()
        mRoomInTagList.addAll(data.rooms)
        mRoomOutTagList.clear()
        // If the presenter has no allRoomList, the out-of-group list stays empty.
        mPresenter?.allRoomList?.let { roomGroupBeans ->
            for (room in roomGroupBeans) {
                if (room.roomGroupId != data.roomGroupId) {
                    mRoomOutTagList.addAll(room.rooms)
                }
            }
        }
        // This three-argument call also gives the adapter the group name, unlike the add and
        // delete handlers.
        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList, data.roomGroupName)
    }
}

/*
 * Lets the user choose which scenes belong to a room and set their order. On creation it reads the
 * home and room ids from the intent, gives them to the view model and asks the presenter for the
 * room's scenes. The presenter answers through updateData, which fills two lists: scenes in the
 * room and scenes outside it. The adapter's add, remove and drag callbacks move items between or
 * within these lists, set isUpdate and set result code 17. Confirm, or a back press with pending
 * edits, sends mInDataList to the presenter's save; with no edits the page just closes.
 */
package com.calverex.smart.family.room

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.listener.DragItemSateChangeListener
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.adpter.OnSceneAddRemoveListener
import com.calverex.smart.family.room.adpter.RoomSceneManagentAdapter
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.presenter.RoomSceneManagentPresenter
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.util.ArrayList
import java.util.Collections

@ThingPageRoute(path = "room_setting_scene")
class RoomSceneManagentActivity : BaseActivity(), IRoomSceneManagentView,
    SwipeItemClickListener {
    /**
     * Read from the intent in initData; -1 when the extra is absent, and the same applies to
     * roomId.
     */
    private var homeId: Long = 0
    private var roomId: Long = 0
    private var roomName: String = ""
    /**
     * Shared with the presenter; initData sets homeId and roomId on it before the presenter is
     * built.
     */
    private val roomSceneModel: RoomSceneManagentViewModel by viewModels()
    private var mPresenter: RoomSceneManagentPresenter? = null
    private var mAdapter: RoomSceneManagentAdapter? = null
    private var recycleview: SwipeMenuRecyclerView? = null
    /**
     * Scenes currently in the room, in display order; this is the list that save sends.
     */
    private var mInDataList: ArrayList<RoomInfoBean.SceneInRoom> = ArrayList()
    /**
     * Scenes not in the room; removed scenes are inserted at its front, and added scenes are taken
     * out of it.
     */
    private var mOutList: ArrayList<RoomInfoBean.SceneInRoom> = ArrayList()
    /**
     * Set by any add, remove or drag; it decides whether confirm and back save or prompt, or just
     * close the page.
     */
    private var isUpdate = false
    private var isSort = false
    private var toolbar: ThingCommonToolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_setting_scene_manager)
        initData()
        initView()
        initSystemBarColor()
    }

    private fun initData() {
        homeId = intent.getLongExtra("homeId", -1L)
        roomId = intent.getLongExtra("roomId", -1L)
        roomSceneModel.homeId = homeId
        roomSceneModel.roomId = roomId
        roomName = intent.getStringExtra("roomName") ?: ""
        mPresenter = RoomSceneManagentPresenter(
            this,
            this,
            roomSceneModel
        )
        // The fetch starts here, before initView builds the adapter; results come back through
        // updateData.
        mPresenter!!.getRoomSceneList(homeId, roomId)
    }

    private fun initView() {
        recycleview = findViewById(R.id.rcv_room_scene)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId
            ) {
                closePage()
            }
        )
        toolbar?.setTitle(getString(R.string.room_scene_add_managment_title))
        toolbar?.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text, getString(R.string.thing_confirm),
                TextType.Bold
            ) {
                // With edits, confirm only asks the presenter to save and does not close the page
                // here; without edits it closes at once.
                if (isUpdate) {
                    mPresenter?.saveRoomSceneList(
                        homeId, roomId,
                        mInDataList
                    )
                    return@ToolbarBean
                }
                closePage()
            }
        )
        recycleview?.layoutManager = LinearLayoutManager(this)
        if (recycleview != null) {
            mAdapter = RoomSceneManagentAdapter(this, roomName)
            mAdapter?.setMenuRecyclerView(recycleview!!)
            recycleview?.adapter = mAdapter
        }
        mAdapter?.setOnAddRemoveListener(object : OnSceneAddRemoveListener {
            override fun onAdd(position: Int) {
                try {
                    // The index subtracts two rows plus every in-room row: with 3 scenes in the
                    // room, position 5 maps to mOutList index 0. The scene is appended to the end
                    // of the in-room list.
                    val sceneInRoom: RoomInfoBean.SceneInRoom =
                        mOutList.removeAt(position - 2 - mInDataList.size)
                    mInDataList.add(sceneInRoom)
                    mAdapter?.notifyDataSetChanged()
                    isUpdate = true
                    // 17 is the value of RoomSettingActivity.RESULT_ROOM_SETTING_INFO_CHANGE,
                    // which that page checks in onActivityResult to reload the room config.
                    setResult(17)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onRemove(position: Int) {
                try {
                    // In-room rows start at adapter position 1, so position 1 is mInDataList index
                    // 0; the removed scene is put at the front of mOutList.
                    val sceneInRoom: RoomInfoBean.SceneInRoom =
                        mInDataList.removeAt(position - 1)
                    mOutList.add(0, sceneInRoom)
                    mAdapter?.notifyDataSetChanged()
                    isUpdate = true
                    setResult(17)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        if (recycleview != null) {
            val listener = DragItemSateChangeListener(this)
            // When a drag ends, the whole list is redrawn.
            listener.setDragItemStopListener {
                mAdapter?.notifyDataSetChanged()
            }
            recycleview!!.setOnItemStateChangedListener(listener)
        }
        recycleview?.setOnItemMoveListener(object: OnItemMoveListener {
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean {
                val fromPosition: Int = srcHolder!!.itemViewType
                val toPosition: Int = targetHolder!!.itemViewType
                // A drag only swaps rows that share a view type; returning false refuses the move.
                if (fromPosition != toPosition) {
                    return false
                }
                val fromPosition2: Int = srcHolder.adapterPosition
                val toPosition2: Int = targetHolder.adapterPosition
                if (mInDataList != null) {
                    // Uses the same one-row offset as onRemove: dragging position 2 onto 3 swaps
                    // mInDataList indices 1 and 2. Each step of a drag swaps one neighbouring
                    // pair.
                    Collections.swap(mInDataList, fromPosition2 - 1, toPosition2 - 1)
                    mAdapter?.notifyDataSetChanged()
                    isUpdate = true
                    isSort = true
                    setResult(17)
                }
                // Returning true tells the list the move was accepted.
                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }

        })
    }

    override fun updateData(
        data: List<RoomInfoBean.SceneInRoom>,
        outData: List<RoomInfoBean.SceneInRoom>
    ) {
        // The incoming lists are copied into the activity's own lists, which the add, remove and
        // drag handlers then change in place.
        mInDataList.clear()
        mInDataList.addAll(data)
        mOutList.clear()
        mOutList.addAll(outData)
        // With no scenes in or out of the room, the list and the description are hidden and the
        // empty view is shown.
        if (mInDataList.size == 0 && mOutList.size == 0) {
            if (recycleview != null) {
                recycleview?.visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
            findViewById<View>(R.id.rlEmptyView).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.rlEmptyView).visibility = View.GONE
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
            recycleview?.visibility = View.VISIBLE
        }
        // The adapter gets the activity's own list objects, the same ones later edits change.
        mAdapter?.notifyDataChange(mInDataList, mOutList)
    }

    override fun onItemClick(itemView: View?, position: Int) {

    }

    override fun onBackPressed() {
        L.d(pageName, "onBackPressed ")
        // With pending edits a dialog asks first: not saving destroys the presenter and leaves,
        // while saving only asks the presenter to save.
        if (isUpdate) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this, "",
                getString(R.string.is_save_room_update), getString(R.string.save),
                getString(R.string.not_save),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {
                        if (mPresenter != null) {
                            mPresenter?.onDestroy()
                            mPresenter = null
                        }
                        ActivityUtils.back(this@RoomSceneManagentActivity)
                    }

                    override fun onConfirmClick() {
                        mPresenter?.saveRoomSceneList(homeId, roomId,
                            mInDataList
                        )
                    }

                })
        } else {
            // Without edits the presenter is destroyed and cleared before the page goes back.
            if (mPresenter != null) {
                mPresenter?.onDestroy()
                mPresenter = null
            }
            ActivityUtils.back(this)
        }
    }

    override fun closePage() {
        ActivityUtils.back(this)
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(this, err)
    }

    override fun getPageName(): String {
        // Returns RoomSettingActivity's class name, which onBackPressed uses as its log tag.
        return RoomSettingActivity::class.java.simpleName
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun initSystemBarColor() {
        val color: Int = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.isDarkColor(color))
    }
}

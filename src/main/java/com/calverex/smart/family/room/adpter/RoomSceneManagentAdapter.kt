/*
 * Backs a room's scene-management list that mixes four row kinds: a header naming the room, the
 * scenes in the room, a divider row, then the scenes outside the room. notifyDataChange supplies
 * the two lists, and fixed offsets map them onto one position space. Tapping remove or add on a
 * row reports its adapter position to the listener given to setOnAddRemoveListener. Pressing an
 * in-room row's touch area starts a drag on the SwipeMenuRecyclerView given to
 * setMenuRecyclerView, so that must be set before the user touches a row.
 */
package com.calverex.smart.family.room.adpter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

class RoomSceneManagentAdapter(
    val mContext: Context,
    val roomName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListener: OnSceneAddRemoveListener? = null
    /**
     * Scenes already in the room, shown at positions 1 through size; notifyDataChange replaces the
     * whole list.
     */
    private var mInDataList: List<RoomInfoBean.SceneInRoom?> = arrayListOf()
    /**
     * Scenes not in the room, shown after the divider starting at position mInDataList.size + 2.
     */
    private var mOutList: List<RoomInfoBean.SceneInRoom?> = mutableListOf()
    /**
     * Receives drag starts from in-room rows; stays null until setMenuRecyclerView is called.
     */
    private var mMenuRecyclerView: SwipeMenuRecyclerView? = null


    override fun getItemCount(): Int {
        // The extra two rows are the header and the divider, so both appear even when both lists
        // are empty; for example, 3 in-room and 2 out-room scenes give 7 rows.
        return mInDataList.size + mOutList.size + 2
    }


    /**
     * With 3 in-room scenes, position 0 is the header, 1 to 3 are in-room rows, 4 is the divider,
     * and 5 onward are out-room rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                ROOM_SCENE_MANAGER_NAME
            }
            position <= mInDataList.size -> {
                ROOM_SCENE_MANAGER_IN_ROOM
            }
            position == mInDataList.size + 1 -> {
                ROOM_SCENE_MANAGER_MORE
            }
            else -> {
                ROOM_SCENE_MANAGER_OUT_ROOM
            }
        }
    }

    /**
     * Takes both lists by reference without copying and redraws every row; the parameters shadow
     * the fields, so the assignments need this.
     */
    fun notifyDataChange(
        mInDataList: List<RoomInfoBean.SceneInRoom?>,
        mOutList: List<RoomInfoBean.SceneInRoom?>
    ) {
        this.mInDataList = mInDataList
        this.mOutList = mOutList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SceneInRoomViewHolder -> {
                // Leaves the row unbound when there are no in-room scenes.
                if (mInDataList.isNullOrEmpty()) return
                // The in-room list index is the adapter position minus one for the header.
                val item = mInDataList[position - 1]
                holder.tvScene?.text = item?.ruleName
                holder.imvScene?.setImageURI(item?.icon)
                item?.backgroundColor?.let {
                    // mutate gives this view its own drawable state, so recoloring one icon
                    // background leaves other views that share the drawable unchanged;
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    val draw = holder.imvScene?.background?.mutate()
                    if (draw is GradientDrawable) {
                        draw.setColor(Color.parseColor(it))
                    }
                }
                holder.imvRemove?.setOnClickListener {
                    // Reports the adapter position captured at bind time, not the list index, so
                    // the listener must subtract one for the header.
                    this@RoomSceneManagentAdapter.mListener?.onRemove(position)
                }
                LogUtils.appendDebug(StringBuilder("in item?.backgroundColor:"), item?.backgroundColor, "RoomSceneManagentAdapter")
                // Rounds the group's corners: a lone row is rounded all round, the first row on
                // top, the last row on the bottom, and middle rows get a flat theme color.
                if (mInDataList.size == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                } else if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                } else if (position == mInDataList.size) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
            }
            is SceneOutRoomViewHolder -> {
                // The out-room index skips the header, the in-room rows and the divider; for
                // example, 3 in-room scenes put outPos 0 at position 5.
                val outPos = position - mInDataList.size - 2
                // Leaves the row unbound when the position lies past the end of the out-room list.
                if (mOutList.size <= outPos) return
                val item = mOutList[outPos]
                holder.tvScene?.text = item?.ruleName
                holder.imvScene?.setImageURI(item?.icon)
                item?.backgroundColor?.let {
                    val draw = holder.imvScene?.background?.mutate()
                    if (draw is GradientDrawable) {
                        draw.setColor(Color.parseColor(it))
                    }
                }
                holder.imvAdd?.setOnClickListener {
                    // Also passes the adapter position, so the listener must subtract
                    // mInDataList.size + 2 to reach the out-room index.
                    this.mListener?.onAdd(position)
                }
                if (mOutList.size == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                } else if (outPos == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                } else if (position == itemCount - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
                LogUtils.appendDebug(StringBuilder("out item?.backgroundColor:"), item?.backgroundColor, "RoomSceneManagentAdapter")
            }
            is SceneTextNameHolder -> {
                // Fills the header text from a string resource formatted with the room name.
                holder.tvDesc?.text = holder.tvDesc?.context?.getString(
                    R.string.room_setting_in_room_scene,
                    roomName
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each code from getItemViewType maps to its own layout; an unknown code falls back to the
        // out-room row.
        return when (viewType) {
            ROOM_SCENE_MANAGER_NAME -> {
                val view =
                    View.inflate(mContext, R.layout.room_scene_item_room_text_name, null)
                SceneTextNameHolder(view)
            }
            ROOM_SCENE_MANAGER_MORE -> {
                val view =
                    View.inflate(mContext, R.layout.room_scene_item_room_text, null)
                // The divider row is static, and onBindViewHolder has no branch for it.
                SceneDescViewHolder(view)
            }
            ROOM_SCENE_MANAGER_IN_ROOM -> {
                val view =
                    View.inflate(mContext, R.layout.room_scene_item_drag_touch_in_room, null)
                SceneInRoomViewHolder(view)
            }
            ROOM_SCENE_MANAGER_OUT_ROOM -> {
                val view =
                    View.inflate(mContext, R.layout.room_scene_item_out_room, null)
                SceneOutRoomViewHolder(view)
            }
            else -> {
                val view =
                    View.inflate(mContext, R.layout.room_scene_item_out_room, null)
                SceneOutRoomViewHolder(view)
            }
        }
    }

    fun setMenuRecyclerView(menuRecyclerView: SwipeMenuRecyclerView) {
        mMenuRecyclerView = menuRecyclerView
    }


    /**
     * In-room row whose touch area starts a drag; it is inner so it can reach mMenuRecyclerView.
     */
    inner class SceneInRoomViewHolder(item: View) : RecyclerView.ViewHolder(item),
        View.OnTouchListener {
        var imvRemove: ImageView? = item.findViewById(R.id.iv_remove)
        var imvScene: SimpleDraweeView? = item.findViewById(R.id.icon)
        var tvScene: TextView? = item.findViewById(R.id.tv_scene)

        var rlTouch: View? = itemView.findViewById(R.id.rl_touch)


        init {
            rlTouch?.setOnTouchListener(this)
        }

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // On ACTION_DOWN the drag starts at once, and the non-null assertion throws if
            // setMenuRecyclerView was never called; returning false leaves the event unconsumed
            // for other handlers.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // nearly instant relocating
                    mMenuRecyclerView!!.startDrag(this)
                }
                else -> {}
            }
            return false
        }
    }

    inner class SceneOutRoomViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var imvAdd: ImageView? = item.findViewById(R.id.iv_add)
        var imvScene: SimpleDraweeView? = item.findViewById(R.id.icon)
        var tvScene: TextView? = item.findViewById(R.id.tv_scene)
    }

    inner class SceneDescViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * Nested rather than inner because it reads no adapter state.
     */
    class SceneTextNameHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvDesc: TextView? = item.findViewById(R.id.tvDesc)
    }

    fun setOnAddRemoveListener(listener: OnSceneAddRemoveListener) {
        mListener = listener
    }

    companion object {
        /**
         * View-type codes shared by getItemViewType and onCreateViewHolder.
         */
        const val ROOM_SCENE_MANAGER_NAME = 0
        const val ROOM_SCENE_MANAGER_IN_ROOM = 1
        const val ROOM_SCENE_MANAGER_MORE = 2
        const val ROOM_SCENE_MANAGER_OUT_ROOM = 3
    }
}

/*
 * A full-screen popup that lists levels with their rooms and lets the user check several rooms.
 * The constructor copies the incoming list through a JSON round trip, so checking a room changes
 * the copies and not the caller's beans. It then wires the adapter, whose select and unselect
 * callbacks keep selectedRooms and the confirm label's count in step. show can rebuild the
 * selection from another list before the popup appears at the bottom of the activity window.
 * dismiss plays the hide animation and only removes the window once that animation has had time to
 * finish.
 */
package com.calverex.smart.group.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.group.R
import com.calverex.smart.group.adapter.LevelAndRoomAdapter
import com.calverex.smart.group.bean.LevelOrRoomBean

/**
 * The adapter and the reset and confirm listeners are set up only when context is non-null.
 */
class SkuPopWindow(
    private var context: Activity?,
    list: ArrayList<LevelOrRoomBean>,
    private val listener: IRoomSelectedListener
) : PopupWindow() {

    private var dataList: java.util.ArrayList<LevelOrRoomBean>
    private var rootView: View

    private var showAnimation: Animation? = null

    private var hideAnimation: Animation? = null

    /**
     * Taken from the hide animation. dismiss uses it as the delay before the window is really
     * removed, or 100 ms when it is null.
     */
    private var duration: Long? = 0

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the popup must be
     * built on a looper thread.
     */
    private var mHandle: Handler

    private var tvSKUConfirm: TextView

    // 跨级别保存选中的 roomId
    private val selectedRooms = HashSet<Long>()

    /**
     * Assigned only inside the context?.let block of init.
     */
    private lateinit var levelAndRoomAdapter: LevelAndRoomAdapter
    /**
     * 消失window
     */
    private fun dismissPopupWindow() {
        // Calls PopupWindow's own dismiss and bypasses the animated override. Any exception is
        // printed and swallowed.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.sku_pop, null)
        mHandle = Handler()
        dataList = ArrayList()
        // Serialising and parsing back creates new bean objects, so the adapter and reset logic
        // never touch the caller's list.
        val tempList = JSON.parseArray(JSON.toJSONString(list), LevelOrRoomBean::class.java)
        dataList = tempList as java.util.ArrayList<LevelOrRoomBean>
        val ivClose: ImageView = rootView.findViewById(R.id.ivClose)
        val clRoot: ConstraintLayout = rootView.findViewById(R.id.clRoot)
        val root: ConstraintLayout = rootView.findViewById(R.id.root)
        val tvPopName: TextView = rootView.findViewById(R.id.tvPopName)
        val tvSKUResume: TextView = rootView.findViewById(R.id.tvSKUResume)
        val rlSKU: RecyclerView = rootView.findViewById(R.id.rlSKU)
        tvSKUConfirm = rootView.findViewById<TextView>(R.id.tvSKUConfirm)
        val params = clRoot.layoutParams
        // The panel takes 70% of the screen height and the full width. A 2000 px tall screen gives
        // 1400 px.
        if (params != null) { //设置宽高
            params.height = ((ThingScreenUtils.getScreenHeight()*0.7).toInt())
            params.width = ThingScreenUtils.getScreenWidth()
            clRoot.layoutParams = params
        }
        initAnimation()
        ivClose.setOnClickListener {
            dismiss()
        }
        // Tapping the area outside the panel, or the close icon, runs the animated dismiss.
        root.setOnClickListener {
            dismiss()
        }
        context?.let { ctx ->
            levelAndRoomAdapter = LevelAndRoomAdapter(ctx, dataList, object : IRoomSelectListener {
                // Because selectedRooms is a set, selecting the same id twice leaves the count
                // unchanged.
                override fun selectRoom(roomId: Long) {
                    selectedRooms.add(roomId)  // 全局保存 ID
                    tvSKUConfirm.text = String.format(
                        context!!.getString(R.string.group_filter_complete),
                        selectedRooms.size
                    )
                }

                override fun unselectRoom(roomId: Long) {
                    selectedRooms.remove(roomId)
                    tvSKUConfirm.text = String.format(
                        context!!.getString(R.string.group_filter_complete),
                        selectedRooms.size
                    )
                }
            })
            rlSKU.layoutManager = LinearLayoutManager(ctx)
            rlSKU.adapter = levelAndRoomAdapter
            // Reset empties the id set, unchecks every room in dataList, sets the label count to 0
            // and redraws the list.
            tvSKUResume.setOnClickListener {
                selectedRooms.clear()
                dataList.forEach { parent ->
                    parent.roomBeans?.forEach { child ->
                        child.setCheck(false)  // 重置选中状态
                    }
                }
                context?.let {
                    tvSKUConfirm.text = String.format(it.getString(R.string.group_filter_complete), 0)
                }
                levelAndRoomAdapter.notifyDataSetChanged()
            }
            tvSKUConfirm.setOnClickListener {
                // Hands the current set of checked room ids to the listener, then closes with the
                // animation.
                listener.selectedRooms(selectedRooms)  // 返回所有选中ID
                dismiss()
            }
        }
        this.contentView = rootView // 设置弹框的布局视图
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // With clipping off, the popup window may extend past the screen bounds, so it can cover
        // the whole display.
        this.isClippingEnabled = false
        // The translucent colour drawable fills the area around the panel.
        this.setBackgroundDrawable(ColorDrawable(Color.parseColor("#50000000")))
    }

    private fun initAnimation() {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.thing_base_ui_popup_show)
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.thing_base_ui_popup_hide)
        duration = hideAnimation?.duration
    }

    fun show(selectedList: ArrayList<LevelOrRoomBean>? = null) {
        // A non-empty selectedList rebuilds the selected ids from its checked rooms. Otherwise
        // the label shows the count of ids already held.
        if (selectedList != null && selectedList.size > 0) {
            selectedRooms.clear()
            selectedList.forEach { parent ->
                parent.roomBeans?.forEach { child ->
                    if (child.isCheck) {
                        selectedRooms.add(child.roomId)  // 添加选中的ID
                    }
                }
            }
            context?.let { ctx ->
                tvSKUConfirm.text = String.format(
                    ctx.getString(R.string.group_filter_complete),
                    selectedRooms.size
                )
            }
            // The selected list is copied through JSON before the adapter gets it, so later checks
            // in the popup do not change the caller's beans.
            val data = JSON.parseArray(JSON.toJSONString(selectedList), LevelOrRoomBean::class.java) as java.util.ArrayList<LevelOrRoomBean>
            levelAndRoomAdapter.refresh(data)
        }else{
            context?.let {
                tvSKUConfirm.text = String.format(it.getString(R.string.group_filter_complete), selectedRooms.size)
            }
        }
        // 获取当前 Activity 的 Window
        val window: Window? = context?.window
        // 获取 Window 的根布局
        showAtLocation(window?.decorView, Gravity.BOTTOM, 0, 0)
    }

    @SuppressLint("all")
    override fun dismiss() {
        // With a hide animation loaded, the animation starts and the window is removed after its
        // duration; a 300 ms animation means a 300 ms delay. Without one, the window is removed at
        // once.
        hideAnimation?.let {
            rootView.startAnimation(it)
            mHandle.postDelayed({
                dismissPopupWindow()
            }, duration?:100)
        } ?: run {
            dismissPopupWindow()
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The show animation starts on the content just before the window is attached, so it runs
        // as the popup appears.
        showAnimation?.let {
            rootView.startAnimation(it)
        }
        super.showAtLocation(parent, gravity, x, y)
    }
}

/*
 * Item view for Bluetooth scanning. startAnimation resets it to a searching state with a spinning
 * icon. Each non-empty notifyInsertData batch shows a two-row, sideways-scrolling grid of found
 * devices plus a hint line, and stops the spinner. unfindDevice hides the item only when no device
 * was collected. updateTipContent rewrites the hint. Mode 1 adds a cancel link that invokes the
 * callback stored by setOnCancelAutoJumpListener. The adapter is built in initView during
 * construction, so the click-listener setter is usable immediately.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.theme.ThingTheme

class AutoScanBleSearchItemView :
    AbsAutoScanItemView {

    private lateinit var mProcessIv: ImageView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: SearchedDevGridStyleAdapter
    private lateinit var mTvHint: TextView

    /**
     * Null until the first startAnimation; a fresh instance replaces it on every start.
     */
    private var mRotateAnimation: Animation? = null

    /**
     * 一个屏幕内偶排列的列表数量的最大值
     */
    private var oneScreenDisplayMaxItemCount = 0

    /**
     * Null until registered; the hint link calls it with a safe call, so a tap before registration
     * does nothing.
     */
    private var cancelAutoJumpCb: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    )

    fun clearData() {
        mAdapter.clearData()
    }

    override fun initView() {
        mRecyclerView = mRootView.findViewById(R.id.rv_scan_dev_list)
        mProcessIv = mRootView.findViewById(R.id.ivSearchingBigIcon)
        mTvHint = mRootView.findViewById(R.id.tv_hint)
        mAdapter = SearchedDevGridStyleAdapter(context)
        // With span count 2 and HORIZONTAL orientation the spans become rows. For example, five
        // devices fill columns of 2, 2 and 1, and the grid scrolls sideways.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 2)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = linearLayoutManager
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        // Newly inserted device cards animate in over 1000 ms.
        itemAnimator.addDuration = 1000L
        mRecyclerView.itemAnimator = itemAnimator
        mRecyclerView.adapter = mAdapter
    }

    fun notifyInsertData(list: List<ThingActivatorScanDeviceBean>) {
        // An empty batch returns here, so the list and hint stay hidden and the spinner keeps
        // running.
        if (list.isEmpty()) {
            return
        }
        mRecyclerView.visibility = View.VISIBLE
        mTvHint.visibility = View.VISIBLE
        // stopAnimation sits inside the try, so if the insert throws IndexOutOfBoundsException the
        // error is only logged. The list is then shown while the spinner continues.
        try {
            mAdapter.insertItemData(list)
            stopAnimation()
        } catch (e: IndexOutOfBoundsException) {
            loge("notifyInsertData IndexOutOfBoundsException : e.message = ${e.message} ,e.cause = ${e.stackTrace}")
        }
    }

    fun setOnAddDeviceClickListener(invoke: (ThingActivatorScanDeviceBean) -> Unit) {
        mAdapter.setOnDevItemClickListener(invoke)
    }

    fun setOnCancelAutoJumpListener(invoke: () -> Unit) {
        this.cancelAutoJumpCb = invoke
    }

    /**
     * The item is made visible again in case unfindDevice hid it.
     */
    fun startAnimation() {
        visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
        mTvHint.visibility = View.GONE
        mProcessIv.visibility = View.VISIBLE
        // An unfinished previous animation is cancelled before a new one is loaded, so two never
        // run on the icon.
        if (mRotateAnimation != null && !mRotateAnimation!!.hasEnded()) {
            mRotateAnimation!!.cancel()
        }
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rorate_circle_progress)
        mRotateAnimation?.interpolator = LinearInterpolator()
        // Overrides the resource's duration: one cycle takes 5000 ms at constant speed.
        mRotateAnimation?.duration = 5000L
        mProcessIv.startAnimation(mRotateAnimation)
    }

    fun stopAnimation() {
        // 如果动画已停止，直接忽略接口调用
        if (mProcessIv.visibility == View.GONE) {
            return
        }
        if (mRotateAnimation != null && !mRotateAnimation!!.hasEnded()) {
            mRotateAnimation!!.cancel()
        }
        // Detaches the cancelled animation from the icon before hiding it.
        mProcessIv.clearAnimation()
        mProcessIv.visibility = View.GONE
    }

    fun unfindDevice() {
        // If devices were found earlier, the item and its list are kept. Only an empty result
        // clears the adapter and hides the item.
        if (mAdapter.itemCount > 0) {
            return
        }
        clearData()
        visibility = View.GONE
    }

    override val layout: Int
        get() = R.layout.activator_auto_scan_ble_search_item
    override val type: AutoScanScanItemType
        get() = AutoScanScanItemType.BLUE_MULT_SEARCH_DEVICE_SUCCESS_ITEM

    /**
     * info.first selects the mode. With 1, info.second fills the format placeholder of the cancel
     * string; for example, (1, "3") puts "3" there. With 2, info.second becomes the whole hint.
     * Any other value leaves the hint unchanged. Neither mode changes the hint's visibility.
     */
    fun updateTipContent(info: Pair<Int, String>) {
        when (info.first) {
            1 -> {
                // The trailing lambda invokes the registered cancel callback, if one is set.
                setRichTextClick (
                    mTvHint,
                    getString(R.string.ble_tem_auto_add_device),
                    String.format(getString(R.string.ble_tem_auto_add_device_cancel), info.second),
                    ThingTheme.m2
                ) { cancelAutoJumpCb?.invoke() }
            }
            2 -> {
                mTvHint.text = info.second
            }
        }
    }
}

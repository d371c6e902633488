/*
 * Bottom sheet dialog that lists devices for a batch upgrade and offers upgrade-all, upgrade-one
 * and close actions through optional callbacks. Construction inflates the layout, makes the window
 * full width at the bottom and wires the buttons. initData must then be called to fill it. That
 * call resets count and the id list, labels the all button, attaches the adapter and posts a
 * measurement. The measurement sizes the RecyclerView to the sum of its rows and then caps the
 * root view at 80% of screen height.
 */
package com.calverex.smart.ota.ui.kit.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean

/**
 * When isFromDetail is true the single-upgrade button is hidden.
 */
class OTADialog @JvmOverloads constructor(
    dialogContext: Context,
    @StyleRes themeResId: Int = R.style.BottomSheetDialog,
    val allUpgradeClick: ((Int, List<String>) -> Unit)? = null,
    val onlyUpgradeOneClick: (() -> Unit)? = null,
    val closeClick: (() -> Unit)? = null,
    val isFromDetail: Boolean = false
) : Dialog(dialogContext, themeResId) {
    private var mBottomOtaAllButton: Button? = null
    private var mBottomOnlyOtaOneButton: Button? = null
    private var mCloseButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private val devIdList = mutableListOf<String>()
    var count = 0
    lateinit var view: View
    init {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ownerActivity = dialogContext as Activity
        init()
    }

    private fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setShowGravity(Gravity.BOTTOM)

        var view = LayoutInflater.from(context).inflate(R.layout.ota_batch_bottom_sheet_layout, null)
        // The overridden setContentView also applies full width and wrap-content height to the
        // window.
        setContentView(view)
        // The local variable shadows the property, so this assignment stores the root for initView
        // and LimitDialogHeight.
        this.view = view

        // ini view
        initView()
    }

    private fun initView() {
        mBottomOtaAllButton = view.findViewById(R.id.sigle_dev_all_ota)
        mBottomOnlyOtaOneButton = view.findViewById(R.id.only_ota_one)
        mCloseButton = view.findViewById(R.id.bt_close)
        recyclerView = view.findViewById(R.id.batch_ota_dev_list)
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        if (isFromDetail){
            mBottomOnlyOtaOneButton?.visibility = View.GONE
        } else {
            mBottomOnlyOtaOneButton?.visibility = View.VISIBLE
        }
        mBottomOtaAllButton?.setOnClickListener { onAllUpgradeClick(it) }
        mBottomOnlyOtaOneButton?.setOnClickListener { onOnlyUpgradeOneClick(it) }
        mCloseButton?.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Reading this property schedules the work. Posting runs it on a later main-thread pass, after
     * the adapter has been attached.
     */
    private val measureRecyclerViewHeight: Unit
        get() {
            recyclerView?.post {
                // If no adapter is set yet, nothing is measured.
                val adapter = recyclerView?.getAdapter() ?: return@post
                // Get the width of the RecyclerView to set the width constraint for each item
                val recyclerViewWidth: Int = recyclerView?.getWidth()!!
                // Create a measuring specification that defines how large the item view should be
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerViewWidth, View.MeasureSpec.EXACTLY)
                // An UNSPECIFIED height lets each row report its full natural height, including
                // all wrapped chip lines.
                val heightMeasureSpec  = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                var totalHeight = 0
                for (i in 0 until adapter.getItemCount()) {
                    // Create a temporary ViewHolder for each item
                    val holder: RecyclerView.ViewHolder = adapter.createViewHolder(recyclerView!!, adapter.getItemViewType(i))
                    adapter.onBindViewHolder(holder, i)
                    // Measure the height of each item, using the width spec moreover with a flexible height spec
                    holder.itemView.measure(widthMeasureSpec, heightMeasureSpec)
                    // For example, a 60 px header and two 120 px rows give a total of 300.
                    totalHeight += holder.itemView.measuredHeight
                }
                val layoutParams = recyclerView?.getLayoutParams()
                layoutParams?.height = totalHeight
                recyclerView?.layoutParams = layoutParams
                // The RecyclerView height is set first, then the whole sheet is capped.
                LimitDialogHeight()
            }
        }

    private fun measureAndSetRecyclerViewHeight() {
        measureRecyclerViewHeight
    }

    private fun onCloseClick(view: View) {
        closeClick?.invoke()
    }

    private fun onAllUpgradeClick(view: View) {
        // The same devIdList object is passed, so a later initData clears and refills what the
        // receiver holds. Before any initData call the values are 0 and an empty list.
        allUpgradeClick?.invoke(count,devIdList)
    }

    private fun onOnlyUpgradeOneClick(view: View) {
        onlyUpgradeOneClick?.invoke()
    }

    private fun setAttributes() {
        // With no window there are no attributes to adjust.
        if (window == null){
            return
        }
        val window = window
        var params = window!!.attributes
        if (params == null) {
            params = WindowManager.LayoutParams()
        }

        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes = params
    }

    fun LimitDialogHeight() {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // For example, a 2000 px tall screen gives a 1600 px cap.
        val maxHeight = (displayMetrics.heightPixels * 0.8).toInt()
        // This is posted so that view.height is read after the wrap-content layout pass.
        view.post {
            // The cast requires the root's parent to hand out FrameLayout params, otherwise it
            // throws.
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            // 先设置为 WRAP_CONTENT 以便测量
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
            // 测量内容高度
            val contentHeight = view.height
            // 内容高度超过最大高度时，限制为最大高度
            if (contentHeight > maxHeight) {
                layoutParams.height = maxHeight
                view.layoutParams = layoutParams
            }
        }
    }

    fun initData(dataList: List<BatchOtaListUIBean>) {
        // count and devIdList are reset on each call, then filled from each bean. Both
        // values feed the all-upgrade callback.
        count = 0
        devIdList.clear()
        dataList.forEach {
            // The count comes from the names while the ids come from devIdList, so the two can
            // differ in size.
            count = count.plus(it.devNameList.size)
            devIdList.addAll(it.devIdList)
        }
        // With a count of 5, the label ends in "(5)".
        mBottomOtaAllButton?.text = context.getString(R.string.ota_batch_upgrade_alert_all_update) + "("+  count + ")"
        var adapter = BatchOtaInfoListAdapter(dataList)
        recyclerView?.adapter = adapter
        // This must follow the adapter assignment, because the posted measurement returns early
        // without an adapter.
        measureAndSetRecyclerViewHeight()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setAttributes()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setAttributes()
    }

    /**
     * 设置底部弹出的位置
     *
     * @param gravity
     */
    fun setShowGravity(gravity: Int) {
        // This throws if the dialog has no window.
        val window = window
        val lp = window!!.attributes
        lp.gravity = gravity
        window.attributes = lp
    }
}

/*
 * Shows a centered dialog with a title, a message, a vertical list of strings and a cancel button,
 * and reports the user's choice through OnItemClickListener. Everything is built during
 * construction: init calls initView, which inflates the layout, sizes the window and fills the
 * texts, then calls initAdapter to cap the list height and wire row taps. A row tap and the cancel
 * button each call the listener first and then dismiss the dialog, and touches outside the dialog
 * do not close it. The secondary constructor adapts a plain lambda to the listener and passes it
 * the tapped row's string.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.dimencompat.R
import com.calverex.smart.activator.ui.kit.adapter.ChooseConfigGatewayAdatper
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration

/**
 * 选择配网网关模式的window
 */
class ConfigGatewayDialog(context: Context, val list: List<String>,
                          private val titleText: String?,
                          private val contentText: String?,
                          var onItemClickListener: OnItemClickListener?) : Dialog(context) {

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ChooseConfigGatewayAdatper? = null
    private var tvCancel: TextView? = null

    /** For callers that take the tapped row's name; cancel only closes the dialog. */
    constructor(context: Context, list: List<String>, titleText: String?, contentText: String?, onItemChosen: (String) -> Unit) :
        this(context, list, titleText, contentText, object : OnItemClickListener {
            override fun onCancel() = Unit

            override fun onItemClick(pos: Int) = onItemChosen(list[pos])
        })

    /**
     * Runs before any caller code, so the constructor arguments are the only input.
     * onItemClickListener is read when a click happens, so reassigning it later still takes
     * effect.
     */
    init {
        initView()
    }

    private fun initView() {

        val contentView: View = LayoutInflater.from(context).inflate(com.calverex.smart.activator.ui.kit.R.layout.dialog_choose_config_dialog, null)

        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        contentView.setBackgroundResource(com.calverex.smart.activator.ui.kit.R.drawable.drawable_choose_gateway_dialog)



        contentView.layoutParams = layoutParams


        //设置窗口布局
        setContentView(contentView)
        setCanceledOnTouchOutside(false)

        // On large screens the popup width is limited
        if (ActivatorLargeScreenWrapper.showAsNormalPad(contentView.context)) {
            val maxWidthForPopup = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context)
            window!!.setLayout(maxWidthForPopup, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }


        tvTitle = contentView.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_title)
        tvContent = contentView.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_content)
        recyclerView = contentView.findViewById(com.calverex.smart.activator.ui.kit.R.id.recyclerview)
        tvTitle?.text = titleText
        tvContent?.text = contentText

        initAdapter()

        tvCancel = contentView.findViewById(com.calverex.smart.activator.ui.kit.R.id.tv_cancel)
        tvCancel?.setOnClickListener { onItemClickListener?.onCancel()
            dismiss()

        }
        setContentView(contentView)
        setCanceledOnTouchOutside(false)
        // Color 0 is fully transparent, so the window adds no background of its own and only the
        // content view's drawable shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))

        window!!.setGravity(Gravity.CENTER)

    }

    private fun initAdapter() {

        // The list is capped at half the screen height. With a screen height of 2000 and
        // dp2Int(50.0f) giving 150, seven rows need 1050, which is more than 1000, so the list is
        // fixed at 1000 and scrolls. Six rows need 900, so the list keeps the layout's own height.
        val maxHeight= getScreenHeight()/2
        val eachItemHeight = dp2Int(50.0f)
        if (list.size * eachItemHeight > maxHeight){
            recyclerView?.layoutParams?.height = maxHeight
            recyclerView?.setLayoutParams(recyclerView?.layoutParams);
        }



        recyclerView?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ThingTheme.B4().n7)
                .marginResId(R.dimen.thing_dp_1)
                .showLastDivider()
                .build()
        )
        adapter = ChooseConfigGatewayAdatper(context, list)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = adapter
        // Passes the adapter position rather than the string, then closes the dialog.
        adapter!!.setOnItemClickListener { pos ->
            onItemClickListener?.onItemClick(pos)
            dismiss()
        }

    }

    interface OnItemClickListener {
        fun onCancel()

        fun onItemClick(pos: Int)
    }
}

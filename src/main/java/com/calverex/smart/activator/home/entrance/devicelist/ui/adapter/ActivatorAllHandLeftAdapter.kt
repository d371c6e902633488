/*
 * Shows a list of strings in which one row, the checked position, is drawn bold in the n1 theme
 * color and every other row is drawn normal in n3. Tapping a row only reports its position to the
 * IHandClickCallBack and does not move the highlight. The owner moves it by calling
 * setCheckedPosition, which rebinds every row.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack
import com.calverex.smart.activator.ui.kit.R

/**
 * @description 首页手动选择分类左边的列表对应的Adapter
 *
 */
class ActivatorAllHandLeftAdapter(private var mContext: Context?, mStrings: ArrayList<String>, partClickCallBack: IHandClickCallBack) :
    RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition is called. It is not
     * checked against the list size, and a value outside 0 to size-1 highlights no row.
     */
    private var checkedPosition = 0
    private var mStrings: ArrayList<String>? = null
    private var partClickCallBack: IHandClickCallBack? = partClickCallBack

    /**
     * Each color is read from the holder's own view context when it is used, so it follows that
     * context's theme.
     */
    private val ViewHolder.a1: Int
        private get() = ContextCompat.getColor(itemView.context, R.color.thing_theme_color_b_activator_n1)
    private val ViewHolder.a3: Int
        private get() = ContextCompat.getColor(itemView.context, R.color.thing_theme_color_b_activator_n3)

    override fun getItemCount(): Int {
        return if (mStrings == null) 0 else mStrings!!.size
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both the old and the new highlighted row are
     * redrawn.
     */
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mStrings?.get(holder.layoutPosition)
        holder.config_left_item_tv?.text = data
        // For example, with checkedPosition 2 only the third row gets n1 and bold, and all others
        // get n3 and normal.
        if (position == checkedPosition) {
            holder.config_left_item_tv?.setTextColor(holder.a1)
            holder.config_left_item_tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.config_left_item_tv?.setTextColor(holder.a3)
            holder.config_left_item_tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        holder.itemView.contentDescription =
            mContext?.getString(com.calverex.smart.activator.home.entrance.R.string.auto_test_catalog_mode1_list)
        // layoutPosition is read at tap time, so the callback gets the row's current place rather
        // than the position it was bound at.
        holder.itemView.setOnClickListener { v: View? ->

            partClickCallBack?.leftClick(holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(com.calverex.smart.activator.home.entrance.R.layout.activator_item_hand_left, null)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var config_left_item_rel: RelativeLayout?
        var config_left_item_tv: AppCompatTextView?

        init {
            config_left_item_rel = itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.rl_config_left_item_rel)
            config_left_item_tv = itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tv_config_left_item)
        }
    }

    init {
        this.mStrings = mStrings
    }
}

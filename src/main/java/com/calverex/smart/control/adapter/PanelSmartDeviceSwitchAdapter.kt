/*
 * Shows a RecyclerView list of MenuSwitchBean entries as two kinds of row, chosen by each bean's
 * type. Type 0 inflates a title-only row, and any other type inflates a device row with a title,
 * info text and an arrow. setData replaces the whole list and redraws it. onCreateViewHolder picks
 * the layout from getItemViewType, and onBindViewHolder hands the bean at that position to the
 * matching holder. Clickable device rows pass their bean to the click callback given to the
 * constructor.
 */
package com.calverex.smart.control.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.MenuSwitchBean

/**
 * description : PanelSmartDeviceSwitchAdapter
 *
 */
class PanelSmartDeviceSwitchAdapter(val context:Context,val click: (MenuSwitchBean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every adapter callback reads this list; changes made through setData are announced to the
     * RecyclerView, while direct edits here are not.
     */
    val mMenuList: MutableList<MenuSwitchBean> = mutableListOf()

    override fun getItemCount(): Int {
        return mMenuList.size
    }

    /**
     * The bean's type is used as the view type, so onCreateViewHolder maps 0 to a title row and
     * any other value, such as 1 or 5, to a device row.
     */
    override fun getItemViewType(position: Int): Int {
        return mMenuList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DevViewHolder) {
            holder.update(mMenuList[position])
        }else if (holder is DevTitleViewHolder){
            holder.update(mMenuList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType==0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.panel_recycle_switch_title, parent, false)
            DevTitleViewHolder(view)
        }else{
            val view = LayoutInflater.from(context)
                .inflate(R.layout.panel_recycler_switch_item_dev_menu, parent, false)
            DevViewHolder(view, click)
        }

    }

    /**
     * Passing null just empties the list; either way every row is rebound, because
     * notifyDataSetChanged gives no per-item change details.
     */
    fun setData(menuBeen: List<MenuSwitchBean>?) {
        mMenuList.clear()
        if (menuBeen != null) {
            mMenuList.addAll(menuBeen)
        }
        notifyDataSetChanged()
    }


    /**
     * Binds one device row; click is the adapter's callback and is invoked with the bean bound
     * here.
     */
    class DevViewHolder(itemView: View, val click: (MenuSwitchBean) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val panelMenuListTitle: TextView = itemView.findViewById(R.id.tv_panel_menu_list_title)
        private val panelMenuListInfo: TextView = itemView.findViewById(R.id.tv_panel_menu_list_info)
        private val panelMenuArrow: ImageView = itemView.findViewById(R.id.iv_panel_menu_arrow)

        fun update(menuBean: MenuSwitchBean) {
            panelMenuListTitle.text = menuBean.title
            // A non-empty name is shown first; otherwise subTitle is shown, and the info view is
            // hidden when subTitle is also empty. For example, name "" and subTitle "Off" shows
            // "Off".
            if (TextUtils.isEmpty(menuBean.name)) {
                if (menuBean.subTitle.isEmpty()){
                    panelMenuListInfo.text = menuBean.subTitle
                    panelMenuListInfo.visibility = View.GONE
                }else{
                    panelMenuListInfo.visibility = View.VISIBLE
                    panelMenuListInfo.text = menuBean.subTitle
                }

            } else {
                panelMenuListInfo.visibility = View.VISIBLE
                panelMenuListInfo.text = menuBean.name
            }
            panelMenuArrow.visibility = if (menuBean.canClick) View.VISIBLE else View.GONE
            if (menuBean.canClick) {
                panelMenuListTitle.setTextColor(panelMenuListTitle.context.resources.getColor(R.color.thing_theme_color_b6_n1))
                // The lambda captures this bind's bean, and rebinding a recycled holder replaces
                // it.
                itemView.setOnClickListener {
                    click(menuBean)
                }
            } else {
                panelMenuListTitle.setTextColor(panelMenuListTitle.context.resources.getColor(R.color.thing_theme_color_b6_n3))
                // Holders are reused, so a row last bound to a clickable bean would keep calling
                // click unless the listener is removed here.
                itemView.setOnClickListener(null)
            }
        }
    }




    class DevTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

        fun update(menuBean: MenuSwitchBean) {
            tvTitle.text = menuBean.title
        }
    }
}

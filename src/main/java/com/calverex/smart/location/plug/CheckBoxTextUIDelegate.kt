/*
 * Plugs check-mark text rows into the list framework. It matches CheckBoxTextBean items, inflates
 * the location-access item layout, and builds and fills CheckBoxTextViewHolder instances. Its
 * operator attaches one shared click listener to each holder's cell, and that listener forwards a
 * tap to the registered OnCheckBoxChangedListener.
 */
package com.calverex.smart.location.plug

import android.content.Context
import android.view.View
import com.calverex.smart.location.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * Toggle text delegate.
 *
 * @see [CheckBoxTextBean]
 *
 * @see [CheckBoxTextViewHolder]
 */
class CheckBoxTextUIDelegate(context: Context) :
    BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(context) {
    private var mOnSwitchListener: OnCheckBoxChangedListener? = null

    private fun bindSelectListener(itemViewHolder: CheckBoxTextViewHolder?) {
        itemViewHolder?.setListener(mSelectListener)
    }

    override fun generateOperator(): IOperator<*> = mOperator

    override fun getLayoutResId() = R.layout.thing_activity_location_access_settings_item

    override fun isUIItemBeanYouT(data: IUIItemBean?): Boolean {
        return data is CheckBoxTextBean
    }

    fun setCheckBoxChangedListener(listener: OnCheckBoxChangedListener?) {
        mOnSwitchListener = listener
    }

    override fun updateViewHolder(
        itemViewHolder: CheckBoxTextViewHolder?,
        bean: CheckBoxTextBean?
    ) {
        itemViewHolder?.update(bean!!)
    }

    override fun generateViewHolder(itemView: View?): CheckBoxTextViewHolder = CheckBoxTextViewHolder(itemView!!)

    // Selecting an item only reports it when it was not selected before
    private val mSelectListener = View.OnClickListener { v ->
        val tag = v.getTag() as CheckBoxTextBean
        // The tapped cell's tag is the bean set by the holder's update, so the bean is marked
        // selected in place. Tapping an already selected row does nothing, and other rows are not
        // cleared here.
        if (!tag.isSelect) {
            tag.isSelect = true
            mOnSwitchListener?.onSelectChanged(tag)
        }
    }

    private val mOperator: IOperator<*> = IOperator<CheckBoxTextViewHolder> { holder ->
        bindSelectListener(holder)
    }
}

/*
 * Shows one selectable row: a title, a checkbox that mirrors SelectTextBean.isSelect, and either a
 * device icon or a scene icon on a coloured card. Tapping the row or the checkbox flips isSelect
 * on the bean itself, syncs the checkbox, and passes the bean to the listener set by
 * updateSelectListener. A non-empty iconBgColor selects the scene look.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispecs.component.CheckBox

class SelectTextViewHolder(itemView: View) : AbsBaseViewHolder<SelectTextBean>(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val sdvDev: SimpleDraweeView = itemView.findViewById(R.id.sdvDev)
    private val sdvScene: SimpleDraweeView = itemView.findViewById(R.id.sdvScene)
    private val cardScene: CardView = itemView.findViewById(R.id.cardScene)
    private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    /**
     * Null until updateSelectListener is called; while it is null, taps still flip the bean but
     * notify no one.
     */
    private var selectChangeListener: OnSelectChangeListener? = null

    fun updateSelectListener(listener: OnSelectChangeListener){
        this.selectChangeListener = listener
    }
    override fun update(dataBean: SelectTextBean) {
        super.update(dataBean)

        checkbox.isChecked = dataBean.isSelect

        // Both click handlers are replaced on every update, so a reused holder toggles the bean it
        // currently shows.
        itemView.setOnClickListener {
            dataBean.isSelect = !dataBean.isSelect
            checkbox.isChecked = dataBean.isSelect
            selectChangeListener?.onSelectChange(dataBean)
        }
        // Repeats the row's toggle so that a tap on the checkbox itself has the same effect.
        checkbox.setOnClickListener {
            dataBean.isSelect = !dataBean.isSelect
            checkbox.isChecked = dataBean.isSelect
            selectChangeListener?.onSelectChange(dataBean)
        }
        tvTitle.text = dataBean.text
        val bgColor = dataBean.iconBgColor
        // Example: iconBgColor "FF8800" shows the card tinted #FF8800 and hides sdvDev; a null or
        // empty value shows sdvDev and hides the card.
        val isSelectScene = !TextUtils.isEmpty(bgColor)

        cardScene.visibility = if (isSelectScene) VISIBLE else GONE
        sdvDev.visibility = if (isSelectScene) GONE else VISIBLE
        // In the scene branch, "#" is prepended to iconBgColor, so the value must be hex digits
        // without a leading "#"; anything else makes parseColor throw IllegalArgumentException.
        if (!isSelectScene) {
            sdvDev.setImageURI(dataBean.iconUrl)
        } else {
            // scene
            cardScene.setCardBackgroundColor(Color.parseColor("#" + dataBean.iconBgColor))
            sdvScene.setImageURI(dataBean.iconUrl)
        }
    }
}

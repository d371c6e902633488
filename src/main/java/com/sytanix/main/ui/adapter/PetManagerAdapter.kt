/*
 * Shows each Pet with its name, avatar, an optional weight label and a selection CheckBox used in
 * edit mode. Taps on the delete area and on the content area go to onItemClickListener with
 * CLICK_DELETE or CLICK_ITEM. Checking a box writes judgeValue back into the Pet and redraws that
 * row. bindData reads isIdentify, isEdit and weightUnit on every bind, so the host sets them
 * before rows are bound.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.utils.keepOne
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

class PetManagerAdapter(mContext: Context, list: ArrayList<Pet>) :
        CommonAdapter<Pet>(mContext, list, R.layout.item_pet_manager) {

    var onItemCheckListener: OnItemCheckListener? = null
    var onItemClickListener: OnItemClickListener? = null

    var isIdentify = false //是否开通自主识别服务

    var isEdit = false //是否编辑状态
    var weightUnit = "kg"

    override fun bindData(holder: ViewHolder, data: Pet, position: Int) {
        holder.setText(R.id.tvNickname, data.name)

        // Weight is scaled by 2.2 unless weightUnit contains kg, then divided by 1000 before
        // keepOne. For example, 5000 with lb gives 11000 and then 11. When isIdentify is false the
        // label is blank.
        var weight = data.weight * (if (weightUnit.contains("kg")) 1f else 2.2f)
        holder.setText(R.id.tvRight, if (isIdentify) "${(weight / 1000).keepOne()}${weightUnit}" else "")

        // load pet avatar
        val ivAvatar = holder.getView(R.id.ivAvatar) as ImageView
        if (data.avatar_url.isNotEmpty() && data.avatar_url.length > 0) {
            ivAvatar.ext_loadConnersImage(data.avatar_url, 14f)
        } else {
            // With no avatar_url, the default pet avatar from the locally stored Property is
            // loaded and center-cropped.
            ivAvatar.ext_loadConnersImage(AppBaseUtils.getFromLocal(Property::class.java)?.default_pet_avatar, 14f, scaleTyp = ImageView.ScaleType.CENTER_CROP)
        }

        holder.setOnClickListener(R.id.llRight, View.OnClickListener { onItemClickListener?.onClick(data, position, CLICK_DELETE) })

        holder.setOnClickListener(R.id.rlContent, View.OnClickListener { onItemClickListener?.onClick(data, position, CLICK_ITEM) })

        holder.setViewVisibility(R.id.cbSelect, isEdit)
        val cbSelect = holder.getView(R.id.cbSelect) as CheckBox
        cbSelect.setOnCheckedChangeListener(null) //先把事件置为空
        cbSelect.setChecked(data.judgeValue) //再设置数值

        //记住，数据和CheckBox本身状态一定要同步
        cbSelect.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // judgeValue is the source of truth, so rebinding a recycled view restores the
                // right checked state.
                data.judgeValue = isChecked

                notifyItemChanged(position)
            }
        })

    }


    interface OnItemCheckListener {
        fun onCheck(item: Pet, isChecked: Boolean, position: Int)
    }

    interface OnItemClickListener {
        fun onClick(item: Pet, position: Int, type: Int)
    }

    companion object {
        const val CLICK_ITEM = 0
        const val CLICK_DELETE = 1
    }
}

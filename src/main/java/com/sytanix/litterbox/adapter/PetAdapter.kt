/*
 * Lists pets as avatars with names and styles the selected pet differently, reading each row's
 * state from the pet's judge(). A tap on an unselected pet passes mData to ext_setAllFalse, sets
 * that pet's judgeValue and rebinds all rows. It then hands the pet to onItemClickListener.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.litterbox.R
import com.sytanix.common.resource.R as ResR

class PetAdapter(
    mContext: Context,
    list: ArrayList<Pet>,
    layoutId: Int = R.layout.item_pet
) : CommonAdapter<Pet>(mContext, list, layoutId) {
    override fun bindData(holder: ViewHolder, data: Pet, position: Int) {
        holder.setText(R.id.tvPetName, data.name)
        holder.setTextColor(
            R.id.tvPetName,
            if (data.judge()) ResR.color.mainTextColor else ResR.color.secondaryTextColor
        )
        (holder.getView(R.id.ivAvatar) as ImageView).setBackgroundResource(
            if (data.judge()) ResR.drawable.shape_bg_border_dark_radius18
            else ResR.drawable.shape_bg_border_gray_radius18
        )
        // Both branches load the image with a corner radius of 17.
        val view = (holder.getView(R.id.ivAvatar) as ImageView)
        if (data.avatar_url.length > 0) {
            view.ext_loadConnersImage(
                data.avatar_url,
                radius = 17f
            )
        } else {
            // An empty avatar_url falls back to default_pet_avatar from the locally stored
            // Property, cropped to fill the view; if no Property is stored, null is passed to the
            // loader.
            val property = AppBaseUtils.getFromLocal(Property::class.java)
            view.ext_loadConnersImage(
                property?.default_pet_avatar,
                radius = 17f, scaleTyp = ImageView.ScaleType.CENTER_CROP
            )

        }
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the current pet again is ignored, so the callback fires only when the
                // selection changes.
                if (!data.judge()) {
                    CommonWheelDialog.ext_setAllFalse(this,mData)
                    data.judgeValue = true
                    notifyDataSetChanged()
                    onItemClickListener?.onClick(data)
                }
            }
        })
    }

    interface OnItemClickListener {
        fun onClick(data:Pet)
    }

    var onItemClickListener: OnItemClickListener? = null
}

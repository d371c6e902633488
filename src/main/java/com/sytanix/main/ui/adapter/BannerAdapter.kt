/*
 * Shows each Banner's image_url in the row's ImageView, loaded with rounded corners and
 * center-crop scaling through the base UI extension.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.sytanix.basesdk.system.bean.Banner
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 描述 banner适配器
 */
class BannerAdapter(mContext: Context, list: ArrayList<Banner>) :
    CommonAdapter<Banner>(mContext, list, R.layout.item_banner) {

    override fun bindData(holder: ViewHolder, data: Banner, position: Int) {
        // 25f is passed as the corner value, and CENTER_CROP fills the view while cutting off any
        // overflow.
        holder.getView<ImageView>(R.id.ivBanner).ext_loadConnersImage(data.image_url,25f,
                scaleTyp = ImageView.ScaleType.CENTER_CROP)
    }
}

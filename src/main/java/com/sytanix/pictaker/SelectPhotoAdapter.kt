package com.sytanix.pictaker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytanix.pictaker.bean.SelectPhotoItem

/** The picture taker popup's ways to get a picture, one row each, showing the way's text. */
class SelectPhotoAdapter : BaseQuickAdapter<SelectPhotoItem, BaseViewHolder>(R.layout.item_selectphote) {

    override fun convert(helper: BaseViewHolder, item: SelectPhotoItem) {
        helper.setText(R.id.tvName, item.content)
    }
}

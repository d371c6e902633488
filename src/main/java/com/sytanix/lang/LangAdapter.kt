/*
 * Binds each Lang entry to a list row, showing its native name and checking the box when the
 * entry's judge() returns true. Layout inflation and holder handling come from CommonAdapter.
 */
package com.sytanix.lang

import android.content.Context
import android.widget.CheckBox

import com.sytanix.basesdk.system.bean.Lang
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class LangAdapter(mContext: Context, list: ArrayList<Lang>) :
    CommonAdapter<Lang>(mContext, list, R.layout.item_lang) {
    override fun bindData(holder: ViewHolder, data: Lang, position: Int) {
        holder.setText(R.id.tvLang,data.native_name)
        holder.getView<CheckBox>(R.id.cbSelect).isChecked = data.judge()
    }
}

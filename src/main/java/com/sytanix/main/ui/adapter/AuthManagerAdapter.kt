/*
 * Binds each AuthUser to a row showing the name, with a checkbox that appears only while isEdit is
 * true. The checkbox starts from the bean's judge() and writes back into judgeValue when toggled,
 * so the selection lives in the list data and not in the views.
 */
package com.sytanix.main.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.sytanix.basesdk.auth.bean.AuthUser
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 授权管理列表
 */
class AuthManagerAdapter(mContext: Context, list: ArrayList<AuthUser>) :
    CommonAdapter<AuthUser>(mContext, list, R.layout.item_auth_user) {
    /**
     * Read on every bind, so a change shows only after the rows are rebound.
     */
    var isEdit : Boolean = false

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, data: AuthUser, position: Int) {
        //更新选中状态
        holder.setText(R.id.tvName, if (data.username.isNotEmpty())"${data.username}(${data.user_account})" else data.user_account)
        holder.getView<CheckBox>(R.id.cbSelect).visibility = if (isEdit) View.VISIBLE else View.GONE
        // Clears the old listener first, because a recycled holder still carries the listener of
        // its previous bean, and setting isChecked would otherwise write into that bean.
        holder.getView<CheckBox>(R.id.cbSelect).setOnCheckedChangeListener(null)
        holder.getView<CheckBox>(R.id.cbSelect).isChecked = data.judge()
        holder.getView<CheckBox>(R.id.cbSelect).setOnCheckedChangeListener { _, isChecked ->
            data.judgeValue = isChecked
        }
    }
}

/*
 * create inflates a day row, and bindView fills it from a MessageStatusBean with the day text, the
 * month text and a select box. The box shows only while the bean is in edit mode, and its checked
 * state is taken from the same bean on every bind.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.weiget.anim.AnimUtils;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

/** The day row above a day's messages: its day and month, and in edit mode a select box. */
public class DayViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvDay;

    private final TextView mTvMonth;

    private final CheckBoxWithAnim mCbSelect;

    public DayViewHolder(View view) {
        super(view);
        mTvDay = view.findViewById(R.id.tv_day);
        mTvMonth = view.findViewById(R.id.tv_month);
        mCbSelect = view.findViewById(R.id.cb_select);
        // The box takes no taps itself, so its state is set only from the bean in bindView.
        mCbSelect.setClickable(false);
    }

    public static DayViewHolder create(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new DayViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.personal_item_message_data, viewGroup, false));
    }

    public void bindView(MessageStatusBean bean, int position, boolean isAnim) {
        mTvDay.setText(bean.getDay());
        mTvMonth.setText(bean.getMonth());
        // isAnim picks whether AnimUtils animates the box's show or hide.
        AnimUtils.showVisibility(mCbSelect, bean.isEdit(), isAnim);
        // Reapplied on every bind so that a recycled row does not keep the selection of the day it
        // showed before.
        mCbSelect.setChecked(bean.isChecked(), false);
    }
}

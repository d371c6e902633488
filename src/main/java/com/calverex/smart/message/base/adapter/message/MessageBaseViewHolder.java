/*
 * Base holder for message list rows: it finds the shared checkbox and content container. bindView
 * slides the content and shows the checkbox in edit mode, then sets the check state from the bean.
 * MessageGroupViewHolder calls it first, before filling in its own views.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.weiget.anim.AnimUtils;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {
    protected CheckBoxWithAnim mCbSelect;
    protected ViewGroup mView;

    public MessageBaseViewHolder(View view) {
        super(view);
        this.mCbSelect = view.findViewById(R.id.cb_select);
        // Taps don't toggle the checkbox; bindView sets its state from isChecked on every bind.
        this.mCbSelect.setClickable(false);
        this.mView = view.findViewById(R.id.cl_content);
    }

    public void bindView(MessageStatusBean messageStatusBean, int position, boolean isAnim, MessageListAdapter.OnItemClickListener onItemClickListener) {
        // In edit mode the content shifts left by 36 dp (108 px at density 3) to make room for the
        // checkbox. The same flag isAnim goes to both animation calls.
        AnimUtils.animMove(this.mView, messageStatusBean.isEdit(), AnimUtils.dip2px(this.itemView.getContext(), 36.0f) * (-1.0f), isAnim);
        AnimUtils.showVisibility(this.mCbSelect, messageStatusBean.isEdit(), isAnim);
        if (messageStatusBean.isChecked()) {
            this.mCbSelect.setChecked(true, false);
        } else {
            this.mCbSelect.setChecked(false, false);
        }
    }
}

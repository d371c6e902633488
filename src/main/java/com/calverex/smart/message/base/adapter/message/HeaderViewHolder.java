/*
 * create inflates the header layout into a holder, and bindView sets its title text from the bean.
 * The header has no select box or edit state.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

/** The title row at the top of a message list. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvTitle;

    public HeaderViewHolder(View view) {
        super(view);
        mTvTitle = view.findViewById(R.id.tv_message_title);
    }

    public static HeaderViewHolder create(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.personal_item_message_header, viewGroup, false));
    }

    public void bindView(MessageStatusBean bean, boolean isAnim) {
        // The title is a CharSequence, so styled text keeps its spans in the TextView.
        mTvTitle.setText(bean.getTitle());
    }
}

// Stand-in for the maker's UI list kit: shows a SubTitleClickableBean as a row with a title and a
// subtitle; a tap tells the listener with the bean.
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;

public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleClickableBean, SubTitleViewHolder> {
    private OnTextItemClickListener listener;

    public SubTitleClickableUIDelegate(Context context) {
        super(context);
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return com.calverex.smart.uispecs.R.layout.baselist_delegate_text_clickable_subtitle2;
    }

    @Override
    public SubTitleViewHolder generateViewHolder(View view) {
        return new SubTitleViewHolder(view);
    }

    @Override
    public void updateViewHolder(SubTitleViewHolder holder, SubTitleClickableBean bean) {
        holder.update(bean);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SubTitleClickableBean;
    }
}

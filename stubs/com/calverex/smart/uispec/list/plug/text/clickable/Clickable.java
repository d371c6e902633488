// Stand-in for the maker's UI list kit: its operator makes each new text row tappable; a tap hands
// the row's bound bean to the listener set last.
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public class Clickable implements IClickAble {
    private OnTextItemClickListener listener;

    @Override
    public IOperator<?> generateOperator() {
        return (IOperator<AbsTextViewHolder<?>>) holder -> holder.itemView.setOnClickListener(v -> {
            Object bean = holder.getBoundBean();
            if (listener != null && bean instanceof TextBean) {
                listener.onItemClick((TextBean) bean);
            }
        });
    }

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }
}

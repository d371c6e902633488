// Stand-in for the maker's UI list kit: shows a SwitchTextBean as a text row with a switch; a turn
// of the switch by the user sets the bean's state and tells the listener.
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {
    private OnSwitchListener listener;

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return com.calverex.smart.uispecs.R.layout.baselist_delegate_text_switch2;
    }

    @Override
    public SwitchTextViewHolder generateViewHolder(View view) {
        return new SwitchTextViewHolder(view);
    }

    @Override
    public void updateViewHolder(SwitchTextViewHolder holder, SwitchTextBean bean) {
        holder.update(bean);
        holder.updateSwitchListener((button, isChecked) -> {
            bean.setOpen(isChecked);
            if (listener != null) listener.onSwitchChanged(bean);
        });
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SwitchTextBean;
    }
}

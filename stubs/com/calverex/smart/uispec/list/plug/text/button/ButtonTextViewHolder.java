// Stand-in for the maker's UI list kit holder of a button row: the row is a text view that shows
// the bean's text.
package com.calverex.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ButtonTextViewHolder extends AbsTextViewHolder<TextBean> {
    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(TextBean bean) {
        super.update(bean);
        if (itemView instanceof TextView) ((TextView) itemView).setText(bean.getText());
    }
}

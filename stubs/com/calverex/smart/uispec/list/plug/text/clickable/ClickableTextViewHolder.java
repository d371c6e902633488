// Stand-in for the maker's UI list kit holder of a clickable text row: it shows the bean's text in
// the row's android:id/title view and its new-item dot while the bean has one.
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {
    public ClickableTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(ClickableTextBean bean) {
        TextView title = itemView.findViewById(android.R.id.title);
        if (title != null) title.setText(bean.getText());
        View dot = itemView.findViewById(com.calverex.smart.uispecs.R.id.iv_red_dot);
        if (dot != null) dot.setVisibility(bean.isHasNew() ? View.VISIBLE : View.GONE);
    }
}

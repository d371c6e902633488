// Stand-in for the maker's UI list kit holder of a text row with a switch: it shows the bean's
// text in the row's android:id/title view and its state on the android:id/toggle switch, set
// without telling the switch's listener.
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.component.SwitchButton;

public class SwitchTextViewHolder extends AbsTextViewHolder<SwitchTextBean> {
    public SwitchTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(SwitchTextBean bean) {
        super.update(bean);
        TextView title = itemView.findViewById(android.R.id.title);
        if (title != null) title.setText(bean.getText());
        SwitchButton button = getsSb();
        if (button != null) button.setCheckedImmediatelyNoEvent(bean.isOpen());
    }

    /** Sets who hears the user turn the row's switch. */
    public void updateSwitchListener(android.widget.CompoundButton.OnCheckedChangeListener listener) {
        SwitchButton button = getsSb();
        if (button != null) button.setOnCheckedChangeListener(listener);
    }

    /** The row's switch. */
    public SwitchButton getsSb() {
        return itemView.findViewById(android.R.id.toggle);
    }
}

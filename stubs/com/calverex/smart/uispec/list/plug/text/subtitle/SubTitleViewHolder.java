// Stand-in for the maker's UI list kit holder of a clickable row with a title and a subtitle: it
// shows the bean's texts in the row's android:id/title and android:id/summary views.
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SubTitleViewHolder extends RecyclerView.ViewHolder {
    public SubTitleViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTitle() {
        return itemView.findViewById(android.R.id.title);
    }

    public TextView getSubTitle() {
        return itemView.findViewById(android.R.id.summary);
    }

    public void update(SubTitleClickableBean bean) {
        TextView title = itemView.findViewById(android.R.id.title);
        TextView summary = itemView.findViewById(android.R.id.summary);
        if (title != null) title.setText(bean.getText());
        if (summary != null) summary.setText(bean.getSubTitle());
    }
}

/*
 * Gives each non-empty row a background based on its group, where EmptyBean items split the list
 * into groups. A group of one row is fully rounded, the first row of a group gets rounded top
 * corners, the last row gets rounded bottom corners, and middle rows get a plain theme colour.
 * EmptyBean rows keep whatever the parent bind set.
 */
package com.calverex.smart.personal.setting.dark.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class DarkListAdapter extends ListAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        boolean currentIsEmpty = items.get(position) instanceof EmptyBean;
        boolean prevIsEmpty = position > 0 && items.get(position - 1) instanceof EmptyBean;
        // The bounds checks treat list edges like empty neighbours and keep position±1 inside the
        // list.
        boolean nextIsEmpty = position < items.size() - 1 && items.get(position + 1) instanceof EmptyBean;
        if (!currentIsEmpty) { //当前不是空对象
            boolean isFirstItem = position == 0;
            boolean isLastItem = position == items.size() - 1;
            // For example, in [A, B, Empty, C], A gets rounded top corners, B gets rounded bottom
            // corners, and C, which is both first and last in its group, is rounded on all
            // corners.
            if ((isFirstItem || prevIsEmpty) && (isLastItem || nextIsEmpty)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
            } else if (isFirstItem || prevIsEmpty) {
                holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
            } else if (isLastItem || nextIsEmpty) {
                holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
            } else {
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
            }
        }
    }
}

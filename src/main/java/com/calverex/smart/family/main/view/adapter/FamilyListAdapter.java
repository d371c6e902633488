/*
 * Extends the shared ListAdapter so that, after the base bind, each non-empty row gets a
 * background based on its neighbours. EmptyBean items act as breaks that split the list into
 * separately rounded groups. EmptyBean rows keep whatever the base bind set.
 */
package com.calverex.smart.family.main.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class FamilyListAdapter extends ListAdapter {
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List payloads) {
    super.onBindViewHolder(holder, position, payloads);
    boolean isPreviousEmpty = false;
    boolean isNextEmpty = false;
    boolean isCurrentEmpty = ((((List) items).get(
        position) instanceof EmptyBean) == true);
    // Neighbour checks are bounds-guarded: the first row has no previous item and the last has no
    // next item, so both flags stay false there.
    if (position > 0 && (((List) items).get(position - 1) instanceof EmptyBean)) {
      isPreviousEmpty = true;
    }
    if (position < items.size() - 1 && (((List) items).get(position + 1) instanceof EmptyBean)) {
      isNextEmpty = true;
    }
    if (!isCurrentEmpty) {
      boolean isFirst = (position == 0);
      boolean isLast = (position == items.size() - 1);
      // A row alone in its group is fully rounded, a group's first row is top-rounded, its last
      // row bottom-rounded and the rest plain. For items [A, B, Empty, C], A gets top, B bottom
      // and C fully rounded.
      if ((isFirst && isLast) || (isPreviousEmpty && isNextEmpty) || (isPreviousEmpty &&
          isLast) || (isFirst && isNextEmpty)) {
        holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
      } else if (isFirst || isPreviousEmpty) {
        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
      } else if (isLast || isNextEmpty) {
        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
      } else {
        holder.itemView.setBackgroundResource(
            com.calverex.smart.theme.R.color.thing_theme_color_b6);
      }
    }
  }
}

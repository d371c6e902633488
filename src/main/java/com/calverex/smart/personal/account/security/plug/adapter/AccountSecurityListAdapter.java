/*
 * Gives each row of the account security list a rounded background after the base ListAdapter has
 * bound it. Consecutive rows then form cards, separated by EmptyTextBean spacer rows.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;

import java.util.List;

public class AccountSecurityListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List payloads
                                ) {
        super.onBindViewHolder(holder, position, payloads);

        Object item = items.get(position);

        // Pick rounded backgrounds based on position and neighbouring empty separators
        if (position == 0) {
            // Do nothing for the first item
        } else {
            // Position 0 is treated as a header and left untouched, so position 1 opens the first
            // card. A row gets top corners when it opens a card, bottom corners when it closes
            // one, and all corners when it does both. Example: [header, A, spacer, B, C] gives A
            // all rounded, B top rounded and C bottom rounded.
            boolean isCurrentEmpty = item instanceof EmptyTextBean;
            boolean isPreviousEmpty =
                    position > 0 && items.get(position - 1) instanceof EmptyTextBean;
            boolean isNextEmpty =
                    position < items.size() - 1 && items.get(position + 1) instanceof EmptyTextBean;

            // Spacer rows keep whatever background the base bind set.
            if (!isCurrentEmpty) { // Only handle non-EmptyTextBean items

                boolean isFirst = position == 1; // Account for extra header item
                boolean isLast = position == items.size() - 1;

                if ((isFirst || isPreviousEmpty) && (isLast || isNextEmpty)) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
                } else if (isFirst || isPreviousEmpty) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
                } else if (isLast || isNextEmpty) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
                } else {
                    holder.itemView.setBackgroundResource(
                            com.calverex.smart.theme.R.color.thing_theme_color_b6);
                }
            }
        }
    }
}

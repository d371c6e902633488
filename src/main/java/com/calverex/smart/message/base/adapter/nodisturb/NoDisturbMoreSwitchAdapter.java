/*
 * Shows the extra no-disturb settings as a menu list whose rows carry switches, and reports each
 * toggle with the row's MenuBean to one listener set by the screen. On top of the base binding, it
 * fixes every row to 64dp tall and gives the first and last rows rounded backgrounds so the list
 * reads as one card.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.message.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public class NoDisturbMoreSwitchAdapter extends MenuList2Adapter {

    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    private final Context mContext;
    /**
     * One change listener is shared by every holder and finds the row's bean through the switch's
     * tag, so the tag must hold a MenuBean when the switch fires; toggles are dropped while no
     * listener is set.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (mOnSwitchCheckedListener != null) {
                mOnSwitchCheckedListener.onChecked((MenuBean) compoundButton.getTag(), b);
            }
        }
    };

    public NoDisturbMoreSwitchAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener listener) {
        this.mOnSwitchCheckedListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ThingCommonUtil.dip2px(this.mContext, 64.0f);
        // A list of one item takes this branch, since position 0 is also the last, and gets all
        // four corners rounded.
        if (position == 0 && position == (getItemCount() - 1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (position == (getItemCount() - 1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        }
        // Setting the params back makes the view lay out again with the 64dp height.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_menu_item_view, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.setOnSwitchCheckedListener(onCheckedChangeListener);
        return holder;
    }
}

/*
 * Reuses the menu list adapter it extends but redraws each row 64 dp tall, with rounded corners on
 * the first and last rows. One OnCheckedChangeListener is attached to the switch of every holder
 * created here. It forwards each change, with the switch's tag read as a MenuBean, to the listener
 * last set through setOnSwitchCheckedListener.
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
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public class NoDisturbMoreSwitch3Adapter extends MenuList3Adapter {
    /**
     * Held here because the overriding setter stores the listener locally and does not pass it to
     * the parent.
     */
    private MenuList3Adapter.OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    private final Context mContext;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Switch changes made before any listener is set are dropped.
            if (mOnSwitchCheckedListener != null) {
                mOnSwitchCheckedListener.onChecked((MenuBean) compoundButton.getTag(), isChecked);
            }
        }
    };

    public NoDisturbMoreSwitch3Adapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setOnSwitchCheckedListener(MenuList3Adapter.OnSwitchButtonCheckedListener onSwitchButtonCheckedListener) {
        this.mOnSwitchCheckedListener = onSwitchButtonCheckedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuList3Adapter.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // The parent binds first, so the height and background set afterwards override its values.
        super.onBindViewHolder(viewHolder, position, payloads);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // 64 dp converted to pixels for this screen's density.
        layoutParams.height = ThingCommonUtil.dip2px(this.mContext, 64.0f);
        // A single row gets all corners rounded, and middle rows keep whatever background the
        // parent bound.
        if (position == 0 && position == getItemCount() - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
        } else if (position == 0) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (position == getItemCount() - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        }
        // Setting the params back makes the view apply the changed height.
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public MenuList3Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.recycler_menu_item_view3, viewGroup, false);
        MenuList3Adapter.ViewHolder viewHolder = new MenuList3Adapter.ViewHolder(inflate);
        // The switch listener is attached once per holder when it is created, not on every bind.
        viewHolder.setOnSwitchCheckedListener(this.onCheckedChangeListener);
        return viewHolder;
    }
}

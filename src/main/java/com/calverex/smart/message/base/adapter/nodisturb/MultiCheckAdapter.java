/*
 * Shows a fixed array of labels as a list of rounded cards with a check box per row, backed by a
 * parallel boolean array that the caller passes in and that is changed in place. A tap toggles
 * that row's entry and reports it through OnItemClickListener, unless no other row is checked. In
 * that case the array is left as it is, and OnOnlyOneCheckListener receives the position and its
 * current state. The first and last rows get rounded top and bottom backgrounds, and middle rows
 * keep the layout's own background.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.VH> {
    private String[] items;
    private boolean[] checkItems;

    private Context mContext;

    private OnItemClickListener listener;
    OnOnlyOneCheckListener onOnlyOneCheckListener;

    /**
     * Returns true when no row other than position is checked, whether or not position itself is
     * checked. With [false, true, false] it returns true for position 1 and false for position 0.
     */
    private static boolean isOnlyOneChoose(boolean[] checkItems, int position) {
        for (int index = 0; index < checkItems.length; index++) {
            if (index != position && checkItems[index]) {
                return false;
            }
        }
        return true;
    }

    public interface OnOnlyOneCheckListener {
        void onOnlyOneClick(int position, boolean checked);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean checked);
    }

    public class VH extends RecyclerView.ViewHolder {
        public RelativeLayout mRl;
        public TextView mTv;
        public CheckBoxWithAnim mCheckImg;
        /**
         * Captured before any background is set, so a recycled holder that was once a first or
         * last row can go back to the plain look.
         */
        private final Drawable mDefaultBackground;

        public VH(@NonNull View view) {
            super(view);
            this.mDefaultBackground = view.getBackground();
            this.mRl = (RelativeLayout) view.findViewById(com.calverex.smart.message.R.id.rl);
            this.mTv = (TextView) view.findViewById(com.calverex.smart.message.R.id.tv);
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) view.findViewById(com.calverex.smart.message.R.id.checkimg);
            this.mCheckImg = checkBoxWithAnim;
            checkBoxWithAnim.setClickable(false);
        }
    }

    /**
     * Each row is read from both arrays by the same index, so every shown position needs an entry
     * in checkItems.
     */
    public MultiCheckAdapter(String[] items, boolean[] checkItems, Context mContext) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener onOnlyOneCheckListener) {
        this.onOnlyOneCheckListener = onOnlyOneCheckListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        holder.mTv.setText(this.items[position]);
        if (this.checkItems[position]) {
            holder.mTv.setTextColor(ThingTheme.INSTANCE.getColor(mContext, R.color.thing_theme_color_b6_n1));
            holder.mCheckImg.setChecked(true, false);
        } else {
            holder.mTv.setTextColor(ThingTheme.INSTANCE.getColor(mContext, R.color.thing_theme_color_b6_n1));
            holder.mCheckImg.setChecked(false, false);
        }
        // A single row is both first and last, so that case is tested first and gets all corners
        // rounded.
        if (position == 0 && position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.bg_all_rounded);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.bg_top_rounded);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.bg_bottom_rounded);
        } else {
            holder.itemView.setBackground(holder.mDefaultBackground);
        }
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at click time rather than the position bound
                // earlier. A negative value means the holder is no longer bound, and the tap is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (checkItems.length >= adapterPosition && adapterPosition >= 0) {
                    // Keeps the last checked row from being unchecked. The listener is told the
                    // row's unchanged state, and no redraw happens because nothing changed.
                    if (isOnlyOneChoose(checkItems, adapterPosition)) {
                        OnOnlyOneCheckListener onOnlyOneCheckListener = MultiCheckAdapter.this.onOnlyOneCheckListener;
                        if (onOnlyOneCheckListener != null) {
                            onOnlyOneCheckListener.onOnlyOneClick(adapterPosition, MultiCheckAdapter.this.checkItems[adapterPosition]);
                            return;
                        }
                        return;
                    }
                    // Flips the entry in the caller's array, then reports the new value.
                    if (checkItems[adapterPosition]) {
                        checkItems[adapterPosition] = false;
                    } else {
                        checkItems[adapterPosition] = true;
                    }
                    if (listener != null) {
                        listener.onItemClick(view, adapterPosition, checkItems[adapterPosition]);
                    }
                    // Redraws only this row, since no other row's state changed.
                    MultiCheckAdapter.this.notifyItemChanged(adapterPosition);
                }
            }
        });
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VH(LayoutInflater.from(this.mContext).inflate(com.calverex.smart.message.R.layout.personal_item_nodisturb_mult_choice, viewGroup, false));
    }
}

/*
 * Shows a list of families in a RecyclerView through a single adapter delegate. The adapter
 * registers one FamilyDelegate, which inflates each row, attaches the shared click listener to the
 * row view and wraps the row in a FamilyItemViewHolder. On binding, update stores the item as the
 * row's tag, then sets the title, the checkmark, an optional pending-join label and an icon for
 * the space type. Because every row shares one listener, that listener can tell rows apart only
 * through the stored tag.
 */
package com.calverex.smart.familylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

public class HomeFamilyAdapter extends ListDelegationAdapter<List<FamilyItem>> {

    public HomeFamilyAdapter(Context context, View.OnClickListener listener) {
        // This is the only delegate registered, so every position is inflated and bound by
        // FamilyDelegate.
        delegatesManager.addDelegate(new FamilyDelegate(context, listener));
    }

    public static class FamilyItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * update null-checks only this view, so a layout without iv_checked still binds; the other
         * three views must exist in the layout.
         */
        ImageView mIvChecked;
        TextView mTvTitle;
        TextView mTvStatus;
        ImageView mIvSmartSpace;

        public FamilyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mIvSmartSpace = itemView.findViewById(R.id.iv_smart_space);
        }

        /**
         * Returns a string resource for the status label, or -1 for no label; only STATUS_TO_JOIN
         * produces one, so accepted and refused rows show no status.
         */
        public int getStatus(FamilyItem familyItem){
            @StringRes int r = -1;
            if (familyItem.getDealStatus() == FamilyItem.STATUS_TO_JOIN) {
                r = R.string.home_wait_join;
            }
            return r;
        }

        public void update(FamilyItem item) {
            // The click listener is shared by all rows and reads this tag to find the tapped item.
            itemView.setTag(item);
            mTvTitle.setText(item.getTitle());
            // INVISIBLE rather than GONE keeps the checkmark's space, so the row layout does not
            // shift when the selection moves.
            if (mIvChecked != null) mIvChecked.setVisibility(item.isChoosed() ? View.VISIBLE : View.INVISIBLE);
            int statusTxtRes = getStatus(item);
            // The -1 sentinel from getStatus hides the status view entirely with GONE.
            if(statusTxtRes == -1){
                mTvStatus.setVisibility(View.GONE);
            }else{
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText(statusTxtRes);
            }
            // Every branch sets visibility because holders are recycled; mode 1 and 2 pick
            // different icons, and any other value, including the default 0, hides the icon.
            switch (item.getHomeMode()) {
                case 1:
                    mIvSmartSpace.setVisibility(View.VISIBLE);
                    mIvSmartSpace.setImageResource(R.drawable.smart_space);
                    break;
                case 2:
                    mIvSmartSpace.setVisibility(View.VISIBLE);
                    mIvSmartSpace.setImageResource(R.drawable.smb_space);
                    break;
                default:
                    mIvSmartSpace.setVisibility(View.GONE);
                    break;
            }
        }
    }


    public static class FamilyDelegate extends AdapterDelegate<List<FamilyItem>> {

        private final LayoutInflater mInflater;

        private final View.OnClickListener mListener;

        public FamilyDelegate(Context context, View.OnClickListener listener) {
            mListener = listener;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public RecyclerView.ViewHolder createViewHolder(View itemView) {
            return new FamilyItemViewHolder(itemView);
        }

        public int getLayout() {
            return R.layout.homepage_recycle_item_family;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            final int layout = getLayout();
            View itemView = mInflater.inflate(layout, parent, false);
            // The same listener instance is attached to every inflated row; update's setTag is
            // what identifies the row.
            itemView.setOnClickListener(mListener);
            return createViewHolder(itemView);
        }


        @Override
        public boolean isForViewType(@NonNull List<FamilyItem> list, int position) {
            // The list is typed FamilyItem, so this is true for every non-null element.
            return list.get(position) instanceof FamilyItem;
        }

        @Override
        public void onBindViewHolder(@NonNull List<FamilyItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
            // Payloads are ignored, so each bind fully rewrites the row.
            FamilyItem item = list.get(position);
            ((FamilyItemViewHolder) holder).update(item);
        }
    }
}

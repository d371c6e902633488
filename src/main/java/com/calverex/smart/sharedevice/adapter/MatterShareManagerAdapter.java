/*
 * Lists the Matter fabrics a device is shared with, one row per OperationalFabricInfo, reusing the
 * member-row view ids for app name, role and logo. The adapter owns its list: setData replaces it
 * and refreshes all rows, while removeItem drops one row and rebinds the rows after it. Bound rows
 * report taps through the item-click listener together with their fabric info.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

public class MatterShareManagerAdapter extends RecyclerView.Adapter<MatterShareManagerAdapter.MatterSharedViewHolder> {

    private final List<OperationalFabricInfo> mPersonList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    private final Context mContext;

    public MatterShareManagerAdapter(Context context) {
        mContext = context;
    }

    public List<OperationalFabricInfo> getData() {
        return mPersonList;
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    /**
     * The following rows are rebound so their positions stay correct. With 5 items, removing
     * position 1 leaves 4 and refreshes the range starting at 1 with count 3.
     */
    public void removeItem(int position) {
        mPersonList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mPersonList.size() - position);
    }

    /**
     * Copies the elements into the owned list. A null list leaves it empty.
     */
    public void setData(List<OperationalFabricInfo> list) {
        mPersonList.clear();
        if (null != list)
            mPersonList.addAll(list);

        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(MatterSharedViewHolder viewHolder, int position) {
        OperationalFabricInfo personBean = mPersonList.get(viewHolder.getAdapterPosition());
        // Both branches below overwrite this and add fallbacks for an empty label.
        viewHolder.mAppName.setText(personBean.label);

        // The current fabric shows its label, or the application's own name when the label is
        // empty, plus a visible current-app role line. Other fabrics fall back to a generic
        // default app name and hide the role line.
        if (personBean.isCurrent) {
            viewHolder.mAppName.setText(TextUtils.isEmpty(personBean.label) ? AppUtils.getApplicationName(mContext, mContext.getPackageName()) : personBean.label);
            viewHolder.mAppRole.setText(R.string.thing_matter_shared_current_app);
            viewHolder.mAppRole.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mAppName.setText(TextUtils.isEmpty(personBean.label) ? mContext.getString(R.string.thing_matter_shared_default_app_name) : personBean.label);
            viewHolder.mAppRole.setVisibility(View.GONE);
        }

        // Every row gets the same default logo resource; no per-fabric icon is loaded.
        viewHolder.mAppLogo.setActualImageResource(R.drawable.icon_app_logo_default);


        // Captures the bean bound now, so a recycled holder reports its latest item.
        viewHolder.view.setOnClickListener(v -> {
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(v, personBean);
        });

    }

    @Override
    public MatterSharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_matter_dev_shared, parent, false);
        return new MatterSharedViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, OperationalFabricInfo bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, OperationalFabricInfo bean);
    }

    public static class MatterSharedViewHolder extends RecyclerView.ViewHolder {

        final TextView mAppName;
        final TextView mAppRole;
        final SimpleDraweeView mAppLogo;
        final View view;

        public MatterSharedViewHolder(View view) {
            super(view);
            // The layout's user-name and phone-number views are reused for the app name and role.
            mAppName = view.findViewById(R.id.user_name);
            mAppRole = view.findViewById(R.id.tv_phone_number);
            mAppLogo = view.findViewById(R.id.iv_head_icon);
            // The invalid-share tip is hidden once per holder. Bind never shows it, so recycling
            // cannot bring it back.
            View mTvShareInvalidTip = view.findViewById(R.id.tv_share_invalid_tip);
            mTvShareInvalidTip.setVisibility(View.GONE);
            this.view = view;
        }

    }
}

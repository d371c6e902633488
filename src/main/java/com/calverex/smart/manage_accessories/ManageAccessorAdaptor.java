/*
 * RecyclerView adapter that shows one row per accessory with an icon, a name, an identifier line
 * and a delete button. updateData replaces the whole backing list and rebinds every row. Each bind
 * looks up the accessory's device in ThingHomeSdk's data cache for icon and name, and delete taps
 * go to the listener from setOnDeleteListener with the row's adapter position read at tap time.
 */
package com.calverex.smart.manage_accessories;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ManageAccessorAdaptor extends RecyclerView.Adapter<ManageAccessorAdaptor.AccessoriesViewHolder> {
    /**
     * Owned by the adapter: updateData copies entries in, so later changes to the caller's list
     * are not seen until the next updateData.
     */
    protected List<AccessoryBean> list = new ArrayList<>();
    private OnItemDeleteClickListener mListener;
    private final Context mContext;

    public ManageAccessorAdaptor(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnDeleteListener(OnItemDeleteClickListener listener) {
        mListener = listener;
    }

    /**
     * The position passed is getAdapterPosition at click time, which can be
     * RecyclerView.NO_POSITION (-1) if the row is being removed; receivers should range-check it.
     */
    public interface OnItemDeleteClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Clear then addAll makes this a full replacement; a null argument throws from addAll.
     * notifyDataSetChanged rebinds all visible rows.
     */
    public void updateData(List<AccessoryBean> accessoryList) {
        this.list.clear();
        this.list.addAll(accessoryList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AccessoriesViewHolder holder, int position) {
        String mac = list.get(position).getKey();
        String devId = list.get(position).getDevId();
        // Holders are recycled, so the views are blanked first; otherwise a reused row would keep
        // the previous accessory's icon, name and text.
        holder.ivIcon.setImageURI((String) null);
        holder.tvName.setText(null);
        holder.mMacTv.setText(null);
        // Rows whose key is empty stay blank and get no click listener from this bind.
        if (!TextUtils.isEmpty(mac)) {
            // With a devId the line is the localized accessory-id prefix plus the key; without one
            // it is "mac: " plus the key, e.g. key "AA:BB" gives "mac: AA:BB".
            if (devId != null) {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                // A cache miss leaves icon and name empty but still shows the identifier line.
                if (deviceBean != null) {
                    holder.ivIcon.setImageURI(deviceBean.getIconUrl());
                    holder.tvName.setText(deviceBean.getName());
                }
                String deviceId = mContext.getResources().getString(R.string.thing_device_detail_accessory_id);
                holder.mMacTv.setText(deviceId + mac);
            } else {
                holder.mMacTv.setText("mac: " + mac);
            }

            // The listener is read during binding, so it must be set before rows bind or existing
            // rows get no delete handling until they are rebound.
            if (mListener != null) {
                holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClick(view, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public AccessoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout attributes are not resolved
        // against the RecyclerView and default LayoutParams are applied when it is attached.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.manage_accessory_item, null);
        return new AccessoriesViewHolder(rootView);
    }


    /**
     * Caches the four row views looked up by id once per holder, so binding does no view lookups.
     */
    public static class AccessoriesViewHolder extends RecyclerView.ViewHolder {
        TextView mMacTv;
        TextView mDeleteTv;

        SimpleDraweeView ivIcon;
        TextView tvName;

        public AccessoriesViewHolder(View itemView) {
            super(itemView);
            mMacTv = itemView.findViewById(R.id.tv_mac);
            mDeleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

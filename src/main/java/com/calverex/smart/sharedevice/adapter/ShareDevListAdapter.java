/*
 * Lists the devices of one room so the user can pick which to share, each row showing name, room,
 * icon and a check mark. A device already shared is drawn checked and ignores taps. Other rows
 * pass the tapped device to the listener, which handles the picked state that the next bind reads
 * through hasChecked. The room id from the constructor is only stored and handed back by
 * getRoomId. onDestroy empties the rows.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDevListAdapter extends RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> {

    /**
     * Used to build the inflater and to read the content description string.
     */
    private Context mContext;
    /**
     * The room this list was created for; binding never reads it.
     */
    private long mRoomId;
    private LayoutInflater mLayoutInflater;
    private List<ShareDeviceUIBean> mDeviceList = new ArrayList<>();
    public static class SharedDeviceViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivDevIcon;
        private TextView tvDevName;
        private TextView tvRoomName;
        private ImageView ivCheck;

        public SharedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivDevIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_dev);
            this.tvDevName = (TextView) itemView.findViewById(R.id.tv_share_dev_name);
            this.tvRoomName = (TextView) itemView.findViewById(R.id.tv_share_dev_room);
            this.ivCheck = (ImageView) itemView.findViewById(R.id.sb_share_dev);
        }
    }

    /**
     * Called without a null check when a row that is not yet shared is tapped, so it has to be set
     * before any such tap.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public long getRoomId() {
        return mRoomId;
    }

    /**
     * Clears the rows and redraws, leaving the list empty; ShareRoomAdapter calls it for each room
     * list when it is torn down.
     */
    public void onDestroy() {
        mDeviceList.clear();
        notifyDataSetChanged();
    }

    public ShareDevListAdapter(Context context,long area) {
        this.mContext = context;
        this.mRoomId = area;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the contents and redraws everything; beans must not be null, since addAll is called
     * on it directly.
     */
    public void setData(List<ShareDeviceUIBean> beans) {
        mDeviceList.clear();
        mDeviceList.addAll(beans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    @NonNull
    @Override
    public SharedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.sharedevice_recycle_item_dev_shared, parent, false);
        // Every row gets the same content description from a string resource, not one tied to the
        // device.
        view.setContentDescription(mContext.getString(R.string.auto_test_addshare_list));
        return new SharedDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedDeviceViewHolder holder, int position) {
        final ShareDeviceUIBean deviceUIBean = mDeviceList.get(position);
        holder.tvDevName.setText(deviceUIBean.getName());
        holder.tvRoomName.setText(deviceUIBean.getRoomName());
        // With an empty icon URL, the icon view is cleared, so a recycled row drops the last icon.
        if (!TextUtils.isEmpty(deviceUIBean.getIconUrl())) {
            holder.ivDevIcon.setImageURI(deviceUIBean.getIconUrl());
        } else {
            holder.ivDevIcon.setImageURI((String) null);
        }
        int idRes;
        // Two states share the checked icon: already shared, or picked in this screen. For
        // example, shared false and checked true shows checked, and both false shows unchecked.
        if (deviceUIBean.isHasShared()) {
            idRes = R.drawable.uispecs_svg_checked;
        } else if (deviceUIBean.hasChecked()) {
            idRes = R.drawable.uispecs_svg_checked;
        } else {
            idRes = R.drawable.uispecs_svg_unchecked;
        }
        holder.ivCheck.setImageResource(idRes);
        holder.ivDevIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The device is captured per bind and the listener is replaced each time, so a recycled
        // row always acts on the device it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already shared devices cannot be toggled, so their taps stop here.
                if (!deviceUIBean.isHasShared()){
                    mOnItemClickListener.onItemClick(view, deviceUIBean);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean deviceUIBean);
    }


}

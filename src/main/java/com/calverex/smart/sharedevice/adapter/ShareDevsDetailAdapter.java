/*
 * Lists shared devices with an icon and either a name above a home and room line or a single name
 * line. Type 101, passed to the constructor, picks the single-line form for every row. Other types
 * use two lines unless the home name is empty. A long press reports the row's position to the
 * listener. The constructor's list is kept as the same reference, and setData refills it in place
 * without any notify call, so the caller has to notify afterwards.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DevShareDetailViewHolder> {

    /**
     * The caller's list; setData clears and refills it, so the caller's own list changes too.
     */
    private final List<SharedDevicesInfoBean> mFacadeBeanList;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Set only in the constructor, from the type argument.
     */
    private boolean isShareReceive = false;

    public List<SharedDevicesInfoBean> getData() {
        return mFacadeBeanList;
    }


    @Override
    public int getItemCount() {
        return mFacadeBeanList.size();
    }

    /**
     * If beans is this same list, clear() empties it first and nothing is added back; a null beans
     * leaves the list empty.
     */
    public void setData(List<SharedDevicesInfoBean> beans) {
        mFacadeBeanList.clear();
        if (beans != null)
            mFacadeBeanList.addAll(beans);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class DevShareDetailViewHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView mIconView;
        final TextView mNameView;
        final TextView mRoomView;
        /**
         * The single-line name view, used when only the device name is shown.
         */
        final TextView mNameBakView;

        public DevShareDetailViewHolder(View itemView) {
            super(itemView);

            this.mNameView = itemView.findViewById(R.id.tv_share_devs_name);
            this.mIconView = itemView.findViewById(R.id.iv_share_devs_icon);
            this.mRoomView = itemView.findViewById(R.id.tv_share_devs_room);
            this.mNameBakView = itemView.findViewById(R.id.tv_devs_name);
        }
    }

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> list, int type) {
        this.mContext = context;
        this.mFacadeBeanList = list;
        // 101: list of devices shared to the current user
        if (type == 101) {
            isShareReceive = true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DevShareDetailViewHolder viewHolder, int position) {
        SharedDevicesInfoBean sharedDevicesInfoBean = mFacadeBeanList.get(position);
        SimpleDraweeView iconView = viewHolder.mIconView;
        iconView.setImageURI(sharedDevicesInfoBean.getIconUrl());

        // The position is read at press time, and returning false marks the long press as
        // unhandled, so the release can still be delivered as a normal click.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
                return false;
            }
        });
        // Every branch sets all three visibilities, because a recycled holder may come from a row
        // drawn in the other form.
        if (isShareReceive) {
            viewHolder.mNameView.setVisibility(View.GONE);
            viewHolder.mRoomView.setVisibility(View.GONE);
            viewHolder.mNameBakView.setVisibility(View.VISIBLE);
            //直接显示devName
            viewHolder.mNameBakView.setText(sharedDevicesInfoBean.getName());

        } else {
            viewHolder.mNameView.setVisibility(View.VISIBLE);
            viewHolder.mRoomView.setVisibility(View.VISIBLE);
            viewHolder.mNameBakView.setVisibility(View.GONE);

            viewHolder.mNameView.setText(sharedDevicesInfoBean.getName());
            // Home "A" with room "B" shows "A  B" with two spaces; home "A" with no room shows
            // "A"; an empty home falls back to the name line even when a room name exists.
            if (!TextUtils.isEmpty(sharedDevicesInfoBean.getBelongHomeName()) && !TextUtils.isEmpty(sharedDevicesInfoBean.getBelongRoomName())) {
                viewHolder.mRoomView.setText(sharedDevicesInfoBean.getBelongHomeName() + "  " + sharedDevicesInfoBean.getBelongRoomName());

            } else if (!TextUtils.isEmpty(sharedDevicesInfoBean.getBelongHomeName())) {
                viewHolder.mRoomView.setText(sharedDevicesInfoBean.getBelongHomeName());
            } else {
                viewHolder.mNameView.setVisibility(View.GONE);
                viewHolder.mRoomView.setVisibility(View.GONE);
                viewHolder.mNameBakView.setVisibility(View.VISIBLE);
                //若 home级别获取不到，那么直接显示devName
                viewHolder.mNameBakView.setText(sharedDevicesInfoBean.getName());

            }
        }


    }


    @Override
    public @NonNull
    DevShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_device_share, viewGroup, false);
        return new DevShareDetailViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}

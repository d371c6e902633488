/*
 * Shows the contacts a device can be shared with, each row giving a display name and an avatar,
 * from a list the adapter owns. addData replaces the whole list and redraws it, and removeItem
 * drops a single row with an item-removed notification. Taps go through
 * ViewUtil.preventRepeatedClick and report the contact together with its current position.
 * Positions that are no longer valid are skipped.
 */
package com.calverex.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareByPersonAdapter extends RecyclerView.Adapter<ShareByPersonAdapter.ViewHolder> {

    /**
     * Owned by the adapter; getData returns this live list, so edits made through it bypass the
     * change notifications.
     */
    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoList = new ArrayList<>();

    private ShareByPersonItemClickCallback mShareByPersonItemClickCallback;

    /**
     * Despite its name this replaces the contents; a null argument leaves the list empty, and the
     * whole list is redrawn.
     */
    public void addData(List<ShareDevicesContactListResultBean.ContactBean> data) {
        mSharedUserInfoList.clear();
        if (data != null) {
            mSharedUserInfoList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ShareDevicesContactListResultBean.ContactBean> getData() {
        return mSharedUserInfoList;
    }

    @Override
    public int getItemCount() {

        return mSharedUserInfoList.size();
    }

    /**
     * Only this removal is announced, so the rows after it shift up by one; an index outside
     * 0..size-1 makes List.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int positon) {
        mSharedUserInfoList.remove(positon);
        notifyItemRemoved(positon);
    }

    public void setOnItemClickListener(ShareByPersonItemClickCallback shareByPersonItemClickCallback) {
        this.mShareByPersonItemClickCallback = shareByPersonItemClickCallback;
    }

    public interface ShareByPersonItemClickCallback {
        void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean bean, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean contactBean = mSharedUserInfoList.get(position);
        // The member name wins when it has text; for a null or empty member name the username is
        // shown instead.
        holder.mTvUserName.setText(TextUtils.isEmpty(contactBean.getMemberName()) ? contactBean.getUsername() : contactBean.getMemberName());
        String memberHeadPic = contactBean.getHeadPic();
        // Both branches set an image, so a recycled row never keeps the previous contact's avatar;
        // an empty URL falls back to the default user icon.
        if (!TextUtils.isEmpty(memberHeadPic)) {
            holder.mUserLogo.setImageURI(memberHeadPic);
        } else {
            holder.mUserLogo.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_contact, parent, false);
        final ViewHolder viewHolder = new ViewHolder(inflate);
        ViewUtil.preventRepeatedClick(viewHolder.mItemView, v -> {
            // RecyclerView.NO_POSITION comes back while the row is being removed or before layout
            // catches up, and such taps are dropped so get() is never called with -1.
            int position = viewHolder.getAdapterPosition();
            if (null != mShareByPersonItemClickCallback && position != RecyclerView.NO_POSITION) {
                mShareByPersonItemClickCallback.onPersonItemClick(mSharedUserInfoList.get(position), position);
            }
        });
        return viewHolder;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView mUserLogo;
        public final TextView mTvUserName;
        private final View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mUserLogo = (SimpleDraweeView) mItemView.findViewById(R.id.iv_head_icon);
            mTvUserName = itemView.findViewById(R.id.user_name);
        }
    }
}

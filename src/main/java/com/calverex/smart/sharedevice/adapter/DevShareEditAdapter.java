/*
 * Shows shared users in a RecyclerView, one row per SharedUserInfoExtBean with name, account,
 * avatar and an expired-share tip. The adapter owns its list: setData replaces the contents and
 * refreshes every row, and removeItem drops one row. getData returns the live list, so changes
 * made through it skip the change notifications. A tap on a row reaches the registered item-click
 * listener together with the bean bound to that row.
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
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DevShareEditAdapter extends RecyclerView.Adapter<DevShareEditAdapter.DevShareEditViewHolder> {

    /**
     * Owned backing list. setData refills it in place rather than reassigning it, so references
     * taken from getData stay valid.
     */
    private final List<SharedUserInfoExtBean> mPersonList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    private final Context mContext;

    public DevShareEditAdapter(Context context) {
        mContext = context;
    }

    public List<SharedUserInfoExtBean> getData() {
        return mPersonList;
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    /**
     * position must be in range, or List.remove throws IndexOutOfBoundsException. Only the removed
     * position is announced.
     */
    public void removeItem(int position) {
        mPersonList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A null list leaves the adapter empty. Otherwise the elements are copied in, so later changes
     * to the caller's list do not show here.
     */
    public void setData(List<SharedUserInfoExtBean> list) {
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
    public void onBindViewHolder(DevShareEditViewHolder viewHolder, int position) {
        // Picks the bean by the holder's current adapter position rather than the position
        // argument.
        SharedUserInfoExtBean personBean = mPersonList.get(viewHolder.getAdapterPosition());
        viewHolder.mPhoneNumberView.setText(personBean.getUsername());
        // getMemberName must be non-null because isEmpty is called on it. An empty member name
        // falls back to the username: member name "" and username "u1" shows "u1" in both text
        // views.
        viewHolder.mUsernameView.setText(personBean.getMemberName().isEmpty() ? personBean.getUsername() : personBean.getMemberName());

        // A null or empty head picture URL shows the default user icon instead of loading an
        // image.
        if (!TextUtils.isEmpty(personBean.getHeadPic())) {
            viewHolder.mUserIconView.setImageURI(personBean.getHeadPic());
        } else {
            viewHolder.mUserIconView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // A non-permanent share whose end time has passed is shown as invalid
        viewHolder.mTvShareInvalidTip.setVisibility(personBean.getShareMode() != 0 && personBean.getEndTime() < TimeUtil.getCurrentTimeNumber() ? View.VISIBLE : View.GONE);


        // The listener captures the bean bound now, so a recycled holder reports the bean from its
        // latest bind.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, personBean);
            }
        });

    }

    @Override
    public DevShareEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false);
        return new DevShareEditViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, SharedUserInfoExtBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, SharedUserInfoExtBean bean);
    }

    public static class DevShareEditViewHolder extends RecyclerView.ViewHolder {

        final TextView mUsernameView;
        final TextView mPhoneNumberView;
        final SimpleDraweeView mUserIconView;
        final TextView mTvShareInvalidTip;
        final View view;

        public DevShareEditViewHolder(View view) {
            super(view);
            mUsernameView = view.findViewById(R.id.user_name);
            mPhoneNumberView = view.findViewById(R.id.tv_phone_number);
            mUserIconView = view.findViewById(R.id.iv_head_icon);
            mTvShareInvalidTip = view.findViewById(R.id.tv_share_invalid_tip);
            this.view = view;
        }

    }
}

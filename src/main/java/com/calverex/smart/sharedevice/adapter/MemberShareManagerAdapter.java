/*
 * Lists the members a device is shared with, one row per SharedUserInfoExtBean showing name,
 * account, avatar and an expired-share tip. It inflates the same row layout as the single-device
 * edit list. The adapter owns its list: setData replaces and refreshes it, removeItem deletes one
 * row and rebinds the rows after it, and getData exposes the live list. Taps and long presses go
 * to the registered listeners together with the bean bound to the row.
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
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberShareManagerAdapter extends RecyclerView.Adapter<MemberShareManagerAdapter.MemberSharedViewHolder> {

    private final List<SharedUserInfoExtBean> mPersonList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    private final Context mContext;

    public MemberShareManagerAdapter(Context context) {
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
     * position must be in range. For example, with 3 items, removing position 0 leaves 2 and
     * refreshes positions 0 through 1, whose indices each shifted down by one.
     */
    public void removeItem(int position) {
        mPersonList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mPersonList.size() - position);
    }

    /**
     * A null list clears the adapter. Otherwise the elements are copied, so later edits to the
     * caller's list are not reflected here.
     */
    public void setData(List<SharedUserInfoExtBean> list) {
        mPersonList.clear();
        if (null != list)
            mPersonList.addAll(list);

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }


    @Override
    public void onBindViewHolder(MemberSharedViewHolder viewHolder, int position) {
        // Picks the bean by the holder's adapter position rather than the position argument.
        SharedUserInfoExtBean personBean = mPersonList.get(viewHolder.getAdapterPosition());
        viewHolder.mPhoneNumberView.setText(personBean.getUsername());
        // getMemberName must be non-null. When it is empty, the username fills both text views.
        viewHolder.mUsernameView.setText(personBean.getMemberName().isEmpty() ? personBean.getUsername() : personBean.getMemberName());

        // A null or empty head picture falls back to the default user icon.
        if (!TextUtils.isEmpty(personBean.getHeadPic())) {
            viewHolder.mUserIconView.setImageURI(personBean.getHeadPic());
        } else {
            viewHolder.mUserIconView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // A non-permanent share whose end time has passed is shown as invalid
        viewHolder.mTvShareInvalidTip.setVisibility(personBean.getShareMode() != 0 && personBean.getEndTime() < TimeUtil.getCurrentTimeNumber() ? View.VISIBLE : View.GONE);

        // Captures the bean bound now, so a recycled holder reports its latest item.
        viewHolder.view.setOnClickListener(v -> {
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(v, personBean);
        });

        // The long press is consumed only when a listener is registered. Without one, the event
        // continues to default handling.
        viewHolder.view.setOnLongClickListener(v -> {
            if (null != onItemLongClickListener) {
                onItemLongClickListener.onItemLongClick(v, personBean);
                return true;
            }
            return false;
        });
    }

    @NonNull
    @Override
    public MemberSharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout and view ids with DevShareEditAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false);
        return new MemberSharedViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, SharedUserInfoExtBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, SharedUserInfoExtBean bean);
    }

    public static class MemberSharedViewHolder extends RecyclerView.ViewHolder {

        final TextView mUsernameView;
        final TextView mPhoneNumberView;
        final SimpleDraweeView mUserIconView;
        final TextView mTvShareInvalidTip;
        final View view;

        public MemberSharedViewHolder(View view) {
            super(view);
            mUsernameView = view.findViewById(R.id.user_name);
            mPhoneNumberView = view.findViewById(R.id.tv_phone_number);
            mUserIconView = view.findViewById(R.id.iv_head_icon);
            mTvShareInvalidTip = view.findViewById(R.id.tv_share_invalid_tip);
            this.view = view;
        }

    }
}

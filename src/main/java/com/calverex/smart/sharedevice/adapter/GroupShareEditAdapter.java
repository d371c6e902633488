/*
 * Lists the members of a group share in a RecyclerView, one row per SharedUserInfoExtBean with
 * account, name and avatar. The list given to the constructor is kept as the backing store, so
 * setData clears and refills that same caller-owned list before refreshing every row. Taps and
 * long presses on a row go to the registered listeners together with the bean bound to it.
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

import java.util.List;

public class GroupShareEditAdapter extends RecyclerView.Adapter<GroupShareEditAdapter.GroupShareEditViewHolder> {

    /**
     * Same reference the constructor received. It must be non-null, since getItemCount calls size
     * on it.
     */
    private final List<SharedUserInfoExtBean> mPersonList;

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    private final Context mContext;

    public GroupShareEditAdapter(Context context, List<SharedUserInfoExtBean> list) {
        mContext = context;
        mPersonList = list;
    }

    public List<SharedUserInfoExtBean> getData() {
        return mPersonList;
    }

    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    /**
     * Clears the shared list first, so the constructor's caller sees the new contents too. A null
     * list leaves it empty.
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
    public void onBindViewHolder(GroupShareEditViewHolder viewHolder, int position) {
        SharedUserInfoExtBean personBean = mPersonList.get(viewHolder.getAdapterPosition());
        // getUsername must be non-null. An empty username falls back to the member name, so
        // username "" and member name "m1" shows "m1".
        viewHolder.mPhoneNumberView.setText(personBean.getUsername().isEmpty() ? personBean.getMemberName() : personBean.getUsername());
        // A null name is shown as empty text rather than the string "null".
        viewHolder.mUsernameView.setText(null == personBean.getName() ? "" : personBean.getName());
        if (!TextUtils.isEmpty(personBean.getHeadPic())) {
            viewHolder.mUserIconView.setImageURI(personBean.getHeadPic());
        } else {
            // With no head picture, the image URI is set to null rather than to a placeholder
            // drawable as the other share adapters do.
            viewHolder.mUserIconView.setImageURI((String) null);
        }
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, personBean);
            }
        });

        // Returning false leaves the long press unconsumed, even when a listener handled it.
        viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnItemLongClickListener)
                    mOnItemLongClickListener.onItemLongClick(v, personBean);
                return false;
            }
        });

    }

    @Override
    public GroupShareEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_group_share_edit, parent, false);
        return new GroupShareEditViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, SharedUserInfoExtBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, SharedUserInfoExtBean bean);
    }

    /**
     * Holds the row views. Unlike the single-device row, it has no invalid-share tip.
     */
    public static class GroupShareEditViewHolder extends RecyclerView.ViewHolder {

        final TextView mUsernameView;
        final TextView mPhoneNumberView;
        final SimpleDraweeView mUserIconView;
        final View view;

        public GroupShareEditViewHolder(View view) {
            super(view);
            mUsernameView = view.findViewById(R.id.user_name);
            mPhoneNumberView = view.findViewById(R.id.tv_phone_number);
            mUserIconView = view.findViewById(R.id.iv_head_icon);
            this.view = view;
        }

    }
}

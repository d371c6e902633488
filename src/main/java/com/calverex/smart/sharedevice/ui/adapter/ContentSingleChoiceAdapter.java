/*
 * Shows contacts in a RecyclerView where at most one row is checked. addData replaces the list and
 * sets the checked index. Each bind draws the avatar, name and checkbox from a parallel boolean
 * array. A row tap moves the check to that row, redraws all rows and notifies the listener.
 * getCheckItem and getCheckItemIndex both return the same index.
 */
package com.calverex.smart.sharedevice.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentSingleChoiceAdapter extends RecyclerView.Adapter <ContentSingleChoiceAdapter.ViewHolder> {
    private static final String TAG = "ContentSingleChoiceAdap";

    /**
     * Index of the checked row; a negative value, or one at or past the list size, leaves every
     * row unchecked.
     */
    private int checkItem;
    /**
     * One flag per row, resized only in addData; because the list starts empty, no row is bound
     * before the first addData.
     */
    private boolean[] checkItems;
    private OnItemClickListener mOnItemClickListener;
    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoBeanList = new ArrayList<>();

    public void addData(List<ShareDevicesContactListResultBean.ContactBean> list, int checkIndex) {
        if (mSharedUserInfoBeanList != null) {
            mSharedUserInfoBeanList.clear();
        }
        mSharedUserInfoBeanList.addAll(list);

        // Sized from the incoming list, which now equals the whole stored list, so indices line
        // up; e.g. 3 contacts with checkIndex 1 gives {false, true, false}.
        checkItems = new boolean[list.size()];
        checkItem = checkIndex;

        for (int i = 0; i < mSharedUserInfoBeanList.size(); i++) {
            checkItems[i] = (i == checkIndex);
        }
        notifyDataSetChanged();

    }

    public int getCheckItem() {
        return checkItem;
    }

    public int getCheckItemIndex() {
        return checkItem;
    }

    @Override
    public int getItemCount() {
        return mSharedUserInfoBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean bean = mSharedUserInfoBeanList.get(position);
        // The checkbox ignores direct taps; selection changes only through the row click below.
        holder.mCheckBoxWithAnim.setClickable(false);
        String headPic = bean.getHeadPic();
        if (!TextUtils.isEmpty(headPic)) {
            holder.mIvLogo.setImageURI(headPic);
        } else {
            holder.mIvLogo.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // Falls back to the username when memberName is empty; memberName must not be null here.
        holder.mUserName.setText(bean.getMemberName().isEmpty() ? bean.getUsername() : bean.getMemberName());
        // Cleared first because a recycled holder still shows the previous row's state.
        holder.mCheckBoxWithAnim.setChecked(false, false);
        if (checkItems[position]) {
            holder.mCheckBoxWithAnim.setChecked(true, false);
        }
        ViewUtil.preventRepeatedClick(holder.mItemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when checkItem is below the array length, the tapped row differs from
                // it and is in range, so tapping the checked row does nothing; e.g. checkItem 2,
                // tap row 0 of 3 gives {true, false, false} and checkItem 0.
                if (checkItems.length > checkItem && checkItem != position && checkItems.length > position) {
                    if (checkItem >= 0) {
                        checkItems[checkItem] = false;
                    }
                    checkItems[position] = true;
                    // Rebinds every row so the previously checked row's box clears.
                    notifyDataSetChanged();
                    checkItem = position;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked();
                    }
                    L.d(TAG, "onClick: checkItem=" + checkItem);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_contact_person_info, parent, false);
        return new ViewHolder(view);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView mIvLogo;
        private final TextView mUserName;
        private final CheckBoxWithAnim mCheckBoxWithAnim;
        private final View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mCheckBoxWithAnim = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked();

    }
}

/*
 * Lists items that cannot be shared, each with an icon, a name and a home/room line. The list
 * passed to the constructor is the backing store. setData refills it in place without notifying,
 * so the caller must refresh the view after calling it. Each bound row is tagged with its
 * position.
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
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {

    private final List<NotSupportShareBean> mBeanList;
    private Context mContext;

    public NotSupportShareAdapter(Context context, List<NotSupportShareBean> list) {
        mContext = context;
        mBeanList = list;
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    /**
     * Clears the shared list, then copies the new elements in. A null list leaves it empty.
     */
    public void setData(List<NotSupportShareBean> list) {
        mBeanList.clear();
        if (null != list) {
            mBeanList.addAll(list);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder holder, int position) {
        // The row's tag holds the bound position, for code that handles the row view.
        holder.itemView.setTag(position);
        NotSupportShareBean NotSupportShareBean = mBeanList.get(position);
        holder.mIconView.setImageURI(NotSupportShareBean.getIconUrl());
        // Visibility is reset on every bind because holders are recycled and the last branch below
        // hides these views.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);
        holder.mNameView.setText(NotSupportShareBean.getName());

        // When both names are present, the line shows "home  room" with two spaces, so home "A"
        // and room "B" gives "A  B". When only the home is present, the home shows alone.
        if (!TextUtils.isEmpty(NotSupportShareBean.getBelongHomeName())
                && !TextUtils.isEmpty(NotSupportShareBean.getBelongRoomName())) {
            holder.mRoomView.setText(NotSupportShareBean.getBelongHomeName()
                    + "  "
                    + NotSupportShareBean.getBelongRoomName());
        } else if (!TextUtils.isEmpty(NotSupportShareBean.getBelongHomeName())) {
            holder.mRoomView.setText(NotSupportShareBean.getBelongHomeName());
        } else {
            // With no home name, even a present room name is dropped: the name and room views are
            // hidden and the name moves to the backup view.
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(NotSupportShareBean.getName());
        }
    }

    @NonNull
    @Override
    public NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycler_not_support_share_list, parent, false);
        return new NotSupportShareViewHolder(view);
    }

    /**
     * View references are found once per inflated row.
     */
    public static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        public NotSupportShareViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_devs_name);
            mIconView = view.findViewById(R.id.iv_devs_icon);
            mRoomView = view.findViewById(R.id.tv_devs_room);
            mNameBakView = view.findViewById(R.id.tv_devs_name_bak);
        }

    }
}

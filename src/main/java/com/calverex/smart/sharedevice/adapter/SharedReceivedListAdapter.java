/*
 * Shows shared users in a RecyclerView, one name per row, preferring a non-empty remark name over
 * the user name. Row taps are forwarded, with the tapped user, to an optional listener. setData
 * replaces the contents by copying them into the adapter's own list and redrawing, and getData
 * returns that same list.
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

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

public class SharedReceivedListAdapter extends RecyclerView.Adapter<SharedReceivedListAdapter.SharedReceiveViewHolder> {


    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Created empty and only ever refilled in place by setData, never replaced.
     */
    private ArrayList<SharedUserInfoBean> mReceivedMembers = new ArrayList<>() ;

    public SharedReceivedListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if (mReceivedMembers == null){
            return 0;
        }
        return mReceivedMembers.size();
    }


    public static class SharedReceiveViewHolder extends RecyclerView.ViewHolder{

        final TextView mTvName;

        public SharedReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public SharedReceiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.sharedevice_shared_sent_item, viewGroup, false);
        SharedReceiveViewHolder viewHolder = new SharedReceiveViewHolder(view);
        return  viewHolder;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen. A null argument
     * leaves the rows empty.
     */
    public void setData (List<SharedUserInfoBean> users) {
        mReceivedMembers.clear();
        if (users != null) {
            mReceivedMembers.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SharedReceiveViewHolder sharedReceiveViewHolder, int i) {
        SharedUserInfoBean person = mReceivedMembers.get(i);
        if (!TextUtils.isEmpty(person.getRemarkName())) {
            sharedReceiveViewHolder.mTvName.setText(person.getRemarkName());
        } else {
            sharedReceiveViewHolder.mTvName.setText(person.getUserName());
        }

        // A fresh listener is attached on each bind and captures this row's user, so a recycled
        // view reports the user it now shows. The listener field is read at click time, so it may
        // be set after binding.
        sharedReceiveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, person);
                }
            }
        });
    }

    /**
     * Returns the live internal list, not a copy. Changing it without a notify call leaves the
     * rows stale.
     */
    public List<SharedUserInfoBean> getData() {
        return mReceivedMembers;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, SharedUserInfoBean userInfoBean);
    }
}

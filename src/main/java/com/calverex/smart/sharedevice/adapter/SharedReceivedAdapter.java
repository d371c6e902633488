/*
 * Supplies a BaseAdapter with shared users, one name per row. A user's remark name is shown when
 * it is non-empty, otherwise the user name. The list is handed in through setData, and the adapter
 * shows no rows until then.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.viewHolder.ViewHolder;

import java.util.ArrayList;

public class SharedReceivedAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private ArrayList<SharedUserInfoBean> mReceivedMembers;

    public SharedReceivedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView, which reads the list without a null check, is
        // not reached before setData has supplied one.
        if (mReceivedMembers == null){
            return 0;
        }
        return mReceivedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if (mReceivedMembers == null){
            return null;
        }
        return mReceivedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as it is, and only its text is reset below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sharedevice_shared_sent_item, null);
        }

        TextView textView=ViewHolder.get(convertView,R.id.name);
        SharedUserInfoBean infoBean = mReceivedMembers.get(position);
        if (!TextUtils.isEmpty(infoBean.getRemarkName())) {
            textView.setText(infoBean.getRemarkName());
            return convertView;
        }
        textView.setText(infoBean.getUserName());
        return convertView;
    }

    /**
     * Stores the caller's list by reference and sends no notification, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setData (ArrayList<SharedUserInfoBean> members) {
        mReceivedMembers = members;
    }
}

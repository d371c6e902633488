/*
 * Supplies a BaseAdapter with the users a share was sent to, one name per row. A non-empty remark
 * name is preferred over the user name. The rows come from the list given to setData.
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

public class SharedSentAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private ArrayList<SharedUserInfoBean> mSentMembers;

    public SharedSentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Reporting zero rows while no list is set keeps getView, which reads the list unchecked,
        // from running before setData.
        if (mSentMembers == null){
            return 0;
        }
        return mSentMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if (mSentMembers == null){
            return null;
        }
        return mSentMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the row's layout params come
            // from the parent. Recycled rows skip this step.
            convertView = mInflater.inflate(R.layout.sharedevice_shared_sent_item, parent, false);
        }

        TextView textView=ViewHolder.get(convertView,R.id.name);
        SharedUserInfoBean infoBean = mSentMembers.get(position);
        if (!TextUtils.isEmpty(infoBean.getRemarkName())) {
            textView.setText(infoBean.getRemarkName());
            return convertView;
        }
        textView.setText(infoBean.getUserName());
        return convertView;
    }

    /**
     * Keeps the caller's list by reference and sends no notification, so call notifyDataSetChanged
     * after it for the rows to redraw.
     */
    public void setData (ArrayList<SharedUserInfoBean> members ) {

        mSentMembers = members;
    }
}

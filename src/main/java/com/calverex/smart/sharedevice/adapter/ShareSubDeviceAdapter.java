/*
 * Lists sub-devices for selection, each row showing icon, name, home, a selected or unselected
 * mark, and a state label shown only while the device is offline. Tapping a row hands its device
 * to the listener, whose handling sets the isSelected value the next bind reads. setData replaces
 * the list without notifying, so the caller must trigger the redraw. The state label colour is
 * fixed from the theme when each holder is created.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDeviceAdapter extends RecyclerView.Adapter<ShareSubDeviceAdapter.ShareSubDeviceViewHolder> {

    private Context mContext;
    private List<ShareSubDeviceBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public ShareSubDeviceAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ShareSubDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root view are dropped and
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_select_item_layout, null);
        return new ShareSubDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareSubDeviceViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final ShareSubDeviceBean deviceBean = list.get(position);
        // A null entry returns before any view is updated, so that row keeps whatever its recycled
        // holder last showed.
        if (deviceBean == null){
            return;
        }
        if (!TextUtils.isEmpty(deviceBean.getDeviceIcon())){
            // The icon string is parsed into a Uri; for an empty one the image is cleared with a
            // null Uri so no earlier icon lingers.
            Uri parse = Uri.parse(deviceBean.getDeviceIcon());
            holder.mDeviceIcon.setImageURI(parse);
        }else {
            holder.mDeviceIcon.setImageURI((Uri) null);
        }

        holder.mDeviceName.setText(deviceBean.getDeviceName());
        holder.mHomeName.setText(deviceBean.getDeviceBelongHome());
        if (deviceBean.isSelected()){
            holder.mSelected.setImageResource(R.drawable.sharedevice_selected);
        }else {
            holder.mSelected.setImageResource(R.drawable.sharedevice_unselected);
        }
        // isOnline true hides the state label, and false shows it.
        if (deviceBean.isOnline()){
           holder.mDeviceState.setVisibility(View.GONE);
        }else {
            holder.mDeviceState.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListener must run before the first
                // tap.
                mOnItemClickListener.onItemSelected(deviceBean );
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * beans must not be null because addAll is called on it; no notify call follows, so the caller
     * has to trigger the redraw.
     */
    public void setData(List<ShareSubDeviceBean> beans){
        this.list.clear();
        this.list.addAll(beans);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class ShareSubDeviceViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView mDeviceIcon;//设备头像
        TextView mDeviceName;//设备名
        ImageView mSelected;//是否选中
        TextView mHomeName;
        TextView mDeviceState;//设备状态

        public ShareSubDeviceViewHolder(View itemView) {
            super(itemView);
            mDeviceIcon = itemView.findViewById(R.id.iv_device);
            mDeviceName = itemView.findViewById(R.id.tv_device_name);
            mSelected =  itemView.findViewById(R.id.iv_activate);
            mHomeName = itemView.findViewById(R.id.tv_device_position);
            mDeviceState = itemView.findViewById(R.id.tv_device_state);
            // The colour comes from the theme's B6 N3 once per holder, so a theme change only
            // shows up on holders created after it.
            mDeviceState.setTextColor(ThingTheme.INSTANCE.B6().getN3());
        }
    }

    public interface OnItemClickListener{
        void onItemSelected(ShareSubDeviceBean deviceBean);
    }

}

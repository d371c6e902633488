/*
 * Lists the devices of one outer row, showing each device's name and icon. When isAllOtherFamily
 * is set, a single header row is placed at position 0. That flag shifts both the item count and
 * the position-to-index mapping by one, so getItemCount, getItemViewType and onBindViewHolder must
 * agree on it. The device list is copied into this adapter's own list by the constructor and by
 * updateData.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;

import java.util.ArrayList;
import java.util.List;

public class DevSyncInnerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Filled with addAll, so later changes to the caller's list object do not reach this adapter.
     */
    private List<DeviceSyncControlBean.DeviceInfo> deviceInfoList = new ArrayList<>();
    private static final int HEAD_VIEW = 0;
    private static final int BODY_VIEW = 1;
    private boolean isAllOtherFamily = false;


    public DevSyncInnerAdpter(Context mContext, List<DeviceSyncControlBean.DeviceInfo> deviceInfoList, boolean isAllOtherFamily) {
        this.mContext = mContext;
        this.deviceInfoList.addAll(deviceInfoList);
        this.isAllOtherFamily = isAllOtherFamily;
    }

    @Override
    public int getItemCount() {
        // The header adds one row; for example 3 devices with the flag set give 4 rows.
        return isAllOtherFamily ? deviceInfoList.size() + 1 : deviceInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A header appears only at position 0, and only when the flag is set.
        if (!isAllOtherFamily) {
            return BODY_VIEW;
        } else {
            if (position == 0) {
                return HEAD_VIEW;
            } else {
                return BODY_VIEW;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position1) {
        if (holder instanceof DeviceItemHeader) {
            // Header holders are only created while the flag is set; the GONE branch hides one if
            // the flag is false at bind time.
            if (isAllOtherFamily){
                ((DeviceItemHeader) holder).itemView.setVisibility(View.VISIBLE);
            }else{
                ((DeviceItemHeader) holder).itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof DeviceItemHolder) {
            // Removes the header offset; with the header, adapter position 1 reads device 0.
            final int position = isAllOtherFamily ? (position1 - 1) : position1;
            // Uses getDevName when getName is null or empty.
            if (TextUtils.isEmpty(deviceInfoList.get(position).getName())) {
                ((DeviceItemHolder) holder).devNameTv.setText(deviceInfoList.get(position).getDevName());
            } else {
                ((DeviceItemHolder) holder).devNameTv.setText(deviceInfoList.get(position).getName());
            }
            // A controller is set only when there is an icon URL; with a null URL the image view
            // is left unchanged.
            if (deviceInfoList.get(position).getIconUrl() != null) {
                PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                newDraweeControllerBuilder.setUri(deviceInfoList.get(position).getIconUrl());
                // Animated icons start playing as soon as they load.
                newDraweeControllerBuilder.setAutoPlayAnimations(true);
                AbstractDraweeController build = newDraweeControllerBuilder.build();
                ((DeviceItemHolder) holder).iconIv.setController(build);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_VIEW) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.panel_dev_sync_control_item_header, parent, false);
            return new DeviceItemHeader(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.panel_dev_sync_control_dev_item, parent, false);
            return new DeviceItemHolder(inflate);
        }
    }

    /**
     * A null or empty list is ignored, so the old devices and the old flag are kept.
     */
    public void updateData(List<DeviceSyncControlBean.DeviceInfo> deviceInfoList, boolean isAllOtherFamily) {
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return;
        }
        this.isAllOtherFamily = isAllOtherFamily;
        this.deviceInfoList.clear();
        this.deviceInfoList.addAll(deviceInfoList);
        notifyDataSetChanged();
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconIv;
        TextView devNameTv;

        public DeviceItemHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_dev_icon);
            devNameTv = itemView.findViewById(R.id.tv_dev_name);
        }
    }

    public static class DeviceItemHeader extends RecyclerView.ViewHolder {
        public DeviceItemHeader(@NonNull View itemView) {
            super(itemView);
        }
    }
}

/*
 * Builds the outer list of sync-control rows, with groups from getMcGroups() first and then single
 * devices from getDeviceList(). Each row has a checkbox, checked from isCurrentDev, and a nested
 * vertical RecyclerView. The nested list is filled by a new DevSyncInnerAdpter holding either the
 * group's detail list or a one-element list with the device. Tapping the checkbox passes the row
 * position, in the same groups-then-devices order, to the registered onItemCheckListener.
 * updateData swaps the whole bean and rebinds every row.
 */
package com.calverex.smart.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.R;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 外层列表adapter
 */
public class DevSyncControlAdapter extends RecyclerView.Adapter<DevSyncControlAdapter.DevSyncItemHolder> {
    private Context mContext;
    /**
     * Sole data source; while it is null the list is empty, because getItemCount returns 0 and
     * onBindViewHolder returns early.
     */
    private DeviceSyncControlBean deviceSyncControlBean;
    private onItemCheckListener onItemCheckListener;

    public DevSyncControlAdapter(Context mContext, DeviceSyncControlBean deviceSyncControlBean) {
        this.mContext = mContext;
        this.deviceSyncControlBean = deviceSyncControlBean;
    }

    /**
     * Called on every bind with a new layout manager and a new inner adapter, so a recycled holder
     * never shows the previous row's devices.
     */
    private void initInnerData(DevSyncItemHolder holder, List<DeviceSyncControlBean.DeviceInfo> list, boolean isAllOtherFamily) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        holder.mDeviceListRv.setLayoutManager(linearLayoutManager);
        DevSyncInnerAdpter devSyncInnerAdpter = new DevSyncInnerAdpter(mContext, list, isAllOtherFamily);
        holder.mDeviceListRv.setAdapter(devSyncInnerAdpter);
        devSyncInnerAdpter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null == deviceSyncControlBean) {
            return 0;
        }
        // Row count is groups plus devices; for example 2 groups and 3 devices give 5 rows, with
        // positions 0-1 for groups and 2-4 for devices. Both lists must be non-null here.
        int grouplistSize = deviceSyncControlBean.getMcGroups().size();
        return grouplistSize + deviceSyncControlBean.getDeviceList().size();
    }

    public void setOnItemCheckListener(onItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * Replaces the bean and redraws everything; passing null empties the list.
     */
    public void updateData(DeviceSyncControlBean deviceSyncControlBean) {
        this.deviceSyncControlBean = deviceSyncControlBean;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DevSyncItemHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (deviceSyncControlBean == null) {
            return;
        }
        int grouplistSize = deviceSyncControlBean.getMcGroups().size();
        boolean isAllOtherFamily = false;
        List<DeviceSyncControlBean.DeviceInfo> list;
        // Positions below the group count are groups, and the rest index devices at position minus
        // group count; with 2 groups, position 3 is device 1.
        if (position < grouplistSize) {
            // Only a group row can set this flag, so a single-device row never gets the inner
            // header row.
            isAllOtherFamily = deviceSyncControlBean.getMcGroups().get(position).isAllOthersFamily();
            if (deviceSyncControlBean.getMcGroups().get(position).isCurrentDev()) {
                holder.mCheckIconIv.setChecked(true);
            } else {
                holder.mCheckIconIv.setChecked(false);
            }
        } else {
            if (deviceSyncControlBean.getDeviceList().size() != 0) {
                if (deviceSyncControlBean.getDeviceList().get(position - grouplistSize).isCurrentDev()) {
                    holder.mCheckIconIv.setChecked(true);
                } else {
                    holder.mCheckIconIv.setChecked(false);
                }
            }
        }
        // The listener captures the position at bind time, hence the SuppressLint on the
        // parameter; it is replaced on each bind of the holder.
        holder.mCheckIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemCheckListener) {
                    onItemCheckListener.onItemChecked(position);
                }
            }
        });

        if (position < deviceSyncControlBean.getMcGroups().size()) {
            list = deviceSyncControlBean.getMcGroups().get(position).getGroupDetail();
        } else {
            // A single device is wrapped in a one-element list so the inner adapter treats groups
            // and devices the same way.
            List<DeviceSyncControlBean.DeviceInfo> singleDevList = new ArrayList<>();
            singleDevList.add(deviceSyncControlBean.getDeviceList().get(position - deviceSyncControlBean.getMcGroups().size()));
            list = singleDevList;
        }
        initInnerData(holder, list, isAllOtherFamily);
    }

    @NonNull
    @Override
    public DevSyncItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the parent's layout params are not applied to the item
        // root.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.panel_dev_sync_control_list_item, null, false);
        return new DevSyncItemHolder(inflate);
    }

    public static class DevSyncItemHolder extends RecyclerView.ViewHolder {
        private CheckBoxWithAnim mCheckIconIv;   // 打勾的标志
        private RecyclerView mDeviceListRv; //内部设备列表

        public DevSyncItemHolder(@NonNull View itemView) {
            super(itemView);
            mCheckIconIv = (CheckBoxWithAnim) itemView.findViewById(R.id.iv_check);
            // Animation is off and any click listener is cleared here; onBindViewHolder attaches
            // the real listener for each row.
            mCheckIconIv.setSupportAnimate(false);
            mCheckIconIv.setOnClickListener(null);
            mDeviceListRv = itemView.findViewById(R.id.rv_dev_list);
        }
    }

    /**
     * 选中item 监听接口
     */
    public interface onItemCheckListener {

        /**
         * 打勾的点击监听
         */
        void onItemChecked(int position);
    }


    /**
     * 列表分割线,底部15dp
     */
    public static class DevSyncControlItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Converts 15dp to pixels and puts that gap below every row, including the last one.
            int itemDevider = DensityUtil.dip2px(view.getContext(), 15.0F);
            outRect.bottom = itemDevider;
        }
    }
}

/*
 * Shows a read-only list of devices given as id strings. Each row has the cached icon, name and
 * room, and a visible arrow in place of a checkbox. setData replaces the list and refreshes every
 * row, and getDeviceId maps a position back to its id. Nothing here handles clicks or keeps a
 * selection.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.control.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;


public class DevLinkParentListAdapter extends RecyclerView.Adapter<DevLinkParentListAdapter.ViewHolder> {
    /**
     * Device ids in display order; null until setData is called, and then counted as zero rows.
     */
    private List<String> mData;
    private Context mContext;

    public DevLinkParentListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Empty ids skip the cache and give an empty room name, which hides the room view.
     */
    private String getDeviceRoom(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return "";
        }
        SubSpaceBean subSpaceBean = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(0, devId);
        if (subSpaceBean != null) {
            return subSpaceBean.getSpaceName();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<String> data) {
        this.mData = data;
        // Refreshes all rows, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Clears the row and returns when the id cannot be resolved to a device.
        String devId = mData.get(position);
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            holder.icon.setController(null);
            holder.name.setText("");
            holder.room.setVisibility(View.GONE);
            return;
        }
        // With an empty icon URL, the icon's controller is left as it was.
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setUri(deviceBean.getIconUrl());
            builder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = builder.build();
            holder.icon.setController(controller);
        }
        holder.name.setText(deviceBean.getName());
        // Rows without a room hide the room view rather than show an empty line.
        if (!TextUtils.isEmpty(getDeviceRoom(devId))) {
            holder.room.setVisibility(View.VISIBLE);
            holder.room.setText(getDeviceRoom(devId));
        } else {
            holder.room.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null or empty id; otherwise returns whatever the device cache gives for
     * it.
     */
    private DeviceBean getDeviceBean(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_link_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Uses the same item layout as the picking lists, but shows the arrow and hides the checkbox
     * and its click area, so rows here cannot be picked.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView room;
        ImageView arrow;
        CheckBox choose;
        View chooseBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sd_dev_icon);
            name = itemView.findViewById(R.id.tv_dev_name);
            room = itemView.findViewById(R.id.tv_dev_room);
            arrow = itemView.findViewById(R.id.iv_item_arrow);
            choose = itemView.findViewById(R.id.cb_choose_dev);
            chooseBtn = itemView.findViewById(R.id.btn_choose_dev);
            arrow.setVisibility(View.VISIBLE);
            choose.setVisibility(View.GONE);
            chooseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when no data was set; a position out of range still throws from the list.
     */
    public String getDeviceId(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }
}

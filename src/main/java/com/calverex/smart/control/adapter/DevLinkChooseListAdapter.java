/*
 * Lists DevLinkBean candidates with their cached icon, name and room, and lets the user pick rows
 * until picks plus already related rows reach three. setData stores the list and recounts
 * checkedNum from mCheckedData and every row whose getIsRelate is true. Each bound row gets a
 * click listener that adds or removes its bean in mCheckedData and moves checkedNum by one.
 * getCheckedData hands out the live pick list, so later picks show up in what it returned.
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
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.control.R;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DevLinkChooseListAdapter extends RecyclerView.Adapter<DevLinkChooseListAdapter.ViewHolder> {
    /**
     * Rows in adapter order; null counts as no rows.
     */
    private List<DevLinkBean> mData;
    /**
     * Picks kept across setData calls; contains and remove rely on DevLinkBean equality.
     */
    private List<DevLinkBean> mCheckedData;
    /**
     * Counts related devices in the data, plus user picks, and is compared against the limit
     * of three.
     */
    private int checkedNum;
    private Context mContext;

    public DevLinkChooseListAdapter(Context context) {
        this.mContext = context;
        mCheckedData = new ArrayList<>();
    }

    private long getCurrentRelationId() {
        AbsRelationService relationService = (AbsRelationService)MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        long gid = 0;
        if (relationService != null) {
            gid = relationService.getCurrentGid();
        }
        return gid;
    }

    /**
     * Gives the space name for the device's sub-space, or an empty string for a null bean or when
     * no sub-space is found.
     */
    private String getDeviceRoom(DevLinkBean devLinkBean) {
        if (devLinkBean == null) {
            return "";
        }
        SubSpaceBean subSpaceBean = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(0, devLinkBean.getDevId());
        if (subSpaceBean != null) {
            return subSpaceBean.getSpaceName();
        }
        return "";
    }

    public List<DevLinkBean> getCheckedData() {
        return mCheckedData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<DevLinkBean> data) {
        this.mData = data;
        // Counting restarts from the current picks. One pick plus two related rows gives 3, so
        // every further tap on an unchecked row shows the limit toast.
        checkedNum = mCheckedData.size();
        if (data != null) {
            for (DevLinkBean bean : data) {
                if (bean != null && bean.getIsRelate()) {
                    checkedNum++;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DevLinkBean devLinkBean = mData.get(position);
        DeviceBean deviceBean = getDeviceBean(devLinkBean);
        // Set before the cache test, so even a row with no cached device shows whether its bean
        // was picked.
        holder.choose.setChecked(mCheckedData.contains(devLinkBean));
        // Clears the row and returns when the device is not in the device cache.
        if (deviceBean == null) {
            holder.icon.setController(null);
            holder.name.setText("");
            holder.room.setVisibility(View.GONE);
            // Only the listener is removed here; the tag and the enabled state keep what the last
            // bind of this holder set.
            holder.chooseBtn.setOnClickListener(null);
            return;
        }
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setUri(deviceBean.getIconUrl());
            builder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = builder.build();
            holder.icon.setController(controller);
        }
        holder.name.setText(deviceBean.getName());
        if (!TextUtils.isEmpty(getDeviceRoom(devLinkBean))) {
            holder.room.setVisibility(View.VISIBLE);
            holder.room.setText(getDeviceRoom(devLinkBean));
        } else {
            holder.room.setVisibility(View.GONE);
        }
        holder.chooseBtn.setTag(devLinkBean);
        // Related rows get a disabled button and checkbox, so they count toward the limit without
        // being togglable.
        if (devLinkBean != null) {
            holder.chooseBtn.setEnabled(!devLinkBean.getIsRelate());
            holder.choose.setEnabled(!devLinkBean.getIsRelate());
        }
        holder.chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle direction follows the visible check mark, which onBindViewHolder has
                // synced with mCheckedData.
                if (holder.choose.isChecked()) {
                    holder.choose.setChecked(false);
                    mCheckedData.remove(devLinkBean);
                    checkedNum--;
                } else {
                    // For example, checkedNum 2 allows one pick, which takes it to 3. Unchecking
                    // any picked row drops it back to 2 and frees a slot.
                    if (checkedNum < 3) {
                        holder.choose.setChecked(true);
                        mCheckedData.add(devLinkBean);
                        checkedNum++;
                    } else if (checkedNum >= 3) {
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.link_limit));
                    }
                }
            }
        });
    }

    /**
     * Looks the device up by getDevId in the core cache; a null bean gives null without touching
     * the cache.
     */
    private DeviceBean getDeviceBean(DevLinkBean devLinkBean) {
        if (devLinkBean == null) {
            return null;
        }
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devLinkBean.getDevId());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_link_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Uses the shared link item layout in its picking form: the arrow is hidden, and the checkbox
     * and its click area are shown.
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
            arrow.setVisibility(View.GONE);
            choose.setVisibility(View.VISIBLE);
            chooseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a non-null list from setData and an in-range position, or the list access throws.
     */
    public String getDevId(int position) {
        return mData.get(position).getDevId();
    }
}

/*
 * Lists the switch entries of a group, one GroupDetailBean per row. Each row looks up its device
 * in the device cache by dev id and the device's space in the relation cache. It then arranges
 * device name, switch name and space name depending on whether the device and switch names
 * together fit a width computed per holder from the screen. Row 0 is drawn at 0.8 alpha and
 * consumes every touch. A row whose device is not cached shows a default icon and only the switch
 * name. setData replaces the list and redraws everything.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.GroupExprBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class PanelDeviceSwitvhAdapter extends RecyclerView.Adapter<PanelDeviceSwitvhAdapter.PanelMutilSwitchViewHolder> {

    /**
     * The adapter's own copy, cleared and refilled by setData.
     */
    private List<GroupExprBean.GroupDetailBean> mGroupDetailBeans = new ArrayList<>();
    private Context mContext;

    public PanelDeviceSwitvhAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mGroupDetailBeans.size();
    }

    /**
     * Measures with the TextView's paint; if an exception is thrown it returns 0, so the text is
     * treated as fitting.
     */
    private float measureTextLength(TextView tvEdit, String msg) {
        float textLength = 0;
        try {
            textLength = tvEdit.getPaint().measureText(msg); // 获取文本占的像素宽度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textLength;
    }

    public class PanelMutilSwitchViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mIvIcon;
        private TextView mPanelSwitchName;
        private TextView mPanelDeviceName;
        private RelativeLayout mrlPanelDeviceSwitch;
        private View mask;
        private TextView mPanelDeviceSwitchName1;
        /**
         * Pixel width available for the names on one line, fixed when the holder is created.
         */
        private float textSpaceWidth ;

        public PanelMutilSwitchViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            mPanelSwitchName = (TextView) itemView.findViewById(R.id.tv_panel_switch_name);
            mPanelDeviceName = (TextView) itemView.findViewById(R.id.tv_panel_device_name);
            mrlPanelDeviceSwitch = (RelativeLayout) itemView.findViewById(R.id.rl_panel_device_switch);
            mPanelDeviceSwitchName1 = (TextView) itemView.findViewById(R.id.tv_panel_switch_name1);
            float dividerWidth = itemView.getContext().getResources().getDimension(com.calverex.dimencompat.R.dimen.thing_dp_24);
            float margin28 = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.thing_mg_28);
            float margin48 = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.thing_mg_48);
            float margin30 = itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.thing_mg_30);
             int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
             // Screen width minus four dimension resources; if they sum to 390px on a 1080px-wide
             // screen, 690px remains.
             textSpaceWidth = screenWidth - (dividerWidth + margin28 + margin48 + margin30);


        }

        public float getTextSpaceWidth() {
            return textSpaceWidth;
        }

    }

    /**
     * A null argument just clears the list.
     */
    public synchronized void setData(List<GroupExprBean.GroupDetailBean> groupDetailBeans) {
        mGroupDetailBeans.clear();
        if (groupDetailBeans != null) {
            mGroupDetailBeans.addAll(groupDetailBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PanelMutilSwitchViewHolder holder, int position) {
        // Theme colours are set on every bind, so recycled rows never keep stale colours.
        ThingTheme theme = ThingTheme.INSTANCE;

       holder.mrlPanelDeviceSwitch.setBackgroundColor(theme.getB6());
       holder.mPanelDeviceName.setTextColor(theme.B3().getN2());
       holder.mPanelDeviceSwitchName1.setTextColor(theme.B3().getN2());

       // Both branches are needed because holders are recycled; otherwise a row reused from
       // position 0 would stay faded.
       if(position == 0){
           holder.itemView.setAlpha(0.8f);
       }else {
           holder.itemView.setAlpha(1);
       }
        GroupExprBean.GroupDetailBean detailBean = mGroupDetailBeans.get(position);
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(detailBean.getDevId());
        // The device is not in the cache, so the row shows the default icon and the switch name,
        // and clears the name and space fields.
        if (deviceBean == null) {
            holder.mIvIcon.setImageResource(R.drawable.panel_switch_device_default_icon);
            holder.mPanelDeviceSwitchName1.setVisibility(View.VISIBLE);
            holder.mPanelDeviceName.setText("");
            holder.mPanelDeviceSwitchName1.setText(detailBean.getSwitchName());
            holder.mPanelSwitchName.setVisibility(View.GONE);
            holder.mPanelSwitchName.setText("");
        } else {
            if(deviceBean.getIconUrl() != null && !deviceBean.getIconUrl().isEmpty()){
                Uri deviceUri = Uri.parse(deviceBean.getIconUrl());
                holder.mIvIcon.setImageURI(deviceUri);
            }else {
                holder.mIvIcon.setImageResource(R.drawable.panel_switch_device_default_icon);
            }

            // The space is looked up by the device's id; spaceBean may be null.
            SubSpaceBean spaceBean = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(0L,deviceBean.getDevId());
            // Measures the device name and switch name joined together; these are the texts that
            // share one line when they fit.
            float textLength = measureTextLength(holder.mPanelDeviceSwitchName1, deviceBean.getName() + detailBean.getSwitchName());
            String spaceName = "";
            if(spaceBean != null){
                spaceName = spaceBean.getSpaceName();
            }
            // Too wide: the device name and "[space]" go on one line, and the switch name moves to
            // mPanelSwitchName, hidden if empty. Otherwise device name and switch name share the
            // line, and the space name goes to mPanelSwitchName, hidden if empty.
            if(textLength > holder.getTextSpaceWidth()){
                // Brackets are added only when a space was found; otherwise the suffix is the
                // empty spaceName.
                String finalSpaceName = spaceBean != null ? "["+ spaceBean.getSpaceName() +"]" : spaceName;
                holder.mPanelDeviceName.setText(deviceBean.getName() + finalSpaceName);
                holder.mPanelDeviceSwitchName1.setVisibility(View.GONE);
                if(TextUtils.isEmpty(detailBean.getSwitchName())){
                    holder.mPanelSwitchName.setVisibility(View.GONE);
                }else {
                    holder.mPanelSwitchName.setVisibility(View.VISIBLE);
                }
                holder.mPanelSwitchName.setText(detailBean.getSwitchName());
            }else {
                holder.mPanelDeviceSwitchName1.setVisibility(View.VISIBLE);
                holder.mPanelDeviceName.setText(deviceBean.getName());
                holder.mPanelDeviceSwitchName1.setText(detailBean.getSwitchName());
                if(TextUtils.isEmpty(spaceName)){
                    holder.mPanelSwitchName.setVisibility(View.GONE);
                }else {
                    holder.mPanelSwitchName.setVisibility(View.VISIBLE);
                }
                holder.mPanelSwitchName.setText(spaceName);

            }
        }
        // Returning true consumes every touch on row 0, so it cannot be pressed. Other rows clear
        // the listener because holders are recycled.
        if(position == 0){
           holder.itemView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                   return true;

	             }
           });
        }else {
           holder.itemView.setOnTouchListener(null);
        }


    }

    @Override
    public PanelMutilSwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_recycle_switch_item,
                parent, false);
        PanelMutilSwitchViewHolder vh = new PanelMutilSwitchViewHolder(view);
        return vh;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}

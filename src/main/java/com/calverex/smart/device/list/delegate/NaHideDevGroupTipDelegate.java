/*
 * Renders the hidden-device tip row for HomeUIHideTip items. The row has two parts. layout1 is
 * always shown, and its hint text and arrow toggle the group's hidden devices through the
 * controller. layout2 is shown only when all devices are hidden and the group is collapsed, and it
 * links to device management using the gridStyle flag. A full bind refreshes both parts. A partial
 * bind with Bundle payloads refreshes only the parts named by the Bundle keys.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.uibizcomponents.ViewUtil;

import java.util.HashSet;
import java.util.List;

public class NaHideDevGroupTipDelegate extends NaTipDelegate {
    //是否宫格样式
    private boolean gridStyle;

    /**
     * gridStyle is fixed for the delegate's lifetime and passed unchanged to
     * onHideAllDevGoDevManager.
     */
    public NaHideDevGroupTipDelegate(Context context, boolean gridStyle) {
        super(context);
        this.gridStyle = gridStyle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_hidetip;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(getLayoutInflater().inflate(getLayoutResId(), parent, false), getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIHideTip.class;
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> source, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ViewHolder vh = (ViewHolder) holder;
        final HomeUIHideTip homeUIHideTip = (HomeUIHideTip) source.get(position);
        // Keys from all Bundle payloads are merged into a set, so a key repeated across payloads
        // is handled once. Payloads that are not Bundles add no keys, so a non-empty list holding
        // only such payloads refreshes nothing.
        if (payloads != null && payloads.size() > 0) {//分组和总的展开收缩状态进行局部刷新
            L.d("NaHideDevGroupTipDelegate", " payloads change:" + payloads.size());
            final HashSet<String> fields = new HashSet<>();
            for (Object payload : payloads) {
                if (payload instanceof Bundle) {
                    fields.addAll(((Bundle) payload).keySet());
                }
            }
            for (String field : fields) {
                switch (field) {
                    // With key "allHide", setAllHideStatus runs, then control falls into the
                    // "openHide" case, which runs setOpenHideStatus and then setAllHideStatus
                    // again. For a payload with keys {"allHide","openHide"}, the sequence
                    // therefore runs twice.
                    case "allHide":
                        //内部或者外部管理方式改变
                        setAllHideStatus(vh, homeUIHideTip);
                        // fall through
                    case "openHide":
                        //分组展开的隐藏设备展开
                        setOpenHideStatus(vh, homeUIHideTip);
                        // This runs after setOpenHideStatus because layout2's visibility also
                        // depends on isOpen, which the same change may have flipped.
                        setAllHideStatus(vh, homeUIHideTip);
                        break;
                    // Keys other than "allHide" and "openHide" are ignored.
                    default:
                        break;
                }
            }
        } else {
            // A full bind, with no payloads, refreshes both parts, in the same order as the
            // partial path.
            setOpenHideStatus(vh, homeUIHideTip);
            setAllHideStatus(vh, homeUIHideTip);
        }
    }

    /**
     * layout2 is VISIBLE only when isAllHide is true and isOpen is false. For example,
     * allHide=true with open=true hides it. The visibility checks only set the value when it
     * actually changes.
     */
    private void setAllHideStatus(final ViewHolder holder, final HomeUIHideTip homeUIHideTip) {
        L.d("NaHideDevGroupTipDelegate", "setAllHideStatus:" + homeUIHideTip.isAllHide());
        if (homeUIHideTip.isAllHide() && !homeUIHideTip.isOpen()) {
            if (holder.layout2.getVisibility() == View.GONE) {
                holder.layout2.setVisibility(View.VISIBLE);
            }
            // The listener is reattached on each bind so that it captures the item currently
            // bound, not one from an earlier position.
            ViewUtil.preventRepeatedClick(holder.mtvGoDevManager, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.mPresenter.onHideAllDevGoDevManager(gridStyle, homeUIHideTip);
                }
            });
        } else {
            if (holder.layout2.getVisibility() == View.VISIBLE) {
                holder.layout2.setVisibility(View.GONE);
            }
        }
    }

    private void setOpenHideStatus(final ViewHolder holder, final HomeUIHideTip homeUIHideTip) {
        L.d("NaHideDevGroupTipDelegate", "setOpenHideStatus:" + homeUIHideTip.isOpen());
        // layout1 is forced visible on every call, whatever the item state.
        if (holder.layout1.getVisibility() == View.GONE) {
            holder.layout1.setVisibility(View.VISIBLE);
        }
        // Open shows the collapse hint with an up arrow, and closed shows the expand hint with a
        // down arrow. Both strings are resolved through the delegate's context.
        if (homeUIHideTip.isOpen()) {//分组本身是展开的，显示收缩隐藏设备按钮
            holder.mtvHint.setText(getContext().getString(R.string.home_adv_close_device_hint));
            holder.mImvIcon.setImageResource(R.drawable.ics_home_adv_arrow_up_new);
        } else {
            holder.mtvHint.setText(getContext().getString(R.string.home_adv_open_device_hint));
            holder.mImvIcon.setImageResource(R.drawable.ics_home_adv_arrow_down_new);
        }
        // One listener is shared by the hint and the icon, so a tap on either sends the same item
        // to onShowOrHideDevTag.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mPresenter.onShowOrHideDevTag(homeUIHideTip);
            }
        };
        ViewUtil.preventRepeatedClick(holder.mtvHint, onClickListener);
        ViewUtil.preventRepeatedClick(holder.mImvIcon, onClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout1;

        LinearLayout layout2;

        TextView mtvHint;

        ImageView mImvIcon;

        TextView mtvGoDevManager;

        IDeviceListController mPresenter;

        /**
         * The presenter is stored per holder and used by the click listeners that are attached on
         * bind.
         */
        public ViewHolder(View itemView, IDeviceListController presenter) {
            super(itemView);
            mPresenter = presenter;
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            mtvHint = itemView.findViewById(R.id.hint);
            mImvIcon = itemView.findViewById(R.id.icon);
            mtvGoDevManager = itemView.findViewById(R.id.suffixView);
        }
    }

}

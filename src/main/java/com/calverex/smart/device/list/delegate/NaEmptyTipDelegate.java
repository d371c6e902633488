/*
 * Renders the list row shown when there are no devices, for items of type HomeUIEmpty. Each view
 * holder wires its add-device button once, through a DelegateClickListener with kind 0. That click
 * records a statistics event and then asks the list controller to start adding a device. On every
 * bind, the row's admin flag decides whether the button is shown.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.util.StatUtil;

import java.util.HashMap;
import java.util.List;

public class NaEmptyTipDelegate extends NaTipDelegate {
    public NaEmptyTipDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_empty;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The controller is captured once per holder, so recycled holders keep the controller from
        // creation time.
        return new ViewHolder(getLayoutInflater().inflate(getLayoutResId(), parent, false), getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        // Lets the adapter send HomeUIEmpty items to this delegate.
        return HomeUIEmpty.class;
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> source, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tvAddDevice.setVisibility(View.VISIBLE);
        vh.tvNoDevices.setText(com.calverex.smart.scene.business.R.string.thing_home_tip_add_device);
        vh.tvNoDevices.setText(R.string.thing_home_empty_tip);
        // The item at position must be a HomeUIEmpty, or this cast throws. The button ends up
        // VISIBLE for admins and GONE otherwise.
        boolean admin = ((HomeUIEmpty) source.get(position)).isAdmin();
        if (admin) {
            vh.tvAddDevice.setVisibility(View.VISIBLE);
        } else {
            vh.tvAddDevice.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddDevice;
        private TextView tvNoDevices;

        public ViewHolder(View itemView, IDeviceListController controller) {
            super(itemView);
            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);
            // Kind 0 makes DelegateClickListener call handleAddDeviceClick with this controller.
            tvAddDevice.setOnClickListener(new DelegateClickListener(controller, 0));
        }

        public static void handleAddDeviceClick(IDeviceListController controller, View v) {
            onAddDeviceButtonClick(controller, v);
        }

        /**
         * 添加设备
         */
        private static void onAddDeviceButtonClick(IDeviceListController controller, View v) {
            // Capacity 1 fits the single "position" entry sent with the event.
            HashMap<String, String> param = new HashMap<>(1);
            param.put("position", "mainButton");
            StatUtil.setStatEvent("thing_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr", param);
            // The statistics event is recorded before the controller is called, so it is logged
            // even if onAddDeviceClick throws.
            controller.onAddDeviceClick(true);
        }
    }

}

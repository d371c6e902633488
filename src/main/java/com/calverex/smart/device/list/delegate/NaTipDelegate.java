package com.calverex.smart.device.list.delegate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.delegate.BaseDelegate;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListController;

import java.util.List;

/**
 * A tip row of the home device list: one layout, bound once when its holder is made, whose taps go
 * to the controller of the list's screen.
 */
public abstract class NaTipDelegate extends BaseDelegate {

    public NaTipDelegate(Context context) {
        super(context);
    }

    public abstract int getLayoutResId();

    /** The list screen's controller, as the device list service's config holds it; null without one. */
    public IDeviceListController getController() {
        AbsDeviceListService service = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        com.calverex.smart.device.list.api.bean.DeviceListConfig config = service == null ? null : service.getExternalDeviceListConfig();
        return config == null ? null : config.getDeviceListController();
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> source, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }
}

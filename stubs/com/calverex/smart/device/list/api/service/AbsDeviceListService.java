// Stand-in for the maker's home device-list service: the list hosted outside the home page, which
// can be asked to refresh.
package com.calverex.smart.device.list.api.service;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder;
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener;
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener;
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener;
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener;
import com.calverex.smart.device.list.api.ui.IUIUpdater;
import com.calverex.smart.device.list.api.ui.ListenersHolder;

import java.util.List;

public abstract class AbsDeviceListService extends MicroService {
    public abstract DeviceListConfig getExternalDeviceListConfig();

    public interface RefreshAction {
        /** Reloads the list; silent hides the pull-down indicator. */
        void startRefresh(boolean silent, Boolean fromCache);
    }

    public abstract DeviceListConfig getDeviceListConfig();

    public abstract void addDevItemViewChangeListener(IDevListViewChangeListener listener);

    public abstract void removeDevItemViewChangeListener(IDevListViewChangeListener listener);

    public abstract void addOnScrollListener(RecyclerView.OnScrollListener listener);

    public abstract void removeOnScrollListener(RecyclerView.OnScrollListener listener);

    public abstract void changeStyle();

    public abstract void containerVisible(boolean visible);

    public abstract IRoomUIBean getSelectedRoom();

    public abstract boolean isGridStyle();

    public abstract void notifyDevItemViewChange(boolean isAttach, IHomeUIItem uiBean);

    public abstract void notifyDevListItemViewChange(boolean isAttach, List<IHomeUIItem> uiBean);

    public abstract void onRoomListChanged(List<IRoomUIBean> list);

    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void providerCreated(Context context, LifecycleOwner lifecycleOwner, ListenersHolder holder, int instanceCount);

    public abstract void providerCreated(Context context, LifecycleOwner lifecycleOwner, ListenersHolder holder);

    public abstract void registerContainerVisibilityListener(IContainerVisibilityListener listener);

    public abstract void unregisterContainerVisibilityListener(IContainerVisibilityListener listener);

    public abstract void registerDataApplyListener(IDeviceDataApplyListener listener);

    public abstract void unregisterDataApplyListener(IDeviceDataApplyListener listener);

    public abstract void registerRoomListChangeListener(IRoomListChangeListener listener);

    public abstract void unregisterRoomListChangeListener(IRoomListChangeListener listener);

    public abstract void setDeviceConfigBuilder(DeviceListConfig.Builder config);

    public abstract void setStyleHolder(DeviceInfoHolder deviceInfoHolder);

    public abstract void setUiUpdater(IUIUpdater updater);

    public abstract void switchToRoom(long roomId);

    public abstract void updateUI();
}

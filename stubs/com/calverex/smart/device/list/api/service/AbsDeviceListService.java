// Stand-in for the maker's home device-list service: the list hosted outside the home page, which
// can be asked to refresh.
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceListService extends MicroService {
    public abstract ExternalDeviceListConfig getExternalDeviceListConfig();

    public interface ExternalDeviceListConfig {
        RefreshAction getRefreshAction();
    }

    public interface RefreshAction {
        /** Reloads the list; silent hides the pull-down indicator. */
        void startRefresh(boolean silent, Boolean fromCache);
    }
}

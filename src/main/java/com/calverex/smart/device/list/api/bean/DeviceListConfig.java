package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.service.AbsDeviceListService;

/**
 * The device list's configuration, made by its {@link Builder}.
 */
public class DeviceListConfig {

    private final AbsDeviceListService.RefreshAction refreshAction;

    private DeviceListConfig(Builder builder) {
        this.refreshAction = builder.refreshAction;
    }

    /** Reloads the list; null while no list has set one. */
    public AbsDeviceListService.RefreshAction getRefreshAction() {
        return refreshAction;
    }

    public static class Builder {

        private AbsDeviceListService.RefreshAction refreshAction;

        public Builder setRefreshAction(AbsDeviceListService.RefreshAction refreshAction) {
            this.refreshAction = refreshAction;
            return this;
        }

        /** The configuration as the builder holds it now. */
        public DeviceListConfig getConfig() {
            return new DeviceListConfig(this);
        }
    }
}

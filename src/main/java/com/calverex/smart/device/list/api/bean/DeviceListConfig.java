package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.data.IDeviceFilter;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder;
import com.calverex.smart.device.list.impl.DeviceListStateHolderImpl;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The device list's configuration, made by its {@link Builder}.
 */
public class DeviceListConfig {

    private final AbsDeviceListService.RefreshAction refreshAction;

    private final IDeviceListStateHolder deviceListStateHolder;

    private final IRelationManager relationManager;

    private final com.calverex.smart.device.list.api.ui.IDeviceListController deviceListController;

    private DeviceListConfig(Builder builder) {
        this.deviceListController = builder.deviceListController;
        this.refreshAction = builder.refreshAction;
        this.deviceListStateHolder = builder.deviceListStateHolder;
        this.relationManager = builder.relationManager;
        this.deviceFilter = builder.deviceFilter;
        this.groupFilter = builder.groupFilter;
        this.deviceListStyleProvider = builder.deviceListStyleProvider;
        this.dpTranslatorManager = builder.dpTranslatorManager;
        this.convertLogic = builder.convertLogic;
    }

    private final com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert convertLogic;

    /** Fills a device card from its item; a builder given none uses the list's own converter. */
    public com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert getConvertLogic() {
        return convertLogic;
    }

    private final com.calverex.smart.device.list.api.data.IDpTranslatorManager dpTranslatorManager;

    /** Turns dp values into the list's text; null while no list has set one. */
    public com.calverex.smart.device.list.api.data.IDpTranslatorManager getDpTranslatorManager() {
        return dpTranslatorManager;
    }

    private final com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider deviceListStyleProvider;

    /** The rows of the room pages; a builder given none shows no rows. */
    public com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider getDeviceListStyleProvider() {
        return deviceListStyleProvider;
    }

    private final IDeviceFilter<DeviceBean> deviceFilter;

    private final IDeviceFilter<GroupBean> groupFilter;

    /** Drops the devices the list must not show; a builder given none keeps them all. */
    public IDeviceFilter<DeviceBean> getDeviceFilter() {
        return deviceFilter;
    }

    /** Drops the groups the list must not show; a builder given none keeps them all. */
    public IDeviceFilter<GroupBean> getGroupFilter() {
        return groupFilter;
    }

    /** The home the list shows; null while no list has set one. */
    public IRelationManager getRelationManager() {
        return relationManager;
    }

    /** The list's load state; a builder given none makes one of its own, at rest. */
    public IDeviceListStateHolder getDeviceListStateHolder() {
        return deviceListStateHolder;
    }

    /** Reloads the list; null while no list has set one. */
    public AbsDeviceListService.RefreshAction getRefreshAction() {
        return refreshAction;
    }

    /** The controller of the list's screen; null while no list has set one. */
    public com.calverex.smart.device.list.api.ui.IDeviceListController getDeviceListController() {
        return deviceListController;
    }

    public static class Builder {

        private com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert convertLogic =
                new com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl();

        private com.calverex.smart.device.list.api.data.IDpTranslatorManager dpTranslatorManager;

        public Builder setDpTranslatorManager(com.calverex.smart.device.list.api.data.IDpTranslatorManager dpTranslatorManager) {
            this.dpTranslatorManager = dpTranslatorManager;
            return this;
        }

        private com.calverex.smart.device.list.api.ui.IDeviceListController deviceListController;

        public Builder setDeviceListController(com.calverex.smart.device.list.api.ui.IDeviceListController controller) {
            this.deviceListController = controller;
            return this;
        }

        private com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider deviceListStyleProvider = context -> java.util.Collections.emptyList();

        public Builder setDeviceListStyleProvider(com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider provider) {
            this.deviceListStyleProvider = provider;
            return this;
        }

        private AbsDeviceListService.RefreshAction refreshAction;

        private IDeviceListStateHolder deviceListStateHolder = new DeviceListStateHolderImpl();

        private IRelationManager relationManager;

        private IDeviceFilter<DeviceBean> deviceFilter = list -> list;

        private IDeviceFilter<GroupBean> groupFilter = list -> list;

        public Builder setDeviceFilter(IDeviceFilter<DeviceBean> deviceFilter) {
            this.deviceFilter = deviceFilter;
            return this;
        }

        public Builder setGroupFilter(IDeviceFilter<GroupBean> groupFilter) {
            this.groupFilter = groupFilter;
            return this;
        }

        public Builder setRelationManager(IRelationManager relationManager) {
            this.relationManager = relationManager;
            return this;
        }

        public Builder setDeviceListStateHolder(IDeviceListStateHolder deviceListStateHolder) {
            this.deviceListStateHolder = deviceListStateHolder;
            return this;
        }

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

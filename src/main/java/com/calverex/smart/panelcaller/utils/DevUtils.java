/*
 * Turns a GroupBean into a new DeviceBean. It looks up the product for the group's product id and
 * version through the device plugin, then attaches that product and its panel config. When the
 * product has no schema yet, it builds a StandSchema from the cached standard product config and
 * writes it onto the ProductBean itself. Group fields are then copied over, and the bean is marked
 * online.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.StandSchema;

import java.util.ArrayList;
import java.util.List;

public final class DevUtils {

    private DevUtils() {}

    /**
     * groupBean must be non-null because it is read at once. A fresh DeviceBean is returned even
     * when no product is found; in that case the product bean and panel config stay unset on it.
     */
    public static DeviceBean getDeviceBeanIntance(GroupBean groupBean) {
        // 虚拟 DeviceBean
        DeviceBean deviceBean = new DeviceBean();
        // productBean
        if (groupBean.getProductId() != null) {
            ProductBean productBean = null;
            // If the plugin service is not registered, productBean stays null and only the group
            // fields are copied.
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (thingDevicePlugin != null) {
                productBean = thingDevicePlugin.getThingSmartDeviceInstance().getProductBeanByVer(groupBean.getProductId(), groupBean.getProductVer());
            }
            if (productBean != null) {
                deviceBean.setProductBean(productBean);
                deviceBean.setPanelConfig(productBean.getPanelConfig());
                //设置 schema
                if (productBean.getsSchema() == null) {
                    // Runs only while the product has no schema. Because the result is stored on
                    // productBean, a later call that gets back this same ProductBean object skips
                    // the whole block.
                    ProductStandardConfig productStandardConfig = BusinessInjectManager.getInstance().getDeviceCoreCache().getStandardProductConfig(productBean.getId());
                    // If no standard config is cached for the product id, the product's schema
                    // stays null.
                    if (productStandardConfig != null) {
                        List<ProductStandardConfig.FunctionSchemaBean> functionSchemaBeans = productStandardConfig.functionSchemaList;
                        List<ProductStandardConfig.StatusSchemaBean> statusSchemaBeans = productStandardConfig.statusSchemaList;
                        StandSchema standSchema = new StandSchema();
                        // Each list is converted only when present. A config missing a list leaves
                        // that list unset on the StandSchema rather than empty.
                        if (functionSchemaBeans != null) {
                            ArrayList<StandSchema.FunctionSchemaListBean> functionSchemaList = new ArrayList<>();
                            // The copy is one entry per source entry, in source order, so a config
                            // with three function entries gives a three-element
                            // functionSchemaList.
                            for (ProductStandardConfig.FunctionSchemaBean bean : functionSchemaBeans) {
                                StandSchema.FunctionSchemaListBean functionSchemaListBean = new StandSchema.FunctionSchemaListBean();
                                functionSchemaListBean.setStandardCode(bean.standardCode);
                                functionSchemaListBean.setStandardType(bean.standardType);
                                functionSchemaListBean.setStrategyCode(bean.strategyCode);
                                functionSchemaListBean.setStrategyValue(bean.strategyValue);
                                functionSchemaList.add(functionSchemaListBean);
                            }
                            standSchema.setFunctionSchemaList(functionSchemaList);
                        }

                        if (statusSchemaBeans != null) {
                            ArrayList<StandSchema.StatusSchemaListBean> statusSchemaList = new ArrayList<>();
                            for (ProductStandardConfig.StatusSchemaBean bean : statusSchemaBeans) {
                                StandSchema.StatusSchemaListBean statusSchemaListBean = new StandSchema.StatusSchemaListBean();
                                // Status entries are keyed by dpCode, while function entries above
                                // carry standardCode.
                                statusSchemaListBean.setDpCode(bean.dpCode);
                                statusSchemaListBean.setStandardType(bean.standardType);
                                statusSchemaListBean.setStrategyCode(bean.strategyCode);
                                statusSchemaListBean.setStrategyValue(bean.strategyValue);
                                statusSchemaList.add(statusSchemaListBean);
                            }
                            standSchema.setStatusSchemaList(statusSchemaList);
                        }
                        productBean.setsSchema(standSchema);
                    }
                }
            }
        }
        // 虚拟 DeviceBean
        deviceBean.setDevId(groupBean.getId() + "");
        // The device id was just set from the group id as a string; for example, group 1234
        // becomes "1234". The remaining fields are copied as they are.
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setProductVer(groupBean.getProductVer());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        // Online is forced to true rather than taken from the group.
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        return deviceBean;
    }
}

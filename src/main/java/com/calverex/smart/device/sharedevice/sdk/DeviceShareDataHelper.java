/*
 * Static helpers that fetch the signed-in user, cached devices and cached groups through plugin
 * services, and push Matter access-control lists for a device. Each lookup first asks
 * PluginManager for its plugin service and returns null when none is registered, so callers must
 * handle null. getGroupBean reads the group and its member devices from the group cache and merges
 * the devices and their ids into the group bean. writeAcl reuses getDeviceBean to choose between
 * notifying and writing the access-control list by the device's Matter kind, while writeMatterAcl
 * hands the device id to a share service found through MicroContext.
 */
package com.calverex.smart.device.sharedevice.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDataHelper {

    /**
     * get current user info
     */
    public static User getCurrentUser() {
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        if (service == null) {
            return null;
        }
        return service.getUserCoreManager().getUser();
    }

    /**
     * get sdk cache DeviceBean
     */
    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getDevListCacheManager().getDev(devId);
    }

    /**
     * sdk cache GroupBean
     */
    public static GroupBean getGroupBean(long groupId) {
        IThingGroupPlugin service = PluginManager.service(IThingGroupPlugin.class);
        if (service == null) {
            return null;
        }
        // The member list is read before the group itself, and it is dropped when the group is not
        // in the cache.
        List<DeviceBean> deviceBeans = service.getGroupCacheInstance().getDeviceBeanList(groupId);
        GroupBean groupBean = service.getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return null;
        }
        return mergeGroupAndDevice(groupBean, deviceBeans);
    }

    /**
     * Sets the devices and ids on the bean it is given and returns that same instance rather than
     * building a new one.
     */
    private static GroupBean mergeGroupAndDevice(GroupBean groupBean, List<DeviceBean> deviceBeans) {
        if (groupBean == null) {
            return null;
        }
        // A null or empty list leaves the group's existing devices and ids as they were; for
        // devices "a" and "b" the ids become ["a", "b"] in list order.
        if (null != deviceBeans && deviceBeans.size() > 0) {
            groupBean.setDeviceBeans(deviceBeans);
            List<String> devIds = new ArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                devIds.add(bean.getDevId());
            }
            groupBean.setDevIds(devIds);
        }
        return groupBean;
    }

    /**
     * Returns with no effect when the device is not cached, the Matter plugin or fabric manager is
     * missing, or the device is neither kind of Matter device.
     */
    public static final void writeAcl(String deviceId) {
        DeviceBean currentDeviceBean = DeviceShareDataHelper.getDeviceBean(deviceId);
        if (currentDeviceBean != null) {
            IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
            if (plugin != null) {
                IThingMatterFabricManager fabricManager = plugin.getFabricManager();
                if (fabricManager != null) {
                    // isThingMatter is checked first, so a device reporting both kinds is
                    // notified, never written.
                    if (currentDeviceBean.isThingMatter()) {
                        fabricManager.notifyAccessControlList(deviceId, new IThingResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {

                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });
                    } else if (currentDeviceBean.isTripartiteMatter()) {
                        fabricManager.writeAccessControlList(deviceId, new IThingResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {

                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * matter 共享设备时，新增设备 fabric 托管处理
     */
    public static void writeMatterAcl(String deviceId) {
        // The service is looked up by the interface's fully qualified class name; when none is
        // found, nothing happens.
        AbsMatterDeviceShareService service = MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (service != null) {
            service.writeMatterAcl(deviceId);
        }
    }

}

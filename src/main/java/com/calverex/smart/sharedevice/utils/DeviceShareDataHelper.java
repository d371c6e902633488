/*
 * Static accessors that fetch the current relation, user, device, group and device-share client,
 * and forward Matter ACL writes. They use either MicroContext service lookup or PluginManager.
 * Each method looks up its service again on every call and keeps no state of its own. When a
 * service is unavailable it returns null, 0 or false, or does nothing. The group lookup also
 * copies the cached device list into the returned group before handing it back.
 */
package com.calverex.smart.sharedevice.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDataHelper {
    public static RelationBean getCurrentRelationBean() {
        IRelationService iRelationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (iRelationService == null) {
            return null;
        }
        // Builds a fresh bean from two separate reads of the service, so later relation switches
        // do not change a bean already returned.
        RelationBean relationBean = new RelationBean();
        relationBean.setGid(iRelationService.getCurrentGid());
        relationBean.setName(iRelationService.getCurrentName());
        return relationBean;
    }

    public static long getCurrentRelationId() {
        IRelationService iRelationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (iRelationService == null) {
            // 0 is the "no relation service" result, so callers cannot tell it apart from a
            // current gid of 0.
            return 0;
        }
        return iRelationService.getCurrentGid();
    }

    public static User getCurrentUser() {
        IThingUserAggregationPlugin iThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (iThingUserAggregationPlugin == null) {
            return null;
        }
        // Only the plugin is null-checked; the user core manager it returns is used directly.
        return iThingUserAggregationPlugin.getUserCoreManager().getUser();
    }

    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            return null;
        }
        return iThingDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        IThingGroupPlugin iThingGroupPlugin = PluginManager.service(IThingGroupPlugin.class);
        if (iThingGroupPlugin == null) {
            return null;
        }
        // The device list is read before the group is checked, so a missing group discards a list
        // already fetched.
        List<DeviceBean> deviceBeanList = iThingGroupPlugin.getGroupCacheInstance().getDeviceBeanList(groupId);
        GroupBean groupBean = iThingGroupPlugin.getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return null;
        }
        return mergeGroupAndDevice(groupBean, deviceBeanList);
    }

    public static IThingRelationCacheByGid getRelationCache() {
        // Unlike the other accessors there is no null guard here; whatever the inject manager
        // returns is passed through.
        return BusinessInjectManager.getInstance().getRelationCacheByGid();
    }

    public static IThingDeviceDataCacheManager getThingDeviceDataCacheManager() {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            return null;
        }
        // The plugin's factory method is called again on each invocation; nothing is kept here.
        return iThingDevicePlugin.newThingDeviceDataCacheManager();
    }

    public static IThingHomeDeviceShare getThingHomeDeviceShareClient() {
        IThingDeviceSharePlugin iThingDeviceSharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (iThingDeviceSharePlugin == null) {
            return null;
        }
        return iThingDeviceSharePlugin.getShareInstance();
    }

    public static boolean hasLogin() {
        IThingUserAggregationPlugin iThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (iThingUserAggregationPlugin == null) {
            return false;
        }
        return iThingUserAggregationPlugin.getUserCoreManager().isLogin();
    }

    /**
     * Mutates and returns the same GroupBean it receives. A null or empty list leaves the group's
     * existing device beans and ids untouched. Otherwise both are replaced, with ids collected in
     * list order; for example, devices A then B give devIds [A, B].
     */
    private static GroupBean mergeGroupAndDevice(GroupBean groupBean, List<DeviceBean> list) {
        if (groupBean == null) {
            return null;
        }
        if (list != null && list.size() > 0) {
            groupBean.setDeviceBeans(list);
            ArrayList<String> arrayList = new ArrayList<>();
            for (DeviceBean deviceBean : list) {
                arrayList.add(deviceBean.getDevId());
            }
            groupBean.setDevIds(arrayList);
        }
        return groupBean;
    }

    /**
     * Does nothing when no Matter share service is registered, and returns nothing, so callers
     * cannot detect that the write was skipped.
     */
    public static void writeMatterAcl(String link) {
        AbsMatterDeviceShareService absMatterDeviceShareService = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (absMatterDeviceShareService != null) {
            absMatterDeviceShareService.writeMatterAcl(link);
        }
    }

    /**
     * Same lookup as the single-argument form, forwarding the expired and shared flags unchanged.
     */
    public static void writeMatterAcl(String link, boolean isExpired, boolean isShared) {
        AbsMatterDeviceShareService absMatterDeviceShareService = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (absMatterDeviceShareService != null) {
            absMatterDeviceShareService.writeMatterAcl(link, isExpired, isShared);
        }
    }
}

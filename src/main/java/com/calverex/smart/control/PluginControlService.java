package com.calverex.smart.control;

import android.content.Context;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The control module's plug-in service, registered under the name of the API it implements: the
 * device detail's multi-control, switch link and sync rows ask it whether a device takes them, and
 * open this module's pages through its routes, with the device id as "devId".
 */
@ThingService("com.calverex.smart.control.plug.api.IPluginControlService")
public class PluginControlService extends IPluginControlService {

    /** Attribute bits that mark multi-control and double-control (switch link) support. */
    private static final long ATTR_MULTI_CONTROL = 0x100000000L;
    private static final long ATTR_DOUBLE_CONTROL = 0x20000000L;

    private static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** An unknown or shared device takes no multi-control, as the control SDK's data model rules. */
    @Override
    public boolean isDeviceSupportMultiControl(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null || !Boolean.FALSE.equals(deviceBean.isShare)) {
            return false;
        }
        return (deviceBean.getAttribute() & ATTR_MULTI_CONTROL) != 0L;
    }

    /** Shared devices and infrared, ZigBee and 433 gateways take no double control, whatever their bit. */
    @Override
    public boolean isDeviceSupportDoubleControl(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null || Boolean.TRUE.equals(deviceBean.isShare)
                || deviceBean.isInfraredWifi() || deviceBean.isZigBeeWifi() || deviceBean.is433Wifi()) {
            return false;
        }
        return (deviceBean.getAttribute() & ATTR_DOUBLE_CONTROL) != 0L;
    }

    /** The tree holds no rule for which devices take sync control, so none is offered. */
    @Override
    public boolean isDeviceSupportSyncControl(String devId) {
        return false;
    }

    @Override
    public void gotoMultiControl(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devMultiLink").putString("devId", devId));
    }

    @Override
    public void gotoDoubleControl(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devLink").putString("devId", devId));
    }

    @Override
    public void gotoDeviceSync(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devSyncControl").putString("devId", devId));
    }
}

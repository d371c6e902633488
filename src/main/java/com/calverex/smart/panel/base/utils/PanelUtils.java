/*
 * Helpers for device panels that turn a command error code into a localized message, report the
 * connection type, show a confirm-only dialog, route to help-center and feedback pages, and
 * present a group as a DeviceBean. Strings and styles come from the R class of
 * com.calverex.reactnative.utils, and the application comes from MicroContext. The group
 * conversion copies the group's fields into a DeviceBean, marks it online and attaches product
 * data matched by the group's product id and version.
 */
package com.calverex.smart.panel.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.authorization.a_2;
import app.matter.tlv.TlvUtils;
import com.calverex.reactnative.utils.R;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.stencil.app.GlobalConfig;

/**
 * 设备面板辅助方法集合
 */
public class PanelUtils {

    public static final String GW_OFFLINE = "GW_OFFLINE";
    /**
     * The value is spelled UPGRADEING, and checkCommandErrorCode matches only this exact string.
     */
    public static final String ERROR_UPGRADING = "UPGRADEING";
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    public static final String DEV_OFFLINE = "DEV_OFFLINE";

    /**
     * Maps an error code to a localized string. HTTP_ERROR gives the network-error text,
     * UPGRADEING gives firmware-upgrading, and both GW_OFFLINE and 10201 give device-offline. Any
     * other code, including null, is returned as-is in debug builds (so null returns null) and as
     * the generic system-error text otherwise. For example, "10201" returns title_device_offline.
     */
    public static String checkCommandErrorCode(String error) {

        String errorDesc;

        if (error != null && error.equals("HTTP_ERROR")) {
            errorDesc = MicroContext.getApplication().getString(R.string.thing_network_error);
        } else if (error != null && error.equals(ERROR_UPGRADING)) {
            errorDesc = MicroContext.getApplication().getString(R.string.firmware_upgrading);
        } else if (error != null && error.equals(GW_OFFLINE)) {
            errorDesc = MicroContext.getApplication().getString(R.string.title_device_offline);
        } else if (error != null && error.equals("10201")) {
            errorDesc = MicroContext.getApplication().getString(R.string.title_device_offline);
        } else {
            if (GlobalConfig.DEBUG) {
                errorDesc = error;
            } else {
                errorDesc = MicroContext.getApplication().getString(R.string.system_error);
            }
        }
        return errorDesc;
    }


    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        // Takes the connection type from NetworkUtil and upper-cases it; getGroupNetworkType at
        // the end of the file makes the identical call.
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }


    public static boolean isGlobalDebug() {
        return GlobalConfig.DEBUG;
    }


    public static AlertDialog removeDeviceDialog(Context context, int message,
                                                 final DialogInterface.OnClickListener
                                                         onClickListener) {

        // Wraps the caller's listener so the dialog is always dismissed first, then the optional
        // listener runs with the same dialog and button index. A null listener just dismisses.
        DialogInterface.OnClickListener listenRemoveDevice =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                };

        // Only a positive confirm button is set and cancelling is turned off, so back presses do
        // not close the dialog. The message argument must be a string resource id, and the dialog
        // is already showing when it is returned.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.Panel_Dialog_Alert_NoTitle);
        builder.setPositiveButton(R.string.thing_confirm, listenRemoveDevice);
        String msg = context.getString(message);
        builder.setMessage(msg);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    /**
     * 通过uri配置的，进行跳转
     */
    public static void gotoFeedbackActivity2(Context context, String code, String from) {
        // Starts from the Bundle that a_2.createTwoStringBundle returns for hdId, code, key and
        // categorieLast, then adds hdType 2 and the title before routing to helpCenter.
        Bundle bundle = a_2.createTwoStringBundle("hdId", code, "key", "categorieLast");
        bundle.putInt("hdType",2);
        bundle.putString("title",from);
        TlvUtils.routeUrl(context, bundle, "helpCenter");
    }

    public static void gotoFeedbackActivity(Context context, String code) {
        // Same pattern as gotoFeedbackActivity2 but without a title, passing extra_from and
        // choose_feedback and routing to add_feedback.
        Bundle bundle = a_2.createTwoStringBundle("hdId", code, "extra_from", "choose_feedback");
        bundle.putInt("hdType",2);
        TlvUtils.routeUrl(context, bundle, "add_feedback");
    }

    public static void gotoGroupFeedbackActivity(Context context, String keyWord, String entrytype) {
        // Routes to helpCenter with key, search, keyword and keyWord plus entryType. Unlike the
        // two feedback routes, it sets no hdType.
        Bundle bundle = a_2.createTwoStringBundle("key", "search", "keyword", keyWord);
        bundle.putString("entryType",entrytype);
        TlvUtils.routeUrl(context, bundle, "helpCenter");
    }

    /**
     * 组装deviceBean，参数的productBean为groupBean中的productId对应的版本
     */
    public static DeviceBean populateDeviceBeanInstance(@NonNull GroupBean groupBean, @NonNull DeviceBean deviceBean) {
        // Product data is matched on both the group's product id and its version. If no product is
        // found, panelConfig and productBean on the passed bean are left as they were.
        ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBeanByVer(groupBean.getProductId(),groupBean.getProductVer());
        if(productBean!=null){
            deviceBean.setPanelConfig(productBean.getPanelConfig());
            deviceBean.setProductBean(productBean);
        }
        // The group's numeric id becomes the device id as a decimal string; for example, group
        // 1024 gives devId "1024".
        deviceBean.setDevId("" + groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setProductVer(groupBean.getProductVer());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        // Online is always set to true here whatever the group's state, and the passed bean is
        // changed in place as well as returned.
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }

    /**
     * 将groupBean转为deviceBean
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        // A null group returns null. Otherwise a new DeviceBean is filled, so no existing
        // DeviceBean is altered.
        if (groupBean == null) {
            return null;
        }
        return populateDeviceBeanInstance(groupBean, new DeviceBean());
    }


    public static String getGroupNetworkType() {
        // Makes the same call as getNetworkType and returns the same upper-cased connection type.
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }

}

package com.calverex.smart.thingsmart_device_detail.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

/** What the device detail page is showing, and its entries, for the cells and plug-ins it hosts. */
public abstract class IPluginDeviceDetailInfoService extends MicroService {

    public abstract boolean getRedDotCurrentState(String devId);

    public abstract String getCurrentDevId();

    public abstract Long getCurrentGroupId();

    public abstract Intent getIntent();

    public abstract void gotoTMWithProductId(Context context, String url);

    public abstract void goDeviceDetail(Context context, String devId, Long groupId, String panelName);
}

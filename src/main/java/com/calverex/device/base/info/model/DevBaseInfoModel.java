/*
 * Asks the device edit manager for the icon list of a product id. The manager is fetched from the
 * DeviceBusinessDataManager singleton on every call, and the answer goes straight to the caller's
 * listener.
 */
package com.calverex.device.base.info.model;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.edit.bean.ProductImageBean;

import java.util.ArrayList;

/**
 * The edit screen's model: the icons the cloud offers for a product.
 */
public class DevBaseInfoModel {
    private final Context mContext;

    public DevBaseInfoModel(Context context) {
        this.mContext = context;
    }

    public void getIconListData(String productId, Business.ResultListener<ArrayList<ProductImageBean>> listener) {
        DeviceBusinessDataManager.getInstance().getDeviceEditManager().getDeviceIconListByPID(productId, listener);
    }
}

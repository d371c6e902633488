/*
 * Adapts GroupBean to the same client tool contract used for devices. It builds keys, parse beans
 * and per-group managers, and relays group dp and info updates from those managers to its own
 * subscribers. A group's product data always comes from the device core cache by product id, not
 * from the group bean. getDeviceBeanInstance builds a DeviceBean from a group so that
 * device-oriented code can use it.
 */
package com.calverex.smart.commonbiz.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTool implements IClientTool<GroupBean, OnGroupStatusListener>, OnGroupStatusListener {

    private static final String TAG = "GroupTool";
    /**
     * Prefix that keeps group keys apart from device keys, which DeviceTool builds from the plain
     * device id.
     */
    public static final String ID_START_GROUP = "group-";

    /**
     * Plain list; registration prevents duplicates with a contains check.
     */
    private List<OnGroupStatusListener> mOnOnGroupStatusListenerList = new ArrayList<>();

    @Override
    public void onDpUpdate(long groupId, String dpStr) {
        for (OnGroupStatusListener listener:mOnOnGroupStatusListenerList
             ) {
            listener.onDpUpdate(groupId,dpStr);
        }
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
        for (OnGroupStatusListener listener:mOnOnGroupStatusListenerList
        ) {
            listener.onGroupInfoUpdate(groupId);
        }
    }

    /**
     * Example: id 42 gives the key group-42.
     */
    public static String generateKey(long id){
        return ID_START_GROUP + id;
    }


    @Override
    public ClientParseBean generateDeviceParseBean(GroupBean deviceBean) {
        return new ClientParseBean(BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(deviceBean.getProductId()),deviceBean.getDps(),deviceBean.getDpName());
    }

    @Override
    public String generateKey(GroupBean deviceBean) {
        return generateKey(deviceBean.getId());
    }

    @Override
    public OperateAndStatusManager generateManager(GroupBean deviceBean) {
        L.d(TAG,"GroupBean:"+deviceBean.getType());
        // A group with a non-empty mesh id, group type 1 or 3 and the standard flag gets the BLE
        // mesh manager. Any other group gets the generic group manager. Both receive the group id
        // as a decimal string without the prefix, with this tool as their listener.
        if (!TextUtils.isEmpty(deviceBean.getMeshId()) && (deviceBean.getGroupType() == 1 || deviceBean.getGroupType() == 3) && deviceBean.isStandard()) {
            return new OperateAndStatusBleMashGroupManager(String.valueOf(deviceBean.getId()), this);
        }else {
            return new OperateAndStatusGroupManager(String.valueOf(deviceBean.getId()), this);
        }
    }

    @Override
    public void registerClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null) {
            if (!mOnOnGroupStatusListenerList.contains(listener)) {
                mOnOnGroupStatusListenerList.add(listener);
            }
        }
    }

    @Override
    public void unregisterClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null) {
            if (mOnOnGroupStatusListenerList.contains(listener)) {
                mOnOnGroupStatusListenerList.remove(listener);
            }
        }
    }

    @Override
    public void updateClientParseBean(IClientParseBean iClientParseBean, GroupBean groupBean) {
        iClientParseBean.update(BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(groupBean.getProductId()),groupBean.getDps(),groupBean.getDpName());
    }


    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        // Returns null when the product is not cached, because both the product bean and the panel
        // config come from it.
        ProductBean productBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(groupBean.getProductId());

        if (productBean == null) {
            return null;
        }
        DeviceBean deviceBean = new DeviceBean();
        // Uses the bare numeric id, so group 42 becomes device id 42, not the key group-42.
        deviceBean.setDevId("" + groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        // A bean built here is always marked online, whatever the group's state.
        deviceBean.setIsOnline(true);

        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setPanelConfig(productBean.getPanelConfig());
        return deviceBean;

    }
}

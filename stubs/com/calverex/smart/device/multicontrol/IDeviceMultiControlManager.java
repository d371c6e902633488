// Stand-in for the maker's device SDK: the multi-control group request manager. Called members only.
package com.calverex.smart.device.multicontrol;

public interface IDeviceMultiControlManager {
    void onDestroy();

    /** The sync-control groups of the home that the device may join, and the devices it may be synced with. */
    void queryMultiControlGroupInfo(String devId, long groupId, com.calverex.smart.android.network.Business.ResultListener<com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean> listener);

    /** Moves the devices (ids joined by commas) from one sync group to another; 0 is none. */
    void updateDeviceSyncControlGroup(long groupId, String devIds, long oldGroupId, long newGroupId, com.calverex.smart.android.network.Business.ResultListener<Boolean> listener);

    /** The device's dps that can join a multi-control group. */
    void getDeviceSupportMultiControlDps(String devId, com.calverex.smart.android.network.Business.ResultListener<com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean> listener);

    /** The product ids of Bluetooth devices left out of multi-control. */
    void getPidListOfSupportBLE1(com.calverex.smart.android.network.Business.ResultListener<java.util.ArrayList<String>> listener);

    /** The device's dps with their names in the app's language. */
    void getDeviceDpI18N(String devId, long groupId, com.calverex.smart.android.network.Business.ResultListener<java.util.ArrayList<com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean>> listener);
}

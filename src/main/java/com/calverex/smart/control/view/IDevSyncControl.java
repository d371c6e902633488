package com.calverex.smart.control.view;

import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;

/**
 * The switch sync-control list: its screen and its model.
 */
public interface IDevSyncControl {

    interface IDevSyncControlView {
        /** Shows the device's sync groups and the devices it can be synced with. */
        void showData(DeviceSyncControlBean bean);

        void finishOut();

        /** Whether the choice differs from what was loaded, so it can be saved. */
        void updateTextState(boolean isCanSave);
    }

    interface IDevSyncControlModel {
        void getDevList(long groupId, String deviceId);

        void updateSyncControlGroup(long groupId, String name, long roomSourceId, long roomTargetId);

        void onDestroy();
    }
}

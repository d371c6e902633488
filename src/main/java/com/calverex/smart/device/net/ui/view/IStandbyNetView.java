package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

/**
 * The backup network page, as its presenter drives it.
 */
public interface IStandbyNetView extends IDeviceNetView {
    /** Shows the network the device is on above the backup rows. */
    void setCurrentNet(BackupWifiBean bean);

    /** Shows the backup networks as they stand in the edited list. */
    void refreshRecyclerView(List<BackupWifiBean> list);
}

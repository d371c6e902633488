/*
 * A lazily created singleton that hands each home lookup to one shared DeviceBusiness. It passes
 * the device id and the listener through unchanged, so the listener receives whatever that call
 * reports.
 */
package com.calverex.smart.commonbiz.shortcut.data.source.remote;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutDataSource;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.DeviceBusiness;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/** Asks the cloud for a device's home. */
public class ShortcutRemoteDataSource implements ShortcutDataSource {

    /**
     * This is volatile so that a thread seeing a non-null value in the unlocked check also sees a
     * fully built instance.
     */
    private static volatile ShortcutRemoteDataSource INSTANCE;

    private final DeviceBusiness mDeviceBusiness = new DeviceBusiness();

    private ShortcutRemoteDataSource() {
    }

    public static ShortcutRemoteDataSource getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each making an instance.
        if (INSTANCE == null) {
            synchronized (ShortcutRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShortcutRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        mDeviceBusiness.getFamilyByDevice(devId, listener);
    }
}

package com.calverex.smart.panel.firmware.utils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Reads a device's firmware list by the upgrade status of each entry: 0 none, 1 ready to
 * install, 2, 5, 14 and 102 installing, 13 queued, 100 waiting for a sleeping device to wake.
 */
public final class FirmwareUtils {
    public static final int STATUS_QUEUED = 13;
    public static final int STATUS_WAIT_FOR_WAKING = 100;

    private static final int[] NEW_VERSION_STATUSES = {1, 2, 5, 13, 14, 100, 102};

    private FirmwareUtils() {
    }

    /** True when no entry has a new version, ready, queued, waiting or installing. */
    public static boolean isNoNewVersionByList(List<? extends UpgradeInfoBean> firmwares) {
        if (firmwares == null) {
            return true;
        }
        for (UpgradeInfoBean firmware : firmwares) {
            for (int status : NEW_VERSION_STATUSES) {
                if (firmware != null && firmware.getUpgradeStatus() == status) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasHardwareWaitForWaking(List<? extends UpgradeInfoBean> firmwares) {
        return hasStatus(firmwares, STATUS_WAIT_FOR_WAKING);
    }

    public static boolean hasHardwarePendingByList(List<? extends UpgradeInfoBean> firmwares) {
        return hasStatus(firmwares, STATUS_QUEUED);
    }

    private static boolean hasStatus(List<? extends UpgradeInfoBean> firmwares, int status) {
        if (firmwares == null) {
            return false;
        }
        for (UpgradeInfoBean firmware : firmwares) {
            if (firmware != null && firmware.getUpgradeStatus() == status) {
                return true;
            }
        }
        return false;
    }
}

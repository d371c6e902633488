package com.calverex.smart.panel.newota.utils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.firmware.utils.FirmwareUtils;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Which devices take a firmware check, and the status a firmware list gives.
 */
public final class OTACheckUtils {
    private OTACheckUtils() {
    }

    /**
     * A known device that lists upgrade modes, or an AP direct device (its firmware comes over its
     * hotspot); an unknown device takes none.
     */
    public static boolean supportUpgradeCheck(String devId) {
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        if (DeviceUtils.isApDirectDev(devId)) {
            return true;
        }
        return deviceBean.getOtaUpgradeModes() != null && !deviceBean.getOtaUpgradeModes().isEmpty();
    }

    /**
     * No new version first, then waiting for a sleeping device, then queued; anything else is
     * ready. A null or empty list has no new version.
     */
    public static OTACheckStatusEnum getOTACheck(List<? extends UpgradeInfoBean> firmwares) {
        if (firmwares == null || firmwares.isEmpty() || FirmwareUtils.isNoNewVersionByList(firmwares)) {
            return OTACheckStatusEnum.NO_NEW_VERSION;
        }
        if (FirmwareUtils.hasHardwareWaitForWaking(firmwares)) {
            return OTACheckStatusEnum.WAIT_FOR_WAKING;
        }
        if (FirmwareUtils.hasHardwarePendingByList(firmwares)) {
            return OTACheckStatusEnum.PENDING;
        }
        return OTACheckStatusEnum.READY;
    }
}

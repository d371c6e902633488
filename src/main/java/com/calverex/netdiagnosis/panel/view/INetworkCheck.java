package com.calverex.netdiagnosis.panel.view;

import java.io.File;

/** The device network check page. */
public interface INetworkCheck {

    interface INetworkCheckView {
        /** Shows a waiting notice with the message while the device's log is fetched. */
        void showUploadLoading(String message);

        void showBizToast(String message);

        /** The fetched log file, or null when none came. */
        void receiveDeviceLogResult(File logFile, int code);
    }
}

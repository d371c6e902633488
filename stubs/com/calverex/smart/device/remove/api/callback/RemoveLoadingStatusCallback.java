// Stand-in for the device-remove module's API: shows and hides the wait while a device is removed.
package com.calverex.smart.device.remove.api.callback;

public interface RemoveLoadingStatusCallback {
    void showLoading();

    void hideLoading();
}

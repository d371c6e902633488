package com.calverex.smart.device.info.view;

import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;

/**
 * A tap on a row's operation button (copy, show, signal explanation).
 */
public interface OnOperationClickListener {
    void onOperationClick(BaseDeviceInfo info);
}

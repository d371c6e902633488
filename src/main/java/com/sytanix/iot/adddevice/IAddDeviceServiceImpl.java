/*
 * Implements the add-device service: addDevice opens SearchDeviceActivity through an
 * application-level launch helper, while reAdd returns without using its product model.
 */
package com.sytanix.iot.adddevice;

import com.sytanix.basesdk.bean.ProductModel;
import com.sytanix.common.autoservice.IAddDeviceService;
import com.sytanix.common.utils.ActivityLaunchUtils;
import com.sytanix.iot.adddevice.ui.activity.SearchDeviceActivity;

public class IAddDeviceServiceImpl implements IAddDeviceService {
    @Override
    public void addDevice() {
        ActivityLaunchUtils.Companion.launchByApplication(SearchDeviceActivity.class);
    }

    @Override
    public void reAdd(ProductModel productModel) {
    }
}

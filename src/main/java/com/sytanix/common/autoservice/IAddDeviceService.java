/*
 * Declares device-adding operations: re-adding a given product model, or adding a new device.
 */
package com.sytanix.common.autoservice;

import com.sytanix.basesdk.bean.ProductModel;

//  加 设备  相关的接口
public interface IAddDeviceService {
    void reAdd(ProductModel pm);

    void addDevice();
}

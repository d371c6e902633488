/*
 * Declares device-sharing operations: adding an account from a scan code, and opening the share
 * page.
 */
package com.sytanix.common.autoservice;

//  设备 分享相关的接口
public interface IShareDeviceService {
    void addAccount(String scancode);

    void startShareDevicePage();
}

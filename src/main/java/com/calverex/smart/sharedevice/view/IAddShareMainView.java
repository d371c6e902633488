package com.calverex.smart.sharedevice.view;

/** The device share page as its presenter drives it: counts, the chosen share count and results. */
public interface IAddShareMainView {
    String getSharedNum();

    void refreshShareCount(int sharedCount);

    void setDeviceCanSharedCount(Long num);

    void sharedDeviceFailed(String code, String error);

    void sharedDeviceSuccess();
}

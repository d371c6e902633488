package com.calverex.smart.sharedevice.view;

/** The share detail of one member of a device, as its presenter drives it. */
public interface IDevShareDetailView {
    void showErrorToast(String tip);

    /** The member's validity was changed. */
    void showSuccessToast();

    void isShowPermissionSetting(boolean isShow);
}

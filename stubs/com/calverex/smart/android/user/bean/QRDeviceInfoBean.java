// Stand-in for the maker's user SDK: the app named by a login QR code.
package com.calverex.smart.android.user.bean;

public class QRDeviceInfoBean {
    private String applicationName;

    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
}

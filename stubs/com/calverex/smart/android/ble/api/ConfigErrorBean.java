// Stand-in for the maker's SDK failure of a Bluetooth pairing: the code and message, and the
// device it names (id, uuid, name, icon), with whether it relies on the cloud.
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String devId;
    public String uuid;
    public String name;
    public String iconUrl;
    public boolean relyCloud;
}

// Stand-in for the maker's SDK: the answer to a Wi-Fi switch; its callers only check it came.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class SwitchWifiResultBean {
}

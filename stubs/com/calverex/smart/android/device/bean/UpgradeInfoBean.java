// Stand-in for the device SDK's bean of one firmware upgrade a device can take (as the cloud
// answers a firmware check).
package com.calverex.smart.android.device.bean;

import java.io.Serializable;

public class UpgradeInfoBean implements Serializable {
}

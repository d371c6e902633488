// Stand-in for the maker's pairing SDK: how a product category is shown in the add-device list.
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class DeviceTypeConfigBean implements Serializable {
}

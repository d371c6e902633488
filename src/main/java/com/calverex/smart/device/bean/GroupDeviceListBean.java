package com.calverex.smart.device.bean;

import java.io.Serializable;

/**
 * A device of a group's firmware check answer.
 */
public class GroupDeviceListBean implements Serializable {
}

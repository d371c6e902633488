package com.calverex.smart.device.multicontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dps of a device that can join a multi-control group.
 */
public class ControlDeviceDpBean {
    public List<ControlDpBean> dps = new ArrayList<>();
}

package com.calverex.smart.plugin.tunigyroscopemanager.bean;

/** One gyroscope reading: the angular speeds in rad/s around the x, y and z axes. */
public class GyroscopeChangeBean {
    public float x;
    public float y;
    public float z;
}

// Stand-in for the maker's camera SDK cloud-storage bean: one recorded time range of a cloud day.
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
}

package com.calverex.smart.family.bean;

/** The city found for a position. */
public class LocationCityBean {
}

// Stand-in for the maker's home SDK: the weather the cloud answers for a position.
package com.calverex.smart.home.sdk.bean;

public class WeatherBean {
}

// Stand-in for the maker's device SDK: the client configuration the cloud answers.
package com.calverex.smart.device.common.bean;

public class ConfigBean {
}

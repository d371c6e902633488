// Stand-in for the maker's device SDK: the client configuration the cloud answers.
package com.calverex.smart.device.common.bean;

/** The configuration's entries, by key, as the cloud answers them. */
public class ConfigBean extends java.util.HashMap<String, Object> {
}

// Stand-in for the maker's device SDK: one value-added service link the cloud answers for a business code.
package com.calverex.smart.device.common.bean;

public class ValueAddedUrlBean {
}

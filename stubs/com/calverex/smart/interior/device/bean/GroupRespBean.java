// Stand-in for the maker's device SDK: a device group bean. Called members only.
package com.calverex.smart.interior.device.bean;

public class GroupRespBean {
}

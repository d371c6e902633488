// Stand-in for the maker's SDK: a gateway's answer to adding or removing group members (the devices that failed, with their codes). Called members only.
package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class ZigbeeGroupCreateResultBean {
    private List<String> failure;
    private Map<String, Integer> errorCode;

    public List<String> getFailure() { return failure; }
    public void setFailure(List<String> failure) { this.failure = failure; }
    public Map<String, Integer> getErrorCode() { return errorCode; }
    public void setErrorCode(Map<String, Integer> errorCode) { this.errorCode = errorCode; }
}

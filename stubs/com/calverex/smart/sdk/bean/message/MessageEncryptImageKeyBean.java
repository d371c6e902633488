// Stand-in for the cloud SDK's key of an encrypted message image; called members only.
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyBean {
    private String businessNo;
    private String businessKey;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String businessNo) { this.businessNo = businessNo; }
    public String getBusinessKey() { return businessKey; }
    public void setBusinessKey(String businessKey) { this.businessKey = businessKey; }
}

// Stand-in for the message SDK's bean of one alarm type chosen to give notice.
package com.calverex.smart.personal.message.core.bean;

public class UpdateDeviceConfig {
    private final String ruleId;
    private final String templateId;
    private final int bizType;

    public UpdateDeviceConfig(String ruleId, String templateId, int bizType) {
        this.ruleId = ruleId;
        this.templateId = templateId;
        this.bizType = bizType;
    }

    public String getRuleId() { return ruleId; }
    public String getTemplateId() { return templateId; }
    public int getBizType() { return bizType; }
}

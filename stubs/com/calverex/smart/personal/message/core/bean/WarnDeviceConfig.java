// Stand-in for the message SDK's alarm-notice bean: one alarm type of a device that the user can
// pick for phone or SMS notice.
package com.calverex.smart.personal.message.core.bean;

public class WarnDeviceConfig {
    private String name;
    private boolean selected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    private String ruleId;
    private String templateId;
    private int bizType;

    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public String getTemplateId() { return templateId; }
    public void setTemplateId(String templateId) { this.templateId = templateId; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
}

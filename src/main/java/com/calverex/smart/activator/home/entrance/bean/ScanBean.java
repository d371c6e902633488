/*
 * Pairs an action name with its action data for one scan result, with plain getters and setters
 * and a toString that lists both fields.
 */
package com.calverex.smart.activator.home.entrance.bean;

import app.device.TextAndConfigUtils;

public class ScanBean {
    /**
     * Typed as Object, so callers must cast it before use; no type is enforced here.
     */
    private Object actionData;
    private String actionName;

    public Object getActionData() {
        return this.actionData;
    }

    public String getActionName() {
        return this.actionName;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScanBean{actionData=");
        sb.append(this.actionData);
        sb.append(", actionName='");
        return TextAndConfigUtils.appendTwoStringsToBuilder(sb, this.actionName, "'}");
    }
}

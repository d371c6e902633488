/*
 * Server reply to a QR parse request. actionName selects how ScanModel handles the scan.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class ScanBean {
    /**
     * Untyped, so ScanModel turns it into JSON and parses that into the bean that fits the action.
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
        StringBuilder sb = new StringBuilder("ScanBean{actionData=");
        sb.append(this.actionData);
        sb.append(", actionName='");
        sb.append(this.actionName);
        sb.append("'}");
        return sb.toString();
    }
}

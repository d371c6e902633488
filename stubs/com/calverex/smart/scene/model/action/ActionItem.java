// Stand-in for the scene SDK bean ActionItem: an entry of the add-action list.
package com.calverex.smart.scene.model.action;

import com.calverex.smart.scene.model.ext.ExtendItem;

import java.io.Serializable;

public class ActionItem implements Serializable {
    private int actionIcon;
    private int actionName;
    private String actionType;
    private boolean isManual;
    private boolean disable;
    private ExtendItem extendItem;
    private String actionHintTip;

    public ActionItem(int actionIcon, int actionName, String actionType, boolean isManual) {
        this.actionIcon = actionIcon;
        this.actionName = actionName;
        this.actionType = actionType;
        this.isManual = isManual;
    }

    public int getActionIcon() { return actionIcon; }
    public int getActionName() { return actionName; }
    public String getActionType() { return actionType; }
    public boolean isManual() { return isManual; }
    public boolean getDisable() { return disable; }
    public void setDisable(boolean disable) { this.disable = disable; }
    public ExtendItem getExtendItem() { return extendItem; }
    public void setExtendItem(ExtendItem extendItem) { this.extendItem = extendItem; }
    public String getActionHintTip() { return actionHintTip; }
    public void setActionHintTip(String actionHintTip) { this.actionHintTip = actionHintTip; }
}

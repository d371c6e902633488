// Stand-in for the scene SDK bean SpreadOutExecuteLogDetail: one action of a scene run, as the run log shows it.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;

public class SpreadOutExecuteLogDetail implements Serializable {
    private String actionDisplay;
    private int execStatus;

    public String getActionDisplay() { return actionDisplay; }
    public void setActionDisplay(String actionDisplay) { this.actionDisplay = actionDisplay; }
    public int getExecStatus() { return execStatus; }
    public void setExecStatus(int execStatus) { this.execStatus = execStatus; }
}

// Stand-in for the scene SDK bean ExecuteLogItem: one run of a scene in the run log.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;
import java.util.List;

public class ExecuteLogItem implements Serializable {
    private String ruleId;
    private String ruleName;
    private long execTime;
    private int execResult;
    private String execResultMsg;
    private String eventId;
    private String runMode;
    private List<SpreadOutExecuteLogDetail> actions;
    private int ruleStatus;

    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public String getRuleName() { return ruleName; }
    public void setRuleName(String ruleName) { this.ruleName = ruleName; }
    public long getExecTime() { return execTime; }
    public void setExecTime(long execTime) { this.execTime = execTime; }
    public int getExecResult() { return execResult; }
    public void setExecResult(int execResult) { this.execResult = execResult; }
    public String getExecResultMsg() { return execResultMsg; }
    public void setExecResultMsg(String execResultMsg) { this.execResultMsg = execResultMsg; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getRunMode() { return runMode; }
    public void setRunMode(String runMode) { this.runMode = runMode; }
    public List<SpreadOutExecuteLogDetail> getActions() { return actions; }
    public void setActions(List<SpreadOutExecuteLogDetail> actions) { this.actions = actions; }
    public int getRuleStatus() { return ruleStatus; }
    public void setRuleStatus(int ruleStatus) { this.ruleStatus = ruleStatus; }
}

// Stand-in for the scene SDK bean ExecuteLogDetail: the run of one action in a scene run log.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;
import java.util.List;

public class ExecuteLogDetail implements Serializable {
    private String actionId;
    private String actionEntityId;
    private String actionEntityName;
    private String executeTime;
    private String errorCode;
    private int execStatus;
    private String errorMsg;
    private String actionEntityUrl;
    private String actionExecutor;
    private List<LogDetail> detail;

    public ExecuteLogDetail() {
    }

    public ExecuteLogDetail(String actionId, String actionEntityId, String actionEntityName, String executeTime,
            String errorCode, int execStatus, String errorMsg, String actionEntityUrl, String actionExecutor,
            List<LogDetail> detail) {
        this.actionId = actionId;
        this.actionEntityId = actionEntityId;
        this.actionEntityName = actionEntityName;
        this.executeTime = executeTime;
        this.errorCode = errorCode;
        this.execStatus = execStatus;
        this.errorMsg = errorMsg;
        this.actionEntityUrl = actionEntityUrl;
        this.actionExecutor = actionExecutor;
        this.detail = detail;
    }

    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
    public String getActionEntityId() { return actionEntityId; }
    public void setActionEntityId(String actionEntityId) { this.actionEntityId = actionEntityId; }
    public String getActionEntityName() { return actionEntityName; }
    public void setActionEntityName(String actionEntityName) { this.actionEntityName = actionEntityName; }
    public String getExecuteTime() { return executeTime; }
    public void setExecuteTime(String executeTime) { this.executeTime = executeTime; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public int getExecStatus() { return execStatus; }
    public void setExecStatus(int execStatus) { this.execStatus = execStatus; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getActionEntityUrl() { return actionEntityUrl; }
    public void setActionEntityUrl(String actionEntityUrl) { this.actionEntityUrl = actionEntityUrl; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public List<LogDetail> getDetail() { return detail; }
    public void setDetail(List<LogDetail> detail) { this.detail = detail; }
}

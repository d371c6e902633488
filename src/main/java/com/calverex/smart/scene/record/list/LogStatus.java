/*
 * Mutable row model for the scene execution log list. The same class carries a scene run, its date
 * header pieces, its action details, or a load-more row, and the integer type tells them apart.
 * Rows built from an ExecuteLogItem have their result collapsed into three ExecuteStatus values
 * and their date split into display strings. Rows built from the other constructors take the given
 * values as they are. Adapters and view holders read the getters, and flip the collapse and
 * last-data flags through the setters.
 */
package com.calverex.smart.scene.record.list;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.model.constant.ExecuteResult;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail;

import java.util.List;

public class LogStatus {
    /**
     * Row kind chosen by the caller; only the no-argument constructor fixes it, to -1.
     */
    private int type;
    private String month;
    private String day;
    private String weekend;

    /**
     * When built from an ExecuteLogItem this holds an ExecuteStatus value, not the raw
     * ExecuteResult code; the full constructors store whatever int they are given.
     */
    private int executeResult;
    private String execResultMsg;

    private String sceneId;
    private String executeMessage;
    private String date;
    private long execTime;
    private String eventId;
    private String runMode;
    /**
     * No constructor sets this field; it stays null until setLoadMoreStatus is called.
     */
    private LoadMoreStatus loadMoreStatus;
    private int ruleStatus;

    private boolean isCollapse;
    private boolean isLastData;

    /**
     * This is stored by reference, and neither the constructors nor the setter copy the list.
     */
    private List<SpreadOutExecuteLogDetail> actionExecuteLogs;

    public List<SpreadOutExecuteLogDetail> getActionExecuteLogs() {
        return actionExecuteLogs;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getEventId() {
        return eventId;
    }

    public String getExecResultMsg() {
        return execResultMsg;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getExecuteMessage() {
        return executeMessage;
    }

    public int getExecuteResult() {
        return executeResult;
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public String getMonth() {
        return month;
    }

    public int getRuleStatus() {
        return ruleStatus;
    }

    public String getRunMode() {
        return runMode;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getType() {
        return type;
    }

    public String getWeekend() {
        return weekend;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    public boolean isLastData() {
        return isLastData;
    }

    public void setActionExecuteLogs(List<SpreadOutExecuteLogDetail> actionExecuteLogs) {
        this.actionExecuteLogs = actionExecuteLogs;
    }

    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setExecuteMessage(String executeMessage) {
        this.executeMessage = executeMessage;
    }

    public void setExecuteResult(int executeResult) {
        this.executeResult = executeResult;
    }


    public void setLastData(boolean lastData) {
        isLastData = lastData;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRuleStatus(int ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public LogStatus(String month, String day, String weekend, int type, int executeResult, String execResultMsg, String sceneId, String executeMessage, String date, long execTime, String eventId, String runMode, List<SpreadOutExecuteLogDetail> actionExecuteLogs, boolean isCollapse, boolean isLastData) {
        // Delegates to the full constructor with ruleStatus 0.
        this(month, day, weekend, type, executeResult, execResultMsg, sceneId, executeMessage, date, execTime, eventId, runMode, actionExecuteLogs, isCollapse, isLastData, 0);
    }

    public LogStatus(String month, String day, String weekend, int type, int executeResult, String execResultMsg, String sceneId, String executeMessage, String date, long execTime, String eventId, String runMode, List<SpreadOutExecuteLogDetail> actionExecuteLogs, boolean isCollapse, boolean isLastData, int ruleStatus) {
        this.month = month;
        this.day = day;
        this.weekend = weekend;
        this.type = type;
        this.executeResult = executeResult;
        this.execResultMsg = execResultMsg;
        this.sceneId = sceneId;
        this.executeMessage = executeMessage;
        this.date = date;
        this.execTime = execTime;
        this.eventId = eventId;
        this.runMode = runMode;
        this.actionExecuteLogs = actionExecuteLogs;
        this.isCollapse = isCollapse;
        this.isLastData = isLastData;
        this.ruleStatus = ruleStatus;
    }

    public LogStatus(ExecuteLogItem item, int type, boolean isCollapse, boolean isLastData) {
        sceneId = item.getRuleId();
        executeMessage = item.getRuleName();
        // The date string comes from formatY with the application context. Month and day come from
        // the fixed patterns MM and dd applied to the same execTime.
        date = TimeUtil.INSTANCE.formatY(MicroContext.getApplication(), item.getExecTime());
        month = TimeUtil.INSTANCE.format(item.getExecTime(), "MM");
        day = TimeUtil.INSTANCE.format(item.getExecTime(), "dd");
        // The year is formatted again from execTime, and month and day are parsed back from the
        // strings stored just above. Those two assignments must therefore come first. A leading
        // zero is harmless: "07" parses to 7.
        weekend = TimeUtil.INSTANCE.formatWeekDayString(Integer.parseInt(TimeUtil.INSTANCE.format(item.getExecTime(), "yyyy")),
                Integer.parseInt(month), Integer.parseInt(day));
        this.type = type;
        // Both failure and partial success map to the failure type, so a partly successful run
        // shows the same status as a failed one.
        if (item.getExecResult() == ExecuteResult.EXECUTE_RESULT_FAILURE.getValue() ||
                item.getExecResult() == ExecuteResult.EXECUTE_RESULT_PART_SUCCESS.getValue()) {
            executeResult = ExecuteStatus.EXECUTE_FAILURE_TYPE.getValue();
        } else if (item.getExecResult() == ExecuteResult.EXECUTE_RESULT_SUCCESS.getValue()) {
            executeResult = ExecuteStatus.EXECUTE_SUCCESS_TYPE.getValue();
        } else {
            // Any result code other than failure, partial success or success, including unknown
            // values, is treated as still running.
            executeResult = ExecuteStatus.EXECUTE_RUNNING_TYPE.getValue();
        }
        execResultMsg = item.getExecResultMsg();
        execTime = item.getExecTime();
        eventId = item.getEventId();
        runMode = item.getRunMode();
        // The actions list from the item is kept as it is, with no copy made here.
        actionExecuteLogs = item.getActions();
        this.isCollapse = isCollapse;
        this.isLastData = isLastData;
        ruleStatus = item.getRuleStatus();
    }

    /**
     * Placeholder row: type -1, collapsed, and every other field null, zero or false until setters
     * fill them.
     */
    public LogStatus() {
        this.type = -1;
        this.isCollapse = true;
    }
}

// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The picker's settings and day lists. */
public class DataModel implements Serializable {
    private int yearStart;
    private int monthStart;
    private int monthCount;
    private String defaultTag;
    private String activateTag;
    private String startDateTag;
    private String endDateTag;
    private boolean displayTag;
    private int leastDaysNum;
    private int mostDaysNum;
    private boolean singleDateOnly;
    private boolean selectEndDateOnly;
    private boolean busyDayCanSelect;
    private List<CalendarDay> busyDays = new ArrayList<>();
    private List<CalendarDay> emptyDays = new ArrayList<>();
    private List<SelectedDays<CalendarDay>> busyDaysList = new ArrayList<>();
    private boolean showTime;
    private boolean allowSameDay;
    private boolean enablePreviousDay;
    private boolean enableAfterDay;
    private boolean endDataCanBeBusyDay;
    private SelectedDays<CalendarDay> selectedDays;
    private final List<CalendarDay> invalidDays = new ArrayList<>();
    private final List<CalendarDay> tags = new ArrayList<>();

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
    }

    public void setMonthStart(int monthStart) {
        this.monthStart = monthStart;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public void setActivateTag(String activateTag) {
        this.activateTag = activateTag;
    }

    public void setStartDateTag(String startDateTag) {
        this.startDateTag = startDateTag;
    }

    public void setEndDateTag(String endDateTag) {
        this.endDateTag = endDateTag;
    }

    public void setDisplayTag(boolean displayTag) {
        this.displayTag = displayTag;
    }

    public void setLeastDaysNum(int leastDaysNum) {
        this.leastDaysNum = leastDaysNum;
    }

    public void setMostDaysNum(int mostDaysNum) {
        this.mostDaysNum = mostDaysNum;
    }

    public void setSingleDateOnly(boolean singleDateOnly) {
        this.singleDateOnly = singleDateOnly;
    }

    public void setBusyDayCanSelect(boolean busyDayCanSelect) {
        this.busyDayCanSelect = busyDayCanSelect;
    }

    public void setBusyDays(List<CalendarDay> busyDays) {
        this.busyDays = busyDays;
    }

    public void setEmptyDays(List<CalendarDay> emptyDays) {
        this.emptyDays = emptyDays;
    }

    public void setBusyDaysList(List<SelectedDays<CalendarDay>> busyDaysList) {
        this.busyDaysList = busyDaysList;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setAllowSameDay(boolean allowSameDay) {
        this.allowSameDay = allowSameDay;
    }

    public void setEnablePreviousDay(boolean enablePreviousDay) {
        this.enablePreviousDay = enablePreviousDay;
    }

    public void setEnableAfterDay(boolean enableAfterDay) {
        this.enableAfterDay = enableAfterDay;
    }

    public void setEndDataCanBeBusyDay(boolean endDataCanBeBusyDay) {
        this.endDataCanBeBusyDay = endDataCanBeBusyDay;
    }

    public void setSelectedDays(SelectedDays<CalendarDay> selectedDays) {
        this.selectedDays = selectedDays;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public void setSelectEndDateOnly(boolean selectEndDateOnly) {
        this.selectEndDateOnly = selectEndDateOnly;
    }

    public int getYearStart() {
        return yearStart;
    }

    public int getMonthStart() {
        return monthStart;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    public String getActivateTag() {
        return activateTag;
    }

    public String getStartDateTag() {
        return startDateTag;
    }

    public String getEndDateTag() {
        return endDateTag;
    }

    public boolean isDisplayTag() {
        return displayTag;
    }

    public int getLeastDaysNum() {
        return leastDaysNum;
    }

    public int getMostDaysNum() {
        return mostDaysNum;
    }

    public boolean isSingleDateOnly() {
        return singleDateOnly;
    }

    public boolean isSelectEndDateOnly() {
        return selectEndDateOnly;
    }

    public boolean isBusyDayCanSelect() {
        return busyDayCanSelect;
    }

    /** Never null: the month views walk these lists. */
    public List<CalendarDay> getBusyDays() {
        return busyDays == null ? new ArrayList<>() : busyDays;
    }

    public List<CalendarDay> getEmptyDays() {
        return emptyDays == null ? new ArrayList<>() : emptyDays;
    }

    public List<SelectedDays<CalendarDay>> getBusyDaysList() {
        return busyDaysList;
    }

    public List<CalendarDay> getInvalidDays() {
        return invalidDays;
    }

    public List<CalendarDay> getTags() {
        return tags;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public boolean isAllowSameDay() {
        return allowSameDay;
    }

    public boolean isEnablePreviousDay() {
        return enablePreviousDay;
    }

    public boolean isEnableAfterDay() {
        return enableAfterDay;
    }
}

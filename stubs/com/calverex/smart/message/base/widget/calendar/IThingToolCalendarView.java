// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

/** The calendar view's fluent settings. */
public interface IThingToolCalendarView {
    IThingToolCalendarView isEnablePreviousDay(boolean isEnablePreviousDay);

    IThingToolCalendarView isShowTag(boolean isShowTag);

    IThingToolCalendarView setDefaultTag(String defaultTag);

    IThingToolCalendarView setActivateTag(String activateTag);

    IThingToolCalendarView setStartDateTag(String startDateTag);

    IThingToolCalendarView setEndDateTag(String endDateTag);

    IThingToolCalendarView setTotalDaysTag(String totalDaysTag);

    IThingToolCalendarView setOneDayTag(String oneDayTag);

    IThingToolCalendarView isBusyDayCanSelect(boolean isBusyDayCanSelect);

    IThingToolCalendarView setLeastDaysNum(int leastDaysNum);

    IThingToolCalendarView setMostDaysNum(int mostDaysNum);

    IThingToolCalendarView isShowTime(boolean isShowTime);

    IThingToolCalendarView isAllowSameDay(boolean isAllowSameDay);

    IThingToolCalendarView isEnableAfterDay(boolean isEnableAfterDay);

    IThingToolCalendarView isEndDataCanBeBusyDay(boolean isEndDataCanBeBusyDay);

    IThingToolCalendarView isSingleDateOnly(boolean isSingleDateOnly);

    IThingToolCalendarView setOnDaySelectedListener(OnCalendarSelectedListener listener);

    IThingToolCalendarView setOnDayScrolledListener(OnCalendarScrolledListener listener);
}

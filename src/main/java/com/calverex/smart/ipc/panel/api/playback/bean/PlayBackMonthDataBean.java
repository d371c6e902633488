/*
 * Holds a playback month's data in two forms, a map from string keys to string lists and a list of
 * PlayBackDateBean days, stored exactly as passed with no copying or null checks.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import java.util.List;
import java.util.Map;

public class PlayBackMonthDataBean {
   private Map<String, List<String>> monthDayMap;

   private List<PlayBackDateBean>  dayList;

    public PlayBackMonthDataBean(Map<String, List<String>> monthDayMap, List<PlayBackDateBean> dayList) {
        this.monthDayMap = monthDayMap;
        this.dayList = dayList;
    }

    public List<PlayBackDateBean> getDayList() {
        return dayList;
    }

    public Map<String, List<String>> getMonthDayMap() {
        return monthDayMap;
    }

    @Override
    public String toString() {
        return "PlayBackMonthDataBean{" +
                "monthDayMap=" + monthDayMap +
                ", dayList=" + dayList +
                '}';
    }
}

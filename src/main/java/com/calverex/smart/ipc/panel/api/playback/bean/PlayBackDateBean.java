/*
 * Mutable playback date kept as separate year, month and day strings, plus a selection status that
 * starts as UN_SELECT. getMonthAndDay pads a one-character month or day with a leading "0" and
 * joins the parts with a caller-chosen separator. getYMDString puts the year and "-" in front of
 * that result.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.login.core.impl.LoginUtils;

public class PlayBackDateBean {

private   String year;

private  String month; //月

private  String day; //天


    @Keep
    public enum STATUS{
       SELECT,
       UN_SELECT
    }

    /**
     * Every new instance starts unselected until setStatus is called.
     */
    private STATUS status=STATUS.UN_SELECT;

    public PlayBackDateBean(String year,String month,String day){
        this.year=year;
        this.month=month;
        this.day=day;
    }

    public String getDay() {
        return day;
    }


    public String getMonth() {
        return month;
    }

    /**
     * Returns null when month or day is null. A part shorter than two characters gets a leading
     * "0": month "3", day "7" and join "/" pass "03", "/" and "07" to LoginUtils.concatThree,
     * while "12" passes through unchanged.
     */
    public  String getMonthAndDay(@NonNull String  join){
        if(month==null || day==null){
            return  null;
        }

        StringBuilder monthSB=new StringBuilder().append(month);
        if(month.length()<2){
            monthSB.insert(0,"0");
        }
        StringBuilder daySB=new StringBuilder().append(day);
        if(day.length()<2){
            daySB.insert(0,"0");
        }

        return LoginUtils.concatThree(monthSB.toString(),join,daySB.toString());
    }


    public STATUS getStatus() {
        return status;
    }

    /**
     * Returns an empty string rather than null when any part is missing; otherwise the year, "-"
     * and getMonthAndDay("-") are joined, so month "3", day "7" contribute "03", "-", "07".
     */
    public String getYMDString(){
        if(year==null  || month==null  || day==null){
            return  "";
        }

        return year+"-" +getMonthAndDay("-");
    }


    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "PlayBackTimeBean{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}

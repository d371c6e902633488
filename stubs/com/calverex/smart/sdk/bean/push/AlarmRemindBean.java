// Stand-in for the cloud SDK's bean of an alarm kind's no-repeat reminder: minutes in which a
// repeated alarm gives no second notice.
package com.calverex.smart.sdk.bean.push;

public class AlarmRemindBean {
    private int noRepeatRemindDuration;

    public int getNoRepeatRemindDuration() { return noRepeatRemindDuration; }
    public void setNoRepeatRemindDuration(int noRepeatRemindDuration) { this.noRepeatRemindDuration = noRepeatRemindDuration; }
}

// Stand-in for the maker's framework event model of a changed device timer.
package com.calverex.stencil.event.type;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

public class AlarmTimerEventModel {
    private final AlarmTimerBean alarmTimerBean;

    public AlarmTimerEventModel(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }
}

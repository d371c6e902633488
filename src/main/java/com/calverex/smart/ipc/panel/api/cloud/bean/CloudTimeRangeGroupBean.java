/*
 * Groups TimeRangeBean entries under an hour label and a time value. The list can be passed in at
 * construction or created lazily by the first putTimeRange call. The time value has no getter and
 * appears only in toString.
 */
package com.calverex.smart.ipc.panel.api.cloud.bean;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

public class CloudTimeRangeGroupBean {
    private String hour;
    private long time;
    /**
     * Package-private, and it holds the list passed to the constructor as is, so putTimeRange
     * appends into that same list.
     */
    List<TimeRangeBean> timeRangeBeans;

    public CloudTimeRangeGroupBean(String hour, long time,List<TimeRangeBean> timeRangeBeans) {
        this.hour = hour;
        this.time = time;
        this.timeRangeBeans = timeRangeBeans;
    }

    public String getHour() {
        return this.hour;
    }


    public List<TimeRangeBean> getTimeRangeBeans() {
        return this.timeRangeBeans;
    }

    public void putTimeRange(@NonNull TimeRangeBean timeRangeBean) {
        // A null list is replaced with a new ArrayList on the first add, so a group built with
        // null can still collect entries.
        if (this.timeRangeBeans == null) {
            this.timeRangeBeans = new ArrayList<>();
        }
        this.timeRangeBeans.add(timeRangeBean);
    }

    @Override
    public String toString() {
        return "CloudTimeRangeGroupBean{" +
                "hour='" + hour + '\'' +
                ", time=" + time +
                ", timeRangeBeans=" + timeRangeBeans +
                '}';
    }
}

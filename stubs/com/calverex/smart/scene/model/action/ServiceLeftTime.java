// Stand-in for the scene SDK bean ServiceLeftTime: the remaining uses of a notification service.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceLeftTime implements Serializable {
    private long remainingTimes;
    private String packageDesc;

    public long getRemainingTimes() { return remainingTimes; }
    public void setRemainingTimes(long remainingTimes) { this.remainingTimes = remainingTimes; }
    public String getPackageDesc() { return packageDesc; }
    public void setPackageDesc(String packageDesc) { this.packageDesc = packageDesc; }
}

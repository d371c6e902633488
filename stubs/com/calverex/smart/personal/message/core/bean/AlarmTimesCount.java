// Stand-in for the message SDK's bean of a notice service's package: its state, remaining times
// and expiry.
package com.calverex.smart.personal.message.core.bean;

public class AlarmTimesCount {
    private int packageStatus;
    private int remainingTimes;
    private long expireDate;

    public int getPackageStatus() { return packageStatus; }
    public void setPackageStatus(int packageStatus) { this.packageStatus = packageStatus; }
    public int getRemainingTimes() { return remainingTimes; }
    public void setRemainingTimes(int remainingTimes) { this.remainingTimes = remainingTimes; }
    public long getExpireDate() { return expireDate; }
    public void setExpireDate(long expireDate) { this.expireDate = expireDate; }
}

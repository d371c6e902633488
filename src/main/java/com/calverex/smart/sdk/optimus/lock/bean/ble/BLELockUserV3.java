/*
 * Public-field lock user record with effective and expire times, an expireDay count, admin and
 * offline-unlock flags. It lists the open types both as an integer list and as the allOpenDps
 * string.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BLELockUserV3 {
    public int phase;
    public int lockUserId;
    public String userId;
    public long effectiveTime;
    public long expireTime;
    public int expireDay;
    public boolean permanent;
    public int userType;
    public List<Integer> allOpenType;
    public boolean admin;
    public boolean offlineUnlock;
    public int productAttribute;

    public String allOpenDps;
}

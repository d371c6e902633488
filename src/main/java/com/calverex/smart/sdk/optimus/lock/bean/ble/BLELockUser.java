/*
 * Plain public-field record of one lock user. It holds identity and contact strings, numeric type,
 * status and phase codes, and a validity window of two long timestamps with a permanent flag.
 * Supported unlock types are kept twice, as strings and as integers.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BLELockUser {

    public String userId;
    public String uid;
    public String userTimeSet;
    public String avatarUrl;
    public String nickName;
    public String userContact;
    public int lockUserId;
    public int productAttribute;
    public int userType;
    public boolean permanent;
    public long effectiveTimestamp;
    public long invalidTimestamp;
    public List<String> supportUnlockTypes;
    public List<Integer> supportOpenType;
    public int status;
    public int phase;
}

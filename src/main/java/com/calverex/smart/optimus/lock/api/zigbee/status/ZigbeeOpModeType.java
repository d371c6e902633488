/*
 * Maps the int unlock-method types 0 to 3 to member, password, card and fingerprint, as the
 * comments below label them.
 */
package com.calverex.smart.optimus.lock.api.zigbee.status;

import androidx.annotation.Keep;

@Keep
public interface ZigbeeOpModeType {
    //会员
    int UNLOCK_TYPE_MEMBER = 0;
    //密码
    int UNLOCK_TYPE_PASSWORD = 1;
    //卡
    int UNLOCK_TYPE_CARD = 2;
    //指纹
    int UNLOCK_TYPE_FINGERPRINT = 3;
}

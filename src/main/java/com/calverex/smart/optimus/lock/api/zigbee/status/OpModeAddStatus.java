/*
 * Lists the int results of adding an unlock method. Codes 0 to 8 and 254 name distinct failure
 * reasons. Interface fields are implicitly public static final constants.
 */
package com.calverex.smart.optimus.lock.api.zigbee.status;

import androidx.annotation.Keep;

@Keep
public interface OpModeAddStatus {
    //进入超时或进入失败
    int ENTER_TIME_OUT = 0;
    /**
     * Both timeout (0) and this plain failure (1) sit under the shared comment above. The
     * fingerprint stage constant below also equals 1, so a bare 1 is only meaningful when the
     * caller knows which kind of value it holds.
     */
    int ENTER_FAILED = 1;
    //重复输入
    int ENTER_DUPLICATE = 2;
    //编号已分配
    int NUMBER_ASSIGNED = 3;
    //非数字密码
    int ENTER_FAILED_NOT_NUMBER = 4;
    //长度错误
    int ENTER_FAILED_LENGTH = 5;
    //模式未开启
    int ENTER_FAILED_OPMODE = 6;
    //处于指纹录入中
    int ENTER_FAILED_FINGER_ING = 7;
    //处于绑定卡录入中
    int ENTER_FAILED_BIND_CARD=8;
    //错误的分配编号
    int ENTER_FAILED_ERROR_NUMBER = 254;

    //指纹录入状态
    //指纹录入未完成
    int STAGE_ENTERING_FINGERPRINT_INCOMPLETE = 1;


}

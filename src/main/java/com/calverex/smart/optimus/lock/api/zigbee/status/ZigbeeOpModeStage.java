/*
 * Holds int stages of an unlock-method entry: 0 is start, 252 entering, 253 failed, 254 cancel and
 * 255 success. All of them fit in a single unsigned byte.
 */
package com.calverex.smart.optimus.lock.api.zigbee.status;

import androidx.annotation.Keep;

@Keep
public interface ZigbeeOpModeStage {
    //取消
    int STAGE_CANCEL = 254;
    //失败
    int STAGE_FAILED = 253;
    //录入中
    int STAGE_ENTERING = 252;
    //开始
    int STAGE_START = 0;
    //成功
    int STAGE_SUCCESS = 255;
}

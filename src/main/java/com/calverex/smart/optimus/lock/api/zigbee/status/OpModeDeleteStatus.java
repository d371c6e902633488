/*
 * Gives the int results of deleting an unlock method. 0 means failed, 1 means not found, 2 means
 * not deletable and 255 means success, so a zero check signals failure, not success.
 */
package com.calverex.smart.optimus.lock.api.zigbee.status;

import androidx.annotation.Keep;

@Keep
public interface OpModeDeleteStatus {
    //删除失败
    int RESULT_FLAG_FAILED = 0;
    //不存在
    int RESULT_NOT_EXIST = 1;
    //不可删除
    int RESULT_CANNOT_BE_DELETED = 2;
    //成功
    int RESULT_FLAG_SUCCESS = 255;
}

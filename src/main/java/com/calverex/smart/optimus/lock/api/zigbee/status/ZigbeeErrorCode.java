/*
 * Holds error codes as strings of negative numbers, grouped into -1000x and -110xx ranges. Since
 * they are Strings, compare them with equals rather than ==. Several mirror OpModeAddStatus
 * reasons, such as duplicate entry, assigned number, non-numeric password, wrong length and wrong
 * number.
 */
package com.calverex.smart.optimus.lock.api.zigbee.status;

import androidx.annotation.Keep;

@Keep
public interface ZigbeeErrorCode {
    //取消录入操作
    String OP_MODE_USER_ADD_CANCEL = "-11001";
    //指纹录入未完成
    String FINGERPRINT_INCOMPLETE = "-11002";
    //操作模式录入失败
    String OP_MODE_ENTRY_FAILED = "-11003";
    //下发移除键ble命令操作模式独有报错
    String REMOVE_UNLOCK_RESPONSE_FAILED = "-11004";
    //不可删除
    String CANNOT_BT_DELETED = "-11005";
    //数据校验错误
    String DATA_VALIDATE_FALSE = "-10004";
    //数据不存在
    String DATA_NOT = "-10005";
    //DPKEY不存在
    String DP_KEY_NOT = "-10006";
    //非数字密码
    String ADD_NOT_NUMBER = "-11009";
    //操作模式未开启
    String ADD_OP_MODE_NOT_SUPPORT = "-11011";
    //设备离线
    String DEVICE_OFFLINE = "-10002";
    //超时
    String TIME_OUT = "-10003";
    //重复录入
    String ENTER_DUPLICATE = "-11007";
    //编号已分配
    String NUMBER_ASSIGNED = "-11008";
    //密码长度错误
    String PASSWORD_LENGTH_ERROR = "-11010";

    //当前操作正在录入指纹
    String CURRENT_PROCESS_FINGERPRINT_ENTRY="-11012";

    //当前错误的分配编号
    String ERROR_NUMBER = "-11013";

    //密码为空
    String PASSWORD_IS_NULL = "-11014";
}

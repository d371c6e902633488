/*
 * Declares base ZigBee lock queries: config as a JSON object, security-guard days as a string, and
 * conversion between lock ids and codes.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

@Keep
public interface IThingZigBeeLockBase {

    void getLockDeviceConfig(IThingResultCallback<JSONObject> callback);

    /**
     * Answers synchronously, unlike the callback-based queries here.
     */
    boolean isOnline();

    /**
     * 查询安心锁安防期限 获取时间戳
     * @param callback
     */
    void getSecurityGuardDays(IThingResultCallback<String> callback);

    /**
     * 锁id兑换锁编号
     */
    String convertId2Code(String code);

    /**
     * 锁编号兑换锁id
     */
    String convertCode2Id(String id);
}

/*
 * Declares lock record queries: paged alarm records filtered by a list of rewrite types, unlock
 * records described by a RecordRequest, and the unread alarm count, which arrives as a String.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.zigbee.request.RecordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.response.RecordBean;

import java.util.List;

@Keep
public interface IThingZigBeeLockRecord {

    /**
     * 获取报警记录
     * @param page 页码
     * @param size 每页大小
     */
    void getAlarmRecordList(List<String> rewriteTypes, int page, int size, IThingResultCallback<RecordBean> callback);

    /** 获取开锁记录 */
    void getUnlockRecordList(RecordRequest request, IThingResultCallback<RecordBean> callback);
    /** 获取未读的锁报警数据 */
    void getUnreadAlarmNumber(IThingResultCallback<String> callback);
}

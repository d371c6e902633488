/*
 * Declares management of a lock member's unlock methods (op modes): listing them, adding password
 * or other methods, modifying and removing them, hijacking config, and binding or allocating
 * unassigned methods to a member. Every operation completes asynchronously through a callback;
 * bind, allocate, modify, remove and the hijacking calls report a Boolean, the adds an
 * OpModeAddBean and the lookups lists.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.zigbee.request.OpModeAddRequest;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeAddBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.UnAllocOpModeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRemoveRequest;

import java.util.ArrayList;
import java.util.List;

@Keep
public interface IThingZigBeeLockOpMode {
    void getMemberOpmodeList(String memberId, IThingResultCallback<ArrayList<OpModeBean>> callback);

    void addPasswordOpmodeForMember(OpModeAddRequest request, IThingResultCallback<OpModeAddBean> callback);

    /**
     * Modification names the method by opModeId and also by a numeric keyId and type, and can
     * rename it.
     */
    void modifyUnlockOpmodeForMember(String opModeId, long keyId, int type, String name, IThingResultCallback<Boolean> callback);

    void addUnlockOpmodeForMember(OpModeAddRequest request, IThingResultCallback<OpModeAddBean> callback);

    void removeUnlockOpmodeForMember(OpModeRemoveRequest unlockMode, IThingResultCallback<Boolean> callback);

    void addHijackingConfig(String opmodeId, String config, IThingResultCallback<Boolean> callback);

    void removeHijacking(String opmodeId, String config, IThingResultCallback<Boolean> callback);

    void bindOpModeToMember(String memberId, List<String> opModeIds, IThingResultCallback<Boolean> callback);
    /**
     * 获取未分配的密码
     */
    void getUnAllocOpMode(IThingDataCallback<ArrayList<UnAllocOpModeBean>> resultCallback);

    /**
     * 给用户绑定未分配密码
     */
    void allocUnlockOpMode(String memberId, List<String> passwordIds, IThingResultCallback<Boolean> resultCallback);

    /**
     * Unlike the rest, cancel addresses the method by member id plus numeric unlock type and id,
     * and reports through IResultCallback.
     */
    void cancelUnlockOpMode(String memberId, int unlockType, int unlockId, IResultCallback callback);
}

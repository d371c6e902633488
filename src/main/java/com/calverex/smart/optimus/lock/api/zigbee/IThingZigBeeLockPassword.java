/*
 * Declares password operations for a ZigBee lock: a dynamic password, paged lists of valid and
 * invalid passwords, clearing invalid ones, and the temporary-password lifecycle. Create, modify,
 * freeze, unfreeze and remove each return a String through IThingResultCallback, while update
 * takes the password as a string plus a long id and reports a Boolean.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRemoveRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.response.PasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this interface and
 * its methods.
 */
@Keep
public interface IThingZigBeeLockPassword {
    /** 动态密码获取 */
    void getDynamicPassword(IThingResultCallback<DynamicPasswordBean> callback);

    /** 获取正常密码列表  */
    void getPasswordList(int page, int pages, IThingResultCallback<PasswordBean> callback);

    /** 获取无效密码列表 */
    void getInvalidPasswordList(int page, int pages, IThingResultCallback<PasswordBean> callback);

    /** 清除无效列表 */
    void removeInvalidPassword(IThingResultCallback<String> callback);

    /** 更新临时密码 */
    void updateTemporaryPassword(String temporaryPasswords, long passwordId, IThingResultCallback<Boolean> callback);

    /** 添加临时密码 */
    void addTemporaryPassword(PasswordRequest bean, IThingResultCallback<String> callback);

    /** 修改密码 */
    void modifyTemporaryPassword(PasswordRequest lockPasswordBean, IThingResultCallback<String> callback);

    /** 冻结临时密码 */
    void freezeTemporaryPassword(PasswordRequest lockPasswordBean, IThingResultCallback<String> callback);

    /** 解冻临时密码 */
    void unfreezeTemporaryPassword(PasswordRequest lockPasswordBean, IThingResultCallback<String> callback);

    /** 删除临时密码 */
    void removeTemporaryPassword(PasswordRemoveRequest lockPasswordBean, IThingResultCallback<String> callback);

}

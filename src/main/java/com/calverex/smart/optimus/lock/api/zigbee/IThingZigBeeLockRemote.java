/*
 * Declares remote control of a lock: unlocking and locking, the remote unlock permission as a
 * RemotePermissionEnum, and switching remote unlock and remote voice unlock on or off. The second
 * remoteUnlock overload also takes a volume string; enabling voice unlock needs a voice id and
 * reports a Boolean.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.zigbee.request.RemotePermissionEnum;
import com.calverex.smart.sdk.api.IResultCallback;

@Keep
public interface IThingZigBeeLockRemote {
    /** 远程开锁 */
    void remoteUnlock(IResultCallback callback);

    /** 远程关锁 */
    void remoteLock(IResultCallback callback);

    //获取远程开锁权限
    void getRemoteUnlockPermissionValue(IThingResultCallback<RemotePermissionEnum> callback);

    //设置远程开锁权限
    void setRemoteUnlockPermissionValue(RemotePermissionEnum permissionEnum, IResultCallback callback);

    //获取远程解锁功能状态
    void fetchRemoteUnlockType(IThingResultCallback<Boolean> callback);

    //开启/关闭远程解锁
    void setRemoteUnlockType(boolean isOpen, IResultCallback callback);

    //获取远程语音
    void fetchRemoteVoiceUnlock(IThingResultCallback<Boolean> callback);

    //开启/关闭远程语音
    void setRemoteVoiceUnlock(boolean isOpen, String voiceId, IThingResultCallback<Boolean> callback);

    //远程开锁
    void remoteUnlock(String volume, IResultCallback callback);
}

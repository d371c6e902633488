/*
 * Keeps at most one home subscribed to the SDK at a time. Registering a new home ID first
 * unsubscribes the previous one, then wraps the two given callbacks in adapter listeners and
 * registers each on a fresh SDK home instance. currentHomeId and the two listener fields are the
 * shared state. Unregister and cleanup reset all three, so isListenerRegistered turns false and
 * the next register call with any nonzero ID subscribes again.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;

public class HomeStatusListenerManager {

    private static final String TAG = "TUNIHomeDataManager";

    private long currentHomeId = 0;
    private IThingHomeStatusListener homeStatusListener;
    private IThingHomeRoomInfoChangeExListener homeRoomInfoChangeExListener;

    /**
     * 清理所有资源
     */
    public void cleanup() {
        unregisterHomeStatusListener();
    }

    /** 获取当前家庭 ID */
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    /** 获取 IThingHomeStatusListener 实例 */
    public IThingHomeStatusListener getHomeStatusListener() {
        return homeStatusListener;
    }

    public boolean isListenerRegistered() {
        return homeStatusListener != null;
    }

    /**
     * 注册家庭数据变更监听器
     * <p>
     * 回调通知接口用于跨层通信，不处理具体业务逻辑
     *
     * @param homeId 家庭ID
     * @param statusCallback 家庭状态变更通知接口（通过复合语义标识事件，仅作模板中转）
     * @param roomInfoChangeCallback 房间信息变更通知接口
     */
    public void registerHomeStatusListener(long homeId, IHomeStatusCallback statusCallback, IHomeRoomInfoChangeCallback roomInfoChangeCallback) {
        // Zero is the unset value of currentHomeId, so it is refused rather than registered.
        if (homeId == 0) {
            L.w(TAG, "registerHomeStatusListener: homeId is 0, skip registration");
            return;
        }

        // A repeat call with the same home ID does nothing, even when new callbacks are passed;
        // unregister first to swap them.
        if (homeId != currentHomeId) {
            unregisterHomeStatusListener();
            currentHomeId = homeId;

            homeStatusListener = new ThingHomeStatusListenerImpl(statusCallback);
            ThingHomeSdk.newHomeInstance(currentHomeId).registerHomeStatusListener(homeStatusListener);

            // A null roomInfoChangeCallback makes this constructor throw, after currentHomeId and
            // the status listener have already been set.
            homeRoomInfoChangeExListener = new ThingHomeRoomInfoChangeExListenerImpl(roomInfoChangeCallback);
            ThingHomeSdk.newHomeInstance(currentHomeId).registerHomeDeviceRoomInfoListener(homeRoomInfoChangeExListener);

            L.i(TAG, "registerHomeStatusListener for homeId=" + homeId);
        }
    }

    /** 注销 IThingHomeStatusListener */
    public void unregisterHomeStatusListener() {
        // Both listeners are removed from the home they were registered on, so currentHomeId must
        // still hold that ID here; it is cleared only afterwards.
        if (currentHomeId > 0 && homeStatusListener != null) {
            ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeStatusListener(homeStatusListener);
            L.i(TAG, "unregisterHomeStatusListener for homeId=" + currentHomeId);
        }
        if (currentHomeId > 0 && homeRoomInfoChangeExListener != null) {
            ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeDeviceRoomInfoListener(homeRoomInfoChangeExListener);
        }
        homeStatusListener = null;
        homeRoomInfoChangeExListener = null;
        currentHomeId = 0;
    }
}

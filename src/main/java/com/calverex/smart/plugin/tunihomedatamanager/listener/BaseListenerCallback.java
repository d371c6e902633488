package com.calverex.smart.plugin.tunihomedatamanager.listener;

import com.calverex.smart.android.common.utils.L;

/**
 * 回调模板基类 - 通过语义化标识回调事件
 * <p>
 * 设计原则：
 * 1. 事件映射：每个回调进入时打印日志，清晰标识回调类型
 * 2. 零耦合：不依赖任何具体业务，仅作模板中转
 * 3. 子类透传：调用 onDataChanged() 通知子类，子类获取后续业务
 * <p>
 * 扩展方式：继承本类，添加新的事件类型
 */
public abstract class BaseListenerCallback {

    /**
     * 默认日志TAG
     */
    private static final String DEFAULT_TAG = "BaseListenerCallback";

    /**
     * 获取日志TAG，子类可覆写
     */
    public String getLogTag() {
        return DEFAULT_TAG;
    }

    /**
     * 日志启用时打印日志
     */
    public final void logIfEnabled(String message) {
        if (isLoggingEnabled()) {
            L.i(getLogTag(), message);
        }
    }

    /**
     * 是否启用日志，子类可覆写控制
     */
    public boolean isLoggingEnabled() {
        return true;
    }

    /**
     * 获取数据变更通知，透传到子类
     * 子类在此方法中实现具体业务逻辑
     */
    public abstract void onDataChanged();

    /**
     * 事件变更通知（内部使用）
     * @param eventName 事件名称
     * @param eventData 事件数据（可选，不透传仅打印）
     */
    public final void onEventChanged(String eventName, String eventData) {
        // Example: eventName "onRoomAdd" with eventData "homeId=1 roomId=2" logs "onRoomAdd
        // homeId=1 roomId=2". With null eventData, only the name is logged.
        StringBuilder sb = new StringBuilder(eventName);
        if (eventData != null) {
            sb.append(" ").append(eventData);
        }
        logIfEnabled(sb.toString());
        // onDataChanged runs after the log step whether or not logging is enabled.
        onDataChanged();
    }
}

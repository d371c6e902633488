/*
 * Concrete room listener whose empty onDataChanged means events are only logged by the base class.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * 房间信息变更监听器实现类
 * <p>
 * 作为默认/通用的实现类，继承自抽象基类，触发时仅做日志输出。
 */
public class ThingHomeRoomInfoChangeListener extends AbstractHomeRoomInfoChangeListener {

    @Override
    public void onDataChanged() {
    }
}

package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * 家庭状态变更通知 - 数据更新标识
 * <p>
 * 通过回调标识数据更新事件。
 * <p>
 * <b>注意：</b>此类不透传任何数据，仅作为更新通知。具体数据获取由业务层实现。
 */
public class HomeStatusCallback extends AbstractHomeStatusCallback {

    /**
     * 家庭状态变更后调用的通知方法，默认空实现
     */
    @Override
    public void onDataChanged() {
    }
}

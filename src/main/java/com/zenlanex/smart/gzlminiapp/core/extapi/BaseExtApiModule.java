/*
 * Base class for ext API modules: subclasses implement invokeSync to return an ExtApiResult
 * directly and invoke to report a result through a callback. They may override the empty lifecycle
 * hooks, which are annotated for worker-thread calls.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle;

import java.util.Map;

/**
 * 在ExtApi接口模块实现类中需要继承的基类
 */
public abstract class BaseExtApiModule implements IExtApiMiniAppLifeCycle {


    /**
     * Empty defaults, so a subclass overrides only the hooks it needs.
     */
    @WorkerThread
    @Override
    public void onMiniAppPause() {
    }

    @WorkerThread
    @Override
    public void onMiniAppDestroy() {
    }

    @WorkerThread
    @Override
    public void onMiniAppResume() {
    }

    /**
     * 同步接口函数实现
     *
     * @param map    ExtApi的参数
     * @return  返回ExtApi的返回结果
     */
    public abstract ExtApiResult invokeSync(Map map);

    /**
     * 异步接口函数实现
     *
     * @param map    ExtApi的参数
     * @param callback   模块中返回ExtApi执行结果的回调函数
     */
    public abstract void invoke(Map map, IGZLResultCallback callback);

}

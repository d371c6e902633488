/*
 * Declares the host-side state a mini app keeps: the current Activity, the launch Bundle and the
 * caller's original Context, plus a getter for its MiniAppContext. It also receives forwarded
 * Activity callbacks for results, resume and permission results. Each of these passes its Activity
 * explicitly in the call.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;

/**
 * 小程序上下文管理类
 */

public interface IContextManager {

    /**
     * 暂存当前Activity
     * @param activity Activity
     */
    void setCurrentActivity(Activity activity);


    /**
     * 获取当前维护的Activity实例
     * @return Activity
     */
    Activity getCurrentActivity();

    /**
     * 释放当前维护的Activity实例
     */
    void releaseGZLContext();

    /**
     * 暂存启动参数
     * @param bundle Bundle
     */
    void setExtraBundle(Bundle bundle);

    /**
     * 取启动参数
     * @return Bundle
     */
    Bundle getExtraBundle();


    /**
     * 暂存原始调用方的上下文
     * @param context Context
     */
    void setOriginContext(Context context);

    /**
     * 获取小程序上下文
     * @return MiniAppContext
     */
    MiniAppContext getPluginUniContext();

    /**
     * isFull is the only input, so the window mode is switched by passing true or false.
     */
    void setWindowEnv(boolean isFull);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    /**
     * Mirrors the Activity permission callback: both arrays are non-null and grantResults lines up
     * index by index with permissions.
     */
    void onRequestPermissionsResult(Activity activity,
                                    int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}

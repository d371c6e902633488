/*
 * Lazily created process-wide holder for the Application context, a main-looper Handler and an
 * integer app status. init must run before getContext, getString, getResources or getMainHandler
 * are useful; until then context and handler are null and the resource getters throw
 * NullPointerException.
 */
package com.sytanix.baselib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class AppContext {
    private  Context context;
    private Handler mainHandler;
    @SuppressLint("StaticFieldLeak")
    private static AppContext appContext;
    public int appStatus = -1;


    public Context getContext(){
        return context;
    }

    public static AppContext getInstance(){

        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if(appContext==null){
            synchronized (AppContext.class){
                if(appContext==null){
                    appContext=new AppContext();
                }
            }
        }
        return appContext;
    }

    public void init(Application application){
        context=application;
        mainHandler = new Handler(Looper.getMainLooper());
        context = application;
        DisplayManager.INSTANCE.init(context);

    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getString(int resId){
        return context.getResources().getString(resId);
    }

    public Resources getResources(){
        return context.getResources();
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

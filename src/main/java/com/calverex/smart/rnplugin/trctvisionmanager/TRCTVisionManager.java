/*
 * Exposes vision map controls to JavaScript and forwards them to the SweeperMapStateManager
 * singleton without a map id. Setting the state and reading points run on the bridge thread and
 * reply through callbacks. Redrawing and rectangle creation are posted to the main looper and
 * finish after the bridge call returns.
 */
package com.calverex.smart.rnplugin.trctvisionmanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.smart.android.common.utils.L;

import logging.LogHelper;

public class TRCTVisionManager extends ReactContextBaseJavaModule implements ITRCTVisionManagerSpec {

    private static final String TAG = "TRCTVisionManager";
    /**
     * Main-looper handler that queues the redraw and rectangle calls onto the UI thread.
     */
    private Handler mHandler;


    public TRCTVisionManager(ReactApplicationContext context) {
        super(context);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "TYRCTVisionManager";
    }


    @ReactMethod
    @Override
    public void setVisionMapState(final int state, Callback callback) {
        L.i(TAG, "setVisionMapState is called status=" + state+" callback="+callback);
        // Passes a null map id and no edit flag, so the state is not tied to a specific map; the
        // callback echoes the requested state.
        SweeperMapStateManager.getInstance().setState(true, null, state);
        callback.invoke(state);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    @Override
    public void refreshStateView() {
        // Queued on the main thread and drawn later, using the overload that takes no map id.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawAllStateView(true);
            }
        });

    }

    @ReactMethod
    @Override
    public void addVisionMapRectWithType(final int type) {
        LogHelper.logInt(type, "addVisionMapRectWithType is called state=", "TRCTVisionManager");
        // The type is final so the posted runnable can capture it; the rectangle is added on the
        // UI thread once the queue reaches it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addLaserMapRectWithType(type);
            }
        });
    }


    @ReactMethod
    @Override
    public void getVisionMapPoints(Callback callback){
        // Reads points without a map id and converts them with RNComponentUtil; a null bean is
        // passed to the converter unchanged.
        MapPointsData bean = SweeperMapStateManager.getInstance().getTypePointsInfo();
        if(bean!=null){
            L.i(TAG,"getVisionMapPoints  "+bean);
        }
        callback.invoke(RNComponentUtil.parseToWritableMap(bean));
    }

}

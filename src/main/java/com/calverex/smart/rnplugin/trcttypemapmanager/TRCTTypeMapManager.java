/*
 * Bridges JavaScript calls to the per-map editing state kept by the SweeperMapStateManager
 * singleton, as a React Native native module. Each bridge method forwards its arguments to that
 * singleton and replies through a callback, and read methods convert the returned bean with
 * TRCTCommonUtil.parseToWritableMap. Only the redraw request is posted to the main looper; every
 * other call touches the state manager on whatever thread the bridge uses. Area add and update
 * parse the JSON text with fastjson and pass it through checkAreaData before the state manager
 * sees it.
 */
package com.calverex.smart.rnplugin.trcttypemapmanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

public class TRCTTypeMapManager extends ReactContextBaseJavaModule implements ITRCTTypeMapManagerSpec {

    private static final String TAG = "TRCTTypeMapManager";

    /**
     * Bound to the main looper in the constructor so that posted work, here only the redraw in
     * refreshStateViewWithMapId, runs on the UI thread.
     */
    private Handler mHandler;

    public TRCTTypeMapManager(ReactApplicationContext context) {
        super(context);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this string, which differs from the class name, so
        // changing it breaks the JS side.
        return "TYRCTTypeMapManager";
    }

    @ReactMethod
    @Override
    public void setMapSplitTypeWithMapId(String mapId, int type, Callback success, Callback fail) {
        L.d(TAG,"setMapSplitType:" +type);
        SweeperMapStateManager.getInstance().setMapSplitType(mapId, type);
        // The success callback echoes the requested type back; it does not read anything back from
        // the state manager.
        success.invoke(type);
    }

    /**
     * @param mapId 当前地图
     */
    @ReactMethod
    @Override
    public void getMapSplitPointWithMapId(String mapId, Callback callback) {
        L.d(TAG, "getMapSplitPoint");
        MapSplitData mapSplitData = SweeperMapStateManager.getInstance().getMapSplitData(mapId);
        if (mapSplitData != null) {
            L.d(TAG, "mapSplitData :" + mapSplitData.toString());
        }
        // The null check above only guards the log line; a missing split data bean is still handed
        // to the converter as null.
        callback.invoke(TRCTCommonUtil.parseToWritableMap(mapSplitData));
    }

    @ReactMethod
    @Override
    public void removeAreaList(String mapArr, String areaIdArr, Callback success, Callback fail) {
        success.invoke();
    }

    @ReactMethod
    @Override
    public void getMapPointsInfo(String mapId, Callback callback) {
        // The stored state picks the reply: 1 returns appointment info, 6 returns room order info,
        // and any other value falls through to the general points info below.
        int curTypeState = SweeperMapStateManager.getInstance().getState(mapId);
        if (curTypeState == 1) {
            MapAppointBean mapAppointBean = SweeperMapStateManager.getInstance().getAppointInfo(mapId);
            if (mapAppointBean == null) {
                // With no stored appointment, a fresh bean tagged type 1 is sent instead of null,
                // so JavaScript can still tell which mode it is in.
                mapAppointBean = new MapAppointBean();
                mapAppointBean.setType(1);
            }
            callback.invoke(TRCTCommonUtil.parseToWritableMap(mapAppointBean));
            return;

            //房间排序
        } else if (curTypeState == 6) {
            MapRoomOrderBean roomOrderBean = SweeperMapStateManager.getInstance().getRoomOrderInfo(mapId);
            if (roomOrderBean == null) {
                // For example, state 6 with no stored order sends an empty MapRoomOrderBean whose
                // type is 6.
                roomOrderBean = new MapRoomOrderBean();
                roomOrderBean.setType(6);
            }
            callback.invoke(TRCTCommonUtil.parseToWritableMap(roomOrderBean));
            return;
        }

        // Unlike the two branches above, a null bean here is not replaced and goes to the
        // converter as is.
        MapTypeAreaBean bean = SweeperMapStateManager.getInstance().getMapPointsInfo(mapId);
        if (bean != null) {
            L.i(TAG, "MapTypeAreaBean:" + bean.toString());
        } else {
            L.i(TAG, "MapTypeAreaBean = null");
        }
        callback.invoke(TRCTCommonUtil.parseToWritableMap(bean));
    }

    @ReactMethod
    @Override
    public void setMapStateAndEdit(final String mapId, int state, boolean isEdit, Callback callback) {
        L.i(TAG, "setLaserMapState is called status=" + state + " mapid:" + mapId + " edit:" + isEdit);
        // Stores both the state and the edit flag for this map; the callback then echoes the state
        // that was requested.
        SweeperMapStateManager.getInstance().setState(true, mapId, state, isEdit);
        callback.invoke(state);
    }


    @ReactMethod
    @Override
    public void setPolygonState(String mapId, final int state) {
        SweeperMapStateManager.getInstance().setPolygonState(mapId, state);
    }


    @ReactMethod
    @Override
    public void refreshStateViewWithMapId(final String mapId) {
        LogUtils.logInfoPair("refreshStateViewWithMapId:", mapId, "TRCTTypeMapManager");
        // The redraw is queued on the main thread and runs after this method has returned, so
        // callers must not expect views to be updated on return.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawAllStateView(mapId, true);
            }
        });
    }

    @ReactMethod
    @Override
    public void deletePolygonSelectPoint(String mapId) {
        SweeperMapStateManager.getInstance().deletePolygonSelectPoint(mapId);
    }

    @ReactMethod
    @Override
    public void updateAreaInfo(String mapId, String areaJson, Callback callback, Callback error) {
        LogUtils.logDebugConcat4("updateAreaInfo mapid:", mapId, "  json:", areaJson, "TRCTTypeMapManager");
        // Both the map id and the JSON are required; a null or empty value fails through the error
        // callback before any parsing.
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            error.invoke();
            return;
        }
        MapAreaData areaData = JSON.parseObject(areaJson, MapAreaData.class);
        if (!checkAreaData(areaData)) {
            error.invoke();
            return;
        }
        // The result of updateArea is not checked, so the success callback fires whenever
        // validation passes.
        SweeperMapStateManager.getInstance().updateArea(mapId, areaData);
        callback.invoke();
    }

    @ReactMethod
    @Override
    public void addArea(String mapId, String areaJson, Callback success, Callback error) {
        LogUtils.logInfoQuad("addArea:", areaJson, " mapId:", mapId, "TRCTTypeMapManager");

        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            error.invoke();
            return;
        }
        MapAreaData areaData = JSON.parseObject(areaJson, MapAreaData.class);

        if (!checkAreaData(areaData)) {
            error.invoke();
        } else {
            // Success is reported only when addAreaWithoutCache returns true; a false result goes
            // to the error callback.
            if (SweeperMapStateManager.getInstance().addAreaWithoutCache(mapId, areaData)) {
                success.invoke();
            } else {
                error.invoke();
            }
        }
    }


    /**
     * Accepts any non-null area whose id is non-empty and inspects no other field.
     */
    private boolean checkAreaData(MapAreaData areaData) {
        if (areaData == null) {
            return false;
        }
        if (TextUtils.isEmpty(areaData.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;
    }
}

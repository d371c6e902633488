/*
 * Bridges a React Native screen to two device channels: a peer-to-peer link that streams sweeper
 * map and path data, and a transfer channel whose incoming bytes and connection state become JS
 * events. JS calls initP2PSDK first. It resets the local cache folder and creates the SweeperP2P
 * kept in mSweeperP2P, which connectDeviceByP2P, start/stopObserverSweeperDataByP2P and
 * deInitP2PSDK then share. P2P data reaches JS through fileToByte, and transfer-channel data
 * through onSuccess. startConnect registers the listeners that stopConnect removes, and
 * onCatalystInstanceDestroy runs the unsubscribe, stop and deinit steps when the bridge is torn
 * down.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.matter.tlv.TlvUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.sdk.bean.TransferDataBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2P;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The module itself is the transfer channel's data listener, so initConnect registers `this` and
 * incoming data arrives in onSuccess/onError below.
 */
public class TRCTTransferManager extends ReactContextBaseJavaModule implements ITRCTTransferManagerSpec,
        IThingDataCallback<TransferDataBean> {

    private static final String ALBUM_NAME = "ipc_sweeper_robot";

    /**
     * Used both as the last folder of the cache path and as a file-name prefix in fileType.
     */
    private static final String MAP_TAG = "map";

    private static final String CLEANPATH_TAG = "cleanPath";

    private static final String NAVPATH_TAG = "navPath";

    private final ReactApplicationContext mContext;

    /**
     * Looked up once when the module is created; every transfer-channel call goes through its
     * getTransferInstance().
     */
    private @Nullable
    IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
    /**
     * The connection-state listener currently registered, kept so that the next initConnect or
     * stopConnect can unregister that same instance.
     */
    private IThingTransferCallback mCallBack;

    private static final String TAG = "TRCTTransferManager";

    /**
     * The constructor overwrites this initial DCIM-relative value, so initP2PSDK always works on
     * the FileUtil.getSDPath based path ending in Sweeper/Cache/map/.
     */
    private String  SWEEPER_CACHE_FILE = Environment.DIRECTORY_DCIM + File.separator + "Sweeper" + File.separator
            + "Cache" + File.separator + MAP_TAG +  File.separator;

    /**
     * Null until an initP2PSDK call passes its checks; each such call puts a new instance here.
     */
    protected SweeperP2P mSweeperP2P;

    /**
     * Only forwards to CameraConstant.getSdkProvider.
     */
    public static int getSDKProviderByDeviceBean(DeviceBean deviceBean) {
        return CameraConstant.getSdkProvider(deviceBean);
    }

    public TRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        SWEEPER_CACHE_FILE = FileUtil.getSDPath(reactContext) + File.separator + "Sweeper" + File.separator + "Cache"
                + File.separator  + MAP_TAG + File.separator;
    }

    /**
     * Re-emits the given map unchanged as a JS event of the same name, skipping emission when
     * there is no React context; the next three methods follow the same pattern.
     */
    @Override
    public void transferData(ReadableMap msg) {
        if (null != getReactApplicationContext()) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferData", msg);
        }
    }

    @Override
    public void transferState(ReadableMap msg) {
        if (null != getReactApplicationContext()) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferState", msg);
        }
    }

    /**
     * fileToByte sends to this same event name, so JS receives both forwarded maps and P2P data
     * through one listener.
     */
    @Override
    public void onMapDataReceiveByP2P(ReadableMap key) {
        if (null != getReactApplicationContext()) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onMapDataReceiveByP2P", key);
        }
    }

    @Override
    public void onP2PError(ReadableMap key) {
        if (null != getReactApplicationContext()) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onP2PError", key);
        }
    }

    @Override
    public String getName() {
        // JS finds the module by this string, not by the class name.
        return "TYRCTTransferManager";
    }

    /**
     * 创建file根目录
     */
    @Override
    @ReactMethod
    public void initP2PSDK(String devId) {
        //初始化时删除本地的文件缓存
        FileUtil.deleteFile(new File(SWEEPER_CACHE_FILE));
        //创建文件目录
        FileUtil.createDir(SWEEPER_CACHE_FILE);

        // The cache directory is emptied and created again before this check, so it is cleared even
        // when init is skipped. On skip, mSweeperP2P keeps its earlier value, which may be null.
        if(TextUtils.isEmpty(devId) || getCurrentActivity() == null) {
            L.d(TAG, "init no found device");
            return;
        }
        // Only reached with a non-empty id and a live activity; the new instance is what every
        // later P2P call in this module uses.
        mSweeperP2P = new SweeperP2P();
        mSweeperP2P.initP2PSDK(devId,getCurrentActivity());
    }



    /*
     * 用来判别P2P传过来的文件类型，返回FileType
     * */
    public int fileType(String fileName) {
        // -1 means no known prefix. The checks are case-sensitive and run in order: "cleanPath_1"
        // gives 1, "map.bin" gives 0, "navPath" gives 3, and "Map1" gives -1. A null name throws.
        int fileType = -1;

        if (fileName.startsWith(CLEANPATH_TAG)) {
            fileType = 1;
        } else if (fileName.startsWith(MAP_TAG)) {
            fileType = 0;
        } else if (fileName.startsWith(NAVPATH_TAG)) {
            fileType = 3;
        }
        return fileType;
    }

    /**
     * 连接设备
     */
    @Override
    @ReactMethod
    public void connectDeviceByP2P(String devId,Promise callback) {

        // The device check runs before the init check, so an empty id reports "Device no found"
        // even when P2P was never initialized.
        if(TextUtils.isEmpty(devId) || getCurrentActivity() == null) {
            callback.reject("Device no found");
            return;
        }
        if(mSweeperP2P==null){
            callback.reject("no init");
            return;
        }

        // The promise is handed over through SweeperP2PCallbackImpl, which holds it only weakly.
        mSweeperP2P.connectDeviceByP2P(devId,new SweeperP2PCallbackImpl(mContext,callback));
    }

    /**
     * Holds the context and the promise through WeakReferences, so the P2P layer keeping this
     * callback does not keep them alive. If either has been collected, the step that needs it is
     * skipped.
     */
    public static class SweeperP2PCallbackImpl implements SweeperP2PCallback{
        private final WeakReference<ReactApplicationContext> outerClassRef;

        private final WeakReference<Promise> callbackRef;
        public SweeperP2PCallbackImpl(ReactApplicationContext outerClassInstance,Promise callback) {
            this.outerClassRef = new WeakReference<>(outerClassInstance);
            this.callbackRef = new WeakReference<>(callback);
        }
        @Override
        public void onFailure(int errorCode) {
            ReactApplicationContext outerClassInstance = outerClassRef.get();
            Promise callback = callbackRef.get();

            if(callback!=null){
                // The reject code is the numeric error as text, for example -9006 becomes "-9006".
                callback.reject(String.valueOf(errorCode),"connect error");
            }

            // Only errorCode -9006 also emits an empty onP2PError event to JS; other codes just
            // reject the promise.
            if(outerClassInstance != null && errorCode==-9006){
                RNComponentUtil.sendEvent(outerClassInstance,"onP2PError",Arguments.createMap());
            }

        }

        @Override
        public void onSuccess() {
            Promise callback = callbackRef.get();
            if(callback!=null){
                callback.resolve(null);
            }
        }
    }

    /**
     * 通过 P2P 获取扫地机数据
     */
    @Override
    @ReactMethod
    public void startObserverSweeperDataByP2P(String devId, int dataType, Promise callback) {
        // deviceBean stays null for an empty id or a missing activity, so those cases also reject
        // with "device no found".
        DeviceBean deviceBean = null;
        if(!TextUtils.isEmpty(devId) && getCurrentActivity() != null){
            deviceBean = TlvUtils.getDeviceBean3(devId);
        }
        if(deviceBean==null){
            callback.reject("device no found");
            return;
        }

        if(!deviceBean.isOnline()){
            callback.reject("device no online");
            return;
        }

        if(mSweeperP2P==null){
            callback.reject("no init");
            return;
        }
        // Any dataType other than the Still type's value falls back to a one-time download.
        DownloadType downloadType = DownloadType.P2PDownloadTypeOnce;
        if(dataType==DownloadType.P2PDownloadTypeStill.getType()){
            downloadType=DownloadType.P2PDownloadTypeStill;
        }
        // Success of the index query only logs. The data itself reaches JS as
        // onMapDataReceiveByP2P events through fileToByte, and either failure callback rejects the
        // same promise.
        mSweeperP2P.startObserverSweeperDataByP2P(devId,downloadType, new SweeperP2PCallback() {

            @Override
            public void onFailure(int i) {
                callback.reject(String.valueOf(i),"queryAlbumFileIndex error");
            }

            @Override
            public void onSuccess() {
                L.d(TAG,"queryAlbumFileIndex success");
            }
        }, new SweeperP2PDataCallback() {
            @Override
            public void onFailure(int error) {
                callback.reject(String.valueOf(error),"downloadFiles error");
            }
            @Override
            public void receiveData(int dataType,SweeperP2PBean sweeperP2PBean) {
                // The type sent to JS is read from the bean, not from the dataType argument.
                fileToByte(sweeperP2PBean);
            }
        });
    }

    @Override
    @ReactMethod
    public void stopObserverSweeperDataByP2P(Promise callback) {

        if(mSweeperP2P==null){
            callback.reject("no init");
            return;
        }
        mSweeperP2P.stopObserverSweeperDataByP2P(new SweeperP2PCallback() {
            @Override
            public void onFailure(int i) {
                callback.reject(String.valueOf(i),"stopObserverSweeperDataByP2P error");
            }

            @Override
            public void onSuccess() {
                callback.resolve(null);
            }
        });
    }

    /**
     * Packs the bean's type and data string into a map and emits it as onMapDataReceiveByP2P.
     */
    private void fileToByte(SweeperP2PBean bean) {
        if(null == bean) {
            L.e(TAG, "=====>>>>>>>> SweeperP2PBean is null");
            return;
        }
        // The size log is skipped when data is null, but the event is still sent.
        if(null != bean.getData()){
            L.i(TAG, "send file data to RN: datatype-dataSize:"+bean.getType()+"-"+bean.getData().length());
        }
        WritableMap params = Arguments.createMap();
        params.putInt("type",bean.getType());
        params.putString("data",bean.getData());
        RNComponentUtil.sendEvent(mContext,"onMapDataReceiveByP2P",params);
    }

    /**
     * Builds the hex string one byte at a time. Masking with 0xFF turns a byte of -13 into 243,
     * which Integer.toHexString gives as "f3". One-character results take the branch that adds
     * "0", and the result is upper-cased at the end. An empty array gives "" and a null array
     * throws.
     */
    public static String byte2HexStr(byte[] data) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < data.length; ++n) {
            stmp = Integer.toHexString(data[n] & 0xFF);
            hs = stmp.length() == 1 ? LoginUtils.concatThree(hs, "0", stmp) : LoginUtils.concat(hs, stmp);
        }
        return hs.toUpperCase();
    }


    /**
     * Transfer-channel data for any device other than the one the current screen shows is dropped.
     * The match uses getDeviceID, which is "" when there is no activity.
     */
    @Override
    public void onSuccess(TransferDataBean data) {
        String devId = data.getDevId();
        L.i(TAG, "onReceived  TransferDataBean  from  devId=" + devId + " currentPage devId=" + getDeviceID());
        if (TextUtils.isEmpty(devId) || !devId.equals(getDeviceID())) {
            return;
        }
        WritableMap params = Arguments.createMap();
        // The raw bytes go to JS as a hex string.
        params.putString("data", HexUtil.bytesToHexString(data.getData()));
        RNComponentUtil.sendEvent(mContext, "transferData", params);
        L.i(TAG, "sendEvent to RN  transferData:" + HexUtil.bytesToHexString(data.getData()));
    }

    @ReactMethod
    public void getMqttConnect(Callback cb) {

    }

    @Override
    public void onError(String code, String error) {

    }

    /**
     * Registers this module as the data listener and replaces the state listener. The old one is
     * unregistered first, so repeated startConnect calls leave one state listener.
     */
    private void initConnect() {
        thingDevicePlugin.getTransferInstance().registerTransferDataListener(this);
        if (null != mCallBack) {
            thingDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        mCallBack = new IThingTransferCallback() {
            @Override
            public void onConnectError(String s, String s1) {
                WritableMap params = Arguments.createMap();
                params.putBoolean("state", false);
                RNComponentUtil.sendEvent(mContext, "transferState", params);
                L.i(TAG, "onConnectError");

                // A failure sends state false to JS and logs result 0 with the error code; success
                // below sends true and logs result 1.
                Map params2 = StatUtils.buildParams(getDeviceID(), "thing_sweeper_start_connect", 0, s);
                StatUtils.pushSweeperLog("thing_guZrjgkAsVYVOHFuO0ukthJ98hruDEBg", params2);
            }

            @Override
            public void onConnectSuccess() {
                WritableMap params = Arguments.createMap();
                params.putBoolean("state", true);
                RNComponentUtil.sendEvent(mContext, "transferState", params);
                L.i(TAG, "onConnectSuccess");

                Map params2 = StatUtils.buildParams(getDeviceID(), "thing_sweeper_start_connect", 1);
                StatUtils.pushSweeperLog("thing_guZrjgkAsVYVOHFuO0ukthJ98hruDEBg", params2);
            }
        };
        thingDevicePlugin.getTransferInstance().registerTransferCallback(mCallBack);
    }


    @Override
    @ReactMethod
    public void startConnect() {
        // The listeners are registered before the connection starts, so its first events find them
        // in place.
        initConnect();
        thingDevicePlugin.getTransferInstance().startConnect();
        L.i(TAG, "startConnect");
    }

    @Override
    @ReactMethod
    public void stopConnect() {
        // mCallBack is unregistered but keeps its reference; initConnect replaces it on the next
        // start.
        thingDevicePlugin.getTransferInstance().stopConnect();
        if (null != mCallBack) {
            thingDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        thingDevicePlugin.getTransferInstance().unRegisterTransferDataListener(this);
        L.i(TAG, "stopConnect");
    }

    @Override
    @ReactMethod
    public void subscribeDevice() {
        // The device id is read at call time and captured in the callback, so stats use the id
        // current at subscription.
        LogUtils.appendInfo(new StringBuilder("subscribeDevice  is called ="), getDeviceID(), "TRCTTransferManager");
        thingDevicePlugin.getTransferInstance().subscribeDevice(getDeviceID(), new SubscribeDeviceCallback(getDeviceID()));
    }

    @Override
    @ReactMethod
    public void disSubscribeDevice() {
        LogUtils.appendInfo(new StringBuilder("disSubscribeDevice  is called ="), getDeviceID(), "TRCTTransferManager");
        thingDevicePlugin.getTransferInstance().unSubscribeDevice(getDeviceID(), new DisSubscribeDeviceCallback(getDeviceID()));
    }

    /**
     * Reports a subscribe result to stats: 1 on success, or 0 with the error code on failure.
     */
    public static class SubscribeDeviceCallback implements IResultCallback {
        String devId;

        public SubscribeDeviceCallback(String devId) {
            this.devId = devId;
        }

        @Override
        public void onError(String s, String s1) {
            Map params = StatUtils.buildParamsWithErrorCode(devId, "thing_sweeper_subscribe_on", 0, s);
            StatUtils.pushSweeperLog("thing_IlAnVaJZ9iTmxNTetHvVHYkMZFwUmE8w", params);
        }

        @Override
        public void onSuccess() {
            Map params = StatUtils.buildParams(devId, "thing_sweeper_subscribe_on", 1);
            StatUtils.pushSweeperLog("thing_IlAnVaJZ9iTmxNTetHvVHYkMZFwUmE8w", params);
        }
    }
    public static class DisSubscribeDeviceCallback implements IResultCallback {
        String devId;

        public DisSubscribeDeviceCallback(String devId) {
            this.devId = devId;
        }

        @Override
        public void onError(String s, String s1) {
        }

        @Override
        public void onSuccess() {
        }
    }

    /*
     * RN 退出时收到的命令
     * */
    @Override
    public void onCatalystInstanceDestroy() {
        // Tears down in order: device subscription, then the transfer connection and its
        // listeners, then the P2P SDK.
        disSubscribeDevice();
        stopConnect();
        deInitP2PSDK(getDeviceID());
    }

    @Override
    @ReactMethod
    public void deInitP2PSDK(String devId) {
        // Does nothing before any successful init; mSweeperP2P is not cleared afterwards, so later
        // calls reach the same instance.
        if(mSweeperP2P == null) {
            return;
        }
        mSweeperP2P.deInitP2PSDK(devId);
    }
    /**
     * Cached id of the device the current screen shows; getDeviceID sets it to "" whenever there
     * is no activity.
     */
    @Deprecated
    private @Nullable
    String mDeviceID;


    /**
     * The first call with an activity fills the cache from RNComponentUtil, and later calls reuse
     * it. With no activity the cache becomes "". Because "" is not null, it is not refilled when
     * an activity returns.
     */
    private String getDeviceID() {
        if (mDeviceID == null && getCurrentActivity() != null) {
            mDeviceID = RNComponentUtil.getDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mDeviceID = "";
        }
        return mDeviceID;
    }

}

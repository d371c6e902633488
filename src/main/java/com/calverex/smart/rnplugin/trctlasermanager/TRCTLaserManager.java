/*
 * Exposes sweeper map functions to React Native JavaScript as the native module
 * "TYRCTLaserManager". Map-state calls go to the SweeperMapStateManager singleton, some of them
 * posted to the main thread through mHandler. Data-channel, path and cloud calls go to the sweeper
 * plugin service, looked up through PluginManager on each call, and answer through the JavaScript
 * callbacks. Incoming channel data is forwarded to JavaScript as the "laserMqttEventData" event.
 * LZ4 decompression returns hex strings, and the cloud, decompress and bitmap methods report stat
 * events tagged with the device ID from the current activity's intent.
 */
package com.calverex.smart.rnplugin.trctlasermanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeperDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperDataBean;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingSweeperPlugin;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.panel.reactnative.view.laserMap.Lz4Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TRCTLaserManager extends ReactContextBaseJavaModule implements ITRCTLaserManagerSpec {

    private static final String TAG = "AbsTYRCTLaserManager";

    private Handler mHandler;

    public TRCTLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name, which differs from both the class name
        // and TAG.
        return "TYRCTLaserManager";
    }

    /**
     * add laser map rect to show state
     *
     * @param type
     */
    @Override
    @ReactMethod
    public void addLaserMapRectWithType(final int type) {
        L.i(TAG, "addLaserMapRectWithType is called state=" + type);
        // SweeperMapStateManager is reached from the main thread here, whereas setLaserMapState
        // calls it directly on the calling thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addLaserMapRectWithType(type);
            }
        });
    }

    /**
     * close connect mqtt
     */
    @Override
    @ReactMethod
    public void stopConnectSweeperDataChannel() {
        L.d(TAG, "stop sweeper data channel");
        // If no sweeper plugin is registered, the call does nothing and reports nothing.
        IThingSweeperPlugin service = PluginManager.service(IThingSweeperPlugin.class);
        if (service != null) {
            service.getSweeperInstance().stopConnectSweeperDataChannel();
        }
    }

    @Override
    @ReactMethod
    public void startConnectSweeperDataChannel() {
        L.d(TAG, " startConnectSweeperDataChannel ");
        IThingSweeperPlugin service = PluginManager.service(IThingSweeperPlugin.class);
        if (service != null) {
            service.getSweeperInstance().startConnectSweeperDataChannel(new IThingSweeperDataListener() {
                @Override
                public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                    L.i("---TRCTLaserManager---", sweeperDataBean.getMapPath());
                    // Only data whose device ID matches the "devId" extra of the current activity
                    // is sent. Data with an empty ID is dropped, and so is data arriving while
                    // getDeviceID returns "" or null. The bean is serialised to JSON and converted
                    // to a WritableMap before emission.
                    if (!TextUtils.isEmpty(sweeperDataBean.getDevId()) && sweeperDataBean.getDevId().equals(getDeviceID())) {
                        TRCTCommonUtil.sendEvent(getReactApplicationContext(), "laserMqttEventData", TRCTCommonUtil.parseToWritableMap(JSON.toJSONString(sweeperDataBean)));
                    }
                }
            });
        }
    }

    @Override
    public void laserMqttEventData(ReadableMap map) {
        // Emits the given map under the same event name the channel listener uses.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("laserMqttEventData", map);
        }
    }

    @Override
    @ReactMethod
    public void setLaserMapState(final int status, final Callback callback) {
        L.i(TAG, "setLaserMapState is called status=" + status + " callback=" + callback);
        // The state is set synchronously, and the callback then echoes the status back unchanged.
        SweeperMapStateManager.getInstance().setState(true, null, status);
        callback.invoke(status);
    }

    @Override
    @ReactMethod
    public void refreshStateView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawAllStateView(true);
            }
        });
    }

    @Override
    @ReactMethod
    public void getSweeperCurrentPath(String sweeperParam, final Callback resultCallback, final Callback errorCallback) {
        IThingSweeperPlugin panelPlugin = PluginManager.service(IThingSweeperPlugin.class);
        if (panelPlugin != null) {
            panelPlugin.getSweeperInstance().getSweeperCurrentPath(sweeperParam, new IThingResultCallback<SweeperPathBean>() {
                @Override
                public void onSuccess(SweeperPathBean sweeperPathBean) {
                    resultCallback.invoke(TRCTCommonUtil.parseToWritableMap(sweeperPathBean));
                    StatUtils.pushSweeperLog("thing_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_sweeper_current_path", 1));
                }

                @Override
                public void onError(String s, String s1) {
                    // The second error argument becomes the JavaScript error result, while the
                    // first goes into the stat event's error_code field.
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(s1));
                    StatUtils.pushSweeperLog("thing_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_sweeper_current_path", 0, s));
                }
            });
        } else {
            // Without the plugin, JavaScript gets the plain string "error" and the stat event has
            // status 0 with no error code.
            errorCallback.invoke("error");
            StatUtils.pushSweeperLog("thing_c6ss1qq4k027sn4ecuztl5i7vu7by1yp", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_sweeper_current_path", 0));
        }
    }

    @Override
    @ReactMethod
    public void getCloudFileUrl(String domainInfoJson, String filePath, final Callback resultCallback, final Callback errorCallback) {
        IThingSweeperPlugin panelPlugin = PluginManager.service(IThingSweeperPlugin.class);
        if (panelPlugin != null) {
            // This lookup is synchronous; a null or empty URL counts as failure and takes the same
            // "error" path as a missing plugin.
            String fileUrl = panelPlugin.getSweeperInstance().getCloudFileUrl(domainInfoJson, filePath);
            if (!TextUtils.isEmpty(fileUrl)) {
                resultCallback.invoke(fileUrl);
                StatUtils.pushSweeperLog("thing_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_cloud_file_url", 1));
            } else {
                errorCallback.invoke("error");
                StatUtils.pushSweeperLog("thing_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_cloud_file_url", 0));
            }
        } else {
            errorCallback.invoke("error");
            StatUtils.pushSweeperLog("thing_me6rp2e9hcoyvihd7j3pc0qxuxrdjee4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_get_cloud_file_url", 0));
        }
    }

    @Override
    @ReactMethod
    public void updateCloudConfig(String domainInfoJson, final Callback resultCallback, final Callback errorCallback) {
        IThingSweeperPlugin panelPlugin = PluginManager.service(IThingSweeperPlugin.class);
        if (panelPlugin != null) {
            // Follows the same pattern as getSweeperCurrentPath: success passes the config string
            // through, and errors split into the JavaScript result and error_code.
            panelPlugin.getSweeperInstance().updateCloudConfig(domainInfoJson, new IThingCloudConfigCallback() {
                @Override
                public void onConfigSuccess(String s) {
                    resultCallback.invoke(s);
                    StatUtils.pushSweeperLog("thing_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", StatUtils.buildParams(getDeviceID(), "thing_sweeper_update_cloud_config", 1));
                }

                @Override
                public void onConfigError(String s, String s1) {
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(s1));
                    StatUtils.pushSweeperLog("thing_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", StatUtils.buildParams(getDeviceID(), "thing_sweeper_update_cloud_config", 0, s));
                }
            });
        } else {
            errorCallback.invoke("error");
            StatUtils.pushSweeperLog("thing_xrki5ooe3mw9ygtdc7settkjqz5dwr8t", StatUtils.buildParams(getDeviceID(), "thing_sweeper_update_cloud_config", 0));
        }
    }

    @Override
    @ReactMethod
    public void getLaserMapPoints(Callback callback) {
        // An absent result is replaced by an empty MapPointsData, and null data by an empty list,
        // so the callback always receives an object whose data is a list.
        MapPointsData result = SweeperMapStateManager.getInstance().getTypePointsInfo();
        if (result != null) {
            L.i(TAG, "getLaserMapPoints  " + result);
        } else {
            result = new MapPointsData<>();
        }
        if (result.getData() == null) {
            result.setData(new ArrayList<>());
        }
        callback.invoke(TRCTCommonUtil.parseToWritableMap(result));
    }

    @Override
    @ReactMethod
    public void laserDecompressLZ4(String base64Data, int decompressedSize, Callback resultCallback, Callback errorCallback){
        long startTime = System.nanoTime();
        // Empty input or a non-positive size fails with an empty error string before any decoding.
        if(TextUtils.isEmpty(base64Data)||decompressedSize<=0){
            errorCallback.invoke("");
            StatUtils.pushSweeperLog("thing_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4", StatUtils.FAIL));
            return;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which leaves this
        // method before either callback runs.
        byte[] compressed = Base64.decode(base64Data, Base64.DEFAULT);


        if (compressed == null) {
            errorCallback.invoke("");
            StatUtils.pushSweeperLog("thing_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4", StatUtils.FAIL));
            return;
        }

        // decompressedSize is the capacity handed to the decompressor; the actual output length
        // comes back as DecodeSize.
        byte[] restored = new byte[decompressedSize];
        int DecodeSize = Lz4Util.lz4DecompressSafe(compressed, restored);

        L.d(TAG, "laserDecompressLZ4 DecodeSize =" + DecodeSize + " ");
        // A zero or negative DecodeSize is treated as failure.
        if (DecodeSize <= 0) {
            L.w(TAG, "laserDecompressLZ4 DecodeSize =" + DecodeSize + " illegal");
            errorCallback.invoke("");
            StatUtils.pushSweeperLog("thing_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4", StatUtils.FAIL));
            return;
        }

        // Only the first DecodeSize bytes are copied, so unused tail bytes stay out of the hex
        // string. For example, decompressedSize 8 with decoded bytes 0x0A, 0xFF, 0x01 gives
        // "0aff01", not 16 characters. array() returns the whole backing array, which here has
        // exactly DecodeSize bytes.
        ByteBuffer buffer = ByteBuffer.allocate(DecodeSize);
        for (int i = 0; i < DecodeSize; i++) {
            buffer.put(restored[i]);
        }
        buffer.flip();
        String resultStr = byte2HexStr(buffer.array());

        resultCallback.invoke(resultStr);
        long stopTime = System.nanoTime();
        // Nanoseconds divided by 1,000,000 give the elapsed milliseconds sent as consumption_time.
        Long result = (stopTime - startTime) / 1000000;
        StatUtils.pushSweeperLog("thing_yadh7pwtjo7uwyqv5fgcfdqvcvkruzn4", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4", result, StatUtils.SUCCESS));
        L.d(TAG, " i=" + compressed.length + " byte2HexStr size=" + resultStr.length());
    }

    @Override
    @ReactMethod
    public void laserDecompressLZ4ToByte(String data, int decompressedSize, Callback resultCallback, Callback errorCallback){
        long startTime = System.nanoTime();
        if(TextUtils.isEmpty(data)||decompressedSize<=0){
            errorCallback.invoke("");
            StatUtils.pushSweeperLog("thing_34murzxva0pc51m1d2pmodgzyumfjkrz", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4_to_byte", StatUtils.FAIL));
            return;
        }

        byte[] restored = new byte[decompressedSize];
        // Unlike laserDecompressLZ4, the string is not Base64-decoded: its characters are encoded
        // with the platform default charset (UTF-8 on Android), and those bytes go to the
        // decompressor.
        int DecodeSize = Lz4Util.lz4DecompressSafe(data.getBytes(), restored);

        if (DecodeSize <= 0) {
            L.w(TAG, "laserDecompressLZ4 DecodeSize =" + DecodeSize + " illegal");
            errorCallback.invoke("");
            StatUtils.pushSweeperLog("thing_34murzxva0pc51m1d2pmodgzyumfjkrz", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4_to_byte", StatUtils.FAIL));
            return;
        }

        ByteBuffer buffer = ByteBuffer.allocate(DecodeSize);
        for (int i = 0; i < DecodeSize; i++) {
            buffer.put(restored[i]);
        }
        buffer.flip();
        String resultStr = byte2HexStr(buffer.array());

        resultCallback.invoke(resultStr);
        long stopTime = System.nanoTime();
        Long result = (stopTime - startTime) / 1000000;
        StatUtils.pushSweeperLog("thing_34murzxva0pc51m1d2pmodgzyumfjkrz", StatUtils.buildParams(getDeviceID(), "thing_sweeper_decompress_LZ4_to_byte", result, StatUtils.SUCCESS));
        L.d(TAG, " byte2HexStr size=" + resultStr.length());
    }

    @Override
    @ReactMethod
    public void laserBitmapToImageBase64(int width, int height, String roomData, int roomIdLengthInt, String roomColor, int scale,String orientation, Callback resultCallback, Callback errorCallback){
        // Adds the current device ID to tag the stat event; checks, callbacks and stats all happen
        // in MapDataParseManager.
        MapDataParseManager.laserBitmapToImageBase64(getDeviceID(), width, height, roomData, roomIdLengthInt,roomColor, scale,orientation, resultCallback, errorCallback);
    }

    /**
     * Byte转换为Hex
     *
     * @param b 需要转换的Byte
     * @return
     */
    private static String byte2HexStr(final byte[] b) {
        String stmp = "";
        StringBuilder hs = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops sign extension: byte -1 would give "ffffffff", but 255 gives
            // "ff". One-digit results are zero-padded, so 0x0A becomes "0a" and every byte yields
            // two characters.
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            hs.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return hs.toString();
    }

    private String getDeviceID() {
        // Returns "" when no activity is attached; with an activity but no "devId" extra, the
        // result is null.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return "";
        }
        Intent intent = activity.getIntent();
        return intent.getStringExtra("devId");
    }

}

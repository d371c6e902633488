/*
 * Connects to a device through P2PSdkManager and uploads files to it, passing SDK events on to the
 * registered callbacks. The constructor registers one operate listener whose cancel, fail,
 * progress and success events go to mSendFileListener, and cancel, fail and success also clear the
 * sending flag. p2pConnect fetches a session config with a synchronous business request, derives a
 * password from it and the cached device's localKey, then calls the SDK connect. Shared state ties
 * the calls together: initSDK stores mUid for upload album names, connectDevice stores mDevId for
 * later reconnects, and each failed send sets mWaitTime, which delays the next attempt.
 */
package com.calverex.smart.transferpeertopeer;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.transferpeertopeer.callback.P2PCallback;
import com.calverex.smart.transferpeertopeer.callback.P2PConnectCallBack;
import com.calverex.smart.transferpeertopeer.p2p.P2POperateListener;
import com.calverex.smart.transferpeertopeer.p2p.P2PSdkManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class P2PWorkManager {
    private static final String TAG = "P2PWorkManager";

    /**
     * Shared static instance, but the constructor is public, and each construction calls
     * setP2POperateListener again.
     */
    public static P2PWorkManager INSTANCE = new P2PWorkManager();
    private Disposable mConnectDisposable;
    private P2PConnectCallBack mConnectListener;

    /**
     * Set by cancelUpDownFile and cleared by sendFile; sendFileByP2P checks it after its wait, so
     * a cancel issued during the wait stops the upload before it starts.
     */
    private volatile boolean mIsCancel;


    private volatile boolean mIsRetry;

    private volatile int mRetryCount;
    /**
     * Delay in milliseconds that sendFileByP2P sleeps before its next attempt; set by
     * onSendFileFail and reset to 0 by initSDK.
     */
    private volatile long mWaitTime;
    private Disposable mSendFileDisposable;
    private P2PCallback mSendFileListener;
    private volatile File mSendFile;
    private volatile String mTitleId;
    private int mTimeout = 10 * 1000;
    /**
     * True from the point sendFileByP2P begins an upload until the SDK reports success, cancel or
     * failure; read by isSendingFile.
     */
    private AtomicBoolean mSendingFileFlag = new AtomicBoolean(false);

    /**
     * Listener callbacks read mSendFileListener when each event arrives and null-check it, because
     * destroy or setP2PCallBack may change it between the start of an upload and its events.
     */
    public P2PWorkManager() {
        P2PSdkManager.getInstance().setP2POperateListener(new P2POperateListener() {
            @Override
            public void cancel() {
                L.i(TAG, "sendFile cancel file = " + getAbsolutePath(mSendFile));
                if (mSendFileListener != null) {
                    mSendFileListener.cancel();
                }
                setSendingFileFlag(false);
            }

            @Override
            public void onFail(Exception exception,  int error) {
                // onSendFileFail notifies the send listener when one is set, and always clears the
                // sending flag and updates mWaitTime.
                onSendFileFail(exception,error);
            }

            @Override
            public void onProgress(int progress) {
                if (mSendFileListener != null) {
                    mSendFileListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendFile success file = " + getAbsolutePath(mSendFile));
                if (mSendFileListener != null) {
                    mSendFileListener.onFinish();
                }
                setSendingFileFlag(false);
            }
        });
    }

    private String mDevId;
    private String mUid;

    /**
     * Disposes any pending connect-then-upload chain so the upload callback never runs, then asks
     * the SDK to stop the current transfer; the sending flag is cleared when the SDK's cancel
     * event arrives.
     */
    public void cancelUpDownFile() {
        L.i(TAG, "cancelUpDownFile");
        mIsCancel = true;
        if (mSendFileDisposable != null && !mSendFileDisposable.isDisposed()) {
            mSendFileDisposable.dispose();
        }
        P2PSdkManager.getInstance().cancelUpDownloadFile();
    }

    /**
     * An empty id is reported as failure code -1 and leaves mDevId unchanged.
     */
    public void connectDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            if (mConnectListener != null) {
                mConnectListener.failure("deviceId can not empty",-1);
            }
            return;
        }
        // Stored before subscribing because p2pConnect reads mDevId for the device lookup and the
        // SDK connect, not only its argument.
        mDevId = devId;
        // Disposing the previous attempt means only the latest connect can reach mConnectListener.
        if (mConnectDisposable != null && !mConnectDisposable.isDisposed()) {
            mConnectDisposable.dispose();
        }
        mConnectDisposable = p2pConnect(devId).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                L.i(TAG, "connect p2p success : code = " + integer);
                if (mConnectListener != null) {
                    mConnectListener.success();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(TAG, throwable.getMessage());
                if (mConnectListener != null) {
                    mConnectListener.failure("deviceId can not empty",-3);
                }
            }
        });
    }

    public void deInit() {
        L.i(TAG, "deInit");
        P2PSdkManager.getInstance().deInit();
    }

    /**
     * Listeners are cleared first, so the disposals and the disconnect below trigger no callbacks.
     */
    public void destroy() {
        L.i(TAG, "destroy");
        mConnectListener = null;
        mSendFileListener = null;
        if (mConnectDisposable != null && !mConnectDisposable.isDisposed()) {
            mConnectDisposable.dispose();
        }
        if (mSendFileDisposable != null && !mSendFileDisposable.isDisposed()) {
            mSendFileDisposable.dispose();
        }
        LogUtils.logInfoFlag("disConnect result : ",TAG,disConnect());
    }

    /**
     * Returns false without calling the SDK disconnect when activeCheck reports no live session;
     * otherwise a return code of 0 gives true and -1 gives false.
     */
    public boolean disConnect() {
        //进一步确定session存活
        if(!P2PSdkManager.getInstance().activeCheck()){
            return false;
        }
        return P2PSdkManager.getInstance().disConnect()>=0?true:false;
    }


    /**
     * Gives the text "null" for a missing file so log lines can be built without a null check.
     */
    public String getAbsolutePath(File file) {
        if (file != null) {
            return file.getAbsolutePath();
        }
        return "null";
    }

    /**
     * uid is kept as the prefix for upload album names; an init exception is only logged, and the
     * flag and wait time are reset either way.
     */
    public void initSDK(String uid) {
        if (uid.isEmpty()) {
            return;
        }
        mUid = uid;
        try {

            L.i(TAG, "initSDK code = " + P2PSdkManager.getInstance().init(uid));
        } catch (Exception e) {
            L.i(TAG, "initSDK error = " + e.getMessage());
        }
        mSendingFileFlag.set(false);
        mWaitTime = 0;
    }

    public boolean isSendingFile() {
        return mSendingFileFlag.get();
    }

    private boolean uploadStatus;
    @Deprecated
    public void setUploadStatus(boolean status) {
        this.uploadStatus = status;
    }

    /**
     * For error -10008 the next send starts at once; any other code, such as -27401 or -27402,
     * makes the next sendFileByP2P sleep 2000 ms first.
     */
    public void onSendFileFail(Exception exception,int error) {
        L.i(TAG, "sendFile error message = " + exception.getMessage() + " code = " + error);
        if (mSendFileListener != null) {
            mSendFileListener.onError(exception, error);
        }
        mWaitTime = error == -10008 ? 0 : 2 * 1000;
        setSendingFileFlag(false);
    }

    /**
     * Nothing runs until subscription; each blocking stage is followed by an isDisposed check, so
     * a disposed subscriber gets no further events and no error.
     */
    @SuppressLint("all")
    public Observable<Integer> p2pConnect(final String devId) {
        L.i(TAG, "connect p2p start");
        ObservableOnSubscribe<Integer> onSubscribe = new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                try {
                    Business business = new Business();
                    ThingApiParams params = new ApiParams("thing.m.rtc.session.init", "1.0");
                    params.setSessionRequire(true);
                    params.putPostData("devId", devId);
                    // Blocks the subscribing thread until the server answers.
                    BusinessResult result = business.syncRequest(params, String.class);
                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: fetch p2p");
                        return;
                    }
                    BusinessResponse businessResponse = result.getBizResponse();
                    if (businessResponse == null || !businessResponse.isSuccess()) {
                        emitter.onError(new Exception("connect p2p error: fetch p2p config fail "+businessResponse.getErrorMsg()));
                        return;
                    }
                    String config = businessResponse.getResult();
                    if (TextUtils.isEmpty(config)) {
                        emitter.onError(new Exception("connect p2p error: config is empty"));
                        return;
                    }

                    // The config must hold a p2pConfig object and a password; if p2pConfig is
                    // missing, the exception is caught below and emitted as an error.
                    JSONObject data = JSON.parseObject(config);
                    String p2pConfig = data.getJSONObject("p2pConfig").toJSONString();
                    String password = data.getString("password");
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: get device bean");
                        return;
                    }
                    if (deviceBean == null) {
                        emitter.onError(new Exception("connect p2p error: device not found"));
                        return;
                    }

                    String localKey = deviceBean.localKey;
                    // The password and the device's localKey are joined with "||" before hashing,
                    // so both must match what the device expects.
                    String pwMd5 = MD5Utils.md5AsBase64(password + "||" + localKey);

                    int code = P2PSdkManager.getInstance().connect(mDevId, "admin", pwMd5, p2pConfig,"",false,"");
                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: code " + code);
                        return;
                    }
                    // A negative code is an error; a zero or positive code is emitted once and the
                    // stream completes.
                    if (code < 0) {
                        emitter.onError(new Exception("connect p2p error: code = " + code));
                        return;
                    }
                    emitter.onNext(code);
                    emitter.onComplete();
                } catch (Exception e) {
                    // Every exception in the steps above ends as one onError carrying the "connect
                    // p2p error: e = " prefix and the original message.
                    emitter.onError(new Exception(TextAndConfigUtils.appendExceptionMessage(e, new StringBuilder("connect p2p error: e = "))));
                }
            }
        };
        return (new ObservableCreate<>(onSubscribe)).e(Schedulers.c);
    }

    /**
     * Resets the per-send state; mSendFile is kept so the listener's log lines can name the file.
     */
    public void sendFile(File file, String titleId) {
        mIsRetry = false;
        mRetryCount = 0;
        mSendFile = file;
        mTitleId = titleId;
        mIsCancel = false;
        sendFileByP2P(mSendFile, mTitleId);
    }


    /**
     * Runs on the caller's thread, so the sleep blocks the caller for mWaitTime milliseconds.
     */
    public void sendFileByP2P(File file, String titleId) {

        if (mWaitTime > 0) {
            sleepMoment(mWaitTime);
        }
        if(mIsCancel){
            return;
        }
        boolean isConnected = P2PSdkManager.getInstance().activeCheck();
        LogUtils.appendLongInfo(new StringBuilder().append("sendFile start file = ").append(getAbsolutePath(file)).append(" isConnected = ").append(isConnected).append(" waitTime="),mWaitTime,TAG);
        // A missing file fails with -27401 before the sending flag is set.
        if (file == null || !file.exists()) {
            onSendFileFail(new Exception("file is not exists"), -27401);
            return;
        }

        // Set before either branch, so isSendingFile stays true through a reconnect as well as the
        // upload.
        setSendingFileFlag(true);
        // The album name combines mUid from initSDK, a ";" separator and titleId.
        final String albumName = TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder(),mUid,";",titleId);
        if (isConnected) {
            P2PSdkManager.getInstance().upload(albumName, file, "");
        } else {
            // Kept so cancelUpDownFile and destroy can dispose it; the reconnect uses the mDevId
            // from the last connectDevice call, and its failure is reported as -27402.
            mSendFileDisposable = p2pConnect(mDevId).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    L.i(TAG, "connect p2p success : code = " + integer);
                    P2PSdkManager.getInstance().upload(albumName, file, "");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    L.i(TAG, throwable.getMessage());
                    onSendFileFail(new Exception("p2p is not connect"), -27402);
                }
            });

        }
    }

    /**
     * Replacing the callback during a transfer sends the remaining events to the new callback.
     */
    public void setP2PCallBack(P2PCallback callBack) {
        mSendFileListener = callBack;
    }

    public void setP2PConnectCallBack(P2PConnectCallBack callBack) {
        mConnectListener = callBack;
    }

    public void setSendingFileFlag(boolean flag) {
        mSendingFileFlag.set(flag);

    }


    /**
     * An interrupt or other exception ends the sleep early and is swallowed, so the send continues
     * at once.
     */
    public void sleepMoment(long waitTime) {
        try {
            Thread.sleep(waitTime);
        } catch (Exception e) {
            //ignored
        }
    }
}

/*
 * Connects to a device over a peer-to-peer link and uploads files to it, wrapping a camera P2P
 * plugin and a file-transfer SDK behind one lazily created singleton. Callers run init once, then
 * connect with the device credentials, then upload; disConnect and deInit tear these down. Every
 * result reaches the single P2POperateListener through a single-thread executor, so listener calls
 * leave the SDK's callback threads and run one at a time in submission order. mConnectCode keeps
 * the last connect result, and -100 marks the not-connected state.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.SuffixUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PSdkManager {
    private static final String tag = "P2PSdkManager";
    private boolean mHasInit = false;
    private IThingP2P iThingP2P;
    private ThingP2pFileTransInterface mPhotoFrame;
    /**
     * Volatile because SDK callbacks reset it on their own thread; activeCheck treats any value of
     * 0 or more as connected, so the -100 sentinel always reads as disconnected.
     */
    volatile int mConnectCode = -100;
    P2POperateListener mOperateListener;

    /**
     * One worker thread, so progress, success and failure reach the listener in the order they
     * were submitted.
     */
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    private static volatile P2PSdkManager MANAGER = null;


    /**
     * Double-checked locking; the volatile MANAGER field keeps another thread from seeing a
     * half-built instance.
     */
    public static P2PSdkManager getInstance() {
        if (MANAGER == null) {
            synchronized (P2PSdkManager.class) {
                if (MANAGER == null) {
                    MANAGER = new P2PSdkManager();
                }
            }
        }
        return MANAGER;
    }

    public boolean activeCheck() {
        return mConnectCode >= 0;
    }

    public void cancelUpDownloadFile() {
        if (mPhotoFrame == null) {
            return;
        }

        // The listener is told about the cancel whatever code the SDK returns; that code is only
        // logged.
        int ret = mPhotoFrame.cancelUpDownloadFile();
        if (mOperateListener != null) {
            mExecutorService.submit(this::notifyCancelListener);
        }
        L.i(tag, "cancel file code = " + ret);

    }


    /**
     * Synchronized so two connects cannot interleave their replacement of mPhotoFrame; a live
     * connection is disconnected first, so at most one transfer is active through this manager.
     */
    public synchronized int connect(String devId, String identity, String token, String autoKey, String rid, boolean isP2P, String sid) {
        if (mPhotoFrame != null) {
            if (activeCheck()) {
                L.i(tag, "p2p is connected already, so disconnect it");
                disConnect();
            }
        }
        L.i(tag, "connect deviceId =" + devId);
        mPhotoFrame = ThingP2pFileTransManager.getP2pFileTransfer();
        mPhotoFrame.createP2pFileTransfer(devId, new ThingP2pFileTransListener() {
            @Override
            public void onFileFinished(int event, String fileName, int index, int errCode) {
                L.i(tag, "onFileFinished event=" + event + " filename=" + fileName + " index=" + index + " errCode=" + errCode);
                if (mOperateListener != null) {
                    // A negative errCode is passed through to onFail unchanged; otherwise only
                    // index -1 produces onSuccess, and other per-file finish events are just
                    // logged.
                    if (errCode < 0) {
                        mExecutorService.submit(() -> mOperateListener.onFail(new Exception("p2p upload file process fail"), errCode));
                    } else if (index == -1) {
                        mExecutorService.submit(() -> mOperateListener.onSuccess());
                    }

                }
            }

            @Override
            public void onFileProgress(int event, int progress, String fileName) {
                // Throttles to multiples of 5, so progress 37 is dropped and 40 is logged and
                // forwarded.
                if (progress % 5 == 0) {
                    L.i(tag, "onFileProgress event=" + event + " progress=" + progress + " filename=" + fileName);
                    if (mOperateListener != null) {
                        mExecutorService.submit(() -> mOperateListener.onProgress(progress));
                    }
                }
            }

            @Override
            public void onP2pResponse(int event, int errCode, String data) {
                L.i(tag, "onP2pResponse event=" + event + " errCode=" + errCode);
                if (mOperateListener != null) {
                    // Only a negative error on event 2 becomes a failure here, reported with the
                    // fixed code -3 rather than the SDK's errCode.
                    if (event == 2 && errCode < 0) {
                        mExecutorService.submit(() -> mOperateListener.onFail(new Exception("p2p exchange signal fail"), -3));
                    }
                }
            }

            @Override
            public void onSessionStatusChanged(int sessionId, int sessionStatus) {
                L.i(tag, "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + sessionStatus);
                // A negative session status drops the manager back to not-connected, so the next
                // connect skips the disconnect step.
                if (sessionStatus < 0) {
                    mConnectCode = -100;
                }
            }
        });
        // The raw connect result is both stored for activeCheck and returned to the caller.
        mConnectCode = mPhotoFrame.connect(identity, token, autoKey, rid, isP2P, sid);
        L.i(tag, "connect code = " + mConnectCode);
        return mConnectCode;
    }

    public void deInit() {
        // Does nothing unless an earlier init set mHasInit, which needs both SDK init results to
        // be non-negative.
        if (!mHasInit) {
            L.i(tag, "deInit p2p : has not init");
            return;
        }
        int iThingDeInitResult = -100;
        if (iThingP2P != null) {
            iThingDeInitResult = iThingP2P.deInit();
            L.i(tag, "deInit p2p code =" + iThingDeInitResult);
        }
        int nThingDeInitResult = ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK();
        // The flag is cleared whatever the two deInit codes are; they are only logged.
        mHasInit = false;
        L.i(tag, "deInit p2p code =" + iThingDeInitResult + "; photo-frame code=" + nThingDeInitResult);
    }

    public int disConnect() {
        // Reset before the null check, so with no transfer this returns -100.
        mConnectCode = -100;
        if (mPhotoFrame == null) {
            return mConnectCode;
        }
        int code = mPhotoFrame.disconnect();
        // Destroyed after the disconnect and then nulled, so a later upload fails at once through
        // failMissingPhotoFrame.
        mPhotoFrame.destroyP2pFileTransfer();
        mPhotoFrame = null;
        L.i(tag, "disConnect code = " + code);
        return code;
    }

    public int init(String context) {
        // Repeated calls return 0 without touching either SDK.
        if (mHasInit) {
            L.i(tag, "init p2p : has init");
            return 0;
        }
        iThingP2P = PluginManager.service(IThingP2pPlugin.class).getP2P();
        if (iThingP2P == null) {
            L.i(tag, "no iThingP2P...");
            mHasInit = false;
            return -100;
        }
        int iThingInitResult = iThingP2P.init(context);
        iThingP2P.initLogModule();
        ThingP2pFileTransSDKManager.getBuilder()
                .build();
        // Native SDK log output goes to a file in the application's external cache directory.
        File file = new File(ThingSdk.getApplication().getExternalCacheDir(), "photo_frame_p2p.log");
        int nThingInitResult = ThingP2pFileTransSDKManager.getP2pFileTransSDK().initP2pFileTransSDK(file.getAbsolutePath(), new ThingP2pFileTransSDKListener() {
            @Override
            public void sendApmLog(String eventId, String value) {
                L.i("P2P_LOG", "eventId: " + eventId + ", value: " + value);
            }

            @Override
            public void sendFullLinkLog(String eventName, String trackType, String traceId, String jsonPublic, String jsonPrivate, long timeout) {
                StringBuilder sb = new StringBuilder();
                sb.append("full link log, eventName: ");
                sb.append(eventName);
                sb.append(", trackType: ");
                sb.append(trackType);
                sb.append(", traceId: ");
                sb.append(traceId);
                sb.append(", jsonPublic: ");
                sb.append(jsonPublic);
                sb.append(", jsonPrivate: ");
                sb.append(jsonPrivate);
                sb.append(", timeout: ");
                sb.append(timeout);
                L.i("P2P_LOG", sb.toString());
            }

            @Override
            public void sendNativeLog(String nativeLog) {
                L.i("P2P_LOG", "nativeLog: " + nativeLog);
            }

        });
        L.i(tag, "init p2p code =" + iThingInitResult + "; photo-frame code=" + nThingInitResult);
        // Init counts as done only if both SDKs succeed; after a partial failure, init will run in
        // full again.
        if (iThingInitResult >= 0 && nThingInitResult >= 0) {
            mHasInit = true;
        }

        // Only the plugin's result is returned; the file-transfer SDK result shows only in the log
        // and in mHasInit.
        return iThingInitResult;
    }


    public void setP2POperateListener(P2POperateListener listener) {
        this.mOperateListener = listener;
    }

    /**
     * fileName is sent as the target directory on the device, and the source is split into its
     * parent directory and bare name for the SDK.
     */
    public void upload(String fileName, File sourceFile, String dstFileName) {
        if (mPhotoFrame == null) {
            if (mOperateListener != null) {
                mExecutorService.submit(this::failMissingPhotoFrame);
            }
            return;
        }
        int ret;
        File sourceDir;
        String targetIntoDir = fileName;
        String fileFullName = sourceFile.getName();
        sourceDir = sourceFile.getParentFile();
        // With no destination name, one is built as "cloud_", the current milliseconds, then
        // whatever SuffixUtils.getFileFormat gives for the source name; if that throws, the empty
        // or null name is passed on unchanged.
        if (TextUtils.isEmpty(dstFileName)) {
            try {
                String extra = SuffixUtils.getFileFormat(sourceFile.getName());
                dstFileName = "cloud_" + System.currentTimeMillis() + extra;
                L.i(tag, "extra:" + dstFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ret = mPhotoFrame.startUploadFiles(targetIntoDir, sourceDir.getAbsolutePath(), fileFullName, dstFileName);
        // Only a failed start is reported here; progress, success and later errors arrive through
        // the transfer callbacks set in connect.
        if (ret < 0) {
            if (mOperateListener != null) {
                mExecutorService.submit(this::failUploadStart);
            }
        }
        L.i(tag, "upload file code = " + ret + " path = " + sourceFile.getAbsolutePath() + " albumName=" + fileName);
    }


    /**
     * Private so instances come only from getInstance.
     */
    @SuppressLint("all")
    private P2PSdkManager() {
    }

    private void notifyCancelListener() {
        mOperateListener.cancel();
    }

    /**
     * Local failures use the same code -3 as the signalling failure in connect.
     */
    private void failMissingPhotoFrame() {
        mOperateListener.onFail(new Exception("mPhotoFrame is null"), -3);
    }

    private void failUploadStart() {
        mOperateListener.onFail(new Exception("p2p start upload files fail"), -3);
    }

}

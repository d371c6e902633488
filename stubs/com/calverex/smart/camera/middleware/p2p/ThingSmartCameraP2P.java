// Stand-in for the maker's IPC camera SDK's P2P session. No camera is reachable from this build:
// a connect fails, so the session never opens, and every operation that needs the open session
// reports failure. The query keys, the listener and the render view are kept as handed in.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

import java.util.Locale;

public class ThingSmartCameraP2P implements IThingSmartCameraP2P<Object> {
    /** Reported when the session is not open. */
    public static final int ERROR_NOT_CONNECTED = -3;

    private final String devId;
    private boolean connected;
    private AbsP2pCameraListener listener;
    private Object cameraView;
    private String monthKey = "";
    private String dayKey = "";

    public ThingSmartCameraP2P(String devId) {
        this.devId = devId;
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        // In this stub a connect never opens the session. It reports ERROR_NOT_CONNECTED to the
        // callback and leaves connected false, so isConnecting, switchCamera and startVideoCapture
        // all report failure. The SDK's connect instead tries to reach the camera.
        connected = false;
        fail(callBack);
    }

    @Override
    public boolean isConnecting() {
        return connected;
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        connected = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, devId);
        }
    }

    @Override
    public void destroyP2P() {
        connected = false;
        listener = null;
        cameraView = null;
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnP2PCameraListener() {
        listener = null;
    }

    @Override
    public void generateCameraView(Object view) {
        cameraView = view;
    }

    @Override
    public String getMonthKey() {
        return monthKey;
    }

    @Override
    public String getDayKey() {
        return dayKey;
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        // Only the key is kept here; the query itself fails, so no record days come back, unlike
        // the SDK, which asks the camera for them.
        monthKey = String.format(Locale.US, "%04d%02d", year, month);
        fail(callBack);
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        dayKey = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        fail(callBack);
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        fail(callBack);
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void startPlayBackDownload(int startTime, int endTime, String folderPath, String fileName,
                                      OperationDelegateCallBack callBack, ProgressCallBack progressCallBack,
                                      OperationDelegateCallBack finishCallBack) {
        fail(callBack);
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void setMute(int mute, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void snapshot(String folderPath, Context context, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void startRecordLocalMp4(String folderPath, Context context, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    private void fail(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NOT_CONNECTED);
        }
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public int switchCamera() {
        return connected ? 0 : ERROR_NOT_CONNECTED;
    }

    @Override
    public boolean startVideoCapture() {
        return connected;
    }
}

// Stand-in for the maker's IPC camera SDK's P2P session with one camera.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

public interface IThingSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);

    boolean isConnecting();

    void disconnect(OperationDelegateCallBack callBack);

    void destroyP2P();

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener();

    void generateCameraView(Object view);

    /** The key ("yyyyMM") under which the last month query's result is kept. */
    String getMonthKey();

    /** The key ("yyyyMMdd") under which the last day query's result is kept. */
    String getDayKey();

    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    void startPlayBackDownload(int startTime, int endTime, String folderPath, String fileName,
                               OperationDelegateCallBack callBack, ProgressCallBack progressCallBack,
                               OperationDelegateCallBack finishCallBack);

    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    void setMute(int mute, OperationDelegateCallBack callBack);

    void snapshot(String folderPath, Context context, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String folderPath, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    /** Switches the phone's camera sending video on a call; a negative result is a failure. */
    int switchCamera();

    /** Starts sending the phone's camera video on a call; false when it can't start. */
    boolean startVideoCapture();
}

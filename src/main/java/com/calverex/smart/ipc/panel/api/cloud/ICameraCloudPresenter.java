/*
 * Contract for the presenter behind the cloud-storage playback screen. It is generic over its view
 * V, its model M and the key type P used for AI tag selection maps, and attachMV receives the view
 * and model it works with. The methods cover choosing a cloud day and a time range or piece to
 * play, filtering AI and detection event tags, downloading and deleting clips, snapshots, mute,
 * playback speed and the onResume, onPause and onDestroy lifecycle calls. Only isSupportAISpeed
 * and isAISpeedCached have default bodies, and both return false unless an implementation
 * overrides them.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 * 相机云存储-> Business Logic
 */
public interface ICameraCloudPresenter<V extends ICameraCloudView, M extends ICameraCloudModel, P> {

    /**
     * Both arguments are marked non-null.
     */
    void attachMV(@NonNull V view, @NonNull M model);

    /**
     * 校验是否有播放权限
     */
    boolean getPermission();

    String getDevId();

    /**
     * Marked non-null, so callers can post work to the returned handler without a null check.
     */
    @NonNull
    SafeHandler getHandler();

    boolean getMotionSwitch();

    boolean isRequestMotionDetect();

    /**
     * 查询界面头部Banner
     */
    void queryBannerInfo( String code);

    boolean isDoorLockBizType();

    /**
     * 获取加密密钥
     */
    String getEncryptKey();

    /**
     * 获取当前播放器云存是否录制
     */
    boolean isRecording();

    /**
     * 获取云存可回看日期
     */
    List<CloudDayBean> getCloudDays();

    void getSelectDayNoCloudData();

    /**
     * 获取列表TagItem被选中项
     */
    String getSelectedAiCodes();

    void goAIDetectConfig(long seekTime);

    AIDetectConfigBean getAIDetectConfigBean();

    DetectConfigBean getDetectConfigBean();

    /**
     * 账号是否有分享观看权限
     */
    void getShareControlPermission();

    /**
     * 查询AI事件列表
     */
    void queryAITagList();

    /**
     * 开始下载云回放数据
     */
    void startCloudDataDownload(long time, long endTime);

    void cancelDownload();
    boolean isDownloading();

    /**
     * AI标签过滤
     */
    void aiTagFilter(Map<P, Boolean> tags);

    /**
     * AI事件列表Item点击回调
     */
    void aiTagItemClick(AIDetectEventBean aiDetectEventBean);

    /**
     * Overload that also passes whether any tag is selected and the current selection map, keyed
     * by the same type P that aiTagFilter uses.
     */
    void aiTagItemClick(boolean isHasSelect, AIDetectEventBean aiMessageBean, Map<P, Boolean> mapSelectData);

    /**
     * 检测事件过滤
     */
    void detectTagFilter(Map<DetectEventBean, Boolean> tags);

    /**
     * 过滤检测列表中，选中的事件
     */
    void detectTagItemClick(boolean isHasSelect, DetectEventBean aiDetectEventBean, Map<DetectEventBean, Boolean> mapSelectData);

    /**
     * 查看相机云存数据播放状态
     */
    CloudVideoPlayStatus.PlayStatus getPlayState();

    void setRequestData(boolean requestData);

    boolean isRequestData();

    /**
     * 删除当天数据
     */
    void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener);
    /**
     * Deletes an explicit start to end range and reports progress through the same listener type
     * as deleteToday.
     */
    void deleteSelect(long start, long end, CloudDeleteStatus.IDeleteStatusListener listener);

    /**
     * 点击播放时间轴的某个时间段
     */
    void playByTimePieceData(TimePieceBean timePieceBean);

    /**
     * 获取当前播放的时间戳
     */
    long getCurrentPlayTimestamp();

    /**
     * 获取时间段列表
     */
    List<TimeRangeBean> getTimeRangeList();

    /**
     * 记录选中的时间段开始时间
     */
    void setTimeRangeBeanStartTime(int startTime);

    /**
     * 切换静音
     */
    void switchMuteValue();

    /**
     * 是否支持AOV
     */
    boolean isSupportAov();

    void loadData();


    /**
     * 截屏
     */
    void snapshotClick();

    /**
     * 不弹弹窗，静默
     */
    void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * 重试
     */
    void retry();

    /**
     * 暂停播放
     */
    void pauseVideo();

    /**
     * 播放视频
     */
    void resumeVideo();
    /**
     * 暂停或恢复播放
     */
    void pauseOrResumeVideo();

    void onResume();

    void onPause();

    /**
     * 获取当前选中的云存日期
     */
    CloudDayBean getCurrentCloudBean();

    /**
     * 选择云存日期
     */
    void selectCloudDay(CloudDayBean cloudDayBean);

    /**
     * 根据时间段选择播放
     */
    void playByTimeRangeData(TimeRangeBean bean);

    void setBizType(String bizType);

    void generateMonitor(Object object);

    int getSdkProvider();

    /**
     * 根据传入的dp点，是否支持
     */
    boolean isDPSupportByCode(String dpCode);

    @NonNull
    ICameraStorageCustomListener getCloudCustomListener();

    void setCustomListener(@NonNull ICameraStorageCustomListener customListener);

    void handleRecordClick();

    boolean hasWatchPermission();

    void enablePlayCloudDataAISpeed(int status, int needMultiple);

    void disablePlayCloudDataAISpeed();

    void getCloudUrls(long startTime, long endTime);

    void getCloudStorageUrl(long startTime);

    void stopCloudRecordLocalMP4();

    boolean isPlayCloudDataAISpeed();

    int getLastMultiple();

    void onDestroy();


    /**
     * Default is false, so AI speed playback counts as unsupported unless an implementation
     * overrides this.
     */
    default boolean isSupportAISpeed() {
        return false;
    }

    /**
     * Also false by default, separate from isSupportAISpeed.
     */
    default boolean isAISpeedCached() {
        return false;
    }


    void tryPlayCloudDataFromBackground();

    void setPlayCloudDataSpeed();

    /**
     * Takes the multiple explicitly, while the no-argument overload leaves the value to the
     * implementation.
     */
    void setPlayCloudDataSpeed(int multiple);

    void videoViewClick(boolean clicked);
}

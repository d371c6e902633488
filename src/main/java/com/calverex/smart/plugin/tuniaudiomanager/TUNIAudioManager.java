/*
 * Plays audio for contexts identified by a contextId, each backed by one Android MediaPlayer kept
 * in a MediaRecord list. play builds a player and sets its source, then startPlayer prepares it
 * asynchronously; on prepare the player gets loop, volume, start offset and speed, starts, and a
 * 500 ms progress timer begins for that contextId. The playerStatus map holds each context's
 * internal state and gates pause, stop, progress reporting and focus handling. Status and progress
 * go out through the event bus as playerStatusUpdate and timeUpdate events. destroy, destroyPlayer
 * and onContainerDestroy release players, cancel timers and clear the shared state.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.MediaRecord;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAudioManager extends ThingBaseUniPlugin implements ITUNIAudioManagerSpec {
  private final String TAG = "TUNIAudioManager";

  /**
   * Internal states stored in playerStatus, separate from the status numbers (0 and 2) sent in
   * PlayerStatusResponse events; IDLE is never assigned in this class.
   */
  private final int IDLE = 0x0;
  private final int INITIALIZED = 0x1;
  private final int PREPARED = 0x2;
  private final int STARTED = 0x3;
  private final int PAUSED = 0x4;
  private final int STOPPED = 0x5;

  /**
   * Both fields are replaced on every play through monitorPlayerStatus, so they hold the most
   * recently played context's listener; destroy and completion abandon focus with whichever
   * listener is current at that moment.
   */
  private AudioManager audioManager;
  private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
  /**
   * Holds one record per contextId in the normal flow, because play removes a matching record
   * before adding the new one.
   */
  private final List<MediaRecord> mMediaRecords = new ArrayList<>();
  /**
   * Carries progress ticks from timer threads to the main thread; onContainerDestroy sets it to
   * null, after which timer tasks no longer post anything.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds at most one timer per contextId: turnOnMonitoringProgress skips scheduling when an entry
   * exists, and turnOffMonitoringProgress cancels and removes it.
   */
  private Map<String, Timer> mProgressTimerMap = new HashMap<>();
  /**
   * Keyed by contextId and read from main-thread progress posts and focus callbacks as well as
   * from the plugin calls.
   */
  private final Map<String, Integer> playerStatus = new ConcurrentHashMap<>();

  public TUNIAudioManager(TUNIContext mTUNIContext) {
    super(mTUNIContext);
  }

  /**
   * Sends the external status code rather than the internal constants; callers pass 2 after
   * starting playback and 0 after pausing, stopping or completing.
   */
  private void UpdatePlayerStatus(String contextId, int status) {
    PlayerStatusResponse response = new PlayerStatusResponse();
    response.contextId = contextId;
    response.status = status;
    playerStatusUpdate(response);
  }

  /**
   * Plain concatenation with no separator added, so an assets dir of "/data/x/" and a path of
   * "audio/a.mp3" give "/data/x/audio/a.mp3".
   */
  private String getLocalFullPath(String path) {

    return getUniContext().getExtraEnv().getAssetsDir() + path;
  }

  /**
   * Sources starting with "http" or naming an existing file pass through unchanged; any other
   * value is treated as relative to the assets directory.
   */
  private String getRealUrlPath(String src) {
    if (!isNetworkSrc(src) && !isLocalFullPath(src)) {
      return getLocalFullPath(src);
    }
    return src;
  }

  /**
   * Any exception while building or checking the File counts as not local, so such a source falls
   * through to the assets-relative path.
   */
  private boolean isLocalFullPath(String path) {
    try {
      File file = new File(path);
      return file.exists();
    } catch (Exception e) {
      L.w("=GZL=", "TUNIAudioManager isLocalFullPath error="+e);
      return false;
    }
  }

  /**
   * A prefix test only, so both http and https match; null is never a network source.
   */
  private boolean isNetworkSrc(String src) {
    if (src == null || !src.startsWith("http")) {
      return false;
    }
    return true;
  }


  /**
   * The listener pauses this context only when it is tracked as STARTED and is actually playing,
   * then records PAUSED and reports status 0; focus is requested right after the listener is
   * built.
   */
  private void monitorPlayerStatus(MediaPlayer mediaPlayer, String contextId) {
    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    audioFocusChangeListener = focusChange -> {
      Integer status = playerStatus.get(contextId);
      // Every other focus change, including regaining focus and ducking losses, is ignored, so
      // playback is never resumed automatically.
      switch (focusChange) {
        // 短暂失去焦点,暂停播放
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
          if (mediaPlayer != null && status != null && status == STARTED && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerStatus.put(contextId, PAUSED);
            PlayerStatusResponse playerStatusResponse = new PlayerStatusResponse();
            playerStatusResponse.contextId = contextId;
            playerStatusResponse.status = 0;
            playerStatusUpdate(playerStatusResponse);
            L.i(TAG, "playerStatusUpdate");
          }
          break;
        //永久失去焦点,暂停播放
        case AudioManager.AUDIOFOCUS_LOSS:
          L.i(TAG, "AUDIOFOCUS_LOSS");
          if (mediaPlayer != null && status != null && status == STARTED && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerStatus.put(contextId, PAUSED);
            PlayerStatusResponse playerStatusResponse = new PlayerStatusResponse();
            playerStatusResponse.contextId = contextId;
            playerStatusResponse.status = 0;
            playerStatusUpdate(playerStatusResponse);
            L.i(TAG, "playerStatusUpdate");
          }
          break;
        default:
          break;
      }
    };

    requestAudioFocus();


  }

  /**
   * Asks for full focus on the music stream; play calls this after startPlayer, so the request
   * happens while preparation is still in progress.
   */
  private void requestAudioFocus() {
    audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * Does nothing when the context has no timer; cancelling stops future ticks, but a tick already
   * posted to the main handler can still run once.
   */
  private void turnOffMonitoringProgress(String contextId) {
    if (mProgressTimerMap.containsKey(contextId)) {
      if (mProgressTimerMap.get(contextId) != null) {
        mProgressTimerMap.get(contextId).cancel();
        mProgressTimerMap.remove(contextId);
      }
    }
  }

  /**
   * 每500ms轮询播放进度并上报
   *
   * @param mediaPlayer MediaPlayer
   */
  private void turnOnMonitoringProgress(String contextId, MediaPlayer mediaPlayer) {
    // The timer thread only posts work; every MediaPlayer query runs on the main thread through
    // mainHandler.
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        if (mainHandler != null) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              try {
                Integer status = playerStatus.get(contextId);
                // Only PREPARED or STARTED contexts report progress, so a paused or stopped
                // context stays silent even if its timer is still present.
                if (status != null && (status == PREPARED || status == STARTED)) {
                  if (mediaPlayer != null) {
                    synchronized (mediaPlayer) {
                      int currentPosition = mediaPlayer.getCurrentPosition();
                      int duration = mediaPlayer.getDuration();
                      // Example: a position of 45000 ms and a duration of 180000 ms give time 0.25
                      // and current 45.0; the integer division before the cast drops the fraction,
                      // so 45999 ms also gives 45.0.
                      if (mediaPlayer.isPlaying() && duration > 0 && currentPosition != -1) {
                        float current = (float) currentPosition / (float) duration;

                        // Keeps the reported fraction inside 0..1 even if the player reports a
                        // position past the duration.
                        if (current >= 0 && current <= 1) {
                          TimeUpdateResponse timeUpdateResponse = new TimeUpdateResponse();
                          timeUpdateResponse.contextId = contextId;
                          timeUpdateResponse.time = current;

                          timeUpdateResponse.current = ((float) (currentPosition / 1000));
                          timeUpdate(timeUpdateResponse);
                        }
                      }
                    }
                  } else {
                    if (!mediaPlayer.isPlaying() && mediaPlayer.getDuration() == mediaPlayer.getCurrentPosition()) {
                      TimeUpdateResponse timeUpdateResponse = new TimeUpdateResponse();
                      timeUpdateResponse.contextId = contextId;
                      timeUpdateResponse.time = ((float) 1);
                      timeUpdate(timeUpdateResponse);
                    }
                  }
                }
              } catch (Exception e) {
                // Exceptions are caught here because this code runs on the main thread, where an
                // uncaught one, for example from a player in an illegal state, would end the app.
                e.printStackTrace();
              }
            }
          });


        }
      }
    };

    // Runs at once and then every 500 ms; the guard stops resume and onPrepared from stacking two
    // timers on one context.
    if (!mProgressTimerMap.containsKey(contextId)) {
      Timer timer = new Timer();
      mProgressTimerMap.put(contextId, timer);
      timer.schedule(timerTask, 0, 500);
    }
  }


  /**
   * Allocates nothing; a player is only created when play is called for a contextId.
   */
  @Override
  public void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    TUNIResultUtil.success(success);
  }

  /**
   * Cancels the timer, abandons focus, releases the player and drops the record and status for the
   * contextId. With no match, mRecord stays null, remove(null) leaves the list unchanged, and
   * success is still reported.
   */
  @Override
  public void destroy(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    MediaRecord mRecord = null;
    for (MediaRecord mediaRecord : mMediaRecords) {
      if ((mediaRecord.contextId).equals(params.contextId)) {
        turnOffMonitoringProgress(mediaRecord.contextId);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        if (mediaRecord.mediaPlayer != null) {
          mediaRecord.mediaPlayer.release();
          mediaRecord.mediaPlayer = null;
        }
        mRecord = mediaRecord;
      }
    }
    LogUtils.appendInfo(new StringBuilder().append("--------  destroy ").append(mRecord).append("  contextId="), params.contextId, TAG);
    mMediaRecords.remove(mRecord);
    playerStatus.remove(params.contextId);
    TUNIResultUtil.success(success);
  }

  /**
   * Runs the same steps as destroy, with the same result for an unknown contextId.
   */
  @Override
  public void destroyPlayer(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    MediaRecord mRecord = null;
    for (MediaRecord mediaRecord : mMediaRecords) {
      if ((mediaRecord.contextId).equals(params.contextId)) {
        turnOffMonitoringProgress(mediaRecord.contextId);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        if (mediaRecord.mediaPlayer != null) {
          mediaRecord.mediaPlayer.release();
          mediaRecord.mediaPlayer = null;
        }
        mRecord = mediaRecord;
      }
    }
    LogUtils.appendInfo(new StringBuilder().append("--------  destroy ").append(mRecord).append("  contextId="), params.contextId, TAG);
    mMediaRecords.remove(mRecord);
    playerStatus.remove(params.contextId);
    TUNIResultUtil.success(success);
  }

  /**
   * Reads the duration metadata in milliseconds without playing the file. A failing setDataSource
   * is reported as file-not-exist. The retriever is released in finally on every path. params.path
   * is used as given, not resolved through getRealUrlPath.
   */
  @Override
  public void getAudioFileDuration(@NonNull AudioFileParams params, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    if (params == null || params.path == null) {
      TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
      return;
    }
    String duration = null;
    MediaMetadataRetriever mdr = null;
    try {
      mdr = new MediaMetadataRetriever();
      mdr.setDataSource(params.path);
      duration = mdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    } catch (Exception e) {
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
      return;
    } finally {
      if (mdr != null) {
        try {
          mdr.release();
        } catch (Exception e) {
          L.w(TAG, "release retriever error=" + e);
        }
      }
    }

    AudioFileResponse audioFileResponse = new AudioFileResponse();
    // Missing duration metadata yields 0 instead of an error.
    if (!TextUtils.isEmpty(duration)) {
      audioFileResponse.duration = Integer.valueOf(duration);
    } else {
      audioFileResponse.duration = 0;
    }

    TUNIResultUtil.success(success, audioFileResponse);
  }

  /**
   * Events are sent whenever a uni context exists, so these subscribe and unsubscribe calls only
   * acknowledge.
   */
  @Override
  public void offPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    TUNIResultUtil.success(success);
  }

  @Override
  public void offTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    TUNIResultUtil.success(success);
  }

  /**
   * Releases every player, cancels every timer and clears all maps; mainHandler is cleared last,
   * which also stops any surviving timer task from posting.
   */
  @Override
  public void onContainerDestroy() {
    super.onContainerDestroy();
    for (MediaRecord mediaRecord : mMediaRecords) {
      if (mediaRecord.mediaPlayer != null) {
        LogUtils.appendInfo(new StringBuilder().append("--------  onContainerDestroy ").append(mediaRecord.mediaPlayer).append("  contextId="), mediaRecord.contextId, TAG);
        mediaRecord.mediaPlayer.release();
        mediaRecord.mediaPlayer = null;
      }
    }
    for (Timer timer : mProgressTimerMap.values()) {
      if (timer != null) {
        timer.cancel();
      }
    }
    mProgressTimerMap.clear();
    mMediaRecords.clear();
    playerStatus.clear();
    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
  }

  @Override
  public void onPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    TUNIResultUtil.success(success);
  }

  @Override
  public void onTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    TUNIResultUtil.success(success);
  }

  /**
   * Pauses only when more than 500 ms remain; for example, a duration of 10000 and a position of
   * 9600 leave 400, so the call fails with "pause too late". The first matching record ends the
   * search either way.
   */
  @Override
  public void pause(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    try {
      for (MediaRecord mediaRecord : mMediaRecords) {
        if ((mediaRecord.contextId).equals(params.contextId)) {
          int currentPosition = mediaRecord.mediaPlayer.getCurrentPosition();
          if ((mediaRecord.mediaPlayer.getDuration() - currentPosition) > 500) {
            mediaRecord.mediaPlayer.pause();
            playerStatus.put(params.contextId, PAUSED);
            UpdatePlayerStatus(params.contextId, 0);
            turnOffMonitoringProgress(mediaRecord.contextId);
            TUNIResultUtil.success(success);

          } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR, "pause too late");
          }
          return;
        }
      }
      TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
    } catch (Exception e) {
      // Any exception while pausing is reported as an incorrect contextId.
      LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
    }
  }

  @Override
  public void play(InnerAudioBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    try {
      // 释放已有的mediaPlayer
      for (MediaRecord mediaRecord : mMediaRecords) {
        // The break is needed because removing from the list inside a for-each would make the next
        // iteration throw.
        if ((mediaRecord.contextId).equals(params.contextId)) {
          turnOffMonitoringProgress(params.contextId);
          mediaRecord.mediaPlayer.release();
          mMediaRecords.remove(mediaRecord);
          L.i(TAG, "--------  remove " + mediaRecord.mediaPlayer + "  contextId=" + params.contextId);
          break;
        }
      }
      // 创建一个新的mediaPlayer
      MediaPlayer mediaPlayer = new MediaPlayer();
      Integer status = playerStatus.get(params.contextId);
      final Context context = getContext();
      if (context != null) {
        // From API 35 on, an existing local file is opened and handed over by file descriptor;
        // closing the stream right after setDataSource is allowed because MediaPlayer only needs
        // the descriptor during that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isLocalFullPath(params.src)) {
          File file = new File(params.src);
          FileInputStream fileInputStream = new FileInputStream(file);
          try {
            mediaPlayer.setDataSource(fileInputStream.getFD());
          } finally {
            fileInputStream.close();
          }
        } else {
          // Network sources, existing full paths, and asset-relative paths resolved by
          // getRealUrlPath are all passed as a Uri.
          mediaPlayer.setDataSource(context, Uri.parse(getRealUrlPath(params.src)));
        }
        // The status and the record are stored before preparation starts, so pause, stop and
        // destroy can find the player while it is still preparing.
        playerStatus.put(params.contextId, INITIALIZED);
        mMediaRecords.add(new MediaRecord(params.contextId, mediaPlayer));
        L.i(TAG, "--------  add " + mediaPlayer + "  contextId=" + params.contextId);
        startPlayer(mediaPlayer, params);
        monitorPlayerStatus(mediaPlayer, params.contextId);
      } else {
        mediaPlayer.release();
        TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
        return;
      }
      // Success means the source was accepted and preparation has begun; playback itself starts
      // later in onPrepared.
      TUNIResultUtil.success(success);

    } catch (Exception e) {
      e.printStackTrace();
      // Failures in setDataSource, opening the file or prepareAsync all end here as a play error.
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_PLAY_ERROR);
    }
  }

  /**
   * The event is keyed by contextId and is dropped when there is no uni context.
   */
  @Override
  public void playerStatusUpdate(PlayerStatusResponse response) {
    if (null != getUniContext()) {
      TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.playerStatusUpdate", response.contextId, response);
    }
  }

  /**
   * Restarts the first matching record that is not playing, turns progress polling back on,
   * records STARTED and reports status 2.
   */
  @Override
  public void resume(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    try {
      for (MediaRecord mediaRecord : mMediaRecords) {
        if ((mediaRecord.contextId).equals(params.contextId) && !mediaRecord.mediaPlayer.isPlaying()) {
          mediaRecord.mediaPlayer.start();
          turnOnMonitoringProgress(mediaRecord.contextId, mediaRecord.mediaPlayer);
          playerStatus.put(params.contextId, STARTED);
          UpdatePlayerStatus(params.contextId, 2);
          TUNIResultUtil.success(success);
          return;
        }
      }
      TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
    } catch (Exception e) {
      LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
    }
  }

  /**
   * params.position is in seconds, so 12.5 becomes 12500 ms. seekTo is asynchronous, so the
   * position read right after it may still be the one from before the seek.
   */
  @Override
  public void seek(InnerAudioSeekBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    try {
      for (MediaRecord mediaRecord : mMediaRecords) {
        if ((mediaRecord.contextId).equals(params.contextId)) {
          mediaRecord.mediaPlayer.seekTo((int) (params.position * 1000));
          TimeUpdateResponse result = new TimeUpdateResponse();
          result.contextId = mediaRecord.contextId;
          int currentPosition = 0;
          int duration = 0;
          synchronized (mediaRecord.mediaPlayer) {
            currentPosition = mediaRecord.mediaPlayer.getCurrentPosition();
            duration = mediaRecord.mediaPlayer.getDuration();
          }
          // Skips the event when the duration is unknown (0 or -1), which also avoids dividing by
          // zero.
          if (duration > 0) {
            result.time = ((float) currentPosition) / duration;
            result.current = ((float) (currentPosition / 1000));
            timeUpdate(result);
          }
          TUNIResultUtil.success(success);
          return;
        }
      }
      TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
    } catch (Exception e) {
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_SEEK_ERROR);
    }
  }

  /**
   * When preparation finishes, onPrepared records PREPARED, applies looping, volume, the start
   * offset and speed, starts playback, records STARTED, reports status 2 and starts the progress
   * timer.
   */
  public void startPlayer(MediaPlayer mediaPlayer, InnerAudioBean bean) {
    mediaPlayer.prepareAsync();
    mediaPlayer.setOnPreparedListener(mp -> {
      LogUtils.appendInfo(new StringBuilder().append("--------  onPrepared ").append(mp).append("  contextId="), bean.contextId, TAG);
      playerStatus.put(bean.contextId, PREPARED);
      mp.setLooping(bean.loop);// 是否循环播放
      mp.setVolume(bean.volume, bean.volume);
      // startTime is in seconds, so 3 seeks to 3000 ms before start.
      mp.seekTo(bean.startTime * 1000);
      PlaybackParams param = new PlaybackParams();
      param.setSpeed(bean.playbackRate);//1.0f为标准速度 ,0.5为一半 ,2.0为两倍
      mp.setPlaybackParams(param);
      mp.start();
      playerStatus.put(bean.contextId, STARTED);
      UpdatePlayerStatus(bean.contextId, 2);
      turnOnMonitoringProgress(bean.contextId, mp);
    });
    // MediaPlayer does not call this while looping is on. At the end of playback it records
    // STOPPED and sends a final time of 1 with current set to the length in seconds (61500 ms
    // gives 61.5). It then abandons focus, stops polling and reports status 0.
    mediaPlayer.setOnCompletionListener(mp -> {
      playerStatus.put(bean.contextId, STOPPED);
      TimeUpdateResponse result = new TimeUpdateResponse();
      result.contextId = bean.contextId;
      result.time = 1;
      if (mp != null && mp.getDuration() > 0) {
        result.current = mp.getDuration() / 1000f;
      }
      timeUpdate(result);
      audioManager.abandonAudioFocus(audioFocusChangeListener);
      turnOffMonitoringProgress(bean.contextId);
      UpdatePlayerStatus(bean.contextId, 0);
    });
  }

  /**
   * Stops only a context that is STARTED or PREPARED. An unknown contextId has no status, so
   * unboxing it throws and the catch reports a stop error rather than an incorrect parameter.
   */
  @Override
  public void stop(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
    try {
      int status = playerStatus.get(params.contextId);
      for (MediaRecord mediaRecord : mMediaRecords) {
        if ((mediaRecord.contextId).equals(params.contextId) && (status == STARTED || status == PREPARED)) {
          mediaRecord.mediaPlayer.stop();

          playerStatus.put(params.contextId, STOPPED);
          turnOffMonitoringProgress(params.contextId);
          UpdatePlayerStatus(params.contextId, 0);
          TUNIResultUtil.success(success);

          return;
        }
      }
      TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, params.contextId + "is incorrect");
    } catch (Exception e) {
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR);
    }
  }

  /**
   * Sends progress under the event name TUNIAudioManager.timeUpdate, keyed by contextId, and only
   * when a uni context exists.
   */
  @Override
  public void timeUpdate(TimeUpdateResponse response) {
    if (null != getUniContext()) {
      TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.timeUpdate", response.contextId, response);
    }
  }

}

/*
 * Plays audio through a MediaPlayer and attaches an Android Visualizer to its audio session so
 * that FFT frames reach the registered OnAudioSpectrumData. The path constructor builds, loops and
 * starts a player and wires the visualizer at once. The MediaPlayer constructor only stores the
 * given player, and pausedVisualizer later builds a visualizer whose frames are throttled through
 * ThingExecutor. The play, pause, resume and stop methods switch the player and the visualizer
 * together, and each throws IllegalAccessException once the player has been released. Info, error
 * and completion events come back through SpectrumInfoListener, SpectrumErrorListener and
 * handleCompletion.
 */
package com.calverex.smart.audiospectrum;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.calverex.smart.audiospectrum.api.OnAudioPlayFailing;
import com.calverex.smart.audiospectrum.api.OnAudioSpectrumData;
import com.calverex.smart.audiospectrum.utils.TunnelPlayerWorkaround;

public class AudioSpectrumInstance implements IAudioSpectrumInstance {

    private static final String TAG = "AudioSpectrumInstance";

    private final Context mContext;

    private String mAudioPath;

    @Nullable
    private Visualizer mVisualizer;

    @Nullable
    private MediaPlayer mPlayer;

    @Nullable
    private Uri mAudioUri;

    /**
     * Static, so one spectrum listener is shared by every instance: setListener, release or
     * onDestroyVisualizer on any instance replaces or clears it for all of them, and the capture
     * callbacks read it on each frame.
     */
    @Nullable
    private static volatile OnAudioSpectrumData mOnAudioSpectrumData;

    @Nullable
    private OnAudioPlayFailing mOnAudioPlayFailing;

    @Nullable
    private OnAudioPlayCompletion mOnAudioPlayCompletion;

    /**
     * Created only when TunnelPlayerWorkaround reports tunnel decode enabled; it is released in
     * both teardown paths and when init fails to create the main player.
     */
    @Nullable
    private MediaPlayer mSilentPlayer;

    public AudioSpectrumInstance(Context mContext, @NonNull String mAudioPath) {
        this.mContext    = mContext;
        this.mAudioPath  = mAudioPath;
        if (mAudioPath!=null){
            mAudioUri    = Uri.parse(mAudioPath);
        }
        // The silent player is set up before init, so it already exists when the main player
        // starts; init releases it again if the main player cannot be created.
        initTunnelPlayerWorkaround();
        init();
    }

    /**
     * Wraps an existing player without starting it or attaching a visualizer; mAudioPath stays
     * null, so getPath returns null, and a spectrum needs pausedVisualizer to build the
     * visualizer.
     */
    public AudioSpectrumInstance(Context mContext, @Nullable MediaPlayer player) {
        this.mContext = mContext;
        initTunnelPlayerWorkaround();
        this.mPlayer = player;
    }

    /**
     * Entry point for {@link SpectrumInfoListener}.
     */
    public static boolean forwardInfo(MediaPlayer mp, int what, int extra) {
        return logInfo(mp, what, extra);
    }

    /**
     * Entry point for {@link SpectrumErrorListener}.
     */
    public static boolean forwardError(AudioSpectrumInstance instance, MediaPlayer mp, int what, int extra) {
        // Routes the error to the given instance so that its own failing listener decides the
        // result.
        return instance.handleError(mp, what, extra);
    }

    /**
     * Teardown used by release: stops and releases the player, releasing the visualizer first only
     * when a player exists, then the silent player, then drops all three listeners. Unlike
     * onDestroyVisualizer, it calls stop without checking isPlaying and leaves the mVisualizer
     * reference in place.
     */
    private void cleanup() {
        if (mPlayer != null) {
            if (mVisualizer != null) {
                mVisualizer.release();
            }
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mSilentPlayer != null) {
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        mOnAudioPlayFailing = null;
        mOnAudioSpectrumData = null;
        mOnAudioPlayCompletion = null;
    }

    private void init(){
        // A player is only created here when none was supplied; MediaPlayer.create returns null
        // when the URI cannot be prepared, which falls through to the throw below.
        if (mPlayer==null){
            mPlayer = MediaPlayer.create(mContext,mAudioUri);
            if (mPlayer != null) {
                mPlayer.setLooping(true);
                mPlayer.start();
            }
        }
        if (mPlayer==null){
            if (mSilentPlayer != null) {
                mSilentPlayer.release();
                mSilentPlayer = null;
            }
            throw new NullPointerException("Cannot link to null MediaPlayer");
        }
        try {
            mVisualizer = new Visualizer(mPlayer.getAudioSessionId());

            // Capture size may only be changed while the visualizer is disabled, so it is switched
            // off first; index 1 of getCaptureSizeRange is the largest size allowed.
            if (mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(false);
            }
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fftData, int samplingRate) {
                    if (mOnAudioSpectrumData != null) {
                        mOnAudioSpectrumData.onFftDataCapture(fftData);
                    }
                }
            };
            // Frames arrive at the highest rate the device allows, with both waveform and FFT
            // capture requested, but only FFT frames are forwarded, unthrottled, straight to the
            // static listener.
            mVisualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate(), true, true);
            mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            mVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // Any runtime failure while building the visualizer is logged and swallowed, so
            // playback and the listeners below are still set up, just without a spectrum.
            L.e(TAG, e.getMessage(), e);
        }

        // Info and error events go through the package's listener classes and back into logInfo
        // and handleError on this instance.
        mPlayer.setOnInfoListener(new SpectrumInfoListener());
        mPlayer.setOnErrorListener(new SpectrumErrorListener(this));
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                handleCompletion(mediaPlayer);
            }
        });
    }

    private void initTunnelPlayerWorkaround() {
        if (TunnelPlayerWorkaround.isTunnelDecodeEnabled(mContext)) {
            mSilentPlayer = TunnelPlayerWorkaround.createSilentMediaPlayer(mContext);
        }
    }

    /**
     * Latest FFT frame from the throttled capture callback; each new frame overwrites it, so the
     * delivery task sends the newest frame rather than queueing every one.
     */
    private volatile byte[] tempBytes;

    /**
     * True while a delivery task is queued or running; further frames only overwrite tempBytes.
     */
    private volatile boolean mSpectrumTaskPending;

    /**
     * Builds the visualizer only once and leaves it disabled for pausedVisualizer to switch on.
     * Unlike init, frames are throttled: the callback stores the frame in tempBytes and, if no
     * task is pending, marks one pending and submits the runnable, which waits 100 ms, clears the
     * flag and delivers whatever tempBytes then holds. For example, with frames every 50 ms,
     * frames at 0 and 50 ms give one delivery near 100 ms that carries the 50 ms frame.
     */
    private void initVisualizer(){
        try{
            if (mPlayer==null){
                throw new NullPointerException("Cannot link to null MediaPlayer");
            }
            if (mVisualizer==null){
                mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (tempBytes == null) {
                            return;
                        }
                        try {
                            L.e(TAG, "before:--->>>" + System.currentTimeMillis());
                            //休眠100毫秒
                            Thread.sleep(100);
                            L.e(TAG, "after:--->>>" + System.currentTimeMillis());
                            // The flag is cleared before delivery, so a frame arriving while the
                            // listener runs starts the next cycle.
                            mSpectrumTaskPending = false;
                            if (mOnAudioSpectrumData != null) {
                                mOnAudioSpectrumData.onFftDataCapture(tempBytes);
                            }
                        } catch (InterruptedException e) {
                            // On interrupt the flag is still cleared so later frames can schedule
                            // a new task; the pending frame is not delivered.
                            mSpectrumTaskPending = false;
                            e.printStackTrace();
                        }
                    }

                };
                if (mVisualizer.getEnabled()) {
                    mVisualizer.setEnabled(false);
                }
                mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] fftData, int samplingRate) {
                        // Frames are only stored and scheduled while a spectrum listener is
                        // registered.
                        if (mOnAudioSpectrumData != null) {
                            tempBytes = fftData;
                            if (!mSpectrumTaskPending) {
                                mSpectrumTaskPending = true;
                                ThingExecutor.getInstance().executeSingleThread(runnable);
                            }
                        }
                    }
                };
                mVisualizer.setDataCaptureListener(captureListener,Visualizer.getMaxCaptureRate(), true, true);
                mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            }
        }catch (RuntimeException e){
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * @param mp    媒体播放器实例
     * @param what  当前的info类型
     * @param extra 特殊的数据，不同的类型对应不同的数字代码。
     * @return 处理完这个方法之后的返回值。
     */
    private static boolean logInfo(MediaPlayer mp, int what, int extra) {
        L.e(TAG, "player onInfo, what: " + what + ", extra: " + extra);
        // Returning false tells MediaPlayer the info event was not handled; the event is only
        // logged.
        return false;
    }

    /**
     * @param mp    媒体播放器实例
     * @param what  错误的类型参考
     * @param extra 特殊的数据，不同的类型对应不同的数字代码。
     * @return 返回true，如果方法处理了错误。
     */
    private boolean handleError(MediaPlayer mp, int what, int extra) {
        L.e(TAG, "player onError, what: " + what + ", extra: " + extra);
        // The failing listener's answer is passed back to MediaPlayer; with no listener false is
        // returned, and MediaPlayer then calls its OnCompletionListener, reaching
        // handleCompletion.
        if (mOnAudioPlayFailing != null) return mOnAudioPlayFailing.onError(what, extra);
        return false;
    }

    /**
     * 音频播放结束时触发的方法
     *
     * @param mediaPlayer 媒体播放器实例
     */
    private void handleCompletion(MediaPlayer mediaPlayer) {
        L.e(TAG, "player OnCompletion");
        // The completion listener is notified before the visualizer is disabled; a failed
        // setEnabled is logged, and an IllegalStateException from the visualizer is caught.
        if (mOnAudioPlayCompletion != null) mOnAudioPlayCompletion.onCompletion();
        try {
            if (mVisualizer != null && mVisualizer.getEnabled()) {
                if (mVisualizer.setEnabled(false) != Visualizer.SUCCESS) {
                    L.e(TAG, "disable visualizer failed when OnCompletion.");
                }
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Nullable
    @Override
    public Visualizer getAudioVisualizer() {
        return mVisualizer;
    }

    @Nullable
    @Override
    public MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public String getPath() {
        return mAudioPath;
    }

    /**
     * Full teardown: the player is stopped only if playing, then released; the visualizer is
     * disabled, released and its field cleared, then the silent player and all listeners,
     * including the shared static spectrum listener.
     */
    @Override
    public void onDestroyVisualizer() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        if (mVisualizer  != null) {
            try {
                if (mVisualizer.getEnabled()) {
                    if (mVisualizer.setEnabled(false) != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when OnCompletion.");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }

            mVisualizer.release();
            mVisualizer = null;
        }
        if (mSilentPlayer != null) {
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        mOnAudioPlayFailing    = null;
        mOnAudioSpectrumData   = null;
        mOnAudioPlayCompletion = null;
    }

    /**
     * Throws once the player has been released; does nothing if the player is not playing, so the
     * visualizer is only disabled when playback actually pauses.
     */
    @Override
    public void pause() throws IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
            try {
                if (mVisualizer != null && mVisualizer.getEnabled()) {
                    if (mVisualizer.setEnabled(false) != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when pause().");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Needs both a player and a spectrum listener. initVisualizer builds the throttled visualizer
     * only if none exists yet, so a visualizer made by init keeps its unthrottled callback;
     * passing true then disables it and false enables it.
     */
    @Override
    public void pausedVisualizer(boolean paused) {
        if (mPlayer!=null&&mOnAudioSpectrumData!=null){
            initVisualizer();
            try {
                if (mVisualizer != null && mVisualizer.setEnabled(!paused) != Visualizer.SUCCESS) {
                    L.e(TAG, "disable visualizer failed when stop().");
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Unlike resume, this starts the player even when it is already playing, and enables the
     * visualizer if it is off.
     */
    @Override
    public void play() throws IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        } else {
            mPlayer.start();
            try {
                if (mVisualizer != null && !mVisualizer.getEnabled()) {
                    if (mVisualizer.setEnabled(true) != Visualizer.SUCCESS) {
                        L.e(TAG, "enable visualizer failed when play().");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Goes through cleanup rather than onDestroyVisualizer, so the two teardowns differ as
     * described at cleanup.
     */
    @Override
    public void release() {
        cleanup();
    }

    /**
     * Only acts when the player is not playing, enabling the visualizer again if it is off.
     */
    @Override
    public void resume() throws IllegalStateException, IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        } else if (!mPlayer.isPlaying()) {
            mPlayer.start();
            try {
                if (mVisualizer != null && !mVisualizer.getEnabled()) {
                    if (mVisualizer.setEnabled(true) != Visualizer.SUCCESS) {
                        L.e(TAG, "enable visualizer failed when resume().");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void setListener(OnAudioSpectrumData onAudioSpectrumData,
                            OnAudioPlayFailing onAudioPlayFailing,
                            OnAudioPlayCompletion onAudioPlayCompletion) {
        // Takes effect at once for capture callbacks already installed, since they read the fields
        // on each frame; pausedVisualizer does nothing until the spectrum listener is non-null.
        mOnAudioSpectrumData   = onAudioSpectrumData;
        mOnAudioPlayFailing    = onAudioPlayFailing;
        mOnAudioPlayCompletion = onAudioPlayCompletion;
    }

    /**
     * Stops without checking state and disables the visualizer; MediaPlayer requires prepare
     * before start after stop, and nothing in this class prepares it again.
     */
    @Override
    public void stop() throws IllegalAccessException {
        if (mPlayer == null) {
            throw new IllegalAccessException("Cannot access MediaPlayer after cleanup");
        } else {
            mPlayer.stop();
            try {
                if (mVisualizer != null && mVisualizer.getEnabled()) {
                    if (mVisualizer.setEnabled(false) != Visualizer.SUCCESS) {
                        L.e(TAG, "disable visualizer failed when stop().");
                    }
                }
            } catch (IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }
}

/*
 * Reads microphone audio (8000 Hz, mono, 16-bit PCM) on a fixed timer and hands each filled buffer
 * to a listener. The constructor creates a single-thread executor, wraps it as an RxJava scheduler
 * and builds the AudioRecord. resume starts the recorder and subscribes an interval timer whose
 * ticks read on that one thread. pause disposes the timer and stops the recorder. release pauses,
 * frees the recorder and shuts the executor down, so it belongs at the end. resume, pause and
 * release share reqRecord, the recorder and the timer under the object's lock.
 */
package com.calverex.smart.plugin.tunirecordingmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThingRecorder implements ITYRecorder {

    public ThingRecorder() {
        // Defaults to a 35 ms gap between reads.
        this(35);
    }

    /**
     * period is in milliseconds and serves as both the first delay and the repeat interval of the
     * read timer.
     */
    public ThingRecorder(long period) {
        ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "ThingRecorderThread");
            }
        });
        mExecutor = executor;
        mScheduler = Schedulers.from(executor);
        // If construction throws, the trace is printed and mAudioRecord stays null. Every later
        // method then skips the recorder through its null checks.
        try {
            mPeriod = period;
            minBufferSize = AudioRecord.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int minBufferSize;

    private long mPeriod;
    /**
     * True from resume until pause; the timer thread checks it before each read.
     */
    private boolean reqRecord;
    private Disposable mDisposable;
    private Scheduler mScheduler;
    private ExecutorService mExecutor;
    private IRecordListener mRecordListener;
    @Nullable
    private AudioRecord mAudioRecord;

    @Override
    public void resume() {
        synchronized (this) {
            try {
                // Starts only from STOPPED, so a second resume does not restart a running
                // recorder; an IllegalStateException from an uninitialised recorder is printed and
                // the timer is still set up.
                if (null != mAudioRecord && AudioRecord.RECORDSTATE_STOPPED == mAudioRecord.getRecordingState()) {
                    mAudioRecord.startRecording();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            reqRecord = true;
            // Drops any earlier timer so repeated resume calls leave a single reader.
            if (null != mDisposable) {
                mDisposable.dispose();
            }
            // observeOn moves every tick onto the single recorder thread, so reads never overlap;
            // with period 35 the ticks arrive at 35, 70 and 105 ms and so on.
            Disposable disposable = Observable.interval(mPeriod, mPeriod, TimeUnit.MILLISECONDS)
                    .observeOn(mScheduler)
                    .subscribe(new Consumer<Long>() {
                        // Allocated once per subscription and reused on every tick, so the
                        // listener gets the same array, overwritten by the next read.
                        short buffer[] = new short[minBufferSize];

                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Rechecked on each tick because pause or a recorder state change can
                            // land between ticks.
                            if (reqRecord && null != mAudioRecord && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                                mAudioRecord.read(buffer, 0, buffer.length);
                                if (null != mRecordListener) {
                                    mRecordListener.onRecording(buffer);
                                }
                            }
                        }
                    });
            mDisposable = disposable;
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            // Acts only after a resume, so a repeated pause, or a pause before any resume, does
            // nothing.
            if (reqRecord) {
                reqRecord = false;

                if (null != mDisposable) {
                    mDisposable.dispose();
                }

                if (null != mAudioRecord && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                    mAudioRecord.stop();
                }
            }
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            // Pausing first stops a recording recorder, which lets the STOPPED check below pass
            // and the recorder be released.
            pause();
            if (null != mAudioRecord && AudioRecord.RECORDSTATE_STOPPED == mAudioRecord.getRecordingState()) {
                mAudioRecord.release();
            }
            // Ends the recorder thread once queued ticks finish.
            mExecutor.shutdown();
        }
    }

    public void removeRecordingListener() {
        mRecordListener = null;
    }

    public void setRecordListener(IRecordListener recordListener) {
        this.mRecordListener = recordListener;
    }
}

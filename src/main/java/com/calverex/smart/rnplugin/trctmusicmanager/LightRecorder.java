/*
 * Samples the microphone on a fixed timer and turns each read into a volume figure and a colour
 * for a music light. resume starts the AudioRecord and subscribes a 35 ms interval whose ticks are
 * handled one at a time on a single "recorderThread" executor. Each tick reads samples into a
 * reused buffer, computes a decibel value, runs an in-place FFT over the largest power-of-two
 * prefix of the read, and hands the integer FFT values to MusicUtils. The resulting colour
 * channels go to the registered IMusicRgbListener. pause disposes the timer and stops recording,
 * and release does the same and then frees the AudioRecord.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.android.common.utils.L;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 *
 * 录音，并通过傅里叶变换把声音数据转换为音乐灯的颜色
 *
 */
public class LightRecorder {

    /**
     * Float approximation used for the FFT twiddle angles, so those angles carry float rather than
     * double precision.
     */
    public static final float pi = 3.1415927f;
    /**
     * Passed to AudioRecord as the sample rate in Hz, both when sizing the buffer and when
     * constructing the recorder.
     */
    static final int frequency = 8000;
    /**
     * Channel and encoding values go straight into getMinBufferSize and the AudioRecord
     * constructor; both calls must use the same three values or the buffer size would not match
     * the recorder.
     */
    static final int channelConfiguration = 16;
    static final int audioEncodeing = 2;

    /**
     * Single-thread scheduler, so consecutive timer ticks never process audio concurrently; the
     * reused buffer and the listener calls rely on that serial order.
     */
    private Scheduler observeOnSchedule = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "recorderThread");
            return thread;
        }
    }));
    /**
     * After construction this holds the getMinBufferSize result; it sizes the tick buffer and,
     * divided by 8, the number of samples requested per read.
     */
    private int minBufferSize = 0;
    private int GAP = 4;
    /**
     * Serves as the lock for per-tick processing; after each tick it holds only the latest buffer
     * reference, which is the same array every tick.
     */
    private ArrayList<short[]> inBuf = new ArrayList<>();
    private ArrayList<int[]> outBuf = new ArrayList<>();
    /**
     * FFT size of the latest tick, recomputed from the read count; the initial 256 is replaced on
     * the first tick.
     */
    private int length = 256;
    /**
     * Set by resume and cleared by pause; each tick checks it, so a tick already queued when pause
     * runs does no work.
     */
    private boolean reqRecord = false;

    private AudioRecord audioRecord;

    private Disposable disposable;
    private IMusicRgbListener rgbChangeListener;

    public static final String TAG = "RecorderManager";

    public LightRecorder() {
        this(1);
    }

    /**
     * minDelay is stored in minBufferSize but is then replaced by getMinBufferSize, so it survives
     * only if that call throws.
     */
    public LightRecorder(int minDelay) {

        minBufferSize = minDelay;

        try {

            minBufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncodeing);

            // One unit per 128 of buffer size, never below 1; for example 1024 gives 8.
            GAP = (minBufferSize > 128) ? (minBufferSize / 128) : 1;

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncodeing, minBufferSize);

        } catch (Exception e) {
            // A failure here can leave audioRecord null; every later use checks for null, so ticks
            // then do nothing.
            L.e(TAG, e.getMessage());
        }
    }
    /** 不大于 size 的最大的 2 的幂 */
    private int up2int(int size) {
        // Doubles until it passes size, then steps back once: size 100 walks 1, 2, …, 128 and
        // returns 64; size 1 returns 1, and size 0 or a negative read result returns 0.
        int value = 1;
        while (value <= size) value <<= 1;
        value >>= 1;
        return value;
    }

    /**
     * Iterative radix-2 FFT done in place on xin. N must be a power of two greater than 1, because
     * for N of 0 or 1 the halving loop below never reaches 1 and does not end.
     */
    public void fft(Complex[] xin, int N) {
        // m becomes log2 N by counting halvings: N = 8 halves to 4, 2, 1 and leaves m = 3, the
        // number of butterfly stages.
        int f = N, m = 1;
        int nm1 = N-1;
        int l1, i, j, l, i1, l2, j1;
        // u is one object reused as the twiddle factor for every group, and t serves both as the
        // swap temporary and as the butterfly term.
        Complex u = new Complex(), t = new Complex();

        while ((f /= 2) != 1) m++;

        l = N/2;

        // Bit-reversal reordering: j tracks the bit-reversed counterpart of i, and each pair is
        // swapped once, only when i < j. For N = 8 this swaps indices 1↔4 and 3↔6. Indices 0 and
        // N-1 are their own reverses, hence the 1..N-2 range.
        for (j = l, i = 1; i <= N-2; i++) {
            if (i < j) {
                t = xin[j]; xin[j] = xin[i]; xin[i] = t;
            }
            // Adds one to j in reversed bit order: it clears set bits from the top down, then sets
            // the first clear one.
            int k = N / 2;
            while (j >= k) {
                j -= k; k /= 2;
            }
            j += k;
        }

        // Stage l works on blocks of size l1 = 2^l whose halves are l2 apart, so stage 1 pairs
        // neighbours and stage m spans the whole array.
        for (l = 1; l <= m; l++) {
            l1 = (int) Math.pow(2.0, (double) l);
            l2 = l1/2;

            for (j1 = 0; j1 < l2; j1++) {
                // 旋转因子
                double angle = 2 * pi / l1 * j1;
                // u becomes cos(angle) − i·sin(angle), the forward-transform sign; j1 = 0 gives u
                // = 1.
                u.real = Math.cos(angle);
                u.image = -1.0 * Math.sin(angle);
                // Visits offset j1 in every block. xin[i1] is written before xin[i] because both
                // new values are computed from the old xin[i].
                for (i = j1; i <= nm1; i += l1) {
                    i1 = i + l2;
                    t = xin[i1].cc(u);
                    xin[i1] = xin[i].cut(t);
                    xin[i] = xin[i].sum(t);
                }
            }
        }
    }

    public void setRgbChangeListener(IMusicRgbListener listener) {
        rgbChangeListener = listener;
    }

    public void removeRgbChangeListener() {
        rgbChangeListener = null;
    }

    /**
     * Only logs; the recorder is built in the constructor and started by resume.
     */
    public void init() {

        synchronized (this) {
            L.i(TAG, "Start to init record!");
        }
    }

    /**
     * Does nothing unless resume ran since the last pause; disposing first stops new ticks before
     * the recorder is stopped.
     */
    public void pause() {

        synchronized (this) {

            L.i(TAG, "Start to pause record!");

            if (reqRecord) {

                reqRecord = false;

                if (null != disposable) {

                    disposable.dispose();
                }

                if (null != audioRecord && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }
    }

    /**
     * Runs pause inside the same lock (Java monitors are reentrant), so the timer is gone before
     * the recorder is released.
     */
    public void release() {

        synchronized (this) {

            L.i(TAG, "Start to release record!");

            pause();

            if (null != audioRecord && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
            }
        }
    }

    /**
     * reqRecord is set even when startRecording is skipped or throws; ticks then still fire but do
     * nothing while the recorder is not recording.
     */
    public void resume() {

            synchronized (this) {

                L.i(TAG, "Start to resume record!");

                try {

                    if (null != audioRecord && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                        audioRecord.startRecording();
                    }
                } catch (IllegalStateException e) {
                    L.i(TAG, e.getMessage());
                }

                reqRecord = true;

                // Disposing any earlier subscription keeps at most one timer alive when resume is
                // called twice.
                if (null != disposable) {
                    disposable.dispose();
                }

                // First tick after 35 ms, then every 35 ms; ticks are emitted on the computation
                // scheduler but handled on recorderThread.
                disposable = Observable.interval(35, 35, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(observeOnSchedule)
                        .subscribe(new Consumer<Long>() {

                            // One buffer per subscription, reused on every tick; Math.max guards
                            // against the negative error codes getMinBufferSize can return.
                            short[] buffer = new short[Math.max(minBufferSize, 0)];

                            @Override
                            public void accept(Long aLong) throws Exception {

                                if (reqRecord && null != audioRecord && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                                    // Requests minBufferSize / 8 samples; the returned count, or a
                                    // negative error code, drives both the decibel division and
                                    // the FFT size.
                                    int bufferReadResult = audioRecord.read(buffer, 0, Math.max(minBufferSize / 8, 0));

                                    L.i(TAG, "buffer == " + buffer.length + "， readLen == " + bufferReadResult);

                                    synchronized (inBuf) {

                                        long startTime = System.currentTimeMillis();

                                        long v = 0;

                                        // 计算采样值的平方和
                                        for (short aBuffer : buffer) {
                                            // Each square is computed as an int and added to a
                                            // long; even a full-scale sample (32768² =
                                            // 1,073,741,824) fits in an int.
                                            v += aBuffer * aBuffer;
                                        }

                                        int db = 0;

                                        // 平方和除以数据总长度，得到音量大小
                                        if (0 != v && 0 != bufferReadResult) {
                                            // Mean power in dB: v = 1,000,000 over 100 samples
                                            // gives 10·log10(10,000) = 40. Zero energy or a zero
                                            // read count leaves db at 0.
                                            db = (int) (10 * Math.log10((double) v / bufferReadResult));
                                        }

                                        L.d(TAG, "Sum of squares: " + v + "Decibel value: " + db);

                                        long dbTime = System.currentTimeMillis();

                                        L.i(TAG, "Db acquisition time（ms）：" + (dbTime - startTime));

                                        inBuf.clear();
                                        inBuf.add(buffer);

                                        // The FFT needs a power of two, so only the largest
                                        // power-of-two prefix of the read is transformed: 200
                                        // samples read gives 128.
                                        length = up2int(bufferReadResult);

                                        short[] input = new short[length];

                                        System.arraycopy(buffer, 0, input, 0, length);
                                        // 转换为复数
                                        Complex[] bufferIn = new Complex[length];
                                        int[] rgbVals = new int[length];

                                        for (int i = 0; i < length; i++) {
                                            bufferIn[i] = new Complex(input[i]);
                                        }

                                        // Keeps fft away from N = 0 or 1, where its stage-count
                                        // loop would not terminate.
                                        if (length > 1) {
                                            fft(bufferIn, length);
                                        }

                                        for (int i = 0; i < length; i++) {
                                            rgbVals[i] = bufferIn[i].getIntValue();
                                        }

                                        int rgb = MusicUtils.parseMusicData(rgbVals);

                                        // Negative results from parseMusicData are clamped to 0
                                        // before the colour lookup.
                                        if (rgb < 0) {
                                            rgb = 0;
                                        }

                                        long endTime = System.currentTimeMillis();

                                        L.i(TAG, "Fourier takes time（ms）：" + (endTime - dbTime));

                                        L.e(TAG, "LightRecorder musicData ==" + rgb);

                                        // vals must have at least five entries; they become the
                                        // listener's r, g, b, c and l arguments, with rgb / 10 as
                                        // the index.
                                        int[] vals = MusicUtils.getColor(rgb);

                                        // The listener runs on recorderThread while the inBuf lock
                                        // is held.
                                        if (rgbChangeListener != null) {
                                            rgbChangeListener.onMusicRgbChange(vals[0], vals[1], vals[2], vals[3], vals[4], db, rgb / 10);
                                        }
                                    }
                                }
                            }
                        }, Functions.d);
            }
    }
}

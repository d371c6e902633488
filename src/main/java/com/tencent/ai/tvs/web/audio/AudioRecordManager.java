package com.tencent.ai.tvs.web.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ai.tvs.base.log.DMLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 管理宿主实现的语音录制
 */
public class AudioRecordManager {
    // Delay between two reads of the recorder, in ms
    static final int BUFFER_GAP = 200;

    // Sampling frequency
    static final int SAMPLE_RATE_HZ = 16000;

    // State of Audio Record
    static final int STATUS_UNREADY = 0;     // Audio record not initialized
    static final int STATUS_DATA_READY = 2;  // After stop, data are ready to be sent

    // Message to read recorded data
    static final int MSG_BG_RECORDING = 4;
    /**
     * Message codes and status codes share small numbers (2 is both START and DATA_READY). Compare
     * each only within its own group.
     */
    static final int MSG_BG_RELEASE_RECORD = 5;
    // Message to start record
    static final int MSG_BG_START_RECORD = 2;
    // State of Audio Record
    static final int STATUS_RECORDING = 1;
    // Message to stop record
    static final int MSG_BG_STOP_RECORD = 3;

    static final String TAG = "AudioRecordManager";

    /**
     * This is five times the minimum buffer. For example, a minimum of 1280 bytes gives 6400
     * bytes, which is 200 ms of 16 kHz mono 16-bit audio (32000 bytes/s × 0.2 s). That matches
     * BUFFER_GAP.
     */
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2000 / 400;
    public HandlerThread handlerThread;
    public int status;             // Current status ,STATUS_XX
    /**
     * Stays null until initRecord runs. stopRecording uses it without a null check because
     * RECORDING is only reached after init.
     */
    public Handler handler;        // Handler for HandlerThread

    // Audio record data
    public ByteArrayOutputStream pcmStream;

    public AudioRecord audioRecord;             // Audio record instance

    // Refers to an instance of itself statically
    public static AudioRecordManager instance = null;

    /**
     * The int default of 0 already equals STATUS_UNREADY.
     */
    public AudioRecordManager() {
    }

    /**
     * Initialize the entire instance
     */
    public static AudioRecordManager getInstance() {
        // Creates the shared instance lazily. Only the thread holding the class lock builds it.
        if (null == instance) {
            synchronized (AudioRecordManager.class) {
                if (null == instance) {
                    AudioRecordManager manager = new AudioRecordManager();
                    manager.audioRecord = null;
                    manager.pcmStream = null;
                    manager.status = STATUS_UNREADY;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * @return true if the start of the recording was requested, false on failure
     */
    public final boolean startRecord() {
        DMLog.info(TAG, "startRecord");

        // initRecord runs on the caller's thread, but the start itself is posted. True therefore
        // means the start was requested, not that recording began.
        try {
            if (this.status == STATUS_UNREADY) {
                // First create the AudioRecord instance
                initRecord();
            }

            if (null != handler) {
                // Send a message to offering recording service
                handler.sendEmptyMessage(MSG_BG_START_RECORD);
            }
            return true;
        } catch (Exception e) {
            DMLog.error(TAG, "startRecord: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Let the recording stop
     */
    public final byte[] stopRecording() {
        // Returns null unless status is RECORDING or pcmStream is null.
        DMLog.info(TAG, "stopRecord");
        byte[] ret = null;

        // If not recording, there is no way to stop
        if (status == STATUS_RECORDING) {
            // Ends the read loop before copying, so samples the recorder has not yet handed over
            // are left out of the result.
            handler.removeMessages(MSG_BG_RECORDING);
            if (null != pcmStream) {
                final byte pcmData[] = pcmStream.toByteArray();
                // Sizes for the header. For 32000 bytes of PCM, ChunkSize is 32036 (data + 36) and
                // Subchunk2Size is 32000.
                long totalAudioLen = pcmData.length;
                long totalDataLen = totalAudioLen + 36;
                long longSampleRate = 16000;     // 录音的采样率
                int channels = 1;       // 录音的通道数
                // 16 bits × 16000 Hz × 1 channel / 8 = 32000 bytes per second.
                long byteRate = 16 * 16000 * channels / 8;
                // This is a 44-byte little-endian header. BlockAlign 2 equals 1 channel × 16 bits
                // / 8. Each size keeps only its four low bytes, so lengths of 4 GiB or more wrap.
                byte[] wavData = new byte[]{
                        'R', 'I', 'F', 'F',     // ChunkID ---
                        ((byte) (totalDataLen & 0xff)),   // ChunkSize ---
                        ((byte) ((totalDataLen >> 8) & 0xff)),
                        ((byte) ((totalDataLen >> 16) & 0xff)),
                        ((byte) ((totalDataLen >> 24) & 0xff)),
                        'W', 'A', 'V', 'E',     // Format ---
                        'f', 'm', 't', ' ',     // Subchunk1ID ---
                        16, 0, 0, 0,            // Subchunk1Size---
                        1, 0,                   // AudioFormat，1为PCM    ---
                        ((byte) (channels & 0xff)),       // NumChannels ---
                        0,                      // ---
                        ((byte) (longSampleRate & 0xff)),     // SampleRate ---
                        ((byte) ((longSampleRate >> 8) & 0xff)),
                        ((byte) ((longSampleRate >> 16) & 0xff)),
                        ((byte) ((longSampleRate >> 24) & 0xff)),
                        ((byte) (byteRate & 0xff)),           // ByteRate ---
                        ((byte) ((byteRate >> 8) & 0xff)),
                        ((byte) ((byteRate >> 16) & 0xff)),
                        ((byte) ((byteRate >> 24) & 0xff)),
                        2, 0,                   // BlockAlign ---
                        16, 0,                  // BitsPerSample ---
                        'd', 'a', 't', 'a',     // Subchunk2ID ---
                        ((byte) (totalAudioLen & 0xff)),  // Subchunk2Size ---
                        ((byte) ((totalAudioLen >> 8) & 0xff)),
                        ((byte) ((totalAudioLen >> 16) & 0xff)),
                        ((byte) ((totalAudioLen >> 24) & 0xff))
                };
                // WAV header
                ByteBuffer wavBuffer = ByteBuffer.allocate(pcmData.length + wavData.length);
                wavBuffer.put(wavData, 0, wavData.length);
                // put already left the position at the header length, and this call keeps it
                // there. The PCM data goes right after the header.
                wavBuffer.position(wavData.length);
                // PCM data
                wavBuffer.put(pcmData, 0, pcmData.length);
                // The whole backing array is returned: the header followed by the PCM data.
                ret = wavBuffer.array();
            }
            // Status moves to DATA_READY later, on the recording thread, not here.
            handler.sendEmptyMessage(MSG_BG_STOP_RECORD);
        } else if (null != handler && handler.hasMessages(MSG_BG_START_RECORD)) {
            // A start is still queued; queue the stop behind it so recording does not run on.
            handler.sendEmptyMessage(MSG_BG_STOP_RECORD);
        }

        return ret;
    }

    /**
     * Initializes the Android Audio AudioRecord media service for voice recording
     */
    public final void initRecord() throws Exception {
        DMLog.info(TAG, "doInitRecord");
        // Runs only from UNREADY. After a release, the recorder, the stream and the thread are all
        // created again.
        if (status != STATUS_UNREADY) {
            return;
        }

        if (audioRecord == null) {
            // Buffer size must be at least bigger than one frame
            audioRecord = new AudioRecord(
                    AudioSource.MIC, SAMPLE_RATE_HZ, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        }
        // When this throws, status stays UNREADY and startRecord returns false. A later attempt
        // creates a new AudioRecord.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            // Device does not support AudioRecord
            throw new Exception("Audio Record UNINITIALIZED");
        }

        if (pcmStream == null) {
            // Container for storing PCM data
            pcmStream = new ByteArrayOutputStream();
        }
        // Init goes straight to DATA_READY, which is the state from which START is accepted.
        status = STATUS_DATA_READY;
        DMLog.info(TAG, "doInitRecord: mAudioStatus = [" + status + "]");

        // Initialize a background thread dedicated to recording
        handlerThread = new HandlerThread("AudioHandleThread");
        handlerThread.start();

        // Messages posted to handler run on this thread's looper, one at a time.
        handler = new RecordHandler(this, handlerThread.getLooper());
    }
}

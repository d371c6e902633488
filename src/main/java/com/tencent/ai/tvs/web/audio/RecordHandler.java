/*
 * Runs recording steps on the manager's background looper, driven by message codes, and moves the
 * manager's status between unready, data ready and recording. A start message resets the PCM
 * buffer, starts the recorder and schedules a read. Each read message pulls up to BUFFER_SIZE
 * bytes into pcmStream and reschedules itself every BUFFER_GAP ms while recording. Stop halts the
 * recorder and returns to data ready; release frees the recorder and buffer and returns to
 * unready, after which the manager must initialize again. All state lives in the shared manager
 * fields.
 */
package com.tencent.ai.tvs.web.audio;

import static com.tencent.ai.tvs.web.audio.AudioRecordManager.BUFFER_GAP;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.BUFFER_SIZE;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.MSG_BG_RECORDING;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.MSG_BG_RELEASE_RECORD;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.MSG_BG_START_RECORD;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.MSG_BG_STOP_RECORD;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.STATUS_DATA_READY;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.STATUS_RECORDING;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.STATUS_UNREADY;
import static com.tencent.ai.tvs.web.audio.AudioRecordManager.TAG;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ai.tvs.base.log.DMLog;

/**
 * 语音录制的控制类
 */
class RecordHandler extends Handler {
    public final AudioRecordManager manager;

    public RecordHandler(AudioRecordManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        DMLog.info(TAG, "mAudioRecordHandler: msg = [" + msg + "]");
        switch (msg.what) {
            // Stop only acts while recording; the recorder is stopped only if it still reports an
            // initialized state, but status falls back to data ready either way.
            case MSG_BG_STOP_RECORD: {
                if (manager.status == STATUS_RECORDING) {
                    if (null != manager.audioRecord && AudioRecord.STATE_INITIALIZED == manager.audioRecord.getState()) {
                        manager.audioRecord.stop();
                    }
                    manager.status = STATUS_DATA_READY;
                    DMLog.info(TAG, "mAudioRecordHandler: mAudioStatus = [" + manager.status + "]");
                }
                break;
            }
            case MSG_BG_START_RECORD: {
                // Ignored while already recording, so a second start does not wipe the buffer, and
                // while unready, since there is no recorder or buffer yet.
                if (manager.status == STATUS_RECORDING || manager.status == STATUS_UNREADY) {
                    break;
                }
                try {
                    // If startRecording throws, the buffer is already cleared, status stays data
                    // ready and no read is scheduled.
                    manager.pcmStream.reset();
                    manager.audioRecord.startRecording();
                    manager.status = STATUS_RECORDING;
                    DMLog.info(TAG, "mAudioRecordHandler: mAudioStatus = [" + manager.status + "]");

                    manager.handler.sendEmptyMessageDelayed(MSG_BG_RECORDING, BUFFER_GAP);
                } catch (Exception e) {
                    DMLog.error(TAG, "mAudioRecordHandler.MSG_BG_START_RECORD: " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            }
            case MSG_BG_RELEASE_RECORD: {
                // The recorder and buffer are nulled so that a later initRecord creates new ones.
                if (manager.status != STATUS_UNREADY) {
                    if (null != manager.audioRecord && AudioRecord.STATE_INITIALIZED == manager.audioRecord.getState()) {
                        manager.audioRecord.stop();
                        manager.audioRecord.release();
                        manager.audioRecord = null;
                    }

                    if (null != manager.pcmStream) {
                        try {
                            manager.pcmStream.close();
                        } catch (Exception e) {
                            DMLog.error(TAG, "mAudioRecordHandler.MSG_BG_RELEASE_RECORD: " + e.getMessage());
                        }
                        manager.pcmStream = null;
                    }

                    manager.status = STATUS_UNREADY;
                    DMLog.info(TAG, "mAudioRecordHandler: mAudioStatus = [" + manager.status + "]");
                }
                break;
            }
            case MSG_BG_RECORDING: {
                if (manager.status == STATUS_RECORDING) {
                    if (null != manager.audioRecord && AudioRecord.STATE_INITIALIZED == manager.audioRecord.getState()) {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // A read returning zero or a negative error code writes nothing, but
                        // polling continues.
                        int readSize = manager.audioRecord.read(buffer, 0, BUFFER_SIZE);

                        if (null != manager.pcmStream && readSize > 0) {
                            manager.pcmStream.write(buffer, 0, readSize);
                        }
                    }

                    // Rescheduling only while recording makes the loop end by itself once stop
                    // changes the status.
                    manager.handler.sendEmptyMessageDelayed(MSG_BG_RECORDING, BUFFER_GAP);
                }
                break;
            }
            default:
                break;
        }
    }
}

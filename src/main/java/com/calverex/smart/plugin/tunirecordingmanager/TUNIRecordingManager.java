/*
 * Bridges three independent audio-capture paths to the plugin channel. Amplitude recording uses
 * one shared AudioRecorder writing an MP3 to the temp directory and turns its progress callbacks
 * into amplitude events. Buffer streaming keeps one ThingRecorder per contextId in a concurrent
 * map and forwards each chunk of samples as an event. start, pause, resume and stop manage a list
 * of records matched by contextId, each backed by a file recorder (wav, mp3) or a MediaRecorder
 * (other formats). onContainerDestroy tears down all three.
 */
package com.calverex.smart.plugin.tunirecordingmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.audiofilerecorder.ThingAudioFileRecorderManager;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioContextRecord;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;
import com.calverex.smart.plugin.tunirecordingmanager.bean.RecordingAmplitudeEventModel;
import com.calverex.smart.plugin.tunirecordingmanager.bean.StartAmplitudeRecordingParam;
import com.calverex.smart.plugin.tunirecordingmanager.utils.IRecordListener;
import com.calverex.smart.plugin.tunirecordingmanager.utils.ThingRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RecordingManager plugin
 */
public class TUNIRecordingManager extends ThingBaseUniPlugin implements ITUNIRecordingManagerSpec {

    public static final String TAG = "TUNIRecordingManager";
    /**
     * Shared by every amplitude recording; startRecordingWithAmplitude replaces its config on each
     * call, and stopRecordingWithAmplitude and onContainerDestroy stop it.
     */
    private AudioRecorder mAudioRecorder;

    public TUNIRecordingManager(TUNIContext context) {
        super(context);
        this.mAudioRecorder = new AudioRecorder(context.getContext());
        // The listener is attached once and lives as long as the plugin, so every amplitude
        // recording reports through onRecordingAmplitudeEvent.
        this.mAudioRecorder.setOnAudioRecordListener(new AudioRecorder.OnAudioRecordListener() {
            @Override
            public void onAudioFocusLoss() {
            }

            @Override
            public void onRecordingProgressUpdate(long duration, @NonNull AudioBlock block) {
                RecordingAmplitudeEventModel bean = new RecordingAmplitudeEventModel();
                bean.timeMillis = (int) duration;
                // Scales the block's average amplitude by 1/200: an average of 100 becomes 0.5 and
                // 300 becomes 1.5, so values above 1 are possible; the duration is narrowed to
                // int.
                bean.amplitude = (float) (block.avgAmplitude() / 200.0);
                onRecordingAmplitudeEvent(bean);
            }
        });
    }

    /**
     * Buffer-streaming recorders keyed by contextId; startRecording rejects a key already present
     * and stopRecording removes it, so each id maps to at most one ThingRecorder.
     */
    private final Map<String, ThingRecorder> mRecorderMap = new ConcurrentHashMap<>();

    @Override
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    public void startRecordingWithAmplitude(@NonNull StartAmplitudeRecordingParam param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Settings not changed below keep AudioRecordConfig's defaults: only an 8-bit width,
        // exactly two channels or a positive bit rate alter them, so 16 bits, one channel or a bit
        // rate of 0 leave the defaults.
        AudioRecordConfig config = new AudioRecordConfig();
        config.setSamplingRate(param.sampleRate);
        if (param.bitWidth == 8) {
            config.setAudioFormat(AudioFormat.ENCODING_PCM_8BIT);
        }
        if (param.numberOfChannels == 2) {
            config.setChannel(AudioFormat.CHANNEL_IN_STEREO);
        }
        if (param.bitRate > 0) {
            config.setBitrate(param.bitRate);
        }

        // The file is named by the current time in milliseconds, such as tmp/1712.mp3; an existing
        // file at that path is reused rather than recreated.
        String filePath = getUniContext().getExtraEnv().getTempDir() + File.separator + System.currentTimeMillis() + ".mp3";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // Creates the temp directory if needed; any failure here, including a null parent,
                // is caught and reported before the recorder is touched.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (Exception e) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "create file failed");
            return;
        }
        config.setFilePath(filePath);
        config.setRecordMp3(true);
        // Set before startRecording so the new path and MP3 flag apply to this recording.
        mAudioRecorder.setConfig(config);
        if (getActivity() != null){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if (mAudioRecorder.startRecording(getActivity())) {
                    TUNIResultUtil.success(callback);
                } else {
                    TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "startRecording failed");
                }
            } else {
                // Asks the user for the permission with request code 0 but fails this call at
                // once; the caller has to call again after the grant, and the empty file created
                // above stays in the temp directory.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "no RECORD_AUDIO permission");
            }
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "activity is null");
        }

    }

    @Override
    public void stopRecordingWithAmplitude(ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // A null or empty path is reported as failure; otherwise the path is handed back as
        // tempFilePath.
        String path = mAudioRecorder.stopRecording();
        if (!TextUtils.isEmpty(path)) {
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = path;
            TUNIResultUtil.success(callback, result);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "stopRecording failed");
        }
    }

    /**
     * Builds an unprepared MediaRecorder from the request: microphone source, channel count,
     * maximum duration, sample rate and bit rate, always with the AAC encoder; the caller sets the
     * output file, prepares and starts it.
     */
    private MediaRecorder createMediaRecorder(AudioStart param) {
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioChannels(param.numberOfChannels);
        mediaRecorder.setMaxDuration(param.duration);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setAudioSamplingRate(param.sampleRate);
        mediaRecorder.setAudioEncodingBitRate(param.encodeBitRate);
        mediaRecorder.setAudioChannels(param.numberOfChannels);
        // start has already built the file path before calling this, so the suffix written here
        // does not rename the current file.
        fileSuffix = "." + param.format;
        // Case-insensitive format choice: empty or "aac" gives an ADTS stream, "mp3" an MPEG-4
        // container, "pcm" and "wav" ADTS with the suffix kept, and any other name ADTS with the
        // suffix forced to .aac, so "ogg" yields .aac.
        if (param.format.isEmpty() || param.format.equalsIgnoreCase("aac")) {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } else if (param.format.equalsIgnoreCase("mp3")) {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        } else if (!param.format.equalsIgnoreCase("PCM") && !param.format.equalsIgnoreCase("wav")) {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            fileSuffix = ".aac";
        } else {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        }
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        return mediaRecorder;
    }

    @Override
    public void getRecorderManager(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {
        // Reports success with no payload.
        TUNIResultUtil.success(callback);
    }

    /**
     * Records for start, pause, resume and stop; start never checks for an existing contextId, so
     * several records can share one id, which is why stop can match more than one.
     */
    private final List<AudioContextRecord> mMediaRecorders = new ArrayList<>();
    private String fileSuffix = ".aac";

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // The path this returns is ignored here.
        mAudioRecorder.stopRecording();
        // MediaRecorder-backed records are released here. File-recorder records are stopped and
        // destroyed before the list is cleared.
        for (AudioContextRecord record : mMediaRecorders) {
            // records started through the file recorder carry no MediaRecorder
            if (record.recorder != null) {
                record.recorder.release();
            } else if (record.getRecorderInterface() != null) {
                record.getRecorderInterface().stopRecord();
                record.getRecorderInterface().deInitialize();
                record.getRecorderInterface().destroy();
            }
            record.recorder = null;
        }
        mMediaRecorders.clear();
        // The map is a ConcurrentHashMap, so this iteration cannot throw
        // ConcurrentModificationException even if startRecording or stopRecording change it
        // meanwhile.
        Iterator<Map.Entry<String, ThingRecorder>> iterator = mRecorderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            ThingRecorder thingRecorder = (ThingRecorder)iterator.next().getValue();
            thingRecorder.release();
        }
    }

    @Override
    public void startRecording(AudioRecordingRequest param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // A null request or an empty contextId fails with REQUIRED_PARAM_MISS before any duplicate
        // or permission check.
        if (param == null || TextUtils.isEmpty(param.contextId)) {
            TUNIResultUtil.error(failure, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }
        // A second start for a contextId already in the map is refused, so the existing recorder
        // is not overwritten and lost.
        if (mRecorderMap.containsKey(param.contextId)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "recorder already exists");
            return;
        }
        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            ThingRecorder thingRecorder = new ThingRecorder(param.period.longValue());
            thingRecorder.setRecordListener(new IRecordListener() {
                @Override
                public void onRecording(short[] data) {
                    // Each chunk of samples is widened to Integers, so [-3, 7] is sent as buffer
                    // [-3, 7]; a null or empty chunk instead invokes the failure callback, which
                    // can happen after success was already reported for this start.
                    if (data != null && data.length != 0) {
                        List<Integer> intData = new ArrayList<>();
                        for (short datum : data) {
                            intData.add((int) datum);
                        }
                        AudioRecordBufferBean result = new AudioRecordBufferBean();
                        result.buffer = new ArrayList<>(intData);
                        onRecordingEvent(result);
                    } else {
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "recorder buffer is empty");
                    }
                }
            });
            thingRecorder.resume();
            mRecorderMap.put(param.contextId, thingRecorder);
            TUNIResultUtil.success(callback);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    @Override
    public void stopRecording(AudioRecordContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (param == null || TextUtils.isEmpty(param.contextId)) {
            TUNIResultUtil.error(failure, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }
        ThingRecorder thingRecorder = mRecorderMap.get(param.contextId);
        if (thingRecorder != null) {
            // Pause is the only call made on the recorder before it is dropped from the map, which
            // frees the contextId for a new startRecording.
            thingRecorder.pause();
        }
        mRecorderMap.remove(param.contextId);
        // Succeeds even when no recorder exists for the id.
        TUNIResultUtil.success(callback);
    }

    @Override
    public void onRecordingEvent(AudioRecordBufferBean result) {
        // Each event carries one buffer of samples under this channel name.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIRecordingManager.onRecordingEvent", result);
    }

    @Override
    public void onRecordingAmplitudeEvent(RecordingAmplitudeEventModel result) {
        // Sent once per progress update of the shared AudioRecorder, carrying the scaled amplitude
        // and elapsed time.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIRecordingManager.onRecordingAmplitudeEvent", result);
    }

    @Override
    public void pause(AudioRecordContext target, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Only the first matching MediaRecorder-backed record is paused; file-recorder records are
        // skipped, so an id with only wav or mp3 records fails with recorder not found.
        // MediaRecorder.pause needs API 24 or later.
        AudioContextRecord runtimeInfo = null;
        Iterator<AudioContextRecord> iterator = mMediaRecorders.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            AudioContextRecord runtime = iterator.next();
            // only records backed by a MediaRecorder can be paused
            if (runtime.contextId.equals(target.contextId) && runtime.recorder != null) {
                runtimeInfo = runtime;
                runtimeInfo.recorder.pause();
                break;
            }
        }
        if (runtimeInfo != null) {
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = runtimeInfo.filePath;
            TUNIResultUtil.success(callback, result);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    @Override
    public void resume(AudioRecordContext target, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Mirrors pause: the first matching MediaRecorder-backed record is resumed and its file
        // path returned; file-recorder records never match.
        AudioContextRecord runtimeInfo = null;
        Iterator<AudioContextRecord> iterator = mMediaRecorders.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            AudioContextRecord runtime = iterator.next();
            // only records backed by a MediaRecorder can be resumed
            if (runtime.contextId.equals(target.contextId) && runtime.recorder != null) {
                runtimeInfo = runtime;
                runtimeInfo.recorder.resume();
                break;
            }
        }
        if (runtimeInfo != null) {
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = runtimeInfo.filePath;
            TUNIResultUtil.success(callback, result);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    @Override
    public void start(AudioStart target, final ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Checks the permission against the activity, unlike startRecording, which checks the app
        // context; no permission request is made here.
        int permissionResult = ContextCompat.checkSelfPermission(getUniContext().getActivity(), Manifest.permission.RECORD_AUDIO);

        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            try {
                // The lower-cased format becomes the extension, so "WAV" gives .wav; a null format
                // throws a NullPointerException, which the catch below, handling only IOException,
                // does not take.
                fileSuffix = "." + target.format.toLowerCase();
                // Named by the current time in milliseconds, as in startRecordingWithAmplitude.
                String filePathDir = getUniContext().getExtraEnv().getTempDir() + File.separator + System.currentTimeMillis();
                String filePath = filePathDir + fileSuffix;
                File file = new File(filePath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                // Settings for the file recorder, serialized to a JSON string; only the wav and
                // mp3 branches use it.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sample_rate", target.sampleRate);
                jsonObject.put("channels", target.numberOfChannels);
                jsonObject.put("bitrate", target.encodeBitRate);
                jsonObject.put("format", target.format);

                // wav and mp3, in any case, go to a newly created file recorder writing to
                // filePath, with ThingAudioFileRecorderManager initialized from the activity each
                // time; these records carry no MediaRecorder, so pause and resume cannot reach
                // them.
                if ("wav".equalsIgnoreCase(target.format)) {
                    ThingAudioFileRecorderManager.init(this.getUniContext().getActivity());
                    ThingAudioFileRecorderInterface mAudioFileRecorder = ThingAudioFileRecorderManager.createAudioFileRecorder();
                    mAudioFileRecorder.initialize(jsonObject.toJSONString());
                    mAudioFileRecorder.startRecord(filePath);
                    mMediaRecorders.add(new AudioContextRecord(target.contextId, filePath, mAudioFileRecorder));
                } else if ("mp3".equalsIgnoreCase(target.format)) {
                    ThingAudioFileRecorderManager.init(this.getUniContext().getActivity());
                    ThingAudioFileRecorderInterface mAudioFileRecorder = ThingAudioFileRecorderManager.createAudioFileRecorder();
                    mAudioFileRecorder.initialize(jsonObject.toJSONString());
                    mAudioFileRecorder.startRecord(filePath);
                    mMediaRecorders.add(new AudioContextRecord(target.contextId, filePath, mAudioFileRecorder));
                } else {
                    // Every other format, including aac, pcm or an empty one, is recorded by a
                    // MediaRecorder writing to the same path.
                    MediaRecorder recorder = createMediaRecorder(target);
                    recorder.setOutputFile(filePath);
                    try {
                        recorder.prepare();
                    } catch (IOException e) {
                        recorder.release();
                        throw e;
                    }
                    recorder.start();
                    // In each branch the record is added only after recording has begun, so a
                    // failed start leaves no entry for stop to find.
                    mMediaRecorders.add(new AudioContextRecord(target.contextId, recorder, filePath));
                }

                AudioRecordResult result = new AudioRecordResult();
                result.tempFilePath = filePath;
                TUNIResultUtil.success(callback, result);
            } catch (IOException e) {
                e.printStackTrace();
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR);
            }
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }

    }

    /**
     * Stops every file-recorder record with this contextId, or the first MediaRecorder-backed one.
     * When nothing matches, the failure callback is invoked.
     */
    @Override
    public void stop(AudioRecordContext target, final ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        // The list is walked in insertion order: file-recorder matches are stopped and collected
        // while scanning continues, and the first MediaRecorder-backed match is stopped and ends
        // the scan; with [A(file), A(media), A(file)] for id A, the first two are stopped and the
        // third keeps running.
        AudioContextRecord runtimeInfo = null;
        List<AudioContextRecord> stopped = new ArrayList<>();
        for (AudioContextRecord runtime : mMediaRecorders) {
            if (!runtime.contextId.equals(target.contextId)) {
                continue;
            }
            // For file-recorder records the loop keeps scanning, so only the last matching one
            // becomes runtimeInfo. Every stopped one is removed after the loop.
            if (runtime.recorder == null) {
                if (runtime.getRecorderInterface() != null) {
                    runtime.getRecorderInterface().stopRecord();
                    runtime.getRecorderInterface().deInitialize();
                    runtime.getRecorderInterface().destroy();
                    runtimeInfo = runtime;
                    stopped.add(runtime);
                }
                continue;
            }
            // stop finalizes the output file before release frees the recorder.
            runtime.recorder.stop();
            runtime.recorder.release();
            runtime.recorder = null;
            runtimeInfo = runtime;
            break;
        }
        if (runtimeInfo != null) {
            // Removal waits until after the loop because changing the ArrayList during the
            // for-each would throw ConcurrentModificationException; the reported path is that of
            // the last record stopped.
            mMediaRecorders.removeAll(stopped);
            mMediaRecorders.remove(runtimeInfo);
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = runtimeInfo.filePath;
            TUNIResultUtil.success(callback, result);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }
}

/*
 * Records microphone audio to a file on a single background thread, as raw PCM with a WAV header
 * added at the end, or as MP3 frames from an encoder. startRecording takes audio focus, resets the
 * elapsed time and queues the startRecord task. That task builds the recorder and output stream
 * once, then blocks the executor thread in a read/write loop until isRecording is cleared.
 * pauseRecording only clears the flag, and resumeRecording queues the same task again, which
 * reuses the existing recorder and stream. stopRecording releases both under recordLock and
 * returns the file path. Progress updates are posted to the main thread with the elapsed time
 * added up across pauses.
 */
package com.calverex.smart.camera.audiomanager.recorder

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.RequiresPermission
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import com.calverex.smart.camera.audiomanager.utils.AudioUtils
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class AudioRecorder(private val context: Context) : IRecorder {

    /**
     * Created on first use only, so WAV-only recordings never build an encoder.
     */
    private val mp3Encoder: ThingMP3EncoderInterface by lazy {
        ThingMP3CodecManager.createMP3Encoder()
    }

    private var audioRecord: AudioRecord? = null

    private var mAudioManager: AudioManager? = null

    private var bufferSizeInBytes = 0

    private var file: File? = null
    private var outputStream: OutputStream? = null

    /**
     * One thread runs every startRecord task in turn, and each loop holds that thread while
     * recording. A resume queued during a loop waits until that loop returns.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    @Volatile
    private var isRecording = false

    /**
     * Held by the write loop for each read and write, and by stopRecording while it releases the
     * recorder and closes the stream, so neither goes in the middle of a read or write.
     */
    private val recordLock = Any()

    /**
     * Set by pauseRecording and by stopRecording, which calls it. resumeRecording queues a restart
     * only while this is set.
     */
    private var isPause = false

    //回调
    private var onAudioRecordListener: OnAudioRecordListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Time when the current run started. Subtracting it from now gives the length of that run.
     */
    private var mTimeMillisBase = SystemClock.elapsedRealtime()
    /**
     * Recorded time from finished runs. setRecorderState(false) adds each run to it, and
     * startRecording resets it to 0.
     */
    private var mRecorderTimeMillis: Long = 0

    var config: AudioRecordConfig = AudioRecordConfig()

    init {
        // Computed from the default config. startRecord computes it again when it builds a
        // recorder, since config can be replaced before then.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(
            config.samplingRate,
            config.channel,
            config.audioFormat
        )
        ThingMP3CodecManager.init()
    }

    fun setOnAudioRecordListener(onAudioRecordListener: OnAudioRecordListener?) {
        this.onAudioRecordListener = onAudioRecordListener
    }

    private fun getRecorderPath(): String {
        return AudioFileUtils.getRecorderDir(context) + File.separator + simpleDateFormat.format(
            Date()
        ) + ".wav"
    }

    private val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss") // 定义一个日期格式


    private fun randomAccessFile(file: File): RandomAccessFile {
        try {
            return RandomAccessFile(file, "rw")
        } catch (e: FileNotFoundException) {
            // A missing file becomes an unchecked exception, so it is not caught by
            // stopRecording's IOException handler and escapes to its caller.
            throw RuntimeException(e)
        }
    }


    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private val startRecord = Runnable {
        try {
            // A task that finds recording already running stops it instead of starting again.
            if (isRecording) {
                stopRecording()
                return@Runnable
            } else {
                // The recorder, file and stream exist only after the first start or after a stop.
                // A resume skips this block and keeps writing to the same stream.
                if (audioRecord == null) {
                    bufferSizeInBytes = AudioRecord.getMinBufferSize(
                        config.samplingRate,
                        config.channel,
                        config.audioFormat
                    )
                    // 创建AudioRecord对象
                    audioRecord = AudioRecord(
                        config.audioSource,
                        config.samplingRate,
                        config.channel,
                        config.audioFormat,
                        bufferSizeInBytes
                    )
                    // With no filePath in config, the name comes from the current date and time to
                    // the second. Two starts in the same second give the same path.
                    file = File(config.filePath ?: getRecorderPath())

                    outputStream = FileOutputStream(file!!)
                    // The encoder is always set up for one channel, with a bitrate of 16000 when
                    // config gives none.
                    val initResult = mp3Encoder.initialize(config.samplingRate, 1, config.bitrate ?: 16000)
                    L.i(TAG, "mp3 init result: $initResult")

                    L.i(TAG, "startRecord file: ${file?.absolutePath}, config:$config")
                }
                // Reset before each run so that progress only counts time since this start or
                // resume.
                mTimeMillisBase = SystemClock.elapsedRealtime()
                audioRecord?.startRecording()
                setRecorderState(true)

                // Both write methods block here until isRecording is false, then the task ends.
                if (config.isRecordMp3) {
                    writeToMp3File(
                        audioRecord!!,
                        bufferSizeInBytes,
                        outputStream!!
                    )
                } else {
                    writeToFile(
                        audioRecord!!,
                        bufferSizeInBytes,
                        outputStream!!
                    )
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun writeToMp3File(
        audioRecord: AudioRecord,
        pullSizeInBytes: Int,
        outputStream: OutputStream
    ) {

        // One buffer is reused for every read, and each progress post receives this same block.
        val data = AudioBlock(ByteArray(pullSizeInBytes))
        // Shared by all progress posts from this loop, so the throttle keeps its state across
        // reads.
        val lastTimeMillis = Ref.LongRef()
        while (isRecording) {
            synchronized(recordLock) {
                if (!isRecording) return
                val readSize = audioRecord.read(data.bytes, 0, pullSizeInBytes)
                // Only these two error codes are skipped. Any other return value, including 0, is
                // passed on as a byte count.
                if (AudioRecord.ERROR_INVALID_OPERATION != readSize && AudioRecord.ERROR_BAD_VALUE != readSize) {
                    mainHandler.post { postMp3Progress(lastTimeMillis, data) }
                    // Only readSize bytes are encoded. When the encoder returns null, nothing is
                    // written for that read.
                    val mp3Data = mp3Encoder.encodeFrame(data.bytes, readSize)
                    if (mp3Data != null) {
                        outputStream.write(mp3Data)
                    }
                }
            }
        }
    }


    private fun postMp3Progress(
        lastTimeMillis: Ref.LongRef,
        data: AudioBlock
    ) {
        if (isRecording) {
            val millis =
                mRecorderTimeMillis + (SystemClock.elapsedRealtime() - mTimeMillisBase)
            // The first update always fires, and later ones only after at least 100 ms of recorded
            // time. For example, with the last update at 1000 ms, 1080 is skipped and 1100 fires.
            if (lastTimeMillis.element == 0L || (millis - lastTimeMillis.element) >= 100) {
                lastTimeMillis.element = millis
                onAudioRecordListener?.onRecordingProgressUpdate(millis, data)
            }
        }
    }

    @Throws(IOException::class)
    fun writeToFile(
        audioRecord: AudioRecord,
        pullSizeInBytes: Int,
        outputStream: OutputStream
    ) {
        // Unlike the MP3 loop, this loop writes the whole buffer on every read, whatever readSize
        // is.
        val data = AudioBlock(ByteArray(pullSizeInBytes))
        while (isRecording) {
            synchronized(recordLock) {
                if (!isRecording) return
                val readSize = audioRecord.read(data.bytes, 0, pullSizeInBytes)
                if (AudioRecord.ERROR_INVALID_OPERATION != readSize && AudioRecord.ERROR_BAD_VALUE != readSize) {
                    // Sends one update per read, with no throttling.
                    mainHandler.post { postWavProgress(data) }
                    // 将数据写入文件
                    outputStream.write(data.bytes)
                }
            }
        }
    }

    private fun postWavProgress(data: AudioBlock) {
        if (isRecording) {
            val millis =
                mRecorderTimeMillis + (SystemClock.elapsedRealtime() - mTimeMillisBase)
            onAudioRecordListener?.onRecordingProgressUpdate(millis, data)
        }
    }

    /**
     * 写入wav文件头
     */
    private fun writeWavHeader(): Boolean {
        // Returns false with no file, which makes stopRecording return null.
        val file = file ?: return false
        val randomAccessFile = randomAccessFile(file)
        randomAccessFile.seek(0)
        // The header is built from the file's total length once the stream is closed, then written
        // at offset 0.
        val header = WavHeader(config, file.length())
        randomAccessFile.write(header.toBytes())
        randomAccessFile.close()
        return true
    }

    private fun setRecorderState(isRecording: Boolean) {
        LogUtils.logInfoFlag("setRecorderState: ", TAG, isRecording)
        this.isRecording = isRecording
        if (!isRecording) {
            // Adds the time since mTimeMillisBase on every false call. Stopping after a pause adds
            // the time spent paused as well.
            mRecorderTimeMillis += SystemClock.elapsedRealtime() - mTimeMillisBase
        }
    }

    override fun pauseRecording() {
        L.i(TAG, "pauseRecording")
        isPause = true
        // Clearing the flag makes the write loop return after its current read, which frees the
        // executor thread.
        setRecorderState(false)
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun resumeRecording() {
        L.i(TAG, "resumeRecording")
        if (isPause) {
            isPause = false
            executorService.submit(startRecord)
        }
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun startRecording(context: Context): Boolean {
        // Runs before audio focus is requested, so whatever it sets applies from the start of
        // recording.
        AudioUtils.dispose(context, null)
        L.i(TAG, "startRecording")
        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        mAudioManager?.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // Only a full start clears the total, so resumed runs keep adding to it.
        mRecorderTimeMillis = 0
        executorService.submit(startRecord)
        return true
    }

    override fun stopRecording(): String? {
        L.i(TAG, "stopRecording")
        AudioUtils.choiceAudioModel(context)
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        // The flag must be cleared before taking the lock, so that the loop returns once it gets
        // the lock and does not read from the released recorder.
        pauseRecording()
        try {
            // Waits for a read or write in progress on the executor; the loop then sees
            // isRecording cleared and returns without touching the released recorder or stream.
            synchronized(recordLock) {
                audioRecord?.let {
                    it.stop()
                    it.release()
                }
                audioRecord = null
                outputStream?.let {
                    //刷新和关闭
                    it.flush()
                    it.close()
                }
                outputStream = null
            }

            // Only WAV needs a header, and it is written after the stream is closed so that
            // file.length() includes all the audio.
            if (!config.isRecordMp3) {
                if (!writeWavHeader()) {
                    return null
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file?.absolutePath ?: null
    }

    private val onAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    L.i(TAG, "AUDIOFOCUS_GAIN")
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                    // Loss is reported only while recording, so a paused recording gets no
                    // callback.
                    if (isRecording) {
                        onAudioRecordListener?.onAudioFocusLoss()
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS")
                    if (isRecording) {
                        onAudioRecordListener?.onAudioFocusLoss()
                    }
                }
                // Ducking is only logged and recording goes on.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> L.i(
                    TAG,
                    "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
                )
                else -> {}
            }
        }

    interface OnAudioRecordListener {
        /**
         * Called on the main thread, with the total recorded time and the buffer from the most
         * recent read.
         */
        fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock)
        fun onAudioFocusLoss()
    }

    companion object {
        const val TAG = "AudioRecorder"
    }
}

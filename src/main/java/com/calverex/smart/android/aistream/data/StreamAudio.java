/*
 * Describes one audio chunk for a stream: raw bytes or a file path, plus codec, sample rate,
 * channel, bit-depth and framing values, with sessionId, dataId and streamFlag held by the
 * StreamData parent. There are two ways to create one. The eight-argument constructor fills the
 * core audio fields but does not set sessionId. Builder requires a non-empty sessionId, takes
 * optional values through chained calls, and build() copies them across. All fields are public and
 * mutable, so they can still change after construction.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamAudio
 * 音频流数据，包含音频数据和相关参数。
 */
public class StreamAudio extends StreamData {

    public StreamAudio(){super();
    }

    /**
     * The int arguments are boxed into the nullable Integer fields, so after this constructor
     * sampleRate, channels, bitDepth and codecType are never null; payload keeps the caller's
     * array reference rather than a copy.
     */
    public StreamAudio(@NonNull byte[] payload, int dataId, int streamFlag,long timestamp, int codecType, int sampleRate, int channels, int bitDepth){
        super();
        this.payload = payload;
        this.streamFlag = streamFlag;
        this.dataId = dataId;
        this.timestamp = timestamp;
        this.codecType = codecType;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }

    /**
     * 音频负载数据（Opaque），与 filePath 二选一。
     */
    @Nullable
    public byte[] payload;
    /**
     * 音频文件路径。与 payload 二选一。
     */
    @Nullable
    public String filePath;
    /**
     * 时间戳，单位为毫秒。
     */
    public long timestamp;
    /**
     * 采样率，单位 Hz。
     */
    @Nullable
    public Integer sampleRate;
    /**
     * 声道数。
     */
    @Nullable
    public Integer channels;
    /**
     * 位深。
     */
    @Nullable
    public Integer bitDepth;
    /**
     * 音频流的编码方式，决定设备的硬件解码类型
     */
    @Nullable
    public  Integer codecType;
    /**
     * 音频编码比特率，单位是 bps（bits per second，比特/秒）。
     * bitrate 表示 1 秒内传输的比特数，决定了音频的质量和文件大小。
     */
    @Nullable
    public Integer bitrate;
    /**
     * 帧时长
     */
    @Nullable
    public Integer frameDuration;
    /**
     * 帧大小，单位字节
     */
    @Nullable
    public Integer frameSize;
    /**
     * Source-retained marker with no list of allowed values, so it documents the codec argument
     * but constrains nothing at compile or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioCodecType {
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioChannel {
    }
    /**
     * Takes the required audio description up front and optional values through chained setters;
     * the same Builder can be built more than once, and each build() returns a new StreamAudio
     * sharing the one payload array.
     */
    public static class Builder {

        private final String sessionId;

        private final byte[] payload;
        private final int codecType;
        private final int sampleRate;
        private final int channels;
        private final int bitDepth;
        private Integer streamFlag;
        private long timestamp;
        private Integer bitrate;
        private Integer frameDuration;
        private Integer frameSize;

        public Builder(String sessionId, @NonNull byte[] payload,
                       @AudioCodecType int codecType,
                       int sampleRate,
                       @AudioChannel int channels,
                       int bitDepth) {
            // sessionId is the only argument checked, so a null or empty value fails here instead
            // of producing a chunk that cannot be tied to its session.
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.payload = payload;
            this.codecType = codecType;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitDepth = bitDepth;
        }

        public Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public StreamAudio build() {
            StreamAudio streamAudio = new StreamAudio();
            streamAudio.sessionId = this.sessionId;
            streamAudio.payload = this.payload;
            streamAudio.codecType = this.codecType;
            streamAudio.sampleRate = this.sampleRate;
            streamAudio.channels = this.channels;
            streamAudio.bitDepth = this.bitDepth;
            // timestamp is copied unconditionally, so if timestamp() was never called the chunk
            // carries 0.
            streamAudio.timestamp = this.timestamp;

            // Optional values are copied only when their setter was called; otherwise bitrate,
            // frameSize and frameDuration stay null on the result, and streamFlag keeps whatever
            // the parent class gives it.
            if (this.streamFlag != null) {
                streamAudio.streamFlag = streamFlag;
            }
            if (this.bitrate != null) {
                streamAudio.bitrate = bitrate;
            }
            if (this.frameSize != null) {
                streamAudio.frameSize = frameSize;
            }
            if (this.frameDuration != null){
                streamAudio.frameDuration = frameDuration;
            }

            return streamAudio;
        }
        public Builder frameDuration(int frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }
        public Builder frameSize(int frameSize) {
            this.frameSize = frameSize;
            return this;
        }

        public Builder streamFlag(int streamFlag) {
            this.streamFlag = streamFlag;
            return this;
        }
        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}

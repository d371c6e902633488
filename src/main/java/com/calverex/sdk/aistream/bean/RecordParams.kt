/*
 * RecordParams holds the settings for an audio recording pipeline: sample rate and channel, model
 * file paths, VAD timing, noise and gain flags, the system mode, and the Opus upload settings. The
 * Builder starts from defaults and clamps or snaps some values as they are set. build() goes
 * through the private constructor, which clamps ancLevel again, snaps frameDuration and aligns
 * maxVoiceInMs to it. Calling the public primary constructor directly skips all of this
 * normalization. equals, hashCode and toString are written out by hand and cover the same nineteen
 * properties.
 */
package com.calverex.sdk.aistream.bean

/**
 * sampleRate and channel are the only var properties. vadInterval and ancLevel have no defaults,
 * so direct callers must supply them.
 */
data class RecordParams(
    var sampleRate: Int,
    var channel: Int,
    val vadModelPath: String? = null,
    val aecModel1Path: String? = null,
    val aecModel2Path: String? = null,
    val vadInterval: Int,
    /**
     * Aggressiveness level for ANC.
     * Note: Default is 2; the builder clamps values to the range 1-3.
     */
    val ancLevel: Int,
    @Deprecated("Legacy denoise configuration may negatively impact ASR results. Deprecated.")
    val ancModelPath: String? = null,
    val enableAGC: Boolean = false,
    val enableRnnoise: Boolean = false,
    val enableANC: Boolean = false,

    @SystemMode
    val systemMode: Int = SYSTEM_MODE_DEFAULT,

    val vadPreVoice: Int = 500,
    val audioInputSource:Int = 2,
    val playMode: Boolean = true,

    /* Whether to enable Opus codec */
    val enableOpus: Boolean = false,

    /* Opus codec bitrate (bps) */
    val bitrate: Int = 48*1000,

    /* Maximum single upload length (ms) */
    val maxVoiceInMs: Int = 200,

    /* Opus codec frame duration (ms): 40, 60, 80, 100, 120. */
    val frameDuration: Int = 100,

    ) {

    /**
     * The arguments are positional, so their order must match the primary constructor.
     * frameDuration is normalized first and then used to align maxVoiceInMs. For example, with
     * Opus on, frameDuration 90 becomes 100 and maxVoiceInMs 250 becomes 300.
     */
    private constructor(builder: Builder) : this(
        builder.sampleRate,
        builder.channel,
        builder.vadModelPath,
        builder.aecModel1Path,
        builder.aecModel2Path,
        builder.vadInterval,
        builder.ancLevel.coerceIn(1, 3),
        builder.ancModelPath,
        builder.enableAGC,
        builder.enableRnnoise,
        builder.enableANC,
        builder.systemMode,
        builder.vadPreVoice,
        builder.audioInputSource,
        builder.playMode,
        builder.enableOpus,
        builder.bitrate,
        // If Opus is not enabled, use maxVoiceInMs directly.
        // In Opus mode, align maxVoiceInMs to a frame boundary.
        normalizeMaxVoiceInMs(builder.enableOpus, builder.maxVoiceInMs, normalizeFrameDuration(builder.frameDuration)),
        // Normalize frame duration so it stays within supported Opus values.
        normalizeFrameDuration(builder.frameDuration)
    )

    /**
     * copy keeps every other property, including the already normalized Opus values. The new rate
     * and channel are not validated.
     */
    fun copyWithNewAudioParams(newSampleRate: Int, newChannel: Int): RecordParams {
        return this.copy(sampleRate = newSampleRate, channel = newChannel)
    }
    /**
     * The properties can be read from outside but only changed through the fluent setters. Each
     * setter uses apply, so it returns this same builder for chaining.
     */
    class Builder {
        var sampleRate: Int = 16000
            private set
        var channel: Int = 1
            private set
        var vadModelPath: String? = null
            private set
        var aecModel1Path: String? = null
            private set
        var aecModel2Path: String? = null
            private set
        var vadInterval: Int = 700
            private set
        var ancLevel: Int = 2
            private set
        var ancModelPath: String? = null
            private set
        var enableAGC: Boolean = false
            private set
        var enableRnnoise: Boolean = false
            private set
        var enableANC: Boolean = false
            private set
        @SystemMode
        var systemMode: Int = SYSTEM_MODE_DEFAULT
            private set
        var vadPreVoice: Int = 500
            private set
        var audioInputSource: Int = 2
            private set
        var playMode: Boolean = true
            private set
        var enableOpus: Boolean = false
            private set
        var maxVoiceInMs: Int = 200
            private set
        var bitrate: Int = 48*1000
            private set
        var frameDuration: Int = 100
            private set

        fun sampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
        fun channel(channel: Int) = apply { this.channel = channel }
        fun vadModelPath(vadModelPath: String?) = apply { this.vadModelPath = vadModelPath }
        fun aecModel1Path(aecModel1Path: String?) = apply { this.aecModel1Path = aecModel1Path }
        fun aecModel2Path(aecModel2Path: String?) = apply { this.aecModel2Path = aecModel2Path }
        fun vadInterval(vadInterval: Int) = apply { this.vadInterval = vadInterval }
        /**
         * Clamping happens at set time, so 0 becomes 1 and 5 becomes 3. The constructor clamps
         * again, which changes nothing here.
         */
        fun ancLevel(ancLevel: Int) = apply { this.ancLevel = ancLevel.coerceIn(1, 3) }

        @Deprecated("Legacy denoise configuration may negatively impact ASR results. Deprecated.")
        fun ancModelPath(ancModelPath: String?) = apply { this.ancModelPath = ancModelPath }
        fun enableAGC(enableAGC: Boolean) = apply { this.enableAGC = enableAGC }
        fun enableRnnoise(enableRnnNoise: Boolean) = apply { this.enableRnnoise = enableRnnNoise }
        fun enableANC(enableAnc: Boolean) = apply { this.enableANC = enableAnc }
        fun systemMode(@SystemMode systemMode: Int) = apply { this.systemMode = systemMode }
        fun vadPreVoice(vadPreVoice: Int) = apply { this.vadPreVoice = vadPreVoice }
        fun audioInputSource(audioInputSource: Int) = apply { this.audioInputSource = audioInputSource }
        fun playMode(playMode: Boolean) = apply { this.playMode = playMode }
        fun enableOpus(enableOpus: Boolean) = apply { this.enableOpus = enableOpus }
        fun maxVoiceInMs(maxVoiceInMs: Int) = apply { this.maxVoiceInMs = maxVoiceInMs }
        fun bitrate(bitrate: Int) = apply { this.bitrate = bitrate }
        /**
         * The value is snapped to a multiple of 20 within 40..120. For example, 50 becomes 60, 130
         * becomes 120, and 30 becomes 40.
         */
        fun frameDuration(frameDuration: Int) = apply { this.frameDuration = normalizeFrameDuration(frameDuration) }
        /**
         * The constructor reads the builder's state when build() runs, so every setter must be
         * called before it.
         */
        fun build() = RecordParams(this)
    }

    /**
     * The output lists all nineteen properties in declaration order. Null paths print as "null".
     */
    override fun toString(): String {
        return "RecordParams(sampleRate=$sampleRate, channel=$channel, vadModelPath=$vadModelPath, aecModel1Path=$aecModel1Path, aecModel2Path=$aecModel2Path, vadInterval=$vadInterval, ancLevel=$ancLevel, ancModelPath=$ancModelPath, enableAGC=$enableAGC, enableRnnoise=$enableRnnoise, enableANC=$enableANC, systemMode=$systemMode, vadPreVoice=$vadPreVoice, audioInputSource=$audioInputSource, playMode=$playMode, enableOpus=$enableOpus, bitrate=$bitrate, maxVoiceInMs=$maxVoiceInMs, frameDuration=$frameDuration)"
    }

    companion object {
        const val SYSTEM_MODE_DEFAULT = 0
        const val SYSTEM_MODE_ASR = 1
        const val SYSTEM_MODE_RTC = 2
        /**
         * The frame duration limits and the step size used by normalizeFrameDuration.
         */
        private const val FRAME_DURATION_MIN = 40
        private const val FRAME_DURATION_MAX = 120
        private const val FRAME_DURATION_ALIGNMENT = 20

        /**
         * Align maxVoiceInMs to frame boundaries.
         */
        fun normalizeMaxVoiceInMs(enableOpus: Boolean, maxVoiceInMs: Int, frameDuration: Int = 100): Int {
            // With Opus off, the value passes through unchanged, even if it is zero or negative.
            if (!enableOpus) {
                return maxVoiceInMs
            }
            // This is ceiling division to a whole number of frames. With a frame of 100, 200 stays
            // 200 and 201 becomes 300. With a frame of 60, 200 becomes 240. An input of 0 stays 0.
            // frameDuration must be nonzero. The constructor always passes a value of at least 40.
            return ((maxVoiceInMs + frameDuration - 1) / frameDuration) * frameDuration
        }

        /**
         * Normalize frame duration to supported Opus values.
         * Supported values: 40, 60, 80, 100, 120.
         */
        fun normalizeFrameDuration(frameDuration: Int): Int {
            // Snap to the nearest supported value and clamp to a safe range.
            return (((frameDuration + FRAME_DURATION_ALIGNMENT / 2) / FRAME_DURATION_ALIGNMENT) * FRAME_DURATION_ALIGNMENT)
                .coerceIn(FRAME_DURATION_MIN, FRAME_DURATION_MAX)
        }
    }

    /**
     * SOURCE retention keeps this annotation out of compiled output. It does not restrict
     * systemMode values at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SystemMode

    /**
     * Every property is compared. maxVoiceInMs and frameDuration are compared after normalization,
     * so builders given frameDuration 95 and 105 build equal objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordParams) return false

        if (sampleRate != other.sampleRate) return false
        if (channel != other.channel) return false
        if (vadModelPath != other.vadModelPath) return false
        if (aecModel1Path != other.aecModel1Path) return false
        if (aecModel2Path != other.aecModel2Path) return false
        if (vadInterval != other.vadInterval) return false
        if (ancLevel != other.ancLevel) return false
        if (ancModelPath != other.ancModelPath) return false
        if (enableAGC != other.enableAGC) return false
        if (enableRnnoise != other.enableRnnoise) return false
        if (enableANC != other.enableANC) return false
        if (systemMode != other.systemMode) return false
        if (vadPreVoice != other.vadPreVoice) return false
        if(audioInputSource != other.audioInputSource) return false
        if(playMode != other.playMode) return false
        if(enableOpus != other.enableOpus) return false
        if(bitrate != other.bitrate) return false
        if(maxVoiceInMs != other.maxVoiceInMs) return false
        if(frameDuration != other.frameDuration) return false


        return true
    }

    /**
     * Each field is folded in with the 31 multiplier. Nulls count as 0 and booleans as 1 or 0. It
     * covers the same fields as equals, so equal objects share a hash. Changing sampleRate or
     * channel after storing an instance in a hash collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = sampleRate.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + (vadModelPath?.hashCode() ?: 0)
        result = 31 * result + (aecModel1Path?.hashCode() ?: 0)
        result = 31 * result + (aecModel2Path?.hashCode() ?: 0)
        result = 31 * result + vadInterval.hashCode()
        result = 31 * result + ancLevel
        result = 31 * result + (ancModelPath?.hashCode() ?: 0)
        result = 31 * result + (if (enableAGC) 1 else 0)
        result = 31 * result + (if (enableRnnoise) 1 else 0)
        result = 31 * result + (if (enableANC) 1 else 0)
        result = 31 * result + systemMode.hashCode()
        result = 31 * result + vadPreVoice.hashCode()
        result = 31 * result + audioInputSource.hashCode()
        result = 31 * result + (if (playMode) 1 else 0)
        result = 31 * result + (if (enableOpus) 1 else 0)
        result = 31 * result + bitrate.hashCode()
        result = 31 * result + maxVoiceInMs.hashCode()
        result = 31 * result + frameDuration.hashCode()

        return result
    }
}

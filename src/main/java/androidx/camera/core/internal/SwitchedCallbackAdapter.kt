/*
 * Implements many unrelated single-method callback interfaces in one class, with an integer mode
 * fixed at construction. Only createExtractors, evaluate and extract branch on mode. The other
 * methods pass their input through, build a fixed object or delegate to a library call. The class
 * holds no state beyond mode, so each call stands alone and one instance can serve several of its
 * interfaces.
 */
package androidx.camera.core.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.SurfaceTexture
import android.media.UnsupportedSchemeException
import android.os.Build
import android.text.Editable
import android.util.Log
import android.view.Surface

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.video.Recorder
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.camera.video.internal.encoder.OutputConfig
import androidx.camera.video.internal.encoder.VideoEncoderConfig
import androidx.core.splashscreen.SplashScreen

import com.facebook.cache.common.CacheKey
import com.facebook.common.internal.Predicate
import com.facebook.imagepipeline.core.ImagePipeline
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.extractor.ts.PsExtractor
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.extractor.wav.WavExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException

/**
 * Shared implementation of many single-method callbacks; [mode] selects the behaviour of the
 * methods that switch on it.
 */
class SwitchedCallbackAdapter : Preview.SurfaceProvider,
    SurfaceRequest.TransformationInfoListener,
    EncoderFactory,
    OutputConfig,
    SplashScreen.KeepOnScreenCondition,
    Predicate<CacheKey>,
    TransportScheduleCallback,
    BasePlayer.ListenerInvocation,
    ExoMediaDrm.Provider,
    ExtractorsFactory,
    Id3Decoder.FramePredicate,
    Function<Track?, Track?>,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any?> {

    val mode: Int

    /**
     * Builds an adapter with mode 1, and the Recorder argument is not kept. With mode 1,
     * createExtractors gives a WavExtractor, evaluate returns false and extract takes its
     * installer branch.
     */
    constructor(recorder: Recorder?) : this(1)

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {

    }

    /**
     * Creates a SurfaceTexture and sizes its default buffer from the width and height of
     * request.b. It then detaches the texture from its GL context and wraps it in a Surface.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.b.width, request.b.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // The surface and its texture are passed on together in an ActivityFunctionWrapper built
        // with mode 0, along with the executor from CameraXExecutors.a().
        request.a(
            surface, CameraXExecutors.a(), ActivityFunctionWrapper(
                0,
                surface,
                surfaceTexture
            )
        )
    }

    /**
     * Returns every track unchanged, null included.
     */
    override fun apply(input: Track?): Track? {
        val mp4ExtractorValue = Mp4Extractor.u
        return input
    }

    /**
     * Accepts every cache key, so this predicate never filters anything out.
     */
    override fun apply(key: CacheKey): Boolean {
        val cancellationException: CancellationException = ImagePipeline.o
        return true
    }

    /**
     * Returns a one-element array whose extractor is chosen by mode. Modes 9 to 19, except 11 and
     * 12, each have their own extractor, and every other mode, including 1, 11 and 24, falls back
     * to WavExtractor. For example, mode 13 gives [Mp4Extractor] and mode 12 gives [WavExtractor].
     * A new instance is built on each call.
     */
    override fun createExtractors(): Array<Extractor> {
        when (mode) {
            9 -> return arrayOf<Extractor>(FlacExtractor())
            10 -> return arrayOf<Extractor>(FlvExtractor())
            13 -> return arrayOf<Extractor>(Mp4Extractor())
            14 -> return arrayOf<Extractor>(OggExtractor())
            15 -> return arrayOf<Extractor>(Ac3Extractor())
            16 -> return arrayOf<Extractor>(Ac4Extractor())
            17 -> return arrayOf<Extractor>(AdtsExtractor())
            18 -> return arrayOf<Extractor>(PsExtractor())
            19 -> return arrayOf<Extractor>(TsExtractor())
            else -> return arrayOf<Extractor>(WavExtractor())
        }
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * Only an AbsoluteCornerSize is replaced, by a ClampedCornerSize built from its a value. Any
     * other corner size is returned as the same instance.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        val maskableFrameLayoutValue = MaskableFrameLayout.d
        var result: CornerSize = cornerSize
        if (cornerSize is AbsoluteCornerSize) {
            result = ClampedCornerSize(cornerSize.a)
        }
        return result
    }

    override fun countLength(text: Editable?): Int {
        val stateArrays = TextInputLayout.N0
        // A null Editable counts as length 0 instead of throwing.
        return if (text != null) text.length else 0
    }

    @Throws(InvalidConfigException::class)
    override fun g(
        executor: Executor,
        config: VideoEncoderConfig
    ): EncoderImpl {
        return EncoderImpl(executor, config)
    }

    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        when (mode) {
            // Only mode 11 can match. It accepts two fixed four-id patterns, and when majorVersion
            // is 2 the fourth id is not checked, so any id3 passes once the first three ids fit a
            // pattern. Every other mode rejects every frame.
            11 -> return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
            else -> return false
        }
    }

    /**
     * Delivers a timeout error to each listener it is invoked with, building a new exception for
     * every call.
     */
    override fun invokeListener(listener: Player.EventListener) {
        listener.onPlayerError(
            ExoPlaybackException.createForTimeout(
                TimeoutException(
                    "Player release timed out."
                ), 1
            )
        )
    }

    /**
     * Both kinds of failure are wrapped in UnsupportedDrmException, with code 1 for an unsupported
     * scheme and code 2 for any other Exception. The outer block then catches them, so the codes
     * never leave this method: every Exception from FrameworkMediaDrm ends in a log line and a
     * DummyExoMediaDrm. Throwables that are not Exceptions are not caught.
     */
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        try {
            try {
                return FrameworkMediaDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw UnsupportedDrmException(1, e)
            } catch (e: Exception) {
                throw UnsupportedDrmException(2, e)
            }
        } catch (e: UnsupportedDrmException) {
            Log.e(
                "FrameworkMediaDrm",
                "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + "."
            )
            return DummyExoMediaDrm()
        }
    }

    override fun extract(context: Context): String {
        when (mode) {
            // Mode 24 returns targetSdkVersion as text, or an empty string when there is no
            // ApplicationInfo.
            24 -> {
                val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
                return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            25 -> {
                val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
                // minSdkVersion is read only on API 24 or higher, where ApplicationInfo has that
                // field. Older devices get an empty string.
                return if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString() else ""
            }
            // Checks form factors in a fixed order and returns the first match, so a device that
            // reports both the television and watch features yields tv. Embedded is checked only
            // on API 26 or higher, and no match gives an empty string.
            26 -> if (context.getPackageManager()
                    .hasSystemFeature("android.hardware.type.television")
            ) return "tv"
            else if (context.getPackageManager()
                    .hasSystemFeature("android.hardware.type.watch")
            ) return "watch"
            else if (context.getPackageManager()
                    .hasSystemFeature("android.hardware.type.automotive")
            ) return "auto"
            else return if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager()
                    .hasSystemFeature("android.hardware.type.embedded")
            ) "embedded" else ""
            else -> {
                // Every other mode reports the installer package name passed through
                // FirebaseCommonRegistrar.a, or an empty string when the platform reports no
                // installer.
                val str: String? =
                    context.getPackageManager().getInstallerPackageName(context.getPackageName())
                return if (str != null) FirebaseCommonRegistrar.a(str) else ""
            }
        }
    }
}

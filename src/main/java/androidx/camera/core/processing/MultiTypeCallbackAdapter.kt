/*
 * Implements many unrelated callbacks in one class by storing up to three captured values. Each
 * callback casts those values to the types it needs before handing them to a static helper or to a
 * method on the first value. The constructors fix both the mode and the order of the slots, so a
 * callback works only on an adapter built for it, and a mismatched adapter fails at the casts.
 * Only attachCompleter and onApplyWindowInsets read mode.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout

import androidx.camera.camera2.internal.DelayedFocusTask
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.webview.js.IGZLJSInjectContent
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.dp.translateDpValue
import com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15Pipeline
import com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15PipelineRun1
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.gallerypick.callback.ImagePickerCallback
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.plugin.tuniauthorizemanager.TUNIAuthorizeManager
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicViewHolder
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.uispecs.component.shortcutview.ITypeCustomTranslateRule
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

import java.util.Collections
import java.util.HashMap

/**
 * Shared implementation of many callbacks holding up to three captured values; [mode] selects
 * the behaviour of the methods that switch on it.
 */
class MultiTypeCallbackAdapter : CallbackToFutureAdapter.Resolver<Any?>,
    IJSProvider,
    ITypeCustomTranslateRule,
    OnApplyWindowInsetsListener,
    ITUNIChannelCallback,
    IThingCommonDialog.OnClickListener,
    ImagePickerCallback,
    BlurBehind.OnBlurCompleteListener,
    SynchronizationGuard.CriticalSection<Any?> {

    val mode: Int

    /**
     * The three slots are untyped, and their meaning depends on the constructor. For example, the
     * mode-6 constructor puts a String in primary, the callback in secondary and the map in
     * tertiary.
     */
    val primary: Any?

    val secondary: Any?

    val tertiary: Any?

    constructor(
        processor: DefaultSurfaceProcessor,
        dynamicRange: DynamicRange
    ) : this(processor, 0, dynamicRange, Collections.EMPTY_MAP)

    /**
     * Both processor constructors store the processor in primary, the DynamicRange in secondary
     * and an empty map in tertiary. Mode 0 marks a DefaultSurfaceProcessor and mode 1 marks a
     * DualSurfaceProcessor.
     */
    constructor(
        processor: DualSurfaceProcessor,
        dynamicRange: DynamicRange
    ) : this(processor, 1, dynamicRange, Collections.EMPTY_MAP)

    constructor(primary: Any?, mode: Int, secondary: Any?, tertiary: Any?) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Mode 0 casts primary to DefaultSurfaceProcessor, and any other mode casts it to
     * DualSurfaceProcessor. The processor's d then receives a GlRendererInitTask holding the
     * processor, the range and the completer, plus a DelayedFocusTask(1). The returned string is
     * only a label describing the future, which gets its result only through the completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (mode) {
            0 -> (primary as DefaultSurfaceProcessor).d(
                GlRendererInitTask(
                    primary,
                    (secondary as DynamicRange),
                    completer
                ), DelayedFocusTask(1)
            )
            else -> (primary as DualSurfaceProcessor).d(
                GlRendererInitTask(
                    primary,
                    (secondary as DynamicRange),
                    completer
                ), DelayedFocusTask(1)
            )
        }
        return "Init GlRenderer"
    }

    /**
     * Ignores mode and needs the slots to hold, in order, an IDpTranslateRule, a String and an
     * INumDp. Because the casts are non-nullable, none of them may be null.
     */
    override fun translate(variantDpValue: Int): String? {
        return translateDpValue(
            (primary as IDpTranslateRule),
            (secondary as String),
            (tertiary as INumDp),
            variantDpValue
        )
    }

    /**
     * Mode 4 reads the slots as a device-detail pipeline, a nullable Activity and its run object.
     * Every other mode reads them as a BaseCaptureActivity, a View and a nullable RelativeLayout,
     * and returns whatever insets the helper gives back.
     */
    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        when (mode) {
            4 -> return DeviceDetailAdapter15PipelineRun1.applyWindowInsets(
                primary as DeviceDetailAdapter15Pipeline, secondary as Activity?,
                tertiary as DeviceDetailAdapter15PipelineRun1, v, insets
            )
            else -> return BaseCaptureActivity.applyWindowInsets(
                primary as BaseCaptureActivity, secondary as View,
                tertiary as RelativeLayout?, v, insets
            )
        }
    }

    override fun invoke(result: HashMap<*, *>?) {
        MediaManager.onCameraResult(
            (primary as MediaManager?),
            (secondary as TempMediaFileCB?),
            (tertiary as ChooseMediaCB?),
            result
        )
    }

    /**
     * The slot order differs from the parameter order: primary gets the string, secondary the
     * callback and tertiary the map, which matches the casts in invoke(String?).
     */
    constructor(str: String, map: Map<*, *>, cb: ITUNIChannelCallback) : this(
        str,
        6,
        cb,
        map
    )

    /**
     * Makes the call on primary.d before the call on primary.a, both with the same
     * TransportContext from secondary. The method returns null as the result of the critical
     * section.
     */
    override fun execute(): Any? {
        (primary as DefaultScheduler)
            .d.F0(
            (secondary as TransportContext),
            (tertiary as EventInternal)
        )
        (primary as DefaultScheduler).a
            .b((secondary as TransportContext), 1)
        return null
    }

    override fun onBlurComplete() {
        SpacePageEnvBasicViewHolder.openSpaceEditor(
            (primary as SpacePageEnvBasicSpaceLayoutUIModel),
            (secondary as SpacePageEnvBasicViewHolder),
            (tertiary as Activity)
        )
    }

    /**
     * Applies each replacement pair from contentReplace for the MiniApp in order, and each pair
     * replaces all literal occurrences. Later pairs see the output of earlier ones: text a-b with
     * pairs (a,b) and then (b,c) becomes b-b and then c-c. An empty array returns the text
     * unchanged.
     */
    override fun providerJS(): String? {
        var jsContent = (primary as String)
        val pairs: Array<Pair<String, String>> =
            (secondary as IGZLJSInjectContent).contentReplace((tertiary as MiniApp))
        if (pairs.size == 0) {
            return jsContent
        }
        for (fromTo in pairs) {
            jsContent = jsContent.replace(fromTo.first, fromTo.second)
        }
        return jsContent
    }

    override fun onClick(dialog: IThingCommonDialog?, which: Int) {
        // The nullable casts let any slot be null, and the dialog and button index pass straight
        // through.
        TUNIHomeDataManager.restartDialogCancel(
            (primary as TUNIHomeDataManager?),
            (secondary as HomeBean?),
            (tertiary as ITUNIChannelCallback?),
            dialog,
            which
        )
    }

    override fun invoke(r: String?) {
        // Reads the map from tertiary and the string from primary, as laid out by the mode-6
        // constructor.
        TUNIAuthorizeManager.updateScopeStatusFromResponse(
            (tertiary as Map<*, *>?),
            (primary as String?),
            (secondary as ITUNIChannelCallback?),
            r
        )
    }
}

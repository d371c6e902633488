/*
 * Routes calls from many unrelated callback interfaces through one class, and the `mode` integer
 * fixed at construction picks the behavior. The file-delete consumer, activity-result handler,
 * component factory, window-insets listener, integer formatter and dimension proxy each branch on
 * `mode`. The remove-status, string-format, exception and home-id methods ignore it. Apart from
 * `mode`, no state is shared, so one instance is meant to be built per mode and handed to
 * whichever interface that mode serves.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.calverex.smart.android.camera.timeline.OnSelectedTimeListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.business.bean.SceneScope
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment
import com.calverex.smart.scene.ext.api.bridge.ISceneFamilyProvider
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.space.container.mix.SpaceFragment
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.iview.UIFormatter
import com.calverex.smart.utils.IThingDimenCalculationProxy
import com.calverex.smart.widget.ThingPicker
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Objects
import org.apache.commons.io.file.PathUtils
import org.apache.commons.io.file.StandardDeleteOption
import org.apache.commons.io.function.IOConsumer

class SwitchCallback(val mode: Int) : RemoveHandlerMessageCallback, NativeModuleCallExceptionHandler,
    ThingPicker.Formatter, ISceneFamilyProvider, OnApplyWindowInsetsListener, NumberPicker.Formatter, UIFormatter,
    ActivityResultCallback<Any?>, IThingDimenCalculationProxy, ProgressCallBack, OnSelectedTimeListener,
    ComponentFactory<Any?>, IOConsumer<Any?> {
    /**
     * Mode 28 force-deletes the given file; every other mode rejects the input as too large for a byte array.
     */
    override fun accept(t: Any?) {
        when (mode) {
            28 -> {
                // A non-File argument fails this cast with ClassCastException before anything is
                // deleted.
                val file = t as File
                Objects.requireNonNull(file, "file")
                val counters = try {
                    // Any IOException from the delete is rethrown with the file path in its
                    // message and the original as its cause.
                    PathUtils.b(file.toPath(), PathUtils.d, StandardDeleteOption.OVERRIDE_READ_ONLY)
                } catch (e: IOException) {
                    throw IOException("Cannot delete file: " + file, e)
                }
                // If both counters returned by the delete are below 1, nothing was removed, and
                // this is reported as a missing file rather than as success.
                if (counters.a().get() < 1L && counters.c().get() < 1L) {
                    throw FileNotFoundException("File does not exist: " + file)
                }
            }

            else -> throw IllegalArgumentException(
                String.format("Cannot read more than %,d into a byte array", Int.MAX_VALUE)
            )
        }
    }


    override fun onActivityResult(result: Any?) {
        when (mode) {
            // Only mode 14 forwards the result, and it must then be an ActivityResult or the cast
            // throws; every other mode drops it.
            14 -> SpaceFragment.handleActivityResult(result as ActivityResult)
            else -> {}
        }
    }

    override fun onProgress(progress: Int, current: Int, total: Int, extra: Any?) {
        // Progress updates are ignored.
    }

    override fun create(componentContainer: ComponentContainer?): Any? {

        // Mode 24 and mode 25 each get their own TransportRegistrar call; any other mode falls
        // through the nested whens to TransportRegistrar.a.
        return when (mode) {
            24 -> {
                TransportRegistrar.c(componentContainer)
            }

            else -> when (mode) {

                25 -> {
                    TransportRegistrar.b(componentContainer)
                }

                else -> when (mode) {

                    else -> TransportRegistrar.a(componentContainer)
                }
            }
        }
    }

    override fun onDragging(start: Long, end: Long) {
        // Dragging on the timeline is ignored.
    }

    /**
     * The status is passed on unchanged, null included, whatever the mode.
     */
    override fun handlerMessageStatus(status: Int?) {
        DispatchSubFunctionUtils.onRemoveMessageStatus(status)
    }

    override fun format(value: String?): String {
        return DeviceValueTypeFragment.formatValue(value)
    }


    override fun handleException(exception: Exception?) {
        ThingReactNativeHost.postException(exception)
    }

    override fun getCurrentHomeId(): Long {
        return SceneScope.getHomeId()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Modes 6, 7 and 13 delegate to their screens, and mode 18 passes insets through
        // untouched. Mode 20 sizes the view's height, and every other mode pads the view.
        return when (mode) {
            6 -> ConstructGuideActivity.applyToolbarInsets(view, insets)
            7 -> ConstructGuideActivity.applyRecommendInsets(view, insets)
            13 -> RecommendDetailActivity.applyWindowInsets(view, insets)
            18 -> insets
            20 -> {
                // 129 = status bars | display cutout
                val height = insets.d(129).b
                // The layout params are reassigned only when the height actually differs, so
                // repeated inset dispatches with the same value do not request a new layout each
                // time.
                if (view.layoutParams.height != height) {
                    val layoutParams = view.layoutParams
                    layoutParams.height = height
                    // Setting the params back on the view is what makes it apply the new height.
                    view.layoutParams = layoutParams
                }
                insets
            }

            else -> {
                // 7 = system bars
                val systemBars = insets.d(7)
                // The first three fields become start, top and end padding, and bottom is forced
                // to 0. For example, values 0, 72 and 0 give start 0, top 72, end 0, bottom 0.
                view.setPaddingRelative(systemBars.a, systemBars.b, systemBars.c, 0)
                insets
            }
        }
    }

    /**
     * Any mode not listed, not just 16, falls to TimerSettingActivity.formatMinute. For example,
     * mode 2 with value 5 returns DelayActivity.formatHour(5).
     */
    override fun format(value: Int): String? {
        return when (mode) {
            2 -> DelayActivity.formatHour(value)
            3 -> DelayActivity.formatMinute(value)
            4 -> DelayActivity.formatSecond(value)
            8 -> DeviceCalTypeActivity.formatCalTypeItem(value)
            9 -> DeviceCalTypeActivity.formatValueItem(value)
            11 -> DelayExecutionSettingDialogFragment.formatMinute(value)
            12 -> DelayExecutionSettingDialogFragment.formatSecond(value)
            15 -> TimerSettingActivity.formatHour(value)
            else -> TimerSettingActivity.formatMinute(value)
        }
    }

    override fun getDimen(expression: String?): Float {
        return when (mode) {
            // Only mode 17 uses the dp expression calculator; all other modes use the launch
            // pipeline's calculation.
            17 -> UIBizComponentUtils.calculateDimenExpressionDp(expression)
            else -> NativeUiBizComponentLaunchPipeline.calculateDimen(expression)
        }
    }


}

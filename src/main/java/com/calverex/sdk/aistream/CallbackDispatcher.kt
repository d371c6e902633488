/*
 * One object stands in for four callback interfaces. kind chooses the branch in onResult and
 * subscribe, while onExpose and onInitialized ignore it. The four untyped slots, first to fourth,
 * are cast to the types each branch expects only when the callback fires, so slots that do not
 * match the branch that later runs fail with a ClassCastException at callback time, not at
 * construction.
 */
package com.calverex.sdk.aistream

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl2
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.homepage.exposure.api.OnExposeCallback
import com.calverex.smart.reactnative.preload.JsLoaderManager
import com.calverex.smart.scene.recommend.SceneListViewExposureManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * 回调分发器
 * Callback dispatcher
 */
 class CallbackDispatcher(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : ThingStreamManager.Completion, ObservableOnSubscribe<Any>, JsLoaderManager.ReactContextCallBack, OnExposeCallback {
    /**
     * Fixes kind at 5 and stores str in second, recyclerView in third and the reporter in fourth,
     * which matches the casts in onExpose; kind 5 falls into the else branches of onResult and
     * subscribe.
     */
    constructor(sceneListViewExposureManager: SceneListViewExposureManager, recyclerView: RecyclerView, itemViewReporterApi: ItemViewReporterApi, str: String) : this(5, sceneListViewExposureManager, str, recyclerView, itemViewReporterApi)

    override fun onExpose(list: MutableList<Any?>?, list1: MutableList<Any?>?) {
        SceneListViewExposureManager.dispatchExpose(first as SceneListViewExposureManager, third as RecyclerView, fourth as ItemViewReporterApi, second as String, list, list1)
    }

    override fun onInitialized() {
        JsLoaderManager.loadBundleThenNotify(first as JsLoaderManager, third as Application, second as String, fourth as JsLoaderManager.ReactContextCallBack)
    }

    /**
     * Parameters arrive in the order first, third, second, fourth, kind but are stored by slot, so
     * a call with (a, b, "x", c, 0) gives first=a, second="x", third=b, fourth=c.
     */
    constructor(first: Any?, third: Any?, second: String, fourth: Any?, kind: Int) : this(kind, first, second, third, fourth)



    /**
     * 执行分发
     *
     * @param result 结果状态码 | Result status code
     */
    override fun onResult(result: Int) {
        // Kind 0 routes to the audio result; every other kind, including 5, is treated as an event
        // start result with third as the callback and fourth as a String.
        when (kind) {
            0 -> {
                ThingAiStream.postAudioResult(first as ThingAiStream, second as String, third as StreamAudio, fourth as StreamResultCallback?, result)
                return
            }
            else -> {
                ThingAiStream.postEventStartResult(first as ThingAiStream, third as EventStartCallback?, second as String, fourth as String, result)
                return
            }
        }
    }


    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Only kind 2 uses the first converter; any other kind goes to
        // DataToDeviceCardConvertImpl2 with the same slot layout.
        when (kind) {
            2 -> {
                DataToDeviceCardConvertImpl.convertOnSubscribe(first as Ref.ObjectRef<*>, second as DataToDeviceCardConvertImpl, third as HomeItemUIBean, fourth as IDeviceListController, emitter)
                return
            }
            else -> {
                DataToDeviceCardConvertImpl2.convertOnSubscribe(first as Ref.ObjectRef<*>, second as DataToDeviceCardConvertImpl2, third as HomeItemUIBean, fourth as IDeviceListController, emitter)
                return
            }
        }
    }
}

/*
 * Bundles many small jobs into one Runnable, picking the job by an integer code and casting target
 * and payload to whatever that job needs. Codes 0 and 1 place and update the IDE pop views, 2
 * opens a mini app, 3 refreshes home widget card data, and 4 runs a nested runnable and then
 * releases a latch. The remaining codes forward the pair to SDK helpers. Every branch trusts the
 * caller to pair the code with matching argument types, so a wrong pairing surfaces as a cast
 * failure inside run().
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.miniapp.router.OpenMiniAppHelper
import com.zenlanex.smart.gzlminiapp.widget.dpc.DPSAtopRequest
import com.zenlanex.smart.gzlminiapp.widget.dpc.MiniAppDPCProvider
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.cyrifen.smart.v8.inspector.V8Inspector
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.`ThingAiStream$initAudioRecorder$1`
import com.calverex.sdk.aistream.`ThingAiStream$innerStreamListener$1`
import com.calverex.sdk.aistream.ai.AiChatActivity
import com.calverex.sdk.aistream.ai.`AiChatActivity$aiStreamListener$1`
import com.calverex.sdk.aistream.ai.`AiChatActivity$audioAmplitudesCallback$1`
import com.calverex.sdk.aistream.ai.ChatMessage
import com.calverex.sdk.bluetooth.bdpqppd
import com.calverex.sdk.bluetooth.bpbqdqp
import com.calverex.sdk.bluetooth.bpppdqb
import com.calverex.sdk.bluetooth.ddpdbbp
import com.calverex.sdk.bluetooth.pdbpbdq
import com.calverex.sdk.bluetooth.pdqdbdd
import com.calverex.sdk.bluetooth.pqppqpd
import com.calverex.sdk.bluetooth.qbpbpqp
import com.calverex.sdk.bluetooth.qpqqdbp
import com.calverex.sdk.bluetooth.qqdpqqd
import com.calverex.sdk.device.bpdpqqd
import com.calverex.sdk.device.ddqqbbq
import com.calverex.sdk.hardware.`bpdpqqd$pdqppqb`
import com.calverex.sdk.hardware.`dpdqppp$pbddddb`
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.ble.api.BleControllerBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp
import java.util.concurrent.CountDownLatch

// Runs the task selected by [type] using [target] and [payload].
class MultiTaskRunnable: Runnable {
    /**
     * Codes 0 through 28 have their own branch, and any other value, negative included, falls to
     * the final else branch.
     */
    val type: Int
    val target: Any?
    val payload: Any?

    constructor(
        type: Int,
        target: Any?,
        payload: Any?
    ) {
        this.type = type
        this.target = target
        this.payload = payload
    }

    /**
     * Fixes the code to 1; note the view is stored as payload and the status as target, matching
     * the casts in branch 1.
     */
    constructor(payload: IDEPopView, target: MQTTConnectStatus) {
        this.type = 1
        this.target = target
        this.payload = payload
    }

    override fun run() {
        when (type) {
            0 -> {
                val dtoolsPopView = target as IDEDtoolsPopView
                val popView = payload as IDEPopView
                // Only when no saved position can be restored is a default layout computed.
                if (!dtoolsPopView.restorePosition()) {
                    val view = dtoolsPopView.popView
                    if (view != null) {
                        // The parent must be a View; the four arguments pin the view to the
                        // parent's right edge, 200 down, e.g. parent width 1080, view 200x300
                        // gives (880, 200, 1080, 500).
                        val width = (view.parent as View).width
                        dtoolsPopView.setLayout(
                            width - view.width,
                            200,
                            width,
                            view.height + 200
                        )
                    }
                }
                // Shown whether or not a position was restored, and even when popView was null.
                popView.visibility = View.VISIBLE
            }
            1 -> {
                val popView = payload as IDEPopView
                val status = target as MQTTConnectStatus
                popView.showStatus(status)
            }
            2 -> {
                OpenMiniAppHelper.openMiniAppOnMain(target as Context, payload as Bundle)
            }
            3 -> {
                // Holds the previously cached card JSON, which may be null and then always differs
                // from the fresh string.
                val json1 = target as String?
                val provider = payload as MiniAppDPCProvider
                val json = DPSAtopRequest.queryCards()
                // Comparison is on the serialized text, so any textual change counts as new data.
                val json2 = JSON.toJSONString(json)
                if (json1 != json2) {
                    // A null serialization is stored as an empty string so the cache key always
                    // holds a value.
                    GZLMMKVManager.setString("MINIAPP_HOME_WIDGET_CARD_DATA", json2 ?: "")
                    provider.data = json
                    GZLLog.logInfo("MiniAppDPCProvider", "data update by api")
                    // Without a container the new data is only stored and not pushed anywhere.
                    val mIContainer = provider.getMIContainer()
                    if (mIContainer != null) {
                        mIContainer.refreshProvider(provider)
                    }
                } else {
                    // Unchanged data skips the provider update and just asks each widget to
                    // refresh itself.
                    val godzillaMiniWidgets = provider.widgets
                    val iterator = godzillaMiniWidgets.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as GodzillaMiniWidget).onRefresh()
                    }
                }
            }
            4 -> {
                val runnable = target as Runnable
                val latch = payload as CountDownLatch
                // Catching Throwable guarantees countDown runs, so a thread waiting on the latch
                // is never left blocked by a failing task.
                try {
                    runnable.run()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                latch.countDown()
            }
            5 -> {
                // Codes 5 to 28 and the else branch cast target and payload and forward them to
                // the named helper without further logic.
                V8Inspector.a(target as V8Inspector?, payload as String?)
            }
            6 -> {
                `ThingAiStream$initAudioRecorder$1`.b(target as StreamResultCallback?, payload as String?)
            }
            7 -> {
                `ThingAiStream$innerStreamListener$1`.d(target as ThingAiStream?, payload as StreamAudio?)
            }
            8 -> {
                `ThingAiStream$innerStreamListener$1`.a(target as ThingAiStream?, payload as StreamImage?)
            }
            9 -> {
                `ThingAiStream$innerStreamListener$1`.g(target as ThingAiStream?, payload as StreamEvent?)
            }
            10 -> {
                `ThingAiStream$innerStreamListener$1`.b(target as ThingAiStream?, payload as String?)
            }
            11 -> {
                `ThingAiStream$innerStreamListener$1`.i(target as ThingAiStream?, payload as StreamVideo?)
            }
            12 -> {
                `ThingAiStream$innerStreamListener$1`.e(target as ThingAiStream?, payload as StreamText?)
            }
            13 -> {
                `ThingAiStream$innerStreamListener$1`.c(target as ThingAiStream?, payload as StreamFile?)
            }
            14 -> {
                AiChatActivity.g(target as AiChatActivity?, payload as ChatMessage?)
            }
            15 -> {
                `AiChatActivity$aiStreamListener$1`.b(target as AiChatActivity?, payload as StreamText?)
            }
            16 -> {
                `AiChatActivity$audioAmplitudesCallback$1`.a(target as AiChatActivity?, payload as DoubleArray?)
            }
            17 -> {
                (target as bpbqdqp).pdqppqb(payload as pqppqpd?)
            }
            18 -> {
                bpppdqb.a(target as bpppdqb?, payload as String?)
            }
            19 -> {
                (target as ddpdbbp).bdpdqbp(payload as IResultCallback?)
            }
            20 -> {
                pdbpbdq.b(target as pdbpbdq?, payload as BleControllerBean?)
            }
            21 -> {
                (target as pdqdbdd).pdqppqb(payload as BleControllerBean?)
            }
            22 -> {
                qbpbpqp.b(target as qbpbpqp?, payload as IResultCallback?)
            }
            23 -> {
                (target as qpqqdbp).pdqppqb(payload as bdpqppd?)
            }
            24 -> {
                qqdpqqd.a(target as qqdpqqd?, payload as String?)
            }
            25 -> {
                (target as bpdpqqd).bdpdqbp(payload as ThingDevUpgradeStatusBean?)
            }
            26 -> {
                // Unlike the neighbouring branches, these casts are non-null, so a null target or
                // payload throws here.
                ddqqbbq.bdpdqbp(target as List<String?>, payload as LowPowerAwakeRsp)
            }
            27 -> {
                (target as `bpdpqqd$pdqppqb`).bdpdqbp(payload as DeviceBean?)
            }
            28 -> {
                (target as `bpdpqqd$pdqppqb`).bdpdqbp(payload as String?)
            }
            else -> {
                (target as `dpdqppp$pbddddb`).bdpdqbp(payload as DeviceBean?)
            }
        }
    }
}

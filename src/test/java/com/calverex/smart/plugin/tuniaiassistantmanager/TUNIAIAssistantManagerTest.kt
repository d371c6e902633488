/*
 * Calls the AI assistant plug-in from a mini app page through TUNIApiManagerV2, with call()
 * waiting for each answer. The test stores an answer for request r1, then sends a message for the
 * same request that no cloud takes. It reads the history back, deletes the message and expects the
 * history to be empty. The assertions fix the order of the history rows, the failure code -2001
 * and the fields kept with the sent message.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes
import com.sytanix.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * A mini app's page talks to the AI assistant: the message it sends finds no AI cloud and is kept
 * with its "send failed" code beside the answer the page stored; both come back as history, and
 * deleting the message takes its answer with it.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIAIAssistantManagerTest {
    /**
     * Synchronized because a reply may be added from another thread while call() polls the size.
     */
    private val replies = Collections.synchronizedList(ArrayList<ThingPluginResult<Any>>())
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val manager = TUNIApiManagerV2()

    /**
     * The reply at the size seen before the call is taken as this call's answer, which holds only
     * while calls run one at a time; the same callback serves both success and failure.
     */
    private fun call(method: String, params: Any): ThingPluginResult<Any> {
        val before = replies.size
        manager.callAsync(miniAppPage("ai-mini"), "TUNIAIAssistantManager", method, params, reply, reply)
        await("$method answers") { replies.size > before }
        return replies[before]
    }

    /**
     * The history's data is a JSON array string, parsed with fastjson.
     */
    private fun history() = JSON.parseArray((call("getAIAssistantHistory", HistoryReq()).data as HistoryRes).data)

    @Test
    fun aPageSendsAMessageThatNoCloudTakesAndReadsItsHistoryBack() {
        val answer = call("insertAIAssistantInfo", InsertInfo().apply {
            requestId = "r1"; source = 2; code = "200"; type = "TEXT_FINISH"; data = "{\"block\":\"done\"}"
        }).data as InsertInfoRes
        val sent = call("sendAIAssistant", SendReq().apply {
            requestId = "r1"; type = "text"; block = "lights on"; options = "{\"channel\":\"home\"}"
        }).data as SendRes

        // The send still answers with a result, carrying -2001 as its code.
        assertEquals("-2001", sent.code)
        val rows = history()
        // The sent message comes before the answer that was stored before it.
        assertEquals(listOf(sent.primaryId, answer.primaryId), rows.map { (it as Map<*, *>)["primaryId"].toString().toLong() })
        val message = rows.getJSONObject(0)
        // The message keeps source 1 while the stored answer used 2, and its channel is taken from
        // the options JSON.
        assertEquals(listOf("-2001", 1, "TEXT_FINISH", "home", "lights on"),
            listOf(message["code"], message["source"], message["type"], message["channel"],
                JSON.parseObject(message.getString("data"))["block"]))

        // Deleting only the message also removes the answer with the same request id, leaving no
        // rows.
        assertEquals(0, call("deleteAIAssistant", DeleteReq().apply { primaryId = sent.primaryId }).errorCode)
        assertEquals(0, history().size)
    }
}

/*
 * Checks that a page hears the shared websocket channel open (status 2) and drop (status 3). It
 * also checks that after onContainerDestroy the page hears no more, and that getWebSocketStatus
 * reports 0 before connecting and 2 once open. A loopback server completes the WebSocket handshake
 * by hand and keeps each client socket, so the test can cut the connection without a close frame.
 * Each await polls for the status events, and the finally block disconnects the channel, closes
 * the server and removes the page's bus channel for later tests.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager

import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.MicroContext
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean
import com.calverex.smart.ws.channel.api.WSChannelService
import com.sytanix.await
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page hears the websocket channel open and drop, until its container is destroyed. */
@RunWith(RobolectricTestRunner::class)
class TUNIWebSocketManagerTest {

    /** A loopback WebSocket server: it answers each client's handshake and keeps its socket for [drop]. */
    private class LocalWebSocketServer : AutoCloseable {
        /**
         * Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
         */
        private val server = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        /**
         * Sockets that finished the handshake wait here until drop() or close() takes them.
         */
        private val clients = LinkedBlockingQueue<Socket>()
        val url = "ws://${InetAddress.getLoopbackAddress().hostAddress}:${server.localPort}/"

        init {
            // A daemon thread does not keep the JVM alive if the server is never closed.
            thread(isDaemon = true) {
                while (true) {
                    // accept throws once close() shuts the server socket, and the null from
                    // getOrNull ends the loop.
                    val client = runCatching { server.accept() }.getOrNull() ?: break
                    // Request headers end at the first blank line; reading stops there.
                    val lines = client.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
                    val key = lines.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
                    // The accept value is the Base64 of SHA-1 over the client's key plus the
                    // handshake's fixed GUID; the client checks it before opening.
                    val accept = Base64.getEncoder().encodeToString(
                        MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                    client.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n" +
                        "Connection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
                    clients += client
                }
            }
        }

        /** Drops the oldest client's connection without a close frame. */
        fun drop() = clients.take().close()

        override fun close() {
            server.close()
            // Closing the server first stops new clients; the ones already queued are then closed.
            clients.forEach { it.close() }
        }
    }

    @Test
    fun thePageHearsTheChannelOpenAndDropUntilItsContainerIsDestroyed() {
        val page = miniAppPage("ws-page")
        val statuses = ArrayList<Int>()
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> {
            val event = it as TUNIEvent<*>
            if (event.eventName == "TUNIWebSocketManager.onWebSocketStatusChange") statuses += (event.data as StatusBean).status
        })
        val replies = ArrayList<Int?>()
        // Records the status from each getWebSocketStatus reply, or null if the data is not a
        // StatusBean.
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += (it.data as? StatusBean)?.status }
        val manager = TUNIApiManagerV2()
        val channel = MicroContext.findServiceByInterface<WSChannelService>(WSChannelService::class.java.name).wsChannel
        val server = LocalWebSocketServer()
        try {
            // Asked before connect, so the first reply is 0.
            manager.callAsync(page, "TUNIWebSocketManager", "getWebSocketStatus", null, reply, reply)
            channel.connect(server.url)
            // Opening the channel puts a single status 2 on the page's event channel.
            await("the page hears the channel open") { statuses == listOf(2) }
            manager.callAsync(page, "TUNIWebSocketManager", "getWebSocketStatus", null, reply, reply)
            // Closing the socket with no close frame makes the channel report 3.
            server.drop()
            await("the page hears the channel drop") { statuses == listOf(2, 3) }

            // After this the page must get no more status events from the channel.
            manager.onContainerDestroy(page)
            channel.connect(server.url)
            // The channel opens again without the page; idling the main looper flushes any event
            // that was posted, and statuses must still hold only 2 and 3.
            await("the channel opens again") { channel.status == 2 }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(0, 2), replies)
            assertEquals(listOf(2, 3), statuses)
        } finally {
            // Disconnecting, closing the server and removing the bus channel keep the shared
            // channel and bus clean for other tests.
            channel.disconnect()
            server.close()
            ThingLiveBus.remove(TUNIEventBus.channelName(page))
        }
    }
}

package com.sytanix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.utils.SdkGlobalManager
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The brand's server in a test: a loopback HTTP server that the brand's saved address points at. It keeps each
 * request as "path body" and answers with the code [code] gives for the path (success, 200, by default) and the data
 * [data] gives (none when it gives null).
 */
class BrandServer(private val code: (String) -> Int = { 200 }, private val data: (String) -> String? = { null }) {
    private val requests = ArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    fun start() {
        server.createContext("/") { ex ->
            synchronized(requests) { requests.add(ex.requestURI.path + " " + ex.requestBody.readBytes().decodeToString()) }
            val answer = data(ex.requestURI.path)?.let { ""","data":$it""" } ?: ""
            val bytes = """{"code":${code(ex.requestURI.path)},"msg":"success"$answer}""".toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        SdkGlobalManager.instance.configUrl = ConfigUrl(address = "http://127.0.0.1:${server.address.port}")
    }

    fun stop() = server.stop(0)

    /** The requests so far, each "path body". */
    fun requests(): List<String> = synchronized(requests) { requests.toList() }

    /** The requests so far to a path that starts with [path]. */
    fun sent(path: String): List<String> = requests().filter { it.startsWith(path) }
}

/** Runs the main looper until [done] holds, for at most 10 seconds. */
fun await(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(what, done())
}

/** Checks that [intent] starts [cls], and starts it. */
fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
    assertEquals(cls.name, intent.component!!.className)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    return Robolectric.buildActivity(cls, intent).setup().get()
}

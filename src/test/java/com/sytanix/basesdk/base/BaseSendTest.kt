/*
 * Sends request beans through ActionManager to a JDK HttpServer on a free loopback port, whose
 * address is saved as the SDK's config URL before each test. The server records each request's
 * path and body and answers with the status and body fields. Each test therefore sets those fields
 * first, then makes its call and checks both what was sent and what was parsed. The country tests
 * show the locale-dependent sorting of the parsed list. The last test runs MainViewModel's
 * coroutine and collects uncaught exceptions on this thread.
 */
package com.sytanix.basesdk.base

import com.sun.net.httpserver.HttpServer
import com.sytanix.basesdk.adddevice.bean.BindDeviceBean
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.device.model.GetDeviceListBean
import com.sytanix.basesdk.usercenter.model.GetCountryListBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.main.viewmodel.MainViewModel
import java.net.InetAddress
import kotlinx.coroutines.Job
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** A request bean goes through Retrofit to the server the saved config address names (here, one on loopback). */
@RunWith(RobolectricTestRunner::class)
class BaseSendTest {
    private lateinit var server: HttpServer
    private val paths = ArrayList<String>()
    private val bodies = ArrayList<String>()
    private var status = 200
    private var body = ""

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The context at / matches every path, and each request adds one entry to both bodies and
        // paths, so the same index refers to the same request.
        server.createContext("/") { ex ->
            bodies.add(ex.requestBody.readBytes().decodeToString())
            paths.add(ex.requestURI.path)
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer no body follows, so an empty body gives a bodyless
            // response; otherwise the exact byte count is sent.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Closing the response stream ends the exchange.
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The config URL is built from the port the server actually bound.
        SdkGlobalManager.instance.configUrl = ConfigUrl(address = "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun deviceListRequestsReachTheirPathsAndParseRows() {
        body = """{"code":200,"msg":"success","data":{"rows":[{"name":"Feeder","id":"d1"},{"name":"Fountain","id":"d2"}]}}"""
        // callNeedInChildThread returns the parsed bean, or null when the request fails, as the
        // 500 test shows.
        val bean = ActionManager.callNeedInChildThread<GetDeviceListBean>(GetDeviceListBean.Send())
        assertTrue(ActionManager.checkResult(bean))
        assertEquals(listOf("d1", "d2"), bean!!.result!!.rows.map { it.id })
        ActionManager.callNeedInChildThread<GetDeviceListBean>(GetDeviceListBean.Send(isHome = false))
        // The default Send goes to the homepage list and isHome = false goes to mine; paths holds
        // them in call order.
        assertEquals(listOf("/api/v1/device/list/homepage", "/api/v1/device/list/mine"), paths)
    }

    @Test
    fun bindRequestPostsTheDeviceAndUserInItsBody() {
        body = """{"code":200,"msg":"success","data":{"data":"ok"}}"""
        assertTrue(ActionManager.checkResult(BindDeviceBean.Send("dev-1", "42").apply()))
        assertEquals("/api/v1/device/add", paths.single())
        // The body carries device_uid and user_id as JSON strings, so 42 is sent quoted.
        assertTrue(bodies[0].contains("\"device_uid\":\"dev-1\"") && bodies[0].contains("\"user_id\":\"42\""))
    }

    @Test
    fun failedStatusGivesNoBean() {
        status = 500
        // A 500 gives no bean, and the single recorded path shows the request was sent once.
        assertNull(ActionManager.callNeedInChildThread<GetDeviceListBean>(GetDeviceListBean.Send()))
        assertEquals(1, paths.size)
    }

    private fun countryOrder(): List<String?> {
        body = """{"code":200,"msg":"success","data":{"country_list":[{"code":"86","name":"中国"},""" +
            """{"code":"260","name":"Zambia"},{"code":"81","name":"日本"},{"code":"244","name":"angola"},{"code":"61","name":"澳大利亚"}]}}"""
        val bean = ActionManager.callNeedInChildThread<GetCountryListBean>(GetCountryListBean.Send())
        // Each entry renders as fChar followed by name, so the expected strings show the letter
        // each country was filed under.
        return bean!!.result!!.country_list.map { "${it.fChar}${it.name}" }
    }

    @Test
    fun countriesSortByFirstLetterInEnglish() {
        // In English, Latin names are filed under their upper-cased first letter (angola under A)
        // and sort first. The other names keep their own first character as fChar.
        assertEquals(listOf("Aangola", "ZZambia", "中中国", "日日本", "澳澳大利亚"), countryOrder())
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun countriesSortByPinyinInChinese() {
        // Under zh-rCN, the non-Latin names are filed by their pinyin initial, so they interleave
        // with the Latin names by letter.
        assertEquals(listOf("Aangola", "A澳大利亚", "R日本", "ZZambia", "Z中国"), countryOrder())
    }

    @Test
    fun mainScreenSendsThisPhonesPushIdAndTakesAnAnswerWithoutData() {
        body = """{"code":200,"msg":"success"}"""
        SdkGlobalManager.instance.setPushId("push-1")
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = ArrayList<Throwable>()
        // The handler is swapped so that an exception from the view model's work on this thread is
        // collected instead of ending the test; finally restores the old handler.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val viewModel = MainViewModel()
            viewModel.updatePushId()
            val end = System.currentTimeMillis() + 5000
            // Idles the main looper for up to 5 seconds while the view model's scope still has
            // child jobs, that is, until updatePushId's work completes.
            while (viewModel.scope.coroutineContext[Job]!!.children.any() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals("/api/v1/user/login/device/update", paths.single())
        assertTrue(bodies[0].contains("\"login_device_id\":\"push-1\""))
        // An answer with no data must leave the view model without any uncaught exception.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

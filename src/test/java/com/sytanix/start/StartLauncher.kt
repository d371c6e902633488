package com.sytanix.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.scan.PairingModeDevice
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.utils.SdkGlobalManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command's launcher: it does the host's part, as a phone does, and no more. Robolectric
 * creates the manifest's Application; the launcher opens an activity (the manifest's launcher
 * activity, or `start.activity` with `start.extras`), runs `start.steps` in order, follows each
 * activity the app starts and each that finishes, and prints the screen (texts and view ids of
 * the view tree with a switch's or check box's state, a snackbar among them, any dialog, and a toast shown since the last printout) and
 * saves it as a PNG (`start.png`).
 *
 * Steps, separated by `;`: `tap:ID` (a view id name), `tap:text=TEXT` (a view or dialog button
 * showing TEXT), `type:ID=TEXT`, `back`, `wait:SECONDS`, `pick:FILE`, `wifi:SSID`, and a finger's gestures
 * through the window: `hold:ID` (a long press), `swipe:ID=start|end` (across the view's list row), `drag:ID=TARGET`
 * (held, moved onto the target's place, lifted; pressed on the row's handle, if any). A tap reaches what a
 * finger there would: the view, or its nearest clickable ancestor (a list row: its list's item click);
 * where no click reaches a listener (a list that takes its row taps from touches), a touch down and up
 * at the view's centre, through its window. A view below the visible part of a scrolling page or list
 * is scrolled into sight first (a list not yet showing it is scrolled down until it does). A wait lets the
 * main looper's clock and real time run together, in slices, so what background threads post back
 * during it is run, and draws the screen after each slice.
 * Extras: `key=value` pairs separated by `;` (a value of `true`/`false` or digits is typed so).
 * A popup window's views are tapped and printed as a dialog's; an activity's result goes back to the one that
 * started it; `type:ID` fills the named field or the first field in the named view.
 * `start.brandUrl` is saved as the brand's config address before the first activity opens, as its app config page saves it.
 * `start.pairing` (a catalogue product id) puts a device of that product beside the phone in pairing mode, which a
 * Bluetooth scan finds.
 * A permission request shows as the system's dialog, answered by `tap:text=Allow` or `tap:text=Don't allow`.
 * The phone is online on a Wi-Fi network, the home Wi-Fi, whose name (and the networks in reach) the app reads while it
 * holds the fine location permission, as on Android; a service the app starts is created and given its command, as the system does.
 * The system's photo picker (a picture asked for, `PickVisualMedia` or `ACTION_PICK`) prints as a request,
 * answered by `pick:FILE` (an image file, handed back as its file:// address) or cancelled by `back`. The
 * system's Wi-Fi settings print the networks in reach (the home Wi-Fi, and the hotspot of a device in AP
 * pairing mode); `wifi:SSID` joins one, and `back` returns to the app. A network that goes out of reach (a hotspot
 * that closed) leaves the phone on the home Wi-Fi.
 */
@RunWith(OwnSandboxTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private var toastShown: Toast? = null

    /** The system's Wi-Fi settings shown over the app. */
    private var wifiSettings = false

    /** The photo picker's request not yet answered, with the activity that asked. */
    private var picker: Pair<Activity, Intent>? = null

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        goOnline(app)
        System.getProperty("start.brandUrl")?.takeIf { it.isNotBlank() }?.let { SdkGlobalManager.instance.configUrl = ConfigUrl(address = it) }
        System.getProperty("start.pairing")?.takeIf { it.isNotBlank() }?.let { PairingModeDevice.beside(it) }
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
        val intent = if (name == null) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher activity")
        } else {
            Intent().setComponent(ComponentName(app.packageName, name))
        }
        parsePairs(System.getProperty("start.extras")).forEach { (k, v) ->
            when {
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.matches(Regex("-?\\d{1,9}")) -> intent.putExtra(k, v.toInt())
                v.matches(Regex("-?\\d+")) -> intent.putExtra(k, v.toLong())
                else -> intent.putExtra(k, v)
            }
        }
        open(intent)
        printScreen("opened")
        val steps = System.getProperty("start.steps").orEmpty().split(';').map(String::trim).filter(String::isNotEmpty)
        for (step in steps) {
            runStep(step)
            settle()
            leaveClosedWifi()
            printScreen("after $step")
        }
        savePng(File(System.getProperty("start.png") ?: "target/start.png"))
    }

    /** The phone is on a Wi-Fi network that reaches the internet, as a phone in a home is. */
    private fun goOnline(app: Context) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // the Wi-Fi network first becomes the active one, then it gets its capabilities
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        joinWifi(HOME_WIFI)
    }

    /** The networks in reach: the home Wi-Fi, and the hotspot of a device in AP pairing mode. */
    private fun networksInReach(): List<String> = listOfNotNull(HOME_WIFI, PairingModeDevice.hotspot())

    private fun wifiManager(): WifiManager = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)

    /** The Wi-Fi network the phone is on. */
    private var joined = HOME_WIFI

    /** A phone whose Wi-Fi network went out of reach (a device's hotspot that closed) goes back to the home Wi-Fi. */
    private fun leaveClosedWifi() {
        if (joined in networksInReach()) return
        joinWifi(HOME_WIFI)
        settle()
    }

    /**
     * What the phone tells the app of its Wi-Fi, as Android does: the joined network's name and the
     * scan of the networks in reach (WPA2 on 2.4 GHz) while the app holds the fine location
     * permission; else an unknown network name and an empty scan.
     */
    private fun tellWifi() {
        val located = RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        shadowOf(wifiManager()).setScanResults(if (!located) emptyList() else networksInReach().mapIndexed { i, ssid ->
            ShadowScanResult.newInstance(ssid, "02:00:00:00:00:%02x".format(i + 1), "[WPA2-PSK-CCMP][ESS]", -50, 2437)
        })
        val info = ShadowWifiInfo.newInstance()
        if (located) {
            shadowOf(info).setSSID(joined)
            shadowOf(info).setFrequency(2437)
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        }
        shadowOf(wifiManager()).setConnectionInfo(info)
    }

    /** The phone joins the Wi-Fi network [ssid] and the system tells the app so. */
    private fun joinWifi(ssid: String) {
        joined = ssid
        tellWifi()
        val network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network))
    }

    private var serviceStarts = 0

    /** Creates a service the app started and gives it its command, as the system does. */
    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts)
    }

    private fun parsePairs(text: String?): List<Pair<String, String>> =
        text.orEmpty().split(';').filter { '=' in it }.map { it.substringBefore('=').trim() to it.substringAfter('=') }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val below = stack.lastOrNull()?.pause()
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        below?.stop()
        settle()
    }

    private val current: Activity get() = stack.last().get()

    /** Runs what is posted, then follows started and finished activities as the system would. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.takeIf { it.component != null }?.let {
                startService(it)
                return@repeat
            }
            val next = shadowOf(current).nextStartedActivity
            if (next != null && next.component != null) {
                open(next)
                return@repeat
            }
            if (next?.action == Settings.ACTION_WIFI_SETTINGS) {
                // the system's Wi-Fi settings cover the app, which is paused and stopped meanwhile
                wifiSettings = true
                tellWifi()
                stack.last().pause().stop()
                return@repeat
            }
            if (next?.action == MediaStore.ACTION_PICK_IMAGES || next?.action == Intent.ACTION_PICK) picker = current to next
            if (current.isFinishing && stack.size > 1) {
                val top = stack.removeLast().pause()
                // its result goes back to the activity that started it for one, as the system hands it on
                val finished = top.get()
                runCatching { shadowOf(stack.last().get()).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
                stack.last().restart().resume()
                top.stop().destroy()
                return@repeat
            }
            return
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** A popup window shown over the screen (a menu), if any. */
    private fun popup(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    private fun roots(): List<View> = listOfNotNull(popup(), dialog()?.window?.decorView, current.window.decorView)

    private fun findById(name: String): View? {
        val res = current.resources
        val ids = listOf(current.packageName, "android").map { res.getIdentifier(name, "id", it) }.filter { it != 0 }
        return roots().firstNotNullOfOrNull { root -> ids.firstNotNullOfOrNull { root.findViewById<View>(it)?.takeIf(View::isShown) } }
    }

    private fun findByText(text: String): View? =
        roots().firstNotNullOfOrNull { root -> walk(root).firstOrNull { it is TextView && it.isShown && it.text?.toString() == text } }

    private fun walk(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList()

    /** The screen's permission request not yet answered: the system's dialog shows it. */
    private fun permissionRequest(): ShadowActivity.PermissionsRequest? =
        shadowOf(current).lastRequestedPermission?.takeIf { it !== answered }

    private var answered: ShadowActivity.PermissionsRequest? = null

    /** The user answers the permission dialog: the permissions are granted or not, and the screen hears the answer. */
    private fun answer(request: ShadowActivity.PermissionsRequest, allow: Boolean) {
        answered = request
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        tellWifi()
        val results = IntArray(request.requestedPermissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    private fun runStep(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        val request = permissionRequest()
        if (request != null && verb == "tap" && arg in listOf("text=Allow", "text=Don't allow")) return answer(request, arg == "text=Allow")
        check(!wifiSettings || verb in listOf("wifi", "back", "wait")) { "the Wi-Fi settings are shown: wifi:SSID or back" }
        when (verb) {
            "tap" -> tap(inSight(arg))
            "hold" -> inSight(arg).let { finger(it, center(it), ViewConfiguration.getLongPressTimeout() * 2L) }
            "swipe" -> {
                // across the row, at the view's height, toward its start or end edge
                val view = inSight(arg.substringBeforeLast('='))
                val row = row(view)
                val toLeft = (arg.substringAfterLast('=') == "start") != (row.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                val from = PointF(corner(row).x + row.width * (if (toLeft) 0.9f else 0.1f), center(view).y)
                finger(view, from, 16, (1..10).map { PointF(row.width * 0.08f * it * (if (toLeft) -1 else 1), 0f) })
            }
            "drag" -> {
                // the target's place first, then the view in sight; a row's handle (a view taking touches) is pressed
                val cut = arg.indexOf('=', if (arg.startsWith("text=")) 5 else 0)
                val target = row(inSight(arg.substring(cut + 1)))
                val view = inSight(arg.substring(0, cut))
                val row = row(view)
                val press = walk(row).firstOrNull { shadowOf(it).onTouchListener != null } ?: view
                // a pixel past the target's edge, as the list swaps a row once the dragged one crosses it
                val dx = corner(target).x - corner(row).x
                val dy = corner(target).y - corner(row).y
                val by = PointF(dx + Math.signum(dx), dy + Math.signum(dy))
                finger(press, center(press), ViewConfiguration.getLongPressTimeout() * 2L, (1..10).map { PointF(by.x * it / 10, by.y * it / 10) })
            }
            "pick" -> {
                val (from, asked) = picker ?: error("no picker is shown")
                val file = File(arg).absoluteFile
                check(file.isFile) { "no image file: $arg" }
                picker = null
                shadowOf(from).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            "wifi" -> {
                check(wifiSettings) { "the Wi-Fi settings are not shown" }
                check(arg in networksInReach()) { "no network in reach: $arg" }
                joinWifi(arg)
            }
            "type" -> {
                // the named field, or the first field in the named view (two boxes may hold fields of one id)
                val view = findById(arg.substringBefore('='))?.let { found -> walk(found).firstOrNull { it is EditText } }
                check(view is EditText) { "no text field: ${arg.substringBefore('=')}" }
                view.setText(arg.substringAfter('='))
            }
            "back" -> {
                val shown = dialog()
                val asked = picker
                if (wifiSettings) {
                    wifiSettings = false
                    stack.last().restart().resume()
                } else if (asked != null) {
                    picker = null
                    shadowOf(asked.first).receiveResult(asked.second, Activity.RESULT_CANCELED, null)
                } else if (shown != null) shown.onBackPressed()
                else if (current is ComponentActivity) (current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                else current.onBackPressed()
            }
            "wait" -> {
                var left = (arg.toDouble() * 1000).toLong()
                while (left > 0) {
                    val slice = minOf(left, 50L)
                    Thread.sleep(slice)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
                    settle()
                    drawFrame()
                    left -= slice
                }
            }
            else -> error("unknown step: $step")
        }
    }

    /** The view named by [arg], scrolled into sight (as [findScrolling] looks for it). */
    private fun inSight(arg: String): View {
        val view = findScrolling(arg)
        check(view != null) { "no view: $arg" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
        return view
    }

    /** A list's row that holds [view], or the view itself outside a list. */
    private fun row(view: View): View = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } ?: view

    private fun corner(view: View): PointF = IntArray(2).also(view::getLocationInWindow).let { PointF(it[0].toFloat(), it[1].toFloat()) }

    private fun center(view: View): PointF = corner(view).apply { offset(view.width / 2f, view.height / 2f) }

    /** The screen's next frame: each window is drawn, so what moves as it is drawn (a pager turning to a page) moves on. */
    private fun drawFrame() = roots().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }

    private fun find(arg: String): View? = if (arg.startsWith("text=")) findByText(arg.removePrefix("text=")) else findById(arg)

    /** The view named by [arg]; while none is shown, the screen's lists are scrolled down a page at a time, as a user looks for a row. */
    private fun findScrolling(arg: String): View? {
        find(arg)?.let { return it }
        for (list in roots().flatMap(::walk).filter { it.isShown && (it is RecyclerView || it is AbsListView) }) {
            while (list.canScrollVertically(1)) {
                if (list is AbsListView) list.scrollListBy(list.height) else list.scrollBy(0, list.height)
                ShadowLooper.idleMainLooper()
                find(arg)?.let { return it }
            }
        }
        return null
    }

    /**
     * Clicks the view if it handles clicks, else its nearest clickable ancestor, as a finger would. Where no click
     * reaches a listener (no clickable ancestor, or a list that takes its row taps from touches), a
     * finger's touch goes to the view's centre.
     */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable) {
            val parent = target.parent as? View
            if (parent == null || parent is RecyclerView) return finger(view, center(view))
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            target = parent
        }
        if (!target.isEnabled) return
        // a finger presses the view while it clicks
        target.isPressed = true
        target.performClick()
        target.isPressed = false
    }

    /**
     * A finger down at [at] (in the window that shows [view]), held [holdMs], moved through [moves] (offsets
     * from [at]) a frame apart, and lifted, each event through that window.
     */
    private fun finger(view: View, at: PointF, holdMs: Long = 0, moves: List<PointF> = emptyList()) {
        val time = SystemClock.uptimeMillis()
        val shownDialog = dialog()?.takeIf { it.window?.decorView === view.rootView }
        val path = listOf(PointF()) + moves
        for ((i, by) in (path + path.last()).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i > moves.size) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at.x + by.x, at.y + by.y, 0)
            when {
                view.rootView === current.window.decorView -> current.dispatchTouchEvent(event)
                shownDialog != null -> shownDialog.dispatchTouchEvent(event)
                else -> view.rootView.dispatchTouchEvent(event)
            }
            event.recycle()
            // the last move is lifted at once: a row held past its list's edge scrolls the list every frame, which no looper run would end
            val pause = if (i == 0) holdMs else if (i < moves.size) 16L else 0L
            if (pause > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pause))
        }
    }

    private fun printScreen(title: String) {
        if (wifiSettings) {
            // the system's Wi-Fi settings: the networks in reach, the one joined marked
            println("=== $title: the system's Wi-Fi settings")
            networksInReach().forEach { println("  $it${if (it == joined) " (connected)" else ""}") }
            return
        }
        println("=== $title: ${current.javaClass.name}${if (current.isFinishing) " (finishing)" else ""}")
        println("title: ${current.title}")
        print(current.window.decorView, "")
        popup()?.let { println("--- popup"); print(it, "") }
        permissionRequest()?.let { println("--- permission request: ${it.requestedPermissions.joinToString()}\n  \"Allow\" \"Don't allow\"") }
        picker?.let { println("--- photo picker: ${it.second.type ?: it.second.data}\n  pick:FILE, or back") }
        dialog()?.let { d ->
            println("--- dialog")
            d.window?.decorView?.let { print(it, "") }
        }
        val toast = ShadowToast.getLatestToast()
        if (toast != null && toast !== toastShown) {
            toastShown = toast
            val text = ShadowToast.getTextOfLatestToast()
                ?: toast.view?.let { v -> walk(v).filterIsInstance<TextView>().joinToString(" ") { it.text } }
            println("--- toast: \"$text\"")
        }
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.let { tv ->
            val t = tv.text?.toString().orEmpty()
            if (t.isNotEmpty()) " \"$t\"" else tv.hint?.let { " hint=\"$it\"" }.orEmpty()
        }.orEmpty()
        val state = (view as? CompoundButton)?.let { if (it.isChecked) " [on]" else " [off]" }.orEmpty()
        if (id.isNotEmpty() || text.isNotEmpty()) {
            println("$indent${view.javaClass.simpleName}$id$text$state")
        }
        if (view is ViewGroup) {
            val next = if (id.isNotEmpty() || text.isNotEmpty()) "$indent  " else indent
            for (i in 0 until view.childCount) print(view.getChildAt(i), next)
        }
    }

    private companion object {
        /** The phone's home Wi-Fi network, which it is on from the start. */
        const val HOME_WIFI = "HomeWifi"
    }

    private fun savePng(file: File) {
        val decor = current.window.decorView
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            canvas.translate(((width - d.width) / 2).toFloat(), ((height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}

package com.sytanix.start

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
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.calverex.smart.activator.core.kit.scan.PairingModeDevice
import com.calverex.smart.rnplugin.SandboxedHelperTestRunner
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command's launcher: it does the host's part, as a phone does, and no more. Robolectric
 * creates the manifest's Application; the launcher opens an activity (the manifest's launcher
 * activity, or `start.activity` with `start.extras`), runs `start.steps` in order, follows each
 * activity the app starts and each that finishes, and prints the screen (texts and view ids of
 * the view tree, a snackbar among them, any dialog, and a toast shown since the last printout) and
 * saves it as a PNG (`start.png`).
 *
 * Steps, separated by `;`: `tap:ID` (a view id name), `tap:text=TEXT` (a view or dialog button
 * showing TEXT), `type:ID=TEXT`, `back`, `wait:SECONDS`. A tap reaches what a finger there would:
 * the view, or its nearest clickable ancestor (a list row: its list's item click). A wait lets the
 * main looper's clock and real time run together, in slices, so what background threads post back
 * during it is run.
 * Extras: `key=value` pairs separated by `;` (a value of `true`/`false` or digits is typed so).
 * A popup window's views are tapped and printed as a dialog's; an activity's result goes back to the one that
 * started it; `type:ID` fills the named field or the first field in the named view.
 * `start.brandUrl` is saved as the brand's config address before the first activity opens, as its app config page saves it.
 * `start.pairing` (a catalogue product id) puts a device of that product beside the phone in pairing mode, which a
 * Bluetooth scan finds.
 * A permission request shows as the system's dialog, answered by `tap:text=Allow` or `tap:text=Don't allow`.
 * The phone is online on a Wi-Fi network; a service the app starts is created and given its command, as the system does.
 */
@RunWith(SandboxedHelperTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private var toastShown: Toast? = null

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
        val results = IntArray(request.requestedPermissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    private fun runStep(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        val request = permissionRequest()
        if (request != null && verb == "tap" && arg in listOf("text=Allow", "text=Don't allow")) return answer(request, arg == "text=Allow")
        when (verb) {
            "tap" -> {
                val view = if (arg.startsWith("text=")) findByText(arg.removePrefix("text=")) else findById(arg)
                check(view != null) { "no view to tap: $arg" }
                tap(view)
            }
            "type" -> {
                // the named field, or the first field in the named view (two boxes may hold fields of one id)
                val view = findById(arg.substringBefore('='))?.let { found -> walk(found).firstOrNull { it is EditText } }
                check(view is EditText) { "no text field: ${arg.substringBefore('=')}" }
                view.setText(arg.substringAfter('='))
            }
            "back" -> {
                val shown = dialog()
                if (shown != null) shown.onBackPressed()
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
                    left -= slice
                }
            }
            else -> error("unknown step: $step")
        }
    }

    /** Clicks the view if it handles clicks, else its nearest clickable ancestor, as a finger would. */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable) {
            val parent = target.parent as? View ?: return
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

    private fun printScreen(title: String) {
        println("=== $title: ${current.javaClass.name}${if (current.isFinishing) " (finishing)" else ""}")
        println("title: ${current.title}")
        print(current.window.decorView, "")
        popup()?.let { println("--- popup"); print(it, "") }
        permissionRequest()?.let { println("--- permission request: ${it.requestedPermissions.joinToString()}\n  \"Allow\" \"Don't allow\"") }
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
        if (id.isNotEmpty() || text.isNotEmpty()) {
            println("$indent${view.javaClass.simpleName}$id$text")
        }
        if (view is ViewGroup) {
            val next = if (id.isNotEmpty() || text.isNotEmpty()) "$indent  " else indent
            for (i in 0 until view.childCount) print(view.getChildAt(i), next)
        }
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

/*
 * Extension functions that route Android UI and data chores through shared helpers: image loads go
 * to ImageLoader with a placeholder and a scale type set first, Judgable lists are tested, counted
 * or bulk-set, and clicks are throttled to one per second. Serializable objects cross Intent and
 * Bundle extras as JSON strings keyed by class simple name: a single object under "<Name>_json",
 * and a list under "ArrayList_<Name>_<index>" plus an "ArrayList_<Name>_size" count. Readers must
 * pass a class with the same simple name the writer used. The rest covers compound drawables,
 * toasts, highlighting, clipboard, number formatting and view intents.
 */
package com.sytanix.baseui.utils

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.sytanix.baselib.interf.Judgable
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppConfig
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baselib.utils.LogTools
import com.sytanix.common.resource.R

import java.io.Serializable
import java.util.regex.Pattern

val res_bg_empty = ImageLoader.placeholder
val res_bg_empty_circle = ImageLoader.circlePlaceholder

@MainThread
fun FragmentActivity.ext_removeFragment(id: Int) {
    // Does nothing when no fragment sits in container id; commitAllowingStateLoss lets the removal
    // run even after the activity has saved its state, instead of throwing.
    val fragment = supportFragmentManager.findFragmentById(id)
    if (fragment != null) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}

@MainThread
fun ImageView.ext_loadImage(url: String?, @DrawableRes holderRes: Int = res_bg_empty) {
    scaleType = ImageView.ScaleType.FIT_CENTER
    ImageLoader.loadImage(
        context,
        url,
        holderRes,
        this
    )
}

@MainThread
fun ImageView.ext_loadCircleImage(url: String?, @DrawableRes holderRes: Int = res_bg_empty) {
    // CENTER_CROP fills the square before the circle is cut; holderRes goes into both drawable
    // slots of the loader call.
    scaleType = ImageView.ScaleType.CENTER_CROP
    ImageLoader.loadCircleImage(
        context,
        url,
        holderRes,
        holderRes, this
    )
}

@MainThread
fun ImageView.ext_loadCircleImageForHead(url: String?, @DrawableRes holderRes: Int = res_bg_empty) {
    scaleType = ImageView.ScaleType.CENTER_CROP
    // the timestamp query bypasses cached avatars
    ImageLoader.loadCircleImage(
        context,
        "${url}?${System.currentTimeMillis()}",
        holderRes,
        holderRes, this
    )
}

@MainThread
fun ImageView.ext_loadImageWithDomain(
    url: String?,
    @DrawableRes holderRes: Int = res_bg_empty,
    domain: String = "${AppConfig.getInstance().baseUrl}/image/"
) {
    // The domain is prefixed as plain concatenation, so url must be a path relative to it, such as
    // "a.png" giving "<baseUrl>/image/a.png".
    ext_loadImage(domain + url, holderRes)
}

@MainThread
fun ImageView.ext_loadCircleImageWithDomain(
    url: String?,
    domain: String = "${AppConfig.getInstance().baseUrl}/image/"
) {
    ext_loadCircleImage(domain + url)
}

@MainThread
fun ImageView.ext_loadConnersImage(
    url: String?,
    radius: Float = 5f,
    @DrawableRes holderRes: Int = res_bg_empty,
    holderUrl: String = "",
    scaleTyp: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
) {
    scaleType = scaleTyp
    // The corner radius is given in dp and converted to pixels here, so the default 5f is 5dp on
    // every screen density.
    ImageLoader.loadRoundCornersImage(
        context,
        url,
        DisplayManager.dip2px(radius),
        holderRes,
        holderUrl,
        this
    )
}

@MainThread
fun ImageView.ext_loadGif(@DrawableRes res: Int) {
    ImageLoader.loadGif(context, res, this)
}

@MainThread
fun ImageView.ext_loadGif(url: String) {
    ImageLoader.loadGif(context, url, this)
}

fun Any.ext_isAllTrue(list: List<Judgable>): Boolean {
    // An empty list counts as not all true, so callers get false rather than a vacuous true.
    if (list.isEmpty()) {
        return false
    }
    // Stops at the first false item, so judge() is not called on the items after it.
    list.forEach {
        if (!it.judge()) {
            return false
        }
    }
    return true
}

/** Index of the first false item, -1 if there is none, -2 for an empty list. */
fun Any.ext_FirstFalse(list: List<Judgable>): Int {
    if (list.isEmpty()) {
        return -2
    }
    for (index in list.indices) {
        if (!list[index].judge()) {
            return index
        }
    }
    return -1
}

/** Index of the first true item, -1 if there is none, -2 for an empty list. */
fun Any.ext_FirstTrue(list: List<Judgable>): Int {
    if (list.isEmpty()) {
        return -2
    }
    for (index in list.indices) {
        if (list[index].judge()) {
            return index
        }
    }
    return -1
}

fun Any.ext_isAllFalse(list: List<Judgable>): Boolean {
    // As with ext_isAllTrue, an empty list yields false, so ext_isAllTrue and ext_isAllFalse are
    // both false on empty input.
    if (list.isEmpty()) {
        return false
    }
    list.forEach {
        if (it.judge()) {
            return false
        }
    }
    return true
}

fun Any.ext_sizeOfTrue(list: List<Judgable>): Int {
    if (list.isEmpty()) {
        return 0
    }
    var count = 0
    list.forEach {
        if (it.judge()) {
            count++
        }
    }
    return count
}

fun Any.ext_sizeOfFalse(list: List<Judgable>): Int {
    if (list.isEmpty()) {
        return 0
    }
    var count = 0
    list.forEach {
        if (!it.judge()) {
            count++
        }
    }
    return count
}

fun Any.ext_setAllTrue(list: List<Judgable>) {
    ext_setAllValue(list, true)
}

fun Any.ext_setAllFalse(list: List<Judgable>) {
    ext_setAllValue(list, false)
}

/**
 * Writes judgeValue on every item in order; an empty list is left unchanged.
 */
fun Any.ext_setAllValue(list: List<Judgable>, value: Boolean) {
    list.forEach {
        it.judgeValue = value
    }
}

fun View.ext_doubleClick(commit: () -> Unit) {
    // lastTime lives in this closure, so each call gets its own throttle state, and the new
    // listener replaces any click listener set before.
    var lastTime = 0L
    setOnClickListener {
        // ignore clicks within a second of the last accepted one
        if (System.currentTimeMillis() - lastTime < 1000L) {
            return@setOnClickListener
        }
        // Only accepted clicks move lastTime: clicks at 0, 500 and 1200 ms after an accepted one
        // run commit at 0 and 1200, and the one at 500 is dropped.
        lastTime = System.currentTimeMillis()
        commit.invoke()
    }
}

fun View.ext_doubleClick(listener: View.OnClickListener) {
    var lastTime = 0L
    setOnClickListener {
        // ignore clicks within a second of the last accepted one
        if (System.currentTimeMillis() - lastTime < 1000L) {
            return@setOnClickListener
        }
        lastTime = System.currentTimeMillis()
        listener.onClick(it)
    }
}

fun <T : Serializable> Any.ext_createJsonKey(clazz: Class<T>): String {
    // For a class named User the key is "User_json"; the package is not part of the key.
    return clazz.simpleName + "_json"
}

fun Intent.ext_putJsonExtra(any: Serializable?): Intent {
    any?.let {
        // The key comes from the runtime class of the value, so reading back with a parent class
        // or interface looks under a different key. A null value adds nothing.
        putExtra(ext_createJsonKey(it::class.java), AppBaseUtils.toJson(it))
    }
    return this
}

fun <T : Serializable> Intent.ext_putArrayListJsonExtra(list: ArrayList<T>?): Intent {
    if (!list.isNullOrEmpty()) {
        // All elements are stored under the first element's class name, and nothing is written for
        // a null or empty list, so the reader then finds size 0.
        val className = list[0]::class.java.simpleName
        list.forEachIndexed { index, t ->
            putExtra("${ArrayList::class.simpleName}_${className}_$index", AppBaseUtils.toJson(t))
        }
        putExtra("${ArrayList::class.simpleName}_${className}_size", list.size)
    }
    return this
}

fun <T : Serializable> Intent.ext_getFromJsonByClassKey(clazz: Class<T>): T? {
    return AppBaseUtils.fromJsonByClassKey(this, clazz)
}

fun <T : Serializable> Intent.ext_getArrayListFromJsonByClassKey(clazz: Class<T>): ArrayList<T> {
    val list = ArrayList<T>()
    val className = clazz.simpleName
    // A missing size extra defaults to 0 and gives an empty list; indices then run from 0 to size
    // minus one.
    val size = getIntExtra("${ArrayList::class.simpleName}_${className}_size", 0)
    for (index in 0 until size) {
        val t = AppBaseUtils.fromJsonByKey(this, "${ArrayList::class.simpleName}_${className}_$index", clazz)
        // Throws if any element comes back null, so a list is returned whole or not at all.
        list.add(t!!)
    }
    return list
}

fun Bundle.ext_putJsonExtra(any: Serializable?): Bundle {
    any?.let {
        putString(ext_createJsonKey(it::class.java), AppBaseUtils.toJson(it))
    }
    return this
}

fun <T : Serializable> Bundle.ext_getFromJsonByClassKey(clazz: Class<T>): T? {
    return AppBaseUtils.fromJsonByClassKey(this, clazz)
}

fun TextView.ext_setRightImageResource(res: Int?, padding: Int = 5) {
    // A null res leaves drawable null, which removes the right drawable below.
    val drawable = res?.let {
        resources?.getDrawable(it)
    }
    drawable?.run {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        setBounds(Rect(0, 0, minimumWidth, minimumHeight))
    }
    // Passing null for the other three sides also clears any left, top or bottom drawable already
    // on the view.
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = DisplayManager.dip2px(padding)
}

/** [ext_setRightImageResource] with -1 for no image, as the input fields call it. */
fun TextView.ext_setRightImage(res: Int, padding: Int = 5) =
    ext_setRightImageResource(if (res == -1) null else res, padding)

/** [ext_setLeftImageResource] with -1 for no image, as [ext_setRightImage]. */
fun TextView.ext_setLeftImage(res: Int, padding: Int = 5) =
    ext_setLeftImageResource(if (res == -1) null else res, padding)

fun TextView.ext_setLeftImageResource(res: Int?, padding: Int = 5) {
    // Same steps as ext_setRightImageResource, but the drawable goes to the left slot and the
    // other three sides are cleared.
    val drawable = res?.let { resources?.getDrawable(it) }
    drawable?.run {
        setBounds(Rect(0, 0, minimumWidth, minimumHeight))
    }
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = DisplayManager.dip2px(padding)
}

fun TextView.ext_setTopImageResource(res: Int?, padding: Int = 5) {
    val drawable = res?.let {
        resources?.getDrawable(it)
    }
    drawable?.run {
        setBounds(Rect(0, 0, minimumWidth, minimumHeight))
    }
    // Puts the drawable in the top slot and clears the other three sides; padding is given in dp,
    // like the other two setters.
    setCompoundDrawables(null, drawable, null, null)
    compoundDrawablePadding = DisplayManager.dip2px(padding)
}

fun TextView.ext_setTextWithHorizontalLine(text: String) {
    // The strike-through flag is added to the existing flag set.
    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    setText(text)
}

fun Activity.toast(msg: String) {
    // Goes through the application context, so the toast does not hold a reference to this
    // activity.
    applicationContext.toast(msg)
}

/** The same toast, called with the context first. */
@JvmName("toastTo")
fun toast(context: Context, msg: String) = context.toast(msg)

fun Fragment.toast(msg: String) {
    // A fragment that is not attached has no activity, so the message is then dropped without a
    // toast.
    activity?.run {
        toast(msg)
    }
}

fun Context.toast(msg: String) {
    // Empty strings are skipped; ToastUtil.showToast is given only the message, not this context.
    if (TextUtils.isEmpty(msg)) return
    ToastUtil.showToast(msg)
}

fun Activity.toast(msg: Int) {
    toast(getString(msg))
}

fun Fragment.toast(msg: Int) {
    // Fragment.getString needs the fragment attached to a context, unlike the String overload,
    // which just skips when there is no activity.
    toast(getString(msg))
}

fun Context.toast(msg: Int) {
    toast(getString(msg))
}

fun Context.toast(message: CharSequence) {
    toast(message.toString())
}

fun Any.ext_toJson(a: Any): String {
    // Throws if AppBaseUtils.toJson returns null, so callers always get a string back or an
    // exception.
    return AppBaseUtils.toJson(a)!!
}

fun TextView.ext_Highlight(text: String, target: String) {
    val builder = SpannableStringBuilder(text)
    val lightColor = android.graphics.Color.RED
    // LITERAL treats target as plain text, and both sides are lowercased, so matching ignores
    // case: text "Hello hello" with target "HEL" colours 0 to 3 and 6 to 9 red.
    val pattern = Pattern.compile(target.lowercase(), Pattern.LITERAL)
    val matcher = pattern.matcher(text.lowercase())
    // An empty target skips the loop, so the text is set without any highlight.
    while (target.isNotEmpty() && matcher.find()) {
        val start = matcher.start()
        val end = matcher.end()
        builder.setSpan(
            ForegroundColorSpan(lightColor),
            start,
            end,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.text = builder
}

fun String.ext_copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip is plain text with the fixed label "Label"; the success toast follows once it is
    // set.
    val clip = ClipData.newPlainText("Label", this)
    clipboard.setPrimaryClip(clip)
    context.toast(context.getString(R.string.copy_success))
}

/**
 * 5 becomes "05" and 12 stays "12".
 */
fun Int.addZero(): String = if (this < 10) "0$this" else "$this"

@JvmName("addZeroTo")
fun addZero(value: Int): String = value.addZero()

fun Float.keepOne(): Double {
    // Scales by ten, rounds half up to a whole number and scales back: 2.36f gives 23.6, rounds to
    // 24 and returns 2.4.
    return Math.round(this * 10.0) / 10.0
}

fun Activity.openBrowser(url: String) {
    // Any failure, such as no app able to handle the URI, is caught and logged, so the caller
    // never sees an exception.
    kotlin.runCatching {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val uri = Uri.parse(url)
        intent.data = uri
        startActivity(intent)
    }.onFailure {
        LogTools.error("openBrowser", it)
    }
}

fun Application.openBrowser(url: String) {
    kotlin.runCatching {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // An application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val uri = Uri.parse(url)
        intent.data = uri
        startActivity(intent)
    }.onFailure {
        LogTools.error("openBrowser", it)
    }
}

fun Activity.deepLink(url: String) {
    val intent = Intent()
    intent.action = "android.intent.action.VIEW"
    intent.data = Uri.parse(url)
    // Unlike openBrowser, nothing is caught here, so a URI no app can handle throws to the caller.
    startActivity(intent)
}

/*
 * Gathers shared UI helpers behind one singleton: dp and system-bar size lookups, status bar
 * coloring, toasts, confirm dialogs and a single theme-change callback. Every dialog helper builds
 * a ThingCommonDialog of type 0 that ignores outside touches. Each one wires its callbacks through
 * the small OnClickListener wrappers defined alongside it. Size helpers read Android dimension
 * resources and fall back to reflection or 0 when a resource is missing. The one mutable field is
 * the theme callback: registerThemeCallback creates and registers at most one ThemeModeCallback,
 * and unregisterThemeCallback must run before a new lambda can take its place.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import kotlin.math.roundToInt

object UIUtil {

    private const val TAG = "UIUtil"

    /**
     * Null until registerThemeCallback first runs, and null again after unregisterThemeCallback;
     * it is shared by both methods.
     */
    private var themeCallback: ThemeCallback? = null

    /**
     * Looked up once on first use and then kept; when the lookup yields null, the theme callback
     * methods do nothing.
     */
    private val themeService: AbsThemeService? by lazy {
        serviceOf(AbsThemeService::class)
    }

    /**
     * Resolved lazily like themeService and exposed to callers; it may be null.
     */
    val uiCompomentService: AbsUiBizCmpService? by lazy {
        serviceOf(AbsUiBizCmpService::class)
    }

    /**
     * Reads the application's resources on every access rather than an activity's, so values
     * follow the application configuration.
     */
    private val resources: Resources
        get() = MicroContext.getApplication().resources

    fun dp2px(context: Context, dpValue: Float): Int =
        ThingSizeUtils.dip2px(context, dpValue)

    /**
     * Widens the Int to Float and delegates, so both overloads give the same result for the same
     * value.
     */
    fun dp2px(context: Context, dpValue: Int): Int = dp2px(context, dpValue.toFloat())

    /**
     * Looks up a framework dimen by name and rescales its pixel size by system density over
     * context density. For example, 48 px with a system density of 3.0 and a context density of
     * 2.0 gives 72. A missing identifier (id 0) or a NotFoundException yields 0.
     */
    private fun getInternalDimensionSize(context: Context, key: String): Int {
        try {
            val resourceId = context.resources.getIdentifier(key, "dimen", "android")
            if (resourceId > 0) {
                return ((context.resources.getDimensionPixelSize(resourceId) * Resources
                        .getSystem()
                        .displayMetrics.density)
                        / context.resources.displayMetrics.density).roundToInt()
            }
        } catch (e: Resources.NotFoundException) {
            // missing dimension resource, fall back to 0
        }
        return 0
    }

    /**
     * get navigationBar height
     *
     * @param context
     * @return navigationBar height
     */
    fun getNavigationBarHeight(context: Context): Int {
     // rotation is true in portrait and selects navigation_bar_height; otherwise the landscape key
     // is read.
     val rotation = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // The context is cast to Activity, so passing any other Context throws ClassCastException;
        // a hidden navigation bar gives 0.
        return if (ThingBarUtils.isNavBarVisible(
                context as Activity
            )
        )
            getInternalDimensionSize(context, if (rotation) "navigation_bar_height" else "navigation_bar_height_landscape")
        else 0
    }

    /**
     * Status bar height in pixels from the application's resources. The public framework dimen is
     * tried first, then, on API 29 and below, the internal R.dimen field by reflection, and
     * finally 0.
     */
    val statusBarHeight: Int
        get() {
            val resources = resources
            var top = 0
            val resourceId = resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
            if (resourceId > 0) {
                top = resources.getDimensionPixelSize(resourceId)
                // A zero size counts as not found and falls through to the reflection path.
                if (top > 0) {
                    return top
                }
            }

            if (top == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                try {
                    // Reads the resource id stored in the internal dimen field, then resolves it
                    // through the same resources; any exception is printed and the getter returns
                    // 0.
                    val c = Class.forName("com.android.internal.R\$dimen")
                    val obj = c.newInstance()
                    val field = c.getField("status_bar_height")
                    field[obj]?.toString()?.let {
                        return resources.getDimensionPixelSize(Integer.parseInt(it))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return top
        }

    @Deprecated("use transparentSystemBar instead", ReplaceWith("transparentSystemBar(activity)"))
    fun initSystemBarColorForDialogActivity(activity: Activity?, color: Int) {
        CommonUtil.initSystemBarColor(activity, color)
    }

    /**
     * The status bar light-mode flag follows whether theme color B1 is light, and the bar is then
     * made transparent.
     */
    fun transparentSystemBar(activity:Activity){
        ThingBarUtils.setStatusBarLightMode(
            activity,
            ThingTheme.isLightColor(ThingTheme.getB1()))
        ThingBarUtils.transparentStatusBar(activity)
    }

    /**
     * Same pattern with an explicit color: the light-mode flag follows that color's lightness, and
     * the bar is painted with it.
     */
    fun initSystemBarColor(activity: Activity,  @ColorInt color: Int){
        ThingBarUtils.setStatusBarLightMode(
            activity,
            ThingTheme.isLightColor(color))
        ThingBarUtils.setStatusBarColor(activity,color)
    }


    /**
     * True unless the facade config marks the component as having no specified style.
     */
    fun isUiTemplateEnabled(componentName: String): Boolean {
        return !FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName)
    }

    /**
     * Mode 1 counts as dark, mode 3 defers to the system, and any other value counts as light.
     */
    private val isDarkMode: Boolean
        get() = when (ThingTheme.getAppUiMode()) {
            1 -> true
            // follows the system night mode
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }

    fun preventRepeatedClick(mView: View, listener: View.OnClickListener) {
        ViewUtil.preventRepeatedClick(mView, listener)
    }

    /** The same guard called on the view itself, as the scene editor's collectors call it. */
    @JvmName("preventRepeatedClickOn")
    fun View.preventRepeatedClick(listener: View.OnClickListener) = preventRepeatedClick(this, listener)

    /**
     * The callback is created only on the first call, so the lambdas passed to later calls are
     * ignored until unregisterThemeCallback clears the field.
     */
    fun registerThemeCallback(callBack: () -> Unit) {
        if (themeCallback == null) themeCallback = ThemeModeCallback(callBack)
        // Registration happens only when the service and its callback list both exist and the list
        // does not already hold this callback, so repeated calls add no duplicates.
        themeService?.themeCallbacks?.takeIf {
            !it.contains(themeCallback)
        }?.run {
            themeCallback?.let {
                themeService?.registerThemeCallback(it)
            }
        }
    }

    fun unregisterThemeCallback() {
        // Clearing the field lets the next registerThemeCallback build a callback around its new
        // lambda; the field is cleared even when themeService is null.
        themeCallback?.let {
            themeService?.unregisterThemeCallback(it)
            themeCallback = null
        }
    }

    fun showToast(
        context: Context,
        content: String,
        toastStyle: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.ALARM
    ) {
        // Style defaults to ALARM; both the style and the text go through the common toast
        // builder.
        ThingCommonToastManager.newBuilder(context).style(toastStyle).content(content).show()
    }

    fun showCustomViewTintDialog(
        context: Context,
        content: View,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null
    ) {
        // Shows the given view as the dialog body with one positive button; a null confirmCallback
        // passes a null listener.
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setCustomView(content)
            .setTitle(title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) CustomViewConfirmClickListener(confirmCallback) else null
            ).show()
    }

    /**
     * Two-button variant. When title is null or blank, content becomes the title and no message is
     * set; for example, a null title with content "Delete?" gives the title "Delete?" and an empty
     * body. The cancel button always gets a CancelClickListener, which does nothing when
     * cancelCallback is null.
     */
    fun showConfirmDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        cancelResId: Int = R.string.cancel,
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                ConfirmClickListener(confirmCallback))
            .setNegativeButton(
                context.getString(cancelResId),
                CancelClickListener(cancelCallback)
            ).show()
    }

    /**
     * Single-button variant with the same title and message swap; a listener is always attached,
     * and it skips a null confirmCallback.
     */
    fun showConfirmDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                OptionalConfirmClickListener(confirmCallback)
            ).show()
    }

    fun showTextToast(context: Context, content: String) {
        // Uses the plain toast manager with no style setting, unlike showToast.
        ThingToastManager.newBuilder(context).content(content).show()
    }

    fun showTintDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null
    ) {
        // Same title and message swap as showConfirmDialog, but a null confirmCallback leaves the
        // positive button with no listener at all.
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) TintConfirmClickListener(confirmCallback) else null
            ).show()
    }

    /**
     * Adds message alignment, defaulting to Gravity.START; the gravity is applied to the message,
     * which is set only when the title is not blank.
     */
    fun showTintDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null,
        messageGravity: Int = Gravity.START
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setMessageGravity(messageGravity)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) GravityTintConfirmClickListener(confirmCallback) else null
            ).show()
    }

    /**
     * 获取屏幕高度
     */
    @Suppress("DEPRECATION")
    fun getScreenHeight(activity: Activity): Int {
        // Uses the display's real size, which subtracts no window decor; the !! makes a null
        // display throw.
        val defaultDisplay = activity.windowManager.defaultDisplay
        return getRealSizeForDisplay(defaultDisplay!!).y
    }

    /**
     * 获取屏幕宽度
     */
    @Suppress("DEPRECATION")
    fun getScreenWidth(activity: Activity): Int {
        // Width counterpart of getScreenHeight, reading x from the same real size.
        val defaultDisplay = activity.windowManager.defaultDisplay
        return getRealSizeForDisplay(defaultDisplay!!).x
    }

    /**
     * real size of the given display
     */
    @Suppress("DEPRECATION")
    private fun getRealSizeForDisplay(display:Display): Point {
         // Fills a fresh Point on each call, so no two callers share the result.
         val point = Point()
         display.getRealSize(point)
         return point
    }

    /**
     * 获取屏幕高度
     */
    @Deprecated(
        "maybe wrong when landscape. use getScreenHeight(activity) instead",
        ReplaceWith("getScreenHeight(activity)")
    )
    val screenHeight: Int
        get() = ThingScreenUtils.getScreenHeight()

    /**
     * 获取屏幕宽度
     */
    @Deprecated(
        "maybe wrong when landscape. use getScreenWidth(activity) instead",
        ReplaceWith("getScreenWidth(activity)")
    )
    val screenWidth: Int
        get() = ThingScreenUtils.getScreenWidth()

}

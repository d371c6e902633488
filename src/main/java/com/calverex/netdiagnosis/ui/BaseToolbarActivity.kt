/*
 * A base activity that builds its content root in code: a vertical LinearLayout whose first child
 * is a themed Toolbar that also serves as the support action bar. onCreate configures the toolbar,
 * attaches it to the container, makes the container the content view, then colors the system bars
 * from the theme's b2 color. Subclasses add their own views to container after super.onCreate, so
 * those views sit below the toolbar. The toolbar's background, navigation icon, title centering
 * and height come from NetDiagnosisConfig.
 */
package com.calverex.netdiagnosis.ui

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.OSUtils
import com.calverex.netdiagnosis.util.tint
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.dimencompat.R as DimenR
import com.calverex.smart.theme.R as ThemeR

open class BaseToolbarActivity : AppCompatActivity() {

    /**
     * Created lazily on first access and then reused. installToolbar sets its layout and adds the
     * toolbar first, so any child added later goes below it.
     */
    val container: LinearLayout by lazy {
        LinearLayout(this)
    }


    /**
     * Wrapped in the NetDiagnosisTheme style, so the toolbar resolves its attributes from that
     * theme instead of the activity's theme.
     */
    val toolbar: Toolbar by lazy {
        Toolbar(ContextThemeWrapper(this@BaseToolbarActivity, R.style.NetDiagnosisTheme))
    }

    private fun initSystemBarColor() {
        setSystemBarColorAboveL(this, Color.WHITE, true)
        OSUtils.setCustomStatusbar(window, true)
    }

    /**
     * Must run before setContentView(container) in onCreate, because it configures the toolbar and
     * places it as the container's first child.
     */
    private fun installToolbar() {
        setSupportActionBar(toolbar)
        toolbar.id = R.id.net_diagnosis_toolbar_id
        // A configured background drawable takes priority over the theme's b2 color.
        if (NetDiagnosisConfig.getToolbarThemeBackground() != null) {
            toolbar.background = NetDiagnosisConfig.getToolbarThemeBackground()
        } else {
            toolbar.setBackgroundColor(ThingTheme.getColor(this, ThemeR.color.thing_theme_color_b2))
        }
        toolbar.popupTheme = R.style.NetDiagnosisTheme_Popup
        toolbar.setTitleTextAppearance(this, R.style.NetDiagnosisTheme_Title)
        toolbar.elevation = resources.getDimensionPixelSize(DimenR.dimen.thing_dp_1).toFloat()
        // A negative resource id means no icon was configured, so the bundled back arrow is tinted
        // with the theme's b2_n5 color. A configured icon is used as-is, without tint.
        if (NetDiagnosisConfig.getNavigationIconRes() < 0) {
            var navigationIcon = ContextCompat.getDrawable(this, R.drawable.net_diagnosis_ic_back)
            navigationIcon = navigationIcon?.tint(
                ThingTheme.getColor(
                    this,
                    ThemeR.color.thing_theme_color_b2_n5
                )
            )
            toolbar.navigationIcon = navigationIcon
        } else {
            toolbar.navigationIcon = ContextCompat.getDrawable(this, NetDiagnosisConfig.getNavigationIconRes())
        }
        // The navigation icon triggers the same handling as the system back action.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // A separate TextView draws the title in bold, centered and in the b2_n1 color. Its size
        // is 18dp resolved to pixels, so COMPLEX_UNIT_PX applies no further scaling.
        val toolbarTitle = TextView(this)
        toolbarTitle.setBackgroundColor(ThingTheme.getColor(this, android.R.color.transparent))
        toolbarTitle.setTextColor(ThingTheme.getColor(this, ThemeR.color.thing_theme_color_b2_n1))
        toolbarTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(DimenR.dimen.thing_dp_18).toFloat()
        )
        toolbarTitle.typeface = Typeface.DEFAULT_BOLD
        toolbarTitle.gravity = Gravity.CENTER
        toolbarTitle.setText(R.string.network_diagnosis)
        val titleParam = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )
        // With title centering off, the title stays at the toolbar's start position and is only
        // centered vertically.
        titleParam.gravity = if (!NetDiagnosisConfig.getTitleCenter()) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER
        }
        toolbar.addView(toolbarTitle, titleParam)
        // A non-negative value is treated as a dimension resource id and resolved to pixels; a
        // negative value falls back to wrap-content height.
        val toolbarHeight = if (NetDiagnosisConfig.getToolbarHeight() >= 0) {
            resources.getDimensionPixelSize(NetDiagnosisConfig.getToolbarHeight())
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val toolbarLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            toolbarHeight
        )
        val conLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The container fills the window, and the toolbar spans its full width at the top.
        container.layoutParams = conLayoutParams
        container.orientation = LinearLayout.VERTICAL
        container.addView(toolbar, toolbarLayoutParams)

    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private fun setSystemBarColorAboveL(activity: Activity, color: Int, fitWindow: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val mContentView =
            activity.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
        val mChildView = mContentView.getChildAt(0)
        if (mChildView != null) {
            mChildView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            mChildView.fitsSystemWindows = fitWindow
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setTranslucentStatus(activity: Activity, on: Boolean) {
        val window = activity.window
        val winParams = window.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        window.attributes = winParams
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar must be installed first so the container already holds it when the container
        // becomes the content view.
        installToolbar()
        setContentView(container)

        val theme = ThingTheme
        // The bar color matches the default toolbar background, and the last argument passes
        // whether that color counts as light.
        CommonUtil.initSystemBarColor(
            this,
            theme.getColor(this, ThemeR.color.thing_theme_color_b2), true,
            theme.isLightColor(theme.getColor(this, ThemeR.color.thing_theme_color_b2))
        )
    }
}

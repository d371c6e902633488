/*
 * Shows one of three state views (loading animation, error with retry, or empty image) inside this
 * FrameLayout. Each view is built lazily on first use. Each show method checks whether its view is
 * already the first child; if it is not, it removes every child and adds its own, so only one
 * state view stays attached. The hide methods set a view to GONE but leave it attached. The init
 * block calls showLoading, so the loading view is built and animating as soon as the view is
 * constructed.
 */
package com.calverex.smart.paneltab.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.panelcaller.R
import com.calverex.smart.paneltab.api.IThingPanelTabStatusView
import com.calverex.smart.paneltab.utils.panelI
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

class ThingPanelTabStatusView (
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IThingPanelTabStatusView {

    companion object{
        private const val TAG = "ThingPanelTabStatusView"
    }

    /**
     * The shorter constructors pass null attrs and zero style attribute and style resource values
     * down to the four-argument FrameLayout constructor.
     */
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): this(context, attrs, defStyleAttr, 0)

    /**
     * The init block calls showLoading, so this view is created during construction; the other two
     * are created on first access.
     */
    private val loadingView by lazy {
        createLoadingView(context, this)
    }

    private val exceptionView by lazy {
        createExceptionView(context, this)
    }

    private val emptyView by lazy {
        createEmptyView(context, this)
    }

    init {
        showLoading()
    }

    /**
     * A UI mode of 1 counts as dark, mode 3 defers to the system night setting, and any other
     * value counts as light.
     */
    private fun isAppCurrentDark():Boolean{
        //判断当前内容是否为黑暗模式
        return when(ThingTheme.getAppUiMode()){
            1 -> true
            3 -> {
                //判断系统是否夜间模式
                NightModeUtil.isSystemNightYesMode()
            }
            else -> false
        }
    }

    override fun hideEmptyDrawable() {
        emptyView.visibility = View.GONE
    }

    override fun hideException() {
        panelI(TAG, "hideException")
        exceptionView.visibility = View.GONE
    }

    override fun hideLoading() {
        panelI(TAG, "hideLoading")
        val animView =  loadingView.findViewById<View>(R.id.paneltab_animation_view)
        // Clearing the animation stops it from running on while the view is gone.
        animView.clearAnimation()
        loadingView.visibility = View.GONE
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        // getChildAt(0) is null when the container is empty, so the first show always attaches the
        // view.
        if (emptyView != getChildAt(0)){
            removeAllViews()
            addView(emptyView)
        }
        val emptyView = emptyView
        (emptyView.findViewById<ImageView>(R.id.paneltab_empty_iv)).setImageDrawable(drawable)
        emptyView.visibility = View.VISIBLE
        // The container itself is also made visible, since it may have been hidden from outside.
        visibility = View.VISIBLE
    }

    override fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        panelI(TAG, "showException")
        if (exceptionView != getChildAt(0)){
            removeAllViews()
            addView(exceptionView)
        }
        val exceptionView = exceptionView
        // The message and code are joined with no separator, so "Timeout" and "500" show as
        // "Timeout500".
        exceptionView.findViewById<TextView>(R.id.paneltab_exception_content).text = errorMsg + errorCode
        // The listener is replaced on every call, so only the latest retryCallback is ever
        // invoked.
        exceptionView.findViewById<TextView>(R.id.paneltab_exception_button)
            .setOnClickListener {
                //重试回调返回 false 时回到加载状态
                if (!retryCallback()) {
                    // The loading view is not the first child at this point, so showLoading
                    // detaches the exception view and reattaches the loading view.
                    showLoading()
                }
            }
        exceptionView.visibility = View.VISIBLE
    }

    override fun showLoading() {
        panelI(TAG, "showLoading")
        val animView =  loadingView.findViewById<View>(R.id.paneltab_animation_view)
        // The background is chosen only when the loading view is reattached, so a theme change
        // while it is already showing keeps the old blur.
        if (loadingView != getChildAt(0)){
            panelI(TAG, "remove and showLoading...")
            removeAllViews()
            animView.setBackgroundResource(
                if (isAppCurrentDark()) {
                    R.drawable.paneltab_blur_dark
                } else {
                    R.drawable.paneltab_blur_light
                }
            )
            // Only the loading view is added with explicit MATCH_PARENT params; the other views
            // use addView's defaults.
            addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Clearing first means that repeated showLoading calls restart the animation from its
        // beginning.
        animView.clearAnimation()
        val animation = AnimationUtils.loadAnimation(
            getContext(),
            R.anim.paneltab_translate_xy
        )
        animView.startAnimation(animation)
        loadingView.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }
}

/*
 * A FrameLayout that inflates the navigation-bar layout into itself and implements
 * NavigationBarProtocol for the title, colors, loading spinner and back/home buttons. Each
 * constructor calls init, which calls initView: it looks up the child views, adds the status-bar
 * offset on phones, takes the starting colors from GZLWrapper, then applies the icon set and hides
 * both left buttons. Colors are kept as strings in frontColor and backgroundColor.
 * setNavigationBarColorAnim animates the container from the stored background to the new one and
 * keeps the animator in colorAnim, so a later call or onPageDetach can cancel it. Capsule
 * forwarding does nothing until bindCapsuleView has been called.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

/**
 * 小程序的自定义导航栏, 所有导航栏相关的ui操作都在这里.
 */
@Keep
class GZLNavigationBar : FrameLayout, NavigationBarProtocol {

    /**
     * View.inflate with this as root attaches the layout to the bar and returns the bar itself, so
     * lookups through contentView search the bar's own children.
     */
    internal val contentView by lazy {
        View.inflate(context, R.layout.view_gzl_navigationbar, this)
    }

    /**
     * Lazy, so the image view is looked up only on first use by setLeftImage.
     */
    private val iv_left by lazy { contentView.findViewById<SimpleDraweeView>(R.id.gzl_navigationbar_iv_left) }
    private var layout_container: LinearLayout? = null
    private var container_divider: View? = null
    private var btn_back: ImageButton? = null
    private var btn_home: SimpleDraweeView? = null
    private var progress_bar: ProgressBar? = null
    private var tv_title: TextView? = null

    private var layoutProgressText: LinearLayout? = null

    private var gzlCapsuleView: GZLCapsuleView? = null

    /**
     * Must run before any method that uses the !! view fields, because they stay null until it
     * assigns them.
     */
    private fun initView(view: View) {
        layout_container = view.findViewById(R.id.gzl_navigationbar_layout_container)
        container_divider = view.findViewById(R.id.gzl_navigationbar_divider)
        btn_back = view.findViewById(R.id.gzl_navigationbar_btn_back)
        btn_home = view.findViewById(R.id.gzl_navigationbar_btn_home)
        progress_bar = view.findViewById(R.id.gzl_navigationbar_progress_bar)
        tv_title = view.findViewById(R.id.gzl_navigationbar_tv_title)
        layoutProgressText = view.findViewById<LinearLayout>(R.id.gzl_layout_progress_text)
        // 平板不需要statusbar偏移
        if (!GZLWrapper.isPad()) {
            container_divider?.let {
                val layoutParams1 = it.layoutParams
                // The divider takes the status-bar height, which pushes the bar content below the
                // status bar; changeTopMargin later sets it back to 0.
                layoutParams1.height = StatusBarUtil.getStatusBarHeight(context)
                it.layoutParams = layoutParams1
            }
        }

        if (!isInEditMode) {
            // The stored strings replace the field defaults, so later parsing and the animation
            // start from the theme colors; in edit mode the defaults are kept.
            backgroundColor = GZLWrapper.get_B1_Color().hexColor()
            layout_container?.setBackgroundColor(GZLWrapper.get_B1_Color())
            tv_title?.setTextColor(GZLWrapper.get_B1_N1_Color())
            frontColor = GZLWrapper.get_B1_N1_Color().hexColor()
        }
        // Picks the light or dark icon set for the current frontColor.
        setFrontColor()
        initLeftButton()
    }

    /**
     * Drops the alpha byte and formats six hex digits, e.g. 0x80FF0000 becomes "#FF0000", which
     * Color.parseColor then reads as fully opaque.
     */
    private fun Int.hexColor(): String = "#%06X".format(0xFFFFFF and this)

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(context, attrs, defStyle)
    }

    /**
     * Color strings as given to Color.parseColor; each parse site catches bad input.
     */
    private var frontColor: String? = "#e6000000"
    private var backgroundColor: String? = "#fff8f8f8"

    /**
     * Both constructor-only arguments go unused; touching contentView forces the inflation before
     * initView.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val view = contentView
        initView(view)
    }

    private fun initLeftButton() {
        // INVISIBLE keeps the back button's space in the layout, whereas hideBackButton uses GONE
        // and gives that space up.
        btn_back!!.visibility = View.INVISIBLE
        hideHomeButton();
    }

    fun setOnBackClickListener(l: OnClickListener?) {
        btn_back!!.setOnClickListener(l)
    }

    fun hideBackButton() {
        btn_back!!.visibility = View.GONE
    }

    /**
     * Back and home are shown one at a time: this method and showHomeButton each hide the other.
     */
    fun showBackButton() {
        btn_back!!.visibility = View.VISIBLE
        btn_home!!.visibility = View.GONE
    }

    /**
     * A bad or null stored string leaves the current background unchanged without any error.
     */
    private fun setBackgroundColor() {
        backgroundColor?.let {
            try {
                val color = Color.parseColor(it)
                layout_container!!.setBackgroundColor(color)
            } catch (e: Exception) {
            }
        }
    }

    private fun setFrontColor() {
        frontColor?.let {
            try {
                val color = Color.parseColor(it)
                tv_title!!.setTextColor(color)
                // The string is parsed again through ColorUtil; a pastel result picks the dark
                // home, back and spinner drawables, any other result picks the regular ones.
                val t = ColorUtil.parseColor(frontColor!!)
                if (ColorUtil.isPastel(t)) {
                    val drawableHome = ContextCompat.getDrawable(context, R.drawable.ic_gzl_home_dark)
                    btn_home!!.setImageDrawable(drawableHome)
                    val drawableBack = ContextCompat.getDrawable(context, R.drawable.ic_miniapp_back_dark)
                    btn_back!!.setImageDrawable(drawableBack)
                    progress_bar?.apply {
                        val loadingDrawable = ContextCompat.getDrawable(
                            context, R.drawable.anim_loading_dark
                        )
                        indeterminateDrawable = loadingDrawable
                    }
                } else {
                    val drawableHome = ContextCompat.getDrawable(context, R.drawable.ic_gzl_home)
                    btn_home!!.setImageDrawable(drawableHome)
                    val drawableBack = ContextCompat.getDrawable(context, R.drawable.ic_miniapp_back)
                    btn_back!!.setImageDrawable(drawableBack)
                    progress_bar?.apply {
                        val loadingDrawable = ContextCompat.getDrawable(
                            context, R.drawable.anim_loading
                        )
                        indeterminateDrawable = loadingDrawable
                    }
                }

            } catch (e: Exception) {
                // Because Color.parseColor runs first, an unparsable frontColor is caught here
                // before any icon has changed.
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback gets success or fail and then always complete, the pattern every protocol
     * method here follows.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        try {
            tv_title!!.text = title
            callBack?.success()
        } catch (e: Exception) {
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        animCallBack: ((value: Int) -> Unit)?
    ) {
        // The capsule gets the same colors, animation and result callback.
        gzlCapsuleView?.setNavigationBarColor(frontColor, backgroundColor, animation, resultCallback)
        val front = frontColor
        val back = backgroundColor
        // Set before setFrontColor runs below, so the icon choice uses the new front color.
        this.frontColor = front

        // A running color animation would keep overwriting the background, so it is stopped first.
        this.colorAnim?.cancel()
        // 如果不可行先声明anim为null
        var anim: ObjectAnimator?
        try {
            // Animates from the old stored background to the new one; if either string fails to
            // parse, anim is null and the fallback branch below runs.
            anim = ObjectAnimator.ofInt(layout_container, "backgroundColor", Color.parseColor(this.backgroundColor), Color.parseColor(back))
        } catch (e: Exception) {
            anim = null
            e.printStackTrace()
        }

        try {
            // The icon and title update is immediate and not animated, and success is reported
            // before the background animation finishes.
            setFrontColor()
            resultCallback?.success()
        } catch (e: Exception) {
            e.printStackTrace()
            resultCallback?.fail()
        }

        anim?.let { anim ->
            if (this.backgroundColor != null && this.backgroundColor != back) {
                anim.duration = animation?.duration?.toLong() ?: 0
            } else {
                anim.duration = 0
            }

            // ArgbEvaluator blends each channel, so the background passes through mixed colors and
            // not through raw integer values between the two colors.
            anim.setEvaluator(ArgbEvaluator());
            // A null animation or timing function falls back to a linear interpolator.
            anim.interpolator = when (animation?.timingFunc) {
                TimingFunc.linear -> LinearInterpolator()
                TimingFunc.easeIn -> AccelerateInterpolator()
                TimingFunc.easeOut -> DecelerateInterpolator()
                TimingFunc.easeInOut -> AccelerateDecelerateInterpolator()
                else -> LinearInterpolator()
            }
            anim.addUpdateListener {
                animCallBack?.let { call ->
                    try {
                        // The animated value is the packed ARGB int of the current frame; errors
                        // from the listener are ignored.
                        call.invoke(it.animatedValue.toString().toInt())
                    } catch (ignore: Exception) {
                    }
                }
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // complete comes at the end of the animation here, unlike the other methods,
                    // which call it at once.
                    resultCallback?.complete()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            anim.start()
            // Stored as soon as the animation starts, so the next call animates from this target
            // color and not from the frame showing at that moment.
            this.backgroundColor = back
        } ?: apply {
            // Fallback when no animator could be built: apply the color at once, with nothing to
            // parse if it is invalid, and finish the callback.
            this.backgroundColor = back
            setBackgroundColor()
            resultCallback?.complete()
        }

        // Null after a parse failure, and the next call or onPageDetach cancels whatever is stored
        // here.
        this.colorAnim = anim
    }

    private var colorAnim: ObjectAnimator? = null

    override fun setNavigationBarColor(
        frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?
    ) {
        // The same path with no per-frame listener.
        setNavigationBarColorAnim(frontColor, backgroundColor, animation, callBack, null)
    }

    fun showHomeButton() {
        btn_back!!.visibility = View.GONE
        btn_home!!.visibility = View.VISIBLE
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        try {
            hideHomeButton()
            callBack?.success()
        } catch (e: Exception) {
            e.printStackTrace()
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    fun setOnHomeClickListener(l: OnClickListener?) {
        btn_home!!.setOnClickListener(l)
    }

    fun hideHomeButton() {
        btn_home!!.visibility = View.GONE
    }

    fun setTitleCenter() {
        tv_title!!.gravity = Gravity.CENTER
        // The text size is read in pixels from a dimension resource and set in px units, so it
        // does not scale twice.
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_title_size_dp_17).toFloat()
        )
        layoutProgressText!!.apply {
            val layoutParams1 = this.layoutParams
            // Gravity and margins only change when the wrapper sits in a FrameLayout; otherwise
            // only the title text changes.
            if (layoutParams1 is FrameLayout.LayoutParams) {
                this.gravity = Gravity.CENTER
                layoutParams1.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
                layoutParams1.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
                this.layoutParams = layoutParams1
            }
        }
    }

    fun setTitleLeft() {
        tv_title!!.gravity = Gravity.CENTER_VERTICAL
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_22).toFloat()
        )
        layoutProgressText!!.apply {
            val layoutParams1 = this.layoutParams
            if (layoutParams1 is FrameLayout.LayoutParams) {
                this.gravity = Gravity.START
                layoutParams1.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_margin_16)
                layoutParams1.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
                this.layoutParams = layoutParams1
            }
        }
    }

    override fun showNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            progress_bar!!.visibility = View.VISIBLE
            // Tracks the state last set through these two methods, not the view's actual
            // visibility.
            isLoading = true
            callBack?.success()
        } catch (e: Exception) {
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            progress_bar!!.visibility = View.GONE
            isLoading = false
            callBack?.success()
        } catch (e: Exception) {
            e.printStackTrace()
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    var isLoading: Boolean = false
        private set

    fun setLeftImage(uriPath: String?) {
        // A null or empty path hides the image, and any other path shows it and loads it as a URI.
        if (uriPath.isNullOrEmpty()) {
            iv_left.visibility = GONE
        } else {
            if (View.GONE == iv_left.visibility) {
                iv_left.visibility = View.VISIBLE
            }
            iv_left.setImageURI(uriPath)
        }
    }

    fun changeTopMargin() {
        // 去掉状态栏高度的偏移
        container_divider?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = 0
            it.layoutParams = layoutParams
        }
    }

    /**
     *
     * 绑定气泡按钮
     */
    fun bindCapsuleView(gzlCapsuleView: GZLCapsuleView?) {
        this.gzlCapsuleView = gzlCapsuleView
    }

    fun setOnCloseClickListener(l: OnClickListener?) {
        // These forwarders do nothing until a capsule view has been bound.
        gzlCapsuleView?.setOnCloseClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        gzlCapsuleView?.setOnCloseLongClickListener(l)
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        gzlCapsuleView?.setOnMoreClickListener(l)
    }

    /**
     * Sets the container directly, without updating backgroundColor, so the next color animation
     * still starts from the stored string.
     */
    fun setRootViewBackground(color: Int) {
        layout_container?.setBackgroundColor(color)
    }

    fun onPageDetach() {
        // Stops a running background animation when the page is detached.
        colorAnim?.cancel()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun tintDrawable(context: Context, id: Int, color: Int = GZLWrapper.get_B1_N1_Color()): Drawable? {
            return ContextCompat.getDrawable(context, id)?.let {
                DrawableCompat.setTint(it, color)
                it
            }
        }
    }
}

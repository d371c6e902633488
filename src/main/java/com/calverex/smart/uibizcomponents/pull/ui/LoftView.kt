/*
 * Shows a pull-down strip of AI agent cards over a product panel, plus a draggable floating AI
 * button. init reads device and product ids from the bundle, skips landscape and tablet screens,
 * and requests the AI data; a successful reply builds the strip through initView and buildView and
 * the floating button through initFloating. The host passes its touch events to
 * onGestureDetectorTouchEvent, which drags the header down by changing TopLayout's top padding,
 * then on release settles it open or slides it away through mScroller and computeScroll.
 * stateView, stateMove and the atomic flags are shared by the touch code, closePull and the
 * delayed callbacks that reset them, so closing goes through closePull or delayedClosePull rather
 * than by setting states directly.
 */
package com.calverex.smart.uibizcomponents.pull.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.assist.helper.FxScopeHelper
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.control.IFxControl
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.floatingx.view.FxViewHolder
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.uibizcomponents.pull.AIInfoAtopRequest
import com.calverex.smart.uibizcomponents.pull.ProductAIAgentAdapter
import com.calverex.smart.uibizcomponents.pull.R
import com.calverex.smart.panel.common.ai.ProductAIAgentInfoBean
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean
import com.calverex.smart.uibizcomponents.pull.utils.AICacheUtils
import com.calverex.smart.uibizcomponents.pull.utils.StatUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class LoftView : RelativeLayout {
    var headlayout: FrameLayout? = null
    var TopLayout: LinearLayout? = null
    var rvAIInfo: RecyclerView? = null
    var tip: TextView? = null
    var tvCloseAI: TextView? = null
    var ivPull: ImageView? = null
    var adapter: ProductAIAgentAdapter? = null
    /**
     * Current top padding of TopLayout: -subViewHeight keeps the header fully above the view and 0
     * shows it fully; drags move it between these and clamp it at 0.
     */
    var mPaddingTop = 0
    /**
     * Header height measured once after the first layout pass; stays 0 until the post in buildView
     * runs.
     */
    var subViewHeight = 0
    /**
     * Reused as the bottom padding in every setPadding call on TopLayout; buildView fills it from
     * TopLayout's top padding before that padding is first changed.
     */
    var mpaddingBottom = 0
    var activity: Activity? = null
    /**
     * Vertical distance of the current gesture from its ACTION_DOWN point; positive means the
     * finger moved down.
     */
    var scrollYValue = 0f
    /**
     * Same offset for touches handled by TopLayout's own listener.
     */
    var scrollTopYValue = 0f
    var screenHeight = 0
    var screenWidth = 0
    var mlastY = 0f
    /**
     * Drives the header slide: computeScroll applies its currY as the negative top padding of
     * TopLayout.
     */
    var mScroller = Scroller(getContext(), DecelerateInterpolator())
    /**
     * Drives the hint row slide the same way on hintlayout.
     */
    var mScrollerHint = Scroller(getContext(), DecelerateInterpolator())
    var mLastTopY = 0f
    /**
     * Time of the last accepted ACTION_DOWN while open, used to ignore a repeat press within 80
     * ms.
     */
    var mLastDownTime: Long = 0
    /**
     * Time of every ACTION_DOWN; a downward move counts toward the blink only 60 ms after it.
     */
    var mLastDownTimeForMove: Long = 0
    var mTouchEvent = false
    /**
     * Multiplier on finger travel: past the dead zone, the header moves 1.2 px for each px
     * dragged.
     */
    var decay_ratio = 1.2
    /**
     * 5/6 of the header height: the part left visible when the strip is open, and the press line
     * below which a tap closes it.
     */
    var showHeight = 0
    /**
     * 1/6 of the header height; closePull starts its slide from it, and full-screen windows use it
     * in tvCloseAI's top margin.
     */
    var hideHeight = 0
    /**
     * Passed along with every statistics event.
     */
    var bundle: Bundle? = null
    /**
     * Set after one vibration, so a gesture vibrates at most once; cleared 500 ms after closePull.
     */
    var isVibrate = false
    var tvInAIHint: TextView? = null
    var ivPullHint: ImageView? = null
    var tvInAI: TextView? = null
    var hintlayout: LinearLayout? = null
    var ivLight: ImageView? = null
    /**
     * OPEN once a release settles the header into view, CLOSE otherwise.
     */
    var stateView: VIewState = VIewState.CLOSE
    /**
     * Phase of the current drag gesture; see TouchState_Move.
     */
    var stateMove: TouchState_Move = TouchState_Move.NORMAL
    var showInterval: Long = 5 * 1000L
    /**
     * Lets the hint row fade out only on the first qualifying drag.
     */
    var hintLayoutHide: AtomicBoolean = AtomicBoolean(false)
    /**
     * Checked by delayedClosePull: true lets the pending close go ahead and false cancels it;
     * startTextBlink clears it for 80 ms.
     */
    val immediatelyClosePull: AtomicBoolean = AtomicBoolean(true)
    /**
     * True while a close is pending or running, so another press or swipe doesn't start a second
     * one; closePull clears it after 500 ms.
     */
    val isClosePull: AtomicBoolean = AtomicBoolean(false)
    /**
     * True when no text blink is running; a blink holds it false for 500 ms.
     */
    val onlyOneTextBlink: AtomicBoolean = AtomicBoolean(true)
    var deviceId = ""
    var pid = ""
    /**
     * Control for the floating button, built in initFloating and also used by showControl.
     */
    var activityFx: IFxScopeControl? = null
    var homeId: Long = 0

    //是否显示导流条
    var isShow = false
    /**
     * Last known position of the floating button: loaded from the cache, updated while dragging
     * and snapped to a screen edge on release.
     */
    var mFloatingLastX = 0f
    var mFloatingLastY = 0f
    /**
     * True while the floating button is being dragged; the strip gesture ignores ACTION_MOVE and
     * ACTION_UP in the meantime.
     */
    var isDragIng = false
    /**
     * Makes the full-screen margin adjustment of tvCloseAI run only on the first handled event.
     */
    var isChangeCloseTv = false
    /**
     * Countdown coroutine of the hint row, kept so it can be cancelled on detach.
     */
    private var countdownJob: Job? = null

    /**
     * Cancels the hint countdown, so the coroutine stops writing to the hint text once the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownJob?.cancel()
    }

    /**
     * DOWN_NO_OVER: header partly dragged out; DOWN_OVER: header fully out, padding at 0; UP: a
     * release was handled, and closePull or resetPullState later return it to NORMAL; NORMAL: idle
     * and ready for a new pull.
     */
    enum class TouchState_Move {
        DOWN_NO_OVER, DOWN_OVER, UP, NORMAL
    }

    enum class VIewState {
        CLOSE, OPEN
    }

    /**
     * Both shorter constructors chain to the three-argument one, passing -1 as the default style
     * attribute.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Reads the place attribute, default 0, into PLACE; the typed array is recycled right
        // after.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoftView)
        PLACE = typedArray.getInt(R.styleable.LoftView_place, 0)
        typedArray.recycle()
    }

    /**
     * Wraps headlayout in TopLayout, optionally shows the hint row beneath it, and wires the
     * swipe-up close. It must run after initView has inflated headlayout and hintlayout, because
     * both are added here.
     */
    private fun buildView() {
        TopLayout = LinearLayout(getContext())
        TopLayout?.run {
            isClickable = true
        }
        TopLayout?.run {
            isFocusable = true
        }
        TopLayout?.run {
            isFocusableInTouchMode = true
        }
        TopLayout?.run {
            setBackgroundColor(0x00000000)
        }
        TopLayout?.run {
            orientation = VERTICAL
        }
        // Posting defers the measurement until after layout, when headlayout has a height.
        // Example: a 600 px header gives showHeight 500, hideHeight 100 and a starting padding of
        // -600, which puts the whole header above the top edge.
        TopLayout?.post {
            // 布局完成后按头部高度计算展开与收起的位置
            val height = headlayout?.getHeight() as Int
            subViewHeight = height
            showHeight = height * 5 / 6
            hideHeight = height / 6
            mPaddingTop = -height
            val left = TopLayout?.getPaddingLeft() as Int
            val right = TopLayout?.getPaddingRight() as Int
            mpaddingBottom = TopLayout?.getPaddingTop() as Int
            TopLayout?.setPadding(left, mPaddingTop, right, mpaddingBottom)
        }
        TopLayout?.addView(headlayout)
        TopLayout?.run {
            visibility = INVISIBLE
        }
        var mLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // hintlayout is added before TopLayout, so it is drawn beneath it; this only happens while
        // the cache says the hint is still to be shown.
        if (AICacheUtils.instance.isShowAIPullHint) {
            addView(hintlayout, mLayoutParams)
        }
        addView(TopLayout)
        if (AICacheUtils.instance.isShowAIPullHint) {
            TopLayout?.run {
                visibility = INVISIBLE
            }
            hintlayout?.run {
                visibility = VISIBLE
            }
            try {
                ivPullHint?.run {
                    Glide.with(this@LoftView).load(R.raw.miniapp_ai_gif_arrow).into(ivPullHint!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Countdown length in seconds, read from a string resource; if it doesn't parse as an
            // integer, the default of 5 stays.
            var count = 5
            try {
                val countTimePullAIStr = getContext().getString(R.string.mini_app_pull_in_ai_countdown)
                count = countTimePullAIStr.toInt()
            } catch (e: Exception) {
            }
            tvInAIHint?.run {
                startCountdown(count, this)
            }

            // When the countdown ends, the header strip replaces the hint, and the flag is cleared
            // so the hint isn't shown again.
            postDelayed({
                TopLayout?.run {
                    visibility = VISIBLE
                }
                hintlayout?.run {
                    visibility = GONE
                }
                AICacheUtils.instance.isShowAIPullHint = false
            }, count * 1000L)
        }
        // Handles touches on the header itself: an upward swipe while open closes the strip, and
        // getAndSet lets only the first such move start closePull.
        TopLayout?.setOnTouchListener { _, event ->
            Log.e("LoftView", "TopLayout setOnTouchListener ")
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    run {
                        mLastTopY = event.y
                        Log.e("LoftView", "TopLayout ACTION_DOWN ")
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    run {
                        scrollTopYValue = event.y - mLastTopY
                        if (stateView == VIewState.OPEN) {
                            if (scrollTopYValue < 0 && !isClosePull.getAndSet(true)) {
                                closePull()
                            }
                        }
                        Log.e("LoftView", "TopLayout ACTION_MOVE ")
                    }
                }

                MotionEvent.ACTION_UP -> {
                    Log.e("LoftView", "TopLayout ACTION_UP ")
                }
            }
            // The listener returns whatever onInterceptTouchEvent returns for this event.
            onInterceptTouchEvent(event)
        }
    }

    /**
     * Slides the header fully out of view and returns to the closed state. With a 600 px header,
     * the scroll starts at 102 and moves 500 further, ending at padding -602, just past fully
     * hidden. The states are reset 500 ms later, after the 400 ms slide; until then touches still
     * see stateView OPEN and isClosePull true, which blocks a second close.
     */
    private fun closePull() {
        Log.e("LoftView11", "closePull")
        // Resets the padding the next drag compares against to the fully hidden value.
        mPaddingTop = -subViewHeight
        moveAnimation(hideHeight + 2, showHeight)

        delayGoneView()
        // Dims the card images and the light image to 0.3, the level used whenever the strip
        // closes.
        adapter?.updateImageAlpha(0.3f)
        ivLight?.run {
            alpha = 0.3f
        }
        stateMove = TouchState_Move.NORMAL
        postDelayed({
            isVibrate = false
            immediatelyClosePull.set(true)
            isClosePull.set(false)
            stateView = VIewState.CLOSE
            Log.e("LoftView11", "closePull postDelayed")
        }, 500)

    }

    /**
     * Shows tvInAI in place of the tip and arrow; visibleView restores the opposite state on the
     * next press while closed.
     */
    private fun delayGoneView() {
        tip?.run {
            visibility = INVISIBLE
        }
        ivPull?.run {
            visibility = INVISIBLE
        }
        tvInAI?.run {
            visibility = VISIBLE
        }
    }

    /**
     * Fetches the AI data for the product. A reply with a non-empty project list builds the strip
     * and sets isShow, and any non-null reply sets up the floating button, even without projects.
     * A failure or a null reply leaves isShow false, so onGestureDetectorTouchEvent ignores
     * events.
     */
    private fun getAIInfo(context: Activity, pid: String) {
        AIInfoAtopRequest().getAIInfo(pid, object : Business.ResultListener<ProductAIInfoBean>() {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                isShow = false
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    bizResult.projectList?.run {
                        if (this.size > 0) {
                            val dataList = ArrayList<ProductAIAgentInfoBean>()
                            dataList.addAll(bizResult.projectList)
                            initView(context, dataList, bizResult.dropDownText)
                            isShow = true
                        }
                    }
                    initFloating(bizResult)
                } else {
                    isShow = false
                    return
                }
            }
        })
    }

    /**
     * Entry point for the host activity. Nothing is set up in landscape or on a screen of 7 inches
     * or more, and isShow stays false then. Device and product ids come from the bundle, each with
     * a second key tried when the first gives an empty value; without a product id no request is
     * made.
     */
    fun init(context: Activity, bundle: Bundle?) {
        val configuration: Configuration? = context.resources?.configuration
        if (configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        if (isTablet(context)) {
            return
        }
        this.bundle = bundle
        // Screen size is kept for the drag dead zone, the default floating position and the edge
        // snapping.
        screenWidth = ThingScreenUtils.getScreenWidth()
        screenHeight = ThingScreenUtils.getScreenHeight()
        AICacheUtils.instance.initManager(context)
        activity = context
        deviceId = bundle?.getString("extraId") ?: ""
        pid = bundle?.getString("productId") ?: ""
        homeId = bundle?.getLong("homeId", 0) ?: 0
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = bundle?.getString("devId") ?: ""
        }
        if (TextUtils.isEmpty(pid)) {
            pid = bundle?.getString("extra_panel_pid") ?: ""
        }
        if (!TextUtils.isEmpty(pid)) {
            getAIInfo(context, pid)
        }
    }

    /**
     * Filled from the place attribute in the constructor.
     */
    var PLACE = 0
    /**
     * Inflates the header and hint layouts, binds their views, sets up the horizontal card list
     * and its click handling, then calls buildView. It runs from the success callback of
     * getAIInfo.
     */
    fun initView(context: Activity, dataList: ArrayList<ProductAIAgentInfoBean>, inAITip: String) {
        headlayout = View.inflate(context, R.layout.pull, null) as FrameLayout
        hintlayout = View.inflate(context, R.layout.pull_hint, null) as LinearLayout
        tvInAIHint = hintlayout?.findViewById(R.id.tvInAIHint)
        ivPullHint = hintlayout?.findViewById(R.id.ivPullHint)
        tip = headlayout?.findViewById(R.id.tip)
        tvCloseAI = headlayout?.findViewById(R.id.tvCloseAI)
        ivPull = headlayout?.findViewById(R.id.ivPull)
        tvInAI = headlayout?.findViewById(R.id.tvInAI)
        ivLight = headlayout?.findViewById(R.id.ivLight)
        rvAIInfo = headlayout?.findViewById(R.id.rvAIInfo)
        tip?.run {
            text = inAITip
        }
        tvCloseAI?.run {
            text = context.getString(R.string.mini_app_ai_close_notice)
        }
        try {
            ivPull?.run {
                Glide.with(this@LoftView).load(R.raw.miniapp_ai_gif_arrow).into(ivPull!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rvAIInfo?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The nested run calls only produce the adapter, which gets the activity stored by init
        // and the current ids.
        adapter = deviceId?.run {
            pid?.run {
                ProductAIAgentAdapter(activity, dataList, this@LoftView.deviceId, this@LoftView.pid)
            }
        }
        rvAIInfo?.run {
            adapter = this@LoftView.adapter
        }
        adapter?.run {
            // A card tap records an event, opens the card's target and closes the strip.
            setItemClickListener(object : ProductAIAgentAdapter.ItemClickListener {
                override fun onItemClick(data: ProductAIAgentInfoBean) {
                    StatUtils.event("thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG", bundle)
                    openMiniApp(data)
                    closePull()
                }
            })
        }
        // The close text opens a confirm dialog with a toggle image. isSelected follows the
        // toggle, and on confirm it is stored as the week-long no-show choice before the strip
        // closes; cancel only dismisses.
        tvCloseAI?.run {
            setOnClickListener {
                StatUtils.event("thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z", bundle)
                var isSelected = false
                val view = View.inflate(context, R.layout.dialog_custom, null)
                val ivSelect = view.findViewById<ImageView>(R.id.ivSelect)
                // The unselected icon is tinted with the theme color, and the same drawable is put
                // back when the toggle is turned off.
                val drawable = ContextCompat.getDrawable(context, R.mipmap.miniapp_ai_icon_unselected)!!
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, ThemeR.color.thing_theme_color_b1_n4))
                ivSelect.setImageDrawable(drawable)
                ivSelect.setOnClickListener {
                    if (isSelected) {
                        ivSelect.setImageDrawable(drawable)
                    } else {
                        ivSelect.setImageDrawable(context.getDrawable(R.mipmap.miniapp_ai_icon_selected))
                    }
                    isSelected = !isSelected
                }

                FamilyDialogUtils.showCustomDialog(
                    activity,
                    context.getString(R.string.mini_app_ai_close_notice),
                    view,
                    object : IThingDialogCustomEventListener {
                        override fun onConfirm(dialog: ThingDialog) {
                            AICacheUtils.Companion.instance.setNoShowAIPullInWeek(isSelected)
                            dialog.dismiss()
                            closePull()
                        }

                        override fun onCancel(dialog: ThingDialog) {
                            dialog.dismiss()
                        }
                    })
            }
        }
        // The snap helper makes the card list settle with a card centered after a fling.
        LinearSnapHelper().attachToRecyclerView(rvAIInfo)
        buildView()
    }

    /**
     * Runs on each frame and copies each active scroller's currY into the negative top padding of
     * its view, so a startScroll from y0 by dy moves the padding from -y0 to -(y0 + dy).
     * invalidate keeps the frame loop going.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            Log.e("LoftView", "mScroller computeScroll")
            val currY = mScroller.currY
            TopLayout?.setPadding(getPaddingLeft(), -currY, getPaddingRight(), mpaddingBottom)
        }
        if (mScrollerHint.computeScrollOffset()) {
            Log.e("LoftView", "mScrollerHint computeScroll")
            val currY = mScrollerHint.currY
            hintlayout?.setPadding(getPaddingLeft(), -currY, getPaddingRight(), mpaddingBottom)
        }
        invalidate()
    }

    /**
     * The default overload passes from = 2, so no status bar offset is added to the close
     * threshold.
     */
    fun onGestureDetectorTouchEvent(event: MotionEvent?): Boolean {
        return onGestureDetectorTouchEvent(event, 2)
    }

    /**
     * Touch handler the host calls with its events; it returns false on every path. It makes the
     * strip visible, stops when there is no data or the week-long opt-out is set, adjusts
     * tvCloseAI once for full-screen windows, skips touches on the floating button, then runs the
     * pull logic for each action.
     */
    fun onGestureDetectorTouchEvent(event: MotionEvent?, from: Int): Boolean {
        // Makes the strip visible on the first event, even before the isShow check.
        if (TopLayout != null && TopLayout?.visibility == INVISIBLE) {
            TopLayout?.run {
                visibility = VISIBLE
            }
        }
        if (!isShow) {
            return false
        }
        if (!AICacheUtils.instance.isShowAIPullInWeek) {
            return false
        }
        // In a full-screen window (window flag or layout-full-screen UI flag), the close text is
        // moved below the status bar: top margin is the status bar height plus hideHeight minus
        // 15, right margin 14 dp. All three branches set the flag, so the check happens once.
        if (!isChangeCloseTv) {
            if ((activity!!.window.attributes.flags
                and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                val layoutParams = tvCloseAI?.layoutParams as ViewGroup.MarginLayoutParams?
                if (layoutParams != null) {
                    layoutParams.setMargins(0, getStatusBarHeight(activity) + hideHeight-15, ThingSizeUtils.dip2px(activity,14f), 0) // 设置四边的边距
                    tvCloseAI?.layoutParams = layoutParams
                }
                isChangeCloseTv = true
            } else if ((activity!!.window.decorView.systemUiVisibility
                and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                val layoutParams = tvCloseAI?.layoutParams as ViewGroup.MarginLayoutParams?
                if (layoutParams != null) {
                    layoutParams.setMargins(0, getStatusBarHeight(activity) + hideHeight-15, ThingSizeUtils.dip2px(activity,14f), 0) // 设置四边的边距
                    tvCloseAI?.layoutParams = layoutParams
                }
                isChangeCloseTv = true
            } else {
                isChangeCloseTv = true
            }
        }
        // showControl returns true for touches on the floating button, which this handler then
        // leaves alone.
        if (!showControl(event)) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    run {
                        Log.e("LoftView", "ACTION_DOWN")
                        mlastY = event!!.y
                        // While open, a press below the visible part closes the strip after 80 ms,
                        // and a second press within 80 ms is ignored. With showHeight 500, from ==
                        // 1 and a 75 px status bar, the line is at 575.
                        if (stateView == VIewState.OPEN) {
                            //再次按下关闭导流条，间隔80ms防抖
                            if (System.currentTimeMillis() - mLastDownTime > 80) {
                                mLastDownTime = System.currentTimeMillis()
                                var openYpos = showHeight
                                if (from == 1) {
                                    openYpos = showHeight + getStatusBarHeight(context)
                                }
                                if (event!!.y.toInt() > openYpos) {
                                    if (!isClosePull.get()) {
                                        isClosePull.set(true)
                                        Log.e("LoftView11", "closePull")
                                        // The close is delayed so that a downward move right after
                                        // the press can cancel it, through startTextBlink and
                                        // immediatelyClosePull.
                                        this@LoftView.postDelayed({ delayedClosePull() }, 80)
                                    }
                                }
                            }
                        } else {
                            // Closed: show the pull tip and arrow for the coming drag.
                            visibleView()
                        }
                        mLastDownTimeForMove = System.currentTimeMillis()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    run {
                        // A drag of the floating button takes the move.
                        if (isDragIng) return false
                        Log.e("LoftView", "ACTION_MOVE")
                        scrollYValue = event!!.y - mlastY
                        // While open, a downward move more than 60 ms after the press, with the
                        // strip opened by a release and a close pending, makes the in-AI text
                        // blink.
                        if (stateView == VIewState.OPEN) {
                            if (System.currentTimeMillis() - mLastDownTimeForMove > 60) {
                                if (scrollYValue > 0 && stateMove == TouchState_Move.UP && isClosePull.get()) {
                                    Log.e("LoftView11", "move startTextBlink")
                                    startTextBlink()
                                }
                            }
                        } else {
                            // Closed: moves within the system touch slop are ignored.
                            val scaledTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
                            if (Math.abs(scrollYValue) > scaledTouchSlop) {
                                if (scrollYValue > 0) {
                                    Log.e("LoftView1", "ACTION_MOVE")
                                    //下拉动作
                                    Log.e("LoftView", "scrollYValue > 0")
                                    if (stateView == VIewState.CLOSE) {
                                        if (stateMove == TouchState_Move.NORMAL || stateMove == TouchState_Move.DOWN_NO_OVER) {
                                            // Dead zone of a tenth of the screen height, then
                                            // finger travel times 1.2. Example: a 2000 px screen
                                            // and a 300 px drag give 360 - 200 = 160; with a 600
                                            // px header the padding becomes 160 - 600 = -440.
                                            val tempY = scrollYValue * decay_ratio - screenHeight / 10
                                            if (tempY < 0) {
                                                return false
                                            }
                                            // Until the padding reaches 0, the header follows the
                                            // finger. Once it is clamped to 0, the next move takes
                                            // the else branch, vibrates and marks DOWN_OVER, after
                                            // which later moves leave the header alone.
                                            if (mPaddingTop < 0) {
                                                mPaddingTop = (tempY - subViewHeight).toInt()
                                                if (mPaddingTop >= 0) {
                                                    mPaddingTop = 0
                                                }
                                                TopLayout?.setPadding(
                                                    getPaddingLeft(),
                                                    mPaddingTop,
                                                    getPaddingRight(),
                                                    mpaddingBottom
                                                )
                                                Log.e("LoftView1", "ACTION_MOVE DOWN_NO_OVER")
                                                stateMove=TouchState_Move.DOWN_NO_OVER
                                                // In the lower half of the pull, brightness rises
                                                // linearly from 0.3 at -h/2 to 1.0 at 0. Example: h
                                                // = 600 and padding -150 give (300 - 150) * 0.7 /
                                                // 300 + 0.3 = 0.65.
                                                if (mPaddingTop > -subViewHeight / 2 && mPaddingTop < 0) {
                                                    val light =
                                                        (((subViewHeight / 2 + mPaddingTop).toDouble() * 0.7) / (subViewHeight / 2)).toFloat() + 0.3f
                                                    ivLight?.run { alpha = light }
                                                    adapter?.updateImageAlpha(light)
                                                }
                                                // In the last fifth of the pull (padding above -120
                                                // for a 600 px header), the tip and arrow give way
                                                // to the in-AI text.
                                                if (mPaddingTop > -subViewHeight / 5 && mPaddingTop <= 0) {
                                                    tip?.run {
                                                        visibility = GONE
                                                    }
                                                    ivPull?.run {
                                                        visibility = GONE
                                                    }
                                                    tvInAI?.run {
                                                        visibility = VISIBLE
                                                    }
                                                }
                                                Log.e("LoftView1", "ACTION_MOVE DOWN_NO_OVER1")
                                                Log.e(
                                                    "LoftView", ("mPaddingTop < 0"
                                                            + " mPaddingTop: " + mPaddingTop
                                                            + " subViewHeight: " + subViewHeight)
                                                )
                                            } else if (mPaddingTop >= 0) {
                                                startVibrator()
                                                stateMove = TouchState_Move.DOWN_OVER
                                                Log.e("LoftView1", "ACTION_MOVE DOWN_OVER")
                                                Log.e(
                                                    "LoftView", ("mPaddingTop > 0"
                                                            + " mPaddingTop: " + mPaddingTop
                                                            + " subViewHeight: " + subViewHeight)
                                                )
                                            }
                                            // The first pull past the dead zone fades the hint row
                                            // out, sets it GONE when the fade ends, and slides it
                                            // up by 75 dp.
                                            if (hintlayout?.getVisibility() == VISIBLE && !hintLayoutHide.get()) {
                                                hintLayoutHide.set(true)
                                                val fadeOutAnimation = AnimationUtils.loadAnimation(
                                                    getContext(), R.anim.fade_out
                                                ).apply {
                                                    setAnimationListener(object : Animation.AnimationListener {
                                                        override fun onAnimationStart(animation: Animation?) {
                                                        }

                                                        override fun onAnimationEnd(animation: Animation?) {
                                                            hintlayout?.run {
                                                                setVisibility(GONE)
                                                            }
                                                        }

                                                        override fun onAnimationRepeat(animation: Animation?) {
                                                        }
                                                    })
                                                }
                                                hintlayout?.run {
                                                    startAnimation(fadeOutAnimation)
                                                }
                                                moveHintAnimation(ThingSizeUtils.dip2px(activity!!, 75f))
                                            }
                                        }
                                    }
                                } else {
                                    //上拉动作
                                    Log.e("LoftView", "scrollYValue < 0")
                                }
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    Log.e("LoftView", "ACTION_UP scrollYValue: " + scrollYValue + " mPaddingTop " + mPaddingTop + " subViewHeight " + subViewHeight + " stateMove " + stateMove+ " stateView " + stateView )
                    // Releases are ignored while the strip is open or the floating button is being
                    // dragged.
                    if (isDragIng || stateView == VIewState.OPEN) {
                        Log.e("LoftView11", "ACTION_UP")
                    } else {//导流条大部分隐藏，补满显示出来
                        // Clears the gesture offsets. The three cases below are tried in order,
                        // and each sets stateMove to UP first, so at most one of them runs.
                        scrollYValue = 0f
                        mlastY = 0f
                        // Released past half: settle open. The scroll starts at the current offset
                        // -mPaddingTop and ends at h - showHeight, leaving showHeight visible.
                        // Example: h = 600 and padding -200 give start 200 and delta -200 + 600 -
                        // 500 = -100, ending at 100.
                        if (mPaddingTop > -subViewHeight / 2 && mPaddingTop <= 0 && stateMove == TouchState_Move.DOWN_NO_OVER) {
                            StatUtils.event("thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby", bundle)
                            stateMove = TouchState_Move.UP
                            Log.e("LoftView11", "ACTION_UP1")
                            Log.e(
                                "LoftView", ("mPaddingTop: " + mPaddingTop
                                        + " subViewHeight: " + subViewHeight)
                            )
                            moveAnimation(
                                -mPaddingTop,
                                mPaddingTop + subViewHeight - showHeight
                            )
                            stateView = VIewState.OPEN
                            Log.e("LoftView1", "ACTION_UP1  OPEN")
                            tip?.run {
                                visibility = GONE
                            }
                            ivPull?.run {
                                visibility = GONE
                            }
                            tvInAI?.run {
                                visibility = VISIBLE
                            }
                            adapter?.updateImageAlpha(1f)
                            ivLight?.alpha = 1f
                            startVibrator()
                        }
                        // Released before half: slide the header back out from -mPaddingTop by h,
                        // for example from 400 to 1000, then return to idle after 400 ms, when the
                        // slide ends.
                        if (mPaddingTop <= -subViewHeight / 2 && mPaddingTop < 0 && stateMove == TouchState_Move.DOWN_NO_OVER) {
                            StatUtils.event("thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3", bundle)
                            stateMove = TouchState_Move.UP
                            Log.e("LoftView11", "ACTION_UP2")
                            Log.e(
                                "LoftView", ("mPaddingTop: " + mPaddingTop
                                        + " subViewHeight: " + subViewHeight)
                            )
                            moveAnimation(-mPaddingTop, subViewHeight)
                            delayGoneView()
                            adapter?.updateImageAlpha(0.3f)
                            ivLight?.run {
                                alpha = 0.3f
                            }
                            this@LoftView.postDelayed({
                                resetPullState()
                            }, 400)
                        }
                        // Released after a full pull (padding 0): the same open animation, from 0
                        // by h - showHeight. It doesn't vibrate here, because the move already
                        // did.
                        if (stateMove == TouchState_Move.DOWN_OVER) {
                            StatUtils.event("thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby", bundle)
                            stateMove = TouchState_Move.UP
                            Log.e("LoftView11", "ACTION_UP3")
                            Log.e(
                                "LoftView", ("mPaddingTop: " + mPaddingTop
                                        + " subViewHeight: " + subViewHeight)
                            )
                            moveAnimation(
                                -mPaddingTop, mPaddingTop + subViewHeight - showHeight
                            )
                            stateView = VIewState.OPEN
                            Log.e("LoftView1", "ACTION_UP3  OPEN")
                            tip?.run {
                                visibility = GONE
                            }
                            ivPull?.run {
                                visibility = GONE
                            }
                            tvInAI?.run {
                                visibility = VISIBLE
                            }
                            adapter?.updateImageAlpha(1f)
                            ivLight?.alpha = 1f
                        }
                    }
                }
            }
        } else {
            return false
        }
        return false
    }

    /**
     * Runs 80 ms after a closing press. It closes unless startTextBlink has cleared
     * immediatelyClosePull in between; in that case the pending close is dropped and both flags
     * are reset.
     */
    private fun delayedClosePull() {
        Log.e("LoftView11", "closePull postDelayed")
        if (immediatelyClosePull.get()) {
            closePull()
        } else {
            Log.e("LoftView11", "closePull postDelayed false")
            immediatelyClosePull.set(true)
            isClosePull.set(false)
        }
    }

    /**
     * Used after a release before half; closePull does the same later through its own delayed
     * reset.
     */
    private fun resetPullState() {
        stateView = VIewState.CLOSE
        stateMove = TouchState_Move.NORMAL
    }

    /**
     * Starts a 400 ms slide of TopLayout's hidden offset from startY by y; computeScroll applies
     * it.
     */
    private fun moveAnimation(startY: Int, y: Int) {
        mScroller.startScroll(0, startY, 0, y, 400)
        invalidate()
    }

    /**
     * Slides the hint row up by y pixels over 300 ms, starting from offset 0.
     */
    private fun moveHintAnimation(y: Int) {
        mScrollerHint.startScroll(0,  0, 0, y, 300)
        invalidate()
    }

    /**
     * Status bar height from the platform dimension; a null context gives 150 px.
     */
    private fun getStatusBarHeight(context: Context?): Int {
        if (context == null) {
            return 150
        }
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 判断是平板还是手机
     */
    private fun isTablet(ctx: Context): Boolean {
        // The physical diagonal comes from pixel counts and dpi, and 7 inches or more counts as a
        // tablet. Example: 1080 x 2400 px at 400 dpi is 2.7 x 6.0 in, about 6.6 in, so a phone.
        val displayMetrics = ctx.resources.displayMetrics
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val diagonalInches = Math.sqrt((heightInches * heightInches + widthInches * widthInches).toDouble())
        return diagonalInches >= 7.0
    }

    /**
     * Opens an AI card or the floating project. With a link, the link gets pid, homeId, deviceId
     * and source query parameters and is routed as a URL. Without one, a godzilla-scheme URI with
     * the mini program id as authority goes to the miniApp route, together with the ids and the
     * channel.
     */
    private fun openMiniApp(data: ProductAIAgentInfoBean) {
        if (!TextUtils.isEmpty(data.link)) {
            val uri = Uri.parse(data.link)
            val builder = uri.buildUpon()
            builder.appendQueryParameter("pid", pid)
            builder.appendQueryParameter("homeId", "$homeId")
            builder.appendQueryParameter("deviceId", deviceId)
            builder.appendQueryParameter("source", "devicepanel")
            val finalUri = builder.build()
            UrlRouter.execute(getContext(), finalUri.toString())
        } else {
            val bundleExtra = Bundle()
            val uri =
                Uri.Builder().scheme("godzilla").authority(data.miniProgramId).toString()
            bundleExtra.putString("url", uri)
            bundleExtra.putString("deviceId", deviceId)
            bundleExtra.putString("pid", pid)
            bundleExtra.putLong("homeId", homeId)
            bundleExtra.putString("aiPtChannel", data.aiPtChannel)
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "miniApp", bundleExtra))
        }
    }

    /**
     * Blinks tvInAI once: the infinite alpha animation is cleared after 500 ms, which is one 1.0
     * to 0.3 cycle. While it holds immediatelyClosePull false (80 ms), a pending delayedClosePull
     * is dropped. onlyOneTextBlink keeps overlapping calls out.
     */
    private fun startTextBlink() {
        if (onlyOneTextBlink.get()) {
            immediatelyClosePull.set(false)
            onlyOneTextBlink.set(false)
            val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
            alphaAnimation.duration = 500
            alphaAnimation.repeatCount = Animation.INFINITE
            tvInAI?.run {
                startAnimation(alphaAnimation)
            }
            this@LoftView.postDelayed({
                onlyOneTextBlink.set(true)
                tvInAI?.clearAnimation()
            }, 500)
            this@LoftView.postDelayed({
                Log.e("LoftView11", "startTextBlink postDelayed immediatelyClosePull true")
                immediatelyClosePull.set(true)
            }, 80)
        }
    }

    /**
     * Writes the count, "s" and the cue text once per second, from seconds down to 1, on the main
     * thread; with zero or less nothing is written. The job is kept so onDetachedFromWindow can
     * cancel it.
     */
    private fun startCountdown(
        seconds: Int,
        textView: TextView
    ) {
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            for (second in seconds downTo 1) {
                textView.text = "$second s ${activity?.getString(R.string.mini_app_pull_in_ai_cue_notice)}"
                delay(1000)
            }
        }
    }

    /**
     * Vibrates for 200 ms, at most once until closePull clears isVibrate.
     */
    private fun startVibrator() {
        if (isVibrate) {
            return
        }
        val vibrator = getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.run {
            vibrate(200)
        }
        isVibrate = true
    }

    /**
     * Pull-ready look: tip and arrow shown, in-AI text hidden.
     */
    private fun visibleView() {
        tip?.run {
            visibility = VISIBLE
        }
        ivPull?.run {
            visibility = VISIBLE
        }
        tvInAI?.run {
            visibility = INVISIBLE
        }
    }

    /**
     * Sets up the floating AI button when the reply has an enabled float project. Its position
     * comes from the cache, with a default near the bottom; dragging sets isDragIng, and release
     * snaps the button to the left or right edge and saves the position. The button has a
     * collapsed state, a side tab (ivLeft or ivRight), and an expanded state, ivDefault. Tapping a
     * tab expands it, and tapping the expanded icon collapses it and opens the project.
     */
    private fun initFloating(productAIInfoBean: ProductAIInfoBean) {
        if (productAIInfoBean.floatProject == null || productAIInfoBean.floatEnabled == 0) {
            return
        }
        productAIInfoBean.floatProject?.run {
            // Statistics are sent only for projects whose link contains aiAssistant.
            if (link?.contains("aiAssistant") == true){
                val bundlestat = Bundle()
                bundlestat.putString("business_event_type", "card_view")
                bundlestat.putString("project_type", "hey_ai")
                bundlestat.putString("position_info","devicepanel")
                StatUtils.event("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", bundlestat)
            }
        }
        val imageViewSize = ThingSizeUtils.dip2px(activity!!, 70f)
        val defaultY = ThingSizeUtils.dip2px(activity!!, 108f)
        val xy = AICacheUtils.instance.getAIFloatingXLocation()
        mFloatingLastX = xy.first
        mFloatingLastY = xy.second
        // A saved Y of 0 means no stored position yet. The default is the screen height minus 70
        // dp minus 108 dp, e.g. 2000 - 210 - 324 = 1466 px at density 3.
        if (mFloatingLastY == 0f) {
            mFloatingLastY = (screenHeight - imageViewSize - defaultY).toFloat()
        }
        val listener = object : IFxTouchListener {
            override fun onDragIng(event: MotionEvent, viewX: Float, viewY: Float) {
                super.onDragIng(event, viewX, viewY)
                Log.e("LoftView", "Floating onDragIng x: $viewX y: $viewY")
                isDragIng = true
                mFloatingLastX = viewX
                mFloatingLastY = viewY
            }
            override fun onUp() {
                super.onUp()
                // Snaps to the nearer edge by the button's center: with a 1080 px screen and a 210
                // px button, an X below 435 goes to 0, otherwise to 870.
                mFloatingLastX = if (mFloatingLastX < screenWidth/2 - imageViewSize/2) {
                    0f
                } else {
                    (screenWidth - imageViewSize).toFloat()
                }
                AICacheUtils.instance.setAIFloatingXLocation(mFloatingLastX, mFloatingLastY)
                isDragIng = false
                Log.e("LoftView", "Floating onUp x: $mFloatingLastX y: $mFloatingLastY")
            }
        }

        val lifecycleListener = object : IFxLifecycleListener {
            // Repositions the window on each show with the latest coordinates.
            override fun onShow(fxViewHolder: FxViewHolder?, data: Any?, control: IFxControl?) {
                if (mFloatingLastY == 0f) {
                    mFloatingLastY = (screenHeight - imageViewSize - defaultY).toFloat()
                }
                control?.configControl?.setWindowXY(mFloatingLastX, mFloatingLastY)
            }

            override fun onHide(
                fxViewHolder: FxViewHolder?,
                data: Any?,
                control: IFxControl?
            ) {
            }

            override fun onDestroy(
                fxViewHolder: FxViewHolder?,
                data: Any?,
                control: IFxControl?
            ) {
            }
        }
        // Built with the current position and the floating layout and bound to the activity, then
        // shown on the UI thread in ClickOnly mode.
        activityFx = FxScopeHelper.Builder()
            .setXY(mFloatingLastX, mFloatingLastY).setLayout(R.layout.floating)
            .setEnableLog(true, "activityFx").build().toControl(activity!!)
        activity?.run {
            runOnUiThread {
                activityFx?.run {
                    val iFx = this
                    show()
                    configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                    updateViewContent { fx: FxViewHolder ->
                        val ivLeft = fx.getView<ImageView>(R.id.ivLeft)
                        val ivRight = fx.getView<ImageView>(R.id.ivRight)
                        val ivDefault = fx.getView<SimpleDraweeView>(R.id.ivDefault)
                        if (!TextUtils.isEmpty(productAIInfoBean.floatProject.icon)) {
                            ivDefault.setImageURI(productAIInfoBean.floatProject.icon)
                        }
                        ivLeft.setOnClickListener {
                            ivLeft.visibility = INVISIBLE
                            ivRight.visibility = INVISIBLE
                            ivDefault.visibility = VISIBLE
                            AICacheUtils.instance.setShowFloating(true)
                            // Expanding turns edge rebound off, edge adsorption on and the mode to
                            // Normal; tapping the tab on either side does the same.
                            iFx.configControl.setEnableEdgeRebound(false)
                            iFx.configControl.setEnableEdgeAdsorption(true)
                            iFx.configControl.setDisplayMode(FxDisplayMode.Normal)
                        }
                        ivRight.setOnClickListener {
                            ivLeft.visibility = INVISIBLE
                            ivRight.visibility = INVISIBLE
                            ivDefault.visibility = VISIBLE
                            AICacheUtils.instance.setShowFloating(true)
                            iFx.configControl.setEnableEdgeRebound(false)
                            iFx.configControl.setEnableEdgeAdsorption(true)
                            iFx.configControl.setDisplayMode(FxDisplayMode.Normal)
                        }
                        // While the week's first showing is allowed, the button starts expanded
                        // and collapses to the left tab after 3 s, recording that it has been
                        // shown. Otherwise it starts as the tab on the side given by
                        // mFloatingLastX, the right one when X is above 0.
                        if (AICacheUtils.instance.isShowFloatingInWeek) {
                            ivDefault.visibility = VISIBLE
                            ivLeft.visibility = INVISIBLE
                            ivRight.visibility = INVISIBLE
                            // 展示 3 秒后收起到侧边
                            fx.view.postDelayed({
                                ivLeft.visibility = VISIBLE
                                ivRight.visibility = INVISIBLE
                                ivDefault.visibility = INVISIBLE
                                AICacheUtils.instance.setShowFloating(false)
                                AICacheUtils.instance.setNoShowFloatingInWeek()
                                iFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                            }, 3000)
                        } else {
                            AICacheUtils.instance.setShowFloating(false)
                            ivDefault.visibility = INVISIBLE
                            if (mFloatingLastX > 0f) {
                                ivLeft.visibility = INVISIBLE
                                ivRight.visibility = VISIBLE
                            } else {
                                ivLeft.visibility = VISIBLE
                                ivRight.visibility = INVISIBLE
                            }
                        }
                        // Tapping the expanded icon collapses it to the tab on its side, then
                        // records the event and opens the float project.
                        ivDefault.setOnClickListener {
                            AICacheUtils.instance.setShowFloating(false)
                            iFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                            ivDefault.visibility = INVISIBLE
                            if (mFloatingLastX > 0f) {
                                ivLeft.visibility = INVISIBLE
                                ivRight.visibility = VISIBLE
                            } else {
                                ivLeft.visibility = VISIBLE
                                ivRight.visibility = INVISIBLE
                            }
                            StatUtils.event("thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ", bundle)
                            openMiniApp(productAIInfoBean.floatProject)
                        }
                        // The listeners are registered inside updateViewContent, after the content
                        // is filled in.
                        iFx.configControl.addViewLifecycleListener(lifecycleListener)
                        iFx.configControl.setTouchListener(listener)
                    }
                }
            }
        }

    }

    /**
     * Returns true when the touch falls inside the floating button's box, its stored position plus
     * 70 dp and a further 50 px in each direction; only then does the strip gesture skip the
     * event. Example: a 210 px button at (0, 1466) is hit for x in (0, 260) and y in (1466, 1726).
     * Any other touch collapses an expanded button, unless it is being dragged, to the tab chosen
     * by its on-screen X being above 200 px.
     */
    private fun showControl(event: MotionEvent?): Boolean {
        val imageViewSize = ThingSizeUtils.dip2px(activity!!, 70f).toFloat()
        if (event != null) {
            val x = event.x
            val y = event.y
            // 触摸点落在悬浮窗范围内
            if (x > mFloatingLastX && x < mFloatingLastX + imageViewSize + 50
                && y > mFloatingLastY && y < mFloatingLastY + imageViewSize + 50) {
                return true
            }

            Log.e("LoftView", "Floating showControl x: $mFloatingLastX y: $mFloatingLastY")
            activityFx?.updateViewContent { fx: FxViewHolder ->
                val ivLeft = fx.getView<ImageView>(R.id.ivLeft)
                val ivRight = fx.getView<ImageView>(R.id.ivRight)
                val ivDefault = fx.getView<ImageView>(R.id.ivDefault)
                val xy = intArrayOf(0, 0)
                ivDefault.getLocationOnScreen(xy)
                val locationX = xy[0]
                Log.e("LoftView", "Floating showControl xx: $x yy: $y" + "  locationX: $locationX")
                if (ivDefault.visibility == VISIBLE && !isDragIng) {
                    AICacheUtils.instance.setShowFloating(false)
                    ivDefault.visibility = INVISIBLE
                    if (locationX > 200) {
                        ivLeft.visibility = INVISIBLE
                        ivRight.visibility = VISIBLE
                    } else {
                        ivLeft.visibility = VISIBLE
                        ivRight.visibility = INVISIBLE
                    }
                    activityFx?.run {
                        configControl?.setDisplayMode(FxDisplayMode.ClickOnly)
                    }
                }
                Unit
            }
        }
        return false
    }
}

/*
 * A navigation-bar capsule with "more" and "exit" image buttons. Its front-color input only
 * toggles the selected state, and its other bar calls do nothing. After the first layout pass it
 * measures each button's screen position relative to the capsule. It then installs a single
 * TouchDelegate that enlarges every button's hit area to 44dp. Events are routed to whichever
 * button's enlarged rectangle the press lands in, with coordinates shifted into that button's own
 * frame.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

/**
 * All three constructors go through init, so the layout is inflated and the buttons are bound
 * whichever way the view is created.
 */
@Keep
class GZLCapsuleView : FrameLayout , NavigationBarProtocol {
    /**
     * Both buttons stay null until initView runs. The listener setters below do nothing while they
     * are null.
     */
    private var btnExit: ImageButton? = null
    private var btnMore: ImageButton? = null
    /**
     * The lookup is deferred to first use, which comes after inflation has attached the layout to
     * this view.
     */
    private val redBot by lazy { findViewById<View>(R.id.gzl_capsule_red_bot) }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        this.init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val view = View.inflate(context, R.layout.view_gzl_capsule2, this)
        initView(view)
    }

    private fun initView(view: View) {
        btnMore = view.findViewById<ImageButton?>(R.id.gzl_capsule_btn_more)
        btnExit = view.findViewById<ImageButton?>(R.id.gzl_capsule_btn_exit)
        // Applies a default front color so the selected state is set before any caller sends a
        // color.
        setFrontColor("#E6000000") // 默认黑色胶囊
        // The capsule is hidden when the UI config manager reports enabled, and shown otherwise.
        visibility = if (GZLUIConfigManager.getInstance().enabled) GONE else VISIBLE
        // 非 pad 设备顶部留出状态栏高度
        if (!GZLWrapper.isPad()) {
            // The top padding equals the status bar height. changeTopMargin later resets it to
            // zero.
            setPadding(
                paddingLeft,
                StatusBarUtil.getStatusBarHeight(
                    context
                ),
                paddingRight,
                paddingBottom
            )
        }
        // 布局完成后增大点击区域
        view.post{
            // This is posted so it runs after layout. Before that, button widths and screen
            // positions would read as zero and the rectangles would be wrong.
            expandButtonTouchArea()
        }
    }

    // 按钮扩大后的触摸区域及其相对于胶囊的位置
    data class ButtonInfo(
        val expandedRect: Rect,      // 在胶囊坐标系中的扩大触摸区域
        val relativeX: Int,          // 按钮左上角相对于胶囊的 X 坐标
        val relativeY: Int           // 按钮左上角相对于胶囊的 Y 坐标
    )

    // 计算按钮的实际位置（相对于胶囊）
    private fun calculateButtonInfo(button: View, targetSize: Int, parentLocation: IntArray): ButtonInfo {
        // 按钮在屏幕中的位置
        val buttonLocation = IntArray(2)
        /**
         * Both the button and the capsule use screen coordinates, so their difference is the
         * button's offset inside the capsule whatever the views between them.
         */
        button.getLocationOnScreen(buttonLocation)

        // 按钮左上角相对于胶囊的位置
        val relativeX = buttonLocation[0] - parentLocation[0]
        val relativeY = buttonLocation[1] - parentLocation[1]

        // 计算扩大的触摸区域（在胶囊坐标系中）
        val paddingHorizontal = (targetSize - button.width) / 2
        /**
         * Integer division splits the growth evenly. For example, 44dp at density 2 is 88px, and a
         * 47px-wide button gets (88-47)/2 = 20px on each side. A button already larger than the
         * target gives a negative value and a smaller rectangle.
         */
        val paddingVertical = (targetSize - button.height) / 2

        /**
         * Continuing the example, relativeX 10 gives a rectangle from -10 to 77 horizontally.
         * Parts outside the capsule cannot receive its touches.
         */
        val expandedRect = Rect(
            relativeX - paddingHorizontal,                      // 左
            relativeY - paddingVertical,                        // 上
            relativeX + button.width + paddingHorizontal,       // 右
            relativeY + button.height + paddingVertical         // 下
        )

        return ButtonInfo(expandedRect, relativeX, relativeY)
    }

    /**
     * 增大点击区域为44dp
     */
    internal fun expandButtonTouchArea() {
        val targetSizeDp = 44f
        val targetSizePx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, targetSizeDp, resources.displayMetrics)
                .toInt()

        // 按钮列表
        val buttons = mutableListOf<View>().apply {
            btnMore?.let { add(it) }
            btnExit?.let { add(it) }
        }

        // With no bound buttons, no delegate is installed and any earlier one stays in place.
        if (buttons.isEmpty()) return

        // 胶囊控件位置
        val capsuleLocation = IntArray(2)
        getLocationOnScreen(capsuleLocation)

        val buttonInfos = buttons.map { button ->
            calculateButtonInfo(button, targetSizePx, capsuleLocation)
        }

        // 使用第一个按钮初始化 Delegate，然后添加其他按钮
        val firstButton = buttons[0]
        val firstInfo = buttonInfos[0]

        // The superclass gets the first button's bounds only because its constructor needs them.
        // onTouchEvent is fully overridden, so routing uses only the list filled below.
        val multiDelegate = MultiTouchDelegate(
            firstInfo.expandedRect,
            firstButton
        )

        // 添加所有按钮到多路委托（包括第一个按钮）
        buttons.forEachIndexed { index, button ->
            val info = buttonInfos[index]
            multiDelegate.addDelegate(
                expandedBounds = info.expandedRect,
                delegateView = button,
                buttonRelativeX = info.relativeX,
                buttonRelativeY = info.relativeY
            )
        }

        // Assigning the delegate replaces any delegate set by an earlier call.
        touchDelegate = multiDelegate
    }

    /**
     * 支持多个按钮独立扩大点击区域的 TouchDelegate
     *
     * 每个按钮有独立的触摸区域（基于按钮在胶囊中的实际位置），
     * 当点击某个区域时，只转发给对应的按钮
     */
    class MultiTouchDelegate(
        initialBounds: Rect,
        initialDelegateView: View
    ) : TouchDelegate(initialBounds, initialDelegateView) {

        data class DelegateInfo(
            val expandedBounds: Rect,           // 扩大后的点击区域（在胶囊坐标系中）
            val targetView: View,               // 目标按钮 View
            val buttonRelativeX: Int,           // 按钮左上角相对于胶囊的 X
            val buttonRelativeY: Int            // 按钮左上角相对于胶囊的 Y
        )

        /**
         * Rectangles are checked in insertion order. Where enlarged areas overlap, the button
         * added first, "more", wins.
         */
        private val delegates = mutableListOf<DelegateInfo>()
        /**
         * This is set on ACTION_DOWN and cleared on UP or CANCEL. It makes the whole gesture go to
         * the button the press started on, even if the finger moves into another button's area.
         */
        private var activeDelegate: DelegateInfo? = null

        /**
         * 添加一个按钮的扩大触摸区域
         *
         * @param expandedBounds 扩大后的触摸区域（坐标系为父 View）
         * @param delegateView 目标按钮
         * @param buttonRelativeX 按钮左上角相对于胶囊的 X 坐标
         * @param buttonRelativeY 按钮左上角相对于胶囊的 Y 坐标
         */
        fun addDelegate(
            expandedBounds: Rect,
            delegateView: View,
            buttonRelativeX: Int,
            buttonRelativeY: Int
        ) {
            delegates.add(
                DelegateInfo(
                    expandedBounds = expandedBounds,
                    targetView = delegateView,
                    buttonRelativeX = buttonRelativeX,
                    buttonRelativeY = buttonRelativeY
                )
            )
        }

        /**
         * Event coordinates are in the capsule's frame, the same frame the rectangles were built
         * in.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 找到匹配的 delegate（点击位置在哪个按钮的扩大区域内）
                    activeDelegate = delegates.find { delegate ->
                        delegate.expandedBounds.contains(x.toInt(), y.toInt())
                    }

                    // A press outside every enlarged area returns false and leaves activeDelegate
                    // null. The following moves and the up of that gesture are then ignored.
                    return activeDelegate?.let { delegate ->
                        dispatchToDelegate(event, delegate)
                    } ?: false
                }

                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // 转发到之前匹配的 delegate
                    return activeDelegate?.let { delegate ->
                        val result = dispatchToDelegate(event, delegate)

                        // UP 或 CANCEL 时清除 activeDelegate
                        if (event.action == MotionEvent.ACTION_UP ||
                            event.action == MotionEvent.ACTION_CANCEL
                        ) {
                            // The result is captured before clearing, so the final UP still
                            // reports what the button returned.
                            activeDelegate = null
                        }

                        result
                    } ?: false
                }
            }

            // Actions not listed, such as secondary pointer downs, are not handled here.
            return false
        }

        /**
         * 转发触摸事件给目标按钮
         *
         * 坐标变换：
         * 1. MultiTouchDelegate 在胶囊坐标系中接收事件（x, y）
         * 2. 每个按钮在胶囊坐标系中有一个位置 (buttonRelativeX, buttonRelativeY)
         * 3. 转换公式：localX = x - buttonRelativeX, localY = y - buttonRelativeY
         *    - 当 x = buttonRelativeX 时，localX = 0（按钮左边缘）
         *    - 当 x = buttonRelativeX + button.width 时，localX = button.width（按钮右边缘）
         */
        private fun dispatchToDelegate(event: MotionEvent, delegate: DelegateInfo): Boolean {
            // The forwarded event carries one pointer with the original action and timing, placed
            // at the shifted, clamped position.
            val target = delegate.targetView
            val buttonX = delegate.buttonRelativeX
            val buttonY = delegate.buttonRelativeY

            // 将胶囊坐标系的坐标转换为按钮本地坐标系
            // 按钮左上角在胶囊中的位置是 (buttonRelativeX, buttonRelativeY)
            // 所以按钮本地坐标 = 胶囊坐标 - 按钮左上角位置
            val localX = event.x - buttonX
            val localY = event.y - buttonY

            // 将坐标限制在按钮范围内
            val offsetX = localX.coerceIn(0f, target.width.toFloat())
            // Clamping keeps a press in the enlarged margin inside the button. For example, a
            // local x of -12 becomes 0, so the button treats it as a press on its edge and fires
            // click.
            val offsetY = localY.coerceIn(0f, target.height.toFloat())

            // 创建新的 MotionEvent，修改坐标
            val newEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                offsetX,
                offsetY,
                event.metaState
            )

            // The copied event is recycled even if dispatch throws, because obtain takes it from a
            // shared pool.
            return try {
                target.dispatchTouchEvent(newEvent)
            } finally {
                newEvent.recycle()
            }
        }
    }
    /**
     * The red dot is hidden with GONE rather than INVISIBLE, so it gives up its layout space.
     */
    fun changeRedBotVisibility(visible:Boolean){
        this.redBot.visibility = if(visible) VISIBLE else GONE
    }

    fun changeTopMargin(){
        setPadding(paddingLeft,0,paddingRight,paddingBottom)
    }

    /**
     * The style is carried only by the selected state, which this view and its children can use to
     * switch their drawables.
     */
    fun setCapsuleStyle( isDark:Boolean) {
        isSelected = isDark
    }

    override fun setNavigationBarTitle(
        title: String?,
        callBack: VoidCallBack?
    ) {
    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // A null front color leaves the style unchanged. The background color and animation are
        // ignored.
        if (frontColor != null) {
            setFrontColor(frontColor)
        }
    }
    private fun setFrontColor(frontColor: String){
        try {
            // A color that fails to parse is swallowed, so the capsule keeps its previous style.
            val isDark = ColorUtil.isPastel( ColorUtil.parseColor(frontColor) )
            setCapsuleStyle(isDark)
        }catch (e : Exception){}
    }
    /**
     * Animated color changes, titles, loading indicators and the home button are all no-ops for
     * this capsule.
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((value: Int) -> Unit)?
    ) {
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {

    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
    }

    /**
     * The exit button takes both click and long-click listeners. The more button takes only a
     * click listener.
     */
    fun setOnCloseClickListener(l: OnClickListener?) {
        btnExit?.setOnClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        btnExit?.setOnLongClickListener(l)
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        btnMore?.setOnClickListener(l)
    }
}

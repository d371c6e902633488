/*
 * A horizontal LinearLayout holding a RecyclerView and a load-more container inflated from a
 * layout. Once the list reaches its right end and the user keeps dragging left with isShowMore
 * set, it takes over the touch and slides itself left to expose the container. onScrolled and
 * dispatchTouchEvent keep isOnTheRight, isTouchLeft and mNeedIntercept in step;
 * onInterceptTouchEvent then steals ACTION_MOVE, and onTouchEvent drags, fades alphaMoreView in,
 * and on release springs back through the OverScroller stepped in computeScroll. A release past
 * half the container's width runs the action from setLoadMoreAction 300 ms later and hides
 * alphaMoreView.
 */
package com.calverex.smart.space.container.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.space.container.R

class LoadMoreRecyclerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mAction: (() -> Unit)? = null
    /**
     * Resolved by findViewById on first read, so it must not be read before the layout is inflated
     * in init.
     */
    private val mRecyclerViewLazy: Lazy<RecyclerView> = id(R.id.recycler_view)
    /**
     * Backs the public recycler property with the same RecyclerView instance.
     */
    private val recyclerLazy: Lazy<RecyclerView> = lazy { mRecyclerView }

    val recycler: RecyclerView get() = recyclerLazy.value

    private val mRecyclerView: RecyclerView get() = mRecyclerViewLazy.value

    private val mLoadMoreContainerLazy: Lazy<RelativeLayout> = id(R.id.load_more_container)

    private val mLoadMoreContainer: RelativeLayout get() = mLoadMoreContainerLazy.value

    /**
     * Set by the caller; its alpha follows the drag, and it is hidden after the load-more action
     * runs.
     */
    var alphaMoreView: View? = null

    /**
     * 展示更多按钮的最小距离
     */
    private var mShowMoreMenuWidth = 0

    /**
     * 操作物品总宽度
     */
    private var mMenuWidth = 0
    /**
     * Must be true for a drag to be taken over; otherwise onScrolled always clears the intercept
     * flags.
     */
    var isShowMore = false

    private var mLastX = 0f
    /**
     * Drives the spring-back started by smoothCloseMenu.
     */
    private var mScroller: OverScroller

    /**
     * One fade-out reused for every release; fillAfter keeps the view transparent after it ends.
     */
    private var animAlphaStart = (AlphaAnimation(1f, 0f)).apply {
        duration = 300
        fillAfter = true
    }
    /**
     * True once the fade-out has started since the last drag, so later computeScroll frames don't
     * restart it.
     */
    private var mLastStatus = false

    init {
        orientation = HORIZONTAL
        // Inflation must come before mRecyclerView is used, since its lazy lookup searches the
        // inflated children.
        inflate(context, R.layout.view_load_more_recyclerview, this)
        mScroller = OverScroller(context)

        mRecyclerView.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onScrolled(recyclerView)
                    L.d("TAG-Loadmore", "addOnScrollListener mNeedIntercept $mNeedIntercept")
                }

            })
            // Rechecks the right-end state on every move, because onScrolled does not fire when
            // the list is already at its end and cannot scroll further. Returning false leaves the
            // touch to the list.
            setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_MOVE) {
                    onScrolled(mRecyclerView)
                }
                false
            }
        }
    }

    /**
     * True while the current gesture is left of its down point.
     */
    private var isTouchLeft = false

    //mRecyclerView是否滑动到最右边
    private var isOnTheRight = false

    //是否拦截事件（拦截表示自身处理，不拦截表示mRecyclerView处理）
    private var mNeedIntercept = false

    private var mLastDownX = 0f

    fun setLoadMoreAction(action: () -> Unit) {
        this.mAction = action
    }

    /**
     * While springing back, alphaMoreView fades out once (see showLoadMoreAnim); invalidate
     * requests the next frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            showLoadMoreAnim(0f)
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.x
                mLastDownX = ev.x
                // Decided at each down from state left by earlier events; during the gesture
                // onScrolled can still change it.
                mNeedIntercept = isOnTheRight && isTouchLeft && this.isShowMore
                L.d("TAG-Loadmore", "dispatchTouchEvent mNeedIntercept：${mNeedIntercept} isOnTheRight:${isOnTheRight}")
            }
            MotionEvent.ACTION_MOVE -> {
                // Measured against the down point, not the previous move.
                isTouchLeft = (mLastDownX - ev.x) > 0
            }
            else -> {

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    //事件拦截
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        L.d("TAG-Loadmore", "onInterceptTouchEvent mNeedIntercept：$mNeedIntercept ")
        // Only moves are taken over, so the down still reaches the list.
        val isIntercept = ev?.action == MotionEvent.ACTION_MOVE && mNeedIntercept
        L.d("TAG-Loadmore", "onInterceptTouchEvent isIntercept：$isIntercept ")
        return isIntercept
    }

    /**
     * 判断 RecyclerView 是否滑动到最右边，并据此决定是否拦截事件
     */
    private fun onScrolled(recyclerView: RecyclerView) {
        // The list is at its end when offset plus visible extent reaches the range; e.g. offset
        // 700, extent 300, range 1000.
        val isAtRight: Boolean = recyclerView.computeHorizontalScrollOffset() + recyclerView.computeHorizontalScrollExtent() >= recyclerView.computeHorizontalScrollRange()
        if (isAtRight && this.isTouchLeft && this.isShowMore) {
            isOnTheRight = true
            mNeedIntercept = true
            L.d("TAG-Loadmore", "onScrolled on the most right")
        } else {
            isOnTheRight = false
            mNeedIntercept = false
            L.d("TAG-Loadmore", "onScrolled not on the most right")
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The menu width comes from the container's measured width before children are placed;
        // half of it is the release threshold.
        this@LoadMoreRecyclerView.mMenuWidth = mLoadMoreContainer.measuredWidth
        this@LoadMoreRecyclerView.mShowMoreMenuWidth = this@LoadMoreRecyclerView.mMenuWidth / 2
        super.onLayout(changed, l, t, r, b)
    }

    private fun smoothCloseMenu() {
        mScroller.apply {
            forceFinished(true)
            // Scrolls from the current scrollX back to 0 over 500 ms.
            startScroll(this@LoadMoreRecyclerView.scrollX, 0, -this@LoadMoreRecyclerView.scrollX, 0, 500)
            this@LoadMoreRecyclerView.invalidate()
        }
    }

    private fun runLoadMoreAction(loadMore: LoadMoreRecyclerView) {
        mAction?.invoke()
        loadMore.alphaMoreView?.visibility = View.GONE
    }

    private fun showLoadMoreAnim(scrollX: Float) {
        L.d("TAG-Loadmore", "showLoadMoreAnim $scrollX , $mMenuWidth ")
        if (scrollX != 0f) {
            // A drag drops the ended fade-out that fillAfter keeps, so each release fades again.
            alphaMoreView?.clearAnimation()
            mLastStatus = false
        }
        // Between 0 and the menu width alpha follows the ratio; e.g. scrollX 60 with a 120 px menu
        // gives alpha 0.5. Past the width, alpha stays 1.
        if (scrollX != 0f && scrollX <= mMenuWidth) {
            alphaMoreView?.visibility = View.VISIBLE
            alphaMoreView?.let {
                it.alpha = scrollX / mMenuWidth
            }
        } else if (scrollX == 0f) {
            // computeScroll passes 0 on every spring-back frame, so this flag lets the fade start
            // only once.
            if (!mLastStatus) {
                alphaMoreView?.startAnimation(animAlphaStart)
                mLastStatus = true
            }
        } else if (scrollX > mMenuWidth) {
            alphaMoreView?.let {
                it.alpha = 1f
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                val dx = mLastX - ev.x
                when {
                    dx > 0 -> {
                        // A left drag is capped at twice the menu width; hitting the cap jumps
                        // straight there without updating alpha or mLastX.
                        if (dx >= mMenuWidth * 2 || this@LoadMoreRecyclerView.scrollX + dx >= mMenuWidth * 2) {
                            this@LoadMoreRecyclerView.scrollTo(mMenuWidth * 2, 0)
                            L.d("TAG-Loadmore", "scrollTo right side ")
                            return super.onTouchEvent(ev)
                        }
                    }
                    dx < 0 -> {
                        // A right drag stops at scrollX 0.
                        if (this@LoadMoreRecyclerView.scrollX + dx <= 0) {
                            this@LoadMoreRecyclerView.scrollTo(0, 0)
                            L.d("TAG-Loadmore", "scrollTo left side ")
                            return super.onTouchEvent(ev)
                        }
                    }
                }
                this@LoadMoreRecyclerView.showLoadMoreAnim(this@LoadMoreRecyclerView.scrollX + dx)
                // scrollBy truncates dx to whole pixels.
                this@LoadMoreRecyclerView.scrollBy(dx.toInt(), 0)
                mLastX = ev.x
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The spring-back starts first, but the check below still sees the current
                // scrollX, since the scroller only moves the view on later frames.
                this@LoadMoreRecyclerView.smoothCloseMenu()
                mNeedIntercept = false
                mRecyclerView.setNestedScrollingEnabled(true)
                // E.g. a 120 px container gives a threshold of 60, so releasing at scrollX 70
                // triggers the action.
                if (this@LoadMoreRecyclerView.scrollX + (mLastX - ev.x) >= mShowMoreMenuWidth) {
                    // The delay equals the 300 ms fade-out.
                    postDelayed({ runLoadMoreAction(this) }, 300)
                }
                L.d("TAG-Loadmore", "scrollTo smoothCloseMenu action:${ev.action}")
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * The lookup runs on first read and its result is cached.
     */
    fun <T : View> View.id(id: Int): Lazy<T> = lazy { findViewById<T>(id) }

}

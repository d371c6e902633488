/*
 * Switches pull-to-refresh and load-more for a ViewPager2 page under an AppBarLayout. Refresh is
 * allowed only while the app bar is fully open and the page's list is at its top. Load-more is
 * allowed only while the bar is collapsed and the list cannot scroll further down. The app bar
 * listener and the per-list scroll listeners share rvVerticalScrollOffsetTop and mAppBarStatus.
 * setPageSelected must be called whenever a page is shown, since only it attaches the scroll
 * listeners.
 */
package com.calverex.smart.dpcore.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.utilscore.logger.ThingLogUtil

class ViewPager2SlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val viewPager2: ViewPager2,
    private val swipeCallback: SwipeCallback
) {
    //默认为true，开启下拉刷新
    private var rvVerticalScrollOffsetTop = true

    //默认为展开状态
    private var mAppBarStatus: AppBarStatus = AppBarStatus.OPEN

    //每个列表当前注册的滚动监听
    private val scrollListeners = mutableMapOf<RecyclerView, RecyclerView.OnScrollListener>()

    /**
     * OPEN means fully expanded, CLOSE fully collapsed and IN anywhere in between.
     */
    enum class AppBarStatus {
        OPEN, CLOSE, IN
    }

    interface SwipeCallback {
        fun onRefreshEnable(enable: Boolean)
        fun onLoadMoreEnable(enable: Boolean)
    }

    init {
        // The ViewPager2 must already have a parent View here, or the cast throws.
        val parent = viewPager2.parent as View
        DistanceChecker(
            appBarLayout,
            parent
        )

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appbar: AppBarLayout, verticalOffset: Int) {
                // With totalScrollRange 300, an offset of 0 gives 300 (OPEN), -300 gives 0 (CLOSE)
                // and -120 gives 180 (IN).
                val distance = appbar.totalScrollRange + verticalOffset
                //appbar状态：distance达到totalScrollRange代表展开，为0代表收起，否则为中间状态。
                mAppBarStatus = when {
                    distance >= appbar.totalScrollRange -> AppBarStatus.OPEN
                    distance == 0 -> AppBarStatus.CLOSE
                    else -> AppBarStatus.IN
                }
                //下拉刷新开关
                swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && mAppBarStatus == AppBarStatus.OPEN)
                ThingLogUtil.i(
                    "onRefreshEnable",
                    "appBarLayout rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}"
                )
                //加载更多开关
                if (mAppBarStatus != AppBarStatus.CLOSE) {
                    swipeCallback.onLoadMoreEnable(false)
                }
            }
        })
    }

    fun setPageSelected(position: Int) {
        // Child 0 of the ViewPager2 is cast to its inner RecyclerView with a LinearLayoutManager;
        // a page that is not laid out yet gives null, and nothing happens.
        val rvParent = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = rvParent.layoutManager as LinearLayoutManager
        val findViewByPosition = layoutManager.findViewByPosition(position)
        findViewByPosition?.let {
            ViewUtils.getRvViews(findViewByPosition).forEach { rvList ->
                rvVerticalScrollOffsetTop = rvList.computeVerticalScrollOffset() <= 0
                swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && mAppBarStatus == AppBarStatus.OPEN)
                ThingLogUtil.i(
                    "onRefreshEnable",
                    "setPageSelected rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}"
                )
                // canScrollVertically(1) is false when the list can scroll no further down.
                swipeCallback.onLoadMoreEnable(!rvList.canScrollVertically(1) && mAppBarStatus == AppBarStatus.CLOSE)
                // Dropping the earlier listener stops repeated selections of the same page from
                // stacking duplicate listeners on one list.
                scrollListeners.remove(rvList)?.let { rvList.removeOnScrollListener(it) }
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    //当滚动比例至最顶部时，启动刷新
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The flag is recomputed on every state change, but refresh is re-enabled
                        // only once scrolling stops at the top.
                        rvVerticalScrollOffsetTop = rvList.computeVerticalScrollOffset() <= 0
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && rvVerticalScrollOffsetTop) {
                            swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && mAppBarStatus == AppBarStatus.OPEN)
                            ThingLogUtil.i(
                                "onRefreshEnable",
                                "onScrollStateChanged rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}"
                            )
                        }
                        if (recyclerView.canScrollVertically(1)) return
                        //当滚动至最底部时，开启加载更多
                        swipeCallback.onLoadMoreEnable(mAppBarStatus == AppBarStatus.CLOSE)
                    }

                    //禁用上拉加载、下拉刷新。
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        //禁止下拉刷新
                        swipeCallback.onRefreshEnable(false)
                        //禁止上拉加载
                        swipeCallback.onLoadMoreEnable(false)
                        ThingLogUtil.i("onRefreshEnable", "onScrolled false")
                    }
                }
                rvList.addOnScrollListener(scrollListener)
                scrollListeners[rvList] = scrollListener
            }
        }
    }
}

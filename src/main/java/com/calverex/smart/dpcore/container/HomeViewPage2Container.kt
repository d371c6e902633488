/*
 * Builds a home page that splits the container's content providers into three regions: a
 * collapsing list, a sticky bar and a ViewPager2 of pages. initContentLayout reads two provider
 * names from the template config, takes the matching providers out of mContentProvider, and shows
 * the rest in a RecyclerView backed by a ConcatAdapter. The sticky provider's adapter gets its own
 * RecyclerView, and the pages provider's adapter drives the ViewPager2. Page events are forwarded
 * through post to the shared ViewPager2DataSource created in onCreate, and
 * ViewPager2SlideEventManager turns refresh and load-more on the swipe layout on or off as the app
 * bar and pages move.
 */
package com.calverex.smart.dpcore.container

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.smart.dpcore.view.PaddingItemDecoration
import com.calverex.smart.dpcore.view.ViewPager2SlideEventManager

class HomeViewPage2Container : ViewDPCContainer() {

    companion object {
        const val HOMEPAGE_STICKY = "sticky"
        const val HOMEPAGE_PAGES = "pages"
    }

    /**
     * Stays null until onCreate assigns it. Every use goes through ?., so if initContentLayout
     * runs first, pager binding and event forwarding are skipped without error.
     */
    var viewPagerDataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    override fun initContentLayout(): View {
        val config = mDSLTemplate?.container?.config
        if (config != null) {
            // A missing key becomes an empty string, and the isNotEmpty checks below then leave
            // that region without a provider.
            val sticky: String = config.getString(HOMEPAGE_STICKY) ?: ""
            val pages: String = config.getString(HOMEPAGE_PAGES) ?: ""
            var stickyProvider: AbstractDPCProvider? = null
            var pagesProvider: AbstractDPCProvider? = null
            // Each match overwrites the variable, so if several providers share a name, the last
            // one in map iteration order wins.
            providerConfigMap.entries.forEach { entity ->
                val key = entity.key
                val value = entity.value
                if (sticky.isNotEmpty() && value.name == sticky) {
                    stickyProvider = key
                }
                if (pages.isNotEmpty() && value.name == pages) {
                    pagesProvider = key
                }
            }
            stickyProvider?.let { it ->
                mContentProvider.remove(it)
            }
            pagesProvider?.let {
                mContentProvider.remove(it)
            }
            // Holds the providers left over for the collapsing list. For example, with A as
            // sticky, B as pages and C, D unnamed, rvCollapsed shows C then D.
            val contentLimit = mContentProvider
                .filter { p -> p != stickyProvider && p != pagesProvider }
                .toList()

            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_homepage_container, null, false)
            val rvCollapsed = view.findViewById<RecyclerView>(R.id.rvCollapsed)
            initCollapsed(rvCollapsed, contentLimit)

            initSticky(view, stickyProvider)
            initViewPager2(view, pagesProvider)
            return view
        } else {
            // Without a config there is no sticky bar or pager; the whole content list goes into a
            // plain RecyclerView.
            return RecyclerView(mContext!!).apply { initCollapsed(this) }
        }
    }

    /**
     * Builds the collapsing list from only the given providers. PaddingItemDecoration still
     * receives the full mContentProvider and providerConfigMap alongside the concat adapter. A
     * null itemAnimator turns off change animations.
     */
    private fun initCollapsed(
        rvCollapsed: RecyclerView,
        provider: List<AbstractDPCProvider>
    ) {
        rvCollapsed.layoutManager = LinearLayoutManager(mContext!!)
        rvCollapsed.itemAnimator = null
        val concatAdapter = ConcatAdapter(getContentAdapters(provider))
        rvCollapsed.addItemDecoration(
            PaddingItemDecoration(
                mDSLTemplate?.container?.config,
                concatAdapter,
                mContentProvider,
                providerConfigMap,
            )
        )
        rvCollapsed.adapter = concatAdapter
        bindContentListToConcat(provider, rvCollapsed)
    }

    /**
     * Same setup as the overload above, but every provider in mContentProvider goes into the list.
     */
    private fun initCollapsed(
        rvCollapsed: RecyclerView,
    ) {
        rvCollapsed.layoutManager = LinearLayoutManager(mContext!!)
        rvCollapsed.itemAnimator = null
        val concatAdapter = ConcatAdapter(getContentAdapters(mContentProvider))
        rvCollapsed.addItemDecoration(
            PaddingItemDecoration(
                mDSLTemplate?.container?.config,
                concatAdapter,
                mContentProvider,
                providerConfigMap,
            )
        )
        rvCollapsed.adapter = concatAdapter
        bindContentListToConcat(mContentProvider, rvCollapsed)
    }

    /**
     * Uses the adapter registered for the sticky provider in providerMap and stores the concat
     * adapter and view in mConcatMap under that provider. With no sticky provider, the view is set
     * to GONE so it takes no space.
     */
    private fun initSticky(rootView: View, stickProvider: AbstractDPCProvider?) {
        val view = rootView.findViewById<RecyclerView>(R.id.stickyGroup)
        view.layoutManager = LinearLayoutManager(mContext!!)
        view.itemAnimator = null
        if (stickProvider != null) {
            val adapter: RecyclerView.Adapter<*>? = providerMap[stickProvider]
            val concatAdapter = ConcatAdapter(adapter)
            view.adapter = concatAdapter
            mConcatMap[stickProvider] = Pair(concatAdapter, view)
        } else {
            view.visibility = View.GONE
        }
    }

    private fun initViewPager2(rootView: View, pagesProvider: AbstractDPCProvider?) {

        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appBar)
        val viewpager2 = rootView.findViewById<ViewPager2>(R.id.viewpager2)

        // Hands the pager to the shared source before any adapter is attached.
        viewPagerDataSource?.dataSource?.run {
            setViewPager2(viewpager2)
        }

        // Keeps one page on each side of the current one created.
        viewpager2.offscreenPageLimit = 1

        // Built even when there is no pages provider. Its callbacks forward enable flags to the
        // swipe layout, if one is set.
        val slideEventManager =
            ViewPager2SlideEventManager(
                appBarLayout,
                viewpager2,
                object : ViewPager2SlideEventManager.SwipeCallback {
                override fun onRefreshEnable(enable: Boolean) {
                    mSwipeToLoadLayout?.setRefreshEnabled(enable)
                }

                override fun onLoadMoreEnable(enable: Boolean) {
                    // Load-more stays off while mDisableLoadMore is set, whatever the slide
                    // manager asks for.
                    if (mDisableLoadMore) return
                    mSwipeToLoadLayout?.setLoadMoreEnabled(enable)
                }

            })

        // Without a pages provider, the pager gets no adapter, no tab callback and no page
        // listener.
        if (pagesProvider != null) {
            val adapter: RecyclerView.Adapter<*>? = providerMap[pagesProvider]
            viewpager2.adapter = adapter

            viewPagerDataSource?.dataSource?.run {
                setTabCallback(TabCallback(viewpager2))
            }

            viewpager2.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Each event is posted to run on a later pass of the main loop. The data
                    // source and its viewPageCallback are read only when the posted block runs,
                    // not when the event fires.
                    viewpager2.post {
                        viewPagerDataSource?.run {
                            dataSource?.viewPageCallback?.run {
                                this.onPageScrollStateChanged(state)
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    viewpager2.post {
                        viewPagerDataSource?.run {
                            dataSource?.viewPageCallback?.run {
                                this.onPageScrolled(position, positionOffset, positionOffsetPixels)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    viewpager2.post {
                        viewPagerDataSource?.run {
                            dataSource?.viewPageCallback?.run {
                                this.onPageSelected(position)
                            }
                        }
                        // Runs inside the same posted block, after the data source callback has
                        // been told.
                        slideEventManager.setPageSelected(position)
                    }
                }
            })
        }
    }

    /**
     * Resets the app bar to offset 0, then scrolls every RecyclerView inside the current page to
     * its first item.
     */
    override fun scrollToTop() {
        mView?.let {
            val appbBar = it.findViewById<AppBarLayout>(R.id.appBar)
            if (null != appbBar) {
                val layoutParams = appbBar.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior
                if (null != behavior && behavior is AppBarLayout.Behavior) {
                    // An offset of 0 puts the app bar back at its fully expanded position.
                    if (behavior.topAndBottomOffset != 0) {
                        behavior.topAndBottomOffset = 0
                    }
                }

                val pager2 = it.findViewById<ViewPager2>(R.id.viewpager2)
                if (null != pager2 && pager2.childCount > 0) {
                    // ViewPager2's first child is its internal RecyclerView. The current page is
                    // looked up there by currentItem; if that page is not laid out, the method
                    // returns before re-enabling refresh.
                    val rv = pager2.getChildAt(0) as RecyclerView
                    val position = pager2.currentItem
                    val view: View = rv.layoutManager?.let { lm ->
                        if (lm is LinearLayoutManager) {
                            lm.findViewByPosition(position)
                        } else {
                            null
                        }
                    }?: return

                    // Every RecyclerView that ViewUtils.getRvViews returns for the page view is
                    // jumped to position 0 without animation.
                    ViewUtils.getRvViews(view).forEach { curRv ->
                        curRv.layoutManager?.let { lm ->
                            lm.scrollToPosition(0)
                        }
                    }

                    // Refresh is turned back on because the app bar is now at the top.
                    mSwipeToLoadLayout?.run {
                        setRefreshEnabled(true)
                    }
                }
            }
        }
    }

    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        // Must run before initContentLayout for the pager binding and tab callback to take effect.
        viewPagerDataSource = dataSourceManager.createShareDataSourceToWhiteList(
            ViewPager2DataSource::class.java
        )
    }

}

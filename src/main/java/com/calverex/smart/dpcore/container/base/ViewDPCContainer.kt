/*
 * Builds a layered Android screen from one inflated base layout and fills each layer with the
 * RecyclerView adapters that providers supply. init must run first so that mView exists, and
 * getView then builds the layers in a fixed order: refresh controls, header, background, content,
 * skeleton, empty, loading and error. providerMap links each provider to its adapter, and
 * mConcatMap links it to the ConcatAdapter and RecyclerView that show it; hiding, showing and
 * replacing adapters work through these two maps. Overlays such as loading or error are counted
 * per provider in sets, so an overlay goes away only after every provider that showed it has
 * hidden it. Changes to the content list made while a reload is running are stored and replayed
 * later by checkSetProviders.
 */
package com.calverex.smart.dpcore.container.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.bean.CheckSetProviderWrapper
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter
import com.calverex.smart.dpcore.utils.Node
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import java.util.LinkedList

abstract class ViewDPCContainer : ThingDPCContainer() {
    /**
     * Kept in step with the swipe layout's load-more switch by disableLoadMore and enableLoadMore.
     */
    var mDisableLoadMore = false

    /**
     * Root of the inflated base layout; it stays null until init runs, and every layer is found or
     * attached through it.
     */
    var mView: ViewGroup? = null
    private var mHeaderView: RecyclerView? = null

    var mEmptyView: View? = null
    private var mErrorView: View? = null
    private var mLoadingView: View? = null
    private var mSkeletonView: View? = null
    private var mContentView: View? = null

    val contentView: View?
        get() = mContentView

    var mSwipeToLoadLayout: SwipeToLoadLayout? = null

    /**
     * Maps each header or content provider to the concat adapter that holds its adapter and the
     * list that displays it. All content providers share one pair, while the header has its own.
     */
    var mConcatMap = hashMapOf<AbstractDPCProvider, Pair<ConcatAdapter, RecyclerView>>()

    /**
     * Each set holds the providers currently asking for one overlay. Because these are sets, a
     * repeated show from the same provider counts once.
     */
    private val loadingSet = hashSetOf<AbstractDPCProvider>()
    private val emptySet = hashSetOf<AbstractDPCProvider>()
    private val errorSet = hashSetOf<AbstractDPCProvider>()
    private val skeletonSet = hashSetOf<AbstractDPCProvider>()

    /**
     * Both fields are asserted non-null, so this needs bindContentListToConcat to have run before
     * any provider is added.
     */
    private val contentConcatPair: Pair<ConcatAdapter, RecyclerView>
        get() = Pair(mContentConcatAdapter!!, mContentRVList!!)

    abstract fun initContentLayout(): View
    private var mContentConcatAdapter: ConcatAdapter? = null
    private var mContentRVList: RecyclerView? = null

    /**
     * The list's adapter must already be a ConcatAdapter, because the cast fails otherwise. Every
     * provider passed in is then mapped to that shared pair.
     */
    fun bindContentListToConcat(contents: List<AbstractDPCProvider>, list: RecyclerView) {
        mContentConcatAdapter = list.adapter as ConcatAdapter
        mContentRVList = list
        for (i in contents) {
            mConcatMap[i] = Pair(mContentConcatAdapter!!, list)
        }
    }

    fun getContentAdapters(contents: List<AbstractDPCProvider>): List<RecyclerView.Adapter<*>> {
        // Providers with no registered adapter are dropped, so the result can be shorter than the
        // input while keeping its order.
        return contents.filter { providerMap[it] != null }.map { providerMap[it] as RecyclerView.Adapter<*> }.toList()
    }

    /**
     * Swaps a content provider's adapter in place. The target slot is the provider's index in
     * mContentProvider, so this relies on the concat adapter holding one child per content
     * provider in that same order. If the old adapter is absent because the provider is hidden
     * behind an empty placeholder, whatever child sits at that index is replaced instead.
     */
    override fun replaceAdapter(originalProvider: AbstractDPCProvider, newAdapter: RecyclerView.Adapter<*>) {
        val map = mConcatMap[originalProvider] ?: return
        val concatAdapter = map.first
        val recyclerView = map.second
        if (concatAdapter.adapters.contains(newAdapter)) {
            return
        }
        if (!mContentProvider.contains(originalProvider)) {
            return
        }
        val position = mContentProvider.indexOf(originalProvider)

        // The position is found from mContentProvider before the old adapter is looked up. If the
        // provider has no adapter, nothing changes, not even providerMap.
        val oldAdapter = providerMap[originalProvider] as RecyclerView.Adapter<*>? ?: return
        if (concatAdapter.adapters.indexOf(oldAdapter) != -1) {
            concatAdapter.removeAdapter(oldAdapter)
            concatAdapter.addAdapter(position, newAdapter)
        } else {
            concatAdapter.removeAdapter(concatAdapter.adapters[position])
            concatAdapter.addAdapter(position, newAdapter)
        }

        providerMap[originalProvider] = newAdapter

        // Scrolling back to the first visible item with offset 0 keeps the viewport on the same
        // row after the swap. This step is skipped for layout managers that are not linear.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val pos = layoutManager.findFirstVisibleItemPosition()
        ( layoutManager ).scrollToPositionWithOffset(pos, 0)
    }

    /**
     * The pull header and the load-more footer are built by asking each provider's adapter for a
     * view holder of view type 0, with the swipe layout as parent. Only that holder's item view is
     * handed to the layout, and the adapter itself is never attached to a list.
     */
    private fun initRefreshLayout() {
        mSwipeToLoadLayout = mView?.findViewById(R.id.swipeLayoutContainer)

        if (mPullAnimationProvider != null) {
            providerMap[mPullAnimationProvider!!] = mPullAnimationProvider!!.getAdapter()

            var itemView: View? = null
            val holder = providerMap[mPullAnimationProvider]
            if (holder != null) {
                itemView = holder.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            }
            // When there is no pull animation provider, refresh is switched off. The refresh
            // listener is still set after this branch, and each pull reloads the whole container.
            mSwipeToLoadLayout?.setRefreshEnabled(true)
            mSwipeToLoadLayout?.setRefreshHeaderView(itemView)

        } else {
            mSwipeToLoadLayout?.setRefreshEnabled(false)
        }

        mSwipeToLoadLayout?.setOnRefreshListener(OnRefreshListener { reloadContainer() })

        if (mLoadMoreProvider != null) {
            providerMap[mLoadMoreProvider!!] = mLoadMoreProvider!!.getAdapter()

            var itemView: View? = null
            val holder = providerMap[mLoadMoreProvider]
            if (holder != null) {
                itemView = holder.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            }
            mSwipeToLoadLayout?.setLoadMoreEnabled(true)
            mSwipeToLoadLayout?.setLoadMoreFooterView(itemView)
            // Load more may be enabled here and then switched off at once when no configured
            // provider supports it, so the footer exists but stays inactive.
            if (supportLoadMoreList.isEmpty())
                disableLoadMore()
        } else {
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
        // Each load-more gesture serves only the first supporting provider, taken in the key order
        // of providerConfigMap. When none remain, the gesture turns load more off.
        mSwipeToLoadLayout?.setOnLoadMoreListener {
            val list = providerConfigMap.keys.filter { provider -> provider.isSupportLoadMore }
                .toList()
            val supportList = supportLoadMoreList
            if (supportList.isNotEmpty()) {
                supportList[0].loadMoreProvider()
            } else {
                disableLoadMore()
            }
        }
    }

    /**
     * Hidden providers are swapped for empty placeholders, so being a child of the concat adapter
     * means being visible.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean {
        val adapter = providerMap[provider] ?: return false
        val pair = mConcatMap[provider] ?: return false
        return pair.first.adapters.contains(adapter)
    }

    override fun checkSetProviders() {
        // Replays the last setProviders call that was stored during a reload and then clears it,
        // so that call runs only once.
        checkSetProviderWrapper?.let {
            executeSetProviders(it.node, it.list, it.skipList)
            checkSetProviderWrapper = null
        }
    }

    /**
     * Holds at most one pending request, and a newer setProviders call made during the same reload
     * overwrites an older one.
     */
    private var checkSetProviderWrapper: CheckSetProviderWrapper? = null

    /**
     * While reloading is set, the request is stored and not applied. This keeps the provider maps
     * from changing in the middle of a reload.
     */
    override fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>) {
        if (reloading.get()) {
            checkSetProviderWrapper = CheckSetProviderWrapper(node, list, skipList)
            return
        }
        executeSetProviders(node, list, skipList)
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>) {
        setProviders(node, list, mutableListOf())
    }

    private fun executeSetProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>) {
        // The container reloads only when the node was handled. Providers in skipList are passed
        // on to the reload so that it can leave them out.
        if (adjustProviders(node, list)) {
            val skipProvider = skipList.map { it.provider }
            reloadContainer(skipProvider)
        }
    }

    /**
     * Only Node.CONTENT is handled, and any other node returns false, so no reload follows. For
     * example, a current list [A, B] and a new list [B, C] remove A, create C, and leave
     * mContentProvider as [B, C] in the new order.
     */
    private fun adjustProviders(node: Node, list: List<ProviderWrapper>): Boolean {
        if (node == Node.CONTENT) {
            val mutableMap = list.associate {
                it.provider to ConfigWrapper(it.name, it.extParam, it.node)
            }

            val mutableList = list.map { it.provider }.toList()

            // subtract returns sets, so a provider listed twice is added or removed once.
            // mContentProvider itself still takes every entry of the list, duplicates included.
            val addList = mutableList.subtract(mContentProvider).toList()
            val removeList = mContentProvider.subtract(mutableList).toList()

            removeProvider(removeList)
            addProvider(addList, mutableMap)
            mContentProvider.clear()

            for(item in list){
                mContentProvider.add(item.provider)
            }

            // All content providers share one concat pair, so the first provider's pair is enough.
            // The concat adapter is emptied and refilled in the new list order, which drops any
            // empty placeholders and shows every provider that has an adapter.
            list.firstOrNull()?.let {
                val provider = it.provider
                val pair = mConcatMap[provider]
                val concatAdapter = pair?.first
                concatAdapter?.adapters?.forEach {
                    concatAdapter.removeAdapter(it)
                }
                for (item in list) {
                    val rawAdapter = providerMap[item.provider] as RecyclerView.Adapter<*>?
                    if (rawAdapter != null) {
                        concatAdapter?.addAdapter(rawAdapter)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Only providers registered in mConcatMap, meaning the header or content providers, can be
     * asked for here, and any other provider throws.
     */
    override fun getAttachView(provider: AbstractDPCProvider): View {
        return mConcatMap[provider]!!.second
    }

    override fun getProviders(node: Node): List<ProviderWrapper> {
        if (node == Node.CONTENT) {
            // A provider with no stored config is still returned, with an empty name and a null
            // extParam and node.
            return mContentProvider.asSequence().map {
                val wrapper = providerConfigMap[it]
                ProviderWrapper(wrapper?.name ?: "", it, wrapper?.extParam, wrapper?.node)
            }.filterNotNull().toList()
        }
        // Any node other than CONTENT gives an empty list.
        return LinkedList()
    }

    private fun addProvider(
        addList: List<AbstractDPCProvider>,
        map: Map<AbstractDPCProvider, ConfigWrapper>
    ) {
        // Each new provider is set up in order: its config is stored, it is created, its adapter
        // is fetched, onViewCreated runs, and then it is registered. It is not put into the concat
        // adapter here, because adjustProviders refills that adapter afterwards.
        for (i in addList) {
            val configWrapper = map[i]
            // A missing config falls back to a default ConfigWrapper, and onCreate receives a
            // default ExtParam.
            providerConfigMap[i] = configWrapper ?: ConfigWrapper()
            i.onCreate(
                mContext,
                this,
                configWrapper?.extParam ?: ExtParam()
            )
            val adapter = i.getAdapter()

            i.onViewCreated()
            providerMap[i] = adapter
            mConcatMap[i] = contentConcatPair
        }

    }

    /**
     * Removes every record of the provider. A provider with no concat entry skips only the adapter
     * detach step, since its other map entries are already gone.
     */
    private fun removeProvider(removeList: List<AbstractDPCProvider>) {
        for (i in removeList) {
            val adapter = providerMap.remove(i)
            providerConfigMap.remove(i)
            val concatAdapter = mConcatMap.remove(i)?.first ?: continue
            if (adapter != null) {
                concatAdapter.removeAdapter(adapter)
            }
        }
    }


    override fun getView(): View? {
        // The order of these calls sets the drawing order. The overlays are added to swipe_target
        // after the content layer, so later layers such as error draw above loading, empty,
        // skeleton and content.
        initRefreshLayout()
        initHeaderLayout()
        initBackgroundLayout()
        //初始化content层.
        initInternalContentLayout()
        initSkeletonLayout()
        initEmptyLayout()
        initLoadingLayout()
        initErrorLayout()
        return mView
    }

    override fun showHeaderContainer() {
        // Visibility changes are posted, so they run on the view's UI thread whichever thread
        // calls them.
        mView?.post { mHeaderView?.visibility = View.VISIBLE }
    }

    /**
     * The header list is inserted at index 0 of the contentView LinearLayout, which places it
     * above the other children there. It gets a concat adapter of its own so that hideProvider can
     * swap its adapter for a placeholder.
     */
    private fun initHeaderLayout() {
        if (mHeaderProvider != null && mContext != null) {
            val recyclerView = RecyclerView(mContext!!)

            mHeaderView = recyclerView
            providerMap[mHeaderProvider!!] = mHeaderProvider!!.getAdapter()

            val headerConcatAdapter =
                ConcatAdapter(
                    providerMap[mHeaderProvider]
                )

            mConcatMap[mHeaderProvider!!] = Pair(headerConcatAdapter, recyclerView)

            mHeaderView?.adapter = headerConcatAdapter
            mHeaderView?.itemAnimator = null
            mHeaderView?.layoutManager = LinearLayoutManager(mContext)

            mView?.findViewById<LinearLayout>(R.id.contentView)
                ?.addView(
                    recyclerView, 0, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
        }

    }


    override fun hideHeaderContainer() {
        mView?.post { mHeaderView?.visibility = View.GONE }

    }

    override fun init(mContext: Context, mDSLTemplate: DSLTemplate) {
        super.init(mContext, mDSLTemplate)
        // The layout is inflated without a parent, so layout params are set here explicitly to
        // fill both directions.
        mView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_base_container, null) as ViewGroup
        mView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        // Unlike the other overlays, the skeleton list keeps its default visibility when created,
        // so it shows until it is hidden.
        skeletonSet.add(provider)
        mView?.post { mSkeletonView?.visibility = View.VISIBLE }
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        skeletonSet.remove(provider)
        // The emptiness check happens at call time rather than when the posted task runs. A show
        // from another provider that is already posted can therefore still run after this hide.
        if (skeletonSet.isEmpty())
            mView?.post { mSkeletonView?.visibility = View.GONE }
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        emptySet.add(provider)
        mView?.post { mEmptyView?.visibility = View.VISIBLE }
    }

    private fun initInternalContentLayout() {
        // Adapters are registered before initContentLayout is called, so a subclass building its
        // list there can collect them, for example through getContentAdapters. The content layer
        // starts hidden and appears only through showContentView.
        if (mContentProvider.isNotEmpty() && mContext != null) {
            for (provider in mContentProvider) {
                providerMap[provider] = provider.getAdapter()
            }
            val layout = initContentLayout()
            layout.visibility = View.GONE
            mView
                ?.findViewById<RelativeLayout>(R.id.swipe_target)
                ?.addView(
                    layout,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            mContentView = layout
        } else {
            mEmptyView?.visibility = View.VISIBLE
        }
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        emptySet.remove(provider)
        // For example, if providers A and B both showed the empty view, hiding A keeps it visible,
        // and it disappears only after B hides too.
        if (emptySet.isEmpty()) {
            mView?.post { mEmptyView?.visibility = View.GONE }
        }

    }

    /**
     * Runs on the UI thread via post. The header is swapped for Adapter.empty. A content
     * provider's slot is replaced at its own index by an empty placeholder so concat positions
     * stay aligned with mContentProvider.
     */
    override fun hideProvider(provider: AbstractDPCProvider) {
        mView?.post {
            val adapter = providerMap[provider] ?: return@post
            val pair = mConcatMap[provider] ?: return@post
            val concatAdapter = pair.first
            if (concatAdapter.adapters.contains(adapter)) {
                if (provider == mHeaderProvider) {
                    concatAdapter.removeAdapter(adapter)
                    concatAdapter.addAdapter(Adapter.empty)
                    return@post
                }
                if (mContentProvider.contains(provider)) {
                    val position = mContentProvider.indexOf(provider)
                    concatAdapter.removeAdapter(adapter)
                    // A fresh empty placeholder per slot: the concat adapter takes an adapter once.
                    concatAdapter.addAdapter(position, ConcatAdapter())
                }
            }
        }
    }

    override fun showProvider(provider: AbstractDPCProvider) {
        mView?.post {
            val adapter = providerMap[provider] ?: return@post
            val pair = mConcatMap[provider] ?: return@post
            val concatAdapter = pair.first
            // For a content provider, the placeholder found at the provider's own index in
            // mContentProvider is replaced by the real adapter. This assumes the concat children
            // stay in that same order.
            if (!concatAdapter.adapters.contains(adapter)) {
                if (provider == mHeaderProvider) {
                    // This removes the shared Adapter.empty placeholder that hideProvider inserted
                    // for the header.
                    concatAdapter.removeAdapter(Adapter.empty)
                    concatAdapter.addAdapter(adapter)
                    return@post
                }
                if (mContentProvider.contains(provider)) {
                    val position = mContentProvider.indexOf(provider)
                    concatAdapter.removeAdapter(concatAdapter.adapters[position])
                    concatAdapter.addAdapter(position, adapter)
                }
            }
        }
    }

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        loadingSet.add(provider)
        // A provider added to loadingSet while the skeleton is showing still counts, even though
        // no spinner appears, so a later hide still needs every provider to release it.
        mView?.post {
            // 骨架屏可见时不显示loading
            if (mSkeletonView?.visibility == View.VISIBLE) {
                return@post
            }
            mLoadingView?.visibility = View.VISIBLE
        }
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        loadingSet.remove(provider)
        if (loadingSet.isEmpty())
            mView?.post { mLoadingView?.visibility = View.GONE }
    }

    /**
     * The loading, skeleton, error and empty layers are each a full-size RecyclerView driven by
     * one provider's adapter. Nothing happens when that provider or the context is absent, and the
     * matching show and hide calls then only update their set.
     */
    private fun initLoadingLayout() {
        if (mLoadingProvider != null && mContext != null) {
            val recyclerView = RecyclerView(mContext!!)
            mLoadingView = recyclerView
            providerMap[mLoadingProvider!!] = mLoadingProvider!!.getAdapter()
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = providerMap[mLoadingProvider]
            mView
                ?.findViewById<RelativeLayout>(R.id.swipe_target)
                ?.addView(
                    recyclerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            mLoadingView?.visibility = View.GONE
        }
    }

    private fun initSkeletonLayout() {
        if (mSkeletonProvider != null && mContext != null) {
            val recyclerView = RecyclerView(mContext!!)
            mSkeletonView = recyclerView
            providerMap[mSkeletonProvider!!] = mSkeletonProvider!!.getAdapter()
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = providerMap[mSkeletonProvider]
            mView
                ?.findViewById<RelativeLayout>(R.id.swipe_target)
                ?.addView(
                    recyclerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
        }
    }

    /**
     * This sets the refreshing flag directly and does not post it.
     */
    override fun showRefreshLoading() {
        mSwipeToLoadLayout?.isRefreshing = true
    }

    override fun hideRefreshLoading() {
        // When refresh is disabled, it is switched on only long enough to clear the refreshing
        // flag and then off again. The layout therefore ends in the enabled state it started in.
        if (mSwipeToLoadLayout?.isRefreshEnabled == false) {
            mSwipeToLoadLayout?.isRefreshEnabled = true
            mSwipeToLoadLayout?.isRefreshing = false
            mSwipeToLoadLayout?.isRefreshEnabled = false
        } else mSwipeToLoadLayout?.isRefreshing = false
        // After a refresh, load more is turned back on whenever any provider supports it, which
        // undoes a disableLoadMore from an earlier empty state.
        if (supportLoadMoreList.isNotEmpty())
            enableLoadMore()
    }

    override fun showLoadMoreLoading() {
        mSwipeToLoadLayout?.setLoadingMore(true)
    }

    override fun hideLoadMoreLoading() {
        mSwipeToLoadLayout?.setLoadingMore(false)
        // The support list is checked again after each load-more round, so once the last
        // supporting provider stops supporting load more, the footer is switched off.
        if (supportLoadMoreList.isEmpty())
            disableLoadMore()

    }

    private fun initErrorLayout() {
        if (mErrorProvider != null && mContext != null) {
            val recyclerView = RecyclerView(mContext!!)

            mErrorView = recyclerView

            providerMap[mErrorProvider!!] = mErrorProvider!!.getAdapter()
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = providerMap[mErrorProvider]
            mView
                ?.findViewById<RelativeLayout>(R.id.swipe_target)
                ?.addView(
                    recyclerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            mErrorView?.visibility = View.GONE
        }
    }

    private fun initEmptyLayout() {
        if (mEmptyProvider != null && mContext != null) {
            val recyclerView = RecyclerView(mContext!!)
            mEmptyView = recyclerView

            providerMap[mEmptyProvider!!] = mEmptyProvider!!.getAdapter()
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = providerMap[mEmptyProvider]
            mView
                ?.findViewById<RelativeLayout>(R.id.swipe_target)
                ?.addView(recyclerView, ViewGroup.LayoutParams(-1, -1))
            mEmptyView?.visibility = View.GONE
        }
    }


    private fun initBackgroundLayout() {
        if (mBackgroundProvider != null && mContext != null) {
            // The background list goes to index 0 of rootView, so it draws below every other child
            // of that FrameLayout.
            val relativeLayout = mView?.findViewById<FrameLayout>(R.id.rootView)
            val context = mContext!!
            val recyclerView = RecyclerView(context)

            providerMap[mBackgroundProvider!!] = mBackgroundProvider!!.getAdapter()
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = providerMap[mBackgroundProvider]
            relativeLayout?.addView(recyclerView, 0, ViewGroup.LayoutParams(-1, -1))
        }
    }


    override fun showErrorContainer(provider: AbstractDPCProvider) {
        errorSet.add(provider)
        mView?.post { mErrorView?.visibility = View.VISIBLE }
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        errorSet.remove(provider)
        if (errorSet.isEmpty())
            mView?.post { mErrorView?.visibility = View.GONE }
    }

    override fun showContentView() {
        // This sets visibility directly rather than posting it, so it must be called on the UI
        // thread.
        mContentView?.visibility = View.VISIBLE
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The first reload runs only after the base class has finished its own view setup.
        reloadContainer()

    }

    fun disableLoadMore() {
        mDisableLoadMore = true
        mSwipeToLoadLayout?.setLoadMoreEnabled(false)
    }

    fun enableLoadMore() {
        mDisableLoadMore = false
        mSwipeToLoadLayout?.setLoadMoreEnabled(true)
    }

    /**
     * This is computed again on every access from providerConfigMap's keys, so it always reflects
     * the current providers and their isSupportLoadMore flags.
     */
    private val supportLoadMoreList get() = providerConfigMap.keys.filter { it.isSupportLoadMore }.toList()
}

package com.calverex.smart.dpcore.container.base

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.datasource.DataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.Node
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A page built from providers: one per overlay slot (header, background, skeleton, empty,
 * loading, error, pull animation, load more) and an ordered list of content providers. It keeps
 * each provider's adapter and config; a view subclass lays them out.
 */
abstract class ThingDPCContainer : IContainer {
    var mContext: Context? = null
    var mDSLTemplate: DSLTemplate? = null

    val providerMap = LinkedHashMap<AbstractDPCProvider, RecyclerView.Adapter<*>>()
    val providerConfigMap = LinkedHashMap<AbstractDPCProvider, ConfigWrapper>()
    val mContentProvider = LinkedList<AbstractDPCProvider>()

    var mHeaderProvider: AbstractDPCProvider? = null
    var mBackgroundProvider: AbstractDPCProvider? = null
    var mSkeletonProvider: AbstractDPCProvider? = null
    var mEmptyProvider: AbstractDPCProvider? = null
    var mLoadingProvider: AbstractDPCProvider? = null
    var mErrorProvider: AbstractDPCProvider? = null
    var mPullAnimationProvider: AbstractDPCProvider? = null
    var mLoadMoreProvider: AbstractDPCProvider? = null

    /** True while reloadContainer runs; provider changes asked for meanwhile wait for checkSetProviders. */
    val reloading = AtomicBoolean(false)

    open fun init(mContext: Context, mDSLTemplate: DSLTemplate) {
        this.mContext = mContext
        this.mDSLTemplate = mDSLTemplate
    }

    open fun onViewCreated() {}

    override val dataSourceManager = DataSourceManager()

    private var mFragment: Fragment? = null

    /** The fragment that shows the container; a subclass creates its shared data sources here. */
    open fun onCreate(fragment: Fragment) {
        mFragment = fragment
    }

    override fun getFragment(): Fragment? = mFragment

    /** Brings the page back to its top; the container's view decides what that takes. */
    override fun scrollToTop() {}

    /** Has the provider bind its data to the adapter the page holds for it, if it is on the page. */
    override fun refreshProvider(provider: AbstractDPCProvider) {
        providerMap[provider]?.let { provider.bindData(it) }
    }

    fun reloadContainer() = reloadContainer(emptyList())

    /**
     * Has every provider of the page except those in skip reload, then ends the refresh and
     * applies a provider change that came in meanwhile.
     */
    fun reloadContainer(skip: List<AbstractDPCProvider>) {
        if (!reloading.compareAndSet(false, true)) return
        try {
            val all = LinkedHashSet<AbstractDPCProvider>()
            listOfNotNull(
                mHeaderProvider, mBackgroundProvider, mSkeletonProvider, mEmptyProvider,
                mLoadingProvider, mErrorProvider, mPullAnimationProvider, mLoadMoreProvider,
            ).forEach { all.add(it) }
            all.addAll(mContentProvider)
            all.removeAll(skip.toSet())
            all.forEach { it.reloadProvider() }
        } finally {
            reloading.set(false)
        }
        hideRefreshLoading()
        showContentView()
        checkSetProviders()
    }

    abstract fun getView(): View?
    abstract fun replaceAdapter(originalProvider: AbstractDPCProvider, newAdapter: RecyclerView.Adapter<*>)
    abstract fun isProviderVisible(provider: AbstractDPCProvider): Boolean
    abstract fun checkSetProviders()
    abstract fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>)
    abstract fun setProviders(node: Node, list: List<ProviderWrapper>)
    abstract fun getAttachView(provider: AbstractDPCProvider): View
    abstract fun getProviders(node: Node): List<ProviderWrapper>
    abstract fun showHeaderContainer()
    abstract fun hideHeaderContainer()
    abstract fun showSkeletonContainer(provider: AbstractDPCProvider)
    abstract fun hideSkeletonContainer(provider: AbstractDPCProvider)
    abstract fun showEmptyContainer(provider: AbstractDPCProvider)
    abstract fun hideEmptyContainer(provider: AbstractDPCProvider)
    abstract fun showLoadingContainer(provider: AbstractDPCProvider)
    abstract fun hideLoadingContainer(provider: AbstractDPCProvider)
    abstract fun showErrorContainer(provider: AbstractDPCProvider)
    abstract fun hideErrorContainer(provider: AbstractDPCProvider)
    abstract fun hideProvider(provider: AbstractDPCProvider)
    abstract fun showProvider(provider: AbstractDPCProvider)
    abstract fun showRefreshLoading()
    abstract fun hideRefreshLoading()
    abstract fun showLoadMoreLoading()
    abstract fun hideLoadMoreLoading()
    abstract fun showContentView()
}

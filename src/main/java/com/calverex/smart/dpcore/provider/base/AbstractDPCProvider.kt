package com.calverex.smart.dpcore.provider.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer

/**
 * A unit of a container's page: it supplies one RecyclerView adapter. The container calls
 * onCreate, then getAdapter, then onViewCreated.
 */
abstract class AbstractDPCProvider {
    var mContext: Context? = null
    var mIContainer: IContainer? = null
    var mExtParam: ExtParam = ExtParam()

    /** Whether the container may ask this provider to load more items. */
    open val isSupportLoadMore: Boolean = false

    abstract fun getAdapter(): RecyclerView.Adapter<*>

    open fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        mContext = context
        mIContainer = container
        mExtParam = extParam
    }

    open fun onViewCreated() {}

    /** Loads the next items; only called when isSupportLoadMore is true. */
    open fun loadMoreProvider() {}

    /** Loads the provider's data again; the container calls it on every reload. */
    open fun reloadProvider() {}

    /** Puts the provider's current data on its adapter; the container calls it on a refresh. */
    open fun bindData(adapter: RecyclerView.Adapter<*>) {}
}

/*
 * Shows mini widgets inside a RecyclerView as one list row: a vertical LinearLayout holding one
 * widget for each HomeDPCData entry whose icon URL is not null. getAdapter creates and stores the
 * EmptyAdapter. bindData then destroys the widgets from the previous bind and builds new ones from
 * data. When a widget reports onAllReady, the provider's data is copied into the adapter and the
 * adapter is refreshed, so the row only appears once that data is non-empty. getAdapter must run
 * before any widget becomes ready, because the ready callback dereferences the stored adapter with
 * !!.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import java.util.concurrent.atomic.AtomicInteger

internal class MiniAppDPCProvider : AbstractDPCProvider() {

    // console debug info
    companion object {
        private const val CONST_DEVELOP_TAG = "MiniAppDPCProvider"
    }

    /**
     * When null, bindData does nothing. When a widget becomes ready, this list is handed to the
     * adapter, and its emptiness decides whether the row is shown.
     */
    internal var data: List<HomeDPCData>? = null
    private var emptyAdapter: EmptyAdapter? = null

    /**
     * Widgets created by the last bindData, kept so the next bind can call onDestroy on each one
     * before discarding them.
     */
    private val widgets: MutableList<GodzillaMiniWidget> = ArrayList()
    private val reloadCount = AtomicInteger()

    /**
     * The adapter must be an EmptyAdapter, or the cast throws ClassCastException. The container
     * and the widget list are taken from that adapter's provider, not from this instance.
     */
    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        GZLLog.logInfo(CONST_DEVELOP_TAG, "bindData size=" + data?.size)
        data?.let { datas ->
            val emptyAdapter1 = adapter as EmptyAdapter
            val container = emptyAdapter1.container
            // Clearing the old views and widgets first stops repeated binds from stacking copies
            // of the previous widgets in the container.
            container.removeAllViews()
            val provider = emptyAdapter1.provider
            for (widget in provider.widgets) {
                widget.onDestroy()
            }
            provider.widgets.clear()

            for (data in datas) {
                var miniWidget: GodzillaMiniWidget? = null
                val service = MicroServiceManager.getInstance().findServiceByInterface<AbsUiBizCmpService>(
                    AbsUiBizCmpService::class.java.name
                )
                // The "miniContent" feature bean may be null. In that case the URL gets no
                // contentStyle and the builder's default scale is kept.
                val bean = service.getFeatureBean(
                    MicroContext.getApplication(),
                    "miniContent",
                    MiniAppDPCFeatureBean::class.java
                )
                val iconUrl = data.iconUrl
                if (null != iconUrl) {
                    val hasParam = iconUrl.contains("?")
                    var url = iconUrl
                    if (bean != null) {
                        // The separator depends on whether the URL already has a query. For
                        // example, "a?b=1" becomes "a?b=1&contentStyle=X" and "a" becomes
                        // "a?contentStyle=X".
                        url = url + (if (hasParam) "&" else "?") + "contentStyle=" + bean.contentStyle
                    }
                    val deployBuilder = GZLMiniWidgetDeployBuilder(url, 1)
                    var scale = deployBuilder.style.scale
                    // A miniWidgetStyle of 0f counts as unset, so the builder's own scale stays in
                    // place.
                    if (bean != null && 0f != bean.miniWidgetStyle) {
                        scale = bean.miniWidgetStyle
                    }
                    val isPad = GZLWrapper.isPad()
                    if (isPad) {
                        // On a pad the scale is reduced to 60%, so a scale of 1.0 becomes 0.6.
                        // This happens after any override from the bean.
                        scale *= 0.6f
                    }
                    // The scale is converted to a string before parseStyle reads it.
                    deployBuilder.setStyle(GodzillaMiniWidgetStyle.parseStyle(scale.toString()))
                    val deploy = deployBuilder.build()

                    if (deploy != null) {
                        // Each widget gets its own callback. Every widget that becomes ready
                        // copies the same provider data into the adapter and calls
                        // notifyDataSetChanged again.
                        deploy.lifecycleCallback = object : DefaultLifecycleCallback() {
                            override fun onAllReady() {
                                val dpcData = provider.data
                                if (dpcData != null) {
                                    // Throws if getAdapter has not yet stored an adapter on this
                                    // provider.
                                    val emptyAdapter = provider.emptyAdapter!!
                                    emptyAdapter.data = dpcData
                                    GZLLog.logInfo(CONST_DEVELOP_TAG, "updateData  -  notifyDataSetChanged")
                                    emptyAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    if (null != deploy) {
                        miniWidget = GodzillaMiniWidget
                            .Builder(provider.mContext)
                            .addDeploy(deploy)
                            .setWidgetType(2)
                            .build()
                        provider.widgets.add(miniWidget)
                    }
                }
                // An entry with a null icon URL, or whose deploy failed to build, adds no view to
                // the container.
                if (null != miniWidget) {
                    container.addView(miniWidget.widgetView)
                }
            }
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        GZLLog.logInfo(CONST_DEVELOP_TAG, "getAdapter")
        // Each call replaces the stored adapter, and ready callbacks use whichever adapter is
        // stored at the moment they fire.
        emptyAdapter = EmptyAdapter(this)
        return emptyAdapter!!
    }

    override fun reloadProvider() {
        GZLLog.logInfo(CONST_DEVELOP_TAG, "reloadProvider--start")
        reloadCount.set(0)
        ThreadPoolManager.executeTask {
        }
    }

    /**
     * The adapter's single item is the shared container, which bindData fills with widget views.
     */
    class EmptyAdapter(val provider: MiniAppDPCProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val container: LinearLayout = LinearLayout(provider.mContext)
        var data: List<HomeDPCData?>? = null
            set(data) {
                field = data
            }

        init {
            container.orientation = LinearLayout.VERTICAL
        }

        override fun getItemCount(): Int {
            // The count is 0 while the data is null or empty and 1 otherwise, so the container
            // appears at most once.
            return if (data == null || data!!.isEmpty()) {
                0
            } else {
                1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            GZLLog.logInfo(CONST_DEVELOP_TAG, "onCreateViewHolder - " + hashCode())

            // Every holder gets the same container instance. With at most one item, only one
            // holder ever displays it.
            val itemView = container
            return MiniAppDPCProvider.EmptyAdapter.AViewHolder(itemView)
        }

        /**
         * Nothing is bound per position, because the container's content is managed by bindData.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as AViewHolder
        }

        internal class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}

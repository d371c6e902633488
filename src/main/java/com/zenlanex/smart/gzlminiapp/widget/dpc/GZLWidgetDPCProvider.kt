/*
 * Shows one mini-program widget as a single RecyclerView row. onCreate parses the cloud config.
 * reloadProvider fetches widget URLs on an IO thread into widgetUrls and hides or refreshes the
 * card. bindData has the adapter build or refresh the widget. The adapter's createView builds the
 * widget once from widgetUrls and cardStyle, and a deploy's onAllReady later marks the provider
 * ready and shows the row. The provider and adapter share widget, widgetUrls, ready and items.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.dpc.bean.GZLWidgetDPCConfigBean
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaBuilderCallback
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetRemoveManager
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class GZLWidgetDPCProvider : AbstractDPCProvider() {

    companion object {
    }

    /**
     * Set by getAdapter. The last adapter created is the one that reloadProvider and the widget
     * callbacks update.
     */
    var widgetAdapter: GZLWidgetDPCAdapter? = null
    /**
     * Built once by createView and reused afterwards. While it is non-null, createView never
     * rebuilds it, so later changes to widgetUrls do not reach it.
     */
    var widget: GodzillaMiniWidget? = null
    /**
     * Set to true by a deploy's onAllReady and not reset in this class. While it is false,
     * reloadProvider hides the card.
     */
    var ready = false
    /**
     * Parsed in onCreate. A null config or empty entryCodes hides the card, and cardStyle is
     * appended to each widget URL.
     */
    var config: GZLWidgetDPCConfigBean? = null
    val atopRequest = lazy { GZLAtopRequest() }
    /**
     * Filled on the main thread when the IO fetch started by reloadProvider returns, and only while
     * still empty. The adapter's items may point at this same list.
     */
    val widgetUrls = ArrayList<String>()

    /**
     * Uses adapter.provider rather than this. The view is built when no widget exists or its cache
     * is disabled. A cached widget is only refreshed.
     */
    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        if (adapter is GZLWidgetDPCAdapter) {
            val provider = adapter.provider
            if (provider.widget == null) {
                adapter.createView()
            } else if (provider.widget?.cacheEnabled == true) {
                provider.widget?.onRefresh()
            } else {
                adapter.createView()
            }
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        val adapter = GZLWidgetDPCAdapter(this)
        this.widgetAdapter = adapter
        return adapter
    }

    /**
     * Without a cloudConfig, config keeps its previous value (null on first create), and
     * reloadProvider then hides the card.
     */
    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        extParam.cloudConfig?.let {
            config =
                JSON.parseObject(
                    it.toJSONString(),
                    GZLWidgetDPCConfigBean::class.java
                )
        }
    }

    override fun reloadProvider() {
        // Each hide block sets items to null, dropping getItemCount to 0. Comparing toString()
        // with "null" skips a redundant notify when items is already null.
        if (!ready) widgetAdapter?.apply {
            if (items.toString() != "null") {
                items = null
                notifyDataSetChanged()
            }
        }
        // Hides the card when there is no config or it has no entryCodes, even after ready.
        if (config == null || config?.entryCodes.isNullOrEmpty()) widgetAdapter?.apply {
            if (items.toString() != "null") {
                items = null
                notifyDataSetChanged()
            }
        }
        // The first call only starts the fetch. The URLs are used when createView next builds the
        // widget.
        if (widgetUrls.isEmpty()) {
            // Loads the widget URLs from the card info in the background
            ThreadPoolManager.executeIo {
                val urls = DPSAtopRequest.queryCards()?.mapNotNull { it.iconUrl }
                ThreadPoolManager.runOnMainThread {
                    // Rechecked on the main thread so that overlapping fetches do not both append;
                    // the later result is dropped.
                    if (widgetUrls.isEmpty()) urls?.let { widgetUrls.addAll(it) }
                }
            }
        } else {
            // Unless isHidden returns true for the current URLs, the list is cleared and the card
            // hidden, so the next reload fetches again.
            if (!GZLMiniWidgetRemoveManager.isHidden(widgetUrls)) {
                widgetUrls.clear()
                widgetAdapter?.apply {
                    if (items.toString() != "null") {
                        items = null
                        notifyDataSetChanged()
                    }
                }
            }
            mIContainer?.refreshProvider(this)
        }
        // Runs on every call; it does nothing until createView has built a widget.
        widget?.onRefresh()
    }

    /**
     * Single-row adapter: one shared vertical LinearLayout holds the widget view, and items only
     * acts as a show or hide flag.
     */
    class GZLWidgetDPCAdapter(val provider: GZLWidgetDPCProvider) :
        RecyclerView.Adapter<GZLWidgetDPCAdapter.AViewHolder>() {

        class AViewHolder(view: View) : RecyclerView.ViewHolder(view)

        val container = LinearLayout(provider.mContext).also {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = ViewGroup.LayoutParams(-1, -2)
        }
        /**
         * Null or empty means hidden. onAllReady points this at provider.widgetUrls itself, so
         * clearing that list also empties items.
         */
        var items: List<*>? = null

        /**
         * At most one row, whatever the list size.
         */
        override fun getItemCount(): Int =
            if (items.isNullOrEmpty()) 0 else 1

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            // Every holder wraps the same container, which createView fills.
            return AViewHolder(container)
        }

        /**
         * Clears the container, builds the widget from widgetUrls if the provider has none, and
         * attaches the widget's view.
         */
        fun createView() {
            container.removeAllViews()
            val callback = object : IGZLMiniWidgetCallback {

                override fun onResize() {
                    // Rebinds the single row so RecyclerView lays it out again after the widget
                    // view changes size.
                    notifyItemChanged(0)
                }

                // Every type ends by hiding the card. The stored flag is only touched when URLs
                // are loaded.
                override fun onRemove(type: Int) {
                    provider.widgetUrls.let {
                        // 1: persist the hidden flag; 0: hide via the in-memory cache and drop the persisted flag
                        if (it.isNotEmpty()) when (type) {
                            1 -> ThingSecurityUserSharePreferenceUtil.set(
                                GZLMiniWidgetRemoveManager.getHiddenKey2(it),
                                false
                            )
                            0 -> {
                                GZLMiniWidgetRemoveManager.onceShowCache.value?.put(
                                    GZLMiniWidgetRemoveManager.getHiddenKey2(
                                        it
                                    ), false
                                )
                                ThingSecurityUserSharePreferenceUtil.remove(
                                    GZLMiniWidgetRemoveManager.getHiddenKey2(
                                        it
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                    provider.widgetAdapter?.apply {
                        if (items.toString() != "null") {
                            items = null
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            // A widget from an earlier call is reused as is, keeping the callback set when it was
            // built.
            var widget = provider.widget
            if (widget == null) {
                val widgetUrls = provider.widgetUrls
                val deploys = mutableListOf<GodzillaMiniWidgetDeploy?>()
                // One deploy per URL; a deploy whose build returns null is skipped.
                widgetUrls.forEach {
                    var url = it
                    // Example: "a?x=1" with cardStyle 2 becomes "a?x=1&cardStyle=2", and "a"
                    // becomes "a?cardStyle=2". A null config or cardStyle leaves the URL
                    // unchanged.
                    provider.config?.cardStyle?.let { cardStyle ->
                        url = "$url${if (it.contains("?")) "&" else "?"}cardStyle=$cardStyle"
                    }
                    GZLLog.logInfo("GZLWidgetDPCProvider", "createWidgetView url: $url")
                    val deploy = GZLMiniWidgetDeployBuilder(
                        url, 1
                    ).build()?.apply {
                        lifecycleCallback = object : AbsWidgetDPCLifecycleCB() {
                            // Each deploy's callback does this, so the first one ready shows the
                            // row. The string compare skips the notify once items already matches.
                            override fun onAllReady() {
                                GZLLog.logInfo("GZLWidgetDPCProvider", "showProvider -- onAllReady")
                                provider.ready = true
                                provider.widgetAdapter?.apply {
                                    if (items.toString() != provider.widgetUrls.toString()) {
                                        items = provider.widgetUrls
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                    if (deploy != null) {
                        deploys.add(deploy)
                    }
                }

                widget = GodzillaMiniWidget.Builder(provider.mContext).apply builder@{
                    widgetType = 2

                    // Deploys are added only if at least one was built. Each is given a
                    // GodzillaBuilderCallback tied to this builder first, and dpcCallback is set
                    // in every case.
                    deploys.filterNotNull().takeIf {
                        it.isNotEmpty()
                    }?.apply {
                        forEach {
                            it.innerCallback = GodzillaBuilderCallback(this@builder, 0)
                        }
                        this@builder.deploys.addAll(this)

                    }
                    dpcCallback = callback
                }.build()
                // Stored so that later createView calls reuse this widget instead of building
                // another.
                provider.widget = widget
            }
            widget.getWidgetView()?.apply {
                // Guards against adding the same view to the container twice.
                if (-1 == container.indexOfChild(this)) {
                    container.addView(this)
                }
            }
        }
    }
}

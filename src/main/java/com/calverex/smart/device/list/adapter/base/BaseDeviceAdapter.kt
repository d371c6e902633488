/*
 * Base adapter for the home device list, built on an async diffing delegation adapter whose items
 * are compared by HomeUiDifferCallback unless a callback is passed in. Subclasses supply the view
 * delegates through provideDelegates, which are installed on the first setItems call together with
 * a differ listener. After each list commit that listener calls onCurrentListChanged with the
 * previous and current lists. Binding is logged, and payload binds also report the item view to
 * DeviceUiMonitor.
 */
package com.calverex.smart.device.list.adapter.base

import android.content.Context
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.device.list.DeviceUiMonitor
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.logDevList

abstract class BaseDeviceAdapter : AsyncListDifferDelegationAdapter<IHomeUIItem> {
    private val context: Context
    private var provided = false

    constructor(context: Context) : this(context, HomeUiDifferCallback())

    constructor(
        context: Context, diffCallback: DiffUtil.ItemCallback<IHomeUIItem>
    ) : super(diffCallback, CustomDelegateManager()) {
        this.context = context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        logDevList("onBindViewHolder:" + holder.layoutPosition)
        super.onBindViewHolder(holder, position)
    }

    /**
     * Hook for subclasses, called through the differ listener after every committed list; the base
     * version only logs.
     */
    open fun onCurrentListChanged(
        previousList: List<IHomeUIItem>,
        currentList: List<IHomeUIItem>
    ) {
        logDevList("BaseDeviceAdapter => onCurrentListChanged.")
    }

    override fun setItems(items: List<IHomeUIItem>?) {
        // Delegates are set up on the first setItems rather than in the constructor, so the
        // subclass's own fields are initialised before provideDelegates runs; a null result adds
        // no delegates but still marks setup done.
        if (!provided) {
            provideDelegates(context)?.forEach {
                @Suppress("UNCHECKED_CAST")
                delegatesManager.addDelegate(it as AdapterDelegate<List<IHomeUIItem>>)
            }
            // Registered only once, so onCurrentListChanged fires a single time per list commit.
            differ.addListListener(listener)
            provided = true
        }
        super.setItems(items)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        logDevList("onBindViewHolder payloads :" + holder.layoutPosition)
        super.onBindViewHolder(holder, position, payloads)
        // Runs after the delegate has bound the view, so the monitor sees the updated item view.
        DeviceUiMonitor.onViewBind(holder.itemView)
    }

    abstract fun provideDelegates(context: Context): List<BaseDelegate>?

    private val listener: AsyncListDiffer.ListListener<IHomeUIItem> by lazy {
        AsyncListDiffer.ListListener<IHomeUIItem> { previousList, currentList ->
            onCurrentListChanged(
                previousList, currentList
            )
        }
    }
}

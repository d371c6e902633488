/*
 * Shows an empty-state list whose items are image resource ids, and binds each one into an
 * EmptyViewHolder with the scene type and the add-scene listener. When position 0 is bound, the
 * adapter registers itself as a pre-draw listener on that item view. The next pre-draw ends the
 * "Scene" page count and unregisters the listener. Attach and detach of every item view is passed
 * on to the optional root listener.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.home.databinding.EmptyItemBinding
import java.lang.ref.WeakReference

class EmptyAdapter(
    private val sceneType: Int,
    private val onSceneAddClickListener: OnSceneAddClickListener,
    private val onRootAttachStateChangeListener: View.OnAttachStateChangeListener? = null,
) : ListAdapter<Int, RecyclerView.ViewHolder>(EmptyDiff), ViewTreeObserver.OnPreDrawListener {

    companion object {
        const val TAG = "EmptyAdapter"
    }

    /**
     * Held weakly so the adapter does not keep the first item view alive. onPreDraw uses it only
     * to unregister itself, and that step is skipped if the view has been collected.
     */
    private var mWeakView: WeakReference<View>? = null

    override fun onCurrentListChanged(
        previousList: MutableList<Int>,
        currentList: MutableList<Int>,
    ) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    /**
     * Returning true lets the frame draw. Because the listener removes itself, processEnd runs on
     * the first pre-draw after position 0 is bound, not on every frame.
     */
    override fun onPreDraw(): Boolean {
        HomeExposeUtil.pageCountService?.processEnd("Scene")
        mWeakView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        return true
    }

    /**
     * viewType is ignored and every holder is an EmptyViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.i(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType")
        val binding = EmptyItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmptyViewHolder(binding, onSceneAddClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resId = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData resId: $resId")
        // Only the first item is tracked, so a list of any size triggers one page-count end per
        // bind of position 0.
        if (0 == position) {
            mWeakView = WeakReference(holder.itemView)
            holder.itemView.viewTreeObserver.addOnPreDrawListener(this)
        }
        (holder as EmptyViewHolder).binding(sceneType, resId)
    }

    /**
     * Called after super, so the root listener sees each item view as it attaches. The adapter
     * itself keeps no attach state.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        L.d(TAG, "onViewAttachedToWindow")
        onRootAttachStateChangeListener?.onViewAttachedToWindow(holder.itemView)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        L.d(TAG, "onViewDetachedFromWindow")
        onRootAttachStateChangeListener?.onViewDetachedFromWindow(holder.itemView)
    }
}

package com.calverex.smart.scene.home.automation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding
import java.lang.ref.WeakReference

/**
 * Adapter for the automation card list. It also serves as its own pre-draw listener, so the first
 * draw after row 0 is bound can be reported to page monitoring.
 */
class NormalAutomationAdapter(
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener? = null
) : ListAdapter<DiffNormalScene, RecyclerView.ViewHolder>(AutomationDiff),
    ViewTreeObserver.OnPreDrawListener {

    /** 第一个 itemView 的弱引用，用于绘制完成后注销监听并上报 PageCount。 */
    private var mWeakView: WeakReference<View>? = null

    /**
     * reuse item views
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItem(position)
        // 记录 bindData 时的 automation name 和 enabled 状态
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${itemData.normalScene.name}, enabled: ${itemData.normalScene.isEnabled}")
        // Every bind of position 0 registers the listener again and replaces the stored view. The
        // next onPreDraw unregisters it through that stored view.
        if (position == 0) {
            mWeakView = WeakReference(holder.itemView)
            holder.itemView.viewTreeObserver.addOnPreDrawListener(this)
        }
        // This cast holds because onCreateViewHolder only ever creates NormalAutomationViewHolder.
        val normalAutomationViewHolder = holder as NormalAutomationViewHolder
        normalAutomationViewHolder.binding(itemData)
    }

    /**
     * Creates a new {@link RecyclerView.ViewHolder} of the given view type to represent
     * an item.
     *
     * <p>This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.</p>
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: ${itemHeight}")
        val binding = NormalAutomationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // 将 onAutomationClickListener 从 Adapter 传递到 ViewHolder
        val viewHolder = NormalAutomationViewHolder(
            binding,
            onAutomationClickListener,
            onAutomationLongClickListener
        )
        // Only V6 cards get a fixed height. Other card styles keep the height from the inflated
        // layout.
        if (viewHolder.v6) {
            viewHolder.componentView?.let { it.layoutParams.height = itemHeight }
        }
        L.d(TAG, "onCreateViewHolder, v6: ${viewHolder.v6}, cell height: ${binding.root.layoutParams.height}")
        return viewHolder
    }

    public override fun onCurrentListChanged(
        previousList: List<DiffNormalScene>,
        currentList: List<DiffNormalScene>
    ) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    /**
     * Called when the view tree is about to be drawn.
     *
     * @return True if the current draw should continue, false to cancel the current draw and
     * restart the draw from the beginning.
     */
    override fun onPreDraw(): Boolean {
        // 通知页面监控，首屏数据渲染完成
        HomeExposeUtil.pageCountService?.processEnd("Scene")
        // The view is held weakly so the adapter never keeps a recycled row alive. Once it has
        // been collected, no removal happens here.
        mWeakView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        // Returning true lets the current draw go ahead. The listener only reports and never
        // cancels a frame.
        return true
    }

    companion object {
        const val TAG = "NormalAutomationAdapter"
        /**
         * This is read once, when the companion is first used, and shared by every view holder.
         */
        private val itemHeight: Int = PadSceneUtil.getSceneAutoCardV6Height()
    }
}

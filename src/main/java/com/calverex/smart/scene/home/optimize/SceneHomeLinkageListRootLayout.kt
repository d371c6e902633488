/*
 * A ConstraintLayout whose vertical scroll checks are answered by its child RecyclerView with id
 * rv_normal_linkage. targetRv is found after inflation and replaced whenever a direct child with
 * that id is added. On attach, it walks up to the nearest SwipeToLoadLayout ancestor and registers
 * an OptimizeHomeListRefreshListener built from this layout. canScrollUp dispatches to the
 * overridden canScrollVertically.
 */
package com.calverex.smart.scene.home.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

class SceneHomeLinkageListRootLayout(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, defStyleRes: Int) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each shorter constructor passes null or 0 for the missing arguments down to the
     * four-argument one.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    companion object {

        const val TAG = "SceneHomeLinkageListRootLayout"

        // parent is not used; direction -1 asks about upward scrolling, which reaches the
        // RecyclerView through the override below.
        @JvmStatic
        fun canScrollUp(layout: SceneHomeLinkageListRootLayout, parent: ViewGroup?): Boolean =
            ViewCompat.canScrollVertically(layout, -1)
    }

    /**
     * Until inflation or a matching child sets it, every scroll query answers false.
     */
    private var targetRv: RecyclerView? = null

    /**
     * 递归向上寻找目标类型的父容器
     * @param view 当前视图
     * @param targetClass 要寻找的父容器类型
     * @return 找到的父容器对象，未找到则返回null
     */
    private fun <T : Any> findParentOfType(view: View, targetClass: Class<T>): T? {
        // Starts at the direct parent, so this view itself is never returned.
        var parent = view.parent
        // 循环向上递归查找，直到找到目标类型或到达视图树顶部（null）
        while (parent != null && !targetClass.isInstance(parent)) {
            parent = parent.parent
        }
        // Reaching the top of the tree exits early with null before the cast.
        return targetClass.cast(parent ?: return null)
    }

    override fun canScrollVertically(direction: Int): Boolean {
        val result = targetRv?.canScrollVertically(direction) ?: false
        L.d(TAG, "canScrollVertically, direction: $direction, result: $result")
        return result
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow")
        // Only the nearest matching ancestor gets the listener; with no such ancestor nothing is
        // registered.
        findParentOfType(this, SwipeToLoadLayout::class.java)?.apply {
            // 下拉刷新是否可用取决于本布局能否继续向上滚动
            this.setSwipeChildScroll(OptimizeHomeListRefreshListener(this@SceneHomeLinkageListRootLayout, 2))
            L.i(TAG, "find SwipeToLoadLayout. set up&down listener")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i(TAG, "onFinishInflate")
        // findViewById searches the whole subtree, so the RecyclerView need not be a direct child.
        targetRv = findViewById<RecyclerView>(R.id.rv_normal_linkage).also {
            LogUtils.logInfoFlag("onFinishInflate, targetRv is null? ", TAG, it == null)
        }
    }

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        L.i(TAG, "onViewAdded")
        // A view with this id that is not a RecyclerView sets targetRv to null through the safe
        // cast.
        if (view?.id == R.id.rv_normal_linkage) {
            targetRv = (view as? RecyclerView).also {
                LogUtils.logInfoFlag("onViewAdded, targetRv is null? ", TAG, it == null)
            }
        }
    }
}

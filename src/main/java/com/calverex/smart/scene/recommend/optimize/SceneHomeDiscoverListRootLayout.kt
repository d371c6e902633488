/*
 * Root layout of the recommend discover list that reports vertical scrollability from its
 * RecyclerView child with id rv_recommend_discover. The list reference is captured in
 * onFinishInflate or onViewAdded. On attach, the nearest enclosing SwipeToLoadLayout gets a
 * callback that asks this layout whether it can scroll up.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

class SceneHomeDiscoverListRootLayout : ConstraintLayout {

    /**
     * Stays null until the list child is found, and while null canScrollVertically reports false.
     */
    private var targetRv: RecyclerView? = null

    companion object {
        const val TAG = "SceneHomeDiscoverListRootLayout"
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Walks up the parent chain to the nearest ancestor of targetClass, or returns null if none is
     * found before the top.
     */
    private fun <T : Any> View.findParentOfType(targetClass: Class<T>): T? {
        var p = parent
        while (p != null && !targetClass.isInstance(p)) {
            p = p.parent
        }
        if (p == null) {
            return null
        }
        return targetClass.cast(p)
    }

    /**
     * Forwards to the list so anyone querying this layout sees the list's own scroll state.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val value = targetRv?.canScrollVertically(direction) ?: false
        L.d(TAG, "canScrollVertically, direction: $direction, result: $value")
        return value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow")
        // 最近的父级是SwipeToLoadLayout，把这个控制交给搜索的RV去判断
        findParentOfType(SwipeToLoadLayout::class.java)?.apply {
            // Ignores its argument and checks upward scroll (-1) of this layout, which goes
            // through the override above.
            setSwipeChildScroll { _ ->
                ViewCompat.canScrollVertically(this@SceneHomeDiscoverListRootLayout, -1)
            }
            L.i(TAG, "find SwipeToLoadLayout. set up&down listener")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i(TAG, "onFinishInflate")
        // Looks the list up by id after children are inflated.
        this.targetRv = findViewById<RecyclerView?>(R.id.rv_recommend_discover).also {
            LogUtils.logInfoFlag("onFinishInflate, targetRv is null? ", TAG, it == null)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.i(TAG, "onViewAdded")
        // Handles the list being added later; other children leave the reference untouched, while
        // a non-RecyclerView with this id clears it.
        if (child != null && child.id == R.id.rv_recommend_discover) {
            targetRv = (child as? RecyclerView).also {
                LogUtils.logInfoFlag("onViewAdded, targetRv is null? ", TAG, it == null)
            }
        }
    }

}

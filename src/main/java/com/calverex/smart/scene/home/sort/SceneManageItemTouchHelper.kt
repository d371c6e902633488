/*
 * Sets up drag-to-reorder for the scene sort list: a long press starts a drag and swiping is off.
 * onItemMove rebuilds a copy of the view model's normal scene list, moves the dragged scene within
 * it and keeps it in updateList. onItemMoved then passes that list to vm.updateNormalList, so the
 * two callbacks share state and must run in that order. When the whole-house service exists and
 * reports support, the dragged row is lifted and lowered with animations.
 */
package com.calverex.smart.scene.home.sort

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.DefaultItemTouchHelper
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveExtListener

/**
 * SceneManageItemTouchHelper
 * description: 支持交换位置的拖拽事件
 */
class SceneManageItemTouchHelper(
    sceneType: SceneType,
    vm: SceneSortViewModel
) : DefaultItemTouchHelper() {
    /**
     * Looked up by interface name at construction; when it is null or lacks support, no
     * state-change listener is set and rows are not animated.
     */
    private val wholeHouseService: AbsWholeHouseService? =
        MicroContext.findServiceByInterface(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?

    init {
        isLongPressDragEnabled = true
        isItemViewSwipeEnabled = false
        wholeHouseService?.takeIf { it.isSupportWholeHouse }?.let {
            setOnItemStateChangedListener { viewHolder, actionState ->
                onItemStateChanged(this, viewHolder, actionState)
            }
        }
        setOnItemMoveListener(object : OnItemMoveExtListener {
            // Written by onItemMove and read by onItemMoved; null until the first move is
            // computed.
            private var updateList: MutableList<NormalScene>? = null
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
                L.d("SceneManage", "onItemDismiss")
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                val src = srcHolder.bindingAdapterPosition
                L.d("SceneManage", "src: $src")
                val target = targetHolder.bindingAdapterPosition
                L.d("SceneManage", "target: $target")
                if (src == target) return true
                // Each move starts from a fresh copy of the view model's current list, so the view
                // model's value is never changed in place.
                updateList = ArrayList(vm.normalList.value)

                // Move the dragged item to the target position when both positions are valid
                if (src > -1 && target > -1 && src < updateList!!.size && target < updateList!!.size) {
                    // Moving down: inserting the copy at target + 1 leaves src valid, and removing
                    // src shifts it back to target; e.g. [A,B,C,D], src 0, target 2 gives
                    // [A,B,C,A,D] then [B,C,A,D].
                    if (src < target) {
                        updateList!!.add(target + 1, updateList!![src])
                        updateList!!.removeAt(src)
                    } else {
                        // Moving up: removing first does not shift indices below src; e.g.
                        // [A,B,C,D], src 3, target 1 gives [A,B,C] then [A,D,B,C].
                        updateList!!.add(target, updateList!!.removeAt(src))
                    }
                }

                // Also returns true when a position is out of range; updateList is then the
                // unchanged copy.
                return true
            }

            override fun onItemMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                // Falls back to an empty list when no move has been computed yet.
                val newList = updateList ?: listOf()
                L.d(
                    "SceneManage",
                    "onItemMoved, updateNormalList newList@" + newList.hashCodeHexStr()
                )
                vm.updateNormalList(newList)
            }
        })
    }

    companion object {
        private fun onItemStateChanged(
            helper: SceneManageItemTouchHelper,
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            L.d(
                "SceneManage",
                "viewHolder pos: ${viewHolder?.bindingAdapterPosition}, actionState: $actionState"
            )
            // Only drag and idle are handled: drag lifts the row and idle puts it down; other
            // states are ignored.
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    viewHolder?.itemView?.let {
                        helper.pickUpAnimation(it)
                    }
                }

                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    viewHolder?.itemView?.let {
                        helper.putDownAnimation(it)
                    }
                }
            }
        }
    }


    /**
     * Raises translationZ from 1 to 10 over 300 ms, which gives the dragged row a larger shadow;
     * putDownAnimation reverses this in 150 ms.
     */
    private fun pickUpAnimation(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationZ", 1f, 10f)
        animator.apply {
            interpolator = DecelerateInterpolator()
            duration = 300
            start()
        }
    }

    private fun putDownAnimation(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationZ", 10f, 1f)
        animator.apply {
            interpolator = DecelerateInterpolator()
            duration = 150
            start()
        }
    }
}

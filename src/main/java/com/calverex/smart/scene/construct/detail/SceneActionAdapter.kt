/*
 * Shows a reorderable list of scene actions in a RecyclerView. SceneActionDiff matches old and new
 * rows on each submitted list. Every row is a SceneDetailViewHolder that shares the click listener
 * given to the constructor. onItemMove works on a copy of the current list, submits that copy, and
 * only hands the new order to its caller after ListAdapter has committed it.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding

class SceneActionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener)
    : ListAdapter<DiffSceneAction, RecyclerView.ViewHolder>(SceneActionDiff) {
    companion object{
        const val TAG = "EditScene_SceneActionAdapter"
    }

    /**
     * Logs the row's title and subtitle before binding, resolving both against the application
     * context from MicroContext.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val action = item.actionData
        L.i(TAG, "position: $position, holder: $holder, bind action: " +
                "${action.titleV1(MicroContext.getApplication())} - " +
                action.subtitleV1(MicroContext.getApplication()))
        (holder as SceneDetailViewHolder).bindingAction(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }

    override fun onCurrentListChanged(previousList: MutableList<DiffSceneAction>, currentList: MutableList<DiffSceneAction>) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    fun onItemMove(srcPos: Int, targetPos: Int, completeFunc: (List<DiffSceneAction>) -> Unit) {
        // Both indices must lie in 0 until size, so an empty list rejects every move.
        if (srcPos <= -1 || targetPos <= -1 || srcPos >= currentList.size || targetPos >= currentList.size) {
            L.e(TAG, "onItemMove, illegalParams: fromPosition= $srcPos, toPosition= $targetPos")
            return
        }
        // The copy is needed because currentList is read-only, and ListAdapter ignores a resubmit
        // of the very same list instance.
        val newList = ArrayList<DiffSceneAction>(currentList)
        // Moving down, the item is inserted after the target and the original is then removed;
        // [A,B,C,D] with 1→3 becomes [A,B,C,D,B] and then [A,C,D,B].
        if (srcPos < targetPos) {
            newList.add(targetPos.inc(), newList[srcPos])
            newList.removeAt(srcPos)
        } else {
            // Moving up, the item is removed first and then inserted; [A,B,C,D] with 3→1 becomes
            // [A,D,B,C]. Equal indices leave the order unchanged.
            newList.add(targetPos, newList.removeAt(srcPos))
        }
        // The new order is reported only once the list has been committed.
        submitList(newList) {
            L.i(TAG, "onItemMove, submitList commited: ${JSON.toJSONString(newList)}")
            completeFunc(newList)
        }
    }
}

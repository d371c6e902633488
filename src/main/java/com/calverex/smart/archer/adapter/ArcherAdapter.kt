/*
 * Maps each ArcherSortBean to a RecyclerView row, using the bean's order as the view type. Holder
 * creation first asks the bean's cell for a view, and falls back to a built-in layout chosen by
 * cellType when none is returned. Binding always goes through the cell's onBindView; for built-in
 * rows its returned data fills the title and subtitle. If a reload view has been set, it is then
 * given every bound row with the bean's name.
 */
package com.calverex.smart.archer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.R
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.extension.IArcherCellReloadView
import com.calverex.smart.archer.bean.ArcherSortBean

class ArcherAdapter constructor(var archerSorts: List<ArcherSortBean>) :
    RecyclerView.Adapter<ArcherVH>() {
    private val layoutManagerMap = HashMap<Int, ViewGroup.LayoutParams>()
    private var reloadView: IArcherCellReloadView? = null
    val TAG: String = "ArcherAdapter";

    override fun getItemCount(): Int {
        return this.archerSorts.size
    }

    /**
     * Order doubles as the view type, so beans sharing an order share one creation path.
     */
    override fun getItemViewType(position: Int): Int {
        return archerSorts[position].order
    }

    fun setReloadView(reloadView: IArcherCellReloadView) {
        this.reloadView = reloadView
    }

    override fun onBindViewHolder(holder: ArcherVH , position: Int) {
        if (holder.mIsCustom) {
            L.e(
                "archer-test",
                "====onBindViewHolder===" + holder.archer.name + "===" + holder.archer.cellType + "===" + holder.archer.order
            )
            holder.archer.cell.onBindView(holder.itemView)
        } else {
            val baseData = holder.archer.cell.onBindView(holder.itemView)
            baseData?.let {
                holder.updateView(it)
            }
        }
        // Runs after both branches, so custom and built-in rows are both handed to the reload
        // view.
        reloadView?.rebindView(holder.itemView, holder.archer.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArcherVH {
        // The bean is found again from the view type, taking the first with that order; the !!
        // throws if none matches.
        var archerSort = archerSorts.firstOrNull { it.order == viewType }!!
        var view = archerSort.cell.onCreateView(parent)
        view?.let {
            // A view from the cell marks the holder as custom, so updateView will not touch it.
            return ArcherVH(it, archerSort, true)
        }

        // Only DEFAULT and HEADER types get a layout; any other cellType leaves view null, and the
        // !! below throws.
        if (archerSort.cellType == CellType.DEFAULT.index) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.def_layout, parent, false)
        } else if (archerSort.cellType == CellType.HEADER.index) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.def_header, parent, false)
        }
        return ArcherVH(view!!, archerSort, false)
    }

}

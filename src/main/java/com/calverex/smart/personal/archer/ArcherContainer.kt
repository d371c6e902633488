package com.calverex.smart.personal.archer

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * The personal pages' cell list: their configured groups, the cells put in place of the built-in
 * ones and their show rules, laid out on a recycler view by the archer list manager once attached.
 * The page hands on its results, permissions and saved state.
 */
class ArcherContainer(
    private val activity: FragmentActivity,
    private val owner: LifecycleOwner,
    private val configList: List<ArcherConfigGroupData>,
    private val customCells: List<CustomCell>,
    private val cellShows: List<ICellShow>,
    private val layoutManager: RecyclerView.LayoutManager? = null
) {

    private var manager: ArcherListManager? = null

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        manager = ArcherListManager.Builder()
            .setActivity(activity)
            .setRecyclerView(recyclerView)
            .setArcherSortList(configList.toMutableList())
            .setCustomCell(customCells)
            .setCustomShow(cellShows)
            .apply { layoutManager?.let { setLayoutManager(it) } }
            .build()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        manager?.onActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        manager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        manager?.onRestoreInstanceState(savedInstanceState)
    }

    fun onSaveInstanceState(outState: Bundle) {
        manager?.onSaveInstanceState(outState)
    }
}

package com.calverex.smart.archer

import com.calverex.smart.archer.bean.ArcherSortBean

/** Told once an archer list has first shown its rows. */
interface ArcherUIListener {
    fun loadArcherSuccess(mAdapterList: List<ArcherSortBean>)
}

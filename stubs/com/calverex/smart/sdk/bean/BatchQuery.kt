// Stand-in for the maker's SDK batch query bean: the data points to ask of devices behind one parent.
package com.calverex.smart.sdk.bean

data class BatchQuery(
    val parentId: String?,
    val devIds: ArrayList<String>,
    val force: Boolean,
    val dpIds: ArrayList<String>
)

package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * The current home (relation) was removed or another one became current.
 */
interface OnRelationChangeListener {
    fun onCurrentRelationRemoved(relationId: Long, name: String, flag: Boolean)

    fun onRelationShift(relationId: Long, name: String)
}

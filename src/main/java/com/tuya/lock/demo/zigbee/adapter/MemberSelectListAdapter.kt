package com.tuya.lock.demo.zigbee.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter
import com.tuya.lock.demo.zigbee.activity.MemberSelectListActivity

/** The zigbee lock's members to pick from; a pick goes to [onMemberSelectListener]'s screen. */
class MemberSelectListAdapter : LockListAdapter() {
    @JvmField
    var onMemberSelectListener: MemberSelectListener? = null

    /** Hands a picked member to the picker screen that hands the unlock modes over. */
    class MemberSelectListener(@JvmField val activity: MemberSelectListActivity)
}

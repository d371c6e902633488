package com.tuya.lock.demo.zigbee.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The zigbee lock's unlock modes to pick from; selectedData holds those checked. */
class OpModeSelectListAdapter : LockListAdapter() {
    @JvmField
    var selectedData: MutableList<Any?> = ArrayList()
}

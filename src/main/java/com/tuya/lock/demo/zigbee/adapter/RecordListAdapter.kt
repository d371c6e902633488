package com.tuya.lock.demo.zigbee.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The zigbee lock's records. */
class RecordListAdapter : LockListAdapter()

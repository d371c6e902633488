package com.tuya.lock.demo.wifi.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The wifi lock's unlock and alarm records. */
class RecordListAdapter : LockListAdapter()

package com.tuya.lock.demo.video.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The video lock's unlock records. */
class RecordListAdapter : LockListAdapter()

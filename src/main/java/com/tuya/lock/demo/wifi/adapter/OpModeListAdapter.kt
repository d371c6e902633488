package com.tuya.lock.demo.wifi.adapter

import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The wifi lock's unlock modes of a member. */
class OpModeListAdapter : LockListAdapter()

package com.tuya.lock.demo.zigbee.activity

/** The lock's answer to allocating the unlock modes to the picked member: as for binding them. */
class `MemberSelectListActivity$allocProUnlockOpMode$2`(activity: MemberSelectListActivity) :
    `MemberSelectListActivity$allocProUnlockOpMode$1`(activity)

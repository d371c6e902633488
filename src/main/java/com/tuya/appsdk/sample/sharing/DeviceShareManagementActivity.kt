package com.tuya.appsdk.sample.sharing

/** The share management screen is the members list of [DeviceShareMembersActivity]. */
typealias DeviceShareManagementActivity = DeviceShareMembersActivity

package com.calverex.smart.activator.matter.ui.adapter

/** A tapped row of PermissionDisplayAdapter: the permission that row asks for. */
interface OnPermissionItemClickListener {
    fun onClickBluetoothPermissionRequest()

    fun onClickWifiPermissionRequest()

    fun onClickLocationPermissionRequest()
}

package com.calverex.smart.device.list.api.data

/**
 * The source a device list mapper reads its devices and rooms from.
 */
interface IDeviceListDataSource

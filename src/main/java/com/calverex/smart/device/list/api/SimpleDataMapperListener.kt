package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.data.IDeviceMapper

/**
 * Told of each pass that maps the home's data to list items: once before, once for each item, once
 * after. Subclasses override the steps they need.
 */
abstract class SimpleDataMapperListener<T> {
    open fun onBeforeDataMap() {}

    open fun onDataMapping(mapper: IDeviceMapper<T>, data: T) {}

    open fun onDataMapped() {}
}

/*
 * Declares an empty interface with an empty companion object.
 */
package com.tuya.appsdk.sample.home.list.enum_

interface HomeListPageType {
    companion object
}

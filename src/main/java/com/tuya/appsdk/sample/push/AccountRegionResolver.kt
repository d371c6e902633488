/*
 * Declares an internal singleton object that has no members.
 */
package com.tuya.appsdk.sample.push

internal object AccountRegionResolver

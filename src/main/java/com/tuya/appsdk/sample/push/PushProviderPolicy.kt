/*
 * Declares an internal class with no members, state or behaviour.
 */
package com.tuya.appsdk.sample.push

internal class PushProviderPolicy {

}

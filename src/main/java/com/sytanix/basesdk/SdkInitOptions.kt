package com.sytanix.basesdk

/**
 * What the app hands the SDK at start (the push id the push service delivered).
 */
class SdkInitOptions {
    var pushId: String = ""
}

/*
 * Builds an image URL by appending a file UUID to a fixed base.
 */
package com.sytanix.basesdk.file

class SdkFileUtils {
    companion object {
        fun getImageUrl(uuid: String): String {
            return "https://images.example/picture/${uuid}"
        }
    }
}

/*
 * Source-only annotation whose companion holds the CSS @font-face format names for OpenType, SVG,
 * TrueType, WOFF and WOFF2. Its SOURCE retention keeps it out of compiled classes.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

@Retention(AnnotationRetention.SOURCE)
internal annotation class FontFormat {
    companion object {
        /** @suppress **/
        const val OTF: String = "opentype"

        /** @suppress **/
        const val SVG: String = "svg"

        /** @suppress **/
        const val TTF: String = "truetype"

        /** @suppress **/
        const val WOFF: String = "woff"

        /** @suppress **/
        const val WOFF2: String = "woff2"
    }
}

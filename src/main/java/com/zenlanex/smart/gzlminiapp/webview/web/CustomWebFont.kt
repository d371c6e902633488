package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse

//Path: com.zenlanex.smart.gzlminiapp.webview.web.CustomWebFont

abstract class CustomWebFont (val fontWeight: Int?) {

    /**
     * The tag is "Manrope-" plus the weight, so 500 gives "Manrope-500" and a null weight gives
     * "Manrope-null". Fonts with the same weight share a tag.
     */
    val tag: Lazy<String> = lazy {
        "Manrope-$fontWeight"
    }

    interface FontLocator {
        /**
         * Tries to locate response from a WebView request for a font.
         *
         * @param[font] [CustomWebFont] to load.
         * @param[context] a [Context] to load resources from.
         * @return a [WebResourceResponse] for the font, or `null` if the font cannot be loaded.
         */
        fun getFontResource(font: CustomWebFont, context: Context): WebResourceResponse?
    }
}

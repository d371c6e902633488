/*
 * Font backed by an app asset file. AssetFontLocator opens the asset named by assetName and serves
 * it as a font/ttf WebResourceResponse. It returns null for fonts of another class and when the
 * asset can't be opened.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse

//Path: com.zenlanex.smart.gzlminiapp.webview.web.AssetWebFont
internal class AssetWebFont constructor(
    fontWeight: Int?,
    val assetName: String,
) : CustomWebFont(fontWeight) {
    object AssetFontLocator : FontLocator {
        override fun getFontResource(font: CustomWebFont, context: Context): WebResourceResponse? {
            if (font is AssetWebFont) {
                try {
                    val stream = context.assets.open(font.assetName)
                    return WebResourceResponse("font/ttf", "UTF-8", stream)
                } catch (exception: Exception) {
                    return null
                }
            }
            return null
        }
    }
}

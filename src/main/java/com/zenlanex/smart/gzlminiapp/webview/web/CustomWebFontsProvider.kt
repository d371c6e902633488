/*
 * On first access, lazily builds a map of three bundled AssetWebFonts with weights 400, 500 and
 * 700, keyed by each font's tag, so weight 500 sits under the tag ending in "-500".
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context

//Path: com.zenlanex.smart.gzlminiapp.webview.web.CustomWebFontsProvider
class CustomWebFontsProvider(val context: Context) {

    val customWebFonts: Lazy<Map<String, CustomWebFont>> = lazy {
        listOf(
            AssetWebFont(
                fontWeight = 400,
                assetName = "Manrope-Regular.ttf",
            ),
            AssetWebFont(
                fontWeight = 500,
                assetName = "Manrope-Medium.ttf",
            ),
            AssetWebFont(
                fontWeight = 700,
                assetName = "Manrope-Bold.ttf",
            ),
        ).associateBy(
            keySelector = { it.tag.value },
        )
    }
}

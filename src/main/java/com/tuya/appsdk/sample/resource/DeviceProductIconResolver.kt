/*
 * Maps a Tuya product ID to a home-screen drawable by checking fixed ID sets, one per category. It
 * also reports whether an ID is known or is a camera. Every lookup first trims and lowercases the
 * ID, so " ABC " and "abc" match the same entry. Drawables are resolved by name at runtime.
 */
package com.tuya.appsdk.sample.resource

import android.content.Context
import androidx.annotation.DrawableRes
import java.util.Locale

/**
 * Resolves local icon resources by the Tuya product ID.
 */
object DeviceProductIconResolver {

    private val litterBoxIds = setOf(
        "bdfimkssp9ews36b",
        "0qxk7qkxjplfwrql",
        "u2egfsdsktumajwa",
    )

    /**
     * Public, unlike the other sets, and merged into both litterBoxProductKeys and allIds.
     */
    val litterBoxProIds = setOf(
        "fsujtx5aulzgfdfb",
        "ss2aobhznvjqkbdc",
    )

    /** The product ids of the litter boxes a camera can be linked to. */
    val litterBoxProductKeys = litterBoxIds + litterBoxProIds

    private val airPurifierIds = setOf(
        "fffdeigglhvzehns",
        "tlqmw4ej2ym37kcv",
    )

    private val waterDispenserIds = setOf(
        "cwrqimudzkuuipcg",
    )

    private val waterDispenserLiteIds = setOf(
        "ess4yekaucyajmu8",
    )

    private val waterDispenserFirstGenIds = setOf(
        "6atwtbtrc6xszdem",
    )

    /**
     * Union of the three dispenser generations, used only by allIds. The icon lookup still checks
     * each generation separately so that each gets its own drawable.
     */
    private val waterDispenserAllIds = waterDispenserIds + waterDispenserLiteIds + waterDispenserFirstGenIds

    private val feederIds = setOf(
        "wczmzwq2bjet136p",
        "xamrfcvbiz64but3",
    )

    private val dryerBoxIds = setOf(
        "zlohgvexihcamhj5",
        "w0kvgmzazvafycnt",
    )

    private val cameraIds = setOf(
        "klhfzg7rekkezxyu",
    )

    /**
     * Union of every ID set, which isSupportedProduct tests. A new category must be added both
     * here and to the when in resolveIconResource.
     */
    private val allIds = litterBoxIds + litterBoxProIds + airPurifierIds + waterDispenserAllIds + feederIds + dryerBoxIds + cameraIds

    /**
     * Returns a Drawable resource id for the provided product data.
     *
     * Camera products are checked first, then the known product categories, then it falls back to a
     * generic device image. A missing drawable also falls back to the generic asset.
     */
    @DrawableRes
    fun resolveIconResource(
        context: Context,
        productId: String?,
        isCamera: Boolean,
    ): Int {
        val resources = context.resources
        val packageName = context.packageName
        val normalizedProductId = normalizeProductId(productId)
        val drawableName = when {
            // Branch order decides the icon, and the first set that contains the ID wins. For
            // example, a litter box ID passed with isCamera set to true yields home_camera_icon.
            isCamera || cameraIds.contains(normalizedProductId) -> "home_camera_icon"
            litterBoxIds.contains(normalizedProductId) -> "home_litter_box_icon"
            litterBoxProIds.contains(normalizedProductId) -> "home_litter_box_pro_icon"
            airPurifierIds.contains(normalizedProductId) -> "home_air_purifier_icon"
            waterDispenserIds.contains(normalizedProductId) -> "home_water_dispenser_icon"
            waterDispenserLiteIds.contains(normalizedProductId) -> "home_water_dispenser_lite_icon"
            waterDispenserFirstGenIds.contains(normalizedProductId) -> "home_water_dispenser_first_generation_icon"
            feederIds.contains(normalizedProductId) -> "home_feeder_icon"
            dryerBoxIds.contains(normalizedProductId) -> "home_dryer_box_icon"
            else -> "device_default"
        }

        // getIdentifier returns 0 when no drawable has that name, which leads to the
        // device_default lookup below. That lookup can itself return 0 if device_default is
        // absent.
        val resolvedId = resources.getIdentifier(drawableName, "drawable", packageName)
        if (resolvedId != 0) {
            return resolvedId
        }

        return resources.getIdentifier("device_default", "drawable", packageName)
    }

    fun isSupportedProduct(productId: String?): Boolean = normalizeProductId(productId) in allIds

    fun isCameraProduct(productId: String?): Boolean = normalizeProductId(productId) in cameraIds

    private fun normalizeProductId(productId: String?): String {
        return productId?.trim()?.lowercase(Locale.ROOT).orEmpty()
    }
}

/*
 * Builds the intents and extras used to open mini app pages. createIntent picks the activity class
 * from the animation type and pad mode. createBundle packs the ids, the app type and the page path
 * into a Bundle. startTabActivity picks a tab activity, reuses createBundle, adds tab-specific
 * keys and flags, and starts the activity.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil

object NavigatorSpecImp : Loggable by Tag("NavigatorSpecImp") {

    /**
     * Only the exact string "half" selects the half-page activity. Null or any other value falls
     * back to the HD activity in normal pad mode, and to the standard activity otherwise.
     */
    fun createIntent(context: Context, animType: String?): Intent {
        return when (animType) {
            "half" -> Intent(context, GZLHalfPageActivity::class.java)
            else -> {
                when (GZLPadUtil.isNormalPadMode()) {
                    true -> Intent(context, GZLHDActivity::class.java)
                    else -> Intent(context, GZLActivity::class.java)
                }
            }
        }
    }
    fun createBundle(miniAppId: String?, extraId: String?, pageId: String?, pagePath: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("miniAppId", miniAppId)
        bundle.putString("extraId", extraId)
        bundle.putString("pageId", pageId)
        // The app type comes from the registered mini app. When none is found, devType is left out
        // of the bundle and the page path is never rewritten.
        val type = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)?.appType
        type?.let { bundle.putInt("devType", it) }

        // Device panels (type 3) get the device id appended to the page path when it is missing
        if (pagePath != null && !pagePath.contains("deviceId") && with(type) { this != null && this == 3 }) {
            // For example, path "pages/index?x=1" with type 3 and extraId "d1" becomes
            // "pages/index?x=1&deviceId=d1". The contains check is a plain substring test, so any
            // occurrence of "deviceId" in the path skips the append.
            val parse = Uri.parse(pagePath).buildUpon()
            parse.appendQueryParameter("deviceId", extraId)
            bundle.putString("pagePath", parse.toString())
        } else bundle.putString("pagePath", pagePath)

        return bundle
    }

    fun startTabActivity(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        pageId: String?,
        pageIds: ArrayList<String>?,
        path: String?,
        pageAnim: AnimType? = AnimType.reLaunch,
        closeOthers: Boolean?,
        isReLaunch: Boolean = false
    ) {

        // Pad mode picks the HD tab activity and other modes pick the regular one. Unlike
        // createIntent, there is no half-page choice here.
        val intent = if (GZLPadUtil.isNormalPadMode()) {
            Intent(activity, GZLTabHDActivity::class.java)
        } else {
            Intent(activity, GZLTabActivity::class.java)
        }
        val bundle = createBundle(miniAppId, extraId, pageId, path)
        bundle.putBoolean("switchTab", true)
        // Stores the enum's key, or null when pageAnim is null.
        bundle.putString("pageAnim", pageAnim?.key)
        bundle.putStringArrayList("pageIds", pageIds)
        bundle.putBoolean("isReLaunch", isReLaunch)

        // Only true adds the marker string, while null or false leave the key out.
        if (closeOthers == true) {
            bundle.putString("closeOthers", "closeOthers")
        }

        if (isReLaunch) {
            bundle.putString("routerEventName", "onReLaunch")
        }
        intent.putExtras(bundle)
        // When the mini app is already visible and this is not a relaunch, CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target activity and removes the activities
        // above it instead of stacking a new one. Relaunches never get these flags.
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)?.also {
            if (!isReLaunch && it.isVisible) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
        activity.startActivity(intent)
    }
}

/*
 * Shows a selectable text panel of debugging details and copies it to the clipboard when the right
 * button is tapped. The details are the app id, user id, the value labelled User id MD5, device
 * brand, product, model and OS release, the SDK version and a list of kit versions.
 * createContentView builds the TextView, and onViewCreated fills it after the base class has added
 * it to the dialog.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class DToolsInfoFragment : DToolsBaseFragment() {

    private lateinit var textView: TextView

    override fun createContentView(parent: ViewGroup): View {
        // Built in code rather than inflated. It is selectable and long-clickable so the user can
        // pick out part of the text.
        textView = TextView(context)
        textView.isEnabled = true
        textView.setTextIsSelectable(true)
        textView.isLongClickable = true
        textView.textSize = 14F
        textView.setTextColor(resources.getColor(R.color.dtools_miniapp_main_color))
        textView.setLineSpacing(8F, 1F)
        textView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // These margins are raw pixels, not dp.
            setMargins(30, 30, 30, 30)
        }
        return textView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super must run first because it calls createContentView, which initializes textView
        // before the text is set here.
        super.onViewCreated(view, savedInstanceState)
        val phoneInfo = "${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}"
        val stringBuilder = StringBuilder()
        val map = GZLMiniAppVersion.loadGroupVersions()
        // A null map leaves the kit list empty. Each entry becomes one indented line, for example
        // key core with value 1.2.0 gives "   - core: 1.2.0".
        map?.forEach {
            stringBuilder.append("   - ").append(it.key).append(": ").append(it.value).append("\n")
        }
        this.textView.text =
            "AppId: ${GZLMiniAppUtil.getAppId()}" +
                    "\nUser id: ${GZLWrapper.getUid()}" +
                    "\nUser id MD5: ${GZLMiniAppUtil.getWhiteMark()}" +
                    "\nPhoneInfo: $phoneInfo" +
                    "\nSDK Version: ${GZLMiniAppVersion.getAppVersion()}" +
                    "\nKitVersion: \n" + stringBuilder
    }

    override fun getRightText(): String? = "Copy"

    override fun onRightClick(): Boolean {
        val clipboard =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "Small program local debugging tool information",
            this.textView.text.toString()
        )
        val description = clip.description
        // Marks the clip as sensitive so the system can hide its contents in clipboard previews.
        val extra = PersistableBundle()
        extra.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        description.extras = extra
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToastText("Copied to the paste board")
        return true
    }
}

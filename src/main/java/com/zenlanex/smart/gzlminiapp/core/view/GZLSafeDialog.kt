/*
 * Shows a risk warning dialog for a mini app. The init block inflates the layout, wires the
 * buttons and the checkbox, and fills in localized texts picked by the mini app's safe-warn code.
 * Clicking the checkbox flips the checked flag, which is readable within the module, and redraws
 * its icon. Either button reports the choice through the inherited callback, true for continue and
 * false for cancel, and then dismisses. show() adjusts the window and blocks cancelling before
 * displaying.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSafeWarnCode
import com.zenlanex.smart.gzlminiapp.core.more.GZLResultBaseDialog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class GZLSafeDialog(context: Context, miniapp: MiniApp) : GZLResultBaseDialog(context, miniapp, R.style.MiniAppDialog) {

    companion object {
        const val INITIAL_STATE = 0
    }
    private val titleView: TextView?
    private val contentView: TextView?
    private val okButton: TextView?
    private val cancelButton: TextView?
    private val checkboxContainer: LinearLayout?
    private val checkboxIcon: ImageView?
    private val checkboxText: TextView?
    internal var checked: Boolean = false
    /**
     * Dark mode is read once at construction, so a theme change while the dialog exists does not
     * alter the icon choice.
     */
    private val darkMode: Boolean = GZLWrapper.isAppCurrentDark()
    init {
        val miniAppInfo = miniApp.uiStateManager.riskReminder.miniAppInfo
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_safe_check, null)
        setContentView(view)
        titleView = view.findViewById(R.id.miniapp_safe_check_title)
        contentView = view.findViewById(R.id.miniapp_safe_check_content)
        okButton = view.findViewById(R.id.miniapp_safe_check_ok)
        cancelButton = view.findViewById(R.id.miniapp_safe_check_cancel)
        checkboxContainer = view.findViewById(R.id.miniapp_safe_checkbox_container)
        checkboxIcon = view.findViewById(R.id.miniapp_safe_checkbox_icon)
        checkboxText = view.findViewById(R.id.miniapp_safe_checkbox_text)
        // Draws the icon for the initial unchecked state before any click.
        updateCheckboxIcon()
        checkboxContainer?.setOnClickListener {
            checked = !checked
            updateCheckboxIcon()
        }
        // Both buttons route to onClick, which tells them apart by view id.
        okButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        // The warn code is compared with enum constant names, so it must hold the exact name
        // string. PANEL_WARN, for example, selects the virtual panel texts. A null miniAppInfo, or
        // a code matching none of the three branches, leaves the title and content unset here.
        when (miniAppInfo?.safeWarnCode) {
            MiniAppSafeWarnCode.PANEL_WARN.name -> {
                showWarnText(
                    "MINI_PLATFORM_VIRTUAL_PANEL_TITLE",
                    "MINI_PLATFORM_VIRTUAL_PANEL_DESC"
                )
            }
            MiniAppSafeWarnCode.SMART_WARN.name -> {
                showWarnText(
                    "MINI_PLATFORM_THIRD_PARTY_TITLE",
                    "MINI_PLATFORM_THIRD_PARTY_DESC"
                )
            }
            MiniAppSafeWarnCode.DEV_WARN.name -> {
                showWarnText(
                    "MINI_PLATFORM_DEVELOPING_TITLE",
                    "MINI_PLATFORM_DEVELOPING_DESC"
                )
            }
        }
        okButton?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_RISK_DIALOG_CONTINUE")
        cancelButton?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_RISK_DIALOG_CANCEL")
        checkboxText?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_RISK_DIALOG_NO_REMIND")
    }

    /**
     * Both keys are resolved through the mini app's language strings. A null key is passed
     * straight to the lookup.
     */
    fun showWarnText(titleId: String?, contentId: String?) {
        titleView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, titleId)
        contentView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, contentId)
    }

    /**
     * There are three icon states. Checked uses the checked drawable. Unchecked in dark mode uses
     * the unchecked drawable tinted white. Unchecked in light mode uses it untinted. For example,
     * dark mode with checked true falls to the else branch and shows the checked drawable with no
     * tint. mutate() gives the tinted drawable its own state, so the tint does not spread to other
     * users of the resource.
     */
    fun updateCheckboxIcon() {
        if (darkMode && !checked) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.miniapp_safe_uncheck)?.mutate()
            drawable?.setTint(ContextCompat.getColor(context, R.color.white))
            checkboxIcon?.setImageDrawable(drawable)
        } else {
            checkboxIcon?.setImageResource(if (checked) R.drawable.miniapp_safe_checked else R.drawable.miniapp_safe_uncheck)
        }
    }

    /**
     * Clicks from any other view are ignored. The callback is optional, and the dialog dismisses
     * after either choice whether or not a callback is set.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.miniapp_safe_check_ok) {
            if (callback != null) {
                callback?.callback(true)
            }
            dismiss()
        } else if (v.id == R.id.miniapp_safe_check_cancel) {
            if (callback != null) {
                callback?.callback(false)
            }
            dismiss()
        }
    }

    override fun show() {
        // The window attributes are changed before super.show() so they apply when the dialog
        // appears. If there is no window, this step is skipped. The height is fixed at 341dp,
        // converted to pixels for the device density.
        window?.also {window ->
            val attributes = window.attributes?: WindowManager.LayoutParams()
            window.addFlags(288)
            attributes.type = 2
            attributes.gravity = 81
            attributes.width = -1
            attributes.height = DPUtils.dpToPx(context, 341f)
            attributes.flags = attributes.flags or 2
            window.attributes = attributes
        }
        // Back presses cannot dismiss the dialog, so the user has to pick one of the two buttons.
        setCancelable(false)
        super.show()
    }

}

/*
 * Shows an AI assistant entry in the personal center toolbar when the assistant service reports
 * the feature enabled, and logs a view event each time show finds it enabled. A click logs a click
 * event and then routes by state: temporary users go to complete their profile, users with the
 * assistant enabled open its page, and the rest open the experience page. The cell registers for
 * safe-size screen changes in onCreate and unregisters in onDestroy, and it asks its container to
 * update it on each change.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.widget.ThingTextView

@ArcherCell(name = "personal_center_ai_assistant", type = CellType.DEFAULT)
class AIAssistantCell : DefaultArcherCell(), View.OnClickListener, ISafeSizeScreenOnChangeListener {

    private val service by lazy { serviceOf<AIAssistantEnableService>() }

    /**
     * If no service is registered or the service returns null, the elvis operator yields false and
     * the cell stays hidden.
     */
    override suspend fun show() = service?.enableNGAssistant()?.also {
        if (it) {
            aiEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
        }
    } ?: false

    private fun aiEvent(id: String, eventType: String) {
        service?.statEvent(id, eventType, mapOf("position_info" to mapOf("position_type" to "me")))
    }

    private fun gotoCompleteUserInfoViewController(context: Context) {
        serviceOf<AbsLoginPlugService>()?.gotoCompleteUserInfoViewController(context)
    }

    private fun isTemporaryUser(): Boolean {
        return serviceOf<AbsLoginPlugService>()?.isTemporaryUser() ?: false
    }

    override fun onClick(v: View?) {
        // Without the service the click does nothing, and no click event is logged either.
        val service = service ?: return
        aiEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
        if (isTemporaryUser()) {
            // The profile-completion route needs a Context, so a null view skips it silently.
            v?.context?.apply {
                gotoCompleteUserInfoViewController(this)
            }
        } else if (service.enableAssistant()) {
            service.goToAIAssistantPage(5)
        } else {
            v?.context?.apply {
                service.goToAIExperiencePage(this)
            }
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        LargeScreen.registerSafeSizeOnChange(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val layoutInflater = CommonUtils.inflaterFrom(parent, "parent")

        val mineMenu = layoutInflater.inflate(
            R.layout.personal_center_toolbar_ai,
            parent, false
        )
        (mineMenu.findViewById(R.id.iv_menu_ai) as ThingTextView?)?.also {
            it.visibility = View.VISIBLE
            it.gravity = Gravity.CENTER
            it.setOnClickListener(this)
        }

        return mineMenu
    }

    override fun onDestroy() {
        super.onDestroy()
        LargeScreen.unregisterSafeSizeOnChange(this)
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        containerControl.updateCell(this)
    }
}

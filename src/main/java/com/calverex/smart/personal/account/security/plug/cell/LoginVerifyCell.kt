/*
 * Shows a login verification switch and sends the user's choice to the personal account core
 * through mfaUserSetting. show uses PersonalCore's support flag. onBindViewHolder and onResume
 * read the current open state from PersonalCore. onBindViewHolder also stores the context and
 * switch button that the other methods use, so it must run before they can act. On a toggle, the
 * switch returns to its previous position without firing an event, and the requested value goes to
 * the request with a listener that holds the button. Turning the switch on with only a phone bound
 * needs a configured phone code; without one, a dialog offers to bind an email.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.widget.CompoundButton
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.account.security.plug.FlutterRoute
import com.calverex.smart.personal.account.security.plug.cell.base.SwitchTextCell
import com.calverex.smart.personal.account.security.plug.util.isConfigCode
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

@ArcherCell(name = "personal_account_security_login_verify", type = CellType.DEFAULT)
class LoginVerifyCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onBindViewHolder. Until then the dialog texts and the bind route get a null context.
     */
    private var mContext: Context? = null
    /**
     * Kept from the bound view holder so onResume can resync it. onResume skips the resync while
     * this is null.
     */
    private var switchButton: SwitchButton? = null
    private val mPersonalAccountCore: IPersonalAccountCore =
        PersonalCore.newPersonalAccountCore()
    /**
     * Read once when the cell is created. The email and phone checks use this snapshot, while the
     * phone-code check reads the SDK user again each time.
     */
    var user: User? = ThingHomeSdk.getUserInstance().user

    private fun mfaUserSetting(button: SwitchButton, checked: Boolean) {
        mPersonalAccountCore.mfaUserSetting(
            checked,
            MfaUserSettingListener(button, checked)
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView is SwitchButton) {
            val email: String? = user?.email
            val phone = user?.mobile
            // Turning on with only a phone bound: allowed for configured phone codes, otherwise ask to bind an email
            if (isChecked && email.isNullOrEmpty() && !phone.isNullOrEmpty()) {
                // Comparing to true means a null user or phone code falls through to the
                // bind-email dialog.
                if (ThingHomeSdk.getUserInstance().user?.phoneCode?.isConfigCode() == true) {
                    // Reverts the visible toggle without firing this listener again, while the
                    // requested value still goes out in the request.
                    buttonView.setCheckedImmediatelyNoEvent(!isChecked)
                    mfaUserSetting(buttonView, isChecked)
                    return
                }
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                    mContext?.getString(R.string.user_login_verify_bind_email),
                    "",
                    mContext?.getString(R.string.thing_account_gotobind),
                    mContext?.getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(param: Any?): Boolean {
                            //进行绑定操作
                            buttonView.setCheckedImmediatelyNoEvent(!isChecked)
                            mContext?.let {
                                FlutterRoute.bindRoute(it, false, "")
                            }
                            return true
                        }

                        override fun onCancel(param: Any?): Boolean {
                            //取消操作
                            buttonView.setOnCheckedChangeListener(null)
                            buttonView.isChecked = !isChecked
                            buttonView.setOnCheckedChangeListener(this@LoginVerifyCell)
                            return true
                        }
                    })
                // Neither dialog choice sends a setting request; only the paths that call
                // mfaUserSetting do.
                return
            }
            // Turning the switch off, or turning it on with an email bound, goes straight to the
            // request. For example, with an email set and isChecked true, the switch shows off
            // again and mfaUserSetting(button, true) is called.
            buttonView.setCheckedImmediatelyNoEvent(!isChecked)
            mfaUserSetting(buttonView, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases the account core that this cell created.
        mPersonalAccountCore.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
        // updateCell runs even before binding; only the switch resync needs a bound button.
        if (switchButton == null) {
            return
        }
        switchButton?.isChecked = PersonalCore.isMfaUserSettingOpen()
    }

    override suspend fun show(): Boolean {
        return PersonalCore.isMfaUserSettingSupport()
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        mContext = viewHolder.itemView.context
        val bean = SwitchTextBean()
        bean.text = mContext?.getString(R.string.login_twice_vertify_switch)
        // The starting state comes from PersonalCore, not from any earlier toggle in this cell.
        bean.isOpen = PersonalCore.isMfaUserSettingOpen()
        viewHolder.update(bean)
        switchButton = viewHolder.getsSb()
        // Registering the cell sends every user toggle on this button through onCheckedChanged.
        switchButton?.setOnCheckedChangeListener(this)
    }


}

/*
 * Shows a fingerprint-login row whose title and subtitle come from the finger plugin, and opens
 * the matching dialog when tapped. The plugin is looked up once through FingerService. If that
 * lookup finds nothing, show returns false, the row texts are null and clicks do nothing. A click
 * needs an Activity, the switch flag and a last login account. If fingerprint login is already on,
 * it opens a close-confirmation dialog. Otherwise it shows a no-fingerprint notice, or an enable
 * dialog when fingerprints exist. After either change dialog, a callback asks the container to
 * update this cell so its texts follow the new state.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.login_finger_login_api.plugin.OnChangeListener
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_account_security_finger_login", type = CellType.DEFAULT)
class FingerLoginCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * lazy resolves the plugin on first use and caches the result, including a null when the
     * service is not found, so there is no later retry.
     */
    private val fingerPlugin by lazy {
        val service =
            MicroContext.findServiceByInterface<FingerService>(FingerService::class.java.name)
        service?.fingerPlugin
    }

    override fun onClick(v: View?) {
        val activity = v?.context
        if (activity is Activity) {
            fingerPlugin?.apply {
                if (isShowFingerSwitch()) {
                    getLastLoginAccount()?.let {
                        // Whether fingerprint login is on is checked for the uid of the last login
                        // account, not the current session user.
                        if (isFingerOpened(it.uid)) {
                            showCloseFingerAttentionDialog(activity, object : OnChangeListener {
                                override fun onChangeListener() {
                                    containerControl.updateCell(this@FingerLoginCell)
                                }
                            })
                        } else {
                            //未开启指纹登录
                            if (isNoFingerInfo()) { //未录入指纹
                                showNoFingerDataDialog(activity)
                            } else { //录入指纹
                                // The enable dialog needs an AppCompatActivity. Tapping from a
                                // plain Activity with fingerprints enrolled has no effect.
                                if (activity is AppCompatActivity) {
                                    showEnterFingerAttentionDialog(
                                        activity,
                                        object : OnChangeListener {
                                            override fun onChangeListener() {
                                                containerControl.updateCell(this@FingerLoginCell)
                                            }
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun show(): Boolean {
        return fingerPlugin?.isShowFingerSwitch() ?: false
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val bean = SubTitleClickableBean()
        bean.text = fingerPlugin?.getFingerSwitchTitle()
        bean.subTitle = fingerPlugin?.getFingerSwitchText()
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}

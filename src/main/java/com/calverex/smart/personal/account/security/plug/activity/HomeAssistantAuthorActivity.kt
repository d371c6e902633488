/*
 * Shows whether the account is authorized and lets the user revoke it. launch passes an optional
 * millisecond timestamp, and any value of zero or less means there is none. The same stored time
 * decides two things: whether the authorization-date subtitle is shown, and whether the confirm
 * dialog asks to unbind one entry or all of them. Confirming calls cancelHomeAssistantInfo on the
 * lazily created personal core and shows loading until the callback. A result of exactly 1 closes
 * the screen; anything else shows an error tip.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import java.sql.Date
import java.text.SimpleDateFormat
import kotlin.jvm.JvmStatic

class HomeAssistantAuthorActivity : BaseActivity() {

    /**
     * Built on first access; because onDestroy reads it, the core is created at teardown even if
     * no unbind ever ran.
     */
    private val personalCore: IPersonalAccountCore by lazy { createPersonalCore() }

    /**
     * A value of -1 means no timestamp; only strictly positive values count as one.
     */
    private var time: Long = -1L

    override fun getPageName(): String {
        return "HomeAssistantAuthorActivity"
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.account_security))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_home_assistant_activity)
        initToolbar()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvUnbind).setOnClickListener {
            showUnbindDialog()
        }

        // Falls back to -1 when the launching intent carries no extra.
        time = intent.getLongExtra(TIMESTAMP, -1)
        val subTitle = findViewById<TextView>(R.id.subTitle)
        if (time > 0) {
            subTitle.visibility = View.VISIBLE
            // Four-digit year, two-digit month and two-digit day, joined by dots and placed into
            // the resource string's placeholder.
            val pattern = "yyyy.MM.dd"
            val simpleDateFormat = SimpleDateFormat(pattern)
            val date = Date(time)
            subTitle.text = getString(
                R.string.thing_social_auth_authorization_ts,
                simpleDateFormat.format(date)
            )
        } else {
            subTitle.visibility = View.GONE
        }
    }

    private fun showUnbindDialog() {
        // 根据是否有时间戳判断是单个解绑还是批量解绑
        val title = if (time > 0) {
            // A literal question mark is appended to the title resource in both branches.
            getString(R.string.social_unbind_home_assistant_title) + "?"
        } else {
            getString(R.string.social_unbind_all_home_assistant_title) + "?"
        }
        
        val contentStr = getString(R.string.social_unbind_home_assistant_content)
        val confirm = getString(R.string.thing_social_auth_de_authorize_confirm)
        val cancel = getString(com.calverex.smart.base.R.string.cancel)
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, contentStr, confirm, cancel, true, object: FamilyDialogUtils.ConfirmAndCancelListener{
            override fun onConfirmClick() {
                cancelHA()
            }

            override fun onCancelClick() {

            }

        })
    }

    private fun cancelHA() {
        showLoading()
        // Loading is hidden on both the failure path and the success path, so the spinner never
        // stays up after a reply.
        personalCore.cancelHomeAssistantInfo(object : Business.ResultListener<Int> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                hideLoading()
                NetworkErrorHandler.showErrorTip(
                    this@HomeAssistantAuthorActivity,
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                hideLoading()
                // Only the value 1 counts as success; null or any other number goes to the error
                // tip.
                if (bizResult == 1) {
                    finishActivity()
                } else {
                    // When the response has no message, the generic fail string is shown instead.
                    NetworkErrorHandler.showErrorTip(
                        this@HomeAssistantAuthorActivity,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg ?: getString(com.calverex.smart.base.R.string.fail)
                    )
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        personalCore.onDestroy()
    }

    companion object {
        private const val TIMESTAMP = "timestamp"

        /**
         * Java callers reach this as a static method, but without JvmOverloads they must pass the
         * timestamp explicitly. Kotlin callers that omit it get -1, which selects the unbind-all
         * dialog.
         */
        @JvmStatic
        fun launch(activity: Activity, timestamp: Long = -1) {
            val intent = Intent(activity, HomeAssistantAuthorActivity::class.java).apply {
                putExtra(TIMESTAMP, timestamp)
            }
            activity.startActivity(intent)
        }
    }
}

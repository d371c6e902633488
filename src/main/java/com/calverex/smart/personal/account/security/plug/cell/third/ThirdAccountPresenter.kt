/*
 * Runs the screen that binds and unbinds third-party accounts (WeChat and LINE). onItemClick
 * either starts a social login to bind an account or opens a confirmation dialog to unbind one.
 * The model shares the presenter's mHandler, and handleMessage turns its message codes into list
 * refreshes, unbind feedback and reloads. After a login, getThirdPlatformBindInfo reloads the
 * binding list. Timed success views are posted on mHandler and hidden again, including in
 * onDestroy.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.CountryUtils
import java.util.Locale

class ThirdAccountPresenter(
    private val mContext: Context,
    private val mView: ThirdAccountContract.IView
) : BasePresenter(mContext),
    ThirdAccountContract.IPresenter {

    companion object {
        /**
         * Compared case-insensitively with a LINE login error code. On a match, the error message
         * is shown in a confirm-only dialog instead of a network error tip.
         */
        private const val BIND_ERROR = "THIRD_PLATFORM_ALREADY_BIND"
    }
    /**
     * The model is built with the presenter's mHandler, so its results can come back here as
     * messages in handleMessage.
     */
    internal val mModel: ThirdAccountModel = ThirdAccountModel(mContext, mHandler)

    /**
     * Codes 1 and 2 both push the model's current thirdAccountList to the view. Code 3 schedules
     * unbind feedback and reloads, and code 4 only reloads. Every message, handled or not, is
     * still passed to super, and its result is returned.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1,2 -> mView.updateDataNotify(mModel.thirdAccountList)
            // unbind succeeded
            3 -> {
                // The success view appears 500 ms after the message and is hidden at 2000 ms, so
                // it stays about 1.5 s. The reload starts at once, so the list may update before
                // the view shows.
                mHandler.postDelayed(this@ThirdAccountPresenter::showUnbindSuccessView, 500)
                //延时重置View及状态
                mHandler.postDelayed(this@ThirdAccountPresenter::hideProgressAfterDelay, 2000)
                getThirdPlatformBindInfo()
            }
            4 -> getThirdPlatformBindInfo()
        }
        return super.handleMessage(msg)
    }

    /**
     * Releases the model after the base teardown and hides any success or fail view still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
        ProgressUtils.hideSuccAndFailView()
    }

    /**
     * Acts only on rows tagged "thirdAccount". With click "0" and a non-empty subtitle, the row
     * title is matched against the localized WeChat and LINE names to open an unbind dialog with
     * an empty type. With click "1", the target key picks the action; for example
     * "GOTO_KEY_BIND_LINE" with an Activity context starts the LINE login.
     */
    override fun onItemClick(context: Context, bean: MenuBean) {
        if (TextUtils.equals(bean.tag, "thirdAccount")) {
            val click = bean.data.click
            val subTitleContentDesc = bean.data.subTitleContentDesc
            val tempTitle = bean.data.title
            // The two title checks are separate ifs, so a title matching neither name does
            // nothing.
            if (click.equals("0", ignoreCase = true) && !TextUtils.isEmpty(subTitleContentDesc)) {
                if (TextUtils.equals(tempTitle, context.getString(R.string.account_wechat))) {
                    showLogoutWXDialog(context, "")
                }
                if (TextUtils.equals(tempTitle, context.getString(R.string.account_line))) {
                    showLogoutLineDialog(context, "")
                }
            } else if (click.equals("1", ignoreCase = true)) {
                val target = bean.data.target
                if (target != null) {
                    when (target) {
                        "GOTO_KEY_BIND_WECHAT" -> {
                            // A bind needs an Activity for the login flow; any other context ends
                            // onItemClick silently.
                            if (context !is Activity) {
                                return
                            }
                            startToLoginWX(context)
                        }

                        "GOTO_KEY_UNBIND_WECHAT" -> showLogoutWXDialog(context, "GOTO_KEY_UNBIND_WECHAT")

                        "GOTO_KEY_BIND_LINE" -> {
                            if (context !is Activity) {
                                return
                            }
                            startToLoginLine(context)
                        }

                        "GOTO_KEY_UNBIND_LINE" -> showLogoutLineDialog(context, "GOTO_KEY_UNBIND_LINE")
                    }
                }
            }
        }
    }

    private fun showSuccessView(tips: String) {
        ProgressUtils.showSuccView(mContext, tips)
    }

    private fun hideProgressAfterDelay() {
        ProgressUtils.hideSuccAndFailView()
    }

    /**
     * Uses the same timing as the unbind path: shown at 500 ms, hidden at 2000 ms. Nothing is
     * scheduled if mHandler is null.
     */
    private fun showSuccessDialog(tips: String) {
        mHandler?.let {
            it.postDelayed({
                showSuccessView(tips)
            }, 500)
            it.postDelayed({
                ProgressUtils.hideSuccAndFailView()
            }, 2000)
        }
    }

    private fun showUnbindSuccessView() {
        ProgressUtils.showSuccView(mContext, mContext.getString(R.string.thing_has_unbind))
    }

    /**
     * If the plugin manager returns no WeChat instance, nothing happens. Success and error both
     * just reload the bind info, so no error message is shown, and a cancel does nothing.
     */
    private fun startToLoginWX(activity: Activity) {
        val wxLoginInstance = SocialLoginPluginManager.getWechatLoginInstance()
        wxLoginInstance?.wechatLogin(activity, CountryUtils.getCountryNumberCode(ThingSdk.getApplication()), WechatLoginKeyUtils.getWxKey(), true, object: IThingSocialLoginListener {
            override fun onSuccess() {
                bindWechatResult()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                bindWechatResult()
            }

            override fun onCancel() {}
        })
    }

    private fun bindWechatResult() {
        getThirdPlatformBindInfo()
    }

    private fun showLogoutWXDialog(context: Context, type: String) {
        // The localized format gets the app name inserted as its argument. The type is "" from the
        // subtitle path or the target key from the click "1" path, and it is handed to the
        // callback together with this presenter.
        localizedMessage(context.getString(R.string.thing_unbind_sure_message), MicroContext.getApplication().getString(com.calverex.smart.base.R.string.app_name)).run {
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.thing_unbind_sure), this,
                context.getString(R.string.thing_remove_binding),
                context.getString(com.calverex.smart.base.R.string.thing_cancel),
                LogoutWxDialogCallback(type, this@ThirdAccountPresenter, context))
        }
    }

    /**
     * Builds a dialog with the LINE limit text as its title and a single acknowledge button.
     * CancelBuild(false) is passed to the builder.
     */
    internal fun showDialogSkip(activity: Context) {
        TitleManager(
            activity, activity.getString(R.string.thing_unbind_line_limit), false
        ).run {
            FooterConfirmManager(
                activity, FooterConfirmCallback(),
                activity.getString(R.string.thing_ez_status_failed_know)
            ).let {
                FamilyDialog.Builder.create().TitleBuild(this).FooterBuild(it).CancelBuild(false).build().show(activity)
            }
        }
    }

    private fun showLogoutLineDialog(context: Context, type: String) {
        localizedMessage(context.getString(R.string.thing_unbind_line_sure_message), MicroContext.getApplication().getString(com.calverex.smart.base.R.string.app_name)).run {
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.thing_unbind_line_sure), this,
                context.getString(R.string.thing_remove_binding),
                context.getString(com.calverex.smart.base.R.string.thing_cancel),
                LogoutLineDialogCallback(type, this@ThirdAccountPresenter, context)
            )
        }
    }

    /**
     * Formats with the device's default locale, so for example a "%s" in the unbind message
     * becomes the app name.
     */
    private fun localizedMessage(
        format: String,
        vararg args: Any?
    ): String =
        String.format(Locale.getDefault(), format, *args)

    /**
     * On success it shows the bind-success text on the delayed success view and reloads. On
     * failure it shows something only when both the code and the message are non-empty, and no
     * reload happens on failure.
     */
    private fun bindLineResult(
        isSuccess: Boolean, errorCode: String, errorMsg: String
    ) {
        if (isSuccess) {
            val tips = mContext.getString(R.string.thing_bind_email_success)
            showSuccessDialog(tips)
            getThirdPlatformBindInfo()
        } else if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg)) {
            if (errorCode.equals(BIND_ERROR, ignoreCase = true)) {
                showAlreadyBindDialog(errorMsg)
            } else {
                // errorMsg is passed as both message arguments.
                NetworkErrorHandler.showErrorTip(mContext, errorMsg, errorMsg)
            }
        }
    }

    /**
     * The title and cancel text are empty, so only the confirm button carries a label.
     */
    private fun showAlreadyBindDialog(tips: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext,
            "",
            tips,
            mContext.getString(com.calverex.smart.base.R.string.thing_confirm),
            "",
            false,
            AlreadyBindDialogCallback()
        )
    }

    /**
     * The country code is taken from mContext here, while the WeChat path uses
     * ThingSdk.getApplication(). A null LINE instance or a cancel does nothing.
     */
    private fun startToLoginLine(activity: Activity) {
        val lineLoginInstance = SocialLoginPluginManager.getLineLoginInstance()
        lineLoginInstance?.lineLogin(
            activity,
            CountryUtils.getCountryNumberCode(mContext),
            LineLoginKeyUtils.getLineKey(),
            true,
            object : IThingSocialLoginListener {
                override fun onSuccess() {
                    bindLineResult(true, "", "")
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    bindLineResult(
                        false,
                        errorCode,
                        errorMessage
                    )
                }

                override fun onCancel() {}
            })
    }

    /**
     * Only delegates to the model; the refreshed data reaches the view through handleMessage.
     */
    override fun getThirdPlatformBindInfo() {
        mModel.getThirdPlatformBindInfo()
    }
}

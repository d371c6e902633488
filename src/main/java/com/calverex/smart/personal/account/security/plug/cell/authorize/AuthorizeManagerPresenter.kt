/*
 * Connects the authorization cell with AuthorizeManagerModel. Load requests go to the model, which
 * reports back through the presenter's handler, and messages 1 and 2 both hand the model's current
 * list to the view. A click on a "manageAuthorization" bean parses its uri as JSON into
 * AuthPlatFormsBean and routes to "SocialAuthManagerAppAction" with action "gotoDeAuthorize" and
 * request code 151, which the cell checks in onActivityResult.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean
import com.calverex.stencil.bean.MenuBean

class AuthorizeManagerPresenter(private val mContext: Context,
                                private val mView: AuthorizeManagerContract.IView) :
        BasePresenter(mContext), AuthorizeManagerContract.IPresenter {
    /**
     * The model receives mHandler from BasePresenter, so its results arrive in handleMessage.
     */
    private val mModel = AuthorizeManagerModel(mContext, mHandler)

    override fun getManagerAuthorizationListInfo() {
        mModel.getManagerAuthorizationListInfo()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Both message codes refresh the view the same way; other codes only reach
            // super.handleMessage.
            1 -> {
                mView.updateDataNotify(mModel.getAuthorizationList())
            }

            2 -> {
                mView.updateDataNotify(mModel.getAuthorizationList())
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onItemClick(context: Context, bean: MenuBean) {
        when {
            "manageAuthorization" == bean.tag -> {
                // Bad JSON or a routing error is caught and printed, so the click does nothing and
                // the screen stays as it is.
                try {
                    // Navigation happens only when both data and uri are non-null; only the uri
                    // string is parsed.
                    if (bean.data != null && bean.uri != null) {
                        val authPlatFormsBean = JSON.parseObject(bean.uri, AuthPlatFormsBean::class.java)
                        UrlRouter.makeBuilder(context, "SocialAuthManagerAppAction").let {
                            val bundle = Bundle().apply {
                                putString("action", "gotoDeAuthorize")
                                putParcelable("authority_bean", authPlatFormsBean)
                            }
                            it.setRequestCode(151)
                            it.putExtras(bundle)
                            UrlRouter.execute(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

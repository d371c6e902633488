/*
 * Loads the user's cloud projects into a view and handles unbinding one of them.
 * getCloudProjectList asks the model for the list, and changeToMenuBean turns the first two
 * entries into menu rows for mView. Tapping a "cloudProject" row opens a confirm dialog, and
 * confirming calls unBindCloudProject, which passes the row's uri to the model. On success the
 * shared callback posts MSG_UNBIND_CLOUD_PROJECT_SUCCESS, and handleMessage then reloads the list.
 * isShowView is set on each list load and later read by the unbind callback.
 */
package com.calverex.smart.personal.cloud.project.presenter

import android.app.Activity
import android.os.Message
import android.text.Html
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.model.CloudProjectModel
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.MessageUtil
import java.util.ArrayList

class CloudProjectPresenter(private val mActivity: Activity, private val mView: ICloudProjectView) : BasePresenter() {
    /**
     * The model is handed the presenter's handler, the same one the unbind callback posts to and
     * handleMessage receives from.
     */
    private val model = CloudProjectModel(mActivity, mHandler)
    /**
     * True only when the last non-empty load returned two or more projects; it decides whether the
     * unbind success view is shown.
     */
    private var isShowView = false

    companion object {
        const val MSG_UNBIND_CLOUD_PROJECT_SUCCESS = 130
        const val MSG_UNBIND_CLOUD_PROJECT_ERROR = 131
    }

    /**
     * The success code reloads the list and hides the success view 2000 ms later; every message
     * still goes on to the base handler.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_UNBIND_CLOUD_PROJECT_SUCCESS) {
            getCloudProjectList()
            mHandler.postDelayed({ ProgressUtils.hideSuccAndFailView() }, 2000)
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping all pending posts keeps the delayed show and hide runnables from touching the
        // activity after destruction.
        mHandler.removeCallbacksAndMessages(null)
        ProgressUtils.hideSuccAndFailView()
        model.onDestroy()
    }


    fun getCloudProjectList() {
        model.getCloudProjectList(object : Business.ResultListener<List<CloudProjectBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: List<CloudProjectBean>?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: List<CloudProjectBean>?, apiName: String?) {
                // A null or empty result closes the screen instead of showing an empty list; three
                // projects set isShowView true, and one sets it false.
                if (null != bizResult && !bizResult.isEmpty()) {
                    mView.updateList(changeToMenuBean(bizResult))
                    isShowView = bizResult.size >= 2
                } else {
                    //退出界面
                    mView.finishActivityToRefresh()
                }
                return
            }
        })
    }

    /**
     * A spacer row placed before the first project; its "empty" tag means onItemClick ignores it.
     */
    private fun getEmptyBean(): MenuBean {
        var menuBean = MenuBean()
        menuBean.tag = "empty"
        menuBean.titleSize = 16
        return menuBean
    }

    /**
     * Only the first two projects become rows, with a spacer in front, so [A, B, C] gives [empty,
     * A, B], [A] gives [empty, A], and an empty input gives an empty list, never null.
     */
    fun changeToMenuBean(cloudBeanList: List<CloudProjectBean>): List<MenuBean>? {
        var menuList = ArrayList<MenuBean>()
        val size: Int = cloudBeanList.size
        for (i in 0 until size) {
            if (i > 1) {
                break
            }
            val menuBean = MenuBean()
            if(i == 0) {
                menuList.add(getEmptyBean())
            }
            menuBean.title = cloudBeanList[i].getName()
            // The capp id is kept in uri so the dialog can pass it to unBindCloudProject on
            // confirm.
            menuBean.uri = cloudBeanList[i].getCappId()
            menuBean.tag = "cloudProject"
            menuBean.setSubTitle(Html.fromHtml(MicroContext.getApplication().getString(R.string.thing_account_bind)))
            menuList.add(menuBean)
        }
        return menuList
    }
    /**
     * Shared by every unbind request. On success the success view appears after 500 ms if
     * isShowView is set, while the success message is sent at once, so the list reloads right away
     * and the view is hidden 2000 ms after that message is handled.
     */
    private var callback: Business.ResultListener<Boolean> = object : Business.ResultListener<Boolean> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            if (isShowView) {
                mHandler.postDelayed({
                    ProgressUtils.showSuccView(mActivity, mActivity.getString(R.string.thing_unbind_success))
                }, 500)
            }
            mHandler.sendMessage(MessageUtil.getMessage(MSG_UNBIND_CLOUD_PROJECT_SUCCESS))
            return
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            // Error code and message are null when there is no response.
            mHandler.sendMessage(MessageUtil.getCallFailMessage(MSG_UNBIND_CLOUD_PROJECT_ERROR,bizResponse?.errorCode, bizResponse?.errorMsg))
        }
    }



    fun unBindCloudProject(cappid: String) {
        model.sendUnbind(cappid, callback)
    }

    /**
     * Only rows tagged "cloudProject" open the unbind dialog; the spacer and any other tag are
     * ignored.
     */
    fun onItemClick(activity: Activity, bean: MenuBean) {
        if (bean.tag == "cloudProject") {
            //弹框
            showDialogToSureUnbind(bean)
            return
        } else {
            return
        }
    }

    /**
     * 弹框确认是否取消
     */
    private fun showDialogToSureUnbind(menuBean: MenuBean) {
        //标题和副标题
        val titleAndTipManager = TitleAndTipManager(mActivity, mActivity.getString(R.string.thing_unbind_alert_title), mActivity.getString(R.string.thing_unbind_alert_message),true)

        //Foot取消和确认
        val footerManager = FooterConfirmAndCancelManager(mActivity, mActivity.getString(
                com.calverex.smart.base.R.string.thing_cancel), mActivity.getString(R.string.thing_unbind_confirm), object : BooleanConfirmAndCancelListener {
            override fun onConfirm(value: Any): Boolean {
                // The uri carries the project's capp id set in changeToMenuBean.
                unBindCloudProject(menuBean.uri)
                return true;
            }

            override fun onCancel(value: Any): Boolean {
                return true;
            }
        })
        footerManager.setConfirmBold(false)
        // Cancel is drawn bold and confirm normal.
        footerManager.setCancelBold(true)
        FamilyDialog.Builder.create().TitleBuild(titleAndTipManager).FooterBuild(footerManager).CancelBuild(false).build().show(mActivity)
    }
}

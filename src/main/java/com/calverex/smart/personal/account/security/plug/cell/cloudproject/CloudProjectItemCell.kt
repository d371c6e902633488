/*
 * Shows one clickable row labelled with the cloud app string, and tapping it opens a mini app
 * through UrlRouter. Like the section cell, show() asks the account core for the cloud project
 * list and shows the row only when that list is non-empty. onCreate stores the context.
 * onActivityResult, on request code 150 with RESULT_OK, shows a timed success message and asks the
 * container to refresh this cell. onDestroy clears pending handler messages, hides the success
 * view and releases the account core.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 云产品行
 */
@ArcherCell(
    name = "personal_account_security_cloud_project_item",
    type = CellType.DEFAULT
)
class CloudProjectItemCell: SubTitleClickableCell(),
    View.OnClickListener {

    private var mContext: Context? = null
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    private val mHandler: SafeHandler by lazy {
        SafeHandler()
    }

    /**
     * Each call issues its own list request, separate from the one made by the section cell's
     * show().
     */
    override suspend fun show(): Boolean = suspendCoroutine { cont ->
        mPersonalAccountCore.requestCloudProjectList(object : Business.ResultListener<ArrayList<CloudPipelineBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, businessResult: ArrayList<CloudPipelineBean>?, apiName: String?) {
                cont.resume(false)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, businessResult: ArrayList<CloudPipelineBean>?, apiName: String?) {
                cont.resume(!businessResult.isNullOrEmpty())
            }
        })
    }

    /**
     * A fresh bean, the rounded background and this cell as click listener are applied on every
     * bind, so a rebound holder always ends up in the same state.
     */
    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val subTitleClickableBean = SubTitleClickableBean()
        subTitleClickableBean.setText(viewHolder.itemView.context.getString(R.string.thing_cloud_app))
        viewHolder.update(subTitleClickableBean)
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded)
        viewHolder.itemView.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // If v is null, a null context is passed to UrlRouter.
        UrlRouter.execute(v?.context, getMiniJumpUrl("typmt3hk3uloonvsnr"))
    }

    private fun getMiniJumpUrl(uniqueCode: String): String? {
        return "${UrlRouter.getScheme()}://miniApp?url=godzilla://${uniqueCode}"
    }

    /**
     * 展示成功提示 view，稍后隐藏
     */
    private fun showSuccessDialog(title: String) {
        // No-op until onCreate has stored a non-null context. The view appears after 500 ms and
        // hides at 2000 ms.
        mContext?.let { context ->
            mHandler.postDelayed({
                ProgressUtils.showSuccView(context, title)
            }, 500)
            mHandler.postDelayed({
                ProgressUtils.hideSuccAndFailView()
            }, 2000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and non-OK results reach only the superclass.
        if (requestCode == 150 && Activity.RESULT_OK == resultCode) {
            showSuccessDialog(MicroContext.getApplication().getString(R.string.thing_unbind_success))

            //更新云产品列表
            getContainerControl().updateCell(this)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending runnables first stops a delayed show from reappearing after the hide
        // below.
        mHandler.removeCallbacksAndMessages(null)
        ProgressUtils.hideSuccAndFailView()
        mPersonalAccountCore.onDestroy()
    }
}

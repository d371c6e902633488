/*
 * Decides whether the cloud project section appears by asking the account core for the cloud
 * project list, and renders the section as a nested RecyclerView run by its own ArcherContainer.
 * That container holds one group made of a header cell and an item cell. show() suspends until the
 * list request reports back, so the section appears only when the list is non-empty. onCreate
 * stores the context that showSuccessDialog needs later. onActivityResult, on request code 150
 * with RESULT_OK, shows a delayed success message and asks the container to refresh this cell, and
 * onDestroy releases the core, the handler and any visible success view.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.BackPressListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.personal.account.security.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 云产品 Cell
 *
 * 包含标题头和 item
 */
@ArcherCell(
    name = "personal_account_security_cloud_project",
    type = CellType.DEFAULT
)
class CloudProjectCell : BaseArcherCell<CloudProjectCell.ViewHolder>() {

    private var mContext: Context? = null
    /**
     * Each instance creates its own account core, which onDestroy releases.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    /**
     * Lazy, so onDestroy creates the handler if nothing was ever posted, just before clearing and
     * destroying it.
     */
    private val mHandler: SafeHandler by lazy {
        SafeHandler()
    }

    /**
     * The coroutine resumes from whichever listener callback fires. Failure yields false, and
     * success yields true only for a non-null, non-empty list, so an empty list hides the section.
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

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Left empty because the rows come from the nested container built in ViewHolder, not from
     * binding.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a non-OK result, goes no further than the superclass call.
        if (requestCode == 150 && Activity.RESULT_OK == resultCode) {
            showSuccessDialog(MicroContext.getApplication().getString(R.string.thing_unbind_success))

            //更新云产品列表
            getContainerControl().updateCell(this)
        }
    }

    /**
     * 展示成功提示 view，稍后隐藏
     */
    private fun showSuccessDialog(title: String) {
        // Does nothing while mContext is null, that is before onCreate or after onCreate received
        // null.
        mContext?.let { context ->
            mHandler.postDelayed({
                ProgressUtils.showSuccView(context, title)
            }, 500)
            mHandler.postDelayed({
                ProgressUtils.hideSuccAndFailView()
            }, 2000)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
        // Pending show and hide runnables are removed before the hide below, so neither can run
        // after the cell is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.destroy()
        ProgressUtils.hideSuccAndFailView()
    }

    /**
     * The item view is a bare RecyclerView that fills the parent's width and wraps its height.
     * Nested scrolling is off so that the outer list does the scrolling.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(RecyclerView(parent.context).also { rv ->
        rv.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        rv.isNestedScrollingEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BackPressListener.applyOreoViewConfig(rv)
        }

        /**
         * A container is attached only when the context is a FragmentActivity, which also serves
         * as the LifecycleOwner; otherwise the RecyclerView stays empty.
         */
        if (rv.context is FragmentActivity) {

            ArcherContainer(rv.context as FragmentActivity, rv.context as LifecycleOwner,
                /**
                 * 构造子集 cell 列表
                 */
                ArrayList<ArcherConfigGroupData>().apply {
                    add(
                        ArcherConfigGroupData().apply {
                            // The cellType strings must match registered @ArcherCell names; the
                            // item type matches CloudProjectItemCell's annotation.
                            name = "personal_account_security_cloud_project_group"
                            header = ArcherConfigGroupData.Header().apply {
                                cellType = "personal_account_security_cloud_project_header"
                            }

                            items = mutableListOf(
                                ArcherConfigGroupData.Items().apply {
                                    cellType = "personal_account_security_cloud_project_item"
                                }
                            )
                        }
                    )
                }).attachToRecyclerView(rv)
        }
    })
}

/*
 * Shows a settings cell for third-party Home Assistant authorizations, and the cell is visible
 * only when at least one authorization exists. onCreate creates the presenter, each onResume asks
 * it for the list, and updateHA stores the returned bean and asks the container to update the
 * cell. The view is a RecyclerView with a fixed header text row and one clickable row. Clicking
 * that row opens the authorization activity, passing the single authorization's time when there is
 * exactly one.
 */
package com.calverex.smart.personal.account.security.plug.cell.ha

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.BackPressListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.activity.HomeAssistantAuthorActivity
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate

@ArcherCell(name = "personal_account_security_ha_manage", type = CellType.DEFAULT)
class HomeAssistantCell : DefaultArcherCell(),
    HomeAssistantContract.IView {


    /**
     * Null until onCreate runs; onResume skips the request while it is still null.
     */
    private var mPresenter: HomeAssistantPresenter? = null


    /**
     * Holds the last result passed to updateHA; it is null before the first call, which keeps
     * show() false.
     */
    private var homeAssistantBean: HomeAssistantBean? = null

    // Opens the authorization page: a single authorization opens directly with its time
    private fun onHomeAssistantClick(context: Context) {
        // Returns without action when the bean or its details are null, while an empty list falls
        // through to the log branch. For example, two details open the activity with no time, and
        // one detail passes details[0].authTime.
        val details = homeAssistantBean?.authorizationDetails ?: run { return }
        if (details.size == 1) {
            HomeAssistantAuthorActivity.launch(context as Activity, details[0].authTime)
        } else if (details.size > 1) {
            HomeAssistantAuthorActivity.launch(context as Activity)
        } else {
            L.e("HomeAssistantCell", "-------->" + homeAssistantBean)
        }
    }

    /**
     * The row texts are fixed strings that do not depend on homeAssistantBean, so the list is
     * built once each time the view is created.
     */
    private fun generateDataList(): List<IUIItemBean> {
        val beans = mutableListOf<IUIItemBean>()

        // A 16 dp header row with transparent colour that shows the authorization-management title
        // above the clickable row.
        beans.add(EmptyTextBean().apply {
            heightDp = 16
            textContent = MicroContext.getApplication().getString(R.string.social_third_authorize_manage)
            color = com.calverex.smart.base.R.color.transparent
        })

        beans.add(SubTitleClickableBean().apply {
            setText(MicroContext.getApplication().getString(R.string.social_third_home_assistant))
        })

        return beans
    }

    /**
     * The delegates follow the same order as the beans from generateDataList: an empty-text
     * delegate for the header, then a clickable-subtitle delegate whose listener opens the
     * authorization page.
     */
    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {
        val delegates = mutableListOf<BaseUIDelegate<*, *>>()

        val emptyDelegate = EmptyTextUIDelegate(context)
        delegates.add(emptyDelegate)

        val clickableDelegate = SubTitleClickableUIDelegate(context)
        clickableDelegate.setOnTextItemClickListener { onHomeAssistantClick(context) }
        delegates.add(clickableDelegate)

        return delegates
    }


    override fun onCreate(context: Context?) {
        super.onCreate(context)
        mPresenter = HomeAssistantPresenter(this)
    }

    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView =
            RecyclerView(parent.context)
                .apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Nested scrolling is turned off so this wrap-content list does not scroll
                    // separately from its parent.
                    isNestedScrollingEnabled = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BackPressListener.applyOreoViewDefaults(this)
                    }
                }

        val recyclerViewManager = RecyclerViewManager()
        recyclerViewManager.init(
            recyclerView,
            generateDelegate(recyclerView.context),
            LinearLayoutManager(recyclerView.context)
        )
        recyclerViewManager.updateDataNotify(
            generateDataList()
        )
        return recyclerView
    }
    override fun onResume() {
        super.onResume()
        // Requests the list again on every resume, so authorizations changed on another screen
        // appear when the user returns.
        mPresenter?.requestHAList()
    }

    override suspend fun show(): Boolean {
        // True only for a non-null bean with a non-empty details list; a null bean or an empty
        // list hides the cell.
        return homeAssistantBean?.authorizationDetails?.isNotEmpty() == true
    }

    override fun updateHA(homeAssistantBean: HomeAssistantBean?) {
        this.homeAssistantBean = homeAssistantBean
        // The new bean is stored before the container is asked to update this cell, so the update
        // sees the latest data.
        containerControl.updateCell(this)
    }

}

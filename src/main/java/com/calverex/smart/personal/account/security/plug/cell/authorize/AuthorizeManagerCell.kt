/*
 * Shows the authorization-management rows of the account-security screen as a list inside one
 * container cell. On creation the cell builds a presenter and asks it to load the list. The
 * presenter answers through updateDataNotify, which turns each MenuBean into a UI bean in
 * mDataList, refreshes the RecyclerView and asks the container to update this cell. mMenuBeans
 * keeps the raw beans so that a clicked row can be matched back to its MenuBean by tag and title
 * and handed to the presenter. A result with request code 151 and RESULT_OK reloads the list, and
 * show() is false while mDataList is empty.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.BackPressListener
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.account.security.plug.cell.gesture.SecuritySubTitleClickableUIDelegate
import com.calverex.smart.personal.account.security.plug.manager.AccountSecurityRecyclerViewManager
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.stencil.bean.MenuBean

@ArcherCell(name = "personal_account_security_authorize_manage", type = CellType.DEFAULT)
class AuthorizeManagerCell : DefaultArcherCell(), AuthorizeManagerContract.IView {
    /**
     * Stays null if onCreate got a null context; every use goes through ?. so loading and clicks
     * then do nothing.
     */
    private var mPresenter: AuthorizeManagerContract.IPresenter? = null

    /**
     * Rows currently shown in the RecyclerView; show() also reads it to decide whether the cell is
     * visible.
     */
    private val mDataList = arrayListOf<IUIItemBean>()

    /**
     * Raw beans from the last update, cleared and refilled on each one, used only to resolve
     * clicks.
     */
    private val mMenuBeans = ArrayList<MenuBean>()

    /**
     * Created in onCreateView, so updates that arrive earlier only fill mDataList and are pushed
     * once the view exists.
     */
    private var mRecyclerViewManager: AccountSecurityRecyclerViewManager? = null

    /**
     * 更新数据
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        // Both lists are cleared first so that null or empty input leaves an empty list and the
        // recycler is notified with it, dropping stale rows.
        mMenuBeans.clear()
        mDataList.clear()
        val menuList = menuBeans
        if (menuList.isNullOrEmpty()) {
            mRecyclerViewManager?.updateDataNotify(mDataList)
            return
        }
        // Every bean is kept, even those with empty or unknown tags, but only the two known tags
        // produce rows; for tags ["manageAuthorization", "", "other", "emptyText"] this stores 4
        // beans and builds 2 rows.
        mMenuBeans.addAll(menuList)

        for (menuBean in menuList) {
            if (TextUtils.isEmpty(menuBean.tag)) {
                continue
            }
            when (menuBean.tag) {
                "manageAuthorization" -> {
                    mDataList.add(SubTitleClickableBean().apply {
                        text = menuBean.title
                        // This tag is what handleTextItemClick reads back to find the MenuBean.
                        tag = "manageAuthorization"
                    })
                }
                "emptyText" -> {
                    mDataList.add(EmptyTextBean().apply {
                        // The bean's title size is used as the spacer height in dp, drawn on a
                        // transparent background.
                        heightDp = menuBean.getTitleSize()
                        this.textContent = menuBean.title
                        this.color = R.color.transparent
                    })
                }
            }
        }

        mRecyclerViewManager?.updateDataNotify(mDataList)
    }

    /**
     * Several "manageAuthorization" rows can share the tag, so for that tag the title must match
     * too; for any other tag the first bean with that tag wins; returns null if nothing matches.
     */
    private fun findMenuWithTag(tag: String, title: String): MenuBean? {
        if (mMenuBeans.isNotEmpty()) {
            for (menuBean in mMenuBeans) {
                if ("manageAuthorization" == tag) {
                    if (tag == menuBean.tag && title == menuBean.title) {
                        return menuBean
                    }
                } else {
                    if (tag == menuBean.tag) {
                        return menuBean
                    }
                }

            }
        }
        return null
    }

    /**
     * 代理
     */
    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> = listOf(
            //item
            EmptyTextUIDelegate(context),
            SecuritySubTitleClickableUIDelegate(context).apply {
                // Row clicks from the subtitle delegate are routed to handleTextItemClick with the
                // delegate's context.
                setOnTextItemClickListener {
                    handleTextItemClick(context, it)
                }
            }
    )

    /**
     * Rows with an empty tag are ignored, and so is a click whose tag and title match no stored
     * MenuBean.
     */
    private fun handleTextItemClick(context: Context, textBean: TextBean) {
        if (TextUtils.isEmpty(textBean.tag)) return
        val tag = textBean.tag
        val title = textBean.text
        val menuBean = findMenuWithTag(tag, title)
        if (menuBean != null) {
            mPresenter?.onItemClick(context, menuBean)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 151 is the request code the presenter sets when opening the de-authorize screen, so a
        // successful return reloads the list.
        if (requestCode == 151 && Activity.RESULT_OK == resultCode) {
            mPresenter?.getManagerAuthorizationListInfo()
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        if (context != null) {
            mPresenter = AuthorizeManagerPresenter(context, this)
        }
        mPresenter?.getManagerAuthorizationListInfo()//获取列表
    }

    override fun onCreateView(parent: ViewGroup): View {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Lets the outer container handle scrolling for this wrap_content list.
        recyclerView.isNestedScrollingEnabled = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BackPressListener.applyOreoCompat(recyclerView)
        }

        // One delegate for each UI bean type that covertMenuBeans produces: EmptyTextBean and
        // SubTitleClickableBean.
        mRecyclerViewManager = AccountSecurityRecyclerViewManager().apply {
            init(
                    recyclerView,
                    generateDelegate(recyclerView.context),
                    LinearLayoutManager(recyclerView.context)
            )
        }
        // Pushes any rows that were loaded before the view was created.
        mRecyclerViewManager?.updateDataNotify(mDataList)
        return recyclerView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter in turn destroys its model.
        mPresenter?.onDestroy()
    }

    override suspend fun show(): Boolean = mDataList.isNotEmpty()

    override fun updateDataNotify(data: List<MenuBean>?) {
        covertMenuBeans(data)
        // Runs after mDataList is rebuilt, so show() already reflects the new rows when the
        // container refreshes this cell.
        containerControl.updateCell(this)
    }

}

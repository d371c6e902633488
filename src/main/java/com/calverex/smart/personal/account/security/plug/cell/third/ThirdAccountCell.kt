/*
 * A cell that lists third-party account menu entries in its own nested RecyclerView. onCreate
 * builds a presenter from the context and asks it for bind info. The menu list arrives through
 * updateDataNotify, which converts it into list items and asks the container to refresh the cell.
 * mMenuBeans keeps the raw menus so a clicked row can be mapped back by tag and title, while
 * mDataList holds the rows shown. show() is true only when mDataList has rows, and onCreateView
 * pushes the current rows because data may arrive before the view exists.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.ViewApi26Compat
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.account.security.plug.manager.AccountSecurityRecyclerViewManager
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextUIDelegate
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextUIDelegate
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.stencil.bean.MenuBean

@ArcherCell(
    type = CellType.DEFAULT,
    name = "personal_account_security_third_account"
)
class ThirdAccountCell : DefaultArcherCell(), ThirdAccountContract.IView {

    /**
     * Stays null when onCreate gets a null context; then no bind info is requested and clicks go
     * nowhere.
     */
    private var mPresenter: ThirdAccountContract.IPresenter? = null
    /**
     * Null until onCreateView, so a conversion before that only fills mDataList.
     */
    private var mRecyclerViewManager: AccountSecurityRecyclerViewManager? = null

    private val mDataList = ArrayList<IUIItemBean>()

    private val mMenuBeans = ArrayList<MenuBean>()

    /**
     * Both lists are cleared first, so null or empty input leaves the cell with no rows. Each menu
     * is kept in mMenuBeans, but only tags "thirdAccount" and "emptyText" become rows; any other
     * or blank tag is stored but not shown.
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean?>?) {
        this.mMenuBeans.clear()
        mDataList.clear()
        if (!menuBeans.isNullOrEmpty()) {
            this.mMenuBeans.addAll(
                menuBeans as List<MenuBean>
            )
            menuBeans.forEach { menuBean ->
                if (!TextUtils.isEmpty(menuBean!!.tag)) {
                    when (menuBean.tag) {
                        "thirdAccount" -> {
                            //第三方账号
                            val itemBean = MultiTextBean()
                            itemBean.text = menuBean.title
                            if (!TextUtils.isEmpty(menuBean.subTitle)) {
                                itemBean.subTitle =
                                    menuBean.subTitle.toString()
                            }
                            if (!TextUtils.isEmpty(menuBean.subTitleContentDesc)) {
                                itemBean.descInfo = menuBean.subTitleContentDesc
                            }
                            // The fixed tag is what both delegate listeners check to recognise a
                            // third-account row.
                            itemBean.tag = "thirdAccount"
                            mDataList.add(itemBean)
                        }
                        "emptyText" -> {
                            //空行
                            val emptyItemBean = EmptyTextBean()
                            // A spacer row takes the menu's titleSize as its height in dp and its
                            // title as text, drawn on a transparent color.
                            emptyItemBean.heightDp = menuBean.titleSize
                            emptyItemBean.textContent = menuBean.title
                            emptyItemBean.color = R.color.transparent
                            mDataList.add(emptyItemBean)
                        }
                    }
                }
            }
        }
        mRecyclerViewManager?.updateDataNotify(mDataList)
    }

    /**
     * Returns the first menu whose tag and title equal the given ones, or null.
     */
    private fun findMenuWithTag(tag: String?, title: String): MenuBean? {
        // Clicks are matched by tag plus title, so two menus sharing both always resolve to the
        // first one.
        mMenuBeans.forEach { menuBean ->
            if (tag == menuBean.tag && TextUtils.equals(title, menuBean.title)) {
                return menuBean
            }
        }
        return null
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.let { mPresenter = ThirdAccountPresenter(it, this) }
        mPresenter?.getThirdPlatformBindInfo()
    }

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams =
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // The inner list wraps its content and does not scroll on its own, leaving scrolling to
        // the outer container.
        recyclerView.isNestedScrollingEnabled = false
        if (Build.VERSION.SDK_INT >= 26) {
            ViewApi26Compat.configure(recyclerView)
        }
        this.mRecyclerViewManager = AccountSecurityRecyclerViewManager().apply {
            init(
                recyclerView,
                generateDelegate(recyclerView.context),
                LinearLayoutManager(recyclerView.context)
            )
        }
        // Shows rows that were converted before this view was created.
        mRecyclerViewManager?.updateDataNotify(mDataList)
        return recyclerView
    }

    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {
        val emptyPlugin = EmptyTextUIDelegate(context)
        val multiTextUIDelegate = MultiTextUIDelegate(context)
        // A tapped row is mapped back to its original menu, which is passed to the presenter
        // together with the delegate's context.
        multiTextUIDelegate.setOnTextItemClickListener { bean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                findMenuWithTag(bean.tag, bean.text)?.apply {
                    mPresenter?.onItemClick(context, this)
                }
            }
        }
        // For third-account rows, the subtitle's compound drawables are cleared unless the title
        // matches account_wechat or account_line (ignoring case) and that account's bind switch is
        // OPEN. Example: a row titled with account_line while the line switch is OPEN fails all
        // three checks and keeps its drawable. An account_wechat row whose switch is not OPEN
        // loses it.
        multiTextUIDelegate.setHolderViewListener { holder, bean ->
            if (!TextUtils.isEmpty(bean.tag) && bean.tag == "thirdAccount") {
                val title = bean.text
                val wechat = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_wechat)
                val line = context.getString(com.calverex.smart.personal.setting.plug.R.string.account_line)

                if (PersonalCore.getWechatBindSwitch() != ThirdBindSwitch.OPEN
                    && wechat.equals(title, true)
                    && holder.subTitle != null
                ) {
                    holder.subTitle?.setCompoundDrawables(null, null, null, null)
                }

                if (PersonalCore.getLineBindSwitch() != ThirdBindSwitch.OPEN
                    && line.equals(title, true)
                    && holder.subTitle != null
                ) {
                    holder.subTitle?.setCompoundDrawables(null, null, null, null)
                }

                if (!line.equals(title, true)
                    && !wechat.equals(title, true)
                    && holder.subTitle != null
                ) {
                    holder.subTitle?.setCompoundDrawables(null, null, null, null)
                }
            }
        }
        return listOf(
            emptyPlugin,
            multiTextUIDelegate
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the presenter after the base cleanup.
        mPresenter?.onDestroy()
    }

    override suspend fun show(): Boolean {
        // Menus with only unknown tags produce no rows, so the cell then reports false.
        return mDataList.isNotEmpty()
    }

    override fun updateDataNotify(data: List<MenuBean?>?) {
        // Replaces both lists with the new data before the container refresh, so the refresh sees
        // the new rows.
        covertMenuBeans(data)
        // 更新组件
        containerControl.updateCell(this)
    }

}

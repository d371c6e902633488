/*
 * Renders gesture password menu entries as an embedded list and forwards user actions to a
 * presenter. The cell is shown only when GestureManagerModel reports gesture support. onCreate
 * builds the presenter and asks it for the menu list. Lists delivered through the view contract's
 * updateDataNotify are converted into switch and clickable-text rows in mDataList, then pushed to
 * the RecyclerViewManager that onCreateView creates. Row clicks are mapped back to their MenuBean
 * by tag, and results for request codes 99, 100 and 101 lead to menu reloads.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.BackPressListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.cell.base.DefaultArcherCell
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.bean.MenuBean

@ArcherCell("personal_account_security_gesture", CellType.DEFAULT)
class GestureManagerCell : DefaultArcherCell(), GestureManagerContract.IView {

    /**
     * Stays null when onCreate gets a null context, and then every presenter call in this cell is
     * skipped.
     */
    private var mPresenter: GestureManagerContract.IPresenter? = null

    /**
     * Null until onCreateView runs. Updates that arrive earlier only fill mDataList, which
     * onCreateView then pushes.
     */
    private var mRecyclerViewManager: RecyclerViewManager? = null

    private val mDataList: ArrayList<IUIItemBean> = ArrayList()

    /**
     * Copy of the last menu list, kept so that row clicks can be mapped back to a MenuBean by tag.
     */
    private val mMenuBeans: ArrayList<MenuBean> = ArrayList()

    override suspend fun show(): Boolean {
        return GestureManagerModel.isGestureSupport()
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.let {
            mPresenter = GestureManagerPresenter(it, this)
        }
        // Requested before any view exists, so rows may already be in mDataList when onCreateView
        // runs.
        mPresenter?.getMenuList()
    }


    override fun onCreateView(parent: ViewGroup): View {

        val rootView = RecyclerView(parent.context).also { rv ->
            rv.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            rv.isNestedScrollingEnabled = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BackPressListener.applyOreoViewConfig(rv)
            }
        }

        mRecyclerViewManager = RecyclerViewManager().apply {
            // Switch rows and clickable subtitle rows each get their own delegate.
            init(rootView, generateDelegate(rootView.context), LinearLayoutManager(rootView.context))
            updateDataNotify(mDataList)
        }

        return rootView
    }

    /**
     * Both lists are cleared first, so a null or empty menu shows an empty list. Entries with an
     * empty or unknown tag get no row but stay in mMenuBeans. For example, menus tagged
     * gestureChange, foo and gestureSwitch with switchMode 1 yield two rows: a clickable text and
     * an open switch.
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        mMenuBeans.clear()
        mDataList.clear()

        if (!menuBeans.isNullOrEmpty()) {
            mMenuBeans.addAll(menuBeans)

            val size = menuBeans.size
            for (i in 0 until size) {
                val menuBean = menuBeans[i]
                if (!TextUtils.isEmpty(menuBean.tag)) {
                    when (menuBean.tag) {
                        "gestureChange" -> {
                            SubTitleClickableBean().apply {
                                text = menuBean.title
                                // An empty menu subtitle leaves the bean's subTitle at its
                                // default.
                                if (!TextUtils.isEmpty(menuBean.subTitle)) {
                                    subTitle = menuBean.subTitle.toString()
                                }
                                tag = "gestureChange"
                            }.also {
                                mDataList.add(it)
                            }
                        }
                        "gestureSetting" -> {
                            SubTitleClickableBean().apply {
                                text = menuBean.title
                                if (!TextUtils.isEmpty(menuBean.subTitle)) {
                                    subTitle = menuBean.subTitle.toString()
                                }
                                tag = "gestureSetting"
                            }.also {
                                mDataList.add(it)
                            }
                        }
                        "gestureSwitch" -> {
                            SwitchTextBean().apply {
                                text = menuBean.title
                                tag = "gestureSwitch"
                                // Only switchMode 1 counts as on; any other value shows the switch
                                // off.
                                isOpen = 1 == menuBean.switchMode
                            }.also {
                                mDataList.add(it)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        mRecyclerViewManager?.updateDataNotify(mDataList)
    }


    private fun generateDelegate(context: Context): List<BaseUIDelegate<*, *>> {
        val switchTextUIDelegate = SwitchTextUIDelegate(context)
        switchTextUIDelegate.setOnSwitchListener { bean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                // Request code 100 pairs with the 100 branch of onActivityResult. The tag check
                // only tests for non-empty, and the fixed "gestureSwitch" tag is passed whatever
                // bean.tag holds.
                mPresenter?.setOnSwitchChecked(context, 100, bean.getmButton(), bean.isOpen, "gestureSwitch")
            }
        }

        val textUIDelegate: SubTitleClickableUIDelegate = SecuritySubTitleClickableUIDelegate(context)
        textUIDelegate.setOnTextItemClickListener { bean ->
            if (!TextUtils.isEmpty(bean.tag)) {
                // A row whose tag matches no stored menu is ignored.
                val menuBean = findMenuWithTag(bean.tag)
                if (null != menuBean) {
                    mPresenter?.onItemClick(menuBean)
                }
            }
        }

        return listOf(
            switchTextUIDelegate,
            textUIDelegate
        )
    }

    override fun updateDataNotify(data: List<MenuBean>?) {
        covertMenuBeans(data)
    }

    /**
     * Linear scan that returns the first match, so duplicate tags resolve to the earliest entry.
     * Returns null when the list is empty or nothing matches.
     */
    private fun findMenuWithTag(tag: String): MenuBean? {
        if (mMenuBeans.size > 0) {
            val size = mMenuBeans.size
            for (i in 0 until size) {
                val item = mMenuBeans[i]
                if (tag == item.tag) {
                    return item
                }
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // For 99 and 101 only an OK result reloads; any other result leaves the menu as it is.
            99, 101 -> {
                if (Activity.RESULT_OK == resultCode) {
                    mPresenter?.getMenuList()
                }
            }
            // For 100, an OK result stores false under "setting_gesture_password" and any other
            // result shows a cancel toast. Either way the menu is reloaded.
            100 -> {
                if (Activity.RESULT_OK == resultCode) {
                    PreferencesUtil.set("setting_gesture_password", false)
                } else {
                    ToastUtil.shortToast(MicroContext.getApplication(), R.string.cancel)
                }
                mPresenter?.getMenuList()
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

}

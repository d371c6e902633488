/*
 * Shows the cloud project entries provided by CloudProjectPresenter as a RecyclerView list and
 * passes taps back to the presenter. Each onResume asks the presenter for the list, and the
 * presenter answers through updateList. covertMenuBeans then turns the MenuBean entries into row
 * beans that RecyclerViewManager renders with the two delegates built in initDelegate. A tapped
 * row is traced back to its MenuBean through mRowMenus before being handed to the presenter.
 */
package com.calverex.smart.personal.cloud.project.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils

class CloudProjectListActivity : BaseActivity(), ICloudProjectView {
    private val TAG = "CloudProjectListActivity"

    private var presenter: CloudProjectPresenter? = null

    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerViewManager: RecyclerViewManager? = null

    private val mDataList = ArrayList<IUIItemBean>()
    /**
     * Keyed by object identity rather than equals, so two rows with identical text still map to
     * their own MenuBean. The click listener looks up the very bean instance that covertMenuBeans
     * stored.
     */
    private val mRowMenus = java.util.IdentityHashMap<Any, MenuBean>()

    /**
     * Replaced by a fresh list in initDelegate, so calling generateDelegate again does not
     * register delegates twice.
     */
    private var delegateList: ArrayList<BaseUIDelegate<*, *>>? = ArrayList()

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.smart.personal.setting.plug.R.layout.personal_cloud_project_list_activity)

        // initPresenter runs before initView and onResume, so the presenter exists by the time the
        // list is requested or a row is tapped.
        initToolbar()
        initMenu()
        initPresenter()
        initTitle()
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()

        // Passes the end of the screen's lifecycle on to the presenter.
        presenter?.let {
            it.onDestroy()
        }
    }

    private fun initPresenter() {
        presenter = CloudProjectPresenter(this, this)
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(getString(com.calverex.smart.personal.setting.plug.R.string.thing_cloud_app))
    }

    private fun initView() {
        mRecyclerView = findViewById(com.calverex.smart.personal.setting.plug.R.id.rv_cloud_project);

        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager!!.init(mRecyclerView, generateDelegate(), getLayoutManager())
    }

    private fun initMenu() {
    }

    override fun onResume() {
        super.onResume()

        // Reloading here refreshes the list each time the user returns to this screen, not only
        // when it is first created.
        initData()
    }

    private fun initData() {
        presenter?.let {
            it.getCloudProjectList()
        }
    }

    /**
     * Called by the presenter with the fetched entries. A null or empty list clears the stored
     * rows and the row-to-menu mapping.
     */
    override fun updateList(cloudProjectList: MutableList<MenuBean>?) {
        covertMenuBeans(cloudProjectList)
    }

    override fun finishActivityToRefresh() {
        // Reports success to the caller and closes this screen by going one step back.
        setResult(RESULT_OK)
        ActivityUtils.back(this, 1)
    }

    /**
     * Only "empty" and "cloudProject" tags produce rows; each "cloudProject" row is kept with its
     * bean in mRowMenus for click lookup. Other tags are silently not shown.
     */
    private fun covertMenuBeans(menuBeans : MutableList<MenuBean>?) {
        mDataList.clear()
        mRowMenus.clear()

        if (!menuBeans.isNullOrEmpty()) {
            for (menuBean in menuBeans) {
                when (menuBean?.tag) {
                    "empty" -> {
                        menuBean?.let {
                            val bean = EmptyBean().apply {
                                // An "empty" entry becomes a transparent spacer whose height in dp
                                // comes from the entry's titleSize.
                                heightDp = it.titleSize
                                color = R.color.transparent
                            }
                            mDataList.add(bean)
                        }
                    }

                    "cloudProject" -> {
                        menuBean?.let {
                            val bean = SubTitleClickableBean().apply {
                                text = it.title
                                subTitle = it.subTitle.toString()
                                // The row instance is mapped back to its MenuBean through
                                // mRowMenus.
                                tag = "cloudProject"
                            }
                            mDataList.add(bean)
                            mRowMenus[bean] = it
                        }
                    }
                }
            }
        }

        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }
    }

    fun generateDelegate() : List<BaseUIDelegate<*, *>>? {
        initDelegate()

        return delegateList
    }

    private fun initDelegate() {
        delegateList = ArrayList()

        SubTitleClickableUIDelegate(this).let {
            // Rows without a tag, or whose bean instance is not in mRowMenus, are ignored on tap.
            it.setOnTextItemClickListener { bean: TextBean ->
                if (!TextUtils.isEmpty(bean.tag)) {
                    val menuBean = mRowMenus[bean]
                    if (menuBean != null) {
                        presenter?.onItemClick(this, menuBean)
                    }
                }
            }
            this.delegateList!!.add(it)
        }

        EmptyDelegate(this).let {
            // Every spacer row gets a transparent background resolved through the theme.
            it.setHolderViewListener { holder: EmptyViewHolder, bean: EmptyBean ->
                holder.itemView.setBackgroundColor(ThingTheme.getColor(this, R.color.transparent))
            }
            this.delegateList!!.add(it)
        }
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        // Rows are shown as a plain vertical list.
        return LinearLayoutManager(this)
    }

    fun updateDataNotify(data: List<IUIItemBean>?) {
        mRecyclerViewManager?.updateDataNotify(data)
    }

}

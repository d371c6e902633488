/*
 * Drives a paged, pull-to-refresh list screen. Subclasses supply getListData and the list binding,
 * while this base binds the views, builds the adapter by reflection and tracks the current page.
 * Refresh and retry reset page to 1 and load-more increments it before getListData runs; results
 * come back through callSuccess or callError. Successful results replace or append to dataList,
 * push it into the adapter and close the gesture, then dismissLoading chooses between the empty
 * view and the content.
 */
package com.sytanix.baseui.activity.mvvm

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.classic.common.MultipleStatusView
import com.sytanix.baselib.autoservice.SdkInterface
import com.sytanix.baselib.bean.BaseListResult
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baselib.utils.ServiceLoader
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.ActivityBaseContentCustomListBinding
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.utils.UIUtils
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import android.content.Context

/**
 * Type parameter order matters: getListAdapter reads the adapter class from generic argument index
 * 3, which is A.
 */
abstract class BaseCustomListActivity<D, VM : BaseViewModel, VB : ViewBinding, A : CommonAdapter<D>> : BaseActivity<VM, VB>() {

    abstract fun getListData()

    /**
     * Resolved lazily on first use; when it is null, dismissLoading never shows the empty view.
     */
    private val sdkService: SdkInterface? by lazy {

        ServiceLoader.load(SdkInterface::class.java)

    }

    /**
     * getRefreshView reads this by default, so it must be bound before any refresh call.
     */
    protected lateinit var customBinding: ActivityBaseContentCustomListBinding

    private lateinit var customListBinding: LayoutCustomListBinding

    var listDataAdapter: A? = null
        protected set

    override fun layoutContentId(): Int {
        return 0
    }

    override fun layoutCustomContentId(): Int {
        return R.layout.activity_base_content_custom_list
    }

    /**
     * Order matters: customBinding and customListBinding must be assigned before getRvListView and
     * getRefreshView run, since their default versions read them. If getCustomContentView returns
     * null, customBinding stays uninitialised and the default getRefreshView throws.
     */
    override fun initView() {

        super.initView()

        //全量加载
        getCustomContentView()?.apply {

            customBinding = ActivityBaseContentCustomListBinding.bind(this)

        }

        //局部加载
        customListBinding = getLayoutCustomListBinding()

        getRvListView().layoutManager = LinearLayoutManager(this)

        // The adapter starts empty; rows arrive later through setData in onGetListDataSuccess.
        listDataAdapter = getListAdapter(arrayListOf())

        getRvListView().adapter = listDataAdapter

        //初始化刷新view
        UIUtils.initRefreshUI(getRefreshView())

        getRefreshView().setOnRefreshListener {

            //刷新数据
            page = 1

            getListData()

        }

        // page is incremented before the request; callError steps it back if the load fails.
        getRefreshView().setOnLoadMoreListener {

            //加载更多数据
            page++

            getListData()

        }

        customListBinding.multipleStatusView.setOnRetryClickListener {

            //请求失败，点击重试
            page = 1

            getListData()

        }

    }


    override fun initData() {

        page = 1

        getListData()

    }

    open fun getEmptyView(): View? {
        return null
    }

    /**
     * A failed first page just ends the refresh. A failed later page ends load-more and, if the
     * layout is still loading, decrements page so the next swipe asks for the same page: page 3
     * fails, page returns to 2, the next swipe requests 3 again. Network errors then show the
     * no-network state; other errors show the content, keeping rows already loaded.
     */
    override fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        super.callError(errorMsg, errorCode, callControl)

        //请求接口失败
        when (page) {

            1 -> getRefreshView().finishRefresh()

            else -> {
                if (getRefreshView().state == RefreshState.Loading) page--
                getRefreshView().finishLoadMore()
            }

        }

        if (errorCode == ErrorStatus.NETWORK_ERROR) {

            customListBinding.multipleStatusView.showNoNetwork()

        } else {

            customListBinding.multipleStatusView.showContent()

        }

    }

    /**
     * The full-screen loading state is skipped while a refresh or load-more gesture is active or
     * the status view already shows loading, so the list stays visible during swipes.
     */
    override fun showLoading(callControl: CallControl) {

        if (!isShowLoading()) {

            //没有刷新和加载更多时，才显示loading界面
            customListBinding.multipleStatusView.showLoading()

        }

    }

    open fun showDataEmpty() {}

    open fun showDataNotEmpty() {}

    override fun isShowLoading(): Boolean {

        return getRefreshView().state == RefreshState.Refreshing || getRefreshView().state == RefreshState.Loading || customListBinding.multipleStatusView.viewStatus == MultipleStatusView.STATUS_LOADING

    }

    /**
     * Only acts on success. An empty dataList shows the empty view only when sdkService reports
     * the action type as a list action; a non-empty one switches to content. Empty data from any
     * other action leaves the status view unchanged.
     */
    override fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {
        if (errorCode != ErrorStatus.SUCCESS) {
            return
        }

        if (dataList.isEmpty() && sdkService?.isListAction(callControl.actionType) == true) {

            showEmptyView()
            showDataEmpty()

            return

        }

        if (dataList.isNotEmpty()) {

            customListBinding.multipleStatusView.showContent()
            showDataNotEmpty()

        }

    }

    /**
     * Uses the subclass's getEmptyView when given, stretched to fill the status view, else the
     * status view's default empty layout.
     */
    protected fun showEmptyView() {

        if (getEmptyView() == null) {

            customListBinding.multipleStatusView.showEmpty()

        } else {

            //获取空视图
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            customListBinding.multipleStatusView.showEmpty(getEmptyView(), params)

        }

    }

    abstract fun getLayoutCustomListBinding(): LayoutCustomListBinding

    open fun getMultipleStatusView(): MultipleStatusView {

        return customListBinding.multipleStatusView

    }

    open fun getRvListView(): RecyclerView {

        return customListBinding.rvList

    }

    val rvListView: RecyclerView @JvmName("rvListViewProperty") get() = getRvListView()

    open fun getRefreshView(): SmartRefreshLayout {

        return  customBinding.refreshLayout

    }

    val refreshView: SmartRefreshLayout @JvmName("refreshViewProperty") get() = getRefreshView()

    protected var page: Int = 1

    protected var dataList: ArrayList<D> = arrayListOf()

    /**
     * Page 1 replaces dataList, ends the refresh and re-enables load-more; later pages append, so
     * 10 rows then a page of 5 gives 15. An empty later page shows a toast, marks no more data and
     * returns before dismissLoading. Both branches hand the adapter the same dataList instance.
     */
    open fun onGetListDataSuccess(list: List<D>, callControl: CallControl) {
        if (page == 1) {
            dataList.clear()
            dataList.addAll(list)
            listDataAdapter?.setData(dataList)
            getRefreshView().finishRefresh()
            getRefreshView().setNoMoreData(false)
        } else {
            if (list.isEmpty()) {
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.no_more_data))
                getRefreshView().finishLoadMoreWithNoMoreData()
                return
            }
            dataList.addAll(list)
            listDataAdapter?.setData(dataList)
            getRefreshView().finishLoadMore()
        }
        dismissLoading(ErrorStatus.SUCCESS_MSG, ErrorStatus.SUCCESS, callControl)
    }

    /**
     * A null list is treated as empty, so on page 1 it clears the rows and can bring up the empty
     * view.
     */
    fun onGetListDataNullableSuccess(list: List<D>?, callControl: CallControl) {
        onGetListDataSuccess(list ?: arrayListOf(), callControl)
    }

    /**
     * Only BaseListResult results are handled; other results are ignored. The list is cast
     * unchecked to List<D>, so a wrong element type only fails when items are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun callSuccess(result: Any?, callControl: CallControl) {
        if (result is BaseListResult<*>) {
            onGetListDataSuccess(result.list as List<D>, callControl)
        }
    }

    /**
     * Looks up a public constructor taking Context and the runtime class of list (ArrayList); an
     * adapter without that exact signature makes getConstructor throw. Subclasses can override to
     * build the adapter directly.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getListAdapter(list: ArrayList<D>): A {
        val cls = ReflectionTools.getClassGeneric<Any>(javaClass, 3)
        LogTools.debug(TAG, cls.toString())
        val constructor = cls.getConstructor(Context::class.java, list::class.java)
        return constructor.newInstance(this, list) as A
    }

}

/*
 * Shows a paged list in a RecyclerView inside a pull-to-refresh layout, with a status view for the
 * loading, empty, content and no-network states. initView wires the listeners: refresh and retry
 * go through reload and lazyLoad, which reset page to 1, and load-more raises page. All three
 * paths then call the subclass's getListData. Results come in through callSuccess or
 * onGetListDataSuccess, which replace dataList on page 1 and append on later pages, and
 * dismissLoading then picks the status view. The adapter is built by reflection from the fourth
 * type argument.
 */
package com.sytanix.baseui.fragment.mvvm

import android.content.Context
import android.view.View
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
import com.sytanix.baseui.databinding.ActivityBaseContentCustomListBinding
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.listener.RefreshEvent
import com.sytanix.baseui.mvvm.base.BaseViewModel
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.utils.UIUtils
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

import org.greenrobot.eventbus.EventBus

abstract class BaseCustomListFragment<D, VM : BaseViewModel, VB : ViewBinding, A : CommonAdapter<D>> :
    BaseLazyLoadFragment<VM, VB>() {
    /**
     * Loaded on first use. If it is null, dismissLoading treats the call as not a list action.
     */
    private val sdkService by lazy { ServiceLoader.load(SdkInterface::class.java) }

    protected lateinit var customBinding: ActivityBaseContentCustomListBinding

    private lateinit var customListBinding: LayoutCustomListBinding

    /**
     * Stays true after the first reload, since nothing in this class resets it.
     */
    protected var isReload = false

    protected var listDataAdapter: A? = null

    override fun layoutContentId(): Int = 0
    override fun layoutCustomContentId(): Int = com.sytanix.baseui.R.layout.activity_base_content_custom_list

    override fun initView() {
        super.initView()
        // customBinding is assigned only when customContentView is non-null. getRefreshView reads
        // it, so without that view the calls below throw on an uninitialized lateinit property
        // unless getRefreshView is overridden.
        customContentView?.let { customBinding = ActivityBaseContentCustomListBinding.bind(it) }
        // This binding must be ready here, because rvList and multipleStatusView are used right
        // away and by every status method below.
        customListBinding = getLayoutCustomListBinding()
        customListBinding.rvList.layoutManager = LinearLayoutManager(activity)
        listDataAdapter = getListAdapter(arrayListOf())
        customListBinding.rvList.adapter = listDataAdapter
        getRefreshView()?.let { UIUtils.initRefreshUI(it) }
        // Pull-to-refresh posts a RefreshEvent tagged with this fragment's simple class name, then
        // reloads from page 1.
        getRefreshView()?.setOnRefreshListener {
            val refreshEvent = RefreshEvent()
            refreshEvent.tag = javaClass.simpleName
            EventBus.getDefault().post(refreshEvent)
            reload()
        }
        getRefreshView()?.setOnLoadMoreListener { //加载更多
            // The page is raised before fetching. callError lowers it again if this load fails, so
            // a retry asks for the same page.
            page++
            getListData()
        }
        customListBinding.multipleStatusView.setOnRetryClickListener { reload() }
    }

    override fun initData() {

    }

    fun reload() {
        isReload = true
        lazyLoad()
    }

    abstract fun getLayoutCustomListBinding(): LayoutCustomListBinding

    open fun getMultipleStatusView(): MultipleStatusView {
        return customListBinding.multipleStatusView
    }

    open fun getRvListView(): RecyclerView {
        return customListBinding.rvList
    }

    /**
     * The getter is renamed on the JVM because its default name, getRvListView, would clash with
     * the function above.
     */
    val rvListView: RecyclerView @JvmName("rvListViewProperty") get() = getRvListView()

    open fun getRefreshView(): SmartRefreshLayout? {
        return customBinding.refreshLayout
    }

    val refreshView: SmartRefreshLayout? @JvmName("refreshViewProperty") get() = getRefreshView()

    /**
     * 设置是否可以加载更多
     */
    fun setEnableLoadMore(isEnable: Boolean) {
        getRefreshView()?.setEnableLoadMore(isEnable)
    }

    /**
     * 设置是否可以刷新
     */
    fun setRefreshEnable(isEnable: Boolean) {
        getRefreshView()?.setEnableRefresh(isEnable)
    }

    /**
     * 列表数据获取成功：第一页替换数据，其余页追加数据
     */
    open fun onGetListDataSuccess(list: List<D>, callControl: CallControl) {
        // For example, after a refresh page is 1, so the list is replaced and the no-more-data
        // flag is cleared. On page 3 with 10 items, those items are appended instead.
        if (page == 1) {
            dataList.clear()
            dataList.addAll(list)
            listDataAdapter?.setData(dataList)
            getRefreshView()?.finishRefresh()
            getRefreshView()?.setNoMoreData(false)
        } else if (list.size == 0) {
            ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.no_more_data))
            getRefreshView()?.finishLoadMoreWithNoMoreData()
            return
        } else {
            dataList.addAll(list)
            listDataAdapter?.setData(dataList)
            getRefreshView()?.finishLoadMore()
        }
        dismissLoading(
            ErrorStatus.SUCCESS_MSG,
            ErrorStatus.SUCCESS,
            callControl
        )
    }


    fun onGetListDataNullableSuccess(list: List<D>?, callControl: CallControl) {
        // A null list counts as empty, so on page 1 it clears the rows.
        onGetListDataSuccess(list ?: arrayListOf(), callControl)
    }


    //懒加载
    override fun lazyLoad() {
        // Every full load, whether first, refresh or retry, starts at page 1, so
        // onGetListDataSuccess replaces the rows rather than appending.
        page = 1
        getListData()
    }

    /**
     * 网络请求的 data 类型为 对象 List<D>
     */
    abstract fun getListData()

    /**
     *  callError异常
     */
    override fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        if (page == 1) {
            getRefreshView()?.finishRefresh()
        } else {
            // The increment from the load-more listener is undone only while the footer is still
            // in its loading state.
            if (getRefreshView()?.state == RefreshState.Loading) page--
            getRefreshView()?.finishLoadMore()
        }
        // Only a network error gets the no-network view. Any other error shows the rows already
        // loaded.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            customListBinding.multipleStatusView.showNoNetwork()
        } else {
            customListBinding.multipleStatusView.showContent()
        }
    }

    /**
     * 是否显示加载中
     */
    override fun isShowLoading(): Boolean = super.isShowLoading() ||
            getRefreshView()?.state == RefreshState.Refreshing ||
            getRefreshView()?.state == RefreshState.Loading ||
            customListBinding.multipleStatusView.viewStatus == MultipleStatusView.STATUS_LOADING

    /**
     * 显示加载中
     */
    override fun showLoading(callControl: CallControl) {
        // The full-screen loading view is skipped while a refresh header, a load-more footer or
        // another loading view is already showing.
        if (!isShowLoading()) {
            customListBinding.multipleStatusView.showLoading()
        }
    }


    /**
     * 隐藏加载中
     */
    override fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {
        // Failures leave the status view alone here, because callError sets it.
        if (errorCode == ErrorStatus.SUCCESS) {
            // An empty list shows the empty view only for actions the service reports as list
            // actions. For other actions the status view stays as it was.
            if (dataList.isEmpty() == true && sdkService?.isListAction(callControl.actionType) == true)
                showEmptyView()
            else if (dataList?.isEmpty() == false) {
                customListBinding.multipleStatusView.showContent()
            }
        }
    }

    /**
     * 网络请求的 data 类型为 BaseListResult
     */
    override fun callSuccess(result: Any?, callControl: CallControl) {
        // Only BaseListResult payloads are handled. Any other result leaves the list untouched.
        if (result is BaseListResult<*>) {
            val listData = result.list as List<D>
            onGetListDataSuccess(listData, callControl)
        }
    }


    /**
     * Override this to supply a custom empty layout, which is shown filling the status view.
     */
    open fun getEmptyView(): View? = null

    /**
     * 显示空布局
     */
    protected fun showEmptyView() {
        if (getEmptyView() == null)
            customListBinding.multipleStatusView.showEmpty()
        else
            customListBinding.multipleStatusView.showEmpty(
                getEmptyView(),
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets paging and drops the adapter reference. initView builds a fresh adapter.
        page = 1
        dataList = arrayListOf()
        listDataAdapter = null
    }

    //通过反射取第 4 个泛型参数（A）的类型来创建适配器实例
    open fun getListAdapter(list: ArrayList<D>): A {
        // getConstructor needs an exact match, so A must have a public constructor taking
        // (Context, ArrayList). Without one, NoSuchMethodException is thrown.
        val classGeneric = ReflectionTools.getClassGeneric<A>(javaClass, 3)
        LogTools.debug(TAG, classGeneric.toString())
        return classGeneric.getConstructor(Context::class.java, list.javaClass)
            .newInstance(requireActivity(), list)
    }

    //列表的页码与数据
    protected var page: Int = 1
    /**
     * The same list object is handed to the adapter on every setData call.
     */
    protected var dataList = ArrayList<D>()
}

/*
 * Shows the devices for one session type in a list and reports each item's selection change to a
 * listener. The type comes from the arguments that newInstance writes and onAttach reads. onCreate
 * builds the presenter, onViewCreated wires the RecyclerView and adapter, and every onStart asks
 * the presenter for devices. The devices come back through upDataDeviceList into the adapter.
 * setLineDeviceSelectedListener must be called before any item is clicked.
 */
package com.calverex.smart.message.base.activity.line

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceSaveListAdapter
import com.calverex.smart.message.base.presenter.line.LineDeviceListPresenter
import com.calverex.smart.message.base.view.ILineDeviceListView
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * <pre>
 * desc   :展sessionType的设备
 * </pre>
 */
class LineDeviceListFragment : Fragment(), ILineDeviceListView,
    LineDeviceSaveListAdapter.OnItemClickListener {

    private lateinit var mPresenter: LineDeviceListPresenter
    private lateinit var lineDeviceSaveListAdapter: LineDeviceSaveListAdapter

    /**
     * Placeholder until onAttach; if the arguments lack TYPE, getLong yields 0.
     */
    private var type: Long = -1
    private var title: String? = null

    /**
     * Lateinit, so a click before setLineDeviceSelectedListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: OnLineDeviceSelectedListener


    /**
     * 设备选中的监听接口
     */
    interface OnLineDeviceSelectedListener {
        fun onDeviceSelected(devId: String)
        fun onDeviceRemove(devId: String)
    }

    /**
     * 设置设备选中的监听
     *
     * @param callback 选中的回调
     */
    fun setLineDeviceSelectedListener(callback: OnLineDeviceSelectedListener) {
        this.callback = callback
    }

    /**
     * 获取设备列表
     */
    private fun getFamilyDeviceList() {
        mPresenter.getDeviceListByHomeIds(type)
    }

    private fun initModel(list: List<LinePushDeviceBean>) {
        lineDeviceSaveListAdapter.notifyDataSetChanged(list)
    }

    private fun initPresenter() {
        mPresenter = LineDeviceListPresenter(
            requireContext(),
            this
        )
    }

    private fun initView() {
        val mLayoutManager = LinearLayoutManager(context)
        lineDeviceSaveListAdapter = LineDeviceSaveListAdapter()
        // view is non-null here because initView runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.rv_line_device).layoutManager = mLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_line_device).adapter =
            lineDeviceSaveListAdapter
        lineDeviceSaveListAdapter.setOnItemClickListener(this)
    }

    companion object {
        const val TITLE = "TITLE"
        const val TYPE = "TYPE"

        fun newInstance(
            type: Long,
            title: String?,
            index: Int
        ): LineDeviceListFragment {
            // index is not put into the bundle; only type and title reach the fragment.
            val args = Bundle()
            args.putLong(TYPE, type)
            args.putString(TITLE, title)
            val fragment = LineDeviceListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        val args = arguments!!
        title = args.getString(TITLE)
        type = args.getLong(TYPE)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built here so it exists before onStart loads devices and before
        // onDestroy releases it.
        initPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_fragment_line_device_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is requested again each time the fragment is restarted.
        getFamilyDeviceList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun upDataDeviceList(list: List<LinePushDeviceBean>) {
        initModel(list)
    }

    override fun OnItemClick(
        view: View,
        pos: Int,
        bean: LinePushDeviceBean,
        isSelcet: Boolean
    ) {
        // isSelcet true reports a selection and false a removal; a null devId throws at the !!
        // either way.
        if (isSelcet) {
            callback.onDeviceSelected(bean.devId!!)
        } else {
            callback.onDeviceRemove(bean.devId!!)
        }
    }
}

/*
 * Shows the devices returned by ActivatorConnectCloudManager as a grid of checkable items, all
 * checked at the start, and hands the checked ones with the entered Wi-Fi credentials to
 * ActivatorViewModel. onCreate builds the bean list, then onViewCreated binds the views and runs
 * initView before initListener. That order matters: initView creates mAdapter, and if it ran
 * later, mAdapter would still be null and item taps would get no listener. Each ActivatorBean in
 * list holds its own check state, which the adapter, the title count and the right button's guard
 * all read.
 */
package com.calverex.smart.activator.activation.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.adapter.ActivatorListAdapter
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.calverex.smart.activator.activation.ui.data.bean.CheckEnum
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorListFragment : Fragment() {

    /**
     * The adapter gets this same list object, so a state change on one of its beans shows up after
     * notifyItemChanged. It stays empty when onCreate finds no device list.
     */
    private var list: List<ActivatorBean> = mutableListOf()
    /**
     * The ViewModel is scoped to the activity, so it is shared with the host activity. Being lazy,
     * it is only created on the first Wi-Fi callback that posts.
     */
    private val mActivatorViewModel by lazy {
        ViewModelProvider(requireActivity(), ActivatorModelFactory()).get(
            ActivatorViewModel::class.java
        )
    }

    private var mAdapter: ActivatorListAdapter? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var tvTitle: TextView? = null
    private var recyclerview: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns null, list stays empty, so initView creates no adapter and the grid is
        // left without one.
        val deviceList = ActivatorConnectCloudManager.getDeviceList()
        if (deviceList != null) {
            list = transformDeviceList(deviceList)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var root =
            inflater.inflate(R.layout.config_fragment_activator_list, container, false)

        // On pads the top padding is set on the inflated layout before it is wrapped, and the
        // wrapper is what gets returned as the fragment's view.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(requireContext())) {
           root.setPadding(
                0,
                resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_16),
                0,
                0
            )
           root = PadFrameLayoutWrapper(0).modify(requireContext(), root)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvLeft = view.findViewById(R.id.tvLeft)
        tvRight = view.findViewById(R.id.tvRight)
        tvTitle = view.findViewById(R.id.tvTitle)
        recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
        initView()
        initListener()
    }

    private fun initListener() {
        tvLeft?.setOnClickListener {
            BaseActivityUtils.back(requireActivity(), 4)
        }

        tvRight?.setOnClickListener {
            // With nothing checked, the user gets a toast and the Wi-Fi input screen is not
            // opened.
            if (activatorList.isEmpty()) {
                ToastUtil.showToast(activity, getString(R.string.thing_choose_device_tip))
                return@setOnClickListener
            }
            startInputWifiActivity()
        }

        // The listener is only attached when initView created an adapter. Position indexes list
        // directly, which is safe because the adapter holds the same list.
        mAdapter?.setOnItemClickListener { position ->
            val activatorBean: ActivatorBean = list[position]
            // Toggles between CHECK and UNCHECKED; any other state is ignored. Each toggle redraws
            // only that row and recounts the title.
            when (activatorBean.checkState) {

                CheckEnum.CHECK -> {
                    activatorBean.checkState = CheckEnum.UNCHECKED
                    mAdapter?.notifyItemChanged(position)
                    updateTitle()
                }

                CheckEnum.UNCHECKED -> {
                    activatorBean.checkState = CheckEnum.CHECK
                    mAdapter?.notifyItemChanged(position)
                    updateTitle()
                }

                else -> {}
            }
        }
    }

    private fun initView() {
        updateTitle()

        // column count, at most 3
        var size = 3;
        // For example, 2 devices give 2 columns and 5 devices give 3 columns.
        if (list.size < size) {
            size = list.size
        }

        // A span count of 0 is skipped because GridLayoutManager rejects span counts below 1.
        if (size != 0) {
            mAdapter = ActivatorListAdapter(requireContext(), list)
            val gridLayoutManager = GridLayoutManager(requireContext(), size)
            recyclerview?.run {
                layoutManager = gridLayoutManager
                adapter = mAdapter
            }
        }
    }

    private fun startInputWifiActivity() {
        ActivatorInputWifiManager.launchInputWifi(requireContext(), callback = object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                // A null SSID or password becomes empty. An empty SSID means nothing is posted,
                // while an empty password is still passed on.
                val finalSsid = ssid ?: ""
                val finalPassword = password ?: ""

                if (finalSsid.isNotEmpty()) {
                    // activatorList is read here, so only the devices checked at the moment of the
                    // callback are sent.
                    mActivatorViewModel.postActivatorList(finalSsid, finalPassword, activatorList)
                }
            }
        })
    }

    /**
     * Every device is wrapped as checked with state NONE. A null input gives an empty list, and a
     * read-only copy is returned.
     */
    private fun transformDeviceList(devices: List<DeviceBean>?): List<ActivatorBean> {
        val result: MutableList<ActivatorBean> = mutableListOf()
        if (devices == null) {
            return result
        }

        devices?.forEach { deviceBean ->
            val bean = ActivatorBean()
            bean.deviceBean = deviceBean
            bean.checkState = CheckEnum.CHECK
            bean.activatorState = ActivatorStateEnum.NONE
            result.add(bean)
        }

        return result.toList()
    }

    /**
     * The list is rebuilt on each read, so it always follows the current toggles.
     */
    private val activatorList: List<ActivatorBean>
        get() = list.filter {
            it.checkState == CheckEnum.CHECK
        }

    @SuppressLint("StringFormatInvalid")
    private fun updateTitle() {
        // For example, with 3 of 5 devices checked, 3 is formatted into the title.
        val checkedList = list.filter { it.checkState == CheckEnum.CHECK }
        val count = checkedList.size

        tvTitle?.text = String.format(
            getString(R.string.thing_activator_wifichannel_description),
            count
        )

        // The right button is only recoloured when nothing is checked; it stays clickable, and the
        // toast guard handles that case.
        if (count == 0) {
            tvRight?.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
        } else {
            tvRight?.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m2))
        }
    }

    companion object {
        private const val INPUT_WIFI_REQUEST_CODE = 1
        private const val SUPPORT_5G = "support 5G"

        /**
         * No arguments are passed, because the devices come from ActivatorConnectCloudManager in
         * onCreate.
         */
        @JvmStatic
        fun newInstance(): ActivatorListFragment {
            return ActivatorListFragment()
        }
    }

}

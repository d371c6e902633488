/*
 * Shows a two-pane category list driven by DeviceTypePresenter. The presenter is created in
 * onViewCreated and asked for the default data; it then calls showCategoryLevel1 to build the left
 * list and size the right grid, and showCategoryLevel2 to fill the grid. A left tap marks the row
 * and asks the presenter for that position's second level, and a right tap hands the category to
 * the presenter. The binding and presenter exist only between onCreateView and onDestroyView, so a
 * view callback arriving outside that span returns early or does nothing.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.databinding.ActivatorFragmentDeviceListBinding
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandLeftAdapter
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandRightAdapter
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.network.error.api.NetworkErrorHandler

/**
 * The add-device page's manual list: the first-level categories on the left, the chosen one's
 * groups and categories on the right; a category tap leads to its pairing guide.
 */
class ActivatorDeviceListFragment : Fragment(), IDeviceTypeView, IHandClickCallBack {
    private var binding: ActivatorFragmentDeviceListBinding? = null
    private var presenter: DeviceTypePresenter? = null
    /**
     * Rebuilt on every showCategoryLevel1 call, and null until the first one, so a left tap before
     * then only reaches the presenter.
     */
    private var leftAdapter: ActivatorAllHandLeftAdapter? = null
    /**
     * Created with the fragment rather than with the view, so it outlives a destroyed view;
     * onDestroyView detaches it from the RecyclerView.
     */
    private val rightAdapter = ActivatorAllHandRightAdapter { onCategoryClick(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivatorFragmentDeviceListBinding.inflate(inflater, container, false)
        this.binding = binding
        // The left list gets its adapter only when level 1 arrives. The right grid gets its
        // adapter now and its layout manager later, because the column count depends on isBigCard.
        binding.rvConfigAllDmsRvLeft.layoutManager = LinearLayoutManager(requireContext())
        binding.rvConfigAllDmsRvRight.adapter = rightAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DeviceTypePresenter(requireActivity(), this).also { it.queryDefaultShowData() }
    }

    override fun showCategoryLevel1(
        names: List<String>,
        codes: List<String>,
        types: List<Int>,
        isCardBackground: Boolean,
        isBigCard: Boolean
    ) {
        val binding = binding ?: return
        // The names are copied into a new list, so later changes to the presenter's list do not
        // reach the adapter.
        leftAdapter = ActivatorAllHandLeftAdapter(requireContext(), ArrayList(names), this)
        binding.rvConfigAllDmsRvLeft.adapter = leftAdapter
        rightAdapter.isBigCard = isBigCard
        // A title row spans the whole row: two big cards or three small ones a row.
        val columns = if (isBigCard) 2 else 3
        binding.rvConfigAllDmsRvRight.layoutManager = GridLayoutManager(requireContext(), columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Each item's spanCount must lie between 1 and columns. For example, a title row
                // in a small-card grid returns 3 and takes the full row.
                override fun getSpanSize(position: Int): Int = rightAdapter.getItem(position).spanCount
            }
        }
    }

    override fun showCategoryLevel2(data: List<GrideData>) {
        rightAdapter.setData(data)
    }

    override fun getErrMsg(errorCode: String?, errorMsg: String?) {
        // After the fragment is detached, context is null and no tip is shown.
        context?.let { NetworkErrorHandler.showErrorTip(it, errorCode, errorMsg) }
    }

    override fun showGuideSecond(guideInfo: ThingGuideInfoBean?) {
        // Only logs the number of lead entries; a null guideInfo or list logs "null".
        logi("guide info: ${guideInfo?.activatorLeadList?.size}", TAG)
    }

    override fun leftClick(position: Int) {
        leftAdapter?.setCheckedPosition(position)
        presenter?.queryCategoryLevel2Data(position)
    }

    /** A category with a product id is looked up by it (kind 1), any other by its category code (kind 0). */
    private fun onCategoryClick(bean: CategoryLevelThirdBean) {
        if (!TextUtils.isEmpty(bean.pid)) {
            presenter?.gotoConfigTipsView(bean, 1, bean.pid)
        } else {
            presenter?.gotoConfigTipsView(bean, 0, bean.category)
        }
    }

    override fun onDestroyView() {
        // The presenter is told first, while it is still referenced, and then dropped, so later
        // taps do not reach it.
        presenter?.onDestroy()
        presenter = null
        // The right adapter outlives the view, so it is unhooked here to let the old RecyclerView
        // go.
        binding?.rvConfigAllDmsRvRight?.adapter = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ActivatorDeviceListFragment"
    }
}

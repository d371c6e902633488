/*
 * Lists the selectable options of a non-struct datapoint, or of the struct property now being
 * configured, and turns a tap into an action on the activity-scoped view model. Each emission of
 * conditionDpBean refills the adapter and sets the struct mode and the configuring property key.
 * The adapter callback reads those two fields to pick a branch. In struct mode a tap updates the
 * property's option and returns to the property list. Otherwise it either opens the
 * calculation-type page or updates the datapoint and saves the condition, using the genre and biz
 * type that newInstance put into the arguments.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.device.databinding.DeviceOtherTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.struct.mapToOptionsUIData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 其它类型数据点详情页
 */
@AndroidEntryPoint
class DeviceOtherTypeFragment : BaseDatapointTypeFragment() {

    private lateinit var binding: DeviceOtherTypeFragmentBinding

    /**
     * Scoped to the activity, so this page and the other datapoint pages read and write the same
     * condition state.
     */
    private val viewModel: ConditionDatapointListViewModel by activityViewModels()

    // 只在首次赋值时生效
    private var isStructDpPropertyConfig: Boolean? = null
        get() = field ?: false
        set(value) {
            // Only the first emission decides the mode, and later ones cannot switch it; before
            // any emission the getter reads the unset value as false.
            if (field == null) {
                field = value
            }
        }

    // 只在首次赋值时生效
    private var structDpConfigPropertyKey: String? = null
        set(value) {
            // Once the first configuring property sets the key, later emissions cannot change it,
            // though they still resubmit the list.
            if (field == null) {
                field = value
            }
        }

    override val pageName: String
        get() =  TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceOtherTypeFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In struct mode isSelected is ignored; outside it, isSelected picks between the
        // calculation page and saving at once.
        val adapter = OtherDatapointAdapter { optionKey, isSelected ->
            if (isStructDpPropertyConfig == true) {
                // 更新结构体属性选项并返回属性列表
                viewModel.updateStructPropertyOptionsData(structDpConfigPropertyKey!!,optionKey)
                // The non-null assertions here depend on an earlier emission having found a
                // property with configuring true.
                viewModel.backToStructPropertyList(structDpConfigPropertyKey!!, true)
            }else{
                if (isSelected) {// 跳转至计算类型页
                    viewModel.gotoCalTypeFragment(optionKey)
                } else {// 直接添加至场景条件中
                    viewModel.updateOtherDatapoint(optionKey)
                    val activity = requireActivity()
                    // The fallback applies both when arguments is null and when the key is absent;
                    // bizType below falls back to 128 the same way.
                    val conditionGenre = arguments?.getInt(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER) ?: CONDITION_STYLE_TRIGGER
                    val bizType = arguments?.getInt(EXTRA_BIZ_TYPE, 128) ?: 128
                    viewModel.saveDeviceCondition(activity, conditionGenre = conditionGenre, bizType = bizType)
                }
            }
        }
        binding.rvOtherDatapoint.adapter = adapter
        // Tied to the view lifecycle, so collection pauses below STARTED and ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.conditionDpBean.collect {
                 // A null bean or null deviceConditionData submits nothing, so the list keeps what
                 // it showed before.
                 it?.deviceConditionData?.let {detailBean->
                     val isStruct = detailBean.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
                     isStructDpPropertyConfig = isStruct
                     if (isStruct) {// 处理结构体类型
                         // Only the first property flagged configuring is shown; if none is
                         // flagged, neither the list nor the key changes.
                         detailBean.structTypeData?.properties?.firstOrNull {
                             it.configuring == true
                         }?.let { propertyBean ->
                             structDpConfigPropertyKey = propertyBean.basicData.propertyKey
                             adapter.submitList(
                                 propertyBean.optionsData?.propertyValues?.map {
                                     it.mapToOptionsUIData()
                                 }
                             )
                         }
                     } else {
                         detailBean.otherTypeData?.let { otherTypeData ->
                             adapter.submitList(
                                 otherTypeData.map {
                                     it.mapToOptionsUIData()
                                 }
                             )
                         }
                     }
                }
            }
        }
    }

    companion object {
        const val TAG = "DeviceOtherTypeFragment"
        const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         * These defaults match the fallbacks read in onViewCreated.
         */
        fun newInstance(conditionGenre : Int = CONDITION_STYLE_TRIGGER, bizType: Int = 128)
        : DeviceOtherTypeFragment {
            val instance = DeviceOtherTypeFragment()
            val args = Bundle().apply {
                putInt(EXTRA_CONDITION_GENRE, conditionGenre)
                putInt(EXTRA_BIZ_TYPE, bizType)
            }
            instance.arguments = args
            return instance
        }
    }

}

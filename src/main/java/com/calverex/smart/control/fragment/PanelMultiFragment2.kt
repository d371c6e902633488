package com.calverex.smart.control.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.control.databinding.FragmentPanelMultiItem2Binding

/**
 * The page of one switch (dp) of a device on the multi-control screen: the name of its control
 * group. A page with no dp (the device has no switch that can be multi-controlled) shows only the
 * group line, without its switch.
 */
class PanelMultiFragment2 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPanelMultiItem2Binding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.tvControlGroupName.text = args.getString(ARG_GROUP_NAME) ?: args.getString(ARG_DP_NAME) ?: ""
        binding.switchOpenLink.visibility = if (args.getBoolean(ARG_NO_DATA)) View.GONE else View.VISIBLE
        return binding.root
    }

    companion object {
        const val ARG_DEV_ID = "devId"
        const val ARG_DP_ID = "dpId"
        const val ARG_DP_NAME = "dpName"
        const val ARG_GROUP_NAME = "groupName"
        const val ARG_NO_DATA = "noData"
        const val ARG_SCHEMA_TYPE = "schemaType"
        const val ARG_DP_ID_STR = "dpIdStr"

        @JvmStatic
        fun newInstance(
            devId: String, dpId: String?, dpName: String?, groupName: String?,
            noData: Boolean, schemaType: String?, dpIdStr: String?
        ): PanelMultiFragment2 = PanelMultiFragment2().apply {
            arguments = Bundle().apply {
                putString(ARG_DEV_ID, devId)
                putString(ARG_DP_ID, dpId)
                putString(ARG_DP_NAME, dpName)
                putString(ARG_GROUP_NAME, groupName)
                putBoolean(ARG_NO_DATA, noData)
                putString(ARG_SCHEMA_TYPE, schemaType)
                putString(ARG_DP_ID_STR, dpIdStr)
            }
        }
    }
}

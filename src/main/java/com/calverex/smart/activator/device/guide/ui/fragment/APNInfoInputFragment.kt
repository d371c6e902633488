/*
 * Collects an APN entry (company, APN name, user name and password) from four text fields and
 * hands it to the next step of the hotspot connection flow. Tapping Next builds an
 * ApnInfoActiveBean from the fields and stores it in the activity-scoped HotspotConnectViewModel,
 * then swaps HotspotConnectFragment into the activity's frame container. Both the Next button and
 * the toolbar close icon get an APNInfoInputClickListener built from this fragment and an integer
 * (0 for Next, 1 for close). The companion's static methods route to onNextClick or
 * finishActivity.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentApninfoInputBinding
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class APNInfoInputFragment : BaseFragment() {
    private val TAG = APNInfoInputFragment::class.java.simpleName

    private lateinit var binding: ActivatorFragmentApninfoInputBinding

    /**
     * Scoped to the hosting activity, so the bean stored in onNextClick outlives this fragment
     * once it is replaced in the same activity.
     */
    private val viewModel: HotspotConnectViewModel by activityViewModels()

    companion object {
        fun newInstance(): APNInfoInputFragment {
            return APNInfoInputFragment()
        }

        // JvmStatic exposes these as plain static methods, so they can be called without going
        // through the companion instance.
        @JvmStatic
        fun onNextClick(fragment: APNInfoInputFragment, view: View) = fragment.onNextClick()

        @JvmStatic
        fun onCloseClick(fragment: APNInfoInputFragment, view: View) {
            fragment.finishActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; binding is lateinit and must be assigned here
        // before onViewCreated touches it.
        binding = ActivatorFragmentApninfoInputBinding.inflate(inflater)
        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun getPageName() = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, so both init methods can use it directly.
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        binding.apply {
            toolbar.apply {
                addLeftAction(
                    ToolbarBean(
                        ToolbarActionType.Icon,
                        ToolbarIcon.CLOSE.resId,
                        APNInfoInputClickListener(this@APNInfoInputFragment, 1)
                    )
                ).hideTitleBarLine()

                setToolbarBackgroundColor(getActivatorColor(requireContext()))
                // The close action added above is looked up at index 0; the safe call leaves the
                // description unset if no action is found there.
                getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
            }
        }
    }

    private fun initView() {
        binding.btnNext.setOnClickListener(APNInfoInputClickListener(this, 0))
    }

    private fun onNextClick() {
        // Field text is copied as typed, with no checks, so empty fields become empty strings in
        // the bean.
        viewModel.apnInfoActiveBean =
            ApnInfoActiveBean(
                binding.etCommpany.text.toString(),
                binding.etApnname.text.toString(),
                binding.etUsename.text.toString(),
                binding.etPwd.text.toString()
            )
        // Replaced without addToBackStack, so pressing Back does not return to this form.
        requireActivity().supportFragmentManager.beginTransaction().
        replace(R.id.frame, HotspotConnectFragment.newInstance(), null)
            .commit()
    }
}

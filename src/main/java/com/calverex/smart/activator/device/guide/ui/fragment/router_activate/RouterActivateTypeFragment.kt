/*
 * Shows the broadband connection types available for router activation and lets the user pick one.
 * The view model's connectType data fills up to three rows. The first row comes from the layout,
 * and the second and third are inflated into llConnectType. Tapping a row goes through
 * changeConnectType, which stores the pick in the activity-scoped view model and moves the check
 * mark. The activate button reads that stored type and either runs the view model's DHCP check or
 * opens the PPPoE or static IP screen. A spinner shows until the first connection types arrive.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.router_activate

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.FragmentActivatorRouterActivateTypeBinding
import com.calverex.smart.activator.device.guide.databinding.ItemRouterConnectTypeBinding
import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel
import com.calverex.smart.sdk.bean.ConnectTypeBean
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.base.fragment.BaseFragment

class RouterActivateTypeFragment : BaseFragment() {
    private val TAG = RouterActivateTypeFragment::class.java.simpleName

    /**
     * Static entry points that forward to the private per-row click handlers, so code outside the
     * class can trigger them when given a fragment instance.
     */
    companion object {
        @JvmStatic
        fun onFirstConnectTypeClick(fragment: RouterActivateTypeFragment, bean: ConnectTypeBean, view: View) =
            fragment.onFirstConnectTypeClick(bean, view)

        @JvmStatic
        fun onSecondConnectTypeClick(fragment: RouterActivateTypeFragment, bean: ConnectTypeBean, view: View) =
            fragment.onSecondConnectTypeClick(bean, view)

        @JvmStatic
        fun onThirdConnectTypeClick(fragment: RouterActivateTypeFragment, bean: ConnectTypeBean, view: View) =
            fragment.onThirdConnectTypeClick(bean, view)
    }
    lateinit var binding: FragmentActivatorRouterActivateTypeBinding
    /**
     * Stays null until the observer inflates a second or third row, which is why changeConnectType
     * reaches these through safe calls.
     */
    private var secondTypeItem: ItemRouterConnectTypeBinding? = null
    private var thirdTypeItem: ItemRouterConnectTypeBinding? = null
    /**
     * Scoped to the activity, so currentActivateType is shared with the other screens in the same
     * activity.
     */
    private val viewModel: RouterActivateViewModel by activityViewModels()
    /**
     * Time in milliseconds of the last initView setup, checked against a 2000 ms window.
     */
    private var btnClickLastTime = 0L

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentActivatorRouterActivateTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting to zero makes the guard in initView pass on every new view, because the
        // current time minus 0 is far above 2000.
        btnClickLastTime = 0L
        initView()
    }

    /**
     * Does nothing when the row's type is already the stored one. Otherwise it stores the type and
     * shows the check mark only on the row at itemIndex. An index outside 0 to 2 still stores the
     * type but leaves every mark as it was.
     */
    fun changeConnectType(connectType: String, itemIndex: Int) {
        if (!TextUtils.equals(connectType, viewModel.currentActivateType)) {
            viewModel.currentActivateType = connectType
            when (itemIndex) {
                0 -> {
                    binding.firstType.ivChoose.visibility = View.VISIBLE
                    secondTypeItem?.ivChoose?.visibility = View.INVISIBLE
                    thirdTypeItem?.ivChoose?.visibility = View.INVISIBLE
                }
                1 -> {
                    binding.firstType.ivChoose.visibility = View.INVISIBLE
                    secondTypeItem?.ivChoose?.visibility = View.VISIBLE
                    thirdTypeItem?.ivChoose?.visibility = View.INVISIBLE
                }
                2 -> {
                    binding.firstType.ivChoose.visibility = View.INVISIBLE
                    secondTypeItem?.ivChoose?.visibility = View.INVISIBLE
                    thirdTypeItem?.ivChoose?.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Maps a raw type code to its display string. Any code other than DHCP, PPPOE or STATIC_IP
     * gives an empty name.
     */
    fun getCurrentActiveType(curName: String): String {
        var showName = ""
        when (curName) {
            "DHCP" -> {
                showName = getString(R.string.thing_activator_router_dhcp_text)
            }
            "PPPOE" -> {
                showName = getString(R.string.thing_activator_router_pppoe_text)
            }
            "STATIC_IP" -> {
                showName = getString(R.string.thing_activator_router_staticip_text)
            }
            else -> {

            }
        }
        return showName
    }

    private fun initView() {
        // Setup runs only if more than 2000 ms have passed since the last run. For example, a call
        // 1500 ms after the previous one is skipped entirely.
        if (System.currentTimeMillis() - btnClickLastTime > 2000) {
            btnClickLastTime = System.currentTimeMillis()
            showLoadingType(true)
            binding.btnActivate.setOnClickListener { onActivateClick(it) }
            // Bound to the view lifecycle, so observation stops with the view. Each emission hides
            // the spinner, enables the button and fills rows from broadConnType, whose entries are
            // cast to String.
            viewModel.connectType.observe(viewLifecycleOwner, Observer { t ->
                showLoadingType(false)
                binding.btnActivate.isEnabled = true
                binding.llConnectType.visibility = View.VISIBLE

                binding.firstType.tvConnectName.text =
                    getCurrentActiveType(t.broadConnType[0] as String)
                // The row matching the stored type is marked as chosen; with no stored type the first row is.
                val chosenType = viewModel.currentActivateType
                binding.firstType.ivChoose.visibility =
                    if (TextUtils.isEmpty(chosenType) || TextUtils.equals(chosenType, t.broadConnType[0] as String)) View.VISIBLE else View.INVISIBLE
                binding.firstType.root.setOnClickListener(RouterActivateTypeClickListener(this, t, 0))
                // The title over the other types appears only when more than one type is offered.
                if (t.broadConnType.size > 1) {
                    binding.tvOtherTitle.visibility = View.VISIBLE
                    secondTypeItem = ItemRouterConnectTypeBinding.inflate(layoutInflater, binding.llConnectType, false)
                    secondTypeItem?.let {
                        it.tvConnectName.text =
                            getCurrentActiveType(t.broadConnType[1] as String)
                        it.ivChoose.visibility =
                            if (TextUtils.equals(chosenType, t.broadConnType[1] as String)) View.VISIBLE else View.INVISIBLE
                        it.root.setOnClickListener(RouterActivateTypeClickListener(this, t, 1))
                        binding.llConnectType.addView(it.root)
                    }
                }
                if (t.broadConnType.size > 2) {
                    binding.tvOtherTitle.visibility = View.VISIBLE
                    thirdTypeItem = ItemRouterConnectTypeBinding.inflate(layoutInflater, binding.llConnectType, false)
                    thirdTypeItem?.let {
                        // Edits the inflated row's params in place to add a 16 dp top margin,
                        // separating the third row from the second.
                        val param = it.root.layoutParams as LinearLayout.LayoutParams
                        param.setMargins(0, Utils.convertDpToPixel(context, 16F), 0, 0)
                        it.tvConnectName.text =
                            getCurrentActiveType(t.broadConnType[2] as String)
                        it.ivChoose.visibility =
                            if (TextUtils.equals(chosenType, t.broadConnType[2] as String)) View.VISIBLE else View.INVISIBLE
                        it.root.setOnClickListener(RouterActivateTypeClickListener(this, t, 2))
                        binding.llConnectType.addView(it.root)
                    }
                }
            })


            // 获取错误码信息流
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Collection runs only while the view lifecycle is at least started, and it ends
                // with that lifecycle's scope.
                viewModel.errorInfoFlow.collect(ErrorInfoCollector(this@RouterActivateTypeFragment))
            }
        }
    }


    private fun onActivateClick(view: View) {
        // Acts on the type stored in the view model, not on which check mark is visible. An empty
        // or unlisted type does nothing.
        when (viewModel.currentActivateType) {
            "DHCP" -> {
                // DHCP stays on this screen and hands the check to the view model, while the other
                // two types open their own screens.
                viewModel.checkConnectInfoAvailable(requireContext())

            }
            "PPPOE" -> {
                Navigation.findNavController(view)
                    .navigate(R.id.action_type_to_board_band, null)
            }
            "STATIC_IP" -> {
                Navigation.findNavController(view)
                    .navigate(R.id.action_type_to_staticIp, null)

            }
        }
    }

    /**
     * Each handler passes the type at its own index together with that index, so the stored type
     * and the visible mark stay in step.
     */
    private fun onFirstConnectTypeClick(bean: ConnectTypeBean, view: View) {
        changeConnectType(bean.broadConnType[0] as String, 0)
    }

    private fun onSecondConnectTypeClick(bean: ConnectTypeBean, view: View) {
        changeConnectType(bean.broadConnType[1] as String, 1)
    }

    private fun onThirdConnectTypeClick(bean: ConnectTypeBean, view: View) {
        changeConnectType(bean.broadConnType[2] as String, 2)
    }

    /**
     * True shows the spinner and starts the loading animation. False stops the animation, hides
     * the spinner and also reveals the type list.
     */
    fun showLoadingType(flag: Boolean) {
        if (flag) {
            binding.ivLoading.visibility = View.VISIBLE
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.activator_anim_loading)
            binding.ivLoading.startAnimation(animation)
        } else {
            binding.ivLoading.clearAnimation()
            binding.llConnectType.visibility = View.VISIBLE
            binding.ivLoading.visibility = View.GONE
        }
    }

}

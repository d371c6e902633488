/*
 * Shows a paged message center: a ViewPager whose adapter comes from MessageCustomService when it
 * supplies one, otherwise a ViewPagerAdapter, with a PagerTab strip whose red dots and first
 * selection follow the activity-scoped MessageContainerModel. The model's initBeans fill the
 * adapter and choose the opening page, while later beans updates only move the dots and, once
 * after onEnter, jump to the first page with a dot. Event-bus messages move the toolbar into and
 * out of an edit mode that locks paging and hides the tabs. The handlers rely on binding, adapter
 * and pagerTab, which are lateinit fields set in onCreateView and onViewCreated.
 */
package com.calverex.smart.message.base.activity.message

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simpleEventBusB
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.ViewPagerAdapter
import com.calverex.smart.message.base.bean.MessageContainerBean
import com.calverex.smart.message.base.event.MessageEditComplete
import com.calverex.smart.message.base.event.MessageInEdit
import com.calverex.smart.message.base.event.RefreshMsgTab
import com.calverex.smart.message.base.lifecycle.model.MessageContainerModel
import com.calverex.smart.message.custom.IMessageViewPagerAdapter
import com.calverex.smart.message.custom.MessageCustomService
import com.calverex.smart.message.databinding.FragmentMessageTabBinding
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.fragment.BaseFragment

class MessageTabFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this model; the lazy
     * call to requireActivity throws if the model is first used while the fragment is detached.
     */
    private val viewModel: MessageContainerModel by lazy {
        ViewModelProvider(requireActivity()).get(
            MessageContainerModel::class.java
        )
    }

    /**
     * onEnter sets this, and onLeave or the first beans update that finds a red dot clears it, so
     * the automatic jump to a dotted tab happens at most once per entry.
     */
    private var autoSelect = false

    private var shouldInitStatusBar = false

    private lateinit var pagerTab: PagerTab

    private lateinit var adapter: IMessageViewPagerAdapter

    private lateinit var binding: FragmentMessageTabBinding
    override fun getPageName(): String {
        return "message_tab"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Registration is tied to the view lifecycle owner, and every handler below touches
        // binding or pagerTab, which exist only once the view does.
        viewLifecycleOwner.simpleEventBusB(this)
        binding = FragmentMessageTabBinding.inflate(inflater)
        return binding.root
    }

    fun onEnter() {
        // Set before onTabClick so that the beans update it triggers can select a dotted tab.
        autoSelect = true
        viewModel.onTabClick(requireContext())
        L.i("MessageTab", "onEnter, initStatusBar")
        initStatusBar()
    }

    private fun initStatusBar() {
        activity?.let {
            val color = ContextCompat.getColor(it, com.calverex.smart.uispecs.R.color.themed_toolbar_bg_color)
            // True when the toolbar colour is light; it is passed as the last argument to
            // initSystemBarColor.
            val dark = !ThingTheme.isDarkColor(color)
            CommonUtil.initSystemBarColor(activity, color, true, dark)
        }
    }

    fun onLeave() {
        autoSelect = false
        // Posting MessageEditComplete ends any edit mode through onEventMainThread, the same path
        // the Done button takes.
        ThingSdk.getEventBus().post(MessageEditComplete())
    }

    override fun onResume() {
        super.onResume()
        viewModel.getNotificationListenerEnabled(context)
        L.i("MessageTab", "onResume, initStatusBar")
        initStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
        initView(view)
        // The back arrow is shown only when the "asTab" argument is false or missing.
        if (!isTab())
            setDisplayHomeAsUpEnabled()
        val first =
            setDisplayRightIconFirst(R.drawable.personal_message_setting) {
                UrlRouter.execute(UrlBuilder(context, "push_setting"))
                StatUtils.event("4cIwfe6deeVcNzNdqL1SV")
            }
        first.contentDescription = getString(R.string.thing_message_push_title)

        val ivMenuFirst = toolBar.findViewById<ImageView>(com.calverex.smart.uispecs.R.id.iv_menu_first)
        ivMenuFirst.setColorFilter(
            ThingTheme.getColor(
                requireContext(),
                com.calverex.smart.theme.R.color.thing_theme_color_b2_n5
            )
        )
        val service = serviceOf(MessageCustomService::class)
        val customMessageViewPagerAdapter =
            service?.getCustomMessageViewPagerAdapter(childFragmentManager)
        adapter = customMessageViewPagerAdapter ?: ViewPagerAdapter(childFragmentManager)
        // A custom adapter must also extend PagerAdapter; otherwise this cast throws
        // ClassCastException.
        binding.vpMessage.adapter = adapter as PagerAdapter
        pagerTab = setPagerTabShow(binding.vpMessage)
        pagerTab.setHasIndicator(false)

        pagerTab.setSelectTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_button_bg_color
            )
        )
        pagerTab.setUnSelectTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.person_msg_tab_layout_unselected_color
            )
        )
        pagerTab.setOnItemTabClickListener {
            viewModel.onTabClick(requireContext())
            // Assumes every item in adapter.data is a MessageContainerBean and that the clicked
            // position is within the list.
            StatUtils.event((adapter.data[it] as MessageContainerBean).eventName)
        }

        viewModel.initBeans.observe(viewLifecycleOwner) { beans ->
            adapter.setData(beans)
            (adapter as PagerAdapter).notifyDataSetChanged()
            pagerTab.updateIndicator()
            // With zero or one page the tab strip is hidden, and outside tab mode the title falls
            // back to the message center string.
            if (beans.isNullOrEmpty() || beans.size == 1) {
                pagerTab.visibility = View.GONE
                if (!isTab())
                    setTitle(getString(com.calverex.smart.base.R.string.message_center))
            } else {
                // Ends up as the first index with a red dot; for dots [false, true, true] it
                // becomes 1, and with no dots it becomes 0.
                var beforeSelect = -1

                beans.forEachIndexed { index, messageContainerBean ->
                    try {
                        if (messageContainerBean.isShowRedDot) {
                            if (beforeSelect == -1) {
                                beforeSelect = index
                            }
                            pagerTab.showTabDot(index)
                        } else {
                            pagerTab.hideTabDot(index)
                        }
                        // Exceptions are swallowed per tab, so one failing tab does not stop the
                        // dot updates for the rest.
                        pagerTab.getIndicatorView(index)?.contentDescription =
                            messageContainerBean.contentDesc
                    } catch (ignored: Exception) {
                    }
                }

                if (beforeSelect == -1)
                    beforeSelect = 0

                // 仅当arguments中没有category时，才使用宿主activity的category选中tab
                var category: String? = arguments?.getString("category")
                // When the arguments carry a category, it is used and the intent's category is
                // ignored.
                if (category == null) {
                    // The activity intent's "category" extra is read only when the arguments lack
                    // one.
                    category = activity?.intent?.extras?.getString("category")
                }

                category?.let {
                    // A numeric category overrides the red-dot choice and is clamped to the page
                    // range; with 3 beans "2" gives 2, "7" gives 2 and "-1" gives 0, while "" or
                    // "abc" gives null and keeps beforeSelect.
                    var index = try {
                        if (TextUtils.isEmpty(category)) null else Integer.parseInt(category)
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    index = index?.let {
                        when {
                            it < 0 -> 0
                            it >= beans.size -> beans.size - 1
                            else -> index
                        }
                    }
                    if (index != null) {
                        beforeSelect = index
                    }
                }

                pagerTab.onPageSelected(beforeSelect)
            }
        }

        // This observer never touches the adapter, only the dots; an index with no matching tab
        // throws inside the try and is skipped.
        viewModel.beans.observe(viewLifecycleOwner) {
            it.forEachIndexed { index, messageContainerBean ->
                try {
                    if (messageContainerBean.isShowRedDot) {
                        if (autoSelect) {
                            // Cleared before selecting, so within one list only the first dotted
                            // index is selected.
                            autoSelect = false
                            pagerTab.onPageSelected(index)
                        }
                        pagerTab.showTabDot(index)
                    } else {
                        pagerTab.hideTabDot(index)
                    }
                } catch (ignored: Exception) {

                }
            }
        }

        viewModel.showAlarmRemindTip.observe(viewLifecycleOwner) {
            binding.tvAlarmTip.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Called last, after all three observers are attached.
        viewModel.initData(requireContext())
    }

    private fun isTab(): Boolean {
        return arguments?.getBoolean("asTab") ?: false
    }

    private fun initView(view: View) {
        val v = view.findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        ViewCompat.setOnApplyWindowInsetsListener(v, WindowInsetsDispatcher(v, view, 0))
    }

    /**
     * Edit mode: the title shows the selected count, or the edit string when the count is zero or
     * less; paging is locked, the settings icon and tabs are hidden, Done is shown and the
     * navigation icon is removed.
     */
    fun onEvent(msg: MessageInEdit) {
        //当前正在编辑
        setTitle(
            if (msg.selectedNum > 0)
                String.format(
                    getResources().getString(R.string.thing_message_item_selected),
                    msg.selectedNum
                )
            else
                getString(com.calverex.smart.base.R.string.edit)
        )

        binding.vpMessage.setLocked(true)
        toolBar.findViewById<ImageView>(com.calverex.smart.uispecs.R.id.iv_menu_first).visibility = View.GONE
        setTabLayoutVisibility(View.GONE)
        setMenuItemDoneVisible(true)
        toolBar.navigationIcon = null
    }

    /**
     * 设置编辑状态的tab完成按钮，此处按钮显示不直接使用menu
     */
    private fun setMenuItemDoneVisible(visible: Boolean) {
        // The Done control is the toolbar's tv_right_color TextView rather than a menu item, and
        // tapping it posts MessageEditComplete.
        val textView =
            toolBar.findViewById<TextView>(com.calverex.smart.uispecs.R.id.tv_right_color)
        textView.setText(com.calverex.smart.base.R.string.done)
        textView.setTextColor(
            ThingTheme.getColor(
                requireContext(),
                com.calverex.smart.theme.R.color.thing_theme_color_m1
            )
        )
        textView.setOnClickListener {
            ThingSdk.getEventBus().post(MessageEditComplete())
        }
        textView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置tab栏的可见性，页数不超过一页时保持隐藏
     */
    private fun setTabLayoutVisibility(visibility: Int) {
        // Nothing happens if the visibility already matches; a request for VISIBLE with one page
        // or none keeps the strip GONE.
        if (pagerTab.visibility != visibility) {
            val count = binding.vpMessage.adapter!!.count
            if (visibility == View.VISIBLE && count <= 1) {
                pagerTab.visibility = View.GONE
            } else {
                pagerTab.visibility = visibility
            }
        }
    }

    /**
     * Leaving edit mode: the title is empty in tab mode or with several pages, otherwise it is the
     * message center string; the back arrow comes back only outside tab mode.
     */
    fun onEventMainThread(complete: MessageEditComplete) {
        binding.vpMessage.setLocked(false)
        toolBar.findViewById<ImageView>(com.calverex.smart.uispecs.R.id.iv_menu_first).visibility = View.VISIBLE
        setTabLayoutVisibility(View.VISIBLE)
        setMenuItemDoneVisible(false)
        if (isTab())
            setTitle("")
        else {
            if (binding.vpMessage.adapter!!.count <= 1) {
                setTitle(getString(com.calverex.smart.base.R.string.message_center))
            } else {
                setTitle("")
            }
            setDisplayHomeAsUpEnabled()
        }
    }

    fun onEventMainThread(refreshMsgTab: RefreshMsgTab) {

        viewModel.initBeans.value?.let { initBean ->
            if (initBean.any { it.fragmentTag == refreshMsgTab.type && it.isShowRedDot }) {
                viewModel.onTabClick(requireContext())
            }
        }
    }

    companion object {
        /** The toolbar's and the root's paddings, through WindowInsetsDispatcher type 0. */
        @JvmStatic
        fun applyWindowInsets(v: View, view: View, target: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Applies the top system-bar inset to v's top padding and the bottom inset to view's
            // bottom padding, keeping every other padding as it was.
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                sys.top,
                v.paddingRight,
                v.paddingBottom
            )
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                sys.bottom
            )
            // Returning CONSUMED keeps child views from receiving these insets.
            return WindowInsetsCompat.CONSUMED
        }
    }
}

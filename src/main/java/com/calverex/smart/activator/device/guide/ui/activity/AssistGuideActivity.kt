/*
 * Shows a multi-step guide in a full-screen window anchored to the bottom, with pages held in a
 * ViewPager2 that only the buttons can move. openPage packs the title, the button labels and the
 * guide list into the intent, and initData reads them back in onCreate. The page-change callback
 * and the first setup both call setCheckbox, which hides the back button on page 0 and shows the
 * confirm label on the last page. The companion handlers move forward, move back or close, and
 * leaving from the last page returns RESULT_OK.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityAssistGuideBinding
import com.calverex.smart.activator.device.guide.ui.adapter.AssistGuideStepAdapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

import java.io.Serializable

/**
 * Config assist guide
 */
class AssistGuideActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityAssistGuideBinding
    private var firstTitleText:String?=null
    private var preBtnText:String?=null
    private var nextBtnText:String?=null
    private var confirmBtnText:String?=null
    private lateinit var guideList: List<GuideListItemBean>

    override fun getPageName(): String {
        return "AssistGuideActivity"
    }

    override fun initSystemBarColor() {
        // System bar colouring is skipped only on API level 35; every other level uses the base
        // behaviour.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityAssistGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData must run before initAdapter, because the adapter and setCheckbox read the
        // lateinit guideList, which throws if it is still unset.
        reSize()
        initData()
        initAdapter()
        initListener()
    }

    private fun initAdapter() {
        with(binding.viewpager) {
            // Swiping is off, so pages change only through the button handlers, and setCheckbox
            // stays in step with them.
            isUserInputEnabled = false
            // Keeps up to three pages on each side of the current one attached, so they are not
            // rebuilt on every step.
            offscreenPageLimit = 3
            adapter = AssistGuideStepAdapter(this@AssistGuideActivity, guideList)
            registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun initData() {
        // The extra must be present, as openPage always puts it; a null value cannot be cast to
        // the non-null list type.
        guideList=intent.extras?.getSerializable("guide_list") as List<GuideListItemBean>
        firstTitleText = intent.getStringExtra("first_title_tag")
        preBtnText=intent.getStringExtra("pre_btn_text")
        // A missing or empty label falls back to a string resource, and the same applies to the
        // next and confirm labels.
        if(preBtnText.isNullOrEmpty()) preBtnText=getString(R.string.config_reset_go_back)
        nextBtnText=intent.getStringExtra("next_btn_text")
        if(nextBtnText.isNullOrEmpty()) nextBtnText=getString(R.string.config_reset_go_next)
        confirmBtnText=intent.getStringExtra("confirm_btn_text")
        if(confirmBtnText.isNullOrEmpty()) confirmBtnText=getString(R.string.done)

        binding.tvTitle.text = firstTitleText
        // Sets the buttons for page 0 before the pager callback is registered, because registering
        // it does not by itself set the first state.
        setCheckbox(0)
    }

    private fun initListener() {

        // The integer given to each listener tells the buttons apart: 0 for next, 1 for back, 2
        // for close.
        binding.tvNext.setOnClickListener(AssistGuideClickListener(this, 0))
        binding.tvBack.setOnClickListener(AssistGuideClickListener(this, 1))
        binding.ivClose.setOnClickListener(AssistGuideClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        with(binding.viewpager) {
            // Removes the callback that initAdapter registered.
            unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    }

    /**
     * This is a property initializer, so it runs when the activity is constructed and is ready
     * before onCreate registers it.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            setCheckbox(position)
        }
    }

    private fun reSize() {
        //set leftover padding to 0
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    companion object {
        @JvmStatic
        fun onNextClick(activity: AssistGuideActivity, view: View) {
            // For example, with 3 pages, at item 2 (2 >= 2) the activity sets RESULT_OK and
            // leaves; at item 1 it moves on to page 2.
            if (activity.binding.viewpager.currentItem >= activity.guideList.size - 1) {
                activity.setResult(Activity.RESULT_OK)
                BaseActivityUtils.back(activity, 0b11)
                return
            }
            activity.binding.viewpager.setCurrentItem(activity.binding.viewpager.currentItem + 1, true)
        }

        @JvmStatic
        fun onBackClick(activity: AssistGuideActivity, view: View) {
            // Reachable only while tvBack is visible, which setCheckbox allows only when the
            // position is above 0.
            activity.binding.viewpager.setCurrentItem(activity.binding.viewpager.currentItem - 1, true)
        }

        @JvmStatic
        fun onCloseClick(activity: AssistGuideActivity, view: View) {
            // Leaves without calling setResult, so the caller does not get RESULT_OK.
            BaseActivityUtils.back(activity, 0b11)
        }

        /**
         * assist guide request params
         *
         * @param activity Context of this page
         * @param firstTitle top guide model title
         * @param preBtnText previous button display text
         * @param nextBtnText next button display text
         * @param confirmBtnText confirm button display text
         * @param guideList guide content
         * @param requestCode request code for the result
         */
        fun openPage(activity: Activity,
                     firstTitle:String?,
                     preBtnText:String?,
                     nextBtnText:String?,
                     confirmBtnText:String?,
                     guideList:List<GuideListItemBean>,
                     requestCode: Int = -1) {
            val intent = Intent(activity, AssistGuideActivity::class.java)
            intent.putExtra("first_title_tag",firstTitle)
            intent.putExtra("pre_btn_text",preBtnText)
            intent.putExtra("next_btn_text",nextBtnText)
            intent.putExtra("confirm_btn_text",confirmBtnText)
            val bundle=Bundle()
            // The caller's list must be a Serializable implementation, such as ArrayList, or this
            // cast fails.
            bundle.putSerializable("guide_list",guideList as Serializable)
            intent.putExtras(bundle)
            BaseActivityUtils.startActivityForResult(activity, intent, requestCode, 0b11,false)
        }

    }


    /**
     * With a one-page list, position 0 both hides back and shows the confirm label. On the last
     * page only tvNext changes, so tvBack keeps the label it got earlier.
     */
    private fun setCheckbox(position: Int) {
        //Hide the previous page button of the first view
        if (position == 0) {
            binding.tvBack.visibility = View.GONE
            binding.viewMiddle.visibility = View.GONE
        } else {
            binding.tvBack.visibility = View.VISIBLE
            binding.viewMiddle.visibility = View.VISIBLE
        }
        //Display the completion button of the last view
        if (position >= guideList.size - 1) {
            binding.tvNext.text = confirmBtnText
        } else {
            binding.tvBack.text = preBtnText
            binding.tvNext.text = nextBtnText
        }
    }

}

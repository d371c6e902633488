/*
 * Shows a modal consent dialog that lists device privacy policies and reports the user's choice
 * back to its host. The host passes the policy list through setAuthorizeInfo and a DialogListener
 * before showing the dialog. onCreateView wires the views and keeps the continue button disabled
 * until the agree checkbox is ticked. initViewInfo fills the title and description from the first
 * policy and builds a line of tappable policy titles that open each policy URL. onCreateDialog
 * blocks dismissal by touching outside, turns the back key into onBack, and fixes the window width
 * and caps its height once the dialog is shown.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.widget.common.button.ThingCommonButton

class PolicyAuthorizeDialog : DialogFragment() {

    /**
     * Receives continue and back events; while it is null, those actions only dismiss the dialog.
     */
    private var dialogListener: DialogListener? = null

    private var mTittle :TextView?= null
    private var mPolicyDesc:TextView?= null
    private var mCloseBtn:ImageView?= null
    private var mContinueBtn:ThingCommonButton?= null
    /**
     * Set through setAuthorizeInfo and read only once, in initViewInfo during onCreateView, so it
     * must be set before the view is created.
     */
    private var list: ArrayList<DevicePrivatePolicyInfo>? = null
    private var mAgreeCb:CheckBox ?= null
    private var mAgreeTextLl:LinearLayout?=null
    private var closeListener: PanelCommonService.AuthorizeCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // 在对话框显示时处理布局参数
        dialog.setOnShowListener {
            val window = dialog.window
            val activity = activity
            // Both dimensions are truncated to pixels; with no activity they fall back to
            // WRAP_CONTENT, and then any measured height is greater than that value, so the height
            // still wraps.
            val maxHeight = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.thing_dp_484)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val widthPixels = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.thing_dp_315)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT

            dialog.findViewById<ViewGroup>(android.R.id.content)?.let { contentView ->
                contentView.post {
                    applyDialogLayout(contentView, maxHeight, window, widthPixels)
                }
            }
        }

        // Outside taps do nothing, so the dialog closes only through the close icon, the continue
        // button or the back key.
        dialog.setCanceledOnTouchOutside(false)


        // Acting only on ACTION_UP handles each back press once, and returning true consumes it,
        // so the dialog's default cancel does not also run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // 处理返回键逻辑
                this.dismiss()
                dialogListener?.onBack()
                true
            } else {
                false
            }
        }

        return dialog
    }

    /**
     * Width is always widthPixels, and the height is capped. For example, with maxHeight 968 px,
     * 1200 px of content gives 968, while 600 px gives WRAP_CONTENT.
     */
    private fun applyDialogLayout(
        contentView: ViewGroup,
        maxHeight: Int,
        window: Window?,
        widthPixels: Int
    ) {
        // 获取内容高度
        val contentHeight = contentView.measuredHeight

        // 动态调整窗口高度
        val finalHeight = when {
            contentHeight > maxHeight -> maxHeight
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }

        window?.setLayout(
            widthPixels,
            finalHeight
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_policy_authorize, container, false)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        mTittle = rootView.findViewById(R.id.tv_tittle)
        mPolicyDesc = rootView.findViewById(R.id.tv_policy)
        mCloseBtn = rootView.findViewById(R.id.iv_close)
        mContinueBtn = rootView.findViewById(R.id.bt_confirm_check)
        mAgreeCb = rootView.findViewById(R.id.cb_agree)
        mAgreeTextLl = rootView.findViewById(R.id.ll_check)
        // Null when the fragment has no activity, and in that case the close icon keeps its
        // original tint.
        val closeColor = activity?.resources?.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4)
        if (closeColor != null) {
            mCloseBtn?.setColorFilter(closeColor, PorterDuff.Mode.SRC_IN)
        }
        // Unlike the back key, the close icon also finishes the hosting activity directly and does
        // not call the listener.
        mCloseBtn?.setOnClickListener {
            this.dismiss()
            activity?.finish()
        }

        mContinueBtn?.setOnClickListener {
            dialogListener?.onContinueClick()
            this.dismiss()
        }

        // Starts disabled, and the checkbox listener below toggles it, so the user can continue
        // only after ticking the agreement.
        mContinueBtn?.isEnabled = false

        mAgreeCb?.setOnCheckedChangeListener { _, isChecked ->
            mContinueBtn?.isEnabled = isChecked
        }

        initViewInfo()
        return rootView
    }

    private fun initViewInfo() {
        // With a null or empty list, the title, description and agreement line stay as the layout
        // defines them.
        if (!list.isNullOrEmpty()){
            // Only the first policy supplies the title and description; every policy with a title
            // becomes a link below.
            mTittle?.text = list!![0].title
            mPolicyDesc?.text = list!![0].explain ?: ""
            // Requires the fragment to be attached, because activity!! throws otherwise.
            val textView = TextView(activity!!)
            val text = getString(R.string.panel_license_agree)
            val spannableText = SpannableString(text)
            spannableText.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.ts_12)), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            var spannableString = SpannableString("")
            // Policies whose title is null are skipped and get no link.
            list!!.forEach {item ->
                val title = item.title
                if (title != null){
                    val first = title.take(1)
                    // Only the first character is checked. "Privacy" becomes "《Privacy》", while
                    // "《Terms" stays unchanged.
                    val targetTitle = if (first == "《") title else "《" + title + "》"
                    val targetTitleSpannableString = SpannableString(targetTitle)
                    // 点击协议标题时打开对应页面
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Passes the title without brackets; a null URL is passed as an empty
                            // string.
                            gotoUrlView(title, item.url ?: "")
                        }
                    }
                    targetTitleSpannableString.setSpan(clickableSpan, 0, targetTitleSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    targetTitleSpannableString.setSpan(ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)), 0 ,targetTitleSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    targetTitleSpannableString.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.ts_12)), 0, targetTitleSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Titles are joined back to back with no separator, and re-wrapping the result
                    // keeps each title's spans.
                    val combined = TextUtils.concat(spannableString, targetTitleSpannableString)
                    spannableString = SpannableString(combined)
                }
            }
            val combinedText = TextUtils.concat(spannableText, spannableString)
            spannableText.let {
                val finalText = combinedText
                textView.text = finalText
                // Without LinkMovementMethod, taps on the ClickableSpans would not trigger
                // onClick.
                textView.movementMethod = LinkMovementMethod.getInstance()

                // The lineHeight setter exists only from API 28, so older devices keep the default
                // line spacing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.lineHeight = resources.getDimension(com.calverex.smart.base.R.dimen.ts_16).toInt()
                }
            }
            mAgreeTextLl?.addView(textView)

        }


    }

    fun setAuthorizeInfo(list: ArrayList<DevicePrivatePolicyInfo>) {
        this.list = list
    }

    fun setContinueClickListener(listener:DialogListener) {
        this.dialogListener = listener
    }

    fun setDialogCloseListener(listener: PanelCommonService.AuthorizeCallback) {
        this.closeListener = listener
    }

    /**
     * onContinueClick fires before the dialog dismisses, and onBack fires after it dismisses on
     * the back key.
     */
    interface DialogListener{
        fun onContinueClick()
        fun onBack()
    }

    /**
     * Routes to the policy URL with the title under "Title" and "needTaken" set to "0".
     */
    internal fun gotoUrlView(desc: String, url: String) {
        val bundle = Bundle().apply {
            putString("Title", desc)
            putString("needTaken", "0")
        }
        UrlRouter.execute(context,url,bundle)
    }


}

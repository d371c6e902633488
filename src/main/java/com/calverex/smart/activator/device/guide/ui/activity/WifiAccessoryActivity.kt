/*
 * Shows a reset guide for one link mode, with text and an icon taken from NetworkResetDataProvider
 * for that mode. A help line ends in a tappable part that opens the failure page. linkMode is set
 * in initBundle and used by initWidget and dealFailureLogic. WifiAccessoryPresenter starts
 * configuration in onResume and stops it in onPause, and it can show or hide the help line through
 * showHelpVisibility.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.base.HBaseActivity
import com.calverex.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.calverex.smart.activator.device.guide.ui.presenter.WifiAccessoryPresenter
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.BaseActivityUtils

class WifiAccessoryActivity : HBaseActivity<WifiAccessoryPresenter>(), WifiAccessoryContract.View {
    private var view_phone: View? = null
    private var view_pad: View? = null
    private var img_icon: ImageView? = null
    private var tv_content: TextView? = null
    private var tv_help: TextView? = null
    private val mDataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()
    private var linkMode: Int = -1

    /**
     * Passes the current linkMode and null to the failure page route.
     */
    internal fun dealFailureLogic() {
        RouterOperator.goToFailurePage(this, linkMode, null)
    }

    // opens the failure page when the help text is tapped
    private val helpClickableSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                dealFailureLogic()
            }
        }
    }

    /**
     * The clickable span runs from the end of the first text to the end of the whole string, so it
     * covers only the help part. For example, a 10-character first text and a 4-character second
     * text give a span from 10 to 14. LinkMovementMethod lets the span receive taps, and the
     * transparent highlight hides the colour shown on tap.
     */
    private fun setHelpText() {
        val firstText = getString(R.string.thing_activator_accessory_not_connect)
        val secondText = getString(R.string.thing_activator_accessory_help)
        val fullText = firstText + secondText
        val helpText = SpannableString(fullText).apply {
            setSpan(helpClickableSpan, firstText.length, fullText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        tv_help?.movementMethod = LinkMovementMethod.getInstance()
        tv_help?.highlightColor = Color.TRANSPARENT
        tv_help?.text = helpText
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_activity_wifi_accessory
    }

    override fun initBundle(bundle: Bundle?) {
        // getInt returns 0 when the bundle exists but lacks LINK_MODE, so linkMode stays -1 only
        // when the bundle itself is null.
        linkMode = bundle?.getInt(LINK_MODE) ?: -1
    }


    override fun initToolbar() {
        super.initToolbar()
        // On a large screen shown as a pad, the phone view is hidden and the pad view is shown.
        // The safe calls do nothing while those fields are still null.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(this)) {
            view_phone?.visibility = View.GONE
            view_pad?.visibility = View.VISIBLE
        }
        hideTitleBarLine()
        CommonUtil.initSystemBarColor(
            this, getActivatorColor(this),
            true, !isDarkActivatorColor(this)
        )
        setDisplayHomeAsCancel { finish() }
    }

    override fun initWidget() {
        super.initWidget()

        view_phone = findViewById(R.id.view_phone)
        view_pad = findViewById(R.id.view_pad)
        img_icon = findViewById(R.id.img_icon)
        tv_content = findViewById(R.id.tv_content)
        tv_help = findViewById(R.id.tv_help)

        tv_content?.text = mDataProvider.getFullDesc(linkMode)

        // The !! throws if the layout has no img_icon. The same placeholder is used while loading
        // and on failure.
        Glide.with(this)
            .load(mDataProvider.getFullIconUrl(linkMode))
            .centerCrop()
            .placeholder(R.drawable.config_device_all_placeholder)
            .error(R.drawable.config_device_all_placeholder)
            .into(img_icon!!)

        setHelpText()
    }

    /**
     * Paired with startConfig in onResume, so configuration runs only while the screen is resumed.
     * Both calls are skipped while mPresenter is null.
     */
    override fun onPause() {
        super.onPause()
        mPresenter?.stopConfig()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.startConfig()
    }

    override fun providePresenter(): WifiAccessoryPresenter {
        return WifiAccessoryPresenter(this, this)
    }

    override fun showHelpVisibility(visibility: Int) {
        tv_help?.visibility = visibility
    }


    companion object {
        /**
         * Same key string as CONFIG_LINKMODE in HotspotConnectActivity.
         */
        private const val LINK_MODE: String = "config_mode"

        fun actionStart(activity: Context, mode: Int) {
            Intent(activity, WifiAccessoryActivity::class.java).apply {
                putExtra(LINK_MODE, mode)
            }.also {
                // Always passes direction 0 and finish false. A non-Activity context is passed on
                // as null.
                BaseActivityUtils.startActivity(activity as? Activity, it, 0, false)
            }
        }
    }
}

/*
 * Shows the gateway-selection row of the auto-scan screen in one of four states. initView binds
 * the title, two icon slots and a warning image from mRootView. Each state method then rewrites
 * the title and sets which icons show. initView must have run before any state method, or the
 * lateinit fields throw UninitializedPropertyAccessException. Only the two selection states show
 * the second icon slot, filled with a glyph from the bundled icon font.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.theme.ThingTheme

class AutoScanGatewayItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {

    /**
     * Loaded from assets once per view instance and applied to the second icon slot, so that
     * slot's text renders as a font glyph.
     */
    private val typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf")

    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvFirstIcWarning: ImageView
    private lateinit var mIvTabSecondIcon: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.GATEWAY_CHOOSE_TYPE
    }

    override fun initView() {
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)
        mTvContent = mRootView.findViewById(R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)
    }

    public fun alreadyChooseGateway(gatewayName: String) {
        // The title becomes the localized gateway label, a colon and the given name; for example,
        // a name of Hub gives the label followed by ":Hub".
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.VISIBLE)
        mIvTabSecondIcon.setTypeface(typeface)
        mIvTabSecondIcon.setText("\uf350")
    }

    public fun gatewayNotChoose() {
        mTvTitle.setText(context.getString(R.string.thing_activator_choose_gateway_title))
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.VISIBLE)
        mIvTabSecondIcon.setTypeface(typeface)
        mIvTabSecondIcon.setText("\uf34f")
    }

    public fun onlyOneOfflineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        // Only this state changes the title colour, to the theme's N4 value; the other state
        // methods set no colour.
        mTvTitle.setTextColor(ThingTheme.B1().getN4())
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }

    public fun onlyOneOnlineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }
}

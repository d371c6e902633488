/*
 * Item view that asks the user to turn on Bluetooth or its permission, or hides itself once
 * Bluetooth and location are available. It fills a shared tab layout. The base constructor calls
 * initView, which binds the title, content, icon and warning views, so either public method can be
 * called right after construction. unopenBlueToothOrLocationPermission writes the texts and icons
 * but does not change the item's own visibility, so it does not undo an earlier
 * availableBlueToothOrLocation.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R

class AutoScanBlePermissionItemView :
    AbsAutoScanItemView {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    /**
     * A TextView used as an icon, drawn by the font loaded from assets.
     */
    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvFirstIcWarning: ImageView
    private lateinit var mIvTabSecondIcon: TextView

    /**
     * Loaded from assets for each instance. This initializer runs after the base constructor, so
     * initView can't use it, but the later update methods can.
     */
    private val typeface: Typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    )


    fun unopenBlueToothOrLocationPermission() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_bluetooth_text)
        mTvContent.text = context.getString(R.string.activator_open_bluetooth_desc)
        mIvTabFirstIcon.apply {
            // The label is needed because inside apply a bare `typeface` would refer to the
            // TextView's own property.
            typeface = this@AutoScanBlePermissionItemView.typeface
            text = "\uf351"
        }
        mIvFirstIcWarning.visibility = View.VISIBLE
        // The second tab icon is removed, leaving only the first icon and its warning mark.
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun availableBlueToothOrLocation() {
        // Hides the whole item, not just its children.
        visibility = View.GONE
    }

    /**
     * Runs from the base constructor before this class's property initializers, which is why the
     * bound views are lateinit.
     */
    override fun initView() {
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)
        mTvContent = mRootView.findViewById(R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)
    }

    override val layout: Int
        get() = R.layout.activator_auto_scan_common_tab_item
    override val type: AutoScanScanItemType
        get() = AutoScanScanItemType.BLUETOOTH_PERMISSION_TYPE
}

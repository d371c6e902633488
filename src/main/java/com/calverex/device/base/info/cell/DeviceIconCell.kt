/*
 * Shows the device or group icon in an edit-screen cell and lets an admin start icon editing by
 * tapping it. onCreate gets the activity-scoped DevEditViewModel, picks the starting URL and
 * whether editing is allowed, then observes the view model's image URL and show-item LiveData,
 * asking the container to rebind after each change. onBindView loads http or https URLs into the
 * image view with rounded corners and wires the click. Activity and permission results are passed
 * straight to the view model.
 */
package com.calverex.device.base.info.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.calverex.device.base.info.R
import com.calverex.device.base.info.api.custom.AbsDevEditConstructionCustomService
import com.calverex.device.base.info.databinding.CellDevIconBinding
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import java.net.URL

@ArcherCell(
    name = "dev_icon",
    type = CellType.DEFAULT
)
class DeviceIconCell: AbsBaseArcherCell() {
    val TAG = "DeviceEditCell"
    lateinit var dataBinding: CellDevIconBinding
    /**
     * Whether a tap may open editing: set from the view model's hide flags in onCreate, then
     * replaced by each isShowItem value.
     */
    var isClick = false
    lateinit var viewModel: DevEditViewModel
    /**
     * Stays empty until onCreate runs, and an empty value makes onBindView skip both image loading
     * and click wiring.
     */
    var imageUrl: String = ""
    lateinit var hierarchy: GenericDraweeHierarchy

    /**
     * Set only at the end of onCreate and read with !! in onBindView, so binding relies on
     * onCreate having run first.
     */
    var context: Context?=null

    override fun onCreate(context: Context?) {
        // The cast requires the host to be an AppCompatActivity, and the provider returns one view
        // model instance per activity.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DevEditViewModel::class.java]
        if (viewModel.mIsGroup) {
            isClick = !viewModel.isHideGroupIconItem()
        } else {
            isClick = !viewModel.isHideDevIconItem()
        }

        L.e(TAG, "deviceIcon 1 onBindView")
        val groupBean = viewModel.mGroupBean
        var deviceIconUrl = ""
        groupBean?.also {
            deviceIconUrl = it.iconUrl ?: ""
        }

        // Read after the group bean, so when both exist the device URL wins, and with neither the
        // URL stays empty.
        val deviceBean = viewModel.deviceBean
        deviceBean?.also {
            deviceIconUrl = it.iconUrl ?: ""
        }

        L.e(TAG, "deviceIcon onBindView sutitle:$deviceIconUrl")
        imageUrl = deviceIconUrl
        viewModel.setDefaultIconUrl(deviceIconUrl)
        // Rebinds once with the starting URL before any LiveData value arrives.
        containerControl.updateCell(this)

        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.imageUrl.observe(context){
            imageUrl = it
            containerControl.updateCell(this@DeviceIconCell)
        }

        viewModel.isShowItem.observe(context){
            isClick = it
            containerControl.updateCell(this@DeviceIconCell)
        }

        this.context = context
    }

    override suspend fun show(): Boolean = true

    override fun onCreateView(parent: ViewGroup): View? {

        L.e(TAG, "deviceIcon cell onCreateView")
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_dev_icon, parent, false)
    }

    override fun onBindView(hostView: View): IThingBaseData? {
        dataBinding = CellDevIconBinding.bind(hostView)

        try {
            // This early return also skips setting the click listener, so an empty URL leaves the
            // cell without tap handling.
            if (imageUrl.isEmpty()) return null
            // A malformed string or unknown protocol throws here and is caught below, leaving the
            // image view unchanged.
            val url = URL(imageUrl)
            val uri = url.toURI()
            val scheme = uri.scheme
            L.e(TAG, "deviceIcon onBindView scheme:$scheme")
            // Only remote images get the rounded, fading hierarchy
            if ("http" == scheme || "https" == scheme) {
                val builder = GenericDraweeHierarchyBuilder(context!!.resources)
                val roundingParams = RoundingParams()
                // The radius is in pixels and the fade lasts 2000 ms.
                roundingParams.setCornersRadius(20f)
                builder.setRoundingParams(roundingParams)
                builder.setFadeDuration(2000)
                hierarchy = builder.build()
                dataBinding.sdPanelBaseInfoDevImg.setHierarchy(hierarchy)
                dataBinding.sdPanelBaseInfoDevImg.setImageURI(imageUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A tap opens editing only when the user is admin, isClick is true and the custom service
        // allows it.
        dataBinding.root.setOnClickListener {
            if (viewModel.isAdmin()) {
                if (isClick && isSupportEditIcon()) {
                    viewModel.editDevOrGroupImage()
                }
            }
        }
        return null
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    /**
     * Passed on unchanged, because the cell handles no request codes itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun isSupportEditIcon(): Boolean {
        val mDevEditConstructionCustomService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditConstructionCustomService>(
                AbsDevEditConstructionCustomService::class.java.name
            )
        // With no registered service the answer defaults to true, so editing stays allowed.
        return mDevEditConstructionCustomService?.isSupportEditIcon()?:true
    }
}

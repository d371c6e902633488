/*
 * Configures and reveals the fragment's product-use button from a device's guide bean, and wires
 * its click to open that device's product info. A bean with no guide or no entrance text is only
 * logged and leaves the button untouched.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.widget.TextViewCompat
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.theme.R

/**
 * Shows the product-use guide button once the guide info of an activated device is available.
 */
class ProductUseGuideObserver(private val fragment: SearchDeviceListFragment) :
    (SuccessDeviceMoreInfoBean) -> Unit {

    override fun invoke(successGuideBean: SuccessDeviceMoreInfoBean) {
        // Empty text is rejected too, so the button is never shown blank.
        if (successGuideBean.moreConfigGuide == null || successGuideBean.moreConfigGuide?.guideEntranceText.isNullOrEmpty()) {
            loge("successGuideBean is null or guideEntranceText is null !!")
            return
        }
        fragment.binding.btnProductUse.run {
            setSingleLine(true)
            setMaxLines(1)
            // The text shrinks uniformly in 1px steps between the two theme dimensions to fit one
            // line. The final 0 is the unit, TypedValue.COMPLEX_UNIT_PX.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                fragment.resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t2_f),
                fragment.resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t6), 1, 0
            )
            ellipsize = TextUtils.TruncateAt.END
            visibility = View.VISIBLE
            text = successGuideBean.moreConfigGuide?.guideEntranceText
            setOnClickListener {
                fragment.mSearchViewModel.productMoreInfoGetter
                    .showProductInfo(fragment.requireContext(), successGuideBean)
            }
        }
    }
}

/*
 * Binds a list row that shows third-party services under a titled header, either as one
 * single-service card or as a grid of up to eight service cells. The constructor resolves the
 * header, single and grid views from stubs (inflating the single and grid layouts when the header
 * lacks them), then applies margins, padding, theming and the header click. Each update call first
 * resets visibility, clickability and grid cells, then fills the single card or rebuilds the grid
 * from the bean's list according to its type. Clicks route through companion helpers that send
 * temporary users to complete their profile and everyone else to the service screens.
 */
package com.calverex.smart.personal.center.plug.plug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceMultiBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceSingleBinding
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyMultiItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * Views found in init are kept in nullable fields, so every later step uses safe calls and
 * silently skips a view that could not be resolved.
 */
class ThirdServiceViewHolder(itemView: View) :
    AbsTextViewHolder<ThirdVoiceServiceBean>(itemView) {

    /**
     * Read once on first use; falls back to 1 column when the item view has no context.
     */
    private val column: Int by lazy {
        itemView.context?.run { TabCellViewHolder.getColumn(this) } ?: 1
    }

    /**
     * For more than one column, the two steps below turn the feature padding into the larger of
     * itself and the per-column padding: padding 16 with per-padding 8 becomes 8 and then 16
     * again, while padding 4 becomes 0 and then 8. Template style 2 forces 0, a missing template
     * number keeps the computed value, and a null context yields 0.
     */
    private val marginLR: Int by lazy {
        itemView.context?.run {
            var padding = TabCellViewHolder.getFeature().getPadding(this).toInt()
            if (column > 1) {
                padding = if (padding > TabCellViewHolder.getPerPadding(column)) {
                    padding - TabCellViewHolder.getPerPadding(column)
                } else {
                    0
                }
            }
            if (column > 1) {
                padding += TabCellViewHolder.getPerPadding(column)
            }
            TemplateUtils.getTemplateNo(MicroContext.getApplication(), "thirdParty")?.run {
                if (this == UiBizComponentsStyle.STYLE_2.no) 0 else padding
            } ?: padding
        } ?: 0
    }

    /**
     * Spacing between grid cells: half the inner padding on a multi-column pad layout, otherwise
     * 3dp converted to pixels.
     */
    private val paddingLR: Int by lazy {
        if (column > 1 && LargeScreen.isPad()) {
            TabCellViewHolder.getInnerPadding().toInt() / 2
        } else {
            ThingThemeUtil.dp2px(itemView.context, 3f)
        }
    }

    private var layoutThirdTitle: View? = null

    private var thirdTitleDelegate: IThirdPartyView? = null

    private var layoutSingle: ViewGroup? = null
    private var singleItemView: View?= null
    private var singleItemDelegate: IThirdPartySingleBView? = null
    private var layoutMulti: GridLineaLayout? = null

    init {

        val binding = PersonalItemThirdServiceBinding.bind(itemView)

        // The cast to View throws if the title stub's delegate is not a View, so the title
        // delegate must be a view.
        with(binding.layoutThirdTitleStub) {
            setDelegateView(delegate as View)
        }
        layoutThirdTitle = binding.layoutThirdTitleStub.delegate as? View?
        thirdTitleDelegate = binding.layoutThirdTitleStub.delegate
        // Only a ViewGroup header can host the single and grid containers; any other header leaves
        // layoutSingle and layoutMulti null, so update then shows only the title.
        layoutThirdTitle?.run {
            if (this is ViewGroup) {
                val layout_third_single =
                    this.findViewById<LinearLayout?>(R.id.layout_third_single)
                val layout_third_multipart =
                    this.findViewById<GridLineaLayout?>(R.id.layout_third_multipart)
                // Both containers must exist in the header to be reused. If either is missing,
                // fresh single and grid layouts are inflated and attached to the header instead.
                if (layout_third_single != null && layout_third_multipart != null) {
                    layoutSingle = layout_third_single
                    (layout_third_single.findViewById<PersonalThirdPartySingleItemViewStub?>(R.id.third_single_stub)).apply {
                        singleItemView = this?.delegate as? View
                        (this?.delegate as? View)?.let {
                            this?.setDelegateView(it)
                        }
                    }
                    singleItemDelegate = singleItemView as? IThirdPartySingleBView
                    layoutMulti = layout_third_multipart
                } else {
                    val layoutInflater = LayoutInflater.from(itemView.context)
                    PersonalItemThirdServiceSingleBinding.inflate(
                        layoutInflater,
                        this,
                        true
                    ).run {
                        layoutSingle = layoutThirdSingle
                        singleItemView = thirdSingleStub.delegate as? View
                        (thirdSingleStub.delegate as? View)?.let {
                            thirdSingleStub.setDelegateView(it)
                        }
                        singleItemDelegate = singleItemView as? IThirdPartySingleBView?
                    }
                    layoutMulti = PersonalItemThirdServiceMultiBinding.inflate(
                        layoutInflater,
                        this,
                        true
                    ).layoutThirdMultipart
                }
            }
        }
        val space = TabCellViewHolder.getFeature().getSectionSpace(itemView.context).toInt()
        // The header's own side padding is narrowed to the per-column padding only when the outer
        // margin already exceeds it; its top and bottom padding are kept.
        if (marginLR > TabCellViewHolder.getPerPadding(column)) {
            layoutThirdTitle?.run {
                setPadding(
                    TabCellViewHolder.getPerPadding(column),
                    paddingTop,
                    TabCellViewHolder.getPerPadding(column),
                    paddingBottom
                )
            }
        }
        // Margins are applied only when the item view already has MarginLayoutParams at
        // construction; otherwise none are set here.
        itemView.layoutParams?.run {
            if (this is ViewGroup.MarginLayoutParams) {
                setMargins(marginLR, space, marginLR, 0)
            }
        }

        layoutThirdTitle?.run {
            PersonalThemeInjector.applyProfileThirdService(this)

            if (this is IThirdPartyView) {
                itemName = itemView.context.getString(R.string.user_center_service_hall)
                moreServiceTitle = itemView.context.getString(com.calverex.smart.base.R.string.action_more)
            }
            // The listener passes itemView rather than the header, so onMoreServiceClick reads the
            // tag from the item view.
            this.setOnClickListener {
                onMoreServiceClick(itemView)
            }

        }
        singleItemView?.run {
            PersonalThemeInjector.applyProfileThirdServiceItem(this)
            if (this is IThirdPartySingleBView) {
                badgeName = itemView.context.getString(R.string.personal_service_new)
            }
        }
    }

    /**
     * A recycled holder may still show the previous bean, so grid cells, both containers and the
     * header's title, arrow and clickability are cleared before anything is shown again.
     */
    override fun update(dataBean: ThirdVoiceServiceBean) {
        super.update(dataBean)
        itemView.requestLayout()
        layoutMulti?.removeGridView()
        layoutSingle?.visibility = View.GONE
        layoutMulti?.visibility = View.GONE
        thirdTitleDelegate?.showMoreServiceTitle = false
        thirdTitleDelegate?.showArrowRightIcon = false
        thirdTitleDelegate?.isItemNameTitleVisible = false

        layoutThirdTitle?.isClickable = false

        // A null or empty list leaves the row as a bare, non-clickable header. Any type other than
        // MORE or SINGLE shows the header parts but no service content.
        dataBean.list?.run {
            if (isNotEmpty()) {
                layoutThirdTitle?.isClickable = true
                thirdTitleDelegate?.showMoreServiceTitle = true
                thirdTitleDelegate?.showArrowRightIcon = true
                thirdTitleDelegate?.isItemNameTitleVisible = true
                val singleBean = this[0]
                when (dataBean.type) {
                    ThirdType.MORE -> {
                        layoutMulti?.visibility = View.VISIBLE
                        thirdTitleDelegate?.setBackGroundHeight()
                        // At most the first eight services are shown; later entries are dropped.
                        val listMulti = if (size > 8) {
                            subList(0, 8)
                        } else {
                            this
                        }
                        var size = listMulti.size
                        // Column count depends on how many services are shown
                        val columCount = when (size) {
                            4, 7, 8 -> 4
                            2 -> 2
                            else -> 3
                        }
                        // Rows are the ceiling of size over columns: 5 services in 3 columns give
                        // 1 + 1 = 2 rows and 6 cells, and 7 services in 4 columns give 2 rows and
                        // 8 cells.
                        val rowCount = size / columCount + if (size % columCount > 0) 1 else 0
                        layoutMulti?.setGrid(rowCount, columCount)

                        // Every cell of the full grid is added, including those past the last
                        // service, so each row has the same number of equal-weight cells.
                        for (i in 0 until rowCount * columCount) {
                            // Zero width with weight 1 splits each row's width evenly among its
                            // cells.
                            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F)
                            // Outer cells get no margin on the grid's edge side
                            when (i % columCount) {
                                0 -> {
                                    layoutParams.setMargins(0, paddingLR, paddingLR, paddingLR)
                                }

                                columCount - 1 -> {
                                    layoutParams.setMargins(paddingLR, paddingLR, 0, paddingLR)
                                }

                                else -> {
                                    layoutParams.setMargins(paddingLR, paddingLR, paddingLR, paddingLR)
                                }
                            }
                            var itemView: IThirdPartyMultiBView? = null
                            if (i < size) {
                                val bean = listMulti.get(i)
                                val personalMultiService = PersonalThirdPartyMultiItemViewStub(this@ThirdServiceViewHolder.itemView.context)
                                layoutMulti?.addViewToGrid(personalMultiService, layoutParams)
                                itemView = (personalMultiService.delegate as View) as? IThirdPartyMultiBView
                                personalMultiService.setDelegateView(personalMultiService.delegate as View)
                                PersonalThemeInjector.applyProfileThirdServiceItem(personalMultiService.delegate as View)
                                // An empty icon or title leaves the cell's current value
                                // unchanged, while badge text and badge visibility are always
                                // assigned from the bean.
                                if (!bean.icon.isNullOrEmpty()) {
                                    itemView?.iconImageViewAlexa = bean.icon
                                }
                                itemView?.badgeName = bean.badgeTextName
                                itemView?.showBadge = bean.isDiscounts
                                if (!bean.title.isNullOrEmpty()) {
                                    itemView?.itemNameViewAlexa = bean.title
                                }
                                (personalMultiService.delegate as View).setOnClickListener {
                                    // Grid cells use the tracked click path, which also records a
                                    // statistics event after jumping.
                                    onTrackedServiceClick(this@ThirdServiceViewHolder, bean)
                                }
                            } else {
                                // Empty cell that fills the rest of the last row
                                val personalMultiService = PersonalThirdPartyMultiItemViewStub(this@ThirdServiceViewHolder.itemView.context)
                                layoutMulti?.addViewToGrid(personalMultiService, layoutParams)
                                // The filler gets no data and no click listener; clearing a
                                // CardView background leaves only blank space that keeps the
                                // column widths aligned.
                                personalMultiService.setDelegateView(personalMultiService.delegate as View)
                                (personalMultiService.delegate as? CardView?)?.let {
                                    it.background = null
                                }
                            }
                        }

                    }
                    // Only the first list entry is shown; any further entries are ignored in this
                    // mode.
                    ThirdType.SINGLE -> {
                        layoutSingle?.visibility = View.VISIBLE
                        thirdTitleDelegate?.setBackGroundHeight()
                        // As in the grid, an empty icon or title keeps the card's current value,
                        // while badge state is always overwritten.
                        if (!singleBean.icon.isNullOrEmpty()){
                            singleItemDelegate?.iconImageViewAlexa = singleBean.icon
                        }
                        singleItemDelegate?.showBadge = singleBean.isDiscounts
                        singleItemDelegate?.badgeName = singleBean.badgeTextName
                        if (!singleBean.title.isNullOrEmpty()){
                            singleItemDelegate?.itemNameViewAlexa = singleBean.title
                        }
                        // Setting the listener on every bind replaces the one from the previous
                        // bean, so the click always targets the current first service.
                        layoutSingle?.setOnClickListener {
                            onServiceItemClick(this@ThirdServiceViewHolder, singleBean)
                        }
                    }
                    else -> {}
                }

            }
        }

    }

    /**
     * Maps the bean's attributeKey to a position label for the statistics event; a null bean or
     * any other key produces an empty label and no event.
     */
    private fun trackEvent(bean: SingleServiceBean?) {
        var position = ""
        bean?.apply {
            position = when (attributeKey) {
                "SMARTTHINGS_SUPPORT" -> "smartThings"
                "ECHO_SUPPORT" -> "alexa"
                "GOOGLE_HOME_SUPPORT" -> "googleAssistant"
                else -> ""
            }
        }
        if (position.isEmpty())
            return
        StatUtils.event("thing_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", hashMapOf<String, Any>().apply {
            put("position", position)
        })
    }

    companion object {
        const val EXTRA_SERVICE_TYPE = "extra_service_type"
        const val ACTIVITY_MORE_SERVICE = "more_service"

        /**
         * Temporary users are sent to complete their user info instead of opening the service, and
         * no event is tracked for them.
         */
        private fun onTrackedServiceClick(
            holder: ThirdServiceViewHolder,
            serviceBean: SingleServiceBean
        ) {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(holder.itemView.context)
            } else {
                ThirdServiceUtils.jumpThirdService(serviceBean, holder.itemView.context)
                holder.trackEvent(serviceBean)
            }
        }

        /**
         * Same routing as the tracked variant, used by the single card, but it records no
         * statistics event.
         */
        private fun onServiceItemClick(
            holder: ThirdServiceViewHolder,
            serviceBean: SingleServiceBean
        ) {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(holder.itemView.context)
            } else {
                ThirdServiceUtils.jumpThirdService(serviceBean, holder.itemView.context)
            }
        }

        /**
         * If the view's tag is a ThirdVoiceServiceBean, its isActiveService is passed on,
         * otherwise null. Any exception from routing or tracking is caught and printed, so a
         * failed jump does not propagate out of the click handler.
         */
        private fun onMoreServiceClick(view: View) {
            try {
                if (ThirdServiceUtils.isTemporaryUser()) {
                    ThirdServiceUtils.gotoCompleteUserInfoViewController(view.context)
                } else {
                    val tag = view.tag
                    if (tag is ThirdVoiceServiceBean) {
                        ThirdServiceUtils.jumpMoreService(tag.isActiveService, view.context)
                    } else {
                        ThirdServiceUtils.jumpMoreService(null, view.context)
                    }
                    StatUtils.event("thing_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private val multiplyFeature = PersonalThirdPartyMultiItemViewStub.FEATURE

        private val thirdPartViewFeature = PersonalThirdPartyViewStub.FEATURE

        /**
         * Computed once when the companion is initialised, from the application context.
         */
        val outMargin: Float = thirdPartViewFeature.getPadding(MicroContext.getApplication()).toFloat()

        /**
         * Chosen once at companion initialisation: the pad minimum width in pad landscape mode,
         * otherwise the regular minimum width. A later change of orientation does not recompute
         * it.
         */
        val minWidth: Float = when {
            ThingPadUtil.isPadLandScapeMode() -> {
                multiplyFeature.getPadMinWidth(MicroContext.getApplication()).toFloat()
            }
            else -> {
                multiplyFeature.getMinWidth(MicroContext.getApplication())
            }
        }
    }
}

/*
 * A "more services" entry in the personal-center tab that is shown only when a curated-service
 * request for the current home returns a non-empty list. onCreate registers for tab changes and
 * starts requestData. Each outcome writes a boolean preference that show() reads back, then asks
 * containerControl to re-evaluate the cell. onCreateView attaches an exposure reporter to the host
 * RecyclerView, and its callback emits stats only for views tagged in onBindViewHolder. onDestroy
 * unregisters the listener, cancels delayed posts and releases both the core and the reporter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.LinkBean

/**
 * More Service Entrance
 *
 */
@ArcherCell(name = "personal_center_more_service", type = CellType.DEFAULT)
class MoreServiceCell : PersonalTabCell("personal_center_more_service"), View.OnClickListener , ITabChangeListener {

    /**
     * Core instance owned by this cell; onDestroy calls its onDestroy.
     */
    private val personalCenter: IPersonalCenterCore = PersonalCore.newPersonalCenterCore()
    /**
     * Starts true so the first onResume resumes the reporter; onTabLeave clears it so onResume
     * skips reporting while another tab is active.
     */
    private var mTabSelected = true
    /**
     * Main-looper handler for the delayed reporter resume; onDestroy clears all of its pending
     * posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stays null when the reporter service cannot be found, so every use goes through a safe call.
     */
    private var itemViewReporterApi: ItemViewReporterApi? = null
    private var linkBean: LinkBean? = null

    /**
     * Releases any previous reporter before building a new one, so a repeated onCreateView does
     * not leave two reporters attached.
     */
    private fun initReporterApi(recyclerView: RecyclerView) {
        itemViewReporterApi?.release()
        itemViewReporterApi = (MicroContext.findServiceByInterface(AbsItemViewReporterService::class.java.name) as? AbsItemViewReporterService)
            ?.getItemReporter(recyclerView)?.apply {
                setOnExposeCallback { addresses, extList ->
                    extList?.forEach {
                        // Only views carrying this cell's tag fire the events, so exposures of
                        // other cells in the same RecyclerView are ignored.
                        if (it.getTag(R.id.thing_archer_view_holder_more_service_id) is MoreServiceCell) {
                            L.d("BaseArcherCell", "onExpose: personal_center_more_service")
                            StatUtils.event("thing_t8vr14fhliiy35difxjod6gfwa9hv4rc")
                            StatUtils.event(THING_EVENT_MORE_SERVICE, mapOf("position" to THING_EVENT_MORE_SERVICE_POSITION))
                        }
                    }
                }
            }
        // Resumes reporting 1000 ms after creation; if the cell is destroyed first,
        // removeCallbacksAndMessages in onDestroy drops this post.
        handler.postDelayed({
            itemViewReporterApi?.onResume()
        }, 1000)
    }

    /**
     * Returns without a request when the family service is missing or the home id is 0, leaving
     * the stored visibility flag unchanged.
     */
    private fun requestData() {
        val service = serviceOf(AbsFamilyService::class)
        if (service == null || service.getCurrentHomeId() == 0L) {
            return
        }

        personalCenter.requestCuratedIntelligenceBusiness(service.getCurrentHomeId(), object :
            Business.ResultListener<IntelResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?,
            ) {
                // On failure the entry is hidden, because setThirdServiceFlag clears the
                // visibility flag that show() reads.
                setThirdServiceFlag(false)
                containerControl.updateCell(this@MoreServiceCell)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?,
            ) {
                // A null result returns before any write or updateCell, so the previously stored
                // visibility stays in effect.
                if (bizResult == null) {
                    return
                }
                val services: List<IntelligenceBean>? = bizResult.userCenterList
                // The entry is only visible when there are services to show
                if (services != null && services.isNotEmpty()) {
                    PreferencesUtil.set("common_personal_more_service_is_visiable", true)
                } else {
                    PreferencesUtil.set("common_personal_more_service_is_visiable", false)
                }
                // Asks the container to re-run show() now that the flag has changed.
                containerControl.updateCell(this@MoreServiceCell)
            }
        })
    }

    /**
     * Writes isOpen to the open flag but always sets visibility to false, whatever isOpen is.
     */
    private fun setThirdServiceFlag(isOpen: Boolean) {
        PreferencesUtil.set("common_personal_more_service_is_open", isOpen)
        PreferencesUtil.set("common_personal_more_service_is_visiable", false)
    }

    /**
     * A configured customLink takes precedence; otherwise the "settingMoreService" route is opened
     * with service type 2.
     */
    override fun onClick(v: View) {
        trackMenuEvent(THING_EVENT_MORE_SERVICE_POSITION, "4VzodLLDpFRLVXFuMflAJ")
        StatUtils.event("thing_ijr93pol97n9hqs212qp57lxgklwh71g")
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(v.context, customLink)
            return
        }

        val b = Bundle().apply {
            putInt(EXTRA_SERVICE_TYPE, 2)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "settingMoreService", b))
    }

    companion object {
        const val EXTRA_SERVICE_TYPE = "extra_service_type"

        const val ACTIVITY_MORE_SERVICE = "more_service"

        const val THING_EVENT_MORE_SERVICE = "thing_e0bkg0m6e4vz97zkxnojtcxvg8m79ynz"
        const val THING_EVENT_MORE_SERVICE_POSITION = "goodServices"

    }

    /**
     * The listener is registered before the request, so tab switches during the request still
     * update mTabSelected.
     */
    override fun onCreate(context: Context?) {
        super.onCreate(context)
        (MicroContext.findServiceByInterface(IPlugPersonalCenterService::class.java.name) as? IPlugPersonalCenterService)?.registerTabChangeListener(this)
        requestData()
    }

    override fun onCreateView(parent: ViewGroup): View? {
        if (parent is RecyclerView) {
            initReporterApi(parent)
        }
        return super.onCreateView(parent)
    }

    /**
     * Reads the flag written by requestData, so until a request from this instance completes, the
     * result reflects the last stored value.
     */
    override suspend fun show(): Boolean {
        return PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
    }

    /**
     * Also registers this cell as the click handler.
     */
    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.more_service_recommand_service)
            iconResId = R.drawable.personal_icon_moreserve
            colorIconResId = R.drawable.personal_icon_moreserve6
        }
        viewHolder.update(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
        // This tag is what the exposure callback checks to recognise this cell's view.
        viewHolder.itemView.setTag(R.id.thing_archer_view_holder_more_service_id, this)
    }

    override fun onTabEnter() {
        mTabSelected = true
        itemViewReporterApi?.onResume()
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    /**
     * Undoes onCreate and initReporterApi: unregisters the listener, cancels delayed posts, and
     * resets then releases the reporter.
     */
    override fun onDestroy() {
        super.onDestroy()
        (MicroContext.findServiceByInterface(IPlugPersonalCenterService::class.java.name) as? IPlugPersonalCenterService)?.unregisterTabChangeListener(this)
        handler.removeCallbacksAndMessages(null)
        personalCenter.onDestroy()
        itemViewReporterApi?.apply {
            reset()
            release()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mTabSelected) {
            itemViewReporterApi?.onResume()
        }
    }

}

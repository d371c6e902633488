/*
 * Controller for the family schedule home card. It shows schedule jobs in a RecyclerView, or an
 * empty-state text when there are none, and opens the card link when clicked. On construction it
 * registers on the lifecycle owner and starts a collector in the application scope. That collector
 * asks the card action controller to refresh its cache on every emission of
 * FamilyScheduleMemoryRepo.scheduleCardData. onCreate asks the repo to load the data, and
 * onDestroy unregisters and cancels the collector. onViewCreated must run before bindData, which
 * uses the adapter and list it sets.
 */
package com.calverex.smart.scene.home.homecard

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.home.R
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.EntryPointAccessors
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Internal, so FamilyScheduleCard in the same module logs under this tag as well.
 */
internal const val LOG_TAG = "homeScheduleCard"

class FamilyScheduleCardController constructor(
    controller: ICardActionController,
    editMode: Boolean,
    lifecycleOwner: LifecycleOwner,
) : BaseViewController(
    16,
    R.layout.home_schedule_card_layout,
    controller,
    editMode
), DefaultLifecycleObserver {

    // WeakReference to controller
    internal val wController = WeakReference<ICardActionController>(controller)

    /**
     * The collector started in init; it is kept so that onDestroy can cancel it.
     */
    private var refreshCacheJob: Job? = null

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mRvScheduleList: RecyclerView

    private lateinit var mAdapter: ScheduleCardAdapter

    init {
        // A LifecycleRegistry brings a new observer up to the current state, so onCreate runs at
        // once if the owner is already created.
        lifecycleOwner.lifecycle.addObserver(this)

        // The application scope outlives the card, so this collection runs until onDestroy cancels
        // the job.
        refreshCacheJob = EntryPointAccessors
            .fromApplication(
                MicroContext.getApplication(),
                FamilyScheduleMemoryRepo.ScheduleEntryPoint::class.java
            )
            .applicationScope
            .launch {
                L.d(LOG_TAG,"FamilyScheduleCardController init, observing scheduleCardData")
                FamilyScheduleMemoryRepo.scheduleCardData.collect {
                    L.i(LOG_TAG,"FamilyScheduleCardController scheduleCardData on collect. then refreshCache")
                    // Reads through the weak reference; if the action controller has been
                    // collected, the emission is ignored.
                    wController.get()?.refreshCache()
                }
            }
    }

    override fun reset(view: View) {
        L.d(LOG_TAG,"FamilyScheduleCardController reset")
    }

    /**
     * Called when card visibility changed in RecyclerView
     *
     * @param visible true if card is visible in recyclerView
     */
    override fun onItemViewVisible(visible: Boolean) {
        L.d(LOG_TAG,"FamilyScheduleCardController onItemViewVisible")
    }

    /**
     * Called when card created
     *
     * @param view view of card
     */
    override fun onViewCreated(view: View) {
        LogUtils.logInfoPair("FamilyScheduleCardController onViewCreated@", hashCodeHexStr(this), LOG_TAG)

        with(view.findViewById<RecyclerView>(R.id.rv_schedule_list)) {
            layoutManager = NoScrollLinearLayoutManager(context)

            mAdapter = ScheduleCardAdapter()
            adapter = mAdapter
            // Kept so that bindData can attach a touch listener to the list.
            mRvScheduleList = this
        }
    }

    /**
     * Can this card be deleted
     *
     * @return boolean
     */
    override fun canDelete(): Boolean {
        L.d(LOG_TAG,"FamilyScheduleCardController canDelete")
        return true
    }

    /**
     * Bind data to view
     *
     * @param view view
     * @param data data
     * @param cardValid cardValid
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        L.i(LOG_TAG,"FamilyScheduleCardController bindData. " + currentData)
        // Only binds FamilyScheduleCardData while the view is visible; in any other case the view
        // is left unchanged.
        if (data is FamilyScheduleCardData && view.visibility == View.VISIBLE) {
            val tvTitle: TextView? = view.findViewById(R.id.tv_title)
            // Both the empty text and the list are hidden first, so exactly one is shown again
            // below.
            val tvNoSchedule: View = view.findViewById<View>(R.id.tv_no_schedule).also { it.visibility = View.GONE }
            val rvScheduleList: View = view.findViewById<View>(R.id.rv_schedule_list).also { it.visibility = View.GONE }
            val showNoSchedule = data.scheduleJobs.isEmpty()

            // An empty job list uses dimen t3 and colour n1 for the title; a non-empty list uses
            // t1 and n3.
            val titleSize: Float = getAppDimen(
                if (showNoSchedule) com.calverex.smart.theme.R.dimen.thing_theme_dimen_t3
                else com.calverex.smart.theme.R.dimen.thing_theme_dimen_t1
            ).toFloat()

            tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            tvTitle?.setTextColor(
                if (showNoSchedule) ThingTheme.B3().n1 else ThingTheme.B3().n3
            )

            if (showNoSchedule) {
                // Copies view.visibility, which is VISIBLE at this point.
                tvNoSchedule.visibility = view.visibility
                // Submitting null clears any rows shown earlier.
                mAdapter.submitList(null)
            } else {
                rvScheduleList.visibility = view.visibility
                mAdapter.submitList(data.scheduleJobs)
            }

            // Edit mode returns here, before any touch listeners are installed.
            if (editMode) {
                L.i(LOG_TAG,"FamilyScheduleCardController bindData in edit mode, no click action")
                // Disable the ClickEvent in edit mode.
                return
            }

            if (!editMode) {
                // A new ScheduleCardOnTouchListener bound to this controller is set on both the
                // card root and the list; each bind replaces the listeners from the previous bind.
                view.setOnTouchListener(ScheduleCardOnTouchListener(view, this))

                mRvScheduleList.setOnTouchListener(ScheduleCardOnTouchListener(mRvScheduleList, this))
            }
        }
    }

    /**
     * Bind data to view with payload
     *
     * @param view view
     * @param data data
     * @param payloads payload List
     * @param cardValid cardValid
     */
    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any?>,
        cardValid: Boolean
    ) {
        L.i(LOG_TAG,"FamilyScheduleCardController bindDataWithPayload")
    }

    /**
     * Called when card is clicked
     *
     * @param view view
     * @param cardData data
     * @return true
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        L.i(LOG_TAG,"FamilyScheduleCardController onCardClicked. " + cardData)
        if (!editMode) {
            // Routing happens only outside edit mode, but the method returns true in both modes.
            RouterManager.launchUrlInUnified(view.context, cardData.cardInfo.link!!)
        }
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        LogUtils.logInfoPair("FamilyScheduleCardController onCreate@",
            hashCodeHexStr(this), LOG_TAG)
        // Loads the data into the repo; its emissions then reach the collector started in init.
        FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(LOG_TAG,"FamilyScheduleCardController onDestroy@" + hashCodeHexStr(this))

        owner.lifecycle.removeObserver(this)

        // Cancels the collector only while it is active, then drops the job, so a repeated
        // onDestroy does nothing.
        if (refreshCacheJob?.isActive == true) {
            refreshCacheJob?.cancel()
        }
        refreshCacheJob = null
    }
}

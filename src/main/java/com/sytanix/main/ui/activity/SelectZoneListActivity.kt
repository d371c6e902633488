/*
 * Lets the user pick a time zone from a list fetched through MainViewModel and returns the choice
 * to the caller as an activity result. A caller starts it with launch, optionally passing the
 * current zone as a JSON extra. initView reads that zone back and wires the item click.
 * getListData requests the list, flags the entry whose identifier matches, and hands the list to
 * the base list activity. Tapping an item returns it as a JSON extra with RESULT_OK and closes the
 * screen.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.system.bean.Zone
import com.sytanix.basesdk.system.model.GetZoneListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityZoneListBinding
import com.sytanix.main.ui.adapter.ZoneAdapter
import com.sytanix.main.viewmodel.MainViewModel
import java.io.Serializable

class SelectZoneListActivity : BaseCustomListActivity<Zone,MainViewModel,ActivityZoneListBinding,ZoneAdapter>() {
    /**
     * Zone passed in by the caller, or null when none was given. It must be read before the
     * getListData callback runs, or no entry gets flagged.
     */
    private var zone:Zone?=null
    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.zone)
        zone = intent.ext_getFromJsonByClassKey(Zone::class.java)
        listDataAdapter?.setOnItemClickListener(object : OnItemClickListener<Zone> {
            override fun onItemClick(m: Zone, position: Int) {
                setResult(Activity.RESULT_OK,Intent().ext_putJsonExtra(m))
                finish()
            }
        })
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding = LayoutCustomListBinding.bind(binding.root)

    override fun getListData() {
        val send = GetZoneListBean.Send()
        mViewModel.successLoadingCall<GetZoneListBean.Result?>(send) { result ->
            // mark the zone that was passed in as currently selected
            result?.timezone_list?.forEach {
                if(it.identifier == zone?.identifier){
                    it.judgeValue = true
                }
            }
            onGetListDataNullableSuccess(
                result?.timezone_list,send.callControl)
        }
    }

    override fun initListener() {

    }
    companion object{
        /**
         * A null zone passes through the Serializable cast unchanged, so the screen can open with
         * nothing preselected.
         */
        fun launch(activity: Activity,zone: Zone? = null,requestCode:Int)= ActivityLaunchUtils.launchByActivityForResult(activity,
            SelectZoneListActivity::class.java,Intent().ext_putJsonExtra(zone as Serializable?),requestCode)

    }

    override fun layoutContentId(): Int = R.layout.activity_zone_list
}

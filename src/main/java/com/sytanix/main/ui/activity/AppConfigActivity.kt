/*
 * Lists config URL entries from the server and lets the user pick one as the global config. A
 * checkbox and an edit field can also override the H5 URL. On load, the entry whose address
 * matches the current global config is marked, and the field and checkbox are filled from it.
 * Toggling the checkbox writes the field text and flag straight into the current global config.
 * Tapping an entry replaces the global config with that entry and closes the screen.
 */
package com.sytanix.main.ui.activity

import android.widget.CompoundButton
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.device.model.GetConfigUrlListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.toast
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityAppConfigBinding
import com.sytanix.main.ui.adapter.ConfigUrlListAdapter
import com.sytanix.main.viewmodel.MainListViewModel

class AppConfigActivity :
    BaseCustomListActivity<ConfigUrl, MainListViewModel, ActivityAppConfigBinding, ConfigUrlListAdapter>(),
    CompoundButton.OnCheckedChangeListener
{
    override fun layoutContentId(): Int {
        return R.layout.activity_app_config
    }

    override fun initView() {
        super.initView()
        getTitleView().text ="Config"
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        // The list views come from the same root as this activity's own binding.
        return LayoutCustomListBinding.bind(getBinding().root)
    }


    override fun initListener() {
        // When the checkbox is checked, the field text must be non-empty and overwrites the item's
        // H5 URL. The item's enable flag always follows the checkbox.
        listDataAdapter?.onItemClickListener = object :ConfigUrlListAdapter.OnItemClickListener{
            override fun onClick(item: ConfigUrl) {
                if (getBinding().cbConfirm.isChecked){
                    // An empty field with the box checked only shows a toast: nothing is stored
                    // and the screen stays open.
                    if (getBinding().editH5.text.isEmpty()){
                        this@AppConfigActivity.toast("h5 url is empty")
                        return
                    }
                    item.h5_url = getBinding().editH5.text.toString()
                }
                item.h5_url_enable =   getBinding().cbConfirm.isChecked
                AppGlobalManager.getInstance().configUrl = item
                finish()
            }

        }
        getBinding().cbConfirm.setOnCheckedChangeListener(this)
    }

    override fun getListData() {
        mViewModel.launch {
            val send =GetConfigUrlListBean.Send()
            val it = mViewModel.loadingCall(send.isSuccessDismissLoading(false)) as GetConfigUrlListBean?

            if (mViewModel.checkResult(it)){

                // 标记当前使用的配置
                val filterUrl = AppGlobalManager.getInstance().configUrl
                // Marks only entries whose address equals the current config's address; a null
                // config matches only entries with a null address.
                it?.getGslbs()?.forEach {
                    if (it.address == filterUrl?.address){
                        it.judgeValue = true
                    }
                }

                onGetListDataNullableSuccess(it?.getGslbs(),send.callControl)

                // Restores the field and checkbox from the current config; a null config leaves
                // the field empty and the box unchecked.
                getBinding().editH5.setText(filterUrl?.h5_url)
                getBinding().cbConfirm.isChecked = (filterUrl?.h5_url_enable == true)

                AppGlobalManager.getInstance().configUrl = filterUrl
            }
        }
    }

    // Both branches copy the current field text; only the enable flag differs. With no current
    // config, null is written back.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val filterUrl = AppGlobalManager.getInstance().configUrl
        if(isChecked){
            filterUrl?.h5_url_enable = true
            filterUrl?.h5_url = getBinding().editH5.text.toString()
        }else{
            filterUrl?.h5_url_enable = false
            filterUrl?.h5_url = getBinding().editH5.text.toString()
        }
        AppGlobalManager.getInstance().configUrl = filterUrl
    }
}

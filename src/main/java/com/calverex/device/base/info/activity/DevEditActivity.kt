/*
 * Shows the device edit screen as a list that ArcherListManager builds from a JSON configuration.
 * When MicroServiceManager finds an AbsDevEditConfigService, the config file comes from that
 * service and is read with an empty key. Otherwise the default file and key are used. onCreate
 * must build the list manager first, because the activity-result and permission callbacks forward
 * to it.
 */
package com.calverex.device.base.info.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.api.custom.AbsDevEditConfigService
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.base.R
import com.calverex.stencil.base.activity.BaseActivity

class DevEditActivity : BaseActivity(), LifecycleObserver {
     private val TAG: String = "DeviceDetailActivity"

    private val defJsonFile: String = "deviceEditConfigList.json"
    private val defJsonKey: String = "deviceEdit"

    private lateinit var mArcherListManager: ArcherListManager
    lateinit var archerParseService: ArcherConfigJsonLoader
    private lateinit var mRc: RecyclerView

    /**
     * AbsDevEditConfigService api
     */
    var service: AbsDevEditConfigService? = null

    // 使用委托属性注入 ViewModel
    private val mViewModule: DevEditViewModel by viewModels()

    /**
     * A null intent uses the result-code-only setResult overload. Otherwise the intent is attached
     * to the result.
     */
    fun exit(code: Int, data: Intent?) {
        if (data == null) {
            setResult(code)
        } else {
            setResult(code, data)
        }
        finish()
        // The transition is applied right after finish so that it animates the closing of this
        // activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun getPageName(): String {
        return "DEVICE_EDIT"
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // mArcherListManager is lateinit. A callback arriving before onCreate has assigned it
        // throws UninitializedPropertyAccessException.
        mArcherListManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.device.base.info.R.layout.activity_dev_edit)
        hideTitleBarLine()
        initToolbar()
        // The view model reads its data from the launching intent before the list is built.
        mViewModule.setIntentData(this, intent)
        lifecycle.addObserver(this)
        mRc = findViewById(com.calverex.device.base.info.R.id.rv_recycler_dev_info)

        L.e(TAG, "onCreate")

        /**
         * 有配置服务时使用服务提供的配置文件，否则使用默认的json文件
         */
        service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditConfigService>(AbsDevEditConfigService::class.java.name)
        // The service's file is loaded with an empty key, while the default file uses the
        // deviceEdit key.
        archerParseService =
            if (null != service) ArcherConfigJsonLoader(service!!.replaceConfigFile(), "")
            else ArcherConfigJsonLoader(defJsonFile, defJsonKey)
        // The cast throws if readJsonConfig returns something that is not a MutableList.
        var dataList: MutableList<ArcherConfigGroupData> =
            archerParseService.readJsonConfig() as MutableList<ArcherConfigGroupData>
        // The parsed groups set the content and order of the RecyclerView rows.
        mArcherListManager = ArcherListManager.Builder()
            .setActivity(this)
            .setRecyclerView(mRc)
            .setArcherSortList(dataList)
            .build()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the list manager after the base class has handled them.
        mArcherListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

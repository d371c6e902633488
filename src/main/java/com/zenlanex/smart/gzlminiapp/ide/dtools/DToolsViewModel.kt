/*
 * Holds the debugging tool's settings as one DToolsData object and exposes its fields as LiveData
 * for the screens. On creation it loads the saved object, or a default one, and posts each
 * non-null field to its LiveData. Callers change a setting by writing the DToolsData field,
 * posting the LiveData and then calling persistData, which serializes the whole object to JSON in
 * MMKV. canOpenMiniApp is derived from memCache and jsEngineType and recomputed whenever either
 * changes.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsMiniAppInspectService
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.calverex.smart.api.service.MicroServiceManager

class DToolsViewModel: ViewModel() {
    /**
     * The object persistData writes; the LiveData fields are separate copies and are not updated
     * from it automatically.
     */
    var dToolsData:DToolsData?
    val jssdkUrl = MutableLiveData<String>()
    //jssdk版本号
    val jssdkVersion = MutableLiveData<String>()
    //boolen开关预配置
    val preChangeList = MutableLiveData<ArrayList<DToolsPreChangeData>>()
    val routerUrl = MutableLiveData<String>()
    //内存缓存
    val memCache = MutableLiveData<Boolean>()
    val useNewLauncher = MutableLiveData<Boolean>()
    //use apimanager v2
    private val useApiManagerV2 = MutableLiveData<Boolean?>()
    //是否预先设置jssdk
    val jssdkEagerInit = MutableLiveData<Boolean?>()
    private val viewInjectParallel = MutableLiveData<Boolean?>()
    val useRawDataChannel = MutableLiveData<Boolean?>()
    //开启远程调试
    val debugServerEnabled = MutableLiveData<Boolean?>()
    //js运行环境
    val jsEngineType = MutableLiveData<JSEngineType>()
    //可以打开小程序
    val canOpenMiniApp = MediatorLiveData<Boolean>()
    //容器版本号
    val containerVersion =MediatorLiveData<String>()

    init {
        //读取数据
        val data = GZLDebugUtil.loadDToolsData() ?: DToolsData()
        dToolsData = data

        with(data){
            // postValue delivers later on the main thread, so observers see restored values
            // asynchronously; a null field leaves its LiveData unset.
            jssdkUrl?.let { this@DToolsViewModel.jssdkUrl.postValue(it) }
            jssdkVersion?.let { this@DToolsViewModel.jssdkVersion.postValue(it) }
            // Posts a new ArrayList copy of the stored list.
            preChangeListData?.let { preChangeList.postValue(ArrayList(it)) }
            routerUrlString?.let { routerUrl.postValue(it) }
            memCache?.let { this@DToolsViewModel.memCache.postValue(it) }
            jsEngineType?.let { this@DToolsViewModel.jsEngineType.postValue(it) }
            containerVersion?.let { this@DToolsViewModel.containerVersion.postValue(it) }
            useNewLauncher?.let { this@DToolsViewModel.useNewLauncher.postValue(it) }
            useApiManagerV2?.let { this@DToolsViewModel.useApiManagerV2.postValue(it) }
            jssdkEagerInit?.let { this@DToolsViewModel.jssdkEagerInit.postValue(it) }
            viewInjectParallel?.let { this@DToolsViewModel.viewInjectParallel.postValue(it) }
            useRawDataChannel?.let { this@DToolsViewModel.useRawDataChannel.postValue(it) }
        }
        canOpenMiniApp.apply {
            addSource(memCache) {
                // Because && binds tighter than ||, any set memCache, even false, gives true; with
                // memCache unset, jsEngineType NONE gives false and any other set engine gives
                // true.
                canOpenMiniApp.value=memCache.value!=null||jsEngineType.value!=null&&jsEngineType.value!=JSEngineType.NONE
            }
            addSource(jsEngineType) {
                canOpenMiniApp.value=memCache.value!=null||jsEngineType.value!=null&&jsEngineType.value!=JSEngineType.NONE
            }
        }

    }
    /**
     * Stores and posts the flag, then starts the inspect service only for true; false and null
     * both stop it, and if no service is registered only the state is saved.
     */
    fun toggleInspect(enables:Boolean?){
        dToolsData?.debugServerEnabled=enables
        debugServerEnabled.postValue(enables)
        (MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppInspectService::class.java.name) as AbsMiniAppInspectService?)?.run {
            if(enables==true){
                startInspect()//打开服务
            } else{
                stopInspect()//关闭服务
            }
        }
        persistData()
    }
    /**
     * Relies on init having set dToolsData; both values, including nulls, are stored, posted and
     * persisted.
     */
    fun updateJssdk(jssdkUrl:String?,version:String?){
        dToolsData!!.jssdkUrl=jssdkUrl
        dToolsData!!.jssdkVersion=version
        this.jssdkUrl.postValue(jssdkUrl)
        this.jssdkVersion.postValue(version)
        persistData()
    }
    fun persistData(){
        GZLDebugUtil.boolOverrides
        // Writes the whole settings object under "dtools_data_json"; a null serialization result
        // is stored as an empty string.
        GZLMMKVManager.setString("dtools_data_json", JSON.toJSONString(dToolsData)?:"")
    }
}

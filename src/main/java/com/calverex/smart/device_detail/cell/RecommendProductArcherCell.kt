/*
 * Decides whether a recommended-products entry appears in the device detail list, renders it, and
 * opens the recommended goods page when tapped. onCreate takes the activity-scoped
 * DeviceDetailViewModel and its repository, then loadCellShow sets mShow first from the per-device
 * cache and then from a coroutine that queries the repository. Each change to mShow or
 * recommendGoodsBean is followed by containerControl.updateCell, so the container asks show() and
 * rebinds. A click logs a statistic and, once goods data is held, records the product id in a
 * per-user JSON store in preferences, posts a red-dot event and routes to the goods URL.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.RecommendGoodCellBean
import com.calverex.smart.device_detail.databinding.DetailItemSubtitleMallBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel
import com.calverex.smart.panel.utils.RedDotVisibleHelper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.utils.StringUtils
import kotlinx.coroutines.launch

@ArcherCell(name = "recommend_products", type = CellType.DEFAULT)
class RecommendProductArcherCell : AbsBaseArcherCell() {
    val TAG = "DeviceInfoArcherCell"

    /**
     * Set on every bind, so it refers to the view most recently bound.
     */
    lateinit var dataBinding: DetailItemSubtitleMallBinding
    var mShow  = false

    var recommendGoodsBean:RecommendGoodsBean? = null

    /**
     * Filled by getUId just before use; it keys the per-user array inside the stored JSON object.
     */
    var sUID: String = ""
    var repo: IDeviceRepository? = null
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * The red dot is read from RedDotVisibleHelper only here, so a dismissal shows once updateCell
     * causes a rebind; the click listener reaches the cell's view model and goods data through the
     * companion helper.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val activity = view.context


        dataBinding = DetailItemSubtitleMallBinding.bind(view)
        dataBinding.menuListTitle.setText(activity.resources.getString(R.string.thing_device_detail_iot_card_tm))

        val redDotStatus = RedDotVisibleHelper.getCurrentPidRedDotStatus()
        dataBinding.ivRedDot.visibility = if(redDotStatus) View.VISIBLE else View.GONE

        dataBinding.root.setOnClickListener {
            onRecommendClick(this, activity, it)
        }

        return null
    }

    /**
     * The context must be an AppCompatActivity or the cast throws; viewModel has to be assigned
     * before loadCellShow, which reads it at once.
     */
    override fun onCreate(context: Context?) {
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate" + viewModel)
        repo = viewModel.getIDeviceRepository()
        loadCellShow()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    override fun onCreateView(parent: ViewGroup): View? {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.detail_item_subtitle_mall, parent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}


    override fun onDestroy() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun onStop() {}


    /**
     * Returns the flag as it stands when the container asks; later loads change it and call
     * updateCell to have it asked again.
     */
    override suspend fun show(): Boolean {
        return mShow
    }

    // Remembers per user which product ids have had their red dot dismissed
    private fun changeRedDotInStorage() {
        val deviceBean = viewModel.getDeviceBean() ?: return

        val redDotObject = JSONObject()
        // Leaves sUID unchanged when no IBaseUser service is available.
        getUId()
        val hasRedDots = PreferencesUtil.getString(
            PreferenceConstants.redDotShow, ""
        )
        // With nothing stored yet, a fresh object holding only this user's array is written.
        if (StringUtils.isBlank(hasRedDots)) {
            val array = JSONArray()
            array.add(deviceBean.productId)
            redDotObject[sUID] = array
            PreferencesUtil.set(
                PreferenceConstants.redDotShow,
                redDotObject.toString()
            )
            val model = DevPanelMoreDotEventModel(
                sUID,
                deviceBean.productId,
                false
            )
            ThingSmartSdk.getEventBus().post(model)
            containerControl.updateCell(this)
        } else {
            // Otherwise the stored object is extended, so other users' arrays are kept; a product
            // id already present leads to no write, event or refresh.
            val hasRedDotObject: JSONObject = JSON.parseObject(hasRedDots)
            val hasRedDot: JSONArray =
                hasRedDotObject.getJSONArray(sUID) ?: JSONArray()
            if (!hasRedDot.contains(deviceBean.productId)) {
                hasRedDot.add(deviceBean.productId)
                hasRedDotObject[sUID] = hasRedDot
                PreferencesUtil.set(
                    PreferenceConstants.redDotShow,
                    hasRedDotObject.toString()
                )
                val model = DevPanelMoreDotEventModel(
                    sUID,
                    deviceBean.productId,
                    false
                )
                ThingSmartSdk.getEventBus().post(model)
                containerControl.updateCell(this)
            }
        }
    }

    private fun getUId() {
        val currentUser = PluginManager.service(
            IBaseUser::class.java
        )
        if (currentUser != null) {
            if (sUID != currentUser.uid) {
                sUID = currentUser.uid
            }
        }
    }

    /**
     * Hides the cell: only when it is currently shown does it clear the flag, overwrite the cache
     * with an empty string and refresh, so repeated negative results cost nothing.
     */
    private fun makeCellVisible(deviceBean: DeviceBean) {
        if (mShow) {
            mShow = false
            CacheUtil.setCache(deviceBean, CacheUtil.RECOMMEND_PRODUCTS, "")
            containerControl.updateCell(this)
        }
    }

    /**
     * A device with no bean, or one for which isThirdPartMatter is true, leaves the cell hidden
     * with no query.
     */
    fun loadCellShow() {
        val deviceBean = viewModel.getDeviceBean() ?: return

        if (deviceBean.isThirdPartMatter()) {
            mShow = false
            return
        }
        val cache = CacheUtil.getCache(deviceBean, CacheUtil.RECOMMEND_PRODUCTS)
        // An empty cache, as written by makeCellVisible, is skipped, so mShow keeps its prior
        // value until the query answers.
        if (cache.isNotEmpty()) {
            val bean = JSON.parseObject(
                cache,
                RecommendGoodCellBean::class.java
            )
            mShow = bean.show
            if (mShow){
                recommendGoodsBean = bean.goodsBean
                containerControl.updateCell(this)
            }
        }

        val api = PluginManager.service(IThingUserPlugin::class.java)
        // Without a user phone code the query is skipped and only the cached state applies.
        val phoneCode = api?.getUserInstance()?.user?.phoneCode?:return

        // Runs in viewModelScope, so the query is cancelled when the view model is cleared; any
        // exception is only logged and the current state is kept.
        viewModel.viewModelScope.launch {
            try {
                val result = repo?.querySupportRecommendGoods(phoneCode, deviceBean.productId)
                L.e(TAG,"result --get")
                if (result != null) {
                    L.e(TAG,"result --not null ${result.access}")
                    // The cell is shown only when access is true and jumpUrl is non-empty; a null
                    // access counts as a refusal.
                    if (result.access !=null&&result.access && !TextUtils.isEmpty(result.jumpUrl)) {
                        // A result equal to the bean already held (for example one restored from
                        // cache) causes no cache write and no second refresh.
                        if (recommendGoodsBean!=result){
                            recommendGoodsBean = result
                            val bean = RecommendGoodCellBean(true, result)
                            mShow = true
                            CacheUtil.setCache(
                                deviceBean,
                                CacheUtil.RECOMMEND_PRODUCTS,
                                bean
                            )
                            containerControl.updateCell(this@RecommendProductArcherCell)
                        }
                    }else{
                        makeCellVisible(deviceBean)
                    }
                } else {
                    makeCellVisible(deviceBean)
                }
            } catch (e: Exception) {
                L.e(TAG,e.message)
            }

        }
    }


    companion object {
        @JvmStatic
        private fun onRecommendClick(data: RecommendProductArcherCell, activity: Context, view: View) {
            StatUtil.setSubFunctionEvent(
                "recommend_products",
                data.viewModel,
                data.viewModel.getDeviceBean()
            )
            val recommendGoodsBean = data.recommendGoodsBean
            recommendGoodsBean?.let {
                val jumpUrl = it.jumpUrl
                data.changeRedDotInStorage()
                // Opens jumpUrl through the "thingweb" route with a single-space title.
                val urlRouterService = UrlRouter.makeBuilder(activity, "thingweb")
                    .putString("Uri", jumpUrl).putString("Title", " ")
                UrlRouter.execute(urlRouterService)
            }
        }
    }
}

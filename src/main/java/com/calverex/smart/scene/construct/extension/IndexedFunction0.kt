/*
 * Wraps one captured object and an integer selector into a no-argument function, so a single class
 * can act as the lazy producer for many screens, adapters and services. Calling invoke casts
 * target to the type the selected branch expects and returns that branch's result as Any?. Each
 * index must be paired with a target of the matching type, or the cast throws ClassCastException.
 * Indexes 0 to 17 each map to one producer, and every other value, negatives included, falls
 * through to the install-source check at the end.
 */
package com.calverex.smart.scene.construct.extension

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.AsyncListDiffer
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
import com.calverex.smart.scene.construct.widget.ConstructRecommendAdapter
import com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.home.service.HomeServiceImpl
import com.calverex.smart.scene.home.widget.HollowView
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl
import com.tuya.appsdk.sample.device.config.dual.DeviceConfigDualActivity
import com.tuya.appsdk.sample.device.config.zigbee.gateway.DeviceConfigZbGatewayActivity
import com.tuya.appsdk.sample.device.mgt.list.adapter.DeviceMgtAdapter
import com.tuya.appsdk.sample.device.mgt.list.adapter.`DeviceMgtAdapter$differ$2$1`
import com.tuya.appsdk.sample.device.mgt.list.adapter.OperableDpAdapter
import com.tuya.appsdk.sample.device.mgt.list.adapter.`OperableDpAdapter$differ$2$1`
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.review.AppReviewCoordinator
import com.tuya.appsdk.sample.sharing.DeviceShareActivity
import kotlin.time.AbstractLongTimeSource

/**
 * Shared function object that dispatches to one of several lambdas selected by [index].
 */
class IndexedFunction0(val target: Any?, val index: Int) : Function0<Any?> {

    /**
     * Nothing is cached here: each call re-runs the selected branch, so branches that construct
     * objects return a new instance every time.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> SceneExtensionInfoFragment.viewModelProducer(target as SceneExtensionInfoFragment)
            1 -> ConstructGuideViewModel.createSpaceConditionItemList(target as ConstructGuideViewModel)
            2 -> ConstructRecommendAdapter.createDiffCallback(target as ConstructRecommendAdapter)
            3 -> DefaultPlugZigbeeValidatorFactoryServiceImpl.createEntryPoint(target as DefaultPlugZigbeeValidatorFactoryServiceImpl)
            4 -> DelayExecutionSettingDialogFragment.readSceneIdArgument(target as DelayExecutionSettingDialogFragment)
            5 -> HomeServiceImpl.createHomeStatusListener(target as HomeServiceImpl)
            6 -> HollowView.createAnimator(target as HollowView)
            7 -> RecommendDetailActivity.resolveDetailArgs(target as RecommendDetailActivity)
            // For indexes 8 to 10 the target is the value itself rather than an owner, and it is
            // passed straight to SceneHomePageExtImpl.
            8 -> SceneHomePageExtImpl.passViewModelStore(target as ViewModelStore)
            9 -> SceneHomePageExtImpl.passViewModelFactory(target as ViewModelProvider.Factory)
            10 -> SceneHomePageExtImpl.passCreationExtras(target as CreationExtras)
            // Yields 0 when the launching intent carries no home_id extra.
            11 -> (target as DeviceShareActivity).intent.getLongExtra("home_id", 0L)
            12 -> HomeModel.getCurrentHome(target as DeviceConfigDualActivity)
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
            // app.
            13 -> (target as AppCompatActivity).getSharedPreferences("GATEWAY_LIST", 0)
            14 -> HomeModel.getCurrentHome(target as DeviceConfigZbGatewayActivity)
            15 -> AbstractLongTimeSource.a(target as AbstractLongTimeSource)
            // Binds a fresh differ to the adapter with a new item callback; indexes 16 and 17
            // differ only in the adapter type.
            16 -> AsyncListDiffer(target as DeviceMgtAdapter, `DeviceMgtAdapter$differ$2$1`())
            17 -> AsyncListDiffer(target as OperableDpAdapter, `OperableDpAdapter$differ$2$1`())
            else -> {
                // Any index outside 0 to 17 lands here, so an unknown index with a target of
                // another type throws on this cast instead of returning null.
                val coordinator = target as AppReviewCoordinator
                // True only when installed from Google Play and the Play Store app is enabled
                runCatching {
                    val context = coordinator.context
                    val packageManager = context.packageManager
                    // getInstallSourceInfo exists from API 30 on; older releases fall back to
                    // getInstallerPackageName.
                    val installerPackageName = if (Build.VERSION.SDK_INT >= 30) {
                        packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        packageManager.getInstallerPackageName(context.packageName)
                    }
                    // The && short-circuits, so the store app is looked up only when it was the
                    // installer; a missing store app makes getApplicationInfo throw, and
                    // runCatching turns that or any other failure into false.
                    installerPackageName == "com.android.vending" &&
                        packageManager.getApplicationInfo("com.android.vending", 0).enabled
                }.getOrDefault(false)
            }
        }
    }
}

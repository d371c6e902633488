/*
 * Models one-shot navigation requests for scenes and carries them out against an Activity. Each
 * subclass holds only the data for its request. A caller builds one and calls navigation, which
 * branches on the subclass. The branches open the scene detail page, a result sheet, an action
 * sheet for offline scenes or a delay setting dialog, or show a toast or a tint dialog. Dialog
 * fragments go through the passed fragmentManager in one branch and through the activity's own
 * supportFragmentManager in the others. Several branches end by only logging when the activity is
 * not a FragmentActivity or a fragment cannot be committed.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

sealed class SceneNavigationAction {
    /**
     * Opens the detail page for the scene's id. Automations must pass extra checks first.
     */
    class NavigationToDetail(val normalScene: NormalScene) : SceneNavigationAction()

    /**
     * operate receives sceneId when the user picks the second action sheet option, so the caller
     * decides what that option does.
     */
    class NavigationToOffline(
        val sceneId: String,
        val type: SceneType,
        val operate: (sceneId: String) -> Unit,
    ) : SceneNavigationAction()

    class NavigationToResult(val sceneId: String) :
        SceneNavigationAction() {
        /**
         * Set after construction. When it is true, navigation shows nothing for this request.
         */
        var isA11yMode: Boolean = false
    }

    /**
     * resId is shown as a toast with the error icon.
     */
    class NavigationToToast(@StringRes val resId: Int) : SceneNavigationAction()
    /**
     * resId is shown in a tint dialog.
     */
    class NavigationToWarning(@StringRes val resId: Int) : SceneNavigationAction()
    class NavigateToSetDelayExecution(val sceneId: String) : SceneNavigationAction()
    /**
     * The result of removing a delayed execution; only Error and Success produce a toast.
     */
    class NavigateToDelDelayResult(val ret: Result<Boolean>) :
        SceneNavigationAction()

    fun navigation(
        context: Activity,
        fragmentManager: FragmentManager
    ) {
        /**
         * Logs the runtime subclass name, for example
         * com.calverex.smart.scene.home.SceneNavigationAction$NavigationToResult.
         */
        L.d("OptimizeManualListFragment_", "${javaClass.name} on navigate")
        when (this) {
            is NavigationToResult -> {
                if (!isA11yMode) {
                    // Custom-role users get a success toast in place of the result sheet, and the
                    // return skips the fragment.
                    if (RelationUtil.isCustomRole()) {
                        ThingToast.showIcon(
                            context,
                            context.getString(R.string.success),
                            com.calverex.smart.uicommoncomponents.R.drawable.thing_common_toast_icon_success
                        )
                        return
                    }
                    // Shown through the fragmentManager passed to navigation and tagged with the
                    // fragment's class name.
                    ExecuteResultFragment.newInstance(sceneId)
                        .show(fragmentManager, ExecuteResultFragment::class.java.name)
                }
            }

            is NavigationToDetail -> {
                // Only automations go through adminWithRestrictionCheck, which is handed the
                // lambda. Within it, the detail page opens only when validateGeoFencing accepts
                // the scene's conditions.
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    // Automations need an admin permission check before opening the detail page
                    RelationUtil.adminWithRestrictionCheck(context) {
                        if (validateGeoFencing(normalScene.conditions, context)) {
                            MicroServiceUtil.constructService
                                ?.launchSceneDetailActivity(
                                    context,
                                    normalScene.id
                                )
                        }
                    }
                } else {
                    // Other scene types open directly. If constructService is null, nothing opens.
                    MicroServiceUtil.constructService
                        ?.launchSceneDetailActivity(
                            context,
                            normalScene.id
                        )
                }
            }

            is NavigationToWarning -> {
                UIUtil.showTintDialog(context, context.getString(resId))
            }

            is NavigationToOffline -> {
                // The option order is fixed. Index 0 is the offline device list and index 1 is the
                // action, which onSelect matches below. The second label is thing_exe for manual
                // scenes and thing_touch for every other type.
                val options = listOf(
                    context.getString(com.calverex.smart.scene.business.R.string.thing_scene_view_offline_device),
                    context.getString(
                        if (type == SceneType.SCENE_TYPE_MANUAL) {
                            com.calverex.smart.scene.business.R.string.thing_exe
                        } else {
                            com.calverex.smart.scene.business.R.string.thing_touch
                        }
                    )
                )
                // setOptionsAllCaps(false) keeps the option labels in their original case.
                ThingCommonActionSheet.Builder(context)
                    .setOptionsAllCaps(false)
                    .setOptions(options, object : IThingCommonActionSheet.OnSelectListener {
                        override fun onSelect(
                            actionSheet: IThingCommonActionSheet,
                            index: Int,
                            option: CharSequence
                        ) {
                            when (index) {
                                0 -> {
                                    // This branch uses the activity's supportFragmentManager, not
                                    // the manager passed to navigation.
                                    if (context is FragmentActivity) {
                                        val supportFragmentManager = context.supportFragmentManager
                                        // A finishing or destroyed activity cannot host the
                                        // dialog, and committing after state is saved throws
                                        // IllegalStateException. In any of these cases the code
                                        // logs instead.
                                        if (!context.isFinishing && !context.isDestroyed
                                            && !supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved
                                        ) {
                                            SceneOfflineDeviceListDialogFragment.newInstance(sceneId)
                                                .show(
                                                    context.supportFragmentManager,
                                                    SceneOfflineDeviceListDialogFragment::class.java.name
                                                )
                                            // This return leaves onSelect only; navigation itself
                                            // already returned once the sheet was shown.
                                            return
                                        }
                                        L.e(
                                            "ExecuteScene.execute",
                                            "NavigationToOffline failed, manager isDestroyed or isStateSaved!!!"
                                        )
                                        return
                                    }
                                    L.e(
                                        "ExecuteScene.execute",
                                        "NavigationToOffline failed, context is not FragmentActivity!!!"
                                    )
                                }

                                // Index 1 runs the caller's operate; any other index does nothing.
                                1 -> operate(sceneId)
                            }
                        }
                    })
                    .show()
            }

            is NavigateToSetDelayExecution -> {
                // A plain Activity cannot show this dialog fragment, so this branch only logs the
                // failure.
                if (context is FragmentActivity) {
                    DelayExecutionSettingDialogFragment.newInstance(sceneId)
                        .show(
                            context.supportFragmentManager,
                            DelayExecutionSettingDialogFragment::class.java.name
                        )
                } else {
                    L.e(
                        "OptimizeManualListFragment_",
                        "NavigateToSetDelayExecution failed, context is not FragmentActivity!!!"
                    )
                }
            }

            is NavigateToDelDelayResult -> {
                // Loading shows nothing, and Error and Success each show a toast with a matching
                // style.
                when (ret) {
                    is Result.Error -> UIUtil.showToast(
                        context,
                        context.getString(R.string.scene_del_delay_fail),
                        ThingCommonToastStyleEnum.ERROR
                    )

                    is Result.Success -> UIUtil.showToast(
                        context,
                        context.getString(R.string.scene_del_delay_success),
                        ThingCommonToastStyleEnum.SUCCESS
                    )

                    Result.Loading -> {}
                }
            }

            is NavigationToToast -> {
                // Uses the same showIcon helper as the custom-role branch, but with the error
                // icon.
                ThingToast.showIcon(
                    context,
                    context.getString(resId),
                    com.calverex.smart.uicommoncomponents.R.drawable.thing_common_toast_icon_error
                )
            }
        }
    }
}

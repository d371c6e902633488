/*
 * Shows a bottom dialog of view-pager pages built from a list of beans and reports the chosen
 * values when it closes. showDialog accepts only an Activity or Service context and a non-empty
 * list. It builds the pager content manager, adds a tab title manager only when that manager
 * yields a pager, and configures IconStyleDialog as a bottom dialog, cancelable by touch and back,
 * without space. On dismissal, onDialogDismiss collects each bean's position and current object as
 * text and passes the map to the listener when it is the choose-return kind.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.widget.pager.ScrollViewPager

object IconStyleUtil {
    /**
     * Returns null when the context is null or neither an Activity nor a Service, when beans is
     * empty, or when show declines to show the dialog.
     */
    fun showDialog(context: Context?, beans: List<SceneContentViewPagerBean>, listener: ISceneDialogListener): Dialog? {
        if (context != null && (context is Activity || context is Service)) {
            if (beans.isNotEmpty()) {
                // Because this is the view-pager manager, IconStyleDialog does not add its
                // two-thirds height cap.
                val sceneSceneContentViewpagerManager = SceneSceneContentViewpagerManager(context, beans, listener)
                val viewpager: ScrollViewPager? = sceneSceneContentViewpagerManager.getViewpager()
                val titleTabManager = if (viewpager != null) SceneTitleTabManager(context, viewpager) else null

                val familyDialogUtils = IconStyleDialog.Builder.create()
                        .titleBuild(titleTabManager).contentBuild(sceneSceneContentViewpagerManager)
                        .isFromBottom(true)
                        .cancelBuild(true)
                        .backCancelBuild(true)
                        .hasSpace(false)
                        .build() ?: return null
                val dialog = familyDialogUtils.show(context)
                // The listener captures beans, so their current objects are read at dismissal
                // rather than when the dialog opens.
                dialog?.setOnDismissListener { dialogInterface -> onDialogDismiss(listener, beans, dialogInterface) }
                return dialog
            }
        }
        return null
    }
    private fun onDialogDismiss(iSceneDialogListener: ISceneDialogListener, mContentDatas: List<SceneContentViewPagerBean>, dialog: DialogInterface?) {
        // Listener types other than SceneSceneDialogChooseReturnListener get no callback on
        // dismissal.
        when (iSceneDialogListener) {
            is SceneSceneDialogChooseReturnListener -> {
                // Keyed by position, so when two beans share a position only the later one's value
                // remains.
                val map = HashMap<Int, String>()
                for (sceneContentViewPagerBean in mContentDatas) {
                    val contentTypeViewBean = sceneContentViewPagerBean.getContentTypeViewBean()
                    map[contentTypeViewBean.getPosition()] = contentTypeViewBean.getCurrentObject().toString()
                }
                iSceneDialogListener.onChange(map)
            }
        }
    }
}

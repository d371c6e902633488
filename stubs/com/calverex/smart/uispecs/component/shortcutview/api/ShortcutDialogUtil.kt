// Stand-in for the UI spec library's bottom tab dialog of data point controls, shown as a platform
// dialog of its first page: a single choice (confirm hands on the chosen index), a seek bar over
// the value range (the value), or a light's current colour (a ContentTypeLightBackBean of it).
package com.calverex.smart.uispecs.component.shortcutview.api

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.widget.SeekBar
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlin.math.roundToInt

object ShortcutDialogUtil {
    @JvmStatic
    fun showBottomTabDialog(
        activity: Activity,
        fragments: List<ContentViewPagerBean?>,
        listener: FamilyDialogUtils.SingleChooseConfirmAndCancelListener?
    ): Dialog? {
        val page = fragments.firstOrNull() ?: return null
        var chosen: Any? = null
        val builder = AlertDialog.Builder(activity).setTitle(page.title)
            .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null)
        when (val content = page.contentTypeViewBean) {
            is ContentTypeSingleChooseBean -> {
                if (content.chooseItem >= 0) chosen = content.chooseItem
                builder.setSingleChoiceItems(content.items, content.chooseItem) { _, which ->
                    chosen = which
                    listener?.onChoose(which)
                }
            }
            is ContentTypeSeekBarBean -> {
                val step = maxOf(1, content.step)
                chosen = content.current
                builder.setView(SeekBar(activity).apply {
                    max = (content.max - content.min) / step
                    progress = (content.current - content.min) / step
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                            chosen = content.min + value * step
                            listener?.onChoose(chosen)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar) {}
                    })
                })
            }
            is ContentTypeLightBean -> {
                val current = content.colorCurrent ?: FloatArray(3)
                val hsv = floatArrayOf(current[0], current.getOrElse(1) { 1f }.coerceIn(0f, 1f), 1f)
                chosen = ContentTypeLightBackBean().apply {
                    pointHSV = hsv
                    valueHSV = intArrayOf(hsv[0].roundToInt(), (hsv[1] * 1000).roundToInt(), 1000)
                    brightness = current[0].roundToInt()
                    temp = current.getOrElse(1) { 0f }.roundToInt()
                }
                builder.setMessage("#" + Integer.toHexString(Color.HSVToColor(hsv)))
            }
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                if (listener == null || listener.onConfirm(chosen ?: -1)) dialog.dismiss()
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                if (listener == null || listener.onCancel(null)) dialog.dismiss()
            }
        }
        dialog.show()
        return dialog
    }
}

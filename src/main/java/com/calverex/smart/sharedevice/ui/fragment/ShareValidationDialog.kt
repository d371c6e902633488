/*
 * Bottom-sheet dialog for choosing whether a device share lasts forever or until a picked date,
 * then passing that choice to the share-detail presenter. onCreateView seeds the checkboxes, date
 * label and picker from the presenter's current setting and wires four click targets. onStart
 * sizes the window, with a separate bottom-anchored layout on tablets. The companion handlers
 * dismiss, submit, or switch modes, reading the chosen state straight from the dialog's widgets.
 */
package com.calverex.smart.sharedevice.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity
import com.calverex.smart.sharedevice.utils.TimeUtil
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.utils.PadUtil

@SuppressLint("ThingCheckDestroy")
class ShareValidationDialog(private val hostPresenter: DevShareDetailPresenter?)
    : DialogFragment() {

    /** The system re-creates the dialog (rotation, process restore) through this; it then uses its host page's presenter. */
    constructor() : this(null)

    /**
     * Resolved on every access: the constructor argument wins, otherwise the host activity must be
     * a DevShareDetailActivity, and reading it before attachment throws from requireActivity.
     */
    private val presenter: DevShareDetailPresenter
        get() = hostPresenter ?: (requireActivity() as DevShareDetailActivity).mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置对话框的样式,这里使用STYLE_NO_TITLE表示无标题的样式
        setStyle(STYLE_NO_TITLE, com.calverex.smart.uispecs.R.style.FamilyDialog);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(
            R.layout.sharedevice_layout_dev_share_detail,
            container,
            false
        )

        val isForEver: Boolean = presenter.isShareForever
        set4EverChecked(view, isForEver)

        val tvValidDate = view.findViewById<TextView?>(R.id.tv_valid_date)
        // Fixed substrings are parsed, so a dated share's string must hold the year in characters
        // 0–3, the month in 5–6 and the day in 8–9; a forever share uses today's date so the
        // picker still has a starting day.
        val validTime = if (isForEver) "" else presenter.getValidTime()
        val year: Int = if (isForEver) TimeUtil.getCurrentYear() else validTime.substring(0, 4).toInt()
        val month: Int = if (isForEver) TimeUtil.getCurrentMonth() else validTime.substring(5, 7).toInt()
        val day: Int = if (isForEver) TimeUtil.getCurrentDay() else validTime.substring(8, 10).toInt()
        // The label is unpadded: a month of "03" parses to 3 and shows as 3.
        tvValidDate?.text = "$year.$month.$day"

        val datePicker = view.findViewById<DatePicker?>(R.id.datePicker)
        // DatePicker months are zero-based, hence month - 1 here and + 1 in the listener and on
        // submit; the listener keeps the label in step with the picker.
        datePicker?.init(year, month - 1, day)
        { view, year, monthOfYear, dayOfMonth ->
            tvValidDate?.text = "$year.${monthOfYear + 1}.$dayOfMonth"
        }
        if (datePicker != null) {
            setDatePickerDividerColor(datePicker)
        }

        // Taps on the checkboxes do nothing, so their checked state changes only through
        // set4EverChecked.
        view.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_forever)?.isClickable = false
        view.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_date)?.isClickable = false

        // Each target's listener gets this dialog and its own index: 0 cancel, 1 finish, 2 forever
        // row, 3 date row.
        view.findViewById<View?>(R.id.tv_cancel)?.setOnClickListener(ShareValidationClickListener(this, 0))

        view.findViewById<View?>(R.id.tv_finish)?.setOnClickListener(ShareValidationClickListener(this, 1))

        view.findViewById<View?>(R.id.ll_valid_forever)?.setOnClickListener(ShareValidationClickListener(this, 2))

        view.findViewById<View?>(R.id.rl_valid_date)?.setOnClickListener(ShareValidationClickListener(this, 3))

        view.findViewById<View?>(R.id.ll_sheet)?.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.uispecs_bg_dialog)
        return view
    }


    override fun onStart() {
        super.onStart()

        // 获取对话框的窗口
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {

                // 设置动画
                window.setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogBottomAnimation)

                // Tablets get the pad popup width, content height and bottom gravity lifted by a
                // theme dimension; the early return skips the full-screen layout below.
                if (PadUtil.isPad()) {
                    val layoutParams = window.attributes
                    layoutParams.width = PadUtil.getPadPopupSizeSpec(window.context)[0]
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.y = resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3)
                    window.attributes = layoutParams
                    return
                }
                // 宽度为MATCH_PARENT，高度为屏幕高度
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Utils.getScreenHeight(window.context)
                )
            }
        }
    }

    /**
     * The view defaults to the fragment's current view, so handlers can call this after creation.
     * INVISIBLE rather than GONE keeps the date area's space when switching modes.
     */
    private fun set4EverChecked(view: View? = this.view, share4Ever :Boolean){
        view?.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_forever)?.isChecked = share4Ever
        view?.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_date)?.isChecked = !share4Ever

        view?.findViewById<View?>(R.id.rl_date_pick)?.visibility = if (share4Ever) View.INVISIBLE else View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_valid_date)?.visibility = if (share4Ever) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The casts need the picker's tree to be LinearLayout, then LinearLayout, then only
     * NumberPicker children; only API 29 and above gets the restyled text and a zero-height
     * divider.
     */
    private fun setDatePickerDividerColor(datePicker: DatePicker) {

        val llFirst = datePicker.getChildAt(0) as LinearLayout
        val mSpinners = llFirst.getChildAt(0) as LinearLayout
        for (i in 0 until mSpinners.childCount) {
            val picker = mSpinners.getChildAt(i) as NumberPicker
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                picker.textSize = resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_24)
                picker.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
                picker.selectionDividerHeight = 0
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleFirstViewClick(dialog: ShareValidationDialog, v: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun handleSecondViewClick(dialog: ShareValidationDialog, v: View) {
            // The dialog must be showing, as dialog and window are forced non-null; it is not
            // dismissed here, and the picker date is sent even in forever mode.
            val window = dialog.dialog!!.window!!
            dialog.presenter.editShareDate(
                window.findViewById<CheckBoxWithAnim>(R.id.cb_valid_forever).isChecked,
                window.findViewById<DatePicker>(R.id.datePicker).year,
                window.findViewById<DatePicker>(R.id.datePicker).month + 1,
                window.findViewById<DatePicker>(R.id.datePicker).dayOfMonth)
        }

        @JvmStatic
        fun handleThirdViewClick(dialog: ShareValidationDialog, v: View) {
            // Forever mode hides the picker and date label.
            dialog.set4EverChecked(share4Ever = true)
        }

        @JvmStatic
        fun handleOtherViewClick(dialog: ShareValidationDialog, v: View) {
            dialog.set4EverChecked(share4Ever = false)
        }
    }

}

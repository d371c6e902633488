/*
 * A one-field edit screen: it reads an EditParam from the JSON extra of its launching Intent,
 * shows its title, hint and current content, and returns the edited EditParam with RESULT_OK.
 * launch starts it for a result. initView loads the param, and onClick writes the new content back
 * into it after a minimum-length check. A touch-dispatch override clears focus and hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.IBinder
import android.text.InputFilter
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.bean.EditParam
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.viewmodel.CommonViewModel
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityEditNameBinding

class EditNameActivity : BaseCustomActivity<CommonViewModel, ActivityEditNameBinding>(),
    View.OnClickListener {

    /**
     * Set in initView from the Intent; onClick changes its content and sends it back, so it must
     * be loaded before any click.
     */
    private lateinit var editParam: EditParam

    companion object {
        /**
         * The caller gets the updated EditParam back as a JSON extra, under requestCode.
         */
        fun launch(activity: Activity, editParam: EditParam, requestCode: Int) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                EditNameActivity::class.java,
                Intent().ext_putJsonExtra(editParam),
                requestCode
            )
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_edit_name
    }

    override fun initView() {
        super.initView()
        // The !! throws if the Intent has no EditParam extra, so start this screen through launch.
        editParam = intent.ext_getFromJsonByClassKey(EditParam::class.java)!!
        getTitleView().text =
            if (editParam.title.isEmpty()) getString(com.sytanix.common.resource.R.string.name) else editParam.title
        getBinding().tvNameTip.text =
            if (editParam.title.isEmpty()) getString(com.sytanix.common.resource.R.string.name) else editParam.title
        getBinding().etName.hint =
            if (editParam.hint.isEmpty()) getString(com.sytanix.common.resource.R.string.input_name) else editParam.hint
        getBinding().etName.setText(editParam.content)
        // Sets the button's enabled state from the preset content before any typing.
        if (getBinding().etName.text.toString().isEmpty()) {
            getBinding().btnNext.setEnable(false)
        } else {
            getBinding().btnNext.setEnable(true)
        }
        // Only these two types get a cap of 16 or 20 characters; assigning filters replaces any
        // filters already on etName.
        when (editParam.type) {
            "nickname" -> {
                getBinding().etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            }
            "deviceName" -> {
                getBinding().etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            }
        }
        getBinding().etName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning true consumes every editor action, not only Done.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideInput(this@EditNameActivity, getBinding().etName)
                }
                return true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the bindEditViews call made in initListener.
        getBinding().btnNext.unbindEditViews()
    }

    override fun initListener() {
        getBinding().btnNext.setOnClickListener(this)
        getBinding().btnNext.bindEditViews(arrayListOf(getBinding().etName))
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().btnNext -> {
                // For example, "A" has length 1, so it is rejected with a toast. "AB" passes. The
                // toast shows the raw title, which may be empty even when the screen shows the
                // fallback name.
                if (getBinding().etName.text.toString().length < 2) {
                    this.toast(
                        getString(
                            com.sytanix.common.resource.R.string.alert_length_not_less_2,
                            editParam.title
                        )
                    )
                    return
                }
                val intent = Intent()
                // Content is saved untrimmed, so spaces count toward the two-character minimum.
                editParam.content = getBinding().etName.text.toString()
                setResult(Activity.RESULT_OK, intent.ext_putJsonExtra(editParam))
                finish()
            }
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and every event still goes to super, so the touched view
        // still gets it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns true only for an
                // EditText.
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // True when the focused view is an EditText and the touch lies outside its bounds
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict, so edges count as outside. With left 0 and width 300, x
            // 150 is inside and x 300 is outside.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        // This always clears etName's focus. A null token only skips hiding the keyboard.
        getBinding().etName.clearFocus()
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


}

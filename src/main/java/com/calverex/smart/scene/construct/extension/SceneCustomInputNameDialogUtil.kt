/*
 * Validates a scene name typed into a clearable edit text. passVerifyInfoOnCreated checks the
 * finished value, and MaxLengthTextWatcher checks the text while it is being typed. On failure,
 * either path puts a message into an alert TextView, makes it visible and shakes it, or shows a
 * toast if no alert view is given. hideKeyboard dismisses the soft keyboard for a window token.
 */
package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

object SceneCustomInputNameDialogUtil {
    private const val TAG = "SceneCustomInputNameDialogUtil"
    /**
     * Stops at the first rule that fails and returns false. Blank text (empty or whitespace only)
     * is checked before length. Length counts UTF-16 chars, so 60 passes and 61 fails.
     */
    fun passVerifyInfoOnCreated(context: Context, editText: ThingCommonClearEditText, alertTv: TextView?): Boolean {
        if (editText.editTextContent.subSequence(0, editText.editTextContent.length).toString().isBlank()) {
            val resInt = R.string.scene_edit_name_not_empty
            if (alertTv != null) {
                alertTv.setVisibility(View.VISIBLE)
                startShakeByPropertyAnim(alertTv, resInt)
            } else {
                ThingToast.show(context, context.getString(resInt))
            }
            return false
        }
        var count = editText.editTextContent.toCharArray().size
        if (count > 60) {
            val resInt = R.string.thing_scene_name_length_exceed_limit
            if (alertTv != null) {
                alertTv.setVisibility(View.VISIBLE)
                startShakeByPropertyAnim(alertTv, resInt)
            } else {
                ThingToast.show(context, context.getString(resInt))
            }
            return false
        }
        return true
    }
    private fun verifyWordsLimitOnEditing(
        context: Context,
        s: CharSequence,
        tvNameAlert: TextView?
    ): Boolean {
        // Uses the same 60-char bound as passVerifyInfoOnCreated but skips the blank check, so
        // empty input passes while typing.
        if (s.length > 60) {
            val resInt = R.string.thing_scene_name_length_exceed_limit
            if (tvNameAlert != null) {
                tvNameAlert.setVisibility(View.VISIBLE)
                startShakeByPropertyAnim(tvNameAlert, resInt)
            } else {
                ThingToast.show(context, context.getString(resInt))
            }
            return false
        }
        return true
    }
    /**
     * A view that is not a TextView still shakes but gets no text. The shake moves from +5 to -5
     * pixels in 50 ms legs. With three reversing repeats that makes four legs, about 200 ms in
     * total, and the overshoot interpolator pushes past each end.
     */
    private fun startShakeByPropertyAnim(v: View?, resStrId: Int) {
        if (v != null) {
            val textView =
                if (v is TextView) v else null
            if (textView != null) {
                textView.setText(textView.context.getString(resStrId))
            }
            val animatorSet = TranslateAnimation(
                5f,
                -5f, 0f, 0f
            )
            animatorSet.interpolator = OvershootInterpolator()
            animatorSet.duration = 50
            animatorSet.repeatCount = 3
            animatorSet.repeatMode = Animation.REVERSE
            v.startAnimation(animatorSet)
        }
    }
    fun hideKeyboard(context: Context, token: IBinder?) {
        // A null token does nothing. The safe cast means a missing service also results in no
        // call.
        if (token != null) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
    /**
     * Each edit runs the three callbacks in order. beforeTextChanged records whether the old text
     * exceeded 60 chars. onTextChanged checks the new text and alerts if it is over the limit.
     * afterTextChanged hides the alert only when the new text is non-blank and neither flag is
     * set. Example: deleting one char from a 61-char name leaves the alert visible, because the
     * old text was over the limit; the next edit at 60 chars hides it.
     */
    class MaxLengthTextWatcher(
        private val context: Context,
        private val etSceneName: ThingCommonClearEditText,
        private val tvNameAlert: TextView? = null
    ) : TextWatcher {
        private var limitExceededAlert: Boolean = false
        private var lengthTrim: Boolean = false
        override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int, after: Int
        ) {
            L.d(TAG, "beforeTextChanged, s.length: " + s?.length)
            lengthTrim = (s?.length ?: 0) > 60
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            L.d(TAG, "onTextChanged, s.length: " + s?.length)
            if (s != null) {
                limitExceededAlert = !verifyWordsLimitOnEditing(context, s, tvNameAlert)
            }
        }
        override fun afterTextChanged(s: Editable?) {
            L.d(TAG, "afterTextChanged")
            if (s != null) {
                if (s.toString().isNotBlank() && !limitExceededAlert && !lengthTrim) {
                    if (tvNameAlert != null) {
                        tvNameAlert.setVisibility(View.GONE)
                    }
                } else if (limitExceededAlert) {
                    // When the new text is over the limit, a fresh String with the same content is
                    // passed to setEditTextStr.
                    val str = String(s.toString().toCharArray())
                    etSceneName.setEditTextStr(str)
                }
            }
        }
    }
}

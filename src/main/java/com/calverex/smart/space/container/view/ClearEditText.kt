/*
 * An edit text with a tinted end icon: the default icon while unfocused, and while focused a clear
 * icon only when there is text, which empties the field when tapped. One internal TextWatcher
 * redraws the icon on each change and forwards onTextChanged to watchers registered through
 * addEditTextChangedListener; their beforeTextChanged and afterTextChanged are never called. On
 * any focus change with an empty field, defaultText is written back into it.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.theme.R

class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var defaultIcon : Drawable? = null
    private var clearIcon : Drawable? = null
    /**
     * Mirrors the last value reported by the focus listener; focusIconVisible reads it to choose
     * which icon to show.
     */
    private var hasFocus = false
    @ColorInt
    private val iconColor: Int = ContextCompat.getColor(context, R.color.thing_theme_color_b3_n1)
    /**
     * Watchers added through addEditTextChangedListener; only onTextChanged reaches them, relayed
     * by the internal watcher.
     */
    private val mListeners = mutableListOf<TextWatcher>()
    /**
     * Text written into the field when focus changes while it is empty.
     */
    var defaultText: String? = null
        set(value) {
            if (field != value){
                field = value
            }
        }


    init {
        // Both icons get the same theme tint; the default icon is shown first since the view
        // starts unfocused.
        defaultIcon = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.input_default_btn_drawable)?.apply {
            DrawableCompat.setTint(this,iconColor)
        }
        clearIcon = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.input_clear_btn_drawable)?.apply {
            DrawableCompat.setTint(this,iconColor)
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, defaultIcon, null)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Runs after the text has changed, so focusIconVisible sees the new text; e.g.
            // deleting the last character while focused removes the clear icon.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
                focusIconVisible()
                sendTextEditTextChanged(text, start, before, after)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Fires on both gaining and losing focus; the setText below also runs the watcher above,
        // which redraws the icon and notifies registered listeners.
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            this@ClearEditText.hasFocus = hasFocus
            focusIconVisible()
            if (text.isNullOrEmpty()){
                setText(defaultText)
            }
        }
        setOnTouchListener { v, event ->
            val drawableEnd = compoundDrawables[2]
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    drawableEnd?.let {
                        // Only the clear icon reacts, and only when the finger lifts within the
                        // icon's width left of the right padding; e.g. width 300, paddingRight 16
                        // and a 24 px icon give a hit zone from x = 260. Returning true keeps the
                        // base class from handling that tap.
                        if (it == clearIcon && event.x >= (width - paddingRight - it.bounds.width())) {
                            setText("")
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            // Other touches fall through so focusing and cursor placement still work.
            false
        }
    }

    private fun focusIconVisible(){
        if (hasFocus){
            updateClearIconVisibility()
        }else{
            setCompoundDrawablesWithIntrinsicBounds(null, null, defaultIcon, null)
        }
    }

    private fun sendTextEditTextChanged(text: CharSequence?, start: Int, before: Int, after: Int){
        mListeners.forEach {
            it.onTextChanged(text,start,before,after)
        }
    }

    private fun updateClearIconVisibility() {
        // While focused, empty text shows no icon at all.
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (text.isNullOrEmpty()) null else clearIcon, null)
    }

    fun addEditTextChangedListener(watcher: TextWatcher){
        this.mListeners.add(watcher)
    }

    fun removeEditTextChangedListener(watcher: TextWatcher){
        // Removes only the first matching entry; a watcher that was never added is ignored.
        val index = this.mListeners.indexOf(watcher)
        if (index >= 0){
            this.mListeners.removeAt(index)
        }
    }
}

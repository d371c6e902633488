package com.calverex.smart.login.core.callback

/** Told the old and the new value of a setting whenever it changes. */
fun interface IValueChangeCallback<T> {
    fun onChanged(oldValue: T, newValue: T)
}

/*
 * Contract for picking a row's layout id from its item and position.
 */
package com.sytanix.baseui.view.recyclerview

interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}

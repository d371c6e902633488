package com.calverex.smart.location.ui

import com.calverex.stencil.bean.MenuBean

/** The location access screen: shows the access choices the presenter builds. */
interface ILocationAccessView {
    fun updateView(list: ArrayList<MenuBean>?)
}

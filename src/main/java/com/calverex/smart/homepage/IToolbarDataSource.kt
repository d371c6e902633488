/*
 * Contract that supplies a toolbar's dynamic content: three observable LiveData values plus a
 * fixed add-menu label, icon and custom view. Every member is nullable, so an implementation may
 * leave any of them unset.
 */
package com.calverex.smart.homepage

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData

interface IToolbarDataSource {

    /**
     * 家庭列表动态文案
     */
    val familyName: LiveData<String>?
    /**
     * 家庭列表右侧头像
     */
    val avatar: LiveData<String>?
    /**
     * 是否展示「家庭管理」
     */
    val showFamilyManage: LiveData<Boolean>?
    /**
     * 「添加」菜单动态名称
     */
    val addMenuName: String?
    /**
     * 「添加」菜单动态icon
     */
    val addIcon: Drawable?
    /**
     * 动态View
     */
    val customSelectView: View?

}

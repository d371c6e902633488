/*
 * Shows an info-list row that opens a mini app when tapped, routing to a URI built from the app
 * scheme and the fixed UNIQUE_CODE. onCreateView inflates the row layout, and onBindView only
 * attaches the click listener and binds no data object.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.DefaultArcherCell

/**
 * 定义一个类SingleTextCell，并使用@ArcherCell注解指定名称和类型
 */
@ArcherCell(
    name = "personal_setting_info_list",
    type = CellType.DEFAULT
)
class SingleTextCell : DefaultArcherCell() {
    /**
     * onBindView 方法在视图被加载时调用
     * 它用于绑定数据到视图，并返回视图绑定的数据对象
     *
     * @param view 需要绑定数据的视图
     * @return 返回绑定的视图数据对象，如果没有则为null
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        // 设置点击监听器，当视图被点击时触发该事件
        return view.apply {
            // 为视图设置点击监听器，点击时打开小程序入口
            setOnClickListener {
                // The scheme is read from UrlRouter at click time, giving the form scheme +
                // "://miniApp?uniqueCode=" + UNIQUE_CODE.
                UrlRouter.execute(
                    context,
                    UrlRouter.getScheme() + "://miniApp?uniqueCode=" + UNIQUE_CODE
                )
            }
        }.run {
            // 该方法执行完毕后返回null，没有绑定任何数据
            null
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // With attachToRoot false, the parent only supplies layout params and the view comes back
        // unattached for the list to add itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.personal_item_info_list, parent, false)
    }

    companion object {
        // 定义常量UNIQUE_CODE为"entryt7wmxywszjzbh"，表示小程序的唯一代码
        const val UNIQUE_CODE: String = "entryt7wmxywszjzbh"
    }
}

package com.calverex.smart.activator.panel.search.sub.help

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import java.util.ArrayList

/** Contract between the sub-device help list page, its presenter and its model. */
interface Contract {
    interface Model {
        /** Asks for the kinds of sub-device the gateway [gwPid] takes; the answer goes to the presenter's handler. */
        fun queryList(gwPid: String)

        fun getList(): ArrayList<CategoryLevelThirdBean>
    }

    interface View {
        fun onQueryListSuccess(list: List<CategoryLevelThirdBean>)
    }
}

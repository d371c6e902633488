package com.calverex.smart.space.api.service

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** The space cards' row controllers that other modules register (the ipc row), as modules find them through the service registry. */
abstract class AbsSpaceHomeCardService : MicroService() {
    abstract fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>?
}

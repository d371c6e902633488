/*
 * Declares the presenter, view and model roles that the customer service red dot refresh passes
 * through.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

interface CustomerServiceContract {

    interface IPresenter {
        fun updateRedDot()
        fun onDestroy()
    }

    interface IView {
        fun updateRedDot()
    }

    interface IModel {
        fun updateRedDot()
    }
}

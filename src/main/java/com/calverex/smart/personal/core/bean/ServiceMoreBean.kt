/*
 * Holds whether a service is active, with its service list empty by default.
 */
package com.calverex.smart.personal.core.bean

data class ServiceMoreBean(val isActiveService: Boolean, val thirdBeans: List<SingleServiceBean> = arrayListOf())

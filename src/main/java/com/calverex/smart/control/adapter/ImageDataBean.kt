package com.calverex.smart.control.adapter

/**
 * One switch page of the multi-control screen: its picture (a drawable id, 0 for none) and title.
 */
data class ImageDataBean(val id: Int, val title: String)

package com.calverex.smart.dpcore.utils

/** The slots of a container a provider can be placed in; only the content list is adjustable at run time. */
enum class Node {
    CONTENT
}

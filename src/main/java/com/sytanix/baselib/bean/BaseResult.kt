package com.sytanix.baselib.bean

/** The base of every request's data (the "data" a BaseBean carries). */
open class BaseResult : Result

package com.calverex.smart.archer.api.bean

/** The data a cell hands back once bound, for its view holder to show. */
interface IThingBaseData

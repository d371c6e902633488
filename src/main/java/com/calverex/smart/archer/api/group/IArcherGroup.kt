package com.calverex.smart.archer.api.group

/** A group of cells on an archer page; its header and footer cells are shown with it. */
interface IArcherGroup

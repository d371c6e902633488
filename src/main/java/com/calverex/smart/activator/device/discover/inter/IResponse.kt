package com.calverex.smart.activator.device.discover.inter

/** The receiver of a discover scan's answers; the scan holds it until it is stopped. */
interface IResponse

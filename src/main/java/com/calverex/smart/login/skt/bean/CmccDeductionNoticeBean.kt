package com.calverex.smart.login.skt.bean

/** The answer to the carrier login's success report. */
class CmccDeductionNoticeBean

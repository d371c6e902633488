package com.zenlanex.smart.gzlminiapp.core.resource.manage

/** Identifies one caller's callbacks on a resource job, so that caller can cancel its own. */
class JobToken

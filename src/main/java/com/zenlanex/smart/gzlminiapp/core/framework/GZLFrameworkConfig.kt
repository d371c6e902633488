/*
 * An empty class with no members, state or behavior of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

class GZLFrameworkConfig

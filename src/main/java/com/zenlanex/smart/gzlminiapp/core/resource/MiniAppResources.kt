/*
 * Declares an empty class with no state or behavior.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

class MiniAppResources

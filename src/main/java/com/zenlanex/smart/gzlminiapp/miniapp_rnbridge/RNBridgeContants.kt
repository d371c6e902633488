/*
 * Declares an empty class with no members or behavior.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

class RNBridgeContants

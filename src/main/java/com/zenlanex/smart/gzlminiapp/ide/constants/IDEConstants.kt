/*
 * Declares an empty class that holds no fields or methods.
 */
package com.zenlanex.smart.gzlminiapp.ide.constants

class IDEConstants

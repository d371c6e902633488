/*
 * Declares an empty class with no members and only the default constructor.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

class JsonParser

/*
 * Pins the helper rules behind sign-in: how AuthBaseActivity normalizes accounts and recognises
 * email addresses, and how PhoneRegionPolicy matches the China region code. No screen is built;
 * the calls are made directly on the classes.
 */
package com.tuya.appsdk.sample.user.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthAccountRulesTest {
    @Test
    fun accountsAreNormalizedByKind() {
        assertEquals("me@example.com", AuthBaseActivity.normalizeAccount("  Me@Example.COM "))
        // Anything that isn't an email is reduced to its digits: "+86 138-0013" loses the plus,
        // space and dash, and text with no digits gives an empty string.
        assertEquals("861380013", AuthBaseActivity.normalizeAccount("+86 138-0013"))
        assertEquals("", AuthBaseActivity.normalizeAccount("no digits"))
        assertFalse(AuthBaseActivity.isEmailAddress("me@"))
    }

    @Test
    fun onlyTheChinaRegionTakesPhoneNumbers() {
        // A leading space and plus are ignored when matching 86. A null code gives false rather
        // than an error.
        assertTrue(PhoneRegionPolicy.isChinaRegion(" +86"))
        assertTrue(PhoneRegionPolicy.isChinaRegion("86"))
        assertFalse(PhoneRegionPolicy.isChinaRegion("1"))
        assertFalse(PhoneRegionPolicy.isChinaRegion(null))
        assertEquals("44", PhoneRegionPolicy.stripPlusPrefix("+44"))
    }
}

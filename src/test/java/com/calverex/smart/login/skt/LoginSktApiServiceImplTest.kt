/*
 * Tests the SDK login API service as the app reaches it: register, login, logout, anonymous
 * sign-in with binding, and behaviour after destroy. Each API object comes from one of the
 * service's factory methods, and results are captured by a small callback recorder. A logout runs
 * after every test so that a user signed in by one case is not still signed in for the next.
 */
package com.calverex.smart.login.skt

import android.os.Looper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginSktApiServiceImplTest {
    // Found as the app finds it: by its service type, through the framework's registry.
    private val service: ISktLoginApiService =
        MicroContext.findServiceByInterface(ISktLoginApiService::class.java.name)!!

    /**
     * Keeps the last success value or failure error code and counts every callback, so a test can
     * tell one result from none or several.
     */
    private class Result<T> : ILoginSdkCallback<T> {
        var value: T? = null
        var error: String? = null
        var calls = 0
        override fun onSuccess(responseValue: T) { value = responseValue; calls++ }
        override fun onFailure(exception: ThingLoginSdkException) { error = exception.errorCode; calls++ }
    }

    @After
    fun logout() {
        // The null callback means this cleanup result is not checked; when no one is signed in,
        // logout reports USER_NOT_LOGIN, as the first test shows.
        service.newLoginApi()!!.logout(null)
    }

    @Test
    fun registerSignsInOnceAndLogoutSignsOut() {
        val first = Result<User>()
        // Registering also signs the new user in, so the value carries the username and the logout
        // below succeeds.
        service.newRegisterApi()!!.register(RegisterRequestEntity("ann@example.com", "1", "123456", "pw"), first)
        assertEquals("ann@example.com", first.value?.username)
        val again = Result<User>()
        service.newRegisterApi()!!.register(RegisterRequestEntity("ann@example.com", "1", "123456", "pw"), again)
        // The same name a second time is refused with USER_NAME_IS_EXIST.
        assertEquals("USER_NAME_IS_EXIST", again.error)
        val out = Result<Any>()
        service.newLoginApi()!!.logout(out)
        // Exactly one callback and no error code: the logout succeeded.
        assertEquals(1, out.calls)
        assertNull(out.error)
        val outAgain = Result<Any>()
        service.newLoginApi()!!.logout(outAgain)
        // The second logout finds no session.
        assertEquals("USER_NOT_LOGIN", outAgain.error)
    }

    @Test
    fun loginChecksNameThenPasswordBeforeAskingTheCloud() {
        val api = service.newLoginApi()!!
        val noName = Result<User>()
        // Name and password are checked in that order, synchronously: an empty name fails with its
        // own code even though a password is given.
        api.login(LoginRequestEntity("", "pw", "1"), noName)
        assertEquals("WHAT_USERNAME_ERROR", noName.error)
        val noPassword = Result<User>()
        api.login(LoginRequestEntity("bob", null, "1"), noPassword)
        assertEquals("WHAT_PASSWORD_ERROR", noPassword.error)
        val offline = Result<User>()
        // With both fields valid the request reaches the network layer, whose failure arrives
        // through the main looper, hence the idle before reading it.
        api.login(LoginRequestEntity("bob", "pw", "1"), offline)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("NETWORK_UNAVAILABLE", offline.error)
    }

    @Test
    fun touristAccountBindsToAName() {
        val api = service.newAnonymousApi()!!
        // The result is not inspected; isAnonymousLogin reports the tourist session.
        api.registerAnonymous(AnonymousRegisterRequestEntity("1", "US"), Result())
        assertTrue(api.isAnonymousLogin())
        val bound = Result<Any>()
        api.experienceBind(AnonymousBindRequestEntity("tom@example.com", "1", "123456", "pw"), bound)
        assertEquals(1, bound.calls)
        assertNull(bound.error)
        // Binding turns the tourist account into a named one, so the anonymous flag clears.
        assertFalse(api.isAnonymousLogin())
    }

    @Test
    fun noResultReachesTheCallerAfterDestroy() {
        val api = service.newLoginApi()!!
        // After onDestroy the API drops results: cancelAccount calls neither onSuccess nor
        // onFailure.
        api.onDestroy()
        val result = Result<Any>()
        api.cancelAccount(result)
        assertEquals(0, result.calls)
    }
}

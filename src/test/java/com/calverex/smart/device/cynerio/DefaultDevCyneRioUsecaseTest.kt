/*
 * Tests DefaultDevCyneRioUsecase, which turns ICyneRioRepository's listener calls into suspend
 * calls returning UsecaseResult. A fake repository answers every request at once, either through
 * onFailure or with a chosen value and success flag. It also records the state a toggle asked for.
 * The tests cover several cases: the reminder state from the first status entry, the warn text,
 * the support flag on successful, unsuccessful and failed answers, and a toggle that the
 * repository accepts, refuses or fails.
 */
package com.calverex.smart.device.cynerio

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository
import com.calverex.smart.device.cynerio.usecase.usecase.DefaultDevCyneRioUsecase
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultDevCyneRioUsecaseTest {

    /** Answers each request at once: with [fail] through onFailure, else with the given values. */
    private class Repo(
        val fail: Boolean = false,
        val states: ArrayList<OffLineStatusBean>? = null,
        val support: IsSupportOffLineBean? = null,
        val supportOk: Boolean = true,
        val accepted: Boolean = true,
    ) : ICyneRioRepository {
        /**
         * The enable value of the last toggle request, null until one is made.
         */
        var toggledTo: Boolean? = null

        /**
         * Sets the response's isSuccess from ok; with fail, the listener gets onFailure with a
         * null value instead, and the API name is always "api".
         */
        private fun <T> answer(listener: Business.ResultListener<T>, value: T, ok: Boolean = true) {
            val response = BusinessResponse().apply { isSuccess = ok }
            if (fail) listener.onFailure(response, null, "api") else listener.onSuccess(response, value, "api")
        }

        /**
         * A missing state list is answered as an empty one, which the usecase reads as false.
         */
        override fun getDeviceCyneRioState(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>) =
            answer(listener, states ?: ArrayList())

        /**
         * supportOk only sets the response flag; the bean handed over stays the given one or a
         * default.
         */
        override fun isDeviceSupportCyneRio(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>) =
            answer(listener, support ?: IsSupportOffLineBean(), supportOk)

        override fun toggleDeviceCyneRio(devId: String?, enable: Boolean, listener: Business.ResultListener<Boolean>) {
            toggledTo = enable
            answer(listener, accepted)
        }

        override fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>) =
            answer(listener, OffLineWarnText())
    }

    /**
     * A state list of one entry with the given enabled flag.
     */
    private fun on(enabled: Boolean) = arrayListOf(OffLineStatusBean().apply { this.enabled = enabled })

    @Test
    fun readsTheReminderStateFromTheFirstEntryAndFalseWhenThereIsNone() = runBlocking {
        assertEquals(UsecaseResult.Success(true), DefaultDevCyneRioUsecase(Repo(states = on(true))).getDeviceCyneRioState("d1"))
        // No entries gives false rather than an error, and a default OffLineWarnText gives an
        // empty string.
        assertEquals(UsecaseResult.Success(false), DefaultDevCyneRioUsecase(Repo()).getDeviceCyneRioState("d1"))
        assertEquals(UsecaseResult.Success(""), DefaultDevCyneRioUsecase(Repo()).getOffLineWarnText())
    }

    @Test
    fun supportIsFalseOnAnUnsuccessfulAnswerAndAnErrorOnlyOnFailure() = runBlocking {
        val yes = IsSupportOffLineBean().apply { cyneRio = true }
        assertEquals(UsecaseResult.Success(true), DefaultDevCyneRioUsecase(Repo(support = yes)).isDeviceSupportCyneRio("d1"))
        // The bean says cyneRio is true, but the response's isSuccess is false, so the result is
        // false rather than an error.
        assertEquals(UsecaseResult.Success(false), DefaultDevCyneRioUsecase(Repo(support = yes, supportOk = false)).isDeviceSupportCyneRio("d1"))
        // Only an onFailure answer turns into UsecaseResult.Error.
        assertTrue(DefaultDevCyneRioUsecase(Repo(fail = true)).isDeviceSupportCyneRio("d1") is UsecaseResult.Error)
    }

    @Test
    fun toggleSendsTheWantedStateAndReportsTheOtherOneWhenRefused() = runBlocking {
        val repo = Repo(accepted = false)
        // The repository refuses with false, so the result is false, the opposite of what was
        // asked, while the request still went out with true.
        assertEquals(UsecaseResult.Success(false), DefaultDevCyneRioUsecase(repo).toggleDeviceCyneRio("d1", true))
        assertEquals(true, repo.toggledTo)
        // An accepted toggle reports the state that was asked for.
        assertEquals(UsecaseResult.Success(true), DefaultDevCyneRioUsecase(Repo()).toggleDeviceCyneRio("d1", true))
        assertTrue(DefaultDevCyneRioUsecase(Repo(fail = true)).toggleDeviceCyneRio("d1", true) is UsecaseResult.Error)
    }
}

/*
 * Checks the offline-reminder interactor and the image upload repositories of the panel's more
 * page. Interactors are built over the real status repository or over a fake whose streams each
 * test picks, with streams it does not pick never answering. Every answer and every set request is
 * appended to one list, and awaitAnswers runs the main looper until that list reaches a given
 * size. The expected order of the list then shows which calls were made and which callbacks fired.
 */
package com.calverex.smart.panel.usecase.panelmore

import android.app.Application
import android.os.Looper
import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository
import com.calverex.smart.panel.usecase.panelmore.data.DeviceInfoRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.data.GroupInfoRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.GroupInfoRepository
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelMoreOfflineTest {
    /**
     * Holds each answer and set request in arrival order; counts passed to awaitAnswers are
     * cumulative within a test.
     */
    private val got = mutableListOf<String>()

    /** Runs the main looper until [count] answers came (the requests start on the io scheduler). */
    private fun awaitAnswers(count: Int) {
        // Gives up after 5 s, so a missing answer fails on the assertion rather than hanging.
        val end = System.currentTimeMillis() + 5000
        while (got.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A few more idles let an unwanted extra answer arrive before the assertion.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private val listener = object : OffLineInteractor.UpdateOfflineStatusListener {
        override fun onUpdateSuccess(bean: UpdateOffLineBean) { got += "updated" }
        override fun onUpdateFailure(status: Boolean) { got += "failed, back to $status" }
    }

    /**
     * Builds a response with the given success flag and data; data stays null unless passed.
     */
    private fun response(success: Boolean, data: Any? = null) = Response<Any?>().apply { isSuccess = success; this.data = data }

    /**
     * Each stream defaults to one that never emits, so only the streams a test supplies produce
     * answers; the casts only adapt types to the interface.
     */
    @Suppress("UNCHECKED_CAST")
    private fun repository(status: Observable<*> = Observable.never<Any>(), support: Observable<*> = Observable.never<Any>(),
                           warnText: Observable<*> = Observable.never<Any>(), set: Observable<*> = Observable.never<Any>()) =
        object : OfflineStatusRepository {
            override fun getOfflineStatus(hdId: String?) = status as Observable<Response<Boolean>>
            override fun setOfflineStatus(hdId: String?, enable: Boolean): Observable<Response<UpdateOffLineBean>> {
                // Records the request before returning the stream, so a set attempt shows up even
                // when it fails.
                got += "set $enable"
                return set as Observable<Response<UpdateOffLineBean>>
            }
            override fun getOffLineWarnText() = warnText as Observable<Response<String>>
            override fun getIsSupportOffLine(hdId: String?) = support as Observable<Response<Boolean>>
            override fun onDestory() {}
        }

    @Test
    fun aReminderChangeTheCloudRefusesReportsThePreviousState() {
        // No cloud answers: turning the reminder off fails back to on; turning it on fails at its
        // warning text, back to off, before any change is sent.
        val interactor = OffLineInteractorImpl(OfflineStatusRepositoryImpl())
        // Turning the reminder off; one answer is awaited before the second call.
        interactor.updateOfflineStatus("dev-1", false, listener)
        awaitAnswers(1)
        interactor.updateOfflineStatus("dev-1", true, listener)
        awaitAnswers(2)
        assertEquals(listOf("failed, back to true", "failed, back to false"), got)
    }

    @Test
    fun theStatusAndSupportAnswersFollowTheRepositorysResponse() {
        val status = OffLineInteractor.OffLineStatusCallback { got += "status $it" }
        val support = OffLineInteractor.IsSupportOffLineCallback { got += "support $it" }
        // A successful response with data true yields "status true".
        OffLineInteractorImpl(repository(status = Observable.just(response(true, true)))).getOffLineStatus("d", status)
        // An unsuccessful answer (the cloud's list was empty) reads as off; an error gives no answer.
        OffLineInteractorImpl(repository(status = Observable.just(response(false)))).getOffLineStatus("d", status)
        // An error reaches no callback, so it adds nothing to the list.
        OffLineInteractorImpl(repository(status = Observable.error<Any>(Throwable()))).getOffLineStatus("d", status)
        // A successful support response with true yields "support true".
        OffLineInteractorImpl(repository(support = Observable.just(response(true, true)))).getIsSupportOffLine("d", support)
        // An unsuccessful support answer, unlike the status, gives none.
        OffLineInteractorImpl(repository(support = Observable.just(response(false)))).getIsSupportOffLine("d", support)
        // Five calls give three answers: the status error and the unsuccessful support answer add
        // nothing.
        assertEquals(listOf("status true", "status false", "support true"), got)
    }

    @Test
    fun turningTheReminderOnSetsItOnlyOnceItsWarningTextCame() {
        // Warning text and set both succeed, which adds "set true" then "updated".
        OffLineInteractorImpl(repository(warnText = Observable.just(response(true, "Warn")), set = Observable.just(response(true))))
            .updateOfflineStatus("d", true, listener)
        awaitAnswers(2)
        // The set is sent but refused, which adds "set true" then "failed, back to false".
        OffLineInteractorImpl(repository(warnText = Observable.just(response(true, "Warn")), set = Observable.just(response(false))))
            .updateOfflineStatus("d", true, listener)
        awaitAnswers(4)
        // An unsuccessful warning text fails before any set, which adds only "failed, back to
        // false".
        OffLineInteractorImpl(repository(warnText = Observable.just(response(false)))).updateOfflineStatus("d", true, listener)
        awaitAnswers(5)
        assertEquals(listOf("set true", "updated", "set true", "failed, back to false", "failed, back to false"), got)
    }

    @Test
    fun aDeviceOrGroupImageThatCantBeUploadedReachesItsCallbackOnce() {
        val ctx = RuntimeEnvironment.getApplication()
        // The file is not expected to upload, so the device callback should report one failure and
        // no success.
        DeviceInfoRepositoryImpl(ctx).uploadDeviceImg("d1", "Lamp", File("x.png"), object : DeviceInfoRepository.UploadDeviceImgCallback {
            override fun onUploadSuccess(result: String) { got += "dev ok" }
            override fun onUploadFailure() { got += "dev fail" }
        })
        awaitAnswers(1)
        GroupInfoRepositoryImpl(ctx).uploadGroupImg(7L, File("x.png"), object : GroupInfoRepository.UploadGroupImgCallback {
            override fun onUploadSuccess(result: String?) { got += "group ok" }
            override fun onUploadFailure() { got += "group fail" }
        })
        awaitAnswers(2)
        // Each upload reports exactly once and in call order, since each is awaited before the
        // next starts.
        assertEquals(listOf("dev fail", "group fail"), got)
    }
}

/*
 * Tests MessageModel's refresh, delete and read calls, the type mapping and key tagging in
 * MessageRepositoryImpl.change, and reading one source's list through PersonalMessageCore against
 * the SDK's in-memory message store. Results are posted through LiveData, so each test idles the
 * main looper before reading them. Each result has a networkState and a t field, and the tests
 * read a null in them as nothing having been posted.
 */
package com.calverex.smart.message.base.lifecycle.model

import android.os.Looper
import com.calverex.smart.message.base.bean.MessageStatusBean
import com.calverex.smart.message.base.bean.result.NetworkState
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.ThingMessageStore
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageModelTest {

    /**
     * Makes a type 4 row for the message id with source dev-id; checked selects it and unread sets
     * its unread flag.
     */
    private fun message(id: String, checked: Boolean, unread: Boolean = true) = MessageStatusBean(4).apply {
        data = MessageBean().apply {
            this.id = id
            msgSrcId = "dev-$id"
            isHasNotRead = unread
        }
        isChecked = checked
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun refreshPostsTheLoadedPageAndDeleteSendsOnlyTheCheckedMessages() {
        val model = MessageModel()
        model.refresh(3, null)
        idle()
        assertEquals(NetworkState.SUCCESS, model.mBeanResult.networkState.value)
        // With an empty store, the first page succeeds with an empty list.
        assertEquals(emptyList<MessageStatusBean>(), model.mBeanResult.t.value)

        val list = listOf(message("a", checked = true), message("b", checked = false), message("c", checked = true))
        // Only checked beans count: a and c are joined by commas in list order and b is skipped,
        // for both ids and source ids.
        assertEquals("a,c", model.getIds(list))
        assertEquals("dev-a,dev-c", model.getMsgSrcIds(list))
        // Delete sends just those checked messages, and true is expected once it completes.
        model.delete(null, list, 3, null)
        idle()
        assertEquals(true, model.mIsDeleteMutableResult.t.value)
    }

    @Test
    fun nothingCheckedOrAnotherKindLeavesTheMarksAlone() {
        val model = MessageModel()
        // With nothing checked, delete is expected to post no state at all.
        model.delete(null, listOf(message("a", checked = false)), 3, null)
        model.readChecked(null, listOf(message("a", checked = true)), 3)
        // readChecked for kind 3 and readAll for kind 2 are also expected to post nothing.
        model.readAll(2)
        idle()
        assertNull(model.mIsDeleteMutableResult.networkState.value)
        assertNull(model.mHasReadCheckedResult.t.value)
        assertNull(model.mHasReadAllResult.networkState.value)

        // Alarms that are all read already need no request and count as done.
        model.readChecked(null, listOf(message("a", checked = true, unread = false)), 1)
        idle()
        assertEquals(true, model.mHasReadCheckedResult.t.value)
    }

    @Test
    fun changeMapsTheListKindAndAppendsTheImageKeyOnce() {
        val repository = MessageRepositoryImpl()
        val marketing = MessageBean().apply { id = "m"; extendParams = "{\"marketing\":1}"; time = 0 }
        val plain = MessageBean().apply { id = "p"; time = 0 }
        val list = MessageListBean().apply { datas = mutableListOf(marketing, plain) }
        // With kind 3, the marketing bean, whose extendParams carries marketing 1, becomes type 7
        // and the plain bean becomes type 3.
        assertEquals(listOf(7, 3), repository.change(3, list, null).map { it.type })
        // Kind 1 maps both beans to type 5, whatever their extendParams.
        assertEquals(listOf(5, 5), repository.change(1, list, null).map { it.type })
        // Kind 9 gives type 4 for both beans.
        assertEquals(listOf(4, 4), repository.change(9, list, null).map { it.type })

        val encrypted = MessageBean().apply {
            id = "e"; isNeedPullEncKey = true; attachPics = "a.jpg"; attachVideos = mutableListOf("v.mp4", "")
        }
        val keys = listOf(MessageEncryptImageKeyBean().apply { businessNo = "e"; businessKey = "k" })
        val withKey = MessageListBean().apply { datas = mutableListOf(encrypted) }
        repository.change(0, withKey, keys)
        // Running change twice with the same keys must not append the key a second time.
        repository.change(0, withKey, keys)
        // The key k is matched to the message through businessNo e equalling its id, and is joined
        // to the file name with @.
        assertEquals("a.jpg@k", encrypted.attachPics)
        // Each non-empty video name gets the key, while the empty entry stays empty.
        assertEquals(listOf("v.mp4@k", ""), encrypted.attachVideos)
    }

    @Test
    fun aSourcesListWithoutImageEncryptionIsThePlainList() {
        val store = ThingHomeSdk.getMessageInstance() as ThingMessageStore
        // Seeds the store with one message of type 1 from source cam.
        store.receive(MessageBean().apply { id = "plain"; msgSrcId = "cam"; msgType = 1 })
        var ids: List<String>? = null
        // The callback records the ids of the returned list; onError is empty, so a failure leaves
        // ids null and fails the assert.
        PersonalMessageCore.newThingSmartMessageCore().getMessageListByMsgSrcId(0, 10, 1, "cam", false,
            object : IThingDataCallback<MessageListBean> {
                override fun onSuccess(result: MessageListBean?) { ids = result?.datas?.map { it.id } }
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        idle()
        // Removes the seeded message so the shared store holds nothing from this test for others.
        store.deleteMessageWithType(1, null, listOf("cam"), null)
        assertEquals(listOf("plain"), ids)
    }
}

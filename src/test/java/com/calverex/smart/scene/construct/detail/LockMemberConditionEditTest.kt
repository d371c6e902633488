/*
 * Adds two members to the test home through the member store's invitation calls. It then saves an
 * automation whose member condition names one of them, and opens that condition from the editor on
 * the member page. The test checks the listed and ticked members, ticks a second one and confirms
 * through the toolbar. Finally it waits until the editor's condition row shows both names. Every
 * store call here is read back right after it returns, so results count only when the callbacks
 * run before the call returns.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.home.bean.InviteMessageBean
import com.calverex.smart.home.sdk.ThingHomeMemberStore
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A saved automation's "a member comes home" lock condition opened again from the scene editor. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.construct", "com.calverex.smart.scene.repository"])
class LockMemberConditionEditTest : NewSceneEditorTestBase() {
    /**
     * One no-op callback shared by the invitation update and processing calls. Their errors are
     * dropped, so a failing step surfaces only as a later assertion failure.
     */
    private val done = object : IResultCallback {
        override fun onSuccess() {}
        override fun onError(code: String?, error: String?) {}
    }

    /** [name] joins the home through an invitation, as the member pages do it; returns the home's members by name. */
    private fun join(name: String): Map<String?, Long> {
        ThingHomeMemberStore.INSTANCE.getInvitationMessage(home.homeId, object : IThingDataCallback<InviteMessageBean> {
            override fun onSuccess(result: InviteMessageBean) { ThingHomeMemberStore.INSTANCE.updateInvitedMember(result.invitationId, name, 0, null, done) }
            override fun onError(code: String?, error: String?) {}
        })
        ThingHomeMemberStore.INSTANCE.processInvitation(home.homeId, true, done)
        var members: Map<String?, Long> = emptyMap()
        ThingHomeMemberStore.INSTANCE.queryMemberList(home.homeId, object : IThingGetMemberListCallback {
            // associate keeps the last entry when two members share a nickname. A null list gives
            // an empty map.
            override fun onSuccess(list: MutableList<MemberBean>?) { members = list.orEmpty().associate { it.nickName to it.memberId } }
            override fun onError(code: String?, error: String?) {}
        })
        // If queryMemberList has not called back by now, the empty map from above is returned.
        return members
    }

    @Test
    fun theConditionsMembersShowTickedAndAnotherTickedIsSavedIntoTheScene() {
        // Ann's map is discarded. Ben's later call reads the list after both joins, so it is the
        // one whose ids the condition uses.
        join("Ann")
        val ids = join("Ben")
        // The saved condition names Ben and a member id that no longer parses: that one is passed over.
        val comeHome = SceneCondition().apply { entityType = 11; entityName = "Home"; expr = listOf<Any>(listOf("\$memberIds", "in", "${ids["Ben"]},gone")) }
        val detail = openSaved(NormalScene(name = "Welcome").apply { ruleGenre = 2; conditions = listOf(comeHome) })
        val conditions = detail.findViewById<RecyclerView>(R.id.rv_scene_detail_condition)
        idle { conditions.adapter?.itemCount ?: 0 > 0 }
        conditions.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)

        val members = next(detail, LockMemberActivity::class.java)
        val list = members.findViewById<RecyclerView>(R.id.rv_family_member)
        // Exactly two rows, one per joined member, before any row is read.
        idle { list.adapter?.itemCount == 2 }
        // Holders are looked up again on every call, so after a click the cells reflect the
        // rebound rows and not stale views.
        fun cells() = (0 until list.adapter!!.itemCount).map { list.laidOut().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ThingCommonCell>(R.id.cell_family_member) }
        // A row counts as ticked when its info button image was created from the checked checkbox
        // drawable. Right after loading, only Ben's row matches, giving ["Ben"].
        fun ticked() = cells().filter { shadowOf(it.infoFunctionButtonImage).createdFromResId == R.drawable.scene_ic_checkbox_checked }.map { it.title.toString() }
        assertEquals(listOf("Ann", "Ben"), cells().map { it.title.toString() })
        assertEquals(listOf("Ben"), ticked())

        // Tapping Ann adds her without clearing Ben, so the ticked list becomes ["Ann", "Ben"].
        cells().first { it.title.toString() == "Ann" }.performClick()
        idle(300)
        assertEquals(listOf("Ann", "Ben"), ticked())
        // The toolbar's first right action confirms the page. It ends with RESULT_OK and finishes,
        // as the next two assertions check.
        members.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        idle(500)
        assertEquals(Activity.RESULT_OK, shadowOf(members).resultCode)
        assertTrue(members.isFinishing)
        // The editor's condition now names both members.
        val shown = ArrayList<android.view.View>()
        // The search repeats on each pass because the row may be rebound after the result arrives.
        // The list is cleared first so matches from an earlier pass do not count, and the holder
        // may be null until laid out.
        idle {
            shown.clear()
            conditions.laidOut().findViewHolderForAdapterPosition(0)?.itemView?.findViewsWithText(shown, "Ann, Ben", android.view.View.FIND_VIEWS_WITH_TEXT)
            shown.isNotEmpty()
        }
        // Fails if idle's default 3000 ms ran out before any view in the row contained "Ann, Ben".
        assertTrue(shown.isNotEmpty())
    }
}

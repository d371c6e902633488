/*
 * Binds FamilyMemberAdapter without a RecyclerView: the test creates one holder per position with
 * a FrameLayout parent and binds it by hand. It then checks the names, whether the account line is
 * visible, and the click callback. Fresco is initialized first if no earlier test has done so.
 */
package com.calverex.smart.family.main.view.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.main.view.R
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyMemberAdapterTest {
    @Test
    fun membersAreShownWithTheirAccountsAndATapReportsTheMember() {
        val context = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        val members = listOf(
            MemberBean().apply { memberName = "Ann"; account = "ann@example.com" },
            MemberBean().apply { memberName = "Bob"; account = "" },
        )
        val adapter = FamilyMemberAdapter(context, members)
        var tapped: MemberBean? = null
        // The callback's second argument is ignored, and the tapped member is stored for the
        // assertion.
        adapter.setOnItemClick { member, _ -> tapped = member }
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }.itemView
        }

        assertEquals("Ann", rows[0].findViewById<TextView>(R.id.member_name).text.toString())
        assertEquals(View.VISIBLE, rows[0].findViewById<TextView>(R.id.member_account).visibility)
        // The second member's empty account hides the account line, while a non-empty account
        // shows it.
        assertEquals(View.GONE, rows[1].findViewById<TextView>(R.id.member_account).visibility)
        // A click on the row's root view reports the bean bound to that position.
        rows[1].performClick()
        assertEquals("Bob", tapped?.memberName)
    }
}

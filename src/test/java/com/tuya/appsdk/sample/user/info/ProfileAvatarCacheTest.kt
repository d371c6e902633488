/*
 * Checks ProfileAvatarCache, which keeps a local avatar file per user id, tied to the URL it was
 * cached for. load marks the ImageView with tags for the model it shows and the call in flight. A
 * changed URL deletes the cached file, and a blank URL hides the view.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import android.widget.ImageView
import com.sytanix.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileAvatarCacheTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun cachedAvatarServesItsOwnUrlAndIsDroppedWhenTheUrlChanges() {
        val picked = File(context.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val cached = ProfileAvatarCache.cacheLocalFile(context, "u1", picked, "https://a/1.jpg")
        val view = ImageView(context)

        ProfileAvatarCache.load(view, "u1", "https://a/1.jpg")
        // The model tag starts with the cached file's path, so the local copy was used rather than
        // the URL.
        assertTrue((view.getTag(R.id.profile_avatar_model) as String).startsWith(cached.absolutePath))

        // A new URL makes the cached file stale; the remote load then fails here (no network
        // stack is installed) and clears its marks so a later load retries.
        ProfileAvatarCache.load(view, "u1", "https://a/2.jpg")
        assertFalse(cached.exists())
        assertNull(view.getTag(R.id.profile_avatar_model))
        assertNull(view.getTag(R.id.profile_avatar_call))
    }

    @Test
    fun noAvatarHidesTheView() {
        val view = ImageView(context)
        // A URL made only of a space counts as no avatar.
        ProfileAvatarCache.load(view, "nobody", " ")
        assertEquals(View.GONE, view.visibility)
    }
}

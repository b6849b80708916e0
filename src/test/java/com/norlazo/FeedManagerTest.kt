/*
 * Runs under Robolectric against FeedManager's shared appModel. The first test saves an edited
 * copy of the bundled feed through updateIfNecessary. It then reloads three times, reading appName
 * after each: plainly, with clearCached, and after corrupting the saved file. The second test sets
 * appModel to null and checks both colour helpers.
 */
package com.norlazo

import android.graphics.Color
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which feed a start loads: the saved one over the bundled asset, unless cleared or unreadable. */
@RunWith(RobolectricTestRunner::class)
class FeedManagerTest {

    @Test
    fun savedFeedWinsOverTheAssetUnlessItIsClearedOrDoesNotParse() {
        val context = RuntimeEnvironment.getApplication()
        val asset = context.getString(R.string.local_json)
        val saved = File(context.filesDir, "APP_FEED")
        fun loadedName(clearCached: Boolean = false): String? {
            FeedManager.load(context, asset, clearCached)
            return FeedManager.appModel?.appName
        }

        // The edit only swaps the app name, so the name alone shows which feed was loaded.
        FeedManager.updateIfNecessary(context, File("src/main/assets/app_feed.json").readText().replace("Sample Radio\"", "Saved Radio\""))
        assertEquals("Saved Radio", loadedName())
        assertEquals("Sample Radio", loadedName(clearCached = true))
        // clearCached deletes the saved APP_FEED file rather than only skipping it.
        assertFalse(saved.exists())

        saved.writeText("{ not a feed")
        assertEquals("Sample Radio", loadedName())
    }

    @Test
    fun noFeedGivesTheFallbackColourInsteadOfThrowing() {
        FeedManager.appModel = null
        assertEquals(listOf(Color.WHITE, Color.WHITE), listOf(AppColorHelper.getPrimaryColor(), AppColorHelper.getSecondaryColor()))
    }
}

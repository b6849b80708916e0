/*
 * Checks notices end to end under Robolectric. It covers rows read from the Room table through its
 * DAO, taps that either open a link or show a message and mark the notice seen, and pushes that
 * OneSignal's service extension stores and that, once opened, bring MainActivity up on Notices.
 * Database work runs off the main thread, and results are polled with waitFor because the list and
 * the seen flag update asynchronously.
 */
package com.prinorel.core.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.onesignal.OSNotification
import com.onesignal.OSNotificationController
import com.onesignal.OneSignal
import com.prinorel.core.NotificationOpenedHandler
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.room.entities.Notice
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.NoticesFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NoticesTest {
    /**
     * Looked up on every use, so it reaches whatever database the app holds at that moment; the !!
     * fails the test if none exists.
     */
    private val dao get() = RadioServersSkinsApp.appDatabase!!.noticesDao()
    /**
     * blockingFirst takes the first snapshot that the DAO's stream emits, read off the main
     * thread.
     */
    private fun stored() = offMain { dao.getAll().blockingFirst() }

    @Test
    fun storedNoticesAreListedNewestFirstAndATapMarksThemSeen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.window.decorView
        tapRow(root, "Notices")
        val emptyImage = main.findViewById<View>(R.id.empty_notice_imv)
        // With an empty table, the page shows its empty image rather than rows.
        waitFor("the empty image") { emptyImage.visibility == View.VISIBLE }

        // Inserted while the page is open: the list follows the table.
        offMain {
            // The dateStamps 1000 and 2000 set the order, so the later notice, Website, must be
            // listed first.
            dao.insertAll(
                Notice("old", "Concert", "Saturday", "Doors open at 7", "").apply { dateStamp = 1_000 },
                Notice("new", "Website", "New look", "", "https://example.com/news").apply { dateStamp = 2_000 }
            )
        }
        // Both conditions are awaited, since the empty image can hide before the two rows are
        // bound.
        waitFor("the rows") { emptyImage.visibility == View.GONE && texts(root, R.id.notice_title_tv).size == 2 }
        assertEquals(listOf("Website", "Concert"), texts(root, R.id.notice_title_tv))
        // A notice with a message to show starts unseen.
        assertEquals(setOf("new" to 1, "old" to 0), stored().map { it.id to it.hasUserSeen }.toSet())

        // The url-only notice opens the browser, the other shows its message and is then seen.
        tapRow(root, "New look")
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/news", browser.dataString)
        // Saturday is the body of the old notice, and its dialog shows that notice's extra
        // message.
        tapRow(root, "Saturday")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Doors open at 7", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The seen flag is written back asynchronously, so the table is polled rather than read
        // once.
        waitFor("the notice marked seen") { stored().single { it.id == "old" }.hasUserSeen == 1 }
    }

    @Test
    fun aReceivedPushIsStoredAndOpeningOneShowsNotices() {
        // OneSignal builds the class named by the manifest's service-extension meta-data and
        // hands it each received notification, as its NotificationWorker does.
        val app = RuntimeEnvironment.getApplication()
        // The extension class is named only in manifest meta-data, so it is read through the
        // package manager.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val handler = Class.forName(meta.getString("com.onesignal.NotificationServiceExtension")!!)
            .getDeclaredConstructor().newInstance() as OneSignal.OSRemoteNotificationReceivedHandler
        // custom is itself a JSON string: i gives the stored id, and a carries extra_url, which
        // the assertion below finds in the actionable field; with no extra message, the push is
        // stored already seen.
        val payload = JSONObject().put("title", "Storm").put("alert", "Studio closed")
            .put("custom", JSONObject().put("i", "push-1").put("a", JSONObject().put("extra_url", "https://example.com/storm")).toString())
        // No grouped notifications (null list), and Android notification id 1.
        val notification = oneSignal<OSNotification>(arrayOf(List::class.java, JSONObject::class.java, Int::class.java), null, payload, 1)
        val controller = oneSignal<OSNotificationController>(
            arrayOf(Context::class.java, OSNotification::class.java, JSONObject::class.java,
                Boolean::class.java, Boolean::class.java, java.lang.Long::class.java),
            app, notification, payload, false, true, System.currentTimeMillis()
        )
        // Wraps controller and notification in the received-event object and hands it to the
        // extension, which stores the notice.
        handler.remoteNotificationReceived(app, oneSignal(
            arrayOf(OSNotificationController::class.java, OSNotification::class.java), controller, notification))

        waitFor("the stored push") { stored().isNotEmpty() }
        assertEquals(listOf("push-1|Storm|Studio closed||https://example.com/storm|1"),
            stored().map { listOf(it.id, it.title, it.body, it.extraMsg, it.extraActionable, it.hasUserSeen).joinToString("|") })

        StationManager.changeStation(0) // chosen on an earlier launch, so Stations does not open first
        // Opening a push marks the next launch as coming from a notification; the activity then
        // opens Notices and clears the flag, as checked below.
        NotificationOpenedHandler().notificationOpened(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(page(main) is NoticesFragment)
        assertTrue(!RadioServersSkinsApp.wasLaunchedFromNotification)
    }

    /** The OneSignal 4 constructors are package-private: reached by reflection. */
    private inline fun <reified T> oneSignal(types: Array<Class<*>>, vararg args: Any?): T =
        T::class.java.getDeclaredConstructor(*types).apply { isAccessible = true }.newInstance(*args)
}

/*
 * Opens each menu page of the sample feed inside a running MainActivity, through the navigation
 * config's processSelection for the menu item with that title, then drives the page's views. setUp
 * makes the TestStation answer uploads and serve a verses file whose links point at the station,
 * loads the feed, and sets an idle radio on station 0 before the activity is built. Started
 * activities and services are read back from the shadow application, and each read consumes the
 * intent it returns. Some tests rewrite the saved feed through FeedManager.updateIfNecessary to
 * remove uploads or adverts. Others override resources through ResourceOverrides, which teardown
 * clears.
 */
package com.prinorel.core.ui

import android.Manifest
import android.app.AlarmManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.piasy.rxandroidaudio.AudioRecorder
import com.github.piasy.rxandroidaudio.RxAudioPlayer
import com.norlazo.models.menuItems.DeveloperMenuItemModel
import com.norlazo.FeedManager
import com.norlazo.models.SocialItem
import com.norlazo.models.SocialItemType
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.ResourceOverrides
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.services.AlarmReceiver
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.RecentSongsService
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.AlarmFragment
import com.prinorel.core.ui.fragments.BibleVersesFragment
import com.prinorel.core.ui.fragments.CassetteFragment
import com.prinorel.core.ui.fragments.ContactFragment
import com.prinorel.core.ui.fragments.DeveloperFragment
import com.prinorel.core.ui.fragments.LinksFragment
import com.prinorel.core.ui.fragments.ProgramGuideFragment
import com.prinorel.core.ui.fragments.ShoutOutFragment
import com.prinorel.core.ui.fragments.SleepTimerFragment
import com.prinorel.core.ui.fragments.SocialFragment
import com.prinorel.core.ui.fragments.WebViewFragment
import com.prinorel.core.ui.views.DrawerSocialButtonsView
import com.prinorel.core.ui.views.ShoutOutButton
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.FileUtils
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.SharedPrefsHelper
import com.prinorel.core.utils.SleepTimerHelper
import com.prinorel.core.utils.getColorResFromType
import com.prinorel.core.utils.getIconResFromType
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The menu pages of the sample feed, each opened as a user opens it: its menu item selected in the
 * running MainActivity. The feed's servers are a TestStation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuPagesTest {
    /**
     * A fresh mock station per test; its bodies and delays maps are filled before use and it is
     * closed in stop().
     */
    private val station = TestStation()
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // The shout-out upload endpoint answers "stored".
        station.bodies["/upload"] = "stored"
        // The stub verses file names a fixed localhost host; it is rewritten to this station's
        // baseUrl so its links reach the mock.
        station.bodies["/files/verses.json"] =
            File("stubs/station-server/files/verses.json").readText().replace("http://localhost:8765", station.baseUrl)
        station.useFeed(app)
        PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
        StationManager.changeStation(0) // a station was chosen on an earlier launch
        // Built last, so the activity sees the feed, the idle player and the chosen station.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        station.close()
        // Clears resource overrides set by tests such as the bottom-bar and empty-address ones.
        ResourceOverrides.clear()
    }

    @Test
    fun shoutOutPlaysSampleRecordsPlaysBackAndSendsWithName() {
        // The file the shout-out page records into and sends from.
        val recording = File(FileUtils.getExternalFolderForStorage(), ShoutOutFragment.SHOUT_OUT_FILENAME)
        for (source in listOf("${station.baseUrl}/files/sample.mp3", recording.path))
            // Registers both sources with the shadow media player, each 2000 ms long with no
            // preparation delay, so the player can prepare them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(2000, 0))
        val v = open<ShoutOutFragment>("Shout Out").requireView()
        v.findViewById<View>(R.id.listen_to_sample_btn).performClick()
        waitFor("sample playing") { RxAudioPlayer.getInstance().mediaPlayer?.isPlaying == true }
        // The sample button played the feed's sample file, not the recording.
        assertEquals(DataSource.toDataSource("${station.baseUrl}/files/sample.mp3"), dataSource())

        v.findViewById<View>(R.id.record_btn).performClick()
        // Recording asks for the microphone and storage permissions together, in this order,
        // before it starts.
        grantRequested(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertEquals(main.getString(R.string.Stop_Recording), v.findViewById<TextView>(R.id.record_btn).text)
        Thread.sleep(1100) // the recorder counts whole seconds; stopping needs one
        v.findViewById<View>(R.id.record_btn).performClick()
        assertEquals(main.getString(R.string.Record_Your_Voice), v.findViewById<TextView>(R.id.record_btn).text)
        recording.writeText("m4a bytes") // what the device's recorder writes there

        // Playback switches the shared player's data source to the recording's path.
        v.findViewById<View>(R.id.playback_btn).performClick()
        waitFor("playback") { dataSource() == DataSource.toDataSource(recording.path) }

        v.findViewById<View>(R.id.send_in_btn).performClick()
        // The name sheet is the latest dialog; its button starts the upload with the typed name.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.shoutout_name_edt).setText("Ann")
        sheet.findViewById<View>(R.id.shoutout_name_btn).performClick()
        waitFor("thanks toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.thanks_for_sharing) }
        val upload = station.requests().first { it.path == "/upload" }
        val body = upload.body.readUtf8()
        assertEquals("POST", upload.method)
        // The POST body is multipart, with a "name" field carrying "Ann" and the recording's
        // bytes; the body is passed as the failure message.
        assertTrue(body, body.contains("name=\"name\"") && body.contains("Ann") && body.contains("m4a bytes"))
        // The uploading overlay is hidden again once the upload has finished.
        assertEquals(View.GONE, v.findViewById<View>(R.id.uploading_overlay).visibility)

        // A recording still running when the page is left is stopped.
        v.findViewById<View>(R.id.record_btn).performClick()
        open<AlarmFragment>("Alarm")
        // The recording was started just before leaving the page; a later stop returns -1 because
        // leaving already stopped it.
        assertEquals(-1, AudioRecorder.getInstance().stopRecord())
        // A button given no enabled colour keeps its background when enabled.
        assertNull(ShoutOutButton(main).apply { isEnabled = true }.background.colorFilter)
    }

    @Test
    fun shoutOutSendWithoutRecordingOrUploadUrlSaysSo() {
        // Drops the uploadURL entry from the saved feed, so the feed no longer has an upload
        // address.
        FeedManager.updateIfNecessary(app, feed().replace("\"uploadURL\": \"${station.baseUrl}/upload\",", ""))
        val v = open<ShoutOutFragment>("Shout Out").requireView()
        v.findViewById<View>(R.id.send_in_btn).performClick()
        // With no recording file, the send button only shows a toast.
        assertEquals("No shout out found to send in.", ShadowToast.getTextOfLatestToast())

        // With a recording present but no upload URL, the send reaches the name sheet and then
        // fails with the upload error toast.
        File(FileUtils.getExternalFolderForStorage(), ShoutOutFragment.SHOUT_OUT_FILENAME).writeText("m4a")
        val v2 = open<ShoutOutFragment>("Shout Out").requireView()
        v2.findViewById<View>(R.id.send_in_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.shoutout_name_btn).performClick()
        idle()
        assertEquals(main.getString(R.string.shout_out_upload_error), ShadowToast.getTextOfLatestToast())
        // The overlay is hidden after a failed upload as well.
        assertEquals(View.GONE, v2.findViewById<View>(R.id.uploading_overlay).visibility)
    }

    @Test
    fun alarmSetSchedulesReceiverCancelStopsAndReceiverPlays() {
        // Reads the clock before and after opening, so a minute that turns over in between still
        // matches either reading.
        val format = SimpleDateFormat("h:mm a", Locale.US)
        val before = format.format(Date())
        val v = open<AlarmFragment>("Alarm").requireView()
        val now = setOf(before, format.format(Date()))
        // The page's clock is five views: two hour digits, two minute digits and the AM/PM mark.
        val clock = listOf(R.id.tvCurH1, R.id.tvCurH2, R.id.tvCurM1, R.id.tvCurM2, R.id.tvCurAmPm)
            .map { v.findViewById<TextView>(it).text }
        assertTrue(clock.toString(), "${clock[0]}${clock[1]}:${clock[2]}${clock[3]} ${clock[4]}" in now)

        // Setting 6:30 and pressing Set stores ALARM_SET, HOUR and MIN, and schedules an alarm at
        // 6:30.
        v.findViewById<TimePicker>(R.id.timePicker).apply { hour = 6; minute = 30 }
        v.findViewById<Button>(R.id.btnSet).performClick()
        assertEquals(listOf(true, 6, 30), listOf(SharedPrefsHelper.getBoolean("ALARM_SET"),
            SharedPrefsHelper.getInt("HOUR", -1), SharedPrefsHelper.getInt("MIN", -1)))
        val alarm = shadowOf(alarmManager()).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(6, 30), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))

        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        // With an alarm set and the radio playing, Set acts as cancel: no alarm is left, a Stop is
        // sent to the player, and the button reads Set Alarm again.
        v.findViewById<Button>(R.id.btnSet).performClick()
        assertNull(shadowOf(alarmManager()).peekNextScheduledAlarm())
        assertEquals(PlayerAction.Stop, startedService()?.getSerializableExtra("EXTRA_ACTION"))
        assertEquals(main.getString(R.string.Set_Alarm), v.findViewById<Button>(R.id.btnSet).text)

        // A third press schedules the alarm again; firing it runs the receiver, which starts a
        // Play of the first station's stream and clears ALARM_SET.
        v.findViewById<Button>(R.id.btnSet).performClick()
        shadowOf(alarmManager()).fireAlarm(shadowOf(alarmManager()).peekNextScheduledAlarm()!!)
        idle()
        val play = startedService()!!
        assertEquals(PlayerAction.Play, play.getSerializableExtra("EXTRA_ACTION"))
        assertEquals("${station.baseUrl}/files/stream1.mp3", play.getStringExtra("EXTRA_SOURCE_URL"))
        assertFalse(SharedPrefsHelper.getBoolean("ALARM_SET"))
    }

    @Test
    fun alarmTimeAlreadyPassedRollsToTomorrow() {
        val now = System.currentTimeMillis()
        val past = Calendar.getInstance().apply { timeInMillis = now - 60_000 }
        // Sets the alarm for the minute one minute ago, so today's time has passed.
        AlarmReceiver.setAlarm(app, past[Calendar.HOUR_OF_DAY], past[Calendar.MINUTE])
        val wait = shadowOf(alarmManager()).peekNextScheduledAlarm()!!.triggerAtTime - now
        // The alarm rolls to the same time tomorrow, which is about 23 h 59 min away and so within
        // 23 to 24 hours.
        assertTrue("fires in $wait ms", wait in TimeUnit.HOURS.toMillis(23)..TimeUnit.HOURS.toMillis(24))
    }

    @Test
    fun sleepTimerCountsDownStopsPlaybackAtZeroAndResets() {
        val v = open<SleepTimerFragment>("Sleep Timer").requireView()
        val button = v.findViewById<Button>(R.id.start_cancel_sleep_timer_btn)
        val countdown = v.findViewById<TextView>(R.id.sleep_countdown_tv)
        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        // Two seconds on the picker, so the countdown starts with "00:00:0" and runs out during
        // waitFor.
        v.findViewById<NumberPicker>(R.id.sec_picker).value = 2
        button.performClick()
        idle()
        assertTrue(countdown.text.toString(), countdown.text.startsWith("00:00:0"))
        assertEquals(listOf(View.VISIBLE, main.getString(R.string.cancel)), listOf(countdown.visibility, button.text))
        waitFor("time out") { button.text == main.getString(R.string.start) }
        // At zero the timer sends Stop to the playing radio, shows the pickers again and resets
        // sleepTimeoutMillis to 0.
        assertEquals(PlayerAction.Stop, startedService()?.getSerializableExtra("EXTRA_ACTION"))
        assertEquals(listOf(View.VISIBLE, 0L), listOf(v.findViewById<View>(R.id.time_picker_rl).visibility, SleepTimerHelper.sleepTimeoutMillis))

        // Starts a five-minute timer, so a few seconds later the countdown reads "00:04:5x".
        v.findViewById<NumberPicker>(R.id.min_picker).value = 5
        button.performClick()
        idle()
        // Opened again while the timer runs, the page shows the time left and cancels it.
        open<AlarmFragment>("Alarm")
        // The timer is kept outside the page, so the new page instance shows the time left.
        val again = open<SleepTimerFragment>("Sleep Timer").requireView()
        val left = again.findViewById<TextView>(R.id.sleep_countdown_tv)
        assertTrue(left.text.toString(), left.text.startsWith("00:04:5"))
        again.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).performClick()
        // Cancelling clears the timeout, hides the countdown and resets the minute picker to 0.
        assertEquals(listOf(0L, View.GONE, 0), listOf(SleepTimerHelper.sleepTimeoutMillis, left.visibility,
            again.findViewById<NumberPicker>(R.id.min_picker).value))
    }

    @Test
    fun sleepTimerRefusesZeroTime() {
        val v = open<SleepTimerFragment>("Sleep Timer").requireView()
        // Start with every picker at zero only shows the pick-a-time toast; no timer is set.
        v.findViewById<Button>(R.id.start_cancel_sleep_timer_btn).performClick()
        assertEquals(main.getString(R.string.pick_a_time), ShadowToast.getTextOfLatestToast())
        assertEquals(0L, SleepTimerHelper.sleepTimeoutMillis)
    }

    @Test
    fun webPageLoadsItsUrlWithBarAndSpinnerAndFeaturedItemShowsItsImage() {
        val v = open<WebViewFragment>("Website").requireView()
        val web = v.findViewById<WebView>(R.id.content_wbv)
        // The Website page loads the feed's page URL from the station.
        assertEquals("${station.baseUrl}/files/page.html", shadowOf(web).lastLoadedUrl)
        // onPageStarted shows the spinner and onPageFinished hides it; the URL passed is not
        // checked.
        shadowOf(web).webViewClient.onPageStarted(web, "x", null)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.prgLoading).visibility)
        shadowOf(web).webViewClient.onPageFinished(web, "x")
        assertEquals(View.GONE, v.findViewById<View>(R.id.prgLoading).visibility)
        // Two history entries, so the bar's back button has somewhere to go.
        shadowOf(web).pushEntryToHistory("${station.baseUrl}/files/page.html")
        shadowOf(web).pushEntryToHistory("${station.baseUrl}/files/other.html")
        // The toolbar's back and reload buttons act on the page's WebView, once each.
        main.findViewById<View>(R.id.btnPre).performClick()
        main.findViewById<View>(R.id.btnReload).performClick()
        assertEquals(listOf(1, 1), listOf(shadowOf(web).goBackInvocations, shadowOf(web).reloadInvocations))

        // The featured entry opens the same page; what is its own is the image on its drawer row.
        waitFor("featured background") {
            // Lays out the views on each poll so the drawer rows exist, until the featured row's
            // background holds a decoded bitmap.
            layout(main.window.decorView)
            views(main.window.decorView).any {
                it.id == R.id.background_container && (it as ImageView).drawable is BitmapDrawable
            }
        }
    }

    @Test
    fun socialPageAndDrawerFooterButtonsOpenTheirIntents() {
        val container = open<SocialFragment>("Social").requireView()
            .findViewById<LinearLayout>(R.id.social_btns_container_ll)
        // One button per social item in the feed, in feed order.
        val buttons = (0 until container.childCount).map { container.getChildAt(it) }
        assertEquals(listOf("Facebook", "Website", "Text", "Email", "Call"),
            buttons.map { it.findViewById<TextView>(R.id.social_btn_label).text })
        // The Facebook button's background uses the social_facebook colour.
        assertEquals(main.getColor(R.color.social_facebook), (buttons[0].background as ColorDrawable).color)
        // Clicks every button and takes the activity it started; web and SMS open their URIs,
        // email is wrapped in a chooser, and the phone item opens the dialler.
        val opened = buttons.map { it.performClick(); nextActivity() }
        assertEquals(listOf("https://facebook.com/sampleradio", "https://www.example.com/", "sms:5550100"),
            opened.take(3).map { it!!.dataString })
        assertEquals("studio@example.com",
            opened[3]!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)
        assertEquals(Intent.ACTION_DIAL, opened[4]!!.action)

        // The drawer footer of the bottom bar's "More" menu.
        ResourceOverrides.bools[R.bool.config_bottom_nav] = true
        // A second MainActivity built with config_bottom_nav on, which puts the social buttons in
        // the "More" drawer footer.
        val withBar = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        layout(withBar.window.decorView, 2400)
        val footer = views(withBar.window.decorView).single { it is DrawerSocialButtonsView }
        val rcv = footer.findViewById<RecyclerView>(R.id.btnContainer)
        // The footer shows two social buttons, and the first opens the Facebook page.
        assertEquals(listOf(View.VISIBLE, 2), listOf(footer.visibility, rcv.adapter!!.itemCount))
        rcv.getChildAt(0).findViewById<View>(R.id.socialBtnImv).performClick()
        assertEquals("https://facebook.com/sampleradio", nextActivity()!!.dataString)
    }

    @Test
    fun socialColourAndIconFollowTheTypeAndTheUrl() {
        // Web items pick their colour and icon from the URL: the Twitter host gets Twitter's, any
        // other URL the website ones.
        fun web(url: String) = SocialItem("x", SocialItemType.WEB_PAGE, url)
        val cases = mapOf(
            web("https://twitter.com/a") to (R.color.social_twitter to R.drawable.ic_social_twitter),
            web("https://example.org") to (R.color.social_website to R.drawable.ic_social_website),
            SocialItem("x", SocialItemType.SMS, "1") to (R.color.social_sms to R.drawable.ic_social_sms),
            SocialItem("x", SocialItemType.EMAIL, "a@b.c") to (R.color.social_email to R.drawable.ic_social_email),
            SocialItem("x", SocialItemType.PHONE_NUMBER, "1") to (R.color.social_tel to R.drawable.ic_social_phone)
        )
        // Each case's URL or number is the failure message.
        cases.forEach { (item, res) -> assertEquals(item.moreInfo, res, getColorResFromType(item) to getIconResFromType(item)) }
    }

    @Test
    fun bibleVersesShowAsCardsAndShareAsksPermissionThenSharesImageAndText() {
        // Puts an image before the verse text so the share has to fetch it.
        station.bodies["/files/verses.json"] = station.bodies["/files/verses.json"]!!.replace("<p>For God", "<img src='cover.png'><p>For God")
        // The image answers 1000 ms late; the existing comment gives why.
        station.delays["/files/cover.png"] = 1000 // the share waits for its image through a garbage collection
        val rcv = open<BibleVersesFragment>("Bible Verses").requireView()
            .findViewById<RecyclerView>(R.id.bible_verses_list_rcv)
        // Waits until both verses are in the adapter and a card is laid out.
        waitFor("verses") { layout(main.window.decorView); rcv.adapter!!.itemCount == 2 && rcv.childCount > 0 }
        val card = rcv.getChildAt(0)
        assertEquals("John 3:16", card.findViewById<TextView>(R.id.verse_title_tv).text.toString())
        // The image is stored as MediaStore row 1; its output stream is captured so the written
        // bytes can be checked.
        val image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).apply { setNextDatabaseIdForInserts(1); registerOutputStream(image, saved) }
        card.findViewById<View>(R.id.verse_share_imv).performClick()
        // Sharing asks for storage permission first; once it is granted the image is saved and
        // shared.
        grantRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var chooser: Intent? = null
        // Runs a garbage collection on each poll while waiting for the share chooser.
        waitFor("share") { System.gc(); chooser = nextActivity(); chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/jpeg", "For God so loved the world..."),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)?.trim()))
        // The shared intent carries the stored image's URI and the verse text as a JPEG send.
        assertEquals(image, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // Some image bytes were written to the captured stream.
        assertTrue(saved.size() > 0)
    }

    @Test
    fun cassetteReelsTurnWhileRadioPlaysAndShowNewestSong() {
        // The radio is reported playing before the page opens, so the reels turn from the start.
        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        val v = open<CassetteFragment>("Cassette").requireView()
        val reel = v.findViewById<View>(R.id.cassette_big)
        // Records the current angle and waits until it changes.
        fun turns() = reel.rotation.let { r -> waitFor("the reels to turn") { reel.rotation != r } }
        val title = v.findViewById<TextView>(R.id.song_title)
        // The title shown matches the newest recent song once the songs load.
        waitFor("newest song") { RecentSongsService.getLatest() != null && title.text == RecentSongsService.getLatest()!!.title }
        turns()
        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Stopped))
        // Stopped: the angle holds over two timer periods and more.
        waitFor("the reels to stop") { val r = reel.rotation; Thread.sleep(200); idle(); reel.rotation == r }
        // Stopped playback also clears the song title.
        assertEquals("", title.text.toString())
        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        // Playing again sets the reels turning again.
        turns()
    }

    @Test
    fun contactRowsShowTheirStringsAndOpenMailDiallerMapsBrowser() {
        val v = open<ContactFragment>("Contact").requireView()
        // Email, phone, address and website rows, in the order their intents are checked below.
        val rows = listOf(R.id.email_grp_ll, R.id.phone_grp_ll, R.id.address_grp_ll, R.id.website_grp_ll)
        assertEquals("1 Radio Street, Springfield", v.findViewById<TextView>(R.id.address_contact_tv).text)
        // Clicks each row and takes the activity it started; email goes through a chooser, phone
        // opens the dialler with a tel URI, address opens the maps app's package, and website
        // opens the contact_website string.
        val opened = rows.map { v.findViewById<View>(it).performClick(); nextActivity()!! }
        assertEquals("studio@example.com", opened[0].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)
        assertEquals(listOf(Intent.ACTION_DIAL, "tel://+1 555 0100"), listOf(opened[1].action, opened[1].dataString))
        assertEquals("com.google.android.apps.maps", opened[2].`package`)
        assertEquals(main.getString(R.string.contact_website), opened[3].dataString)
    }

    @Test
    fun contactRowWithEmptyStringIsHidden() {
        // An empty contact_address string hides the address row, while the other rows stay.
        ResourceOverrides.strings[R.string.contact_address] = ""
        val v = open<ContactFragment>("Contact").requireView()
        assertEquals(View.GONE, v.findViewById<View>(R.id.address_grp_ll).visibility)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.phone_grp_ll).visibility)
    }

    @Test
    fun customPagesListTheirFeedsAndOpenLinksAndMore() {
        // The Links page lists the stub links file; a tap on a row opens its url.
        val links = open<LinksFragment>("Links").requireView().findViewById<RecyclerView>(R.id.links_list_rcv)
        waitFor("links") { layout(main.window.decorView); links.childCount == 2 }
        links.getChildAt(0).performClick()
        assertEquals("Station Blog", links.getChildAt(0).findViewById<TextView>(R.id.song_title_tv).text)
        // The expected URL is read from the stub file itself rather than written in the test.
        assertEquals(linkOf("links.json", "url"), nextActivity()?.dataString)

        val v = open<ProgramGuideFragment>("Program Guide").requireView()
        val rcv = v.findViewById<RecyclerView>(R.id.program_guide_list_rcv)
        // The guide lists two programs; a tap opens the program's Link value from the stub file.
        waitFor("the guide") { layout(main.window.decorView); rcv.childCount == 2 }
        assertEquals("Morning Show", rcv.getChildAt(0).findViewById<TextView>(R.id.song_title_tv).text)
        rcv.getChildAt(0).performClick()
        assertEquals(linkOf("program_guide.json", "Link"), nextActivity()?.dataString)
        // The "more" link opens the program_schedule_more string.
        v.findViewById<View>(R.id.program_guide_more_tv).performClick()
        assertEquals(main.getString(R.string.program_schedule_more), nextActivity()?.dataString)
        // The Spanish guide's own part: its "more" link.
        val es = open<ProgramGuideFragment>("Spanish Program Guide").requireView().findViewById<View>(R.id.program_guide_more_tv)
        // The Spanish guide's "more" link becomes visible once its feed has loaded, and opens the
        // Spanish schedule string.
        waitFor("the Spanish guide") { es.visibility == View.VISIBLE }
        es.performClick()
        assertEquals(main.getString(R.string.program_schedule_es_more), nextActivity()?.dataString)
    }

    @Test
    fun developerPageOpensAndItsButtonCrashes() {
        // The feed's Developer item is parsed as a DeveloperMenuItemModel.
        assertTrue(AppModelHelper.getMenuItemsByStation(0)!!.first { it.title == "Developer" } is DeveloperMenuItemModel)
        val v = open<DeveloperFragment>("Developer").requireView()
        // The crash button throws a RuntimeException through performClick.
        assertThrows(RuntimeException::class.java) { v.findViewById<View>(R.id.btn_crash).performClick() }
    }

    @Test
    fun advertHeaderLoadsStationAdSendsOadestToBrowserAndHidesWithoutAdverts() {
        // The Social page carries the advert banner, which loads station 0's advert content as
        // data.
        val ad = open<SocialFragment>("Social").requireView().findViewById<View>(R.id.ad_banner)
        val web = ad.findViewById<WebView>(R.id.advert_wbv)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(AppModelHelper.getAdvertContent(0), shadowOf(web).lastLoadData.data)
        val url = "${station.baseUrl}/files/page.html&oadest=1"
        // A URL with oadest=1 is handled by the app, which opens it in an external activity
        // instead of the WebView.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))
        assertEquals(url, nextActivity()?.dataString)

        // Empties the advertising array of the saved feed, after which a newly opened page hides
        // the banner.
        FeedManager.updateIfNecessary(app, feed().replace(Regex("\"advertising\": \\[[^]]*]"), "\"advertising\": []"))
        assertEquals(View.GONE, open<SocialFragment>("Social").requireView().findViewById<View>(R.id.ad_banner).visibility)
    }

    // helpers

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> open(title: String): T {
        // Takes the first station-0 menu item with this title and selects it as the user would.
        val item = AppModelHelper.getMenuItemsByStation(0)!!.first { it.title == title }
        main.navigationConfig!!.processSelection(item)
        idle()
        // The unchecked cast fails only when the caller's T does not match the fragment now in the
        // container.
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as T
    }

    private fun grantRequested(vararg permissions: String) {
        // Checks that the last permission request asked for exactly these permissions, in order,
        // and then grants them.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*permissions)
        // Passes the request on to the activity with one PERMISSION_GRANTED (0) result per
        // permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(permissions.size))
        idle()
        // Drops the permission screen's activity, so the next nextActivity() returns what the page
        // started.
        shadowOf(app).clearNextStartedActivities() // the system's permission screen
    }

    /**
     * Null while the shared audio player has no MediaPlayer yet.
     */
    private fun dataSource() = RxAudioPlayer.getInstance().mediaPlayer?.let { shadowOf(it).dataSource }

    private fun alarmManager() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun startedService(): Intent? = shadowOf(app).nextStartedService

    private fun nextActivity(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * The feed file the app saved, read so tests can rewrite it.
     */
    private fun feed() = File(app.filesDir, "APP_FEED").readText()

    private fun linkOf(file: String, key: String) =
        Regex("\"$key\": \"([^\"]+)\"").find(File("stubs/station-server/files/$file").readText())!!.groupValues[1]

}

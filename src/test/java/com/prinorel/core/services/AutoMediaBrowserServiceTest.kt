/*
 * Exercises the media browser service under Robolectric in two ways. A MediaBrowserCompat client,
 * bound through the shadow application, fetches the root's children. Direct calls reach onGetRoot
 * and the session callback, which is pulled out of private fields by reflection. setUp loads the
 * test station's feed, resets playback to an idle radio on station 0, and only then creates the
 * service, so the service starts with that feed and station. Transport commands are checked as the
 * intents the service starts, and session metadata is read from the session implementation's
 * private field.
 */
package com.prinorel.core.services

import com.prinorel.core.ui.waitFor
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.prinorel.core.TestStation
import com.prinorel.core.models.view_models.PlayerState
import com.prinorel.core.utils.ContentType
import com.prinorel.core.utils.PlayerAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The car / media-browser service: who may browse, the station items, transport controls, metadata. */
@RunWith(RobolectricTestRunner::class)
class AutoMediaBrowserServiceTest {
    /**
     * The Robolectric application, shared by the shadow lookups, the service binding and the
     * station feed.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh TestStation per test instance; it is closed in tearDown.
     */
    private val station = TestStation()
    private lateinit var service: AutoMediaBrowserService

    @Before
    fun setUp() {
        // The feed must be in place before the service is created, since the service's items come
        // from its stations.
        station.useFeed(app)
        resetPlayback()
        // Built after resetPlayback so the service starts from an idle radio on station 0.
        service = Robolectric.buildService(AutoMediaBrowserService::class.java).create().get()
    }

    @After
    fun tearDown() = station.close()

    @Test
    fun rootOnlyForTheAppTheSystemAndAndroidAutoWithOneItemPerStation() {
        // The app itself connects through a MediaBrowser as a client would.
        val name = ComponentName(app, AutoMediaBrowserService::class.java)
        // Registers the binder from this very service instance for the component name, so the
        // bindService call inside MediaBrowserCompat connects to it instead of creating another
        // instance; SERVICE_INTERFACE is the action a browser binds with.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        // Stays null until onChildrenLoaded runs; the waitFor below polls for that.
        var items: List<MediaBrowserCompat.MediaItem>? = null
        // lateinit because the connection callback refers to browser before the constructor call
        // has returned.
        lateinit var browser: MediaBrowserCompat
        browser = MediaBrowserCompat(app, name, object : MediaBrowserCompat.ConnectionCallback() {
            // Subscribes to whatever root the service handed out, so a wrong root would show up as
            // wrong children as well as in the root assertion.
            override fun onConnected() = browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { items = children }
            })
        }, null)
        browser.connect()
        // Connection and loading are asynchronous, so the test polls rather than asserting
        // straight after connect.
        waitFor("the station items", 5) { items != null }
        assertEquals(AutoMediaBrowserService.MEDIA_ID_ROOT, browser.root)
        // Each item's media ID is "wccr.RADIO/" plus the station's index, in feed order: index 0
        // is Sample FM and index 1 is Sample Gospel.
        assertEquals(listOf("wccr.RADIO/0" to "Sample FM", "wccr.RADIO/1" to "Sample Gospel"),
            items!!.map { it.mediaId to it.description.title.toString() })

        // The shadow package manager maps UIDs to packages, which is what lets onGetRoot compare a
        // caller's claimed package with its UID.
        val packages = shadowOf(app.packageManager)
        // 10_201 and 10_202 are arbitrary app-range UIDs given distinct packages.
        packages.setPackagesForUid(10_201, "com.google.android.projection.gearhead")
        packages.setPackagesForUid(10_202, "com.example.other")
        // Android Auto's projection package on its own UID gets the full root.
        assertEquals(AutoMediaBrowserService.MEDIA_ID_ROOT, service.onGetRoot("com.google.android.projection.gearhead", 10_201, null)?.rootId)
        // The system UID is accepted under the package name "android".
        assertEquals(AutoMediaBrowserService.MEDIA_ID_ROOT, service.onGetRoot("android", Process.SYSTEM_UID, null)?.rootId)
        // An unrelated package gets the empty root rather than null, so the ?.rootId still yields
        // a value to compare.
        assertEquals(AutoMediaBrowserService.EMPTY_ROOT, service.onGetRoot("com.example.other", 10_202, null)?.rootId)
        // A caller naming a package that is not its own is refused too.
        assertEquals(AutoMediaBrowserService.EMPTY_ROOT, service.onGetRoot("com.google.android.projection.gearhead", 10_202, null)?.rootId)
    }

    @Test
    fun carControlsDriveThePlayerAndMetadataFollowsTheNewestSong() {
        // Reads the session implementation out of the service's private mSession and
        // MediaSessionCompat's private mImpl, so the test can call the registered callback as a
        // car would.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }
            .get(AutoMediaBrowserService::class.java.getDeclaredField("mSession").apply { isAccessible = true }.get(service))
        // The callback the service registered; its onPlay, onPause, onStop and onPlayFromMediaId
        // calls stand in for the car's buttons.
        val car = impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
        // Each call consumes the next started-service intent, so a later null means nothing more
        // was started.
        fun sent() = shadowOf(app).nextStartedService
        // Reads the metadata last set on the API 21 session implementation; it is null before any
        // is set, which the ?. turns into a null title.
        fun metadataTitle() = (Class.forName("android.support.v4.media.session.MediaSessionCompat\$MediaSessionImplApi21").getDeclaredField("mMetadata").apply { isAccessible = true }.get(impl) as MediaMetadataCompat?)
            ?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

        // Each station's songs are awaited before the next pick, so a slower answer for the station
        // left behind cannot land after the new one's.
        service.onGetRoot(app.packageName, Process.myUid(), null)
        // Calling onGetRoot as the app itself starts the first station's songs loading; the title
        // comes from its newest song.
        waitFor("Amazing Grace") { metadataTitle() == "Amazing Grace" }
        car.onPlay()
        // With the radio idle, play starts the first station's stream.
        assertEquals("${station.baseUrl}/files/stream1.mp3", sent().getStringExtra(PlayerService.EXTRA_SOURCE_URL))

        // While the radio plays, picking the other station switches to it and replays once.
        PlayerStateService.updateState(PlayerState(ContentType.Radio, PlayerState.State.Playing))
        car.onPlayFromMediaId("wccr.RADIO/1", null)
        // The pick by media ID "wccr.RADIO/1" selects station index 1 in StationManager.
        assertEquals(1, StationManager.getCurrentStation().stationInd)
        assertEquals("${station.baseUrl}/files/stream2.mp3", sent().getStringExtra(PlayerService.EXTRA_SOURCE_URL))
        // No second intent follows, so the switch replays exactly once.
        assertNull(sent())
        waitFor("How Great Thou Art") { metadataTitle() == "How Great Thou Art" }

        car.onPause()
        // Pause and stop are sent as PlayerAction values in the action extra rather than as source
        // URLs.
        assertEquals(PlayerAction.Pause, sent().getSerializableExtra(PlayerService.EXTRA_ACTION))
        car.onStop()
        assertEquals(PlayerAction.Stop, sent().getSerializableExtra(PlayerService.EXTRA_ACTION))

        // After a stop, picking a station plays it, and the metadata follows its newest song.
        PlayerStateService.updateState(PlayerState(null, PlayerState.State.Idle))
        car.onPlayFromMediaId("wccr.RADIO/0", null)
        assertEquals("${station.baseUrl}/files/stream1.mp3", sent().getStringExtra(PlayerService.EXTRA_SOURCE_URL))
        // The title returns to the first station's newest song after the pick.
        waitFor("Amazing Grace again") { metadataTitle() == "Amazing Grace" }
    }
}

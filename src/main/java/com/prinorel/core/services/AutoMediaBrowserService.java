/*
 * Offers the radio to media browser clients through a MediaSessionCompat. onCreate builds the
 * session and its callback, onGetRoot decides whether a caller may browse, and onLoadChildren
 * lists one or two playable stations. The callback turns transport commands into player actions.
 * Data also flows back into the session: establishTrackObserver subscribes to the recent-songs and
 * player-state services and writes their values into the session's metadata, playback state and
 * active flag. Those subscriptions share one CompositeDisposable, which onStop and onDestroy
 * clear; onDestroy also stops a playing radio. A broadcast receiver records whether a car media
 * connection is reported.
 */
package com.prinorel.core.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;

import com.norlazo.utils.AppModelHelper;
import com.prinorel.core.models.view_models.PlayerState;
import com.prinorel.core.models.view_models.RecentSong;
import com.prinorel.core.ui.MainActivity;
import com.prinorel.core.utils.CarHelper;
import com.prinorel.core.utils.PackageValidator;
import com.prinorel.core.utils.PlayerAction;
import com.prinorel.core.utils.PlayerHelperKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AutoMediaBrowserService extends MediaBrowserServiceCompat {

    /**
     * Holds the current recent-songs and player-state subscriptions; it is only ever cleared,
     * never disposed, so later calls can refill it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Decides in onGetRoot which client packages may browse; it is created in onCreate, before any
     * root request arrives.
     */
    private PackageValidator mPackageValidator;

    /**
     * Written only by the car status receiver and read only by getInfo for log lines.
     */
    private boolean mIsConnectedToCar;
    private BroadcastReceiver mCarMediaStatusReceiver;

    /**
     * Created in onCreate; every metadata, playback state and active-flag change goes through it.
     */
    private MediaSessionCompat mSession;

    /**
     * Root id given to allowed callers; onLoadChildren lists stations only under this parent.
     */
    public static final String MEDIA_ID_ROOT = "wccr.__ROOT__";
    /**
     * Root id given to refused callers; onLoadChildren answers it with an empty list.
     */
    public static final String EMPTY_ROOT = "wccr.__EMPTY_ROOT__";
    /**
     * Prefix of each station's media id; the station index follows after a slash, as in
     * MEDIA_ID_RADIO_STREAM + "/" + 1.
     */
    public static final String MEDIA_ID_RADIO_STREAM = "wccr.RADIO";


    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");

        mPackageValidator = new PackageValidator(this);

        //Creating session
        mSession = new MediaSessionCompat(this, AutoMediaBrowserService.class.getSimpleName());
        // Indicate you're ready to receive transport commands
        setSessionToken(mSession.getSessionToken());
        mSession.setCallback(new MediaSessionCallback());
        // explicitly indicating that we want transport controls
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The session activity opens MainActivity. FLAG_UPDATE_CURRENT reuses the PendingIntent
        // held under this request code and replaces its extras, and FLAG_IMMUTABLE stops other
        // apps from altering it.
        Intent activityIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 99, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mSession.setSessionActivity(pendingIntent);

        registerCarConnectionReceiver();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();  // radio stopping handled in onDestroy
    }

    /**
     * Each call replaces the two subscriptions of the call before, so onGetRoot and
     * onPlayFromMediaId both running leave one of each.
     */
    private void establishTrackObserver() {
        cleanUpTrackObserver();
        // init the metadata
        mSession.setMetadata(CarHelper.convertToMetadata(this, null));

        mDisposables.add(
                RecentSongsService.INSTANCE.observerState(new DisposableObserver<List<RecentSong>>() {
                    @Override
                    public void onNext(List<RecentSong> recentSongs) {
                        MediaMetadataCompat metadata = null;
                        // Only the first entry of the list is shown; a null or empty list falls
                        // back to the same no-song metadata used above.
                        if (recentSongs != null && !recentSongs.isEmpty()) {
                            metadata = CarHelper.convertToMetadata(AutoMediaBrowserService.this, recentSongs.get(0));
                        } else {
                            metadata = CarHelper.convertToMetadata(AutoMediaBrowserService.this, null);
                        }
                        mSession.setMetadata(metadata);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e,"subscribeForTrackListUpdates.onError");
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("subscribeForTrackListUpdates, onComplete");
                    }
                })
        );

        mDisposables.add(
            PlayerStateService.INSTANCE.observerState(
                    new DisposableObserver<PlayerState>() {
                        @Override
                        public void onNext(PlayerState playerStateUpdate) {
                            // Every player-state emission rewrites both the session's playback
                            // state and its active flag.
                            handleTrackStateUpdate(playerStateUpdate);
                        }

                        @Override
                        public void onComplete() { }

                        @Override
                        public void onError(Throwable e) { }
                    }
            )
        );

    }

    /**
     * Clears rather than disposes the container, so a later establishTrackObserver (a new root or
     * play from a media id after a stop) attaches live observers again.
     */
    private void cleanUpTrackObserver() {
        Timber.d("cleanUpTrackObserver");
        if (!mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }

    // When Library will notify us if android auto is connected
    private void registerCarConnectionReceiver() {
        IntentFilter filter = new IntentFilter(CarHelper.ACTION_MEDIA_STATUS);
        mCarMediaStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields null, which never equals MEDIA_CONNECTED, so the flag
                // becomes false.
                String connectionEvent = intent.getStringExtra(CarHelper.MEDIA_CONNECTION_STATUS);
                mIsConnectedToCar = CarHelper.MEDIA_CONNECTED.equals(connectionEvent);
                Timber.i("Connection event to Android Auto: " + connectionEvent +
                        " isConnectedToCar=" + mIsConnectedToCar);
            }
        };

        // Registered once per onCreate and paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mCarMediaStatusReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Subscriptions are dropped first, so no later state emission writes to the session while
        // the service is torn down.
        cleanUpTrackObserver();
        unregisterReceiver(mCarMediaStatusReceiver);

        //Stop the Player if its running
        var state = PlayerStateService.INSTANCE.getValue();
        // Stop is sent only when the radio is playing; in any other state the player is left
        // alone.
        if (PlayerHelperKt.isRadioPlaying(state)) {
            PlayerHelperKt.fireContentAgnosticAction(PlayerAction.Stop);
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Timber.d("clientPackageName: " + clientPackageName);

        // To ensure you are not allowing any arbitrary app to browse your app's contents, you
        // need to check the origin:
        if (!mPackageValidator.isCallerAllowed(this, clientPackageName, clientUid)
                // This forces us to return an empty root, so we say explicitly that it is
                // a request from bluetooth
                || TextUtils.equals("com.android.bluetooth", clientPackageName)) {
            // No further calls will be made to other media browsing methods.
            Timber.i("OnGetRoot: Browsing NOT ALLOWED for unknown caller. Returning empty browser root so all apps can use MediaController."
                    + clientPackageName);
            // A refused caller still gets a non-null root, so it can use the session through its
            // token, but onLoadChildren gives it nothing to browse.
            return new BrowserRoot(EMPTY_ROOT, null);
        }

        // An allowed caller starts the metadata and player-state subscriptions, replacing any left
        // from an earlier call.
        establishTrackObserver();
        return new BrowserRoot(MEDIA_ID_ROOT, null);
    }

    @Override
    public void onLoadChildren(final String parentMediaId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Timber.d("OnLoadChildren: parentId=" + parentMediaId);

        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // Any parent other than MEDIA_ID_ROOT, including EMPTY_ROOT and station ids, gets an empty
        // list, so the tree is one level deep.
        if (!MEDIA_ID_ROOT.equals(parentMediaId)) {
            result.sendResult(mediaItems);
            return;
        }

        // Station 0 is always listed, and station 1 only when StationManager reports more than one
        // station, so at most two items are sent.
        mediaItems.add(
                new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                        .setMediaId(MEDIA_ID_RADIO_STREAM + "/" + 0)
                        .setTitle(AppModelHelper.getStationName(0))
                        .setIconUri(Uri.parse("android.resource://com.wccr.android/drawable/aa_station_ic"))
                        .build(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        );
        if (StationManager.hasMultipleStations()) {
            mediaItems.add(
                    new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                            .setMediaId(MEDIA_ID_RADIO_STREAM + "/" + 1)
                            .setTitle(AppModelHelper.getStationName(1))
                            .setIconUri(Uri.parse("android.resource://com.wccr.android/drawable/aa_second_station_ic"))
                            .build(),
                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
            );
        }
        // The list is sent before the playback state is touched, so the reply doesn't wait on the
        // session.
        result.sendResult(mediaItems);

        // An active session already gets its state from handleTrackStateUpdate; only an inactive
        // one is given a stopped state here, which still advertises the available actions.
        if ((mSession != null) && mSession.isActive()) {
            return;
        }
        PlaybackStateCompat.Builder queuePlaybackState = new PlaybackStateCompat.Builder().setActions(
                getAvailableActions());
        queuePlaybackState.setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f, SystemClock.elapsedRealtime());
        mSession.setPlaybackState(queuePlaybackState.build());
    }

    /**
     * Maps player states to session states: Idle and Stopped become STOPPED, Loading becomes
     * BUFFERING, Paused becomes PAUSED, and Playing becomes PLAYING. Position is always 0 and
     * speed 1.0, and only Loading and Playing mark the session active, so a paused radio leaves it
     * inactive.
     */
    private void handleTrackStateUpdate(PlayerState playerStateUpdate) {
        var playbackStateBuilder = new PlaybackStateCompat.Builder().setActions(
                getAvailableActions());

        var playerState = playerStateUpdate.getState();
        boolean isActive = false;
        // A value with no case here sets no state on the builder and leaves isActive false.
        switch (playerState) {
            case Idle:
            case Stopped:
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f, SystemClock.elapsedRealtime());
                break;
            case Loading:
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1.0f, SystemClock.elapsedRealtime());
                isActive = true;
                break;
            case Paused:
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 0, 1.0f, SystemClock.elapsedRealtime());
                break;
            case Playing:
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f, SystemClock.elapsedRealtime());
                isActive = true;
                break;
        }

        mSession.setPlaybackState(playbackStateBuilder.build());
        mSession.setActive(isActive);
    }

    /**
     * Appended to log lines in the callback only.
     */
    private String getInfo() {
        return " mIsConnectedToCar: " + mIsConnectedToCar;
    }

    class MediaSessionCallback extends MediaSessionCompat.Callback {
        private static final String TAG = "MediaSessionCallback";

        @Override
        public void onPlay() {
            Timber.d("onPlay. " + getInfo());
            // Play always fires the radio play action, whatever the current player state.
            PlayerHelperKt.fireRadioAction(PlayerAction.Play, true);
        }

        @Override
        public void onPlayFromMediaId(final String mediaId, final Bundle extras) {
            Timber.d("playFromMediaId mediaId:" + mediaId + "  extras=" + extras+  getInfo());

            // the media id ends with the station index
            int stationNum = Integer.parseInt(mediaId.substring(mediaId.length() - 1));
            // A different station goes through changeStation; for the same station, Play is fired
            // again only if the radio is already playing.
            if(StationManager.getCurrentStation().getStationInd() != stationNum) {
                StationManager.INSTANCE.changeStation(stationNum);
            } else {
                if (PlayerHelperKt.isRadioPlaying(PlayerStateService.INSTANCE.getValue())) {
                    PlayerHelperKt.fireRadioAction(PlayerAction.Play, true);
                }
            }

            // Starts the radio when nothing plays yet; a playing radio was already restarted on the
            // chosen station by changeStation or the branch above.
            if (!PlayerHelperKt.isRadioPlaying(PlayerStateService.INSTANCE.getValue())) {
                PlayerHelperKt.fireRadioAction(PlayerAction.Play, true);
            }

            // Subscribes again, since an earlier onStop may have cleared the observers.
            establishTrackObserver();
        }

        @Override
        public void onPause() {
            Timber.d("onPause" + getInfo());
            // Pause acts only on a playing radio; otherwise the command is ignored.
            if (PlayerHelperKt.isRadioPlaying(PlayerStateService.INSTANCE.getValue())) {
                PlayerHelperKt.fireContentAgnosticAction(PlayerAction.Pause);
            }
        }

        @Override
        public void onStop() {
            Timber.d("onStop" + getInfo());
            if (PlayerHelperKt.isRadioPlaying(PlayerStateService.INSTANCE.getValue())) {
                PlayerHelperKt.fireContentAgnosticAction(PlayerAction.Stop);
            }
            // After this, session metadata and playback state stop updating until onGetRoot or
            // onPlayFromMediaId subscribes again.
            cleanUpTrackObserver();
        }

        @Override
        public void onPlayFromSearch(final String query, final Bundle extras) {
            Timber.d("playFromSearch  query=" + query + " extras=" + extras + getInfo());
            // The query and extras are only logged; a search just starts the radio when nothing is
            // playing.
            if (!PlayerHelperKt.isRadioPlaying(PlayerStateService.INSTANCE.getValue())) {
                PlayerHelperKt.fireRadioAction(PlayerAction.Play, true);
            }
        }

    }

    /**
     * Combines the three actions by bitwise OR into the mask that every playback state built in
     * this class advertises.
     */
    private long getAvailableActions() {
        return PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
    }
}

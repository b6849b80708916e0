/*
 * Shows a pre-roll before the host activity continues. onViewCreated reads a video URL and an
 * audio URL from AppModelHelper, builds a progressive media source for each one that is set, and
 * prepares a single ExoPlayer with the video if there is one, else the audio. The player listener
 * moves mCurrentContentType from Video to Audio when the video ends or fails and an audio source
 * exists; otherwise it calls close, which tells the host activity through OnPreRollEventListener.
 * The host activity must implement that interface, and the player is released when the fragment is
 * destroyed.
 */
package com.prinorel.core.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.norlazo.utils.AppModelHelper;
import com.prinorel.core.R;

import timber.log.Timber;

public class VideoDialogFragment extends BaseDialogFragment {

  private static final String TAG = VideoDialogFragment.class.getSimpleName();

  public static VideoDialogFragment newInstance() {
    return new VideoDialogFragment();
  }

  /**
   * The host activity must implement this: onFragmentStarted casts the activity to it, and close
   * calls preRollComplete once nothing more is to be played.
   */
  public interface OnPreRollEventListener {
    void preRollComplete();
  }

  private PlayerView mExoPlayerView;
  private RelativeLayout mContainer;
  private Animation mDisappearAnim;
  private OnPreRollEventListener mCallback;
  private MediaSource mVideoSource;
  private MediaSource mAudioSource;

  private enum ContentType {
    Video, Audio, None
  }

  /**
   * Records which source the player is currently prepared with; the end and error handlers read it
   * to choose between falling back to audio and closing.
   */
  private ContentType mCurrentContentType = ContentType.None;

  private ExoPlayer mPlayer;

  private Player.Listener mPlayerEventListener = new Player.Listener() {
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

      Timber.v("onPlayerStateChanged, playbackState: " + playbackState);

      if (playbackState == ExoPlayer.STATE_READY) {
        // Prepare alone does not start playback; playing begins here once the source is ready.
        mPlayer.setPlayWhenReady(true);

        // Only video shows the player view on black, so an audio-only pre-roll plays behind the
        // transparent window with the view hidden.
        if (mCurrentContentType == ContentType.Video) {
          mContainer.setBackgroundColor(getContext().getResources().getColor(R.color.black));
          mExoPlayerView.setVisibility(View.VISIBLE);
        }
      } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
        Timber.v("onPlayerStateChanged, STATE_BUFFERING");
      } else if (playbackState == ExoPlayer.STATE_ENDED) {
        // After the video ends, fall back to the audio pre-roll if there is one
        if (mCurrentContentType == ContentType.Video && mAudioSource != null) {
          // The type changes to Audio before the audio is prepared, so when the audio ends it
          // reaches close instead of preparing the audio again.
          mCurrentContentType = ContentType.Audio;
          mExoPlayerView.setVisibility(View.GONE);
          mPlayer.prepare(mAudioSource);
        } else {
          close();
        }
      }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      Timber.v("onPlayerError, error: " + error.getMessage());

      // Same fallback as on end: a failed video hands over to the audio, and because the type is
      // now Audio, a second failure closes.
      if (mCurrentContentType == ContentType.Video && mAudioSource != null) {
        mExoPlayerView.setVisibility(View.GONE);
        mPlayer.prepare(mAudioSource);
        mCurrentContentType = ContentType.Audio;
      } else {
        close();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.VideoDialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video_dialog, container, false);
  }

  @Override
  protected void onFragmentStarted() {
    super.onFragmentStarted();
    try {
      // Rethrown with a message naming the activity, so a host without the interface fails as soon
      // as the fragment starts.
      mCallback = (OnPreRollEventListener) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString() + " must implement OnPreRollEventListener");
    }
  }

  @Override
  protected void onFragmentDestroyed() {
    super.onFragmentDestroyed();
    // mPlayer stays null when onViewCreated returned early with nothing to play.
    if (mPlayer != null) mPlayer.release();
  }

  /**
   * Only tells the activity the pre-roll is done; it does not dismiss the dialog itself. Called
   * from onViewCreated (nothing to play), it runs before onFragmentStarted sets the callback, so
   * the host activity is told directly.
   */
  private void close() {
    if (mCallback == null) mCallback = (OnPreRollEventListener) getActivity();
    if (mCallback != null) mCallback.preRollComplete();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A transparent window keeps the dialog invisible until the ready handler paints the container
    // black for video.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mContainer = view.findViewById(R.id.player_container);

    // Prepare the media content
    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getContext());

    // Video takes priority. With both URLs set, the type is Video and the audio is kept as the
    // fallback; with only audio it becomes Audio; with neither it stays None.
    if (!TextUtils.isEmpty(AppModelHelper.INSTANCE.getPreRollVideoUrl())) {
      Timber.d(AppModelHelper.INSTANCE.getPreRollVideoUrl());
      mVideoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
              .createMediaSource(MediaItem.fromUri(Uri.parse(AppModelHelper.INSTANCE.getPreRollVideoUrl())));
      mCurrentContentType = ContentType.Video;
    }

    if (!TextUtils.isEmpty(AppModelHelper.INSTANCE.getPreRollAudioUrl())) {
      mAudioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
              .createMediaSource(MediaItem.fromUri(Uri.parse(AppModelHelper.INSTANCE.getPreRollAudioUrl())));

      if (mCurrentContentType == ContentType.None) {
        mCurrentContentType = ContentType.Audio;
      }
    }

    // Returning here leaves mPlayer and mExoPlayerView null, which onFragmentDestroyed relies on.
    if (mCurrentContentType == ContentType.None) {
      close();
      return;
    }

    mExoPlayerView = view.findViewById(R.id.player_view);

    mPlayer = new ExoPlayer.Builder(getContext()).build();
    mPlayer.addListener(mPlayerEventListener);
    mExoPlayerView.setPlayer(mPlayer);

    if (mVideoSource != null) {
      mPlayer.prepare(mVideoSource);
    } else if (mAudioSource != null) {
      mPlayer.prepare(mAudioSource);
    }

    // When this animation ends, its listener sets the player view to INVISIBLE.
    mDisappearAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.disappear);
    mDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mExoPlayerView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }
}

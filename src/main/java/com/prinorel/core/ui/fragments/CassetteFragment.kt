/*
 * Shows the newest recent song on a cassette face and spins the cassette reels while the radio
 * plays. RecentSongsViewModel fills the title and artist labels. PlayerStateViewModel turns the
 * RotationAnimation on or off and blanks the labels when playback stops. A one-shot pre-draw
 * listener shifts both labels by fractions of the face's measured width once layout has run.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.prinorel.core.R
import com.prinorel.core.models.view_models.PlayerStateViewModel
import com.prinorel.core.models.view_models.RecentSongsViewModel
import com.prinorel.core.utils.isRadioPlaying

class CassetteFragment : BaseMenuFragment() {

    /**
     * Assigned in onViewCreated after the observers are registered. The state observer
     * dereferences it with !!, and LiveData only delivers to an observer once its owner is
     * started, which happens after this assignment.
     */
    private var mAnimRotate: RotationAnimation? = null

    companion object {
        fun newInstance(): CassetteFragment {
           return CassetteFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cassette, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(this)[RecentSongsViewModel::class.java].recentSongs.observe(
            viewLifecycleOwner
        ) {
            it?.let {
                // Only the first song is shown, and an empty or null list leaves the labels
                // unchanged.
                val recentSong = it.firstOrNull()
                recentSong?.let {
                    requireView().findViewById<TextView>(R.id.song_title).text = it.title
                    requireView().findViewById<TextView>(R.id.song_artist).text = it.artist
                }
            }
        }
        ViewModelProvider(this)[PlayerStateViewModel::class.java].state.observe(
            viewLifecycleOwner
        ) { playerState ->
            playerState?.let {
                if (isRadioPlaying(it)) {
                    mAnimRotate!!.setAnimationEnabled(true)
                } else {
                    // After the labels are cleared here, they fill again only when recentSongs
                    // emits a new value.
                    mAnimRotate!!.setAnimationEnabled(false)
                    requireView().findViewById<TextView>(R.id.song_title).text = ""
                    requireView().findViewById<TextView>(R.id.song_artist).text = ""
                }
            }
        }
        val bigReel = requireView().findViewById<View>(R.id.cassette_big)
        val smallReel = requireView().findViewById<View>(R.id.cassette_small)
        mAnimRotate = RotationAnimation(bigReel, smallReel)

        // Place the song labels once the cassette face has been measured
        requireView().findViewById<ImageView>(R.id.cassette_face).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself on its first call, so the offsets are applied only
                // once. Returning false cancels this one frame, and the next frame is drawn with
                // the new translations.
                requireView().findViewById<ImageView>(R.id.cassette_face).viewTreeObserver.removeOnPreDrawListener(this)
                // The label's height is added to a negative fraction of the face width, using
                // integer division. With a 1000 px face and a 41 px high title, the offset is -335
                // + 20 = -315 px; the artist line below uses 0.28 instead, giving -280 + 20 = -260
                // px for the same height.
                requireView().findViewById<TextView>(R.id.song_title).translationX = -(requireView().findViewById<ImageView>(R.id.cassette_face).measuredWidth * 0.335f) + (requireView().findViewById<TextView>(R.id.song_title).measuredHeight / 2)
                requireView().findViewById<TextView>(R.id.song_artist).translationX = -(requireView().findViewById<ImageView>(R.id.cassette_face).measuredWidth * 0.28f) + (requireView().findViewById<TextView>(R.id.song_artist).measuredHeight / 2)
                return false
            }
        })
    }
}

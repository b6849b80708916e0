/*
 * Shows a list of Bible verses from BibleVersesViewModel and shares a tapped verse's image along
 * with its title and content stripped of HTML. A tap reaches onClicked through the adapter's
 * listener, and shareVerse then checks the storage write permission. If the permission is missing,
 * the verse is held in verseToShare and a permission request is sent. onRequestPermissionsResult
 * retries shareVerse with the held verse when the permission is granted, or shows a toast when it
 * is denied.
 */
package com.prinorel.core.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.models.view_models.BibleVersesViewModel
import com.prinorel.core.network.responses.bible_verse.Verse
import com.prinorel.core.ui.adapters.BibleVerseAdapter
import com.prinorel.core.utils.isPermissionGranted
import com.prinorel.core.utils.shareImage
import com.prinorel.core.utils.stripHtml
import java.lang.ref.WeakReference

class BibleVersesFragment : BaseMenuFragment(), BibleVerseAdapter.VerseClickedListener {

    /**
     * Holds the verse tapped while the permission was missing, so the share can be retried once
     * the permission answer arrives.
     */
    private var verseToShare: Verse? = null

    private lateinit var versesViewModel: BibleVersesViewModel

    companion object {
        /**
         * Request code that links the request sent in checkIfPermissionGranted to the check in
         * onRequestPermissionsResult.
         */
        val WRITE_EXTERNAL = 100

        fun newInstance(): BibleVersesFragment {
           return BibleVersesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bible_verses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.bible_verses_list_rcv).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // An empty adapter is attached first, so the list has one before the LiveData delivers
            // any verses.
            adapter = BibleVerseAdapter(this@BibleVersesFragment.context, emptyList())
        }
        versesViewModel = ViewModelProvider(this).get(BibleVersesViewModel::class.java)
        versesViewModel.getBibleVerses().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RecyclerView>(R.id.bible_verses_list_rcv).apply {
                // Each emission builds a new adapter and passes it two thirds of the list's
                // measured height, e.g. a 900 px list gives (900 * 0.66).toInt() = 594. The
                // listener is set only on this adapter, so taps are reported only once verses have
                // arrived.
                adapter = BibleVerseAdapter(
                    this@BibleVersesFragment.context,
                    it.verses,
                    (requireView().findViewById<RecyclerView>(R.id.bible_verses_list_rcv).measuredHeight * 0.66).toInt()
                ).also {
                    it.clickedListener = this@BibleVersesFragment
                }
                visibility = View.VISIBLE
            }
        })
    }

    override fun onClicked(verse: Verse?) {
        shareVerse(verse)
    }

    private fun shareVerse(verse: Verse?) {
        // Sharing happens only when the permission is already held, and a verse with no image
        // shares nothing. Otherwise the check has already sent a request, and the verse waits in
        // verseToShare.
        if (checkIfPermissionGranted()) {
            verse?.image?.let { image ->
                shareImage(
                    WeakReference(context),
                    image.src,
                    stripHtml(verse.content),
                    stripHtml(verse.title)
                )
            }
        } else {
            verseToShare = verse
        }
    }

    private fun checkIfPermissionGranted(): Boolean {
        // Returns false without asking when the fragment has no activity. Otherwise it returns
        // true if the permission is granted, or sends a request and returns false.
        return activity?.let {
            if (!isPermissionGranted(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Asked through the fragment, so the answer comes back to its
                // onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL
                )
                return false
            } else {
                return true
            }
        }?: run {
            return false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_EXTERNAL) {
            // Only the first result is read because the request asks for a single permission. An
            // empty results array counts as a denial and shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareVerse(verseToShare)
            } else {
                Toast.makeText(
                    activity,
                    "You need to grant permissions to share verses.", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.room.entities.Notice
import com.prinorel.core.ui.adapters.NoticesAdapter
import com.prinorel.core.utils.launchExternalWebPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Lists the stored push notices, newest first; a tap marks a notice seen and shows its extra
 * message, or opens its extra url.
 */
class NoticesFragment : BaseMenuFragment(), NoticesAdapter.NoticeClickedListener {

    companion object {
        fun newInstance(): NoticesFragment {
            return NoticesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with an empty adapter so the list has one before the first query result arrives.
        requireView().findViewById<RecyclerView>(R.id.notices_rcview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = NoticesAdapter(this@NoticesFragment.context, emptyList())
        }

        // The query orders by date stamp, newest first, and emits again whenever the table
        // changes, so a notice received while the page is open shows up at once.
        RadioServersSkinsApp.appDatabase?.noticesDao()?.getAll()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ notices -> showNotices(notices) }, { Timber.e(it) })
            ?.let { disposables.add(it) }
    }

    private fun showNotices(notices: List<Notice>) {
        // An emission that arrives after the view is gone is dropped.
        view?.let {
            // A new adapter is built for every emission, so the click listener has to be set again
            // each time.
            it.findViewById<RecyclerView>(R.id.notices_rcview).adapter =
                NoticesAdapter(context, notices).also { adapter -> adapter.clickedListener = this }
            it.findViewById<ImageView>(R.id.empty_notice_imv).visibility =
                if (notices.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onClicked(notice: Notice?) {
        notice ?: return
        // Marked seen before anything is shown, so a notice with neither message nor url still
        // counts as seen.
        Notice.setAsSeen(notice)

        // The extra message is shown in a dialog, which also offers the extra url when there is
        // one; a notice with only a url opens it straight away.
        if (!TextUtils.isEmpty(notice.extraMsg)) {
            // Without a context the dialog is skipped, but the notice has already been marked
            // seen.
            val ctx = context ?: return
            AlertDialog.Builder(ctx)
                .setTitle(notice.title)
                .setMessage(notice.extraMsg)
                .setPositiveButton(android.R.string.ok, null)
                .apply {
                    if (!TextUtils.isEmpty(notice.extraActionable)) {
                        setNeutralButton(R.string.notice_open_link) { _, _ ->
                            launchExternalWebPage(notice.extraActionable)
                        }
                    }
                }
                .show()
        } else if (!TextUtils.isEmpty(notice.extraActionable)) {
            launchExternalWebPage(notice.extraActionable)
        }
    }
}

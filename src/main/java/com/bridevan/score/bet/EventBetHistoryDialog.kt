/*
 * Shows one event's bet history in a full-width dialog anchored to the bottom of the screen. The
 * event id is kept in the arguments and read each time it is needed. Once the view exists, a
 * posted child-fragment transaction puts a BetFragment for that id into the host layout's
 * container. The close button leads to onDismiss, which finishes the hosting activity, so the
 * dialog must be shown from EventBetHistoryActivity.
 */
package com.bridevan.score.bet

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.net.ViewExtensions.setThrottledClickListener
import com.bridevan.score.R
import ui.binding.FragmentHostBinding

/**
 * Bottom dialog that hosts the bet history of one event and finishes
 * [EventBetHistoryActivity] when it is dismissed.
 */
class EventBetHistoryDialog() : DialogFragment() {
    // Kept in the arguments, so the system can make the dialog again after a restart.
    constructor(eventId: String) : this() {
        arguments = Bundle().apply { putString("eventId", eventId) }
    }

    /**
     * A missing key gives an empty id, not null; requireArguments throws if the dialog was built
     * without arguments.
     */
    private val eventId get() = requireArguments().getString("eventId").orEmpty()
    private var _binding: FragmentHostBinding? = null
    /**
     * Only valid after onCreateView has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    // ── Lifecycle ─────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog not yet created, so it has to run in onCreate.
        setStyle(STYLE_NORMAL, R.style.BetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A transparent window background lets the layout's own shape show, and bottom gravity
        // anchors it like a sheet.
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
        }

        _binding = FragmentHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width fills the screen and height follows content; this is set once the dialog window
        // exists.
        dialog!!.window!!.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Posting waits until the view is attached, so fragment_container is in place when the
        // transaction runs.
        view.post {
            addEventDetailFragment()
        }

        binding.closeEventHistoryDialog.setThrottledClickListener {
            dismissDialog()
        }

    }

    private fun addEventDetailFragment() {

        val transaction = childFragmentManager.beginTransaction()

        val  fragment = BetFragment.newInstance("Event", eventId)

        // Replace removes any fragment already in the container, so it never holds two
        // BetFragments.
        transaction.replace(R.id.fragment_container, fragment)

        transaction.commit()
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Runs for any dismissal, including back and outside taps; the cast throws if the host is
     * another activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as EventBetHistoryActivity).finish()
    }
}

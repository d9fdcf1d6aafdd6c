/*
 * Shows a centered popup that cannot be cancelled and that summarizes one trade, then closes
 * itself after two seconds and calls back. onCreateView styles the dialog window and inflates the
 * binding. onViewCreated fills the binding from tradeResult and picks the bought or sold section
 * by the sign of betAmount. onDestroyView drops the binding. A coroutine tied to the fragment's
 * lifecycle closes the dialog on a timer and then runs dismissListener.
 */
package app.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.net.ViewExtensions
import com.bridevan.score.common.bean.TradeResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.binding.ListItemBinding

class BetResultDialog(
    val tradeResult: TradeResult,
    val dismissListener: () -> Unit
) : DialogFragment() {

    /**
     * Nullable so onDestroyView can release the views; it is only read between inflation and that
     * release.
     */
    private var binding: ListItemBinding? = null

    // The system makes the dialog again after a restart without its trade or callback, so that
    // copy closes at once (see onCreate).
    constructor() : this(TradeResult(betAmount = 0, betPrice = 0, orderId = "", outcomeName = "", sellAmount = 0, shares = 0), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle marks an instance the system rebuilt through the no-argument
        // constructor with placeholder data, so it is closed instead of shown.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.let {
            // requestFeature has to run before the dialog gets its content, which DialogFragment
            // sets after onCreateView returns.
            it.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            it.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            it.window!!.setGravity(Gravity.CENTER)
        }

        // Back presses and outside taps are ignored, so the timed close below is the only way the
        // dialog goes away.
        isCancelable = false
        // Inflate the layout for this fragment
        binding = ListItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full screen width and only as tall as its content, centered by the gravity set in
        // onCreateView.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Example: betAmount 50 shows the bought section with 50 and the share count; betAmount 0
        // or below falls to the sold branch and shows sellAmount instead.
        if (tradeResult.betAmount > 0) {
            binding!!.dateText.text = "Bougth ${tradeResult.outcomeName}"+"  "+ tradeResult.betPrice
            ViewExtensions.setVisible(binding!!.boughtLlBettingSuccessDialog)
            ViewExtensions.setGone(binding!!.soldLlBettingSuccessDialog)

            binding!!.titleText.text = "${tradeResult.betAmount}"
            binding!!.timeText.text = "${tradeResult.shares}"
        } else {
            binding!!.dateText.text = "Sold ${tradeResult.outcomeName}"+"  "+ tradeResult.betPrice
            ViewExtensions.setGone(binding!!.boughtLlBettingSuccessDialog)
            ViewExtensions.setVisible(binding!!.soldLlBettingSuccessDialog)
            binding!!.labelText.text = "${tradeResult.sellAmount}"
            binding!!.actionText.text = "${tradeResult.shares}"
        }

        // Close the dialog automatically after two seconds and notify the listener
        lifecycleScope.launch {
            // The delay is in milliseconds; if the lifecycle is destroyed first, the coroutine is
            // cancelled and neither the dismiss nor the listener runs.
            delay(2000)
            // The screen may be in the background by now, after its state was saved.
            dismissAllowingStateLoss()
            dismissListener()
        }

    }
}

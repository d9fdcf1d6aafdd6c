/*
 * Shows a pulsing icon and a clickable image that opens an AI chat screen, an AI chat tied to an
 * event, or the login screen when the user is not logged in. newInstance stores the mode and event
 * id as arguments, and onCreate reads them back along with a stored chat link that setChatLink can
 * later replace. While the fragment is resumed, a coroutine loops alpha fades on the icon. onPause
 * and onDestroyView cancel that coroutine.
 */
package com.bridevan.score.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ui.binding.ImageOverlayBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.net.ViewExtensions.setThrottledClickListener

class AskPaulFragment : Fragment() {
    private lateinit var mBinding: ImageOverlayBinding
    /**
     * A value of 0 opens a general chat; any other value opens a chat tied to eventId.
     */
    private var createType = 0
    private var eventId = ""
    private var chatLink = ""
    private var chatJob: Job? = null

    /**
     * Interpolates linearly by elapsed time. For example, with from=1, to=0 and duration=1000,
     * after 250 ms progress is 0.25 and alpha is 0.75. The final assignment sets the exact end
     * value, because the loop exits on time rather than at progress 1. A zero duration skips the
     * loop.
     */
    private suspend fun animateAlpha(from: Float, to: Float, duration: Long) {
        val startTime = System.currentTimeMillis()
        val endTime = startTime + duration
        
        while (System.currentTimeMillis() < endTime) {
            val progress = (System.currentTimeMillis() - startTime).toFloat() / duration
            val newAlpha = from + (to - from) * progress
            mBinding.icon.alpha = newAlpha
            delay(16) // ~60fps
        }
        mBinding.icon.alpha = to
    }

    companion object {
        @JvmStatic
        fun newInstance(createType: Int, eventId: String): AskPaulFragment {
            val fragment = AskPaulFragment()
            val args = Bundle()
            args.putInt("create_type", createType)
            args.putString("event_id", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            createType = it.getInt("create_type", 0)
            eventId = it.getString("event_id", "")
        }
        chatLink = util.AccountManager.getInstance(requireContext()).getChatLink()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ImageOverlayBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Open the AI chat, or the login screen when not logged in
        mBinding.askPaulImgAskPaulFrag.setThrottledClickListener {
            if (util.AppConstants.isLoggedIn) {
                // Mode 0 uses the deep link when one is set, otherwise it opens the chat screen
                // directly.
                if (createType == 0) {
                    // start AI chat
                    if (chatLink.isEmpty())
                        startActivity(Intent(requireActivity(), com.bridevan.score.ai.AIChatViewActivity::class.java))
                    else
                        app.net.DeepLinkRouter.open(requireActivity(), chatLink)
                } else {
                    // create AI chat for event
                    val intent = Intent(requireActivity(), com.bridevan.score.ai.AIChatViewActivity::class.java)
                    // Event mode passes a relation type and the event id so the chat is tied to
                    // that event.
                    intent.putExtra("relationType", "pm_event")
                    intent.putExtra("relationId", eventId)
                    startActivity(intent)
                }
            } else {
                // login required
                startActivity(Intent(requireActivity(), com.bridevan.score.mine.account.LoginActivity::class.java))
            }
        }
    }

    /**
     * Affects only mode-0 clicks made after this call.
     */
    fun setChatLink(link: String) {
        chatLink = link
    }

    override fun onResume() {
        super.onResume()
        startPulseAnimation()
    }

    private fun startPulseAnimation() {
        // Cancels any earlier loop so that two loops never write alpha at once after repeated
        // resumes.
        chatJob?.cancel()
        // The scope is not tied to the lifecycle, so the cancels in onPause and onDestroyView are
        // what stop it. Main is used because the loop writes view alpha.
        chatJob = CoroutineScope(Dispatchers.Main).launch {
            // Each cycle takes about 3 s: a 1 s fade out, a 1 s fade in and a 1 s pause.
            while (isActive) {
                // Fade out
                animateAlpha(1f, 0f, 1000)
                // Fade in
                animateAlpha(0f, 1f, 1000)
                // Wait before next cycle
                delay(1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The icon keeps whatever alpha it had when cancelled. The next loop starts its fade from
        // 1.
        chatJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatJob?.cancel()
        chatJob = null
    }
}

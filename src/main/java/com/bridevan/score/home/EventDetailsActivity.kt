/*
 * Shows the detail screen of one event. It reads the event id and bet options from the launching
 * intent, asks HomeViewModel for the event, and rebuilds the header, insight, prompt, market, rule
 * and source views each time the observed detail arrives. The insight text is typed out by a
 * main-thread coroutine whose progress is kept in typingIndex, so the collapsed run and the faster
 * expanded run continue from the same character. Per-market trends are requested when a row is
 * expanded; they come back through a separate LiveData keyed by market id and are matched to rows
 * through chartViews, progressBars and chartData. Betting, login and AI chat open as other
 * activities, and a successful bet or a login refresh event calls loadEventDetail, which repeats
 * the whole rebuild.
 */
package com.bridevan.score.home

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.net.PopupMenuHelper
import app.net.ViewExtensions.measureTextHeight
import app.net.ViewExtensions.setGone
import app.net.ViewExtensions.setInvisible
import app.net.ViewExtensions.setThrottledClickListener
import app.net.ViewExtensions.setVisible
import cn.quademex.common.imageloader.YSNetImageView
import com.bridevan.score.R
import com.bridevan.score.ai.AIChatViewActivity
import com.bridevan.score.bet.BettingActivity
import com.bridevan.score.bet.EventBetHistoryActivity
import com.bridevan.score.common.YSBaseActivity
import com.bridevan.score.common.bean.EventDetailBean
import com.bridevan.score.common.bean.EventDetailInsightSourcesBean
import com.bridevan.score.common.bean.EventDetailMarketBean
import com.bridevan.score.common.bean.MatchMarketBean
import com.bridevan.score.common.bean.UserPosition
import com.bridevan.score.common.event.LoginRefreshEvent
import com.bridevan.score.mine.account.LoginActivity
import com.bridevan.score.web.YSWebviewActivity
import util.AppConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.binding.HomeTrendsBinding
import com.bridevan.score.common.bean.PriceTrendBean
import util.DensityUtils

class EventDetailsActivity : YSBaseActivity() {
    lateinit var binding: HomeTrendsBinding
    /**
     * Read from the "id" extra in onCreate and 0 when the extra is absent; sent to the view model
     * and, as a string, to bet history, AI chat and the fragment.
     */
    private var eventId = 0
    /**
     * Set from the "openBet" extra; when true, the first detail bind opens betting for
     * targetMarketId and then clears it.
     */
    private var openBetOnLoad = false
    /**
     * From the "code" extra; compared with both EventDetailMarketBean.id and
     * MatchMarketBean.marketId when betting opens on load.
     */
    private var targetMarketId = 0
    /**
     * Last non-null detail that was bound; the chart labels and the rules popup read it, so before
     * the first load they have nothing to work with.
     */
    private var eventDetail: EventDetailBean? = null
    /**
     * Both typing methods cancel this job before starting a new one, and onDestroy cancels it, so
     * at most one typing run writes scoreText.
     */
    private var typingJob: Job? = null
    /**
     * Count of insight characters shown so far; kept between runs so the fast run resumes where
     * the collapsed run stopped.
     */
    private var typingIndex = 0
    /**
     * Collapsed pixel height of scoreText, set by updateInsightHeight; the collapsed typing run
     * stops once the laid-out text is taller than this.
     */
    private var insightMaxHeight = 0
    private var insightText = ""
    /**
     * Number of text lines the insight shows while collapsed.
     */
    private var insightLineLimit = 4
    /**
     * Chart view and loader of each market row, keyed by market id; each rebuild overwrites the
     * entries, so a trend result is drawn into the newest row.
     */
    private val chartViews = linkedMapOf<Int, HomeTrendsLineChartView>()
    private val progressBars = linkedMapOf<Int, ProgressBar>()
    /**
     * Trend data already received per market id; it survives reloads, so expanding a row again
     * does not fetch again.
     */
    private val chartData = linkedMapOf<Int, List<PriceTrendBean>>()
    /**
     * Status value that marks a market as settled, checked for both the match market list and the
     * market rows.
     */
    private val closedStatus = "closed"
    /**
     * Registered in onCreate; its result is handled by onBettingResult.
     */
    private lateinit var bettingLauncher: ActivityResultLauncher<Intent>
    private val viewModel: HomeViewModel by viewModels()

    private fun getHomeViewModel() = viewModel

    /**
     * Shows the coin chart only for a successful result, and a failed result leaves the chart
     * layout as it was. The two null labels leave the chart view to build its radio buttons from
     * the event's coinType.
     */
    private fun bindCoinChart(result: Result<List<PriceTrendBean>>) {
        if (result.isSuccess) {
            val data = result.getOrThrow()
            binding.chartLayout.setVisible()
            binding.trendsChart.populateRadioButtons(data, null, null, eventDetail?.coinType)
        }
    }

    /**
     * Handles one trend result from the view model, given as a market id and its data. Nothing
     * happens if the market has no registered row or the data is null, and in that case the loader
     * stays visible. On success the data is cached and each label joins a name and a price, e.g.
     * outcomeName1 "Yes" with outcomePrice1 62 gives "Yes 62%"; a market missing from eventDetail
     * gets empty labels.
     */
    private fun bindMarketChart(result: Pair<Int, List<PriceTrendBean>?>) {
        val (marketId, data) = result
        val view = chartViews[marketId]
        val progress = progressBars[marketId]
        if (view != null && data != null) {
            chartData[marketId] = data
            val market = eventDetail?.markets?.firstOrNull { it.id == marketId }
            val yesLabel = if (market != null) {
                "${market.outcomeName1} ${market.outcomePrice1}%"
            } else {
                ""
            }
            val noLabel = if (market != null) {
                "${market.outcomeName2} ${market.outcomePrice2}%"
            } else {
                ""
            }
            view.populateRadioButtons(
                data,
                yesLabel,
                noLabel,
                null
            )
            view.setVisible()
            progress?.setGone()
        }
    }

    /**
     * Opens AI chat about a relation only when logged in, and the login screen otherwise. A null
     * or blank message adds no "sendMessage" extra, so the chat opens without sending anything.
     */
    fun openAiChat(relationType: String, relationId: String, sendMessage: String?) {
        if (AppConstants.isLoggedIn) {
            val intent = Intent(this, AIChatViewActivity::class.java)
            intent.putExtra("relationType", relationType)
            intent.putExtra("relationId", relationId)
            if (!sendMessage.isNullOrBlank()) {
                intent.putExtra("sendMessage", sendMessage)
            }
            startActivity(intent)
        } else {
            openLogin()
        }
    }

    fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Reloads the detail only when the bet screen reports RESULT_OK, so positions and prices
     * reflect the bet; a cancelled bet changes nothing.
     */
    private fun onBettingResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            loadEventDetail()
        }
    }

    /**
     * Starts BettingActivity through bettingLauncher so its result returns to onBettingResult.
     * leftBettingButton true selects the first outcome's side and false the second, matching the
     * two buttons of a market row. A logged-out user gets the login screen instead.
     */
    fun openBetting(
        leftBettingButton: Boolean,
        marketId: String,
        defaultOutcome: String? = ""
    ) {
        if (AppConstants.isLoggedIn) {
            val intent = Intent(this, BettingActivity::class.java)
            intent.putExtra("leftBettingBtn", leftBettingButton)
            intent.putExtra("marketId", marketId)
            intent.putExtra("default_outcome", defaultOutcome)
            bettingLauncher.launch(intent)
        } else {
            openLogin()
        }
    }

    /**
     * Scrolls so that the insight source list starts at the top; the source author icons and the
     * source count call this.
     */
    fun scrollToInsight() {
        binding.scrollView.smoothScrollTo(0, binding.teamTwoLayout.top)
    }

    /**
     * Fills target with one line such as "Current Position:    10  Yes    5  No", each position
     * value in the position colour and each outcome name in the main text colour. Each span covers
     * exactly the text appended just before it. An empty list still shows the label alone.
     */
    fun showUserPositions(
        target: android.widget.TextView,
        positions: List<UserPosition>
    ) {
        target.setVisible()
        val spannable = SpannableStringBuilder()
        spannable.append("Current Position:")
        for (position in positions) {
            spannable.append("    ")
            val positionValue = position.position.toString()
            var start = spannable.length
            spannable.append(positionValue)
            var end = spannable.length
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.position_value)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.append("  ")
            start = spannable.length
            spannable.append(position.outcomeName)
            end = spannable.length
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_main)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        target.text = spannable
    }

    /**
     * Collapses the insight to insightLineLimit lines; e.g. a 48 px line height gives 4 × 48 = 192
     * px. The collapsed typing run compares the laid-out height against this value.
     */
    fun updateInsightHeight() {
        insightMaxHeight = binding.scoreText.lineHeight * insightLineLimit
        binding.scoreText.height = insightMaxHeight
    }

    /**
     * Expands scoreText to the height the full insight needs at the current width, so the fast
     * typing run is never cut off.
     */
    fun measureInsightContent() {
        binding.scoreText.height = binding.scoreText.measureTextHeight(
            insightText,
            binding.scoreText.width
        )
    }

    /**
     * Fills the match header from sides that the caller has already ordered. For the "pre" status
     * the two score views are hidden; in any other state they are shown with the two score
     * strings.
     */
    fun bindMatchHeader(
        status: String?,
        leftIconUrl: String?,
        leftScore: String,
        leftLabel: String?,
        rightIconUrl: String?,
        rightScoreRaw: String,
        rightLabel: String?,
        startTime: String
    ) {
        binding.teamOneLogo.loadImage(leftIconUrl)
        binding.leftLabel.text = leftLabel
        binding.dateText.text = startTime
        binding.iconImage.loadImage(rightIconUrl)
        binding.valueOneText.text = rightLabel
        if (TextUtils.equals("pre", status)) {
            binding.rightLabel.setGone()
            binding.valueTwoText.setGone()
        } else {
            binding.rightLabel.setVisible()
            binding.valueTwoText.setVisible()
            binding.rightLabel.text = leftScore
            binding.valueTwoText.text = rightScoreRaw
        }
    }

    // Reveals the insight text character by character; the job cancels itself
    // once the text no longer fits into the collapsed height.
    fun startTypingAnimation() {
        // Cancelling first keeps two coroutines from writing scoreText at the same time.
        typingJob?.cancel()
        // Runs on the main thread because it changes views; the scope is not tied to the activity,
        // so onDestroy has to cancel it.
        typingJob = CoroutineScope(Dispatchers.Main).launch {
            binding.scoreText.text = ""
            // Starts at the saved index, so a new insight starts from 0 and a repeated bind of the
            // same insight shows the saved prefix at once.
            var index = typingIndex
            val textLength = insightText.length
            // typingIndex is reset when a reload brings another insight; were it past the end,
            // substring would throw, so the run would end without showing anything.
            if (index > textLength) {
                return@launch
            }
            while (isActive) {
                // Saved before the height check, so after a stop the fast run starts with the
                // prefix that overflowed.
                typingIndex = index
                binding.scoreText.text = insightText.substring(0, index)
                delay(5)
                // The layout is null before scoreText has been laid out, and 0 then keeps the run
                // going.
                val contentHeight = binding.scoreText.layout?.height ?: 0
                // Example: with a 192 px limit, the first prefix whose layout is 210 px tall
                // cancels this job; isActive then turns false and the loop ends after this pass.
                if (contentHeight > insightMaxHeight) {
                    typingJob?.cancel()
                }
                // Ends after the whole text has been shown; the next pass would otherwise ask
                // substring for more characters than the text has.
                if (index == textLength) {
                    return@launch
                }
                index++
            }
        }
    }

    // Continues revealing the remaining insight text without a height limit.
    fun startFastTypingAnimation() {
        typingJob?.cancel()
        // Works like startTypingAnimation but with a 1 ms step and no height check, relying on
        // measureInsightContent having made room for the whole text. Example: stopped at 120 of
        // 200 characters, it shows 120 characters at once and types the remaining 80.
        typingJob = CoroutineScope(Dispatchers.Main).launch {
            binding.scoreText.text = ""
            var index = typingIndex
            val textLength = insightText.length
            if (index > textLength) {
                return@launch
            }
            while (isActive) {
                typingIndex = index
                binding.scoreText.text = insightText.substring(0, index)
                delay(1L)
                if (index == textLength) {
                    return@launch
                }
                index++
            }
        }
    }

    /**
     * The order count tab forwards its click to the bet history tab, so both open the same screen.
     */
    private fun clickOrderButton() {
        binding.tabTwoText.performClick()
    }

    private fun openBetHistory() {
        val intent = Intent(this, EventBetHistoryActivity::class.java)
        intent.putExtra("eventId", eventId.toString())
        startActivity(intent)
    }

    /**
     * Passes an empty message, so openAiChat adds no message extra.
     */
    private fun openAiChatFromSearch() {
        openAiChat("pm_event", eventId.toString(), "")
    }

    private fun openAiChatWithMessage(message: String) {
        openAiChat("pm_event", eventId.toString(), message)
    }

    /**
     * Opens betting on the side the AI predicts: the second side when aiPrediction equals
     * outcomeName2, and the first side in every other case, including no prediction.
     */
    fun openMarketBet(market: EventDetailMarketBean) {
        if (TextUtils.equals(market.aiPrediction, market.outcomeName2)) {
            openBetting(false, market.id.toString(), "")
        } else {
            openBetting(true, market.id.toString(), "")
        }
    }

    /**
     * Match markets always open on the first side, with their defaultOutcome preselected.
     */
    fun openMatchBet(marketBean: MatchMarketBean) {
        openBetting(true, marketBean.marketId.toString(), marketBean.defaultOutcome)
    }

    fun bindClickListeners() {
        // Throttled listeners guard the actions that open screens from repeated taps; the scroll
        // listeners below use plain clicks.
        binding.searchAiLayout.setThrottledClickListener {
            openAiChatFromSearch()
        }
        binding.tabOneText.setThrottledClickListener {
            clickOrderButton()
        }
        binding.tabTwoText.setThrottledClickListener {
            openBetHistory()
        }
        binding.avatarImage.setOnClickListener {
            scrollToInsight()
        }
        binding.coverImage.setOnClickListener {
            scrollToInsight()
        }
        binding.backgroundImage.setOnClickListener {
            scrollToInsight()
        }
        binding.logoImage.setOnClickListener {
            scrollToInsight()
        }
        binding.rankValueText.setOnClickListener {
            scrollToInsight()
        }
        // The listener toggles the box itself and then branches on the new state. Checked expands
        // the insight, finishes the typing quickly and shows the recommended prompts; unchecked
        // restores the collapsed height, scrolls to the top and hides the prompts again.
        binding.filterCheck.setOnClickListener {
            binding.filterCheck.toggle()
            if (binding.filterCheck.isChecked) {
                measureInsightContent()
                startFastTypingAnimation()
                binding.filterCheck.text = ContextCompat.getString(this, R.string.insight_collapse)
                binding.recommendQuestionsTitle.setVisible()
                binding.tabLayout.setVisible()
            } else {
                binding.filterCheck.text = ContextCompat.getString(this, R.string.insight_view_more)
                updateInsightHeight()
                binding.scrollView.smoothScrollTo(0, 0)
                binding.recommendQuestionsTitle.setGone()
                binding.tabLayout.setGone()
            }
        }
        binding.noteText.setOnClickListener {
            // Does nothing until a detail has been bound.
            val currentDetail = eventDetail ?: return@setOnClickListener
            val ruleTitles = ArrayList<String>(currentDetail.rules.size)
            for (rule in currentDetail.rules) {
                ruleTitles.add(rule.itemTitle)
            }
            // Popup positions index the same rules list the titles were built from, so the shown
            // title and description always belong to one rule.
            PopupMenuHelper.showMenu(this, binding.noteText, ruleTitles) { position ->
                val selectedRule = currentDetail.rules[position]
                binding.noteText.text = selectedRule.itemTitle
                binding.footerText.text = selectedRule.description
            }
        }
    }

    private fun observeViewModel() {
        // All three observers are tied to this activity's lifecycle, so results arriving after it
        // is destroyed are not bound.
        viewModel.eventDetail.observe(this) { data ->
            bindEventDetail(data)
        }
        viewModel.coinPriceLiveData.observe(this) { data ->
            bindCoinChart(data)
        }
        viewModel.marketPriceTrendLiveData.observe(this) { data ->
            bindMarketChart(data)
        }
    }

    /**
     * Rebuilds the whole screen from one detail. Because it runs on every reload, each dynamic
     * list is cleared before it is filled again. A null detail hides the content and the fragment
     * and keeps the previous eventDetail.
     */
    private fun bindEventDetail(detail: EventDetailBean?) {
        if (detail == null) {
            binding.scrollView.setGone()
            binding.fragmentContainer.setGone()
            return
        }
        eventDetail = detail
        // The order count and the history tab appear only when there is at least one order.
        if (detail.orderCount > 0) {
            binding.tabOneText.setVisible()
            binding.tabTwoText.setVisible()
            binding.tabOneText.text = detail.orderCount.toString()
        } else {
            binding.tabOneText.setGone()
            binding.tabTwoText.setGone()
        }
        val matchInfo = detail.matchInfo
        // Events with match info show the team header; others show the summary with image, title
        // and end date.
        if (matchInfo != null) {
            binding.summaryGroup.setGone()
            binding.emptyGroup.setVisible()
            // homeFirst 0 puts the away team on the left, and any other value puts the home team
            // there.
            if (matchInfo.homeFirst == 0) {
                bindMatchHeader(
                    matchInfo.state,
                    matchInfo.awayTeamLogo,
                    matchInfo.awayTeamScore.toString(),
                    matchInfo.awayTeamName,
                    matchInfo.homeTeamLogo,
                    matchInfo.homeTeamScore.toString(),
                    matchInfo.homeTeamName,
                    "${matchInfo.startDate2}  ${matchInfo.startDate}"
                )
            } else {
                bindMatchHeader(
                    matchInfo.state,
                    matchInfo.homeTeamLogo,
                    matchInfo.homeTeamScore.toString(),
                    matchInfo.homeTeamName,
                    matchInfo.awayTeamLogo,
                    matchInfo.awayTeamScore.toString(),
                    matchInfo.awayTeamName,
                    "${matchInfo.startDate2}  ${matchInfo.startDate}"
                )
            }
        } else {
            binding.summaryGroup.setVisible()
            binding.emptyGroup.setGone()
            binding.scoreImage.loadImage(detail.image)
            binding.valueFourText.text = detail.title
            binding.valueThreeText.text = detail.endDate
        }
        // A non-empty insight is typed from typingIndex within the collapsed height; an empty one
        // hides the insight title, text and expand box.
        if (!detail.paulInsight.isNullOrEmpty()) {
            // A different insight is typed from its start.
            if (insightText != detail.paulInsight) typingIndex = 0
            insightText = detail.paulInsight
            updateInsightHeight()
            startTypingAnimation()
        } else {
            binding.teamTwoName.setGone()
            binding.scoreText.setGone()
            binding.filterCheck.setGone()
        }
        val recommendation = detail.recommendQuestions
        val prompts = recommendation?.recommendPrompts
        val promptTitle = recommendation?.title
        // Prompts start visible only when there is no insight; with an insight they stay hidden
        // until the expand box is checked.
        if (!prompts.isNullOrEmpty()) {
            if (detail.paulInsight.isNullOrEmpty()) {
                binding.recommendQuestionsTitle.setVisible()
                binding.tabLayout.setVisible()
            } else {
                binding.recommendQuestionsTitle.setGone()
                binding.tabLayout.setGone()
            }
            binding.recommendQuestionsTitle.text = promptTitle
            // Cleared first, so a reload does not append a second set of prompt chips.
            binding.tabLayout.removeAllViews()
            for (prompt in prompts) {
                // -2 means wrap content for both sizes; the spacing comes from dp so chips keep
                // their size across screen densities.
                val params = LinearLayout.LayoutParams(-2, -2)
                val horizontalPadding = DensityUtils.dpToPx(this, 15.0f)
                val topMargin = DensityUtils.dpToPx(this, 10.0f)
                val verticalPadding = DensityUtils.dpToPx(this, 8.0f)
                val promptView = AppCompatTextView(this)
                promptView.textSize = 14.0f
                promptView.setTextColor(ContextCompat.getColor(this, R.color.text_main))
                promptView.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                params.topMargin = topMargin
                promptView.layoutParams = params
                promptView.background = ContextCompat.getDrawable(this, R.drawable.bg_recommend_question)
                promptView.text = prompt
                // Each chip opens AI chat and sends its own prompt text as the message.
                promptView.setThrottledClickListener {
                    openAiChatWithMessage(prompt)
                }
                binding.tabLayout.addView(promptView)
            }
        } else {
            binding.recommendQuestionsTitle.setGone()
            binding.tabLayout.setGone()
        }
        binding.rankValueText.text = detail.insightSourceCountStr
        // Only the first four author icons are shown, one per image view; with fewer icons the
        // remaining views keep their earlier visibility.
        for ((index, url) in detail.insightSourceAuthorIcons.take(4).withIndex()) {
            when (index) {
                0 -> {
                    binding.avatarImage.setVisible()
                    binding.avatarImage.loadImage(url)
                }

                1 -> {
                    binding.coverImage.setVisible()
                    binding.coverImage.loadImage(url)
                }

                2 -> {
                    binding.backgroundImage.setVisible()
                    binding.backgroundImage.loadImage(url)
                }

                3 -> {
                    binding.logoImage.setVisible()
                    binding.logoImage.loadImage(url)
                }
            }
        }
        // The coin chart is requested only for events with a coin type; its result arrives through
        // coinPriceLiveData.
        if (!detail.coinType.isNullOrBlank()) {
            getHomeViewModel().loadCoinPrice(detail.coinType)
        }
        val matchMarkets = detail.matchMarketList
        if (!matchMarkets.isNullOrEmpty()) {
            binding.listLayout.setVisible()
            val stateTextWidth = resources.getDimensionPixelSize(R.dimen.team_name_max_width)
            // Three or more match markets use the narrow name width so three outcome buttons fit
            // in one row; only the first three markets are shown.
            val normalMaxWidth = if (matchMarkets.size < 3)
                resources.getDimensionPixelSize(R.dimen.team_name_max_width) else
                resources.getDimensionPixelSize(R.dimen.team_name_max_width_narrow)
            val contentPadding = resources.getDimensionPixelSize(R.dimen.outcome_content_padding)
            for ((index, market) in matchMarkets.take(3).withIndex()) {
                when (index) {
                    0 -> {
                        binding.statsOne.root.setVisible()
                        binding.statsOne.priceText.text = market.price.toString()
                        binding.statsOne.teamNameText.maxWidth = normalMaxWidth
                        binding.statsOne.teamNameText.text = market.teamName
                        // isAiPrediction 1 marks the AI pick with the tag and the AI background;
                        // otherwise the tag is invisible but keeps its space.
                        if (market.isAiPrediction == 1) {
                            binding.statsOne.aiTagText.setVisible()
                            binding.statsOne.iconButton.setBackgroundResource(R.drawable.bg_outcome_ai)
                        } else {
                            binding.statsOne.aiTagText.setInvisible()
                            binding.statsOne.iconButton.setBackgroundResource(R.drawable.bg_outcome_normal)
                        }
                        binding.statsOne.iconButton.setOnClickListener {
                            openMatchBet(market)
                        }
                    }

                    1 -> {
                        binding.statsTwo.root.setVisible()
                        binding.statsTwo.priceText.text = market.price.toString()
                        binding.statsTwo.teamNameText.text = market.teamName
                        binding.statsTwo.teamNameText.maxWidth = normalMaxWidth
                        if (market.isAiPrediction == 1) {
                            binding.statsTwo.aiTagText.setVisible()
                            binding.statsTwo.iconButton.setBackgroundResource(R.drawable.bg_outcome_ai)
                        } else {
                            binding.statsTwo.aiTagText.setInvisible()
                            binding.statsTwo.iconButton.setBackgroundResource(R.drawable.bg_outcome_normal)
                        }
                        binding.statsTwo.iconButton.setOnClickListener {
                            openMatchBet(market)
                        }
                    }

                    2 -> {
                        binding.statsThree.root.setVisible()
                        binding.statsThree.priceText.text = market.price.toString()
                        binding.statsThree.teamNameText.text = market.teamName
                        binding.statsThree.teamNameText.maxWidth = normalMaxWidth
                        if (market.isAiPrediction == 1) {
                            binding.statsThree.aiTagText.setVisible()
                            binding.statsThree.iconButton.setBackgroundResource(R.drawable.bg_outcome_ai)
                        } else {
                            binding.statsThree.aiTagText.setInvisible()
                            binding.statsThree.iconButton.setBackgroundResource(R.drawable.bg_outcome_normal)
                        }
                        binding.statsThree.iconButton.setOnClickListener {
                            openMatchBet(market)
                        }
                    }
                }
            }
            // A settled match is found as the first market that is closed and has isWin 1; its
            // team name then replaces the odds layout.
            val winningMarket =
                matchMarkets.firstOrNull { it.marketStatus == closedStatus && it.isWin == 1 }
            if (winningMarket != null) {
                binding.oddsLayout.setGone()
                binding.titleText.text = "Outcome: ${winningMarket.teamName}"
                binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.outcome_first))
                binding.titleText.setVisible()
            }
            val userPositions = detail.matchUserPosition
            // When positions exist, the list gets extra padding of 20 dp at the sides and 10 dp at
            // the top and bottom.
            if (!userPositions.isNullOrEmpty()) {
                showUserPositions(binding.timeText, userPositions)
                binding.listLayout.setPadding(
                    DensityUtils.dpToPx(this, 20.0f),
                    DensityUtils.dpToPx(this, 10.0f),
                    DensityUtils.dpToPx(this, 20.0f),
                    DensityUtils.dpToPx(this, 10.0f)
                )
            } else {
                binding.timeText.setGone()
            }
        } else {
            binding.listLayout.setGone()
        }
        // Cleared before rebuilding so rows from an earlier load disappear; the chart maps are
        // refilled for each new row.
        binding.headerLayout.removeAllViews()
        detail.markets?.forEachIndexed { index, market ->
            val itemView = layoutInflater.inflate(R.layout.item_event_market, null)
            val titleText = itemView.findViewById<AppCompatTextView>(R.id.marketTitleTv)
            val percentText = itemView.findViewById<AppCompatTextView>(R.id.chanceTv)
            val expandButton = itemView.findViewById<AppCompatCheckBox>(R.id.expandCb)
            val optionLayout = itemView.findViewById<LinearLayout>(R.id.optionLl)
            val chartView = itemView.findViewById<HomeTrendsLineChartView>(R.id.trendsChartView)
            val chartLoading = itemView.findViewById<ProgressBar>(R.id.chartLoadingPb)
            val positionText = itemView.findViewById<AppCompatTextView>(R.id.userPositionTv)
            val outcomeText = itemView.findViewById<AppCompatTextView>(R.id.outcomeResultTv)
            val yesButton = itemView.findViewById<FrameLayout>(R.id.firstOutcomeFl)
            val noButton = itemView.findViewById<FrameLayout>(R.id.secondOutcomeFl)
            val yesTitle = yesButton.findViewById<AppCompatTextView>(R.id.outcomeNameTv)
            val yesPrice = yesButton.findViewById<AppCompatTextView>(R.id.outcomePriceTv)
            val yesAiTag = yesButton.findViewById<AppCompatTextView>(R.id.aiTagTv)
            val noTitle = noButton.findViewById<AppCompatTextView>(R.id.outcomeNameTv)
            val noPrice = noButton.findViewById<AppCompatTextView>(R.id.outcomePriceTv)
            val noAiTag = noButton.findViewById<AppCompatTextView>(R.id.aiTagTv)
            val params = LinearLayout.LayoutParams(-1, -2)
            params.bottomMargin = DensityUtils.dpToPx(this, 10.0f)
            itemView.layoutParams = params
            // The first outcome button bets on the left side and the second on the right.
            yesButton.setOnClickListener {
                openBetting(true, market.id.toString(), "")
            }
            noButton.setOnClickListener {
                openBetting(false, market.id.toString(), "")
            }
            // The row title falls back to the market question when itemTitle is empty.
            if (market.itemTitle.isEmpty()) {
                titleText.text = market.question
            } else {
                titleText.text = market.itemTitle
            }
            percentText.text = market.chanceDisplay
            yesTitle.text = market.outcomeName1
            yesPrice.text = market.outcomePrice1.toString()
            noTitle.text = market.outcomeName2
            noPrice.text = market.outcomePrice2.toString()
            // An outcome gets the AI tag and the AI background only when its name equals
            // aiPrediction.
            if (TextUtils.equals(market.outcomeName1, market.aiPrediction)) {
                yesAiTag.setVisible()
                yesButton.setBackgroundResource(R.drawable.bg_outcome_ai)
            } else {
                yesAiTag.setInvisible()
                yesButton.setBackgroundResource(R.drawable.bg_outcome_normal)
            }
            if (TextUtils.equals(market.outcomeName2, market.aiPrediction)) {
                noAiTag.setVisible()
                noButton.setBackgroundResource(R.drawable.bg_outcome_ai)
            } else {
                noAiTag.setInvisible()
                noButton.setBackgroundResource(R.drawable.bg_outcome_normal)
            }
            // Expanding a row fetches its trend once and shows the loader until bindMarketChart
            // receives the data; collapsing hides both chart and loader.
            expandButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    optionLayout.setBackgroundResource(R.drawable.bg_market_expanded)
                    // Load the price trend only once per market
                    if (chartData[market.id] == null) {
                        getHomeViewModel().loadMarketPriceTrend(market.id)
                        chartView.setInvisible()
                        chartLoading.setVisible()
                    } else {
                        // A row rebuilt by a reload has a new chart, which gets the cached trend.
                        bindMarketChart(Pair(market.id, chartData[market.id]))
                    }
                } else {
                    optionLayout.setBackgroundResource(R.drawable.bg_market_collapsed)
                    chartView.setGone()
                    chartLoading.setGone()
                }
            }
            val marketPositions = market.marketUserPosition
            if (!marketPositions.isNullOrEmpty()) {
                showUserPositions(positionText, marketPositions)
                itemView.setPadding(
                    DensityUtils.dpToPx(this, 20.0f),
                    0,
                    DensityUtils.dpToPx(this, 20.0f),
                    DensityUtils.dpToPx(this, 10.0f)
                )
            } else {
                positionText.setGone()
            }
            // A closed market hides both bet buttons and shows the winning outcome, coloured by
            // which of the two names won; if neither name matches, the text keeps its default
            // colour.
            if (TextUtils.equals(closedStatus, market.status)) {
                if (TextUtils.equals(market.outcomeName1, market.winOutcome)) {
                    outcomeText.setTextColor(ContextCompat.getColor(this, R.color.outcome_first))
                }
                if (TextUtils.equals(market.outcomeName2, market.winOutcome)) {
                    outcomeText.setTextColor(ContextCompat.getColor(this, R.color.outcome_second))
                }
                outcomeText.text = "Outcome: ${market.winOutcome}"
                outcomeText.setVisible()
                yesButton.setGone()
                noButton.setGone()
            } else {
                outcomeText.setGone()
                yesButton.setVisible()
                noButton.setVisible()
            }
            // Registered for this market id so that a trend result for it reaches this row's
            // views.
            chartViews[market.id] = chartView
            progressBars[market.id] = chartLoading
            binding.headerLayout.addView(itemView)
        }
        if (openBetOnLoad) {
            // Once only: a reload after a bet or a login does not open betting again.
            openBetOnLoad = false
            // The target id is searched in markets and then in match markets; when no id matches,
            // the first entry of each non-empty list is used.
            val targetMarket = detail.markets?.firstOrNull { it.id == targetMarketId }
            if (targetMarket != null) {
                openMarketBet(targetMarket)
            } else if (!detail.markets.isNullOrEmpty()) {
                openMarketBet(detail.markets.get(index = 0))
            }
            val targetMatchMarket =
                detail.matchMarketList?.firstOrNull { it.marketId == targetMarketId }
            if (targetMatchMarket != null) {
                openMatchBet(targetMatchMarket)
            } else {
                val firstMatchMarket = detail.matchMarketList?.takeIf { it.isNotEmpty() }?.get(0)
                if (firstMatchMarket != null) {
                    openMatchBet(firstMatchMarket)
                }
            }
        }
        // The first rule is shown by default; with only one rule the selector is hidden because
        // there is nothing to choose.
        if (!detail.rules.isNullOrEmpty()) {
            val firstRule = detail.rules.get(index = 0)
            binding.noteText.text = firstRule.itemTitle
            binding.footerText.text = firstRule.description
            if (detail.rules.size == 1) {
                binding.noteText.setGone()
            }
        } else {
            binding.bottomLayout.setGone()
        }
        binding.teamTwoLayout.removeAllViews()
        // forEachIndexed returns Unit, so the elvis branch hides the source list only when
        // insightSources is null, not when it is empty.
        detail.insightSources?.forEachIndexed { index, insightSource ->
            val itemView = layoutInflater.inflate(R.layout.item_insight_source, null)
            val coverImage = itemView.findViewById<YSNetImageView>(R.id.sourceImg)
            val titleText = itemView.findViewById<AppCompatTextView>(R.id.sourceHeadlineTv)
            val authorText = itemView.findViewById<AppCompatTextView>(R.id.sourceAuthorTv)
            val dividerView = itemView.findViewById<View>(R.id.dividerView)
            // The cover image is loaded and shown only for sources that have an image.
            if (!insightSource.image.isNullOrEmpty()) {
                coverImage.loadImage(insightSource.image)
                coverImage.setVisible()
            }
            itemView.layoutParams = LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(this, 90.0f))
            titleText.text = insightSource.headline
            authorText.text = insightSource.author
            // The last row has no divider below it.
            if (index == detail.insightSources.lastIndex) {
                dividerView.setGone()
            } else {
                dividerView.setVisible()
            }
            itemView.setOnClickListener {
                openInsightSource(insightSource)
            }
            binding.teamTwoLayout.addView(itemView)
        } ?: binding.teamTwoLayout.setGone()
        // Done last so the content appears only after every part has been bound.
        binding.loadingBar.setGone()
        binding.contentLayout.setVisible()
        binding.scrollView.setVisible()
        binding.fragmentContainer.setVisible()
    }

    /**
     * Opens the source link in the in-app web view.
     */
    private fun openInsightSource(insightSource: EventDetailInsightSourcesBean) {
        val intent = Intent(this, YSWebviewActivity::class.java)
        intent.putExtra("url", insightSource.sourceHref)
        startActivity(intent)
    }

    /**
     * Shows the loading bar until bindEventDetail hides it again.
     */
    fun loadEventDetail() {
        viewModel.loadEventDetail(eventId)
        binding.loadingBar.setVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before any other step, since every later call reads views from
        // it.
        binding = HomeTrendsBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Registered here and unregistered in onDestroy, so refresh events reload the detail only
        // while the activity exists.
        EventBus.getDefault().register(this)
        eventId = intent.getIntExtra("id", 0)
        openBetOnLoad = intent.getBooleanExtra("openBet", false)
        targetMarketId = intent.getIntExtra("code", 0)
        // The fragment container shows AskPaulFragment for this event; bindEventDetail hides and
        // shows the container together with the content.
        val fragmentTransaction = this.supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            binding.fragmentContainer.getId(),
            AskPaulFragment.newInstance(1, eventId.toString())
        )
        fragmentTransaction.commit()
        // Registered during onCreate because an activity result launcher has to be registered
        // before the activity is started.
        bettingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onBettingResult(result)
        }
        // The request starts before the observers are attached; its value still reaches
        // bindEventDetail because LiveData delivers the latest value to a newly active observer.
        loadEventDetail()
        bindClickListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The typing coroutine's scope is not tied to the activity, so its job is cancelled here.
        typingJob?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called by EventBus; an event with refresh set, such as one sent after login, reloads the
     * detail and so rebuilds the screen.
     */
    @Subscribe
    fun onRefreshEvent(event: LoginRefreshEvent) {
        if (event.refresh) {
            loadEventDetail()
        }
    }
}

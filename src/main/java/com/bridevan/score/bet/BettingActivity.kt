/*
 * Shows a betting popup for the market whose id comes in the intent and carries one trade through
 * it. Observers are registered before the popup is shown and the market is requested, so the view
 * model's market, success and error results reach the handlers below. Submitting sets
 * tradeCompleted so the popup's dismiss leaves the activity open. On success the popup is
 * dismissed and a result dialog finishes with RESULT_OK; on error the flag is cleared and the
 * popup content is restored.
 */
package com.bridevan.score.bet

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.bridevan.score.common.YSBaseActivity
import com.bridevan.score.common.bean.MarketBean
import com.bridevan.score.common.bean.TradeResult
import com.bridevan.score.home.HomeViewModel
import ui.binding.ConstraintRootBinding
import app.dialogs.BetResultDialog
import model.BetRequest

class BettingActivity : YSBaseActivity() {

    private lateinit var mBinding: ConstraintRootBinding
    private val viewModel: HomeViewModel by viewModels()
    private var betFragment: BettingPopup? = null
    /**
     * True selects the first outcome; a non-blank default outcome overrides it once the market
     * loads.
     */
    private var leftBettingButton = true
    private var marketId = ""
    /**
     * Set on submit and cleared on error; while it is true, onDismiss does not finish the
     * activity.
     */
    private var tradeCompleted = false
    private var defaultOutcome: String? = null
    fun getHomeViewModel(): HomeViewModel = viewModel

    private fun observeViewModel() {
        getHomeViewModel().marketPurchaseLiveData.observe(this, ::onMarketLoaded)
        getHomeViewModel().tradeSuccessLiveData.observe(this) { showTradeResult(it!!) }
        getHomeViewModel().tradeErrorLiveData.observe(this) { onErrorResult(it!!) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ConstraintRootBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        this.marketId = intent.getStringExtra("marketId").orEmpty()
        this.leftBettingButton = intent.getBooleanExtra("leftBettingBtn", true)
        this.defaultOutcome = intent.getStringExtra("default_outcome")
        observeViewModel()
        betFragment = BettingPopup.create().apply {
            setListener(object : BettingPopup.BettingListener {
                override fun onSubmit(tradeInfo: BetRequest) {
                    ::tradeCompleted.set(true)
                    // The popup stays in its loading state until the success or error observer
                    // answers.
                    betFragment?.showLoadingState()
                    getHomeViewModel().submitTrade(tradeInfo)
                }

                override fun onDismiss() {
                    // A dismiss after submitting a trade must not close the activity
                    if (::tradeCompleted.get()) return
                    this@BettingActivity.finish()
                }

                override fun onClose() {
                    this@BettingActivity.finish()
                }
            })
        }
        betFragment?.show(supportFragmentManager, marketId)
        getHomeViewModel().loadMarketDetail(marketId)
    }

    private fun onMarketLoaded(result: Result<Pair<Int, MarketBean?>>) {
        if (result.isSuccess) {
            // Results can arrive after the popup is gone, so the popup is only updated while it is
            // still added.
            if (betFragment?.isAdded == true) {
                betFragment?.showContentState()
                val (drawable, data) = result.getOrThrow()
                if (!defaultOutcome.isNullOrBlank() && data != null) {
                    // For example, a default outcome equal to outcomeName1 selects the left
                    // button; any other non-blank value selects the right one.
                    leftBettingButton = TextUtils.equals(defaultOutcome, data?.outcomeName1)
                }
                data?.also { mb ->
                    betFragment?.setMarketData(leftBettingButton, drawable, mb)
                }
            }
        }
        // A failed load shows its message and closes the activity, since there is no market to bet
        // on.
        result.exceptionOrNull()?.let {
            showToast(it.message)
            finish()
        }
    }

    private fun showTradeResult(result: TradeResult) {
        if (betFragment?.isAdded == true) {
            betFragment?.dismiss()
        }
        BetResultDialog(result) { finishWithResultOk() }.show(supportFragmentManager, "")
    }

    private fun finishWithResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    private fun onErrorResult(errorResult: Pair<*, String?>) {
        showToast(errorResult.second)
        // The trade is over, so a dismiss without a new submit closes the screen again.
        tradeCompleted = false
        if (betFragment?.isAdded == true) {
            betFragment?.showContentState()
        }
    }
}

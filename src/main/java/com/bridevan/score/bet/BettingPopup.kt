/*
 * Presents a bottom-sheet trading form for a two-outcome market where the user either buys with
 * their balance or sells a held position of one outcome, then hands a BetRequest to a
 * BettingListener. The view opens in a loading state. bindMarket copies prices, names and
 * positions from the MarketBean into fields and reveals the main layout, and setMarketData can run
 * it again with new data. The buy/sell radio group, the outcome tabs, the quick-add buttons and
 * the TextWatcher all write to the single input field; the watcher clamps the amount and
 * recomputes the payout in captionText. Together, isBuyMode and isLeft decide which limit, price
 * and holding every step uses.
 */
package com.bridevan.score.bet

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevan.score.common.bean.MarketBean
import ui.binding.RadioFormBinding
import model.BetRequest
import res.R
import app.net.ViewExtensions
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Constructor values are kept as mutable fields so that setMarketData can replace them; isLeft
 * true selects the first outcome and false selects the second.
 */
class BettingPopup(
    private var isLeft: Boolean = true,
    private var balance: Int = 0,
    private var marketBean: MarketBean? = null,
) : BottomSheetDialogFragment() {

    companion object {
        /**
         * Passes the arguments to the constructor unchanged; they live only in fields, not in
         * fragment arguments.
         */
        fun create(
            isLeft: Boolean = true,
            balance: Int = 0,
            marketBean: MarketBean? = null,
        ): BettingPopup {
            return BettingPopup(isLeft, balance, marketBean)
        }
    }
    // 视图绑定对象，用于访问布局中的所有UI组件
    private var binding: RadioFormBinding? = null
    /**
     * Lazy because requireContext() throws before the fragment is attached; only highlightDigits
     * reads it, through getHighlightColor.
     */
    private val highlightColor by lazy { ContextCompat.getColor(requireContext(), R.color.text_highlight) }
    private val defaultColor by lazy { ContextCompat.getColor(requireContext(), R.color.text_default) }
    /**
     * Starting amount for buy mode. bindMarket lowers it to the balance when the balance is below
     * 100 (balance 40 gives 40) and never raises it again.
     */
    private var maxInput = 100

    /**
     * Assigned in onViewCreated before any listener can read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPositionText: String
    private var outcomeName1 = ""
    private var outcomeName2 = ""
    /**
     * Stay 0 unless bindMarket finds a matching position entry; in sell mode they cap the input
     * and gate the trade button.
     */
    private var userPosition1 = 0
    private var userPosition2 = 0
    /**
     * Integer prices read by updatePayout as hundredths, so 40 means 0.40 per share.
     */
    private var price1 = 0
    private var price2 = 0
    /**
     * Chooses the balance or the selected holding as the input limit, and the buy or sell payout
     * formula.
     */
    private var isBuyMode = true // true: 买入, false: 卖出

    // 对外回调接口
    interface BettingListener {
        fun onSubmit(request: BetRequest)
        fun onDismiss()
        fun onClose()
    }

    private var listener: BettingListener? = null
    // 用于提取数字的正则表达式
    private val amountPattern: Pattern = Pattern.compile("\\d+")


    /**
     * setStyle has to run before the dialog is built, which happens after onCreate, so it is
     * called here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置窗口样式
        setStyle(STYLE_NORMAL, R.style.BettingPopupStyle)
    }

    /**
     * 创建并初始化弹窗视图。
     * 负责加载布局、设置透明背景，并显示加载状态。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 设置窗口背景透明
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 使用视图绑定加载布局
        binding = RadioFormBinding.inflate(inflater, container, false)
        // 显示加载状态
        showLoadingState()
        // Showing the loading state before returning keeps the main layout invisible until
        // bindMarket has data.
        return getBinding().root
    }

    override fun onDestroyView() {
        // 释放视图绑定和回调
        super.onDestroyView()
        // After this, getBinding() throws, while showMainLayout's end action, showLoadingState and
        // showContentState return early.
        binding = null
        // A popup whose view is recreated needs setListener again.
        listener = null
    }

    /**
     * 视图创建完成后调用。
     * 负责弹窗的最终配置、事件监听器的设置以及初始UI的呈现。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置窗口布局，宽度占满屏幕，高度自适应
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Built from whatever the fields hold now, which are defaults unless data was bound
        // earlier; bindMarket rebuilds it after loading positions.
        currentPositionText = getString(
            R.string.position_format, userPosition1, outcomeName1, userPosition2, outcomeName2
        )
        // With a constructor-supplied MarketBean this shows the main layout at once; without one
        // the popup stays loading until setMarketData.
        bindMarket()
        getBinding().optionGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.buyRadio) {
                isBuyMode = true
                ViewExtensions.visible(getBinding().diamondImgBettingPopupView)
                getBinding().hintText.text = getString(R.string.buy_hint)
                ViewExtensions.visible(getBinding().buyBettingGroupBettingPopupView)
                ViewExtensions.gone(getBinding().sellBettingGroupBettingPopupView)
                getBinding().noteText.text = getString(R.string.buy_note)
                getBinding().descriptionText.text = getString(R.string.balance_format, balance)
                // setText fires the TextWatcher, which clamps the amount to the balance and
                // refreshes the payout.
                getBinding().inputEdit.setText(maxInput.toString())
                refreshButtons()
            } else if (checkedId == R.id.sellRadio) {
                isBuyMode = false
                ViewExtensions.gone(getBinding().diamondImgBettingPopupView)
                getBinding().hintText.text = getString(R.string.sell_hint)
                ViewExtensions.gone(getBinding().buyBettingGroupBettingPopupView)
                ViewExtensions.visible(getBinding().sellBettingGroupBettingPopupView)
                getBinding().noteText.text = getString(R.string.sell_note)
                // Replaces the balance line in descriptionText with the positions text, its digits
                // coloured.
                highlightDigits(currentPositionText)
                if (isLeft) {
                    // Selling starts from the full holding of the selected outcome.
                    getBinding().inputEdit.setText(userPosition1.toString())

                } else {
                    getBinding().inputEdit.setText(userPosition2.toString())
                }
                refreshButtons()
            }
        }

        // 选项一单击切换对象
        getBinding().footerBar.tabView.setOnClickListener {
            // clampAmountToHoldings only acts in sell mode; refreshButtons then re-checks the
            // trade button and recomputes the payout with the new outcome's price.
            isLeft = true
            updateOutcomeBackgrounds(true)
            clampAmountToHoldings()
            refreshButtons()
        }

        // 选项二单击切换对象
        getBinding().secondFooterBar.tabView.setOnClickListener {
            isLeft = false
            updateOutcomeBackgrounds(false)
            clampAmountToHoldings()
            refreshButtons()
        }

        // 输入框内容变化监听
        getBinding().inputEdit.addTextChangedListener(object : TextWatcher {
            // setText inside afterTextChanged calls this watcher again synchronously, so the flag
            // makes that nested call return at once.
            var isUpdating = false

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isUpdating) return

                val input = s?.toString()?.trim() ?: ""

                // An emptied field is turned into "0" with the cursor after it, so the amount
                // never reads as blank.
                if (input.isEmpty()) {
                    isUpdating = true
                    getBinding().inputEdit.setText("0")
                    getBinding().inputEdit.setSelection(1)
                    isUpdating = false
                    updatePayout()
                    return
                }

                // 去除一个前导 0，但至少保留一个字符
                if (input.startsWith("0") && input.length > 1) {
                    val cleaned = input.substring(1)
                    // The nested call clamps the cleaned amount like any other input.
                    getBinding().inputEdit.setText(cleaned)
                    isUpdating = true
                    getBinding().inputEdit.setSelection(1)
                    isUpdating = false
                    updatePayout()
                    return
                }

                // Text that is not a valid Int, such as digits beyond Int range, parses as 0; it
                // then equals the clamped value and stays in the field, and getAmount also reads
                // it as 0.
                val enteredAmount = input.toIntOrNull() ?: 0
                // Buying is capped by the balance, selling by the holding of the selected outcome.
                val maxAvailable = if (isBuyMode) getBalance() else
                    if (isLeftSelected()) userPosition1 else userPosition2

                // Example: with a balance of 500, typing 800 gives 500.
                val clampedValue = when {
                    enteredAmount < 0 -> 0
                    enteredAmount > maxAvailable -> maxAvailable
                    else -> enteredAmount
                }

                // The text is rewritten only when clamping changed it, with the cursor placed at
                // the end.
                if (clampedValue != enteredAmount) {
                    isUpdating = true
                    getBinding().inputEdit.setText(clampedValue.toString())
                    getBinding().inputEdit.setSelection(clampedValue.toString().length)
                    isUpdating = false
                }

                updatePayout()
            }
        })

        // 快速增加金额按钮
        getBinding().subtitleText.setOnClickListener { addAmount(100) }
        // Quick adds go through addAmount without a cap; the watcher then clamps them (450 plus
        // 200 with a balance of 500 gives 500).
        getBinding().priceText.setOnClickListener { addAmount(200) }
        getBinding().titleText.setOnClickListener { addAmount(1000) }
        // Puts the whole balance into the field; in sell mode the watcher clamps it to the
        // holding.
        getBinding().amountText.setOnClickListener {
            getBinding().inputEdit.setText(balance.toString())
        }

        // Adds 10 or 20 percent of the selected holding to the current amount.
        getBinding().valueOne.setOnClickListener { addPercent(10) }
        getBinding().valueTwo.setOnClickListener { addPercent(20) }
        // Replaces the amount with the full holding of the selected outcome.
        getBinding().valueThree.setOnClickListener {
            val holding = if (isLeft) userPosition1 else userPosition2
            getBinding().inputEdit.setText(holding.toString())
        }

        // The amount was already clamped by the watcher, so only the zero check is needed here.
        ViewExtensions.setThrottledClickListener(getBinding().tradeTvBettingPopupView) {
            val amount = getAmount()
            if (amount <= 0) {
                Toast.makeText(requireContext(), "请输入下注金额", Toast.LENGTH_SHORT).show()
                return@setThrottledClickListener
            }

            // 封装 BetRequest
            val request = BetRequest()
            // With no market bound, the id falls back to 0 and the outcome name to an empty
            // string.
            request.marketId = marketBean?.marketId  ?: 0
            request.isBuyMode = isBuyMode
            request.outcomeName = if (isLeft) marketBean?.outcomeName1 ?: "" else marketBean?.outcomeName2 ?: ""
            request.amount = amount
            // The popup stays open; the listener decides what happens next.
            listener?.onSubmit(request)
        }


        // onClose is called before dismiss(), and the dismissal then also triggers onDismiss, so
        // the listener sees both.
        getBinding().iconImage.setOnClickListener {
            // 点击图标触发关闭逻辑
            listener?.onClose()
            dismiss()
        }
    }

    /**
     * Runs for every dismissal, including back press, outside touch and the close icon.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Valid only between onCreateView and onDestroyView; bindMarket uses it in both branches, so
     * setMarketData needs a live view.
     */
    private fun getBinding(): RadioFormBinding {
        return binding!!
    }

    fun getBalance(): Int {
        return balance
    }

    @JvmName("highlightColorValue")
    private fun getHighlightColor(): Int {
        return highlightColor
    }

    /**
     * A blank or non-numeric field counts as 0.
     */
    private fun getAmount(): Int {
        val inputString = getBinding().inputEdit.text?.toString()?.trim() ?: ""
        return if (inputString.isEmpty()) 0 else inputString.toIntOrNull() ?: 0
    }

    fun isLeftSelected(): Boolean {
        return isLeft
    }

    /**
     * 快速为输入框增加指定的金额。
     */
    private fun addAmount(amount: Int) {
        // No cap is applied here; the watcher fired by setText does the clamping.
        val currentAmount = getAmount()
        val newAmount = currentAmount + amount
        getBinding().inputEdit.setText(newAmount.toString())
    }

    private fun addPercent(percent: Int) {
        val base = if (isLeft) userPosition1 else userPosition2
        // Example: a holding of 37 gives 3.7, which rounds to 4 at 10 percent, and 7.4, which
        // rounds to 7 at 20 percent.
        val target = (base * (percent / 100.0)).roundToInt()
        val newAmount = getAmount() + target
        getBinding().inputEdit.setText(newAmount.toString())
    }

    /**
     * 将弹窗切换到主内容视图，并执行平滑的过渡动画
     */
    private fun showMainLayout() {
        // Does nothing without a view, or when the main group is already visible.
        if (binding == null) return
        // 防止重复触发
        if (getBinding().mainLayoutGroupBettingPopupView.getVisibility() == View.VISIBLE) return

        // 准备目标视图
        getBinding().mainLayoutGroupBettingPopupView.setAlpha(0f)
        // Made visible at alpha 0 so the fade-in starts from fully transparent.
        ViewExtensions.visible(getBinding().mainLayoutGroupBettingPopupView) // 提前设置为可见

        // 加载时图标执行渐隐动画
        getBinding().loadingViewBettingPopupView.animate().alpha(0f).setDuration(300)
            .withEndAction {
                // The popup may have closed during the fade.
                if (binding == null) return@withEndAction
                // Restoring alpha to 1 after hiding means a later showLoadingState shows the
                // loading view fully opaque.
                ViewExtensions.gone(getBinding().loadingViewBettingPopupView)
                getBinding().loadingViewBettingPopupView.setAlpha(1f)
            }.start()

        // 目标视图执行渐显动画
        getBinding().mainLayoutGroupBettingPopupView.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * 更新预测胜利时可获得的金额。
     */
    private fun updatePayout() {
        // Buy example: price 40 and amount 100 give 100*100/40 = 250. Sell example: 40*100/100 =
        // 40. Integer division drops any remainder.
        val inputAmount = getAmount()
        val payout = if (isBuyMode) {
            // 买入：按赔率计算返还
            calcPayout(if (isLeft) price1 else price2, inputAmount)
        } else {
            // 卖出：返还 = 价格 * 数量（价格以百分之一计）
            multiply(if (isLeft) price1 else price2, inputAmount) / 100
        }

        // 显示赔付或收款
        getBinding().captionText.setText(payout.toString())


    }

    /**
     * Buying needs a positive balance; selling needs a positive holding of the selected outcome.
     */
    private fun refreshButtons() {
        // 根据状态控制按钮可用性
        var buyEnable: Boolean
        if (isBuyMode) {
            buyEnable = balance > 0
        } else {
            buyEnable = if (isLeft) userPosition1 > 0 else userPosition2 > 0
        }
        getBinding().tradeTvBettingPopupView.setEnabled(buyEnable)
        // 重新计算赔付
        updatePayout()
    }

    private fun multiply(price: Int, amount: Int): Int {
        return price * amount
    }

    /**
     * Buy mode is skipped, and only amounts above the holding are rewritten; the watcher fired by
     * setText refreshes the payout.
     */
    private fun clampAmountToHoldings() {
        if (isBuyMode) return
        val amount = getAmount()
        if (isLeft) {
            if (amount > userPosition1) {
                getBinding().inputEdit.setText(userPosition1.toString())
            }
        } else {
            if (amount > userPosition2) {
                getBinding().inputEdit.setText(userPosition2.toString())
            }
        }
    }

    /**
     * Replaces the market and balance, then rebinds every view from the new data.
     */
    fun setMarketData(
        isLeft: Boolean,
        balance: Int,
        marketBean: MarketBean,
    ) {
        this.isLeft = isLeft
        this.balance = balance
        this.marketBean = marketBean
        bindMarket()
    }

    /**
     * The parameter shadows the field; the two frames always get opposite backgrounds.
     */
    private fun updateOutcomeBackgrounds(isLeft: Boolean) {
        if (isLeft) {
            getBinding().frameContainer.setBackground(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_outcome_selected)
            )
            getBinding().secondFrame.setBackground(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_outcome_unselected)
            )
        } else {
            getBinding().frameContainer.setBackground(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_outcome_unselected)
            )
            getBinding().secondFrame.setBackground(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_outcome_selected)
            )
        }

    }

    fun setListener(onClick: BettingListener) {
        listener = onClick
    }

    /**
     * A null MarketBean leaves the fields unchanged and shows only the loading view.
     */
    private fun bindMarket() {
        marketBean?.let {
            price1 = it.outcomePrice1.toInt()
            price2 = it.outcomePrice2.toInt()
            outcomeName1 = it.outcomeName1
            outcomeName2 = it.outcomeName2
            val items = it.userPosition
            if (!items.isNullOrEmpty()) {
                // The first entry whose outcomeName matches is used; when none matches, the
                // earlier position value is kept.
                val firstPosition = items.firstOrNull { item -> item.outcomeName == it.outcomeName1 }
                val secondPosition = items.firstOrNull { item -> item.outcomeName == it.outcomeName2 }

                if (firstPosition != null) userPosition1 = firstPosition.position
                if (secondPosition != null) userPosition2 = secondPosition.position
            }

            // A blank or null itemTitle falls back to question.
            val title = if (!it.itemTitle.isNullOrBlank()) it.itemTitle else it.question
            getBinding().footnoteOne.text = title
            getBinding().footerBar.outcomeNameText.text = it.outcomeName1
            getBinding().footerBar.outcomePriceText.text = price1.toString()

            getBinding().secondFooterBar.outcomeNameText.text = it.outcomeName2
            getBinding().secondFooterBar.outcomePriceText.text = price2.toString()

            // 显示 AI 预测
            if (it.aiPrediction == it.outcomeName1) {
                ViewExtensions.visible(getBinding().footerBar.aiTagTvOutcomeIconBtnLayout)
            } else {
                ViewExtensions.invisible(getBinding().footerBar.aiTagTvOutcomeIconBtnLayout)
            }

            if (it.aiPrediction == it.outcomeName2) {
                ViewExtensions.visible(getBinding().secondFooterBar.aiTagTvOutcomeIconBtnLayout)
            } else {
                ViewExtensions.invisible(getBinding().secondFooterBar.aiTagTvOutcomeIconBtnLayout)
            }

            updateOutcomeBackgrounds(isLeft)
            // descriptionText：显示当前余额
            getBinding().descriptionText.text = getString(R.string.balance_format, getBalance())
            // 余额不大于0则不可下单
            getBinding().tradeTvBettingPopupView.setEnabled(getBalance() > 0)

            // 根据余额上限，自适应最大下单值
            if (balance < maxInput) {
                maxInput = balance
            }
            // Fires the watcher, which clamps this value to the current limit.
            getBinding().inputEdit.setText(maxInput.toString())
            // 刷新赔付显示
            updatePayout()
            // Rebuilt now that the positions reflect the bound market.
            currentPositionText = getString(
                R.string.position_format, userPosition1, outcomeName1, userPosition2, outcomeName2
            )
            //切换布局显示
            showMainLayout()
            // These direct visibility calls run right after showMainLayout starts its fades, so
            // the loading view is gone at once.
            ViewExtensions.gone(getBinding().loadingViewBettingPopupView)
            ViewExtensions.visible(getBinding().mainLayoutGroupBettingPopupView)
            ViewExtensions.visible(getBinding().buyBettingGroupBettingPopupView)
            ViewExtensions.gone(getBinding().sellBettingGroupBettingPopupView)
        } ?: run {
            // 数据为空时显示加载中并隐藏内容
            ViewExtensions.visible(getBinding().loadingViewBettingPopupView)
            ViewExtensions.invisible(getBinding().mainLayoutGroupBettingPopupView)
        }

    }

    /**
     * 只显示 loading 图标，隐藏主布局
     */
    fun showLoadingState() {
        // Does nothing before the view exists or after it is destroyed.
        val b = binding ?: return
        ViewExtensions.visible(b.loadingViewBettingPopupView)
        ViewExtensions.invisible(b.mainLayoutGroupBettingPopupView)

    }

    /**
     * 只显示主布局，隐藏 loading 图标
     */
    fun showContentState() {
        // Switches instantly, without the fades used by showMainLayout.
        val b = binding ?: return
        ViewExtensions.gone(b.loadingViewBettingPopupView)
        ViewExtensions.visible(b.mainLayoutGroupBettingPopupView)
    }

    /**
     * 高亮显示文本中的数字部分。
     */
    private fun highlightDigits(s: String) {
        // Every run of digits in the text gets its own highlight span; for example, each of the
        // two position counts is coloured separately.
        val spannable = SpannableString(s)
        val matcher = amountPattern.matcher(s)

        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannable.setSpan(
                ForegroundColorSpan(getHighlightColor()),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        getBinding().descriptionText.setText(spannable)
    }

    /**
     * 根据下注金额和价格计算潜在赔付。
     * @return 预期的赔付金额。
     */
    private fun calcPayout(price: Int, amount: Int): Int {
        // 避免除 0 错误，价格为 0 则默认分母为 1
        val denominator = if (price == 0) 1 else price
        // 每个获胜份额的赔付为 100（以百分之一计，即 1）
        val payoutPerShare = 100
        // 总赔付 = 获胜份额数（金额 * 100 / 价格）* 1
        return amount * payoutPerShare / denominator
    }
}

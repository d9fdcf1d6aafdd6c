/*
 * Shows one bet order, lets the user share it as an image, and lists bet history tabs elsewhere in
 * this package. onCreate reads the order id, shows a spinner, and asks BetViewModel for the order
 * detail and the share offer. The orderDetail observer fills the views and caches the order.
 * Tapping the share area makes generateSharePicture render a card into sharePicturePath. The
 * sharePoster observer then sends that file through a system chooser, and on return
 * requestShareOrder asks for the reward shown by the shareOrder observer.
 */
package com.bridevan.score.bet

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.bridevan.score.R
import com.bridevan.score.common.YSBaseActivity
import com.bridevan.score.common.bean.OrderDetailBean
import com.bridevan.score.common.bean.OrderShareInfo
import com.bridevan.score.common.bean.ShareInfo
import com.bridevan.score.common.bean.isBuy
import com.bridevan.score.home.EventDetailsActivity
import com.bridevan.score.mine.UserManager
import config.FilePaths
import ui.binding.DetailLayoutBinding
import ui.binding.ProfileCardBinding
import util.DensityUtils
import app.net.ViewExtensions.setGone
import app.net.ViewExtensions.setThrottledClickListener
import app.net.ViewExtensions.setVisible
import widget.ToastHelper
import java.io.File

class BetDetailActivity : YSBaseActivity() {

    lateinit var binding: DetailLayoutBinding
    private val viewModel: BetViewModel by viewModels()

    /**
     * An empty string if the launching Intent has no "orderId" extra; it is still passed to both
     * order requests.
     */
    private var orderId = ""
    /**
     * Cached by the orderDetail observer so generateSharePicture can build the card; it stays null
     * until a detail request succeeds.
     */
    private var orderDetail: OrderDetailBean? = null
    private var shareInfo: OrderShareInfo? = null

    /**
     * Must be registered in onCreate, before the activity is started, as registerForActivityResult
     * requires.
     */
    private lateinit var shareResultLauncher: ActivityResultLauncher<android.content.Intent>
    /**
     * Written by saveShareImage and read back by the sharePoster observer, so both always use this
     * one path.
     */
    private var sharePicturePath = FilePaths.SHARE_PICTURE_PATH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getStringExtra("orderId") ?: ""

        // The callback ignores the result code, so the share is reported even if the user backs
        // out of the chooser.
        shareResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.requestShareOrder(orderId)
        }

        // The spinner stays up until the first orderDetail result arrives, whether it succeeds or
        // fails.
        binding.progressBarBetDetailAct.setVisible()
        binding.contentView.setGone()
        viewModel.requestOrderDetail(orderId)
        viewModel.requestShareInfo()
        // Observing after the requests is fine: LiveData delivers the latest value to a new
        // observer.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.orderDetail.observe(this) { result ->
            binding.progressBarBetDetailAct.setGone()
            binding.contentView.setVisible()
            // A Result is either success or failure, so at most one of the two branches below runs
            // per emission.
            val exception = result.exceptionOrNull()
            if (result.isSuccess) {
                val detail = result.getOrThrow()
                orderDetail = detail
                // Buy orders use the buy colour and label. Sell orders use the sell colour and
                // also hide the winnings row.
                if (detail.isBuy()) {
                    binding.labelSix.setTextColor(getColor(R.color.order_buy))
                    binding.titleText.setTextColor(getColor(R.color.order_buy))
                    binding.statusText.text = getString(R.string.order_buy_label)
                } else {
                    binding.labelSix.setTextColor(getColor(R.color.order_sell))
                    binding.titleText.setTextColor(getColor(R.color.order_sell))
                    binding.statusText.text = getString(R.string.order_sell_label)
                    binding.winTypeTvBetDetailAct.setGone()
                    binding.winValueTvBetDetailAct.setGone()
                }
                binding.labelSix.text = detail.title
                binding.titleText.text = detail.amountStr
                binding.coverImage.loadImage(detail.marketImage)
                binding.coverImage.setImageRoundedPixel(DensityUtils.dpToPx(this, 4F))
                binding.hintText.text = detail.marketQuestion
                binding.labelFive.text = detail.status
                binding.labelEight.text = detail.side

                binding.detailText.text = detail.betPrice.toString()
                binding.summaryText.text = detail.amount.toString()
                binding.labelTwo.text = detail.shares.toString()
                binding.winValueTvBetDetailAct.text = detail.winnings.toString()

                binding.countText.text = detail.createTime
                binding.priceText.text = detail.orderId

                // Uses the captured detail, so after a later refresh the click opens the event of
                // the newest result.
                binding.questionLlBetDetailAct.setThrottledClickListener {
                    Intent(this@BetDetailActivity, EventDetailsActivity::class.java).apply {
                        putExtra("id", detail.eventId)
                    }.also {
                        startActivity(it)
                    }
                }
            }
            if (exception != null) {
                showToast(exception.message)
                // Content was made visible just above, so on failure only the spinner and content
                // are hidden and the toast remains.
                binding.contentView.setGone()
            }
        }

        // The share area appears only after a successful share info result and is hidden on
        // failure.
        viewModel.shareInfo.observe(this) { result ->
            val exception = result.exceptionOrNull()
            if (result.isSuccess) {
                val info = result.getOrThrow()
                shareInfo = info
                binding.shareClBetDetailAct.setVisible()
                binding.labelThree.text = info.title
                binding.footerText.text = "+${info.point}"
                binding.shareClBetDetailAct.setThrottledClickListener {
                    generateSharePicture()
                }
            }
            if (exception != null) {
                binding.shareClBetDetailAct.setGone()
            }
        }

        viewModel.sharePoster.observe(this) { result ->
            if (result.isSuccess) {
                // The authority must match the FileProvider declared with the same packageName +
                // ".fileprovider" name, or getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    applicationContext,
                    applicationContext.packageName + ".fileprovider",
                    File(sharePicturePath)
                )
                photoURI?.also { uri ->
                    val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                        type = "image/jpeg"
                        putExtra(android.content.Intent.EXTRA_STREAM, uri)
                        putExtra(android.content.Intent.EXTRA_TEXT, "分享")

                        // The grant flags let the receiving app open the content URI without
                        // storage permission.
                        addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // Launching through shareResultLauncher rather than startActivity is what
                    // triggers requestShareOrder when the chooser returns.
                    shareResultLauncher.launch(android.content.Intent.createChooser(intent, "Share to..."))
                }
            }
        }

        viewModel.shareOrder.observe(this) { result ->
            if (result.isSuccess) {
                result.getOrThrow().let {
                    // A zero reward, for example on a repeat share, shows no toast.
                    if (it.rewardPointNum > 0) {
                        ToastHelper.showReward(this, it.rewardPointNum, "Success")
                    }
                }
            }
        }
    }

    /**
     * Renders the share card from the cached order and current user and saves it to
     * sharePicturePath.
     */
    private fun generateSharePicture() {
        // The card is inflated without a parent, so it is only drawn into the image and never
        // shown on screen.
        val profileCard = ProfileCardBinding.inflate(layoutInflater)

        val shareInfo = ShareInfo().apply {
            // If orderDetail is still null, type, amount and the market fields keep ShareInfo
            // defaults and only the user fields are set.
            orderDetail?.let { detail ->
                if (detail.isBuy()) {
                    // Buy cards use type 2 and show the winnings. Sell cards use type 3 and show
                    // the staked amount.
                    type = 2
                    amount = detail.winnings.toString()
                } else {
                    type = 3
                    amount = detail.amount.toString()
                }
                buyTitle = detail.title
                marketIcon = detail.marketImage
                marketQuestion = detail.marketQuestion
            }
        }
        val user = UserManager.getInstance(this).getCurrentUser()
        shareInfo.userIcon = user.userIcon
        shareInfo.userName = user.userName

        viewModel.saveShareImage(profileCard, shareInfo, sharePicturePath)
    }
}

/*
 * Fetches order lists, order detail and share data over signed HTTP calls on the IO dispatcher,
 * and renders a share card to a JPEG file. Each call parses the reply into a bean and posts a
 * success or failure Result to a private MutableLiveData, which observers read through a read-only
 * LiveData. requestOrders also adds display colors, a styled positions string and signed
 * profit/loss text to each order before posting. saveShareImage sizes the card, picks its
 * background and visible group by share type, calls bindShareCard to fill the views, then
 * measures, lays out and draws the card into a bitmap. Results arrive through postValue, so
 * observers get them on the main thread, and a newer post can replace one not yet delivered.
 */
package com.bridevan.score.bet

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.bridevan.score.common.bean.MarketOrderBean
import com.bridevan.score.common.bean.OrderDetailBean
import com.bridevan.score.common.bean.OrderShareInfo
import com.bridevan.score.common.bean.ShareInfo
import com.bridevan.score.common.bean.ShareSuccessBean
import com.bridevan.score.utils.GsonUtils
import app.net.SignedHttpClient
import app.net.ViewExtensions
import app.res.ColorRes
import app.res.IdRes
import ui.binding.ProfileCardBinding
import util.DensityUtils
import ui.DrawableUtils
import http.RequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Coroutines run in viewModelScope, so a request still running is cancelled when the model is
 * cleared.
 */
class BetViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * Each pair keeps the mutable holder private, so only this class can post results while
     * screens only observe.
     */
    private val ordersResult = MutableLiveData<Result<List<MarketOrderBean>>>()
    val orders: LiveData<Result<List<MarketOrderBean>>> = ordersResult

    private val orderDetailResult = MutableLiveData<Result<OrderDetailBean>>()
    val orderDetail: LiveData<Result<OrderDetailBean>> = orderDetailResult

    private val shareInfoResult = MutableLiveData<Result<OrderShareInfo>>()
    val shareInfo: LiveData<Result<OrderShareInfo>> = shareInfoResult

    private val shareOrderResult = MutableLiveData<Result<ShareSuccessBean>>()
    val shareOrder: LiveData<Result<ShareSuccessBean>> = shareOrderResult

    /**
     * On success this holds the path that saveShareImage wrote, exposed as sharePoster.
     */
    private val shareSaveResult = MutableLiveData<Result<String>>()
    val sharePoster: LiveData<Result<String>> = shareSaveResult

    /**
     * FileOutputStream creates or truncates the file at savePath; an error at any step, such as a
     * missing directory, is posted as a failure.
     */
    fun saveShareImage(binding: ProfileCardBinding, shareInfo: ShareInfo, savePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = kotlin.runCatching {
                val contentView = binding.root

                // These layout params give the size that the exact measure specs below read back.
                contentView.layoutParams = ConstraintLayout.LayoutParams(
                    DensityUtils.dp2px(getApplication<Application>(), 400f),
                    DensityUtils.dp2px(getApplication<Application>(), 520f)
                )
                // Types 0 and 1 show the win/loss group and types 2 and 3 the buy/sell group; any
                // other type leaves background and visibility as the binding already had them.
                when (shareInfo.type) {
                    0 -> {
                        binding.cardLayout.setBackgroundResource(ColorRes.shareWinBackground)
                        ViewExtensions.setVisible(binding.winOrLossGroupOrderShare)
                        ViewExtensions.setGone(binding.buyOrSellGroupOrderShare)
                    }
                    1 -> {
                        binding.cardLayout.setBackgroundResource(ColorRes.shareLossBackground)
                        ViewExtensions.setVisible(binding.winOrLossGroupOrderShare)
                        ViewExtensions.setGone(binding.buyOrSellGroupOrderShare)
                    }
                    2 -> {
                        binding.cardLayout.setBackgroundResource(ColorRes.shareBuyBackground)

                        ViewExtensions.setGone(binding.winOrLossGroupOrderShare)
                        ViewExtensions.setVisible(binding.buyOrSellGroupOrderShare)
                    }
                    3 -> {
                        binding.cardLayout.setBackgroundResource(ColorRes.shareSellBackground)
                        ViewExtensions.setGone(binding.winOrLossGroupOrderShare)
                        ViewExtensions.setVisible(binding.buyOrSellGroupOrderShare)
                    }
                }

                // The views are filled before measuring, so the new texts and images count in the
                // layout.
                bindShareCard(binding, shareInfo)
                // EXACTLY fixes the root at the layout param size whatever its content, so the
                // bitmap always has the card's set size.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    contentView.layoutParams.width,
                    View.MeasureSpec.EXACTLY
                )
                val heightSpec = View.MeasureSpec.makeMeasureSpec(
                    contentView.layoutParams.height,
                    View.MeasureSpec.EXACTLY
                )

                contentView.measure(widthSpec, heightSpec)
                // Measure and layout are required for a view that is not attached to a window;
                // without them its size stays zero and createBitmap throws for a zero width.
                contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)

                // ARGB_8888 takes four bytes per pixel; a card of 800 by 1040 pixels needs about
                // 3.3 MB.
                val bitmap =
                    Bitmap.createBitmap(
                        contentView.measuredWidth,
                        contentView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    );
                val canvas = Canvas();
                canvas.setBitmap(bitmap);
                contentView.draw(canvas);

                val fos = FileOutputStream(savePath)
                // JPEG has no alpha channel, so transparent areas of the card are not kept in the
                // saved file. The stream is closed whether or not the card was written.
                val isSaved = fos.use {
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        fos
                    )
                }
                // The pixels are freed right after compress, so the bitmap must not be used after
                // this line.
                bitmap.recycle()
                // A card that was not written is a failure, not a path to share.
                check(isSaved) { "The share card was not saved" }
            }

            // Both outcomes are wrapped in a Result.
            // Success carries the file path and failure carries the thrown exception.
            if (result.isSuccess) {
                shareSaveResult.postValue(Result.success(savePath))
            }
            result.exceptionOrNull()?.let {
                shareSaveResult.postValue(Result.failure(it))
            }

        }
    }

    /**
     * Status "Event" selects the per-event path with eventId appended. "Open" or "Closed" adds a
     * status query parameter, and any other status fetches the list unfiltered. The page is sent
     * with every request.
     */
    fun requestOrders(status: String, eventId: String, page: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val path = if (TextUtils.equals("Event", status)) {
                "https://s.scoreapp.example/api/advisor/orders/event/"+eventId
            } else {
                "https://s.scoreapp.example/api/advisor/orders"
            }
            val params = RequestParams().apply {
                if (status == "Open" || status == "Closed") {
                    put("status", status)
                }
                put("page", page)
            }

            // A thrown request error is replaced by empty text, so the exception itself is never
            // posted; the outcome then depends on how parseApiResponse treats empty text.
            val responseText = runCatching { SignedHttpClient.getInstance().get(path, params) }.getOrDefault("")

            // The TypeToken keeps the generic List type, so Gson builds MarketOrderBean elements
            // and not plain maps.
            val market = GsonUtils.parseApiResponse(
                responseText!!,
                object : TypeToken<List<MarketOrderBean>>() {}
            )

            if (market.isSuccess) {
                // A successful response is assumed to carry a list; a null list throws here.
                market.data!!.forEach {
                    // Only an exact uppercase "OPEN" gets the positive color; every other status,
                    // including null or "Open", gets the negative one.
                    if (TextUtils.equals("OPEN", it.status)) {
                        it.statusColor = IdRes.positive
                    } else {
                        it.statusColor = IdRes.negative
                    }
                    // For each position this appends the position value in bold 15 dp plus a
                    // space, then the outcome name in normal 10 dp plus two spaces. Positions 3
                    // "Yes" and 1 "No" give "3 Yes  1 No  ", with "3 " and "1 " in bold.
                    val spannableStringBuilder = SpannableStringBuilder()
                    it.totalPositions.forEach { position ->
                        val positionText = "${position.position} "

                        // The start is read before the append, so each span covers only the text
                        // just added. EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on
                        // the span.
                        var startIndex = spannableStringBuilder.length
                        spannableStringBuilder.append(positionText)
                        var endIndex = spannableStringBuilder.length
                        spannableStringBuilder.setSpan(
                            AbsoluteSizeSpan(15, true),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // A null outcome name still appends the two spaces, styled at 10 dp.
                        val name = position.outcomeName ?: ""
                        startIndex = spannableStringBuilder.length
                        spannableStringBuilder.append("${name}  ")
                        endIndex = spannableStringBuilder.length
                        spannableStringBuilder.setSpan(
                            AbsoluteSizeSpan(10, true),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )


                        // The NORMAL style span adds nothing beyond the default, because the bold
                        // span above ends where this range starts.
                        spannableStringBuilder.setSpan(
                            StyleSpan(Typeface.NORMAL),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // An order with no positions gets an empty spannable.
                    it.totalPositionSpannable = spannableStringBuilder

                    // A positive value gets "+" on both the text and the percent, so 25 and "12%"
                    // become "+25" and "+12%". Zero and negative values leave the percent
                    // unchanged, and a negative number already carries its minus sign, so -5
                    // becomes "-5".
                    if (it.profitLoss > 0) {
                        it.profitLossText = "+" + it.profitLoss
                        it.profitLossPercent = "+" + it.profitLossPercent
                        it.profitLossColor = IdRes.positive
                    } else if (it.profitLoss == 0) {
                        it.profitLossText = "${it.profitLoss}"
                        it.profitLossColor = IdRes.neutral
                    } else {
                        it.profitLossText = "${it.profitLoss}"
                        it.profitLossColor = IdRes.negative
                    }

                    // An amount string containing "+" anywhere is highlighted, and every other
                    // amount is neutral.
                    it.orders.forEach { order ->
                        if (order.amountStr.contains("+")) {
                            order.amountStrColor = IdRes.highlight
                        } else {
                            order.amountStrColor = IdRes.neutral
                        }
                    }
                }
                ordersResult.postValue(Result.success(market.data))
            } else {
                ordersResult.postValue(Result.failure(Throwable(market.message)))
            }
        }
    }

    /**
     * orderId is appended to the path as given. A request error or a failed parse is handled the
     * same way as in requestOrders.
     */
    fun requestOrderDetail(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val path = "https://s.scoreapp.example/api/advisor/order/$orderId"

            val responseText = runCatching { SignedHttpClient.getInstance().get(path, null) }.getOrDefault("")

            val market = GsonUtils.parseApiResponse(
                responseText!!,
                OrderDetailBean::class.java
            )

            if (market.isSuccess) {
                orderDetailResult.postValue(Result.success(market.data))
            } else {
                orderDetailResult.postValue(Result.failure(Throwable(market.message)))
            }
        }
    }

    /**
     * This request sends no parameters; the reply holds the data for the share card.
     */
    fun requestShareInfo() {
        viewModelScope.launch(Dispatchers.IO) {

            val path = "https://s.scoreapp.example/api/bet/share/info"

            val responseText = runCatching { SignedHttpClient.getInstance().get(path, null) }.getOrDefault("")

            val market = GsonUtils.parseApiResponse(
                responseText!!,
                OrderShareInfo::class.java
            )

            if (market.isSuccess) {
                shareInfoResult.postValue(Result.success(market.data))
            } else {
                shareInfoResult.postValue(Result.failure(Throwable(market.message)))
            }
        }
    }

    fun requestShareOrder(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val path = "https://s.scoreapp.example/api/advisor/order/share"

            // The POST body is a JSON object with a single orderId field, sent as a string with
            // null query params.
            val jsonObject = JSONObject()
            jsonObject.put("orderId", orderId)

            val responseText = runCatching { SignedHttpClient.getInstance().post(path, null, jsonObject.toString()) }.getOrDefault("")

            val market = GsonUtils.parseApiResponse(
                responseText!!,
                ShareSuccessBean::class.java
            )

            if (market.isSuccess) {
                shareOrderResult.postValue(Result.success(market.data))
            } else {
                shareOrderResult.postValue(Result.failure(Throwable(market.message)))
            }
        }
    }

    /**
     * saveShareImage calls this method before drawing, and it can also be called on its own. For a
     * type outside 0 to 3, only the user icon, user name and share time are set.
     */
    fun bindShareCard(
        binding: ProfileCardBinding,
        shareInfo: ShareInfo
    ) {
        when (shareInfo.type) {
            0, 1 -> {
                // Types 0 and 1 use the win/loss layout
                binding.statusText.text = shareInfo.marketQuestion
                binding.thumbImage.setImageDrawable(DrawableUtils.fromIcon(getApplication<Application>(), shareInfo.marketIcon))
                binding.timeText.text = shareInfo.amount
                binding.durationText.text = shareInfo.percent

                // Type 0 shows the amount and percent in the highlight color and type 1 in
                // neutral.
                if (shareInfo.type == 0) {
                    binding.timeText.setTextColor(ContextCompat.getColor(getApplication<Application>(), IdRes.highlight))
                    binding.durationText.setTextColor(ContextCompat.getColor(getApplication<Application>(), IdRes.highlight))
                } else {
                    binding.timeText.setTextColor(ContextCompat.getColor(getApplication<Application>(), IdRes.neutral))
                    binding.durationText.setTextColor(ContextCompat.getColor(getApplication<Application>(), IdRes.neutral))
                }
            }

            2, 3 -> {
                binding.coverImage.setImageDrawable(DrawableUtils.fromIcon(getApplication<Application>(), shareInfo.marketIcon))
                binding.titleText.text = shareInfo.marketQuestion
                binding.subtitleText.text = shareInfo.buyTitle

                // The label reads "To Win" for type 2 and "Receive" for type 3; the amount goes in
                // nameText in both cases.
                if (shareInfo.type == 2) {
                    binding.priceText.text = "To Win"
                } else {
                    binding.priceText.text = "Receive"
                }
                binding.nameText.text = shareInfo.amount
            }
        }

        // A null or empty user icon leaves the banner image as it was.
        if (shareInfo.userIcon != null && shareInfo.userIcon?.isNotEmpty() == true) {
            binding.bannerImage.setImageDrawable(DrawableUtils.fromIcon(getApplication<Application>(), shareInfo.userIcon))
        }
        binding.tagText.text = shareInfo.userName

        // hh is a 12-hour clock and a is the AM/PM marker. Locale.ENGLISH keeps month names and
        // the marker in English on any device, so 3:05 pm on 7 March shows "Share On Mar 07,
        // 03:05PM" in the device time zone. A new formatter is made on each call.
        val formatter = SimpleDateFormat("MMM dd, hh:mma", Locale.ENGLISH)
        val date = Date(System.currentTimeMillis())
        val sharedOnTime = "Share On ${formatter.format(date)}"
        binding.countText.text = sharedOnTime
    }
}

/*
 * Fetches home-screen data through a signed HTTP client on the IO dispatcher and publishes each
 * outcome through LiveData for a screen to observe. The loaders launch in viewModelScope and pass
 * the response body to GsonUtils.parseApiResponse, then post either the parsed data or a failure.
 * In most loaders a thrown request is first replaced by an empty string. loadEvents instead hands
 * the raw body to parseEvents, which walks the JSON by hand into HomeEventBean cards.
 * loadMarketDetail and loadEventDetail each run two requests concurrently with async and combine
 * them once both finish, while loadCoinPrice keeps its first successful list in memory and replays
 * it.
 */
package com.bridevan.score.home

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiUrls
import model.BetRequest
import util.Logger
import http.RequestParams
import app.net.SignedHttpClient
import app.res.ColorRes
import app.res.IdRes
import com.google.gson.reflect.TypeToken
import com.bridevan.score.common.bean.CardLabelBean
import com.bridevan.score.common.bean.EventBean
import com.bridevan.score.common.bean.EventDetailBean
import com.bridevan.score.common.bean.HomeEventBean
import com.bridevan.score.common.bean.MarketBean
import com.bridevan.score.common.bean.MatchMarketBean
import com.bridevan.score.common.bean.PriceTrendBean
import com.bridevan.score.common.bean.RecommendQuestionsBean
import com.bridevan.score.common.bean.TradeResult
import com.bridevan.score.common.bean.UserWallet
import com.bridevan.score.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Every coroutine below is launched in viewModelScope, so requests still running are cancelled
 * when the ViewModel is cleared and nothing is posted afterwards.
 */
class HomeViewModel : ViewModel() {

    /**
     * Written by loadCoinPrice from two sources: the in-memory cache and the network; a failure
     * carries the API response's message.
     */
    private val coinPrice = MutableLiveData<Result<List<PriceTrendBean>>>()
    /**
     * Holds the card list built by parseEvents, or a failure posted only when the request block
     * itself throws.
     */
    private val events = MutableLiveData<Result<List<HomeEventBean>?>>()
    /**
     * First is the wallet balance and second the market; a success is posted only when both
     * requests in loadMarketDetail succeed.
     */
    private val marketPurchase = MutableLiveData<Result<Pair<Int, MarketBean?>>>()
    private val marketDetail = MutableLiveData<Result<Pair<Int, MarketBean?>>>()

    /**
     * Receives the trade result from submitTrade with its marketId replaced by the id that was
     * sent.
     */
    private val tradeSuccess = MutableLiveData<TradeResult?>()
    /**
     * First is the market id as text, second the API's message, which may be null.
     */
    private val tradeError = MutableLiveData<Pair<String, String?>?>()

    /**
     * These private LiveData fields are the same objects as the mutable holders above, only typed
     * read-only, so observers of the public getters see every postValue.
     */
    private val coinPriceLive: LiveData<Result<List<PriceTrendBean>>> = coinPrice
    private val eventsLive: LiveData<Result<List<HomeEventBean>?>> = events
    private val marketPurchaseLive: LiveData<Result<Pair<Int, MarketBean?>>> = marketPurchase
    private val marketDetailLive: LiveData<Result<Pair<Int, MarketBean?>>> = marketDetail

    private val tradeSuccessLive: LiveData<TradeResult?> = tradeSuccess
    private val tradeErrorLive: LiveData<Pair<String, String?>?> = tradeError

    /**
     * Each value is tagged with its market id, so a screen showing several charts can route each
     * answer; the second item is null when the parsed result is not a success.
     */
    private val marketPriceTrend = MutableLiveData<Pair<Int, List<PriceTrendBean>?>>()
    private val marketPriceTrendLive: LiveData<Pair<Int, List<PriceTrendBean>?>> = marketPriceTrend

    val coinPriceLiveData: LiveData<Result<List<PriceTrendBean>>>
        get() = coinPriceLive

    /**
     * Public and mutable, unlike the other holders; loadEventDetail posts null here when the
     * detail request does not succeed.
     */
    val eventDetail = MutableLiveData<EventDetailBean?>()

    val eventsLiveData: LiveData<Result<List<HomeEventBean>?>>
        get() = eventsLive

    val marketPurchaseLiveData: LiveData<Result<Pair<Int, MarketBean?>>>
        get() = marketPurchaseLive

    val marketPriceTrendLiveData: LiveData<Pair<Int, List<PriceTrendBean>?>>
        get() = marketPriceTrendLive

    val tradeSuccessLiveData: LiveData<TradeResult?>
        get() = tradeSuccessLive

    val tradeErrorLiveData: LiveData<Pair<String, String?>?>
        get() = tradeErrorLive

    /**
     * Holds a single list for every type: once set by a successful fetch, loadCoinPrice replays it
     * for any type argument without a request.
     */
    private var coinPriceTrends: List<PriceTrendBean>? = null

    /**
     * Fetches a market and the user's wallet at the same time and posts them together to
     * marketPurchase, so a purchase view gets the market data and the balance in one update.
     */
    fun loadMarketDetail(marketId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // coroutineScope makes the outer runCatching wait for both async children; a throw in
            // either cancels the other and lands in onFailure below.
            runCatching { coroutineScope {
                val marketDeferred = async {
                    // A thrown request is swallowed here and replaced by an empty string, which
                    // then goes to parseApiResponse like any other body.
                    runCatching { SignedHttpClient.getInstance().get(
                        "https://s.example/api/ask/market/" + marketId,
                        null
                    ) }.getOrDefault("").let {
                        GsonUtils.parseApiResponse(it, MarketBean::class.java)
                    }
                }
                // Starts at once alongside the market request, since neither needs the other's
                // answer.
                val walletDeferred = async {
                    runCatching { SignedHttpClient.getInstance().get(
                        "https://s.example/api/user/wallet",
                        null
                    ) }.getOrDefault("").let {
                        GsonUtils.parseApiResponse(it, UserWallet::class.java)
                    }
                }

                // Both awaits complete before any check, so the post happens only after the slower
                // of the two requests returns.
                val marketInfo = marketDeferred.await()
                val userWallet = walletDeferred.await()

                // Nothing partial is posted: if either result failed, the view gets a single
                // failure instead of a market without a balance.
                if (marketInfo.isSuccess && userWallet.isSuccess)
                    marketPurchase.postValue(
                        Result.success(Pair(userWallet.data!!.balance, marketInfo.data))
                    )
                else {
                    // Prefers the market's message and falls back to the wallet's; for example, an
                    // empty market message and a wallet message of "x" gives a failure whose
                    // message is "x".
                    val msg = if (marketInfo.message.isNullOrEmpty())
                        userWallet.message else marketInfo.message
                    marketPurchase.postValue(Result.failure(Throwable(msg)))
                }
            } }.onFailure {
                // A failed request or an answer without data still ends the purchase view's wait.
                marketPurchase.postValue(Result.failure(it))
            }
        }
    }

    /**
     * Loads the price chart of one market and posts a pair tagged with that marketId, so the
     * caller can tell which chart the answer or its absence belongs to.
     */
    fun loadMarketPriceTrend(marketId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = ApiUrls.marketPriceTrendBase + marketId
            val json = runCatching { SignedHttpClient.getInstance().get(url, null) }.getOrDefault("")

            // The anonymous TypeToken subclass keeps the generic List<PriceTrendBean> type at
            // runtime, which a plain class literal would lose to type erasure.
            val gsonType = object : TypeToken<List<PriceTrendBean>>() {}
            val result = GsonUtils.parseApiResponse(json, gsonType)
            if (result.isSuccess) {
                // toList hands observers a separate read-only list; the ?. call leaves null when
                // the successful result carries no data.
                marketPriceTrend.postValue(Pair(marketId, result.data?.toList()))
            } else {
                marketPriceTrend.postValue(Pair(marketId, null))
            }
        }
    }

    /**
     * Builds home cards from the raw response: each element of the top-level data array becomes
     * one HomeEventBean whose event, market or price trend is filled only for its type. An empty
     * string, a missing or empty data array, or malformed JSON returns an empty list. An error
     * part-way through keeps the cards already added and drops the rest, because one catch wraps
     * the whole loop.
     */
    fun parseEvents(jsonData: String): ArrayList<HomeEventBean> {
        val events = ArrayList<HomeEventBean>()
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                val rootObj = JSONObject(jsonData)
                val eventArr = rootObj.optJSONArray("data")
                // size is 0 when data is absent or is not an array, which skips the loop entirely.
                val size = eventArr?.length() ?: 0
                if (eventArr != null && size > 0) {
                    for (j in 0 until size) {
                        val homeEventBean = HomeEventBean()
                        // getJSONObject throws when an element is not an object, which ends the
                        // parse of all remaining elements in the catch below.
                        val eventObj = eventArr.getJSONObject(j)
                        // A missing type yields an empty string; like any unknown type it falls
                        // through to card type 0 with no event, market or trend attached.
                        val type = eventObj.optString("type", "")
                        // card type: 0 = event, 1 = market, 2 = match
                        val cardType = when (type) {
                            "event" -> 0
                            "match" -> 2
                            "market" -> 1
                            else -> 0
                        }
                        // Each stays null unless the branch for its type runs and the matching
                        // JSON object is present.
                        var eventBean: EventBean? = null
                        var marketBean: MarketBean? = null
                        var priceTrendBean: PriceTrendBean? = null
                        // Event and match cards share one parser; they differ only in cardType and
                        // in which date ends up in endDate.
                        if (TextUtils.equals(type, "event") || TextUtils.equals(type, "match")) {
                            val eventDetailObj = eventObj.optJSONObject("event")
                            if (eventDetailObj != null) {
                                // The opt getters fill missing keys with defaults: 0 for numbers,
                                // an empty string for strings and null for arrays. A sparse event
                                // therefore still produces a bean.
                                val id = eventDetailObj.optInt("id")
                                val title = eventDetailObj.optString("title")
                                val series = eventDetailObj.optString("series")
                                val insight = eventDetailObj.optString("insight")
                                val image = eventDetailObj.optString("image")
                                val eventLink = eventDetailObj.optString("eventLink")
                                val endDate = eventDetailObj.optString("endDate")
                                val endTimestamp = eventDetailObj.optLong("endTimestamp")
                                val labels = eventDetailObj.optJSONArray("labels")
                                val markets = eventDetailObj.optJSONArray("markets")
                                val matchMarkets = eventDetailObj.optJSONArray("matchMarkets")
                                val matchState = eventDetailObj.optString("matchState")
                                val matchStartTime = eventDetailObj.optString("matchStartTime")
                                // Any state other than in or post, including a missing one, maps
                                // to 0.
                                val matchStateType = when (matchState) {
                                    "in" -> 1
                                    "post" -> 2
                                    else -> 0 // "pre"
                                }
                                // For example, a match with matchStartTime "19:30" shows that
                                // value, a match with an empty matchStartTime falls back to
                                // endDate, and an event card always uses endDate.
                                val endTime =
                                    if (TextUtils.equals(type, "match") && !TextUtils.isEmpty(
                                            matchStartTime
                                        )
                                    ) {
                                        matchStartTime
                                    } else {
                                        endDate
                                    }
                                var label: CardLabelBean? = null
                                // Only the first label is shown; later entries are ignored.
                                if (labels != null && labels.length() > 0) {
                                    label = CardLabelBean()
                                    val labelName = labels.optString(0)
                                    label.label = labelName
                                    // An unrecognised label keeps its text but leaves color and
                                    // icon at whatever CardLabelBean starts with.
                                    when (labelName) {
                                        "TOSS-UP" -> {
                                            label.labelColor = IdRes.colorTossUp
                                            label.labelIcon = ColorRes.iconTossUp
                                        }

                                        "HOT" -> {
                                            label.labelColor = IdRes.colorHot
                                            label.labelIcon = ColorRes.iconHot
                                        }

                                        "NEW" -> {
                                            label.labelColor = IdRes.colorNew
                                            label.labelIcon = ColorRes.iconNew
                                        }

                                        "BLOWOUT" -> {
                                            label.labelColor = IdRes.colorBlowout
                                            label.labelIcon = ColorRes.iconBlowout
                                        }
                                    }
                                }
                                val marketList = ArrayList<MarketBean>()
                                if (markets != null && markets.length() > 0) {
                                    val marketSize = markets.length()
                                    for (i in 0 until marketSize) {
                                        // optJSONObject returns null for an entry that is not an
                                        // object, so that entry is skipped rather than aborting
                                        // the parse.
                                        val marketItem = markets.optJSONObject(i)
                                        if (marketItem != null) {
                                            val aiPrediction =
                                                marketItem.optString("aiPrediction")
                                            val chanceDisplay =
                                                marketItem.optString("chanceDisplay")
                                            val marketId = marketItem.optInt("id")
                                            val marketImage = marketItem.optString("image")
                                            val itemTitle = marketItem.optString("itemTitle")
                                            val outcomeName1 = marketItem.optString("outcomeName1")
                                            val outcomeName2 = marketItem.optString("outcomeName2")
                                            // optInt truncates fractional prices and parses
                                            // numeric text, so 42.9 and "42" both become 42.
                                            val outcomePrice1 = marketItem.optInt("outcomePrice1")
                                            val outcomePrice2 = marketItem.optInt("outcomePrice2")
                                            val question = marketItem.optString("question")
                                            val currBean = MarketBean()
                                            currBean.aiPrediction = aiPrediction
                                            currBean.chanceDisplay = chanceDisplay
                                            currBean.marketId = marketId
                                            currBean.itemTitle = itemTitle
                                            currBean.image = marketImage
                                            currBean.outcomeName1 = outcomeName1
                                            currBean.outcomePrice1 = outcomePrice1
                                            currBean.outcomeName2 = outcomeName2
                                            currBean.outcomePrice2 = outcomePrice2

                                            // An outcome counts as the AI pick only when its name
                                            // equals aiPrediction exactly. For example, prediction
                                            // "Yes" with outcomes "Yes" and "No" marks only the
                                            // first and gives it the pick color.
                                            if (TextUtils.equals(aiPrediction, outcomeName1)) {
                                                currBean.aiResultOutcomeName1 = true
                                                currBean.outcomeName1Color = IdRes.colorAiPick
                                            } else {
                                                currBean.aiResultOutcomeName1 = false
                                                currBean.outcomeName1Color = IdRes.colorOutcomeDefault
                                            }
                                            if (TextUtils.equals(aiPrediction, outcomeName2)) {
                                                currBean.aiResultOutcomeName2 = true
                                                currBean.outcomeName2Color = IdRes.colorAiPick
                                            } else {
                                                currBean.aiResultOutcomeName2 = false
                                                currBean.outcomeName2Color = IdRes.colorOutcomeDefault
                                            }
                                            currBean.question = question
                                            marketList.add(currBean)
                                        }
                                    }
                                }
                                // Unlike the markets loop, getJSONObject below throws on an entry
                                // that is not an object, aborting this card and every later one.
                                val matchMarketList: java.util.ArrayList<MatchMarketBean> =
                                    java.util.ArrayList<MatchMarketBean>()
                                if (matchMarkets != null && matchMarkets.length() > 0) {
                                    val len = matchMarkets.length()
                                    for (k in 0 until len) {
                                        val matchMarket = matchMarkets.getJSONObject(k)
                                        val isAiPrediction = matchMarket.optInt("isAiPrediction")
                                        val marketId = matchMarket.optInt("marketId")
                                        val price = matchMarket.optInt("price")
                                        val score = matchMarket.optInt("score")
                                        val teamLogo = matchMarket.optString("teamLogo")
                                        val teamName = matchMarket.optString("teamName")
                                        val isWin = matchMarket.optInt("isWin")
                                        val marketStatus = matchMarket.optString("marketStatus")
                                        // defaultOutcome is passed seventh, between teamName and
                                        // isWin, to match the positional MatchMarketBean
                                        // constructor.
                                        val price_outcome =
                                            matchMarket.optString("defaultOutcome")
                                        val currMatchMarket: MatchMarketBean = MatchMarketBean(
                                            isAiPrediction,
                                            marketId,
                                            price,
                                            score,
                                            teamLogo,
                                            teamName,
                                            price_outcome,
                                            isWin,
                                            marketStatus
                                        )
                                        matchMarketList.add(currMatchMarket)
                                    }
                                }
                                // Built only when the event object exists, so an event or match
                                // card without one carries a null event.
                                eventBean = EventBean()
                                eventBean.id = id
                                eventBean.title = title
                                eventBean.series = series
                                eventBean.insight = insight
                                eventBean.image = image
                                eventBean.eventLink = eventLink
                                eventBean.endDate = endTime
                                eventBean.endTimestamp = endTimestamp
                                eventBean.setMarkets(marketList)
                                eventBean.cardLabel = label
                                eventBean.matchState = matchStateType
                                eventBean.matchMarkets = matchMarketList
                            }
                        } else if (TextUtils.equals(type, "market")) {
                            // The market and its price trend are read independently; either may be
                            // absent and the other is still kept.
                            val marketObj = eventObj.optJSONObject("market")
                            val priceTrendObj = eventObj.optJSONObject("priceTrend")
                            if (marketObj != null) {
                                val aiPrediction =
                                    marketObj.optString("aiPrediction")
                                val eventId = marketObj.optInt("eventId")
                                val eventLink = marketObj.optString("eventLink")
                                val image = marketObj.optString("image")
                                // At this level the market id is read from the marketId key, while
                                // market entries nested in events use id.
                                val marketId = marketObj.optInt("marketId")
                                val outcomeName1 = marketObj.optString("outcomeName1")
                                val outcomeName2 = marketObj.optString("outcomeName2")
                                val outcomePrice1 = marketObj.optInt("outcomePrice1")
                                val outcomePrice2 = marketObj.optInt("outcomePrice2")
                                val question = marketObj.optString("question")
                                marketBean = MarketBean()
                                marketBean.aiPrediction = aiPrediction
                                marketBean.eventId = eventId
                                marketBean.eventLink = eventLink
                                marketBean.marketId = marketId
                                marketBean.image = image
                                marketBean.outcomeName1 = outcomeName1
                                marketBean.outcomePrice1 = outcomePrice1
                                marketBean.outcomeName2 = outcomeName2
                                marketBean.outcomePrice2 = outcomePrice2
                                marketBean.question = question
                                if (TextUtils.equals(aiPrediction, outcomeName1)) {
                                    marketBean.aiResultOutcomeName1 = true
                                    marketBean.outcomeName1Color = IdRes.colorAiPick
                                } else {
                                    marketBean.aiResultOutcomeName1 = false
                                    marketBean.outcomeName1Color = IdRes.colorOutcomeDefault
                                }
                                if (TextUtils.equals(aiPrediction, outcomeName2)) {
                                    marketBean.aiResultOutcomeName2 = true
                                    marketBean.outcomeName2Color = IdRes.colorAiPick
                                } else {
                                    marketBean.aiResultOutcomeName2 = false
                                    marketBean.outcomeName2Color = IdRes.colorOutcomeDefault
                                }
                            }
                            if (priceTrendObj != null) {
                                val label2 = priceTrendObj.optString("label")
                                val priceTrendType = priceTrendObj.optString("type")
                                val series = priceTrendObj.optJSONArray("series")
                                val xAxis = priceTrendObj.optJSONArray("xAxis")
                                val yAxisTicks = priceTrendObj.optJSONArray("yAxisTicks")
                                val seriesDTOS = java.util.ArrayList<PriceTrendBean.SeriesDTO>()
                                val xAxisArr = java.util.ArrayList<String>()
                                val yAxisTicksDTOS = java.util.ArrayList<PriceTrendBean.YAxisTicksDTO>()
                                // Each series keeps its name with its integer points; getInt
                                // throws on a non-numeric point, which ends the parse.
                                if (series != null && series.length() > 0) {
                                    val len = series.length()
                                    for (k in 0 until len) {
                                        val seriesObj = series.optJSONObject(k)
                                        if (seriesObj != null) {
                                            val name = seriesObj.optString("name")
                                            val dataArr = seriesObj.optJSONArray("data")
                                            val intArr = java.util.ArrayList<Int>()
                                            if (dataArr != null && dataArr.length() > 0) {
                                                val dataLen = dataArr.length()
                                                for (i in 0 until dataLen) {
                                                    intArr.add(dataArr.getInt(i))
                                                }
                                            }
                                            seriesDTOS.add(PriceTrendBean.SeriesDTO(intArr, name))
                                        }
                                    }
                                }
                                if (xAxis != null && xAxis.length() > 0) {
                                    val xAxisLen = xAxis.length()
                                    for (k in 0 until xAxisLen) {
                                        val currXAxis = xAxis.optString(k)
                                        xAxisArr.add(currXAxis)
                                    }
                                }
                                if (yAxisTicks != null && yAxisTicks.length() > 0) {
                                    val yAxisTicksLen = yAxisTicks.length()
                                    for (k in 0 until yAxisTicksLen) {
                                        val yAxisTickObj = yAxisTicks.optJSONObject(k)
                                        if (yAxisTickObj != null) {
                                            val name = yAxisTickObj.optString("name")
                                            // Each tick pairs a display name with an integer
                                            // value.
                                            val value = yAxisTickObj.optInt("value")
                                            val currYAxis = PriceTrendBean.YAxisTicksDTO(name, value)
                                            yAxisTicksDTOS.add(currYAxis)
                                        }
                                    }
                                }
                                // Built whenever priceTrend is present, even if all three arrays
                                // are missing; in that case it holds empty lists rather than null.
                                priceTrendBean =
                                    PriceTrendBean(label2, priceTrendType, seriesDTOS, xAxisArr, yAxisTicksDTOS)
                            }
                        }
                        // Every element of data reaches here and is added, even when its type
                        // matched no branch.
                        homeEventBean.setCardType(cardType)
                        homeEventBean.setEvent(eventBean)
                        homeEventBean.setMarket(marketBean)
                        homeEventBean.setPriceTrend(priceTrendBean)
                        homeEventBean.setType(type)
                        events.add(homeEventBean)
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown; the cards collected so far are returned.
            Logger.log(e)
        }
        return events
    }

    /**
     * Sends a buy or sell order for one market and reports the outcome on tradeSuccess or
     * tradeError, both carrying the market id. An exception outside the request call, such as one
     * from building the JSON, is absorbed by the outer runCatching and posts to neither holder.
     */
    fun submitTrade(tradeInfo: BetRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val url = if (tradeInfo.isBuy()) "https://s.example/api/ask/market/buy"
                else "https://s.example/api/ask/market/sell"

                // A buy sends the quantity as amount and a sell sends it as shares; for example,
                // selling 5 sends marketId, shares 5 and outcomeName.
                val postJson = JSONObject().apply {
                    put("marketId", tradeInfo.marketId())
                    if (tradeInfo.isBuy()) put("amount", tradeInfo.quantity())
                    else put("shares", tradeInfo.quantity())
                    put("outcomeName", tradeInfo.outcomeName())
                }
                val content = postJson.toString()
                // A thrown post is replaced by an empty body that still goes to the parser.
                val json = runCatching { SignedHttpClient.getInstance().post(url, null, content) }.getOrDefault("")
                val result = GsonUtils.parseApiResponse(json, TradeResult::class.java)
                if (result.isSuccess){
                    val data = result.data
                    // The id that was sent is written into the result as text, so observers can
                    // match the result to the order that produced it.
                    data.marketId = tradeInfo.marketId().toString()
                    tradeSuccess.postValue(data)
                }else {
                    tradeError.postValue(Pair(tradeInfo.marketId().toString(), result.message))
                }
            }
        }
    }

    /**
     * Posts the cached list at once when one exists; otherwise it fetches. Only a successful
     * answer is cached, so a failed call is retried on the next request.
     */
    fun loadCoinPrice(type: String) {
        if (coinPriceTrends != null) {
            // postValue is used even on this path, so the cached value reaches observers on the
            // main thread later rather than during this call.
            coinPrice.postValue(Result.success(coinPriceTrends!!))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val json = runCatching {
                SignedHttpClient.getInstance()
                    .get("https://s.example/api/ask/coin_price-trends/" + type, null) }.getOrDefault("")

            val gsonType = object : TypeToken<List<PriceTrendBean>>() {}
            val result = GsonUtils.parseApiResponse(json, gsonType)
            if (result.isSuccess) {
                // The cache is written from the IO thread and stores its own list made by toList.
                coinPriceTrends = result.data.toList()
                coinPrice.postValue(Result.success(coinPriceTrends!!))
            } else {
                coinPrice.postValue(Result.failure(Throwable(result.message)))
            }
        }
    }

    /**
     * Loads one page of cards for a tag, where tag "0" selects the recommended feed instead of a
     * tag listing.
     */
    fun loadEvents(eventsId: String, page: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Here the request is not wrapped on its own, so a thrown request fails the whole
            // block and leads to the fixed failure message below. parseEvents catches its own
            // errors, so bad JSON still posts a success with a short or empty list.
            var ret = runCatching {
                val url = if (TextUtils.equals(eventsId, "0"))
                    "https://s.example/api/ask/events/recommend"
                else
                    "https://s.example/api/ask/events/tag/" + eventsId

                // The page number travels as text in the request parameters.
                val params = RequestParams().apply { put("page", page) }
                val json = SignedHttpClient.getInstance().get(url, params)
                val eventList = parseEvents(json)
                events.postValue(Result.success(eventList))
            }
            if (ret.isFailure) {
                events.postValue(Result.failure(Throwable("数据请求失败")))
            }
        }
    }

    /**
     * Fetches an event's detail and its recommended questions at the same time, then posts the
     * detail with the questions attached when both are available.
     */
    fun loadEventDetail(eventId: Int, relationType: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            val eventInfo = async {
                val json = runCatching { SignedHttpClient.getInstance().get(
                    ApiUrls.eventDetailBase + eventId, null
                ) }.getOrDefault("")
                val result = GsonUtils.parseApiResponse(json, EventDetailBean::class.java)
                result
            }

            val eventQuestion = async {
                val params = RequestParams().apply {
                    // put is called with relationType even when it is the default empty string.
                    put("relation_type", relationType)
                    put("relation_id", eventId.toString())
                }
                val json = runCatching { SignedHttpClient.getInstance().get(ApiUrls.recommendQuestionsUrl, params) }.getOrDefault("")
                val result =
                    GsonUtils.parseApiResponse(json, RecommendQuestionsBean::class.java)
                result
            }
            // Both awaits finish before anything is posted, so the slower request sets the delay.
            val detailResult = eventInfo.await()
            val recommendResult = eventQuestion.await()
            // The questions are optional. A failed question request still posts the detail, only
            // without recommendQuestions, while a failed detail posts null whatever the questions
            // returned.
            if (detailResult.isSuccess){
                val eventBean = detailResult.data
                if (recommendResult.isSuccess)
                    eventBean.recommendQuestions = recommendResult.data
                eventDetail.postValue(eventBean)
            }else{
                eventDetail.postValue(null)
            }
        }
    }

}

/*
 * Shows a paged, pull-to-refresh list of home event cards for one events id, which is read from
 * the fragment arguments and falls back to "0". Swipe refresh, the empty-state tap and a deferred
 * first load all go through refreshList, which resets the paging and asks HomeViewModel for a
 * page. Each answer comes back through eventsLiveData to handleListResult, which fills the
 * adapter, sets the trailing load state and advances pageInfo. The trailing load-more footer calls
 * requestPage for later pages. Card taps open event details, and bet buttons open betting, or
 * login when the user is not logged in.
 */
package com.bridevan.score.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.bridevan.score.bet.BettingActivity
import com.bridevan.score.common.bean.HomeEventBean
import com.bridevan.score.common.bean.PageInfoBean
import com.bridevan.score.common.event.RetryHomeListRefreshEvent
import com.bridevan.score.mine.account.LoginActivity
import util.AppConstants
import ui.binding.RefreshRecyclerBinding
import res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import org.greenrobot.eventbus.EventBus
import app.net.ViewExtensions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class HomeListFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(eventsId: String) = HomeListFragment().apply {
            arguments = Bundle().apply {
                putString("eventsId", eventsId)
            }
        }
    }

    private lateinit var viewBinding: RefreshRecyclerBinding
    private lateinit var homeListAdapter: HomeCardAdapter
    private lateinit var quickAdapterHelper: QuickAdapterHelper

    private val viewModel: HomeViewModel by viewModels()
    private var pageInfo: PageInfoBean? = null
    private var eventsId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventsId = arguments?.getString("eventsId") ?: "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = RefreshRecyclerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * setupRecyclerView creates homeListAdapter, quickAdapterHelper and pageInfo, and
     * handleListResult uses all three. The first load is posted to the refresh view's queue, so it
     * runs after this setup has finished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
        setupListeners()
        viewBinding.refresh.post { refreshDeferred() }
    }

    private fun onEmptyViewClick(view: View) {
        // Only the list created with eventsId "0" also hands a RetryHomeListRefreshEvent(true) to
        // EventBus.getDefault() before reloading itself.
        if (TextUtils.equals("0", eventsId)) {
            EventBus.getDefault().post(RetryHomeListRefreshEvent(true))
        }
        refreshList()
    }

    private fun onLoadMore() {
        requestPage()
    }

    private fun onSwipeRefresh() {
        refreshList()
    }

    private fun refreshDeferred() {
        refreshList()
    }

    private fun observeViewModel() {
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { result ->
            handleListResult(result)
        }
    }

    /**
     * Swipe refreshes and load-more pages both report here. pageInfo.isFirstPage chooses whether
     * the new list replaces the items or is appended to them.
     */
    private fun handleListResult(result: Result<List<HomeEventBean>?>) {
        viewBinding.refresh.isRefreshing = false

        if (result.isSuccess) {
            val eventList = result.getOrNull() as ArrayList<HomeEventBean>

            // The empty state view is shown only when nothing is loaded at all. An empty later
            // page leaves the existing cards in place.
            if (eventList.isEmpty()) {
                if (homeListAdapter.items.isEmpty()) {
                    quickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
                    homeListAdapter.stateView = createEmptyView()
                }
            }

            if (pageInfo!!.isFirstPage) homeListAdapter.submitList(eventList)
            else homeListAdapter.addAll(eventList)

            // An empty page sets NotLoading(true), which marks the end of the list, so the footer
            // stops asking for more. Any other page keeps loading open.
            if (eventList.isEmpty()) {
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
            }

            // The page only moves forward after a success, so a retry after an error asks for the
            // same page again.
            pageInfo!!.nextPage()
        }

        if (result.exceptionOrNull() != null) {
            // The Error state makes the footer offer a retry, which goes to onFailRetry and then
            // to onLoadMore.
            quickAdapterHelper.trailingLoadState = LoadState.Error(Exception("Data Error"))
        }
    }


    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val homeEventBean = adapter.items[position] as HomeEventBean
        // Market cards carry their event id on the market, other cards on the event
        val eventId: Int =
            if (TextUtils.equals(homeEventBean.type, getString(StringRes.marketType))) {
                homeEventBean.market?.let { it.eventId.toInt() } ?: 0
            } else homeEventBean.event?.id ?: 0
        startActivity(Intent(requireContext(), EventDetailsActivity::class.java).apply {
            putExtra("id", eventId)
        })
    }

    /**
     * marketId, left and defaultOutcome are passed to BettingActivity as extras. A user who is not
     * logged in is sent to LoginActivity and gets none of these extras.
     */
    private fun onBetClick(marketId: String?, left: Boolean, defaultOutcome: String?) {
        if (AppConstants.isLoggedIn) {
            val intent = Intent(requireActivity(), BettingActivity::class.java).apply {
                putExtra("leftBettingBtn", left)
                putExtra("marketId", marketId.toString())
                putExtra("default_outcome", defaultOutcome)
            }
            startActivity(intent)
        } else {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            startActivity(intent)
        }
    }

    fun createEmptyView(): View {
        // The temporary FrameLayout lets the layout's root parameters resolve without attaching
        // the view. The adapter attaches it later as its stateView.
        val emptyView = layoutInflater.inflate(
            LayoutRes.emptyLayout,
            FrameLayout(requireContext()), false
        )
        ViewExtensions.setVisible(emptyView.findViewById<AppCompatTextView>(IdRes.emptyText))
        emptyView.setOnClickListener(::onEmptyViewClick)
        return emptyView
    }

    fun setupRecyclerView() {
        viewBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        homeListAdapter = HomeCardAdapter()
        quickAdapterHelper =
            QuickAdapterHelper.Builder(homeListAdapter)
                .setTrailingLoadStateAdapter(LoadStateAdapter().apply {
                    setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                        // The footer will not start loading while a swipe refresh is running, so a
                        // later page cannot be requested in the middle of a reset.
                        override fun isAllowLoading() = !viewBinding.refresh.isRefreshing
                        override fun onFailRetry() = onLoadMore()
                        override fun onLoad() = onLoadMore()
                    })
                })
                .build()
        homeListAdapter.isStateViewEnable = true
        homeListAdapter.isEmptyViewEnable = true
        // The RecyclerView gets the helper's combined adapter, not homeListAdapter, so the
        // trailing footer is drawn after the cards.
        viewBinding.recycler.adapter = quickAdapterHelper.adapter
        pageInfo = PageInfoBean(1, 20)
    }

    fun setupListeners() {
        viewBinding.refresh.setOnRefreshListener(::onSwipeRefresh)
        homeListAdapter.setOnItemClickListener(::onItemClick)
        homeListAdapter.setListener(::onBetClick)
    }

    fun requestPage() {
        // The page is sent as a string, and the result comes back only through eventsLiveData.
        viewModel.loadEvents(eventsId, pageInfo?.page.toString())
    }

    fun refreshList() {
        viewBinding.refresh.isRefreshing = true
        pageInfo!!.reset()
        // LoadState.None hides the footer during the refresh, so it cannot trigger a load-more
        // before the first page arrives.
        quickAdapterHelper.trailingLoadState = LoadState.None
        requestPage()
    }

    /**
     * This can only be called once the view exists, because it uses viewBinding and pageInfo.
     */
    fun scrollToTopAndRefresh() {
        viewBinding.recycler.scrollToPosition(0)
        refreshList()
    }
}

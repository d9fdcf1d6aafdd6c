/*
 * Shows a paged list of market orders filtered by a status and an optional event id. The list has
 * pull-to-refresh, a trailing load-more footer and an empty view, and the user can share a poster
 * for an order. onCreate reads the arguments. onViewCreated then builds the adapter and its
 * load-state helper, observes three view-model streams, wires the listeners and starts the first
 * load; setupAdapter must run first because the later steps use the lateinit adapter and helper.
 * Page requests go from loadPage to the view model, and the orders stream comes back into
 * handleOrdersResult. Sharing is a chain: a share click renders a poster, the poster result opens
 * a chooser, and the chooser's return claims the share.
 */
package com.bridevan.score.bet

import android.content.Intent
import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ui.binding.ConstraintRefreshBinding
import ui.binding.ProfileCardBinding
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.bridevan.score.R
import com.bridevan.score.common.bean.MarketOrderBean
import com.bridevan.score.common.bean.PageInfoBean
import com.bridevan.score.common.bean.ShareInfo
import com.bridevan.score.common.bean.ShareSuccessBean
import com.bridevan.score.home.EventDetailsActivity
import com.bridevan.score.home.LoadStateAdapter
import com.bridevan.score.mine.UserManager
import config.FilePaths
import widget.ToastHelper
import app.net.ViewExtensions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.loadState.LoadState
import java.io.File

class BetFragment : Fragment() {

    private lateinit var binding: ConstraintRefreshBinding
    private lateinit var quickAdapterHelper: QuickAdapterHelper
    private lateinit var adapter: MarketOrderAdapter
    private lateinit var pageInfo: PageInfoBean
    private lateinit var shareResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Sent with every order request; the value "Event" also turns off row clicks to the event
     * details screen.
     */
    private var status: String = ""
    /**
     * Empty unless newInstance was given an event id.
     */
    private var eventId: String = ""

    private val viewModel: BetViewModel by viewModels()
    /**
     * Written by saveShareImage and read back through the FileProvider when the chooser is built.
     */
    private var sharePicturePath: String = FilePaths.SHARE_PICTURE_PATH
    /**
     * Order id from the last share click; it is null when that row has no orders, and then
     * onShareResult claims nothing.
     */
    private var shareText: String? = ""

    companion object {
        /**
         * Stores the arguments under the keys that onCreate reads back.
         */
        fun newInstance(status: String, eventId: String = ""): BetFragment {
            val fragment = BetFragment()
            val args = Bundle()
            args.putString("param_status", status)
            args.putString("param_event_id", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new PageInfoBean is made for each view, so a recreated view starts its paging fresh.
        pageInfo = PageInfoBean(1, 20)
        setupAdapter()

        observeViewModel()

        setupListeners()

        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            status = it.getString("param_status") ?: ""
            eventId = it.getString("param_event_id") ?: ""
        }

        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; the callback runs whatever result code the chooser returns.
        shareResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onShareResult(result)
        }
    }

    private fun createEmptyView(): View {

        // The throwaway FrameLayout parent lets the root's layout params resolve, while
        // attach=false keeps the view unattached.
        val view = layoutInflater.inflate(
            R.layout.layout_empty_view,
            FrameLayout(requireContext()),
            false
        )
        view.setOnClickListener { v -> onEmptyViewClick(v) }
        return view
    }

    /**
     * 空试图点击回调
     */
    private fun onEmptyViewClick(v: View) {
        refreshData()
    }

    private fun observeViewModel() {
        viewModel.orders.observe(viewLifecycleOwner) { result ->
            handleOrdersResult(result)
        }
        viewModel.sharePoster.observe(viewLifecycleOwner) { result ->
            handleShareImageResult(result)
        }
        viewModel.shareOrder.observe(viewLifecycleOwner) { result ->
            handleShareSuccess(result)
        }
    }

    private fun handleOrdersResult(result: Result<List<MarketOrderBean>>) {
        // The spinners are cleared on both success and failure, which also lets isAllowLoading
        // permit footer loads again.
        ViewExtensions.setGone(binding.progressBarBetHistoryFrag)
        binding.refresh.isRefreshing = false
        // On failure only the footer changes, to Error; pageInfo is not advanced, so onFailRetry
        // asks for the same page again.
        result.onSuccess { orders ->

            if (orders.isEmpty()) {
                // The empty view is installed only when the adapter's items are also empty, so an empty
                // later page leaves the loaded rows in place.
                if (adapter.items.isEmpty() || pageInfo.isFirstPage) {
                    quickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
                    adapter.stateView = createEmptyView()
                }
            }


            // refreshData resets pageInfo, so only the first page after a refresh takes the
            // submitList branch.
            if (pageInfo.isFirstPage) {
                adapter.submitList(orders)
            } else {
                adapter.addAll(orders)
            }
            // An empty page marks the end with NotLoading(true) so the footer stops calling
            // onLoad; a page with rows keeps it open.
            if (orders.isEmpty()) {
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
            }
            // Runs after every successful response, including empty ones.
            pageInfo.nextPage()
        }.onFailure { t ->
            quickAdapterHelper.trailingLoadState = LoadState.Error(t)
        }
    }

    private fun handleShareImageResult(result: Result<String>) {
        // The success value is not read; the file at sharePicturePath is what gets shared.
        result.onSuccess { success ->
            val uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                File(sharePicturePath)
            )
            if (uri != null) {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/jpeg"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                share.putExtra(Intent.EXTRA_TEXT, "分享")
                // The grant flags let the chosen target open the content URI, which it could not
                // read otherwise.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Whatever the chooser returns is handled by onShareResult.
                shareResultLauncher.launch(Intent.createChooser(share, "Share to..."))
            }
        }
    }

    private fun handleShareSuccess(result: Result<ShareSuccessBean>) {
        result.onSuccess {
            // A toast appears only for a positive reward, so a zero reward shows nothing.
            if (it.rewardPointNum > 0) {
                ToastHelper.showReward(requireActivity(), it.rewardPointNum, "Success")
            }
        }
    }

    private fun setupListeners() {
        binding.refresh.setOnRefreshListener {
            refreshData()
        }

        // Debounced handlers drop rapid repeat taps on the same item.
        adapter.setOnDebouncedItemClick { listener, v, position ->
            onItemClick(listener, v, position)
        }

        adapter.addOnDebouncedChildClick(R.id.share) { listener, v, position ->
            onShareItemClick(listener, v, position)
        }
        // A separate order-level callback from the adapter opens BetDetailActivity with the tapped
        // order's id.
        adapter.setListener(object : MarketOrderAdapter.OnOrderClickListener {
            override fun onOrderClick(id: String) {
                val intent = Intent(requireActivity(), BetDetailActivity::class.java)
                intent.putExtra("orderId", id)
                startActivity(intent)
            }

        })
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // With status "Event", row taps do nothing.
        val `is` = TextUtils.equals(status, "Event")
        if (`is`)return
        val bean = adapter.items[position] as MarketOrderBean
        val intent = Intent(requireActivity(), EventDetailsActivity::class.java)
        intent.putExtra("id", bean.eventId)
        startActivity(intent)
    }

    private fun onShareItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Cast to a nullable type so that a missing item ends the click instead of throwing.
        val bean = adapter.getItem(position) as MarketOrderBean?
        if (bean == null) return
        // The reward for sharing is claimed for the row's latest order once the chooser returns.
        shareText = bean.orders.firstOrNull()?.orderId
        val profileCardBinding = ProfileCardBinding.inflate(layoutInflater)
        val shareInfo = ShareInfo()
        // Any color other than text_loss gives type 0; only text_loss gives type 1.
        if (bean.profitLossColor != R.color.text_loss) {
            shareInfo.type = 0
        } else {
            shareInfo.type = 1
        }
        shareInfo.amount = bean.profitLossText
        shareInfo.percent = bean.profitLossPercent
        shareInfo.marketIcon = bean.marketImage
        shareInfo.marketQuestion = bean.marketQuestion
        // The poster shows the current user's icon and name.
        val user = UserManager.getInstance(requireActivity()).currentUser
        shareInfo.userIcon = user.userIcon
        shareInfo.userName = user.userName
        // The result comes back through sharePoster to handleShareImageResult.
        viewModel.saveShareImage(profileCardBinding, shareInfo, sharePicturePath)
    }

    private fun setupAdapter() {
        adapter = MarketOrderAdapter()
        // The helper adds the LoadStateAdapter footer after the order rows.
        quickAdapterHelper = QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(LoadStateAdapter().apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun isAllowLoading(): Boolean {
                    // 仅当未刷新时允许自动触发加载
                    return !binding.refresh.isRefreshing
                }

                override fun onFailRetry() {
                    // Retry and load both request pageInfo's current page, which only a successful
                    // response advances.
                    loadPage()
                }

                override fun onLoad() {
                    loadPage()
                }
            })
        }).build()
        // Needed so the stateView set in handleOrdersResult is shown.
        adapter.isStateViewEnable = true
        adapter.isEmptyViewEnable = true
        // The recycler gets the helper's combined adapter, not the bare adapter, so the footer is
        // shown.
        binding.recycler.adapter = quickAdapterHelper.adapter
    }

    private fun loadPage() {
        // The page number is sent as a string.
        viewModel.requestOrders(status, eventId, pageInfo.page.toString())
    }

    private fun onShareResult(result: ActivityResult) {
        // Nothing is claimed when the clicked row had no order id.
        if (!shareText.isNullOrEmpty()) {
            viewModel.requestShareOrder(shareText!!)
        }
    }

    fun refreshData() {
        pageInfo.reset()
        // None hides the footer until the response sets the next load state.
        quickAdapterHelper.trailingLoadState = LoadState.None
        loadPage()
    }
}

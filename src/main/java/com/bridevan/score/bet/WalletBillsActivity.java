/*
 * Shows the user's wallet balance and a paged bill list grouped under month headers. loadBills and
 * loadBalance run their requests on a background executor, write the results into fields, then
 * post a message to the main-thread handler, which copies items and hasMore into shownItems and
 * shownHasMore and refreshes the views. BillAdapter reads only these copies and turns month
 * headers, bill rows and an optional load-more footer into one list by type. Every resume reloads
 * page 1 and the balance; pull-to-refresh reloads page 1, and stopping at the bottom fetches the
 * next page. The loading flag, set in loadBills and cleared only by the handler, allows one bill
 * load at a time.
 */
package com.bridevan.score.bet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.bean.WalletBillBean;

import util.AccountManager;
import util.AppExecutors;
import util.Logger;

import http.RequestParams;

import res.R;

import app.net.SignedHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletBillsActivity extends YSBaseActivity {

    public RelativeLayout emptyView;
    public TextView balanceView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public BillAdapter adapter;
    
    /**
     * Built by the background loader across pages: page 1 clears it, later pages append to it.
     */
    public final ArrayList<BillListItem> items = new ArrayList<>();
    // What the adapter shows: items and hasMore as the last finished load left them, copied on the
    // main thread, so a load in progress never changes the list under RecyclerView.
    public final ArrayList<BillListItem> shownItems = new ArrayList<>();
    public boolean shownHasMore = false;
    /**
     * True from the loadBills call until the handler handles message 1 on the main thread.
     */
    public boolean loading = false;
    /**
     * Set by the loader; the scroll listener reads it to decide whether to request page + 1.
     */
    public boolean hasMore = false;
    /**
     * Set before the request starts; the handler reads it to tell a first-page load from a later
     * one.
     */
    public int page = 1;
    /**
     * Starts with the AccountManager value in initViews and is replaced by the server value when
     * loadBalance reads one.
     */
    public int balance = 0;
    
    /**
     * The month and bill values match the codes passed to BillListItem in loadBills; TYPE_FOOTER
     * is only produced by getItemViewType for the position after the last item.
     */
    public final int TYPE_MONTH = 1;
    public final int TYPE_BILL = 2;
    public final int TYPE_FOOTER = 3;

    /**
     * Bound to the main looper, so both messages update views on the UI thread whichever executor
     * thread sent them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // Data updated
                    // The loader is done with items, and the next load waits for this copy.
                    shownItems.clear();
                    shownItems.addAll(items);
                    shownHasMore = hasMore;
                    loading = false;
                    // Stops the pull-to-refresh spinner whatever started the load, including
                    // paging by scrolling.
                    swipeRefresh.setRefreshing(false);
                    // A load may replace the whole list or append to it, and the copy does not
                    // track which rows changed, so the whole data set is reported as changed.
                    adapter.notifyDataSetChanged();
                    // Only a first-page load shows or hides the empty view. Later pages leave its
                    // visibility alone.
                    if (page < 2) {
                        if (shownItems.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else if (emptyView.getVisibility() != View.GONE) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2: // Balance updated
                    // Runs after every balance request, even a failed one, showing the earlier
                    // balance again in that case.
                    balanceView.setText(String.valueOf(balance));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bills);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a bill load is still running, this call returns at once and the pending load's result
        // is what gets shown.
        loadBills(1);
        loadBalance();
    }

    private void initViews() {
        AccountManager accountManager = AccountManager.getInstance(this.activity);
        // The stored balance is shown at once, before the network value arrives.
        this.balance = accountManager.getBalance();
        
        this.emptyView = (RelativeLayout) findViewById(R.id.layout_empty);
        this.balanceView = (TextView) findViewById(R.id.tv_balance);
        this.balanceView.setText(String.valueOf(this.balance));
        
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_bills);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        
        this.adapter = new BillAdapter();
        this.recyclerView.setAdapter(this.adapter);
        
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setOnRefreshListener(() -> {
            loadBills(1);
        });
        
        // Load the next page once the list is scrolled to the bottom
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) being false means the list cannot move further down;
                // requiring SCROLL_STATE_IDLE fires this once the scroll settles, not during a
                // fling.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore && !loading) {
                        loadBills(page + 1);
                    }
                }
            }
        });
    }

    public final void loadBalance() {
        // The finally block posts message 2, so the balance view is updated on success, on an
        // empty result or after an exception alike.
        AppExecutors.getInstance().diskIO.execute(() -> {
            try {
                String result = SignedHttpClient.getInstance().get("https://s.appserver.example/api/user/wallet", null);
                if (!TextUtils.isEmpty(result)) {
                     org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                     org.json.JSONObject dataObject = jsonObject.optJSONObject("data");
                     if (dataObject != null) {
                         // A missing balance field gives 0, while a missing data object keeps the
                         // earlier balance.
                         this.balance = dataObject.optInt("balance", 0);
                     }
                }
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                handler.sendEmptyMessage(2);
            }
        });
    }

    public final void loadBills(int pageNum) {
        // A second call while a load is pending is dropped, a pull-to-refresh included; its
        // spinner is still stopped when the pending load finishes.
        if (this.loading) return;
        // page is updated before the request finishes, so the handler sees the page this load
        // asked for.
        this.page = pageNum;
        this.loading = true;
        
        AppExecutors.getInstance().diskIO.execute(() -> {
            int billCount = 0;
            try {
                RequestParams params = new RequestParams();
                params.put("page", pageNum + "");
                String result = SignedHttpClient.getInstance().get("https://s.appserver.example/api/wallet_bills/group_by_month/my", params);
                
                if (!TextUtils.isEmpty(result)) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    if (jsonObject.has("data")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Page 1 or less replaces the list and later pages append. The list is
                        // cleared only after a response with data arrives, so a failed refresh
                        // keeps the old rows.
                        if (pageNum <= 1) {
                            this.items.clear();
                        }
                        
                        // Seeding lastMonth from the last row already loaded lets a page that
                        // continues the same month add its bills under the existing header: if
                        // page 1 ends in month M and page 2 starts with M, no second M header is
                        // added.
                        String lastMonth = "";
                        if (!this.items.isEmpty()) {
                            lastMonth = this.items.get(this.items.size() - 1).month;
                        }

                        int dataLen = data != null ? data.length() : 0;
                        for (int i = 0; i < dataLen; i++) {
                            JSONObject monthObj = data.getJSONObject(i);
                            String month = monthObj.optString("month", "");
                            // A month header is only added when the month changes
                            if (!lastMonth.equals(month)) {
                                BillListItem monthItem = new BillListItem(1);
                                monthItem.month = month;
                                this.items.add(monthItem);
                                lastMonth = month;
                            }
                            
                            JSONArray bills = monthObj.optJSONArray("bills");
                            int billsLen = bills != null ? bills.length() : 0;
                            for (int j = 0; j < billsLen; j++) {
                                JSONObject billObj = bills.optJSONObject(j);
                                WalletBillBean bill = new WalletBillBean();
                                // The opt getters fall back to defaults, so a bill with missing
                                // fields still shows, with amount 0, empty texts and no win badge.
                                bill.amount = billObj.optInt("amount", 0);
                                bill.isBetWin = billObj.optInt("isBetWin", 0);
                                bill.description = billObj.optString("description", "");
                                bill.displayTime = billObj.optString("displayTime", "");
                                
                                BillListItem billItem = new BillListItem(2);
                                billItem.month = month;
                                billItem.bill = bill;
                                this.items.add(billItem);
                                billCount++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                // Counts the bills from this page only: 11 or more set hasMore and add the footer,
                // 10 or fewer end paging, and a request that fails before any bill is read leaves
                // the count at 0, so hasMore becomes false.
                this.hasMore = billCount > 10;
                // Sent from finally so loading is cleared even when the request or the parsing
                // throws.
                this.handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * One row of the combined list: month rows use only month, bill rows also carry the bill.
     */
    public static class BillListItem {
        public int type;
        public String month = "";
        public WalletBillBean bill;

        public BillListItem(int type) {
            this.type = type;
        }
    }

    public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        @Override
        public int getItemCount() {
            // The extra position is the load-more footer, present only while the last finished
            // load reported more pages.
            return shownItems.size() + (shownHasMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the shown items can only be the footer slot.
            if (position < shownItems.size()) {
                return shownItems.get(position).type;
            }
            return TYPE_FOOTER;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Footer rows have nothing to bind.
            if (type == TYPE_BILL) {
                ((BillViewHolder) holder).bind(shownItems.get(position).bill);
            } else if (type == TYPE_MONTH) {
                ((MonthViewHolder) holder).bind(shownItems.get(position).month);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_BILL) {
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_wallet_bill, parent, false);
                return new BillViewHolder(view);
            } else if (viewType == TYPE_MONTH) {
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_wallet_bill_month, parent, false);
                return new MonthViewHolder(view);
            } else {
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_load_more, parent, false);
                return new FooterViewHolder(view);
            }
        }
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView, descriptionView, timeView, betWinView;

        public BillViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_amount);
            descriptionView = itemView.findViewById(R.id.tv_description);
            timeView = itemView.findViewById(R.id.tv_time);
            betWinView = itemView.findViewById(R.id.tv_bet_win);
        }

        public void bind(WalletBillBean bill) {
            // Only positive amounts get a leading plus and the positive color; 0 shows "0" and -5
            // shows "-5", both in the negative color.
            amountView.setText((bill.amount > 0 ? "+" : "") + bill.amount);
            amountView.setTextColor(getApplicationContext().getColor(bill.amount > 0 ? R.color.amount_positive : R.color.amount_negative));
            descriptionView.setText(bill.description);
            timeView.setText(bill.displayTime);
            // Only an isBetWin of exactly 1 shows the badge; any other value, including the
            // default 0, hides it.
            betWinView.setVisibility(bill.isBetWin == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.tv_month);
        }

        public void bind(String month) {
            monthView.setText(month);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a market search screen built on a RecyclerView, with recommended markets fetched once at
 * startup and each submitted query fetching matching markets, both on a background executor. Each
 * worker fills its own list (recommendItems or searchItems) while holding that list's lock, then
 * sends message 2 to a main-looper Handler. The handler rebuilds displayItems from the search
 * rows, or a single empty-state row, followed by the recommendations, and notifies the adapter.
 * The adapter reads only displayItems and picks a view holder from each row's type. Tapping a
 * market row opens EventDetailsActivity with the bound event id.
 */
package com.bridevan.score.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.R;
import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.bean.RecommendMarketBean;
import com.bridevan.score.home.EventDetailsActivity;

import app.net.SignedHttpClient;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestParams;

import util.DensityUtils;

import ui.binding.SearchResultsBinding;

import util.AppExecutors;
import util.Logger;

public class SearchActivity extends YSBaseActivity {

    /**
     * One list row; type selects the view holder, market is filled only for typeMarket rows and
     * title only for typeTitle rows, while typeEmpty rows carry neither.
     */
    public static class ResultItem {
        public ResultItem(int t) {type = t;
        }
        public RecommendMarketBean market = null;
        public String title = "";
        public int type;
    }

    /**
     * Adapter over displayItems; the view type of a row is simply its ResultItem.type, so the type
     * constants below double as view types.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            return displayItems.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // typeEmpty rows fall through with nothing to bind, because the empty layout is
            // static.
            if (type == typeTitle) {
                ((TitleViewHolder)holder).bindTitle(position);
            } else if (type == typeMarket) {
                ((MarketViewHolder)holder).bindMarket(position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than title or empty, including typeMarket (0), inflates the market
            // row layout.
            if (viewType == typeTitle) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_item_text_header, parent, false);
                return new TitleViewHolder(v);
            } else if (viewType == typeEmpty) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_search_empty, parent, false);
                return new EmptyViewHolder(v);
            }else {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_recommend_event_item, parent, false);
                return new MarketViewHolder(v);
            }
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        public class MarketViewHolder extends RecyclerView.ViewHolder {
            public MarketViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.event_small_icon);
                icon.setImageRoundedPixel(DensityUtils.dp2px(getApplicationContext(), 4f));
                title = view.findViewById(R.id.title);
                percentText = view.findViewById(R.id.percents_text);
                parentTagText = view.findViewById(R.id.parent_tag);
                childTagText = view.findViewById(R.id.child_tag);
                // The listener reads marketEventId when clicked rather than when created, so a
                // recycled holder opens the event of the market it was bound to most recently.
                view.setOnClickListener((v) -> {
                    Intent intent = new Intent(SearchActivity.this, EventDetailsActivity.class);
                    intent.putExtra("id", marketEventId);
                    SearchActivity.this.startActivity(intent);
                });
            }

            public void bindMarket(int i) {
                ResultItem item = displayItems.get(i);
                final RecommendMarketBean market = item.market;
                // The fetch loops always set a market on typeMarket rows; a null here returns
                // without touching the views.
                if(market == null) return;

                // Stored for the click listener set up in the constructor.
                marketEventId = market.eventId;
                icon.loadImage(market.icon);
                title.setText(item.market.title);
                percentText.setText(item.market.percentString);
                parentTagText.setText(item.market.parentTag);
                childTagText.setText(item.market.childTag);
            }

            /**
             * Boxed id, 0 until the first bind, passed as the "id" extra.
             */
            public Integer marketEventId = 0;
            public final YSNetImageView icon;
            public final TextView title;
            public final TextView percentText;
            public final TextView parentTagText;
            public final TextView childTagText;
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            public TitleViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
            }

            public void bindTitle(int i) {
                ResultItem item = displayItems.get(i);
                title.setText(item.title);
            }

            public final TextView title;
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }
    }

    /**
     * Row types 0, 1 and 2, each derived from the one before; getItemViewType returns these
     * values.
     */
    public final int typeMarket = 0;
    public final int typeTitle = typeMarket + 1;
    public final int typeEmpty = typeTitle + 1;

    /**
     * The adapter reads only displayItems, which is rebuilt on the main thread; the two source
     * lists are written by workers and guarded by their own monitors.
     */
    public final ArrayList<ResultItem> displayItems = new ArrayList<>();
    public final ArrayList<ResultItem> recommendItems = new ArrayList<>();
    public final ArrayList<ResultItem> searchItems = new ArrayList<>();

    /**
     * Last submitted keyword; empty means no active search, which suppresses the empty-state row.
     */
    public String query = "";

    public SearchResultsBinding binding;
    public SearchResultAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchResultsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops refresh messages already queued so that they do not touch the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchInput.getWindowToken(),0);
    }

    private void setupViews() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; blank input just hides the keyboard without
                // starting a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = binding.searchInput.getText().toString().trim();
                    hideKeyboard();
                    if(!TextUtils.isEmpty(text))
                        searchMarkets(text);
                    return true;
                }
                return false;
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the field does anything here; typing text starts no search until
                // the search action is pressed.
                String text = binding.searchInput.getText().toString().trim();
                if(TextUtils.isEmpty(text)) {
                    // Resetting query before the rebuild keeps the empty-state row from appearing
                    // once the field is cleared.
                    SearchActivity.this.query = "";
                    handler.sendEmptyMessage(2);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        binding.recycler.setLayoutManager(manager);
        adapter = new SearchResultAdapter();
        binding.recycler.setAdapter(adapter);
        // Starting a drag on the list hides the soft keyboard.
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });

        // Recommendations are requested once per onCreate, independent of any query.
        loadRecommendations();
    }

    /**
     * Runs on the main looper so the adapter and views are only touched on the UI thread; what 2
     * rebuilds the list and what 1 focuses the input.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    // search results (or the empty marker) come first, then the recommendations
                    int size = displayItems.size();
                    // The old row count is kept before clearing so that the notify choice below
                    // can compare it with the new count.
                    displayItems.clear();
                    // The workers fill these lists under their locks, so the copy sees whole lists.
                    synchronized (searchItems) {
                        // The empty marker is added only when a query is active and returned
                        // nothing; for example, a search for "abc" with no hits shows one empty
                        // row and then the recommendations.
                        if(searchItems.size() < 1 && !TextUtils.isEmpty(query))
                            displayItems.add(new ResultItem(typeEmpty));
                        else
                            displayItems.addAll(searchItems);
                    }
                    synchronized (recommendItems) {
                        displayItems.addAll(recommendItems);
                    }

                    int after = displayItems.size();
                    // If the list did not shrink, for example 5 rows to 8, the range 0 to 8 is
                    // reported as changed; if it shrank, for example 8 to 3, the whole data set is
                    // reported as changed.
                    if(after >= size)
                        adapter.notifyItemRangeChanged(0, after);
                    else
                        adapter.notifyDataSetChanged();
                    // Hides the area made visible when a load or search started.
                    binding.resultsArea.setVisibility(View.GONE);
                }
                break;

                case 1: {
                    // Message 1 moves focus to the search input.
                    binding.searchInput.requestFocus();
                }
                break;

                default:

                    break;
            }
        }
    };

    public final int typeHeader = 1;
    public final int typeFooter = 2;

    /**
     * Shows the results area, then fetches recommendations without parameters on the shared
     * executor; each element of "data" becomes a market row, and a title row is put first when any
     * were added.
     */
    public final void loadRecommendations() {
        binding.resultsArea.setVisibility(View.VISIBLE);

        Executor subEx = AppExecutors.getInstance().executor;
        subEx.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String apiUrl = "https://api.markets-service.example/api/askpaul/markets/recommend";
                    String result = SignedHttpClient.getInstance().get(apiUrl, null);
                    // An empty response leaves recommendItems as it was.
                    if(!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.optJSONArray("data");
                        // Holding the lock while adding lets the handler's copy see either none or
                        // all of the new rows.
                        synchronized (recommendItems) {
                            if(array != null) {
                                int len = array.length();
                                for(int i = 0; i < len; ++i) {
                                    ResultItem item = new ResultItem(typeMarket);
                                    item.market = new RecommendMarketBean(array.optJSONObject(i));
                                    recommendItems.add(item);
                                }
                                // The title row is added at index 0 only when at least one market
                                // row exists, so no header appears over an empty section.
                                if(!recommendItems.isEmpty()) {
                                    ResultItem item = new ResultItem(typeTitle);
                                    item.title = getApplicationContext().getString(R.string.ask_paul_recommend_title);
                                    recommendItems.add(0, item);
                                }
                            }
                        }
                    }
                } catch(Exception e) {
                    Logger.logException(e);
                } finally {
                    // Runs on success, on a network failure or on a JSON failure, so the list is
                    // always refreshed and the results area is always hidden again.
                    handler.sendEmptyMessage(2); // refresh list
                }
            }
        });
    }

    public final void searchMarkets(final String keyword) {
        // Set on the calling thread before the worker starts, so the handler's empty-state check
        // applies to this search.
        query = keyword;
        binding.resultsArea.setVisibility(View.VISIBLE);

        Executor subEx = AppExecutors.getInstance().executor;
        subEx.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String apiUrl = "https://api.markets-service.example/api/askpaul/markets/search";
                    RequestParams params = new RequestParams();
                    params.put("q", keyword);
                    String result = SignedHttpClient.getInstance().get(apiUrl, params);
                    // Clearing inside the lock means an empty response or an unparseable body
                    // leaves no stale rows; if the request itself throws, the lock is never taken
                    // and the previous results stay.
                    synchronized (searchItems) {
                        searchItems.clear();
                        if(!TextUtils.isEmpty(result)) {
                            JSONObject obj = new JSONObject(result);
                            JSONArray array = obj.optJSONArray("data");
                            if(array != null) {
                                int len = array.length();
                                for(int i = 0; i < len; ++i) {
                                    ResultItem item = new ResultItem(typeMarket);
                                    item.market = new RecommendMarketBean(array.optJSONObject(i));
                                    searchItems.add(item);
                                }
                            }
                        }
                    }
                } catch(Exception e) {
                    Logger.logException(e);
                } finally {
                    // Refreshes whatever searchItems now holds, which shows the empty marker when
                    // the search produced nothing.
                    handler.sendEmptyMessage(2); // refresh list
                }
            }
        });
    }
}

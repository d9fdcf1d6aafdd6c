/*
 * Shows an invite screen as a single list: a header with the invite code and banner, one row per
 * earnings history entry, and a footer. loadInviteInfo fetches the data on a background thread,
 * stores the header values in the activity's fields and builds the rows in a local list. It then
 * queues two things on the main-thread handler, first the hand-off of those rows into items and
 * then a refresh message, so items changes only on the main thread and is filled before the list
 * is redrawn. Buttons in the header copy the invite code, or copy and share the description.
 */
package com.bridevan.score.mine.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.common.YSBaseActivity;

import ui.binding.ListBinding;

import java.util.ArrayList;
import java.util.Locale;

import app.net.SignedHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import res.R;
import util.AppExecutors;
import util.Logger;

public class InviteActivity extends YSBaseActivity {
    /**
     * View types stored in InviteItem.viewType; they choose the row layout and view holder.
     */
    public final int TYPE_HEADER = 1;
    public final int TYPE_HISTORY = 2;
    public final int TYPE_FOOTER = 3;

    public ListBinding binding;

    /**
     * Header values written on the background thread in loadInviteInfo and read when the header
     * row binds; they stay empty if the request fails before reaching them.
     */
    public String title = "";
    public String code = "";
    public String description = "";
    public String banner = "";

    public InviteAdapter adapter;
    /**
     * Backing list for the adapter, filled only through handler.post in loadInviteInfo.
     */
    public ArrayList<InviteItem> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new InviteAdapter();
        binding.recyclerView.setAdapter(adapter);

        loadInviteInfo();
    }

    public final void loadInviteInfo() {
        AppExecutors.getInstance().background.execute(() -> {
            // The rows are built here and handed to items on the main thread.
            ArrayList<InviteItem> rows = new ArrayList<>();
            try {
                String result = SignedHttpClient.getInstance().get("https://s.appserver.example/api/invite_code/info", null);
                if (!TextUtils.isEmpty(result)) {
                    // getJSONObject throws when "data" is missing, which skips all rows and leaves
                    // the list empty.
                    JSONObject resultObject = new JSONObject(result).getJSONObject("data");
                    code = resultObject.optString("code", "");
                    // When the key is absent, the title falls back to the fixed invite text.
                    title = resultObject.optString("title", "Invite friends and earn coins");
                    description = resultObject.optString("description", "");
                    banner = resultObject.optString("banner", "");

                    InviteItem headerItem = new InviteItem(TYPE_HEADER);
                    rows.add(headerItem);

                    int historyCount = 0;
                    JSONArray historyArray = resultObject.optJSONArray("earnHistory");
                    if (historyArray != null) historyCount = historyArray.length();

                    for (int i = 0; i < historyCount; i++) {
                        JSONObject historyObject = historyArray.optJSONObject(i);

                        InviteItem historyItem = new InviteItem(TYPE_HISTORY);
                        // A point value of 50 becomes "+50", and the detail is the description and
                        // the date on two lines.
                        historyItem.points = String.format(Locale.getDefault(),"+%d", historyObject.optLong("point", 0));
                        historyItem.detail = String.format(Locale.getDefault(),"%s\n%s",
                                historyObject.optString("description", ""),
                                historyObject.optString("date", ""));
                        // index is the entry's position in earnHistory, one less than its list
                        // position because the header row comes first.
                        historyItem.index = i;
                        rows.add(historyItem);
                    }
                    rows.add(new InviteItem(TYPE_FOOTER));
                }
            } catch (Exception e) {
                // rows keeps any items added before the exception, so a partial list is still
                // handed over.
                Logger.log(e);
            } finally {
                // The post is queued ahead of the message on the same looper, so the rows are
                // already in items when MSG_REFRESH is handled.
                handler.post(() -> items.addAll(rows));
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
    }

    public final int MSG_REFRESH = 1;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    binding.progressBar1.setVisibility(View.GONE);
                    // The empty-state image shows only when nothing was loaded; a full load always
                    // adds at least the header and the footer.
                    binding.imageView8.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    // Marks every current position as changed so all rows are bound again with the
                    // new data.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        // Drops any row hand-off or refresh message still queued when the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Puts the text on the clipboard and confirms with a toast; any exception is logged and no
     * toast appears.
     */
    public final void copyToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("label", text);
            clipboardManager.setPrimaryClip(cd);
            showToast("Copied");
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public final void shareText(String text) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);

            // Wraps the send intent in a chooser so the user picks the app that receives the plain
            // text.
            startActivity(Intent.createChooser(sendIntent, "Share to..."));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public class InviteAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // The row type comes straight from the stored item, so it matches what loadInviteInfo
            // assigned.
            return items.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header inflates with the activity as context, and any type other than header or
            // footer gets the history layout.
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(InviteActivity.this).inflate(R.layout.item_invite_info, parent, false);
                return new BannerViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(view);
            }
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_invite_list, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer rows have nothing to bind.
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                ((BannerViewHolder) holder).bindHeader(title, code, description);
            } else if (type == TYPE_HISTORY) {
                ((HistoryViewHolder) holder).bindHistory(position);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView sectionLabel;
            public final TextView pointsText;
            public final TextView detailText;

            public HistoryViewHolder(@NonNull View itemView) {
                super(itemView);
                sectionLabel = itemView.findViewById(R.id.tv_invite_history);
                pointsText = itemView.findViewById(R.id.tv_split);
                detailText = itemView.findViewById(R.id.tv_reward_details);
            }

            public void bindHistory(int position) {
                InviteItem item = items.get(position);
                // Only the first history entry shows the section label, so it appears once above
                // the earnings rows.
                if (item.index == 0) {
                    sectionLabel.setVisibility(View.VISIBLE);
                } else sectionLabel.setVisibility(View.GONE);

                pointsText.setText(item.points);
                detailText.setText(item.detail);
            }
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public YSNetImageView bannerImage;
            public final TextView titleText;
            public final TextView codeText;
            public final TextView descriptionText;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);

                bannerImage = itemView.findViewById(R.id.iv_invite_banner);
                titleText = itemView.findViewById(R.id.tv_invite_history);
                codeText = itemView.findViewById(R.id.tv_invite_code);
                descriptionText = itemView.findViewById(R.id.tv_invite_description);

                // Banner height follows the screen width at a 390:156 ratio
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
                // Integer math on the root width, so a width of 1080 gives 1080 * 156 / 390 = 432;
                // getWidth() returns 0 before the root has been laid out, which gives a height of
                // 0.
                params.height = binding.getRoot().getWidth() * 156 / 390;
                bannerImage.setLayoutParams(params);

                itemView.findViewById(R.id.iv_copy_code).setOnClickListener(v -> {
                    copyToClipboard(code);
                });

                // The share card copies the description and then opens the share chooser with the
                // same text.
                itemView.findViewById(R.id.card_share).setOnClickListener(v -> {
                    copyToClipboard(description);
                    shareText(description);
                });
            }

            public void bindHeader(String title, String code, String description) {
                titleText.setText(title);
                bannerImage.loadImage(banner);
                codeText.setText(code);
                descriptionText.setText(description);
            }
        }
    }

    /**
     * One list row; viewType picks its layout, and points, detail and index are set only for
     * history rows.
     */
    public class InviteItem {
        public int viewType;
        public String points;
        public String detail;
        public int index;

        public InviteItem(int viewType) {
            this.viewType = viewType;
        }
    }
}

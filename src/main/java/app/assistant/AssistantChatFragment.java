package app.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.R;
import com.bridevan.score.ai.AIChatViewActivity;
import com.bridevan.score.common.bean.MessageItemBean;
import com.bridevan.score.common.bean.RecommendMarketBean;
import com.bridevan.score.home.EventDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.net.SignedHttpClient;
import base.BaseFragment;
import cn.quademex.common.imageloader.YSNetImageView;
import listener.ChatHostListener;
import ui.binding.RecyclerLayoutBinding;
import util.AppConstants;
import util.AppExecutors;
import util.Logger;

/**
 * The Message tab: the user's chats with the assistant, then recommended markets. A chat opens
 * the chat screen; coming back from it updates the unread count or moves to the tab it asked for.
 */
public class AssistantChatFragment extends BaseFragment {
    public RecyclerLayoutBinding binding;
    public final ArrayList<MessageItemBean> items = new ArrayList<>();
    public final ChatListAdapter adapter = new ChatListAdapter();
    public ChatHostListener host;
    public AiChatMessage openedChat;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ActivityResultLauncher<Intent> chatLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onChatResult);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChatHostListener) {
            host = (ChatHostListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerLayoutBinding.inflate(inflater, container, false);
        binding.recyclerView.setAdapter(adapter);
        refresh();
        return binding.getRootView();
    }

    /** Reloads the chats and the recommendations, and asks the host to reload the unread badge. */
    public void refresh() {
        if (host != null) {
            host.onRefreshUnread();
        }
        AppExecutors.getInstance().network.execute(() -> {
            ArrayList<MessageItemBean> rows = new ArrayList<>();
            try {
                if (AppConstants.isLoggedIn) {
                    JSONObject data = new JSONObject(SignedHttpClient.getInstance().get("https://s.app.example/api/assistant/chat_list", null)).optJSONObject("data");
                    JSONArray chats = data == null ? null : data.optJSONArray("list");
                    for (int i = 0; chats != null && i < chats.length(); i++) {
                        MessageItemBean row = new MessageItemBean(MessageItemBean.typeMessage);
                        row.aiChatMessageListBean = new AiChatMessage(chats.getJSONObject(i));
                        rows.add(row);
                    }
                }
                JSONArray markets = new JSONObject(SignedHttpClient.getInstance().get("https://api.markets-service.example/api/askpaul/markets/recommend", null)).optJSONArray("data");
                if (markets != null && markets.length() > 0) {
                    MessageItemBean title = new MessageItemBean(MessageItemBean.typeRecommendTitle);
                    title.title = getString(R.string.ask_paul_recommend_title);
                    rows.add(title);
                    for (int i = 0; i < markets.length(); i++) {
                        MessageItemBean row = new MessageItemBean(MessageItemBean.typeRecommendRow);
                        row.recommendToFollowBean = new RecommendMarketBean(markets.getJSONObject(i));
                        rows.add(row);
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            }
            handler.post(() -> {
                items.clear();
                items.addAll(rows);
                adapter.notifyDataSetChanged();
                if (binding != null) {
                    binding.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        });
    }

    public final void openChat(AiChatMessage chat) {
        openedChat = chat;
        Intent intent = new Intent(getContext(), AIChatViewActivity.class);
        intent.putExtra("code", 2);
        intent.putExtra("id", chat.chatId);
        intent.putExtra("title", chat.chatName);
        intent.putExtra("relationType", chat.relationType);
        intent.putExtra("relationId", chat.relationId);
        chatLauncher.launch(intent);
    }

    public final void onChatResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        int code = data.getIntExtra("code", 0);
        if (code == 1) {
            refresh();
        } else if (code == 2 && openedChat != null && openedChat.chatId.equals(data.getStringExtra("id"))) {
            int read = openedChat.unreadCount;
            openedChat.unreadCount = 0;
            adapter.notifyDataSetChanged();
            if (host != null) {
                host.onUnreadDecreased(read);
                int jump = data.getIntExtra("JUMP_TO_MAIN_PAGE", 0);
                if (jump == 1) {
                    host.onUnreadRefreshRequested();
                } else if (jump == 2) {
                    host.onShowMeTab();
                }
            }
        }
    }

    public final class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == MessageItemBean.typeMessage ? R.layout.item_assistant_chat
                    : viewType == MessageItemBean.typeRecommendTitle ? R.layout.layout_item_text_header : R.layout.layout_recommend_event_item;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageItemBean item = items.get(position);
            View v = holder.itemView;
            if (item.type == MessageItemBean.typeMessage) {
                AiChatMessage chat = item.aiChatMessageListBean;
                ((YSNetImageView) v.findViewById(R.id.avatar)).loadImage(chat.avatar);
                ((TextView) v.findViewById(R.id.title)).setText(chat.chatName);
                ((TextView) v.findViewById(R.id.text)).setText(chat.lastMessage);
                TextView unread = v.findViewById(R.id.points);
                unread.setText(String.valueOf(chat.unreadCount));
                unread.setVisibility(chat.unreadCount > 0 ? View.VISIBLE : View.GONE);
                v.setOnClickListener(view -> openChat(chat));
            } else if (item.type == MessageItemBean.typeRecommendTitle) {
                ((TextView) v.findViewById(R.id.title)).setText(item.title);
            } else {
                RecommendMarketBean market = item.recommendToFollowBean;
                ((YSNetImageView) v.findViewById(R.id.event_small_icon)).loadImage(market.icon);
                ((TextView) v.findViewById(R.id.title)).setText(market.title);
                ((TextView) v.findViewById(R.id.percents_text)).setText(market.percentString);
                ((TextView) v.findViewById(R.id.parent_tag)).setText(market.parentTag);
                ((TextView) v.findViewById(R.id.child_tag)).setText(market.childTag);
                v.setOnClickListener(view -> startActivity(new Intent(getContext(), EventDetailsActivity.class).putExtra("id", market.eventId)));
            }
        }
    }
}

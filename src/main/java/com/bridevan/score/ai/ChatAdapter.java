/*
 * RecyclerView adapter that lays out a chat as a loading row, one row per ChatMessage and a
 * trailing footer row. getItemViewType picks a row kind from each message, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder passes the holder the message's list index,
 * which the holder keeps for its click handlers. Row gestures go to two host callbacks:
 * ActionListener for row actions, long presses and retries, and Listener for avatar taps, follow
 * buttons and links. Long presses open one shared popup that reports the pressed message's index.
 * setTextByTag lets the host push new text into an on-screen row found by its createdTime tag.
 */
package com.bridevan.score.ai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.common.bean.GameEventBean;
import com.bridevan.score.common.markdown.MarkDownTextViewInChat;
import com.bridevan.score.home.EventDetailsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import config.AppConfig;
import util.Logger;
import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;
import util.DensityUtils;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //region Data
    private final Context context;
    /**
     * Searched by setTextByTag for tagged text views; when null, only a still-attached cached view
     * can be updated.
     */
    private final View parentView;
    /**
     * Receives popup actions, retries, long presses and item clicks; each use is null-checked, so
     * it may be null.
     */
    private final ActionListener actionListener;

    /**
     * Shared with the caller rather than copied; a null list makes getItemCount return 0, so no
     * rows show at all.
     */
    private ArrayList<ChatMessage> items = null;
    /**
     * Read only when the loading row is bound, so a change shows after that row is rebound.
     */
    private boolean loading = false;

    /**
     * View types 1 to 8 and 41 to 46 are the adapter's own numbers. Message types 2, 4, 41 to 46
     * map to equal view types, but message type 7 maps to TYPE_ACTION_TEXT (3) and message type 8
     * to TYPE_TITLE (7).
     */
    public final int TYPE_MARKDOWN = 1;
    public final int TYPE_IMAGE = 2;
    public final int TYPE_ACTION_TEXT = 3;
    public final int TYPE_CARD = 4;
    public final int TYPE_MARKET_LIST = 41;
    public final int TYPE_MARKET_TRENDS = 42;
    public final int TYPE_EVENT = 43;
    public final int TYPE_RELATION_NEWS = 44;
    public final int TYPE_BUTTONS = 45;
    public final int TYPE_TASK_LIST = 46;
    public final int TYPE_TEXT_IMAGE = 5;
    public final int TYPE_FOOTER = 6;
    public final int TYPE_TITLE = 7;
    public final int TYPE_LOADING = 8;

    /**
     * 10dp in pixels, used to offset the copy popup; smallPadding (4dp) is the corner radius given
     * to avatar images.
     */
    private final int padding;
    private final int smallPadding;


    /**
     * Built on the first long press and reused afterwards; the popup view's tag carries the index
     * of the message that was pressed.
     */
    private PopupWindow popupWindow;
    private View popupView;


    /**
     * Holders built from custom views copy this reference when they are created, so a later
     * setListener does not reach those holders; holders that read the field inside click handlers
     * see the current value.
     */
    private Listener listener;

    /**
     * Callbacks for row gestures; every position passed is a list index into items, not an adapter
     * position.
     */
    public interface ActionListener {
        /**
         * Gets the message index stored in the popup's tag when the popup action is tapped.
         */
        void onPopupAction(int position);

        /**
         * Sent by the close button of a text-and-image row with that row's message index.
         */
        void onRetry(int position);

        void onLongPress();

        /**
         * Sent by taps on image rows and action-text rows with the tapped view and its message
         * index.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Callbacks for content inside rows: avatar taps, follow buttons and link buttons.
     */
    public interface Listener {
        void onImageClick();

        /**
         * Both arguments come from a button's params object and are non-empty whenever this is
         * called.
         */
        void onFollow(String itemType, String itemId);

        void onLink(String link);
    }
    //endregion

    //region Init
    public void release() {

    }

    /**
     * Both paddings are converted from dp once here, so they match the display density of the
     * given context.
     */
    public ChatAdapter(Context context, View parentView, ActionListener actionListener) {
        this.context = context;
        this.parentView = parentView;
        this.actionListener = actionListener;
        padding = DensityUtils.dpToPx(context, 10);
        smallPadding = DensityUtils.dpToPx(context, 4);
    }

    /** The host screen went to the background: the copy popup closes. */
    public void onHostStart() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Can be called at any time, but holders that copy the listener at creation keep the value
     * they saw then.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * No change notification is sent here; the caller triggers the RecyclerView refresh.
     */
    public void setItems(ArrayList<ChatMessage> items) {
        this.items = items;
    }
    //endregion

    //region Markdown
    private AppCompatTextView cachedTextView;

    // Looks up the text view carrying the given tag, reusing the last match when the tag is unchanged.
    public void setTextByTag(String tag, String text, MarkDownTextViewInChat.Listener textListener) {
        // The cache is used only while the cached view is attached and still carries the same tag;
        // otherwise parentView is searched and its result, found or null, replaces the cache.
        AppCompatTextView target = null;
        if (cachedTextView != null && cachedTextView.isAttachedToWindow() && cachedTextView.getTag().toString().equals(tag)) {
            target = cachedTextView;
        } else if (parentView != null) {
            target = parentView.findViewWithTag(tag);
            cachedTextView = target;
        }
        // If no view carries the tag, nothing is updated and textListener is not called.
        if (target != null) {
            // Markdown and action-text rows both set createdTime as their tag, so a match can be
            // either kind. A markdown view is passed to textListener before its text is set; a
            // plain text view gets onTextViewReady(null) and plain setText.
            if (target instanceof MarkDownTextViewInChat) {
                MarkDownTextViewInChat markDownTextViewInChat = (MarkDownTextViewInChat) target;
                textListener.onTextViewReady(markDownTextViewInChat);
                markDownTextViewInChat.setMarkDownText(text);
            } else {
                textListener.onTextViewReady(null);
                target.setText(text);
            }
        }
    }
    //endregion

    //region Components
    private void showPopup(View v, int position) {
        // The popup and its click handler are built once; later calls reuse them and only change
        // the tag and anchor.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context).inflate(Layouts.chatPopup, null);
            // The fourth argument makes the popup focusable, so it takes touch focus and a tap
            // outside it closes it.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so the popup can be dismissed by touches outside it;
            // the transparent colour leaves the layout's look unchanged.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupView.findViewById(Ids.popupAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tag is read when the action is tapped, so the action reports the row
                        // of the latest long press. A tag that does not parse as an integer is
                        // logged, and the popup still closes.
                        Object tag = popupView.getTag();
                        if (tag != null) {
                            int action = Integer.parseInt(tag.toString());
                            if (actionListener != null) {
                                actionListener.onPopupAction(action);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.logException(ex);
                    }
                    // The popup closes after every tap on the action, whether or not a listener
                    // was set.
                    popupWindow.dismiss();
                }
            });
        }
        // The content view is popupView, so this is the tag the click handler reads back.
        popupWindow.getContentView().setTag(position);
        // Centres the popup horizontally on the pressed view, shifted left by 3.5 paddings.
        // Example: width 600 px and padding 20 px give 300 - 140 / 2 = 230 px to the right of the
        // view's left edge.
        int xValue = v.getMeasuredWidth() / 2 - 7 * padding / 2;
        popupWindow.showAsDropDown(v, xValue, 0);
    }
    //endregion

    //region Triggers
    @Override
    public int getItemCount() {
        // With a null list there are no rows at all, not even the loading or footer row.
        if (items == null) {
            return 0;
        }
        // one leading loading row and one trailing footer row
        return items.size() + 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the loading row.
        if (position < 1) {
            return TYPE_LOADING;
        }
        // Adapter positions are one ahead of list indexes because of the loading row. With 3
        // messages there are 5 rows: 0 is loading, 1 to 3 show messages 0 to 2, and 4 is the
        // footer.
        int p = position - 1;
        if (p < (items != null ? items.size() : 0)) {
            ChatMessage message = items.get(p);
            // A finished message renders as TYPE_TEXT_IMAGE whatever its type field says.
            if (message.finished) {
                return TYPE_TEXT_IMAGE;
            }
            // Message types 41 to 46 map to the view type of the same number. Unlisted types fall
            // back to TYPE_MARKDOWN, which gets the markdown layout.
            switch (message.type) {
                case 2:
                    return TYPE_IMAGE;
                case 4:
                    return TYPE_CARD;
                case 7:
                    return TYPE_ACTION_TEXT;
                case 8:
                    return TYPE_TITLE;
                case 41:
                    return TYPE_MARKET_LIST;
                case 42:
                    return TYPE_MARKET_TRENDS;
                case 43:
                    return TYPE_EVENT;
                case 44:
                    return TYPE_RELATION_NEWS;
                case 45:
                    return TYPE_BUTTONS;
                case 46:
                    return TYPE_TASK_LIST;
                default:
                    return TYPE_MARKDOWN;
            }
        }
        // Any position past the last message, which is the last row, is the footer.
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The type is recomputed from the position rather than read from the holder; it
            // matches as long as the list has not changed since the holder was created.
            int type = getItemViewType(position);
            // Converts the adapter position to the message index, which each holder's bind takes.
            int p = position - 1;
            // Footer and TYPE_CARD rows have no branch here, so nothing is bound into their
            // layouts.
            if (type == TYPE_LOADING) {
                // The loading row takes the adapter-wide loading flag instead of a message index.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.setLoading(loading);
            } else if (type == TYPE_MARKDOWN) {
                ((MarkdownViewHolder) holder).bind(p);
            } else if (type == TYPE_ACTION_TEXT) {
                ((ActionTextViewHolder) holder).bind(p);
            } else if (type == TYPE_IMAGE) {
                ((ImageViewHolder) holder).bind(p);
            } else if (type == TYPE_TEXT_IMAGE) {
                ((TextImageViewHolder) holder).bind(p);
            } else if (type == TYPE_MARKET_LIST) {
                ((MarketListViewHolder) holder).bind(p);
            } else if (type == TYPE_MARKET_TRENDS) {
                ((MarketTrendsViewHolder) holder).bind(p);
            } else if (type == TYPE_EVENT) {
                ((EventViewHolder) holder).bind(p);
            } else if (type == TYPE_RELATION_NEWS) {
                ((RelationNewsViewHolder) holder).bind(p);
            } else if (type == TYPE_BUTTONS) {
                ((ButtonsViewHolder) holder).bind(p);
            } else if (type == TYPE_TASK_LIST) {
                ((TaskListViewHolder) holder).bind(p);
            } else if (type == TYPE_TITLE) {
                ((TitleViewHolder) holder).bind(p);
            }
        } catch (Exception e) {
            // Any exception while binding, such as a failed cast or a null field in a message, is
            // logged, and the row keeps what it showed before.
            Logger.logException(e);
        }
    }


    /**
     * Each view type gets its own layout or custom view; the custom-view rows (market list, market
     * trends, relation news, task list) are built in code rather than inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // Inflated with attachToRoot false so the parent supplies layout params but the
            // RecyclerView adds the view itself.
            View v = LayoutInflater.from(context).inflate(Layouts.chatLoadingItem, parent, false);
            return new LoadingViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatFooterItem, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == TYPE_ACTION_TEXT) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatActionTextItem, parent, false);
            return new ActionTextViewHolder(v);
        } else if (viewType == TYPE_IMAGE) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatImageItem, parent, false);
            return new ImageViewHolder(v);
        } else if (viewType == TYPE_TEXT_IMAGE) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatTextImageItem, parent, false);
            return new TextImageViewHolder(v);
        } else if (viewType == TYPE_CARD) {
            // Card rows use an EmptyViewHolder because onBindViewHolder binds nothing into them.
            View v = LayoutInflater.from(context).inflate(Layouts.chatAltItem, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == TYPE_MARKET_LIST) {
            return new MarketListViewHolder(new ChatMarketListView(context));
        } else if (viewType == TYPE_MARKET_TRENDS) {
            return new MarketTrendsViewHolder(new ChatMarketTrendsView(context));
        } else if (viewType == TYPE_EVENT) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatEventItem, parent, false);
            return new EventViewHolder(v);
        } else if (viewType == TYPE_RELATION_NEWS) {
            return new RelationNewsViewHolder(new ChatRelationNewsView(context));
        } else if (viewType == TYPE_BUTTONS) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatButtonsItem, parent, false);
            return new ButtonsViewHolder(v);
        } else if (viewType == TYPE_TASK_LIST) {
            return new TaskListViewHolder(new ChatTaskListView(context));
        } else if (viewType == TYPE_TITLE) {
            View v = LayoutInflater.from(context).inflate(Layouts.chatTitleItem, parent, false);
            return new TitleViewHolder(v);
        } else {
            // TYPE_MARKDOWN and any view type not listed above get the markdown layout.
            View v = LayoutInflater.from(context).inflate(Layouts.chatMarkdownItem, parent, false);
            return new MarkdownViewHolder(v);
        }
    }
    //endregion

    //region ViewHolders

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows or hides the spinner at the top of the list according to the adapter's loading
         * flag.
         */
        public final ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(Ids.loadingProgress);
        }

        /**
         * Writes the visibility only when it differs from the current one; hidden means GONE, so
         * the row takes no space.
         */
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base for holders that show a message; bind must run before any click handler uses position.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The message index from the latest bind, read by click handlers at click time, so a
         * recycled holder reports its current message.
         */
        public int position;

        public BaseViewHolder(View v) {
            super(v);
        }

        public void bind(int position) {
            this.position = position;
        }
    }

    /**
     * Row for markdown text with an avatar; long-pressing the text opens the copy popup for this
     * message.
     */
    public class MarkdownViewHolder extends BaseViewHolder {
        public final MarkDownTextViewInChat contentView;
        public RelativeLayout container;
        public YSNetImageView avatarView;

        public MarkdownViewHolder(View v) {
            super(v);
            container = v.findViewById(Ids.contentContainer);
            contentView = v.findViewById(Ids.markdownText);
            avatarView = v.findViewById(Ids.avatar);
            // smallPadding (4dp) is used as the avatar's corner rounding.
            avatarView.setImageRoundedPixel(smallPadding);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
            });
            // Passes the screen width minus 94dp and 8dp in pixels to the markdown view, computed
            // once per holder.
            contentView.setSizing(AppConfig.screenWidth - DensityUtils.dpToPx(context, 94), DensityUtils.dpToPx(context, 8));
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (actionListener != null) {
                        actionListener.onLongPress();
                    }
                    // The long press is reported first, then the popup is shown under the pressed
                    // text.
                    showPopup(view, position);
                    return true;
                }
            });
        }

        /**
         * The tag is set before the text so setTextByTag can later find this view by the message's
         * createdTime.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            avatarView.loadImage(message.avatarUrl);
            contentView.setTag(String.valueOf(message.createdTime));
            contentView.setMarkDownText(message.text.toString());
        }
    }


    /**
     * Row that shows only the message text as a title.
     */
    public class TitleViewHolder extends BaseViewHolder {
        public final TextView titleView;

        public TitleViewHolder(View v) {
            super(v);
            titleView = v.findViewById(Ids.titleText);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            titleView.setText(message.text.toString());
        }

    }

    /**
     * Holder with no fields or bind step, used for the footer and card rows.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Row backed by a ChatTaskListView that gets the avatar and the message's list.
     */
    public class TaskListViewHolder extends BaseViewHolder {
        public final ChatTaskListView taskListView;

        public TaskListViewHolder(View v) {
            super(v);
            taskListView = (ChatTaskListView) v;
            // The adapter's listener is copied here at creation time.
            taskListView.listener = listener;
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            taskListView.bind(message.avatarUrl, message.list);
        }
    }

    /**
     * Row backed by a ChatMarketListView; the adapter's listener is handed over once when the
     * holder is built.
     */
    public class MarketListViewHolder extends BaseViewHolder {
        public final ChatMarketListView listView;

        public MarketListViewHolder(View v) {
            super(v);
            listView = (ChatMarketListView) v;
            listView.clickListener = listener;
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            listView.bindData(message.avatarUrl, message.market);
        }
    }

    /**
     * Row backed by a ChatMarketTrendsView showing the message's price trend next to its avatar.
     */
    public class MarketTrendsViewHolder extends BaseViewHolder {
        public final ChatMarketTrendsView trendsView;

        public MarketTrendsViewHolder(View v) {
            super(v);
            trendsView = (ChatMarketTrendsView) v;
            trendsView.clickListener = listener;
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            trendsView.bindData(message.avatarUrl, message.priceTrend);
        }
    }

    /**
     * Row that shows a match score card; tapping the card opens EventDetailsActivity for that
     * match.
     */
    public class EventViewHolder extends BaseViewHolder {
        public final YSNetImageView coverView;
        public final YSNetImageView homeLogoView;
        public final YSNetImageView awayLogoView;
        public final TextView homeNameView;
        public final TextView awayNameView;
        public final TextView homeScoreView;
        public final TextView awayScoreView;
        public final TextView statusView;
        public final TextView detailView;
        public final ImageView homeWinIcon;
        public final ImageView awayWinIcon;

        /**
         * The match id from the latest bind; zero means the card opens nothing when tapped.
         */
        public int eventId;

        public EventViewHolder(View v) {
            super(v);
            // The avatar view is reused as the cover image and rounded like the other avatars.
            coverView = v.findViewById(Ids.avatar);
            coverView.setImageRoundedPixel(smallPadding);
            homeLogoView = v.findViewById(Ids.homeTeamLogo);
            awayLogoView = v.findViewById(Ids.awayTeamLogo);
            homeNameView = v.findViewById(Ids.homeTeamName);
            awayNameView = v.findViewById(Ids.awayTeamName);
            homeScoreView = v.findViewById(Ids.homeTeamScore);
            awayScoreView = v.findViewById(Ids.awayTeamScore);
            statusView = v.findViewById(Ids.matchStatus);
            detailView = v.findViewById(Ids.matchDetail);
            homeWinIcon = v.findViewById(Ids.homeGoalIcon);
            awayWinIcon = v.findViewById(Ids.awayGoalIcon);
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
            });
            View container = v.findViewById(Ids.contentContainer);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only positive ids start the details screen, passed under the extra key "id".
                    if (eventId > 0) {
                        Intent intent = new Intent(context, EventDetailsActivity.class);
                        intent.putExtra("id", eventId);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            coverView.loadImage(message.avatarUrl);
            ChatMessage.MatchScore matchScore = message.matchScore;
            // Reset on every bind so a recycled holder without a match score does not open the
            // previous match.
            eventId = 0;
            if (matchScore != null) {
                eventId = matchScore.id;
                homeNameView.setText(matchScore.homeTeamName);
                awayNameView.setText(matchScore.awayTeamName);
                homeLogoView.loadImage(matchScore.homeTeamLogo);
                awayLogoView.loadImage(matchScore.awayTeamLogo);
                homeScoreView.setText(String.valueOf(matchScore.homeTeamScore));
                awayScoreView.setText(String.valueOf(matchScore.awayTeamScore));
                // Matches whose state equals GameEventBean.typePost get the finished colour; every
                // other state gets the highlight colour.
                if (matchScore.state.equals(GameEventBean.typePost)) {
                    statusView.setTextColor(context.getColor(Colors.finishedText));
                } else {
                    statusView.setTextColor(context.getColor(Colors.highlightText));
                }
                statusView.setText(matchScore.displayState);
                detailView.setText(matchScore.latestGoalOrEndTime);
                // latestGoalTeam 1 marks the home side and 2 the away side: that side's goal icon
                // shows and its score is highlighted. Any other value hides both icons and uses
                // the regular colour for both scores.
                if (matchScore.latestGoalTeam == 1) {
                    homeWinIcon.setVisibility(View.VISIBLE);
                    awayWinIcon.setVisibility(View.INVISIBLE);
                    homeScoreView.setTextColor(context.getColor(Colors.highlightText));
                    awayScoreView.setTextColor(context.getColor(Colors.regularText));
                } else if (matchScore.latestGoalTeam == 2) {
                    homeWinIcon.setVisibility(View.INVISIBLE);
                    awayWinIcon.setVisibility(View.VISIBLE);
                    homeScoreView.setTextColor(context.getColor(Colors.regularText));
                    awayScoreView.setTextColor(context.getColor(Colors.highlightText));
                } else {
                    // INVISIBLE rather than GONE keeps the icons' space, so the layout does not
                    // shift between matches.
                    homeWinIcon.setVisibility(View.INVISIBLE);
                    awayWinIcon.setVisibility(View.INVISIBLE);
                    homeScoreView.setTextColor(context.getColor(Colors.regularText));
                    awayScoreView.setTextColor(context.getColor(Colors.regularText));
                }
            }
        }

    }

    /**
     * Row backed by a ChatRelationNewsView that gets the avatar and the message's news.
     */
    public class RelationNewsViewHolder extends BaseViewHolder {
        public final ChatRelationNewsView newsView;

        public RelationNewsViewHolder(View v) {
            super(v);
            newsView = (ChatRelationNewsView) v;
            newsView.clickListener = listener;
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            newsView.bindData(message.avatarUrl, message.news);
        }
    }

    /**
     * Row showing an avatar and one message image; a tap anywhere on the row is sent as an item
     * click.
     */
    public class ImageViewHolder extends BaseViewHolder {
        public final YSNetImageView imageView;
        public final YSNetImageView secondImageView;

        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(Ids.avatar);
            imageView.setImageRoundedPixel(smallPadding);
            secondImageView = v.findViewById(Ids.messageImage);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
            });
            // The click is set on the whole row view and reports the index from the latest bind.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemClick(v, position);
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            imageView.loadImage(message.avatarUrl);
            // A null image shows the placeholder drawable at wrap-content size instead.
            if (message.image != null) {
                secondImageView.loadImage(message.image.url);
                // An image with both dimensions non-zero is shown at exactly that size in pixels.
                // If either is zero, the size falls back to wrap-content.
                if (message.image.width != 0 && message.image.height != 0) {
                    // The cast expects the image's parent to be a RelativeLayout; with any other
                    // parent the cast throws and onBindViewHolder logs it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secondImageView.getLayoutParams();
                    layoutParams.width = message.image.width;
                    layoutParams.height = message.image.height;
                    secondImageView.setLayoutParams(layoutParams);
                } else {
                    // Sizes are reset on every bind, because a recycled holder may still hold the
                    // fixed size of an earlier image.
                    ViewGroup.LayoutParams layoutParams = secondImageView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    secondImageView.setLayoutParams(layoutParams);
                }
            } else {
                secondImageView.setImageResource(Drawables.imagePlaceholder);
                ViewGroup.LayoutParams layoutParams = secondImageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                secondImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Row with an avatar, a text and up to two action buttons described by the message's JSON
     * button array.
     */
    public class ButtonsViewHolder extends BaseViewHolder {
        public final YSNetImageView imageView;
        public final TextView textView;
        public final LinearLayout buttonContainer;
        public final TextView firstButtonView;
        public final TextView secondButtonView;
        /**
         * The JSON of each shown button, kept from the latest bind so the click handlers can read
         * its type and params.
         */
        public JSONObject firstButton;
        public JSONObject secondButton;

        public ButtonsViewHolder(View v) {
            super(v);
            imageView = v.findViewById(Ids.avatar);
            imageView.setImageRoundedPixel(smallPadding);
            textView = v.findViewById(Ids.titleText);
            buttonContainer = v.findViewById(Ids.buttonContainer);
            firstButtonView = v.findViewById(Ids.firstButton);
            secondButtonView = v.findViewById(Ids.secondButton);
            // Both button views send their stored JSON to onButtonClick; the data is read at tap
            // time, not captured here.
            firstButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(firstButton);
                }
            });
            secondButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(secondButton);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            imageView.loadImage(message.avatarUrl);
            textView.setText(message.text.toString());
            // A null buttons array counts as zero buttons, which hides the whole button bar.
            int buttonsCount = 0;
            if (message.buttons != null) {
                buttonsCount = message.buttons.length();
            }
            if (buttonsCount < 1) {
                buttonContainer.setVisibility(View.GONE);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                try {
                    // Only the first two array entries are used; extra entries are ignored.
                    firstButton = message.buttons.optJSONObject(0);
                    firstButtonView.setText(firstButton.optString("text", ""));
                    // A non-zero is_color gives the coloured background; a missing or zero value
                    // gives the plain one.
                    if (firstButton.optInt("is_color", 0) != 0) {
                        firstButtonView.setBackgroundResource(Drawables.buttonColoredBackground);
                    } else {
                        firstButtonView.setBackgroundResource(Drawables.buttonPlainBackground);
                    }
                    firstButtonView.setVisibility(View.VISIBLE);
                    // With one button the second view is hidden. Its stored JSON is not cleared,
                    // but the button cannot be tapped while hidden.
                    if (buttonsCount > 1) {
                        secondButton = message.buttons.optJSONObject(1);
                        secondButtonView.setText(secondButton.optString("text", ""));
                        if (secondButton.optInt("is_color", 0) != 0) {
                            secondButtonView.setBackgroundResource(Drawables.buttonColoredBackground);
                        } else {
                            secondButtonView.setBackgroundResource(Drawables.buttonPlainBackground);
                        }
                        secondButtonView.setVisibility(View.VISIBLE);
                    } else {
                        secondButtonView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        /**
         * Does nothing when the button JSON or the listener is null; any exception while reading
         * the JSON is logged.
         */
        public final void onButtonClick(JSONObject button) {
            try {
                if (button != null && listener != null) {
                    String buttonType = button.optString("button_type", "");
                    // Only button_type "follow" is treated as a follow; any other value, including
                    // a missing one, is treated as a link button.
                    if (buttonType.equals("follow")) {
                        JSONObject params = button.optJSONObject("params");
                        if (params != null) {
                            String itemType = params.optString("item_type", "");
                            String itemId = params.optString("item_id", "");
                            // Both item_type and item_id must be non-empty before onFollow is
                            // called.
                            if (!TextUtils.isEmpty(itemType) && !TextUtils.isEmpty(itemId)) {
                                listener.onFollow(itemType, itemId);
                            }
                        }
                    } else {
                        // A link button needs a params object with a non-empty link; otherwise the
                        // tap does nothing.
                        JSONObject params = button.optJSONObject("params");
                        if (params != null) {
                            String link = params.optString("link");
                            if (!TextUtils.isEmpty(link)) {
                                listener.onLink(link);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }


    /**
     * Row used for every finished message: avatar, text and a close button that sends a retry.
     */
    public class TextImageViewHolder extends BaseViewHolder {
        public final YSNetImageView imageView;
        public final TextView titleView;
        public final ImageView closeView;

        public TextImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(Ids.avatar);
            imageView.setImageRoundedPixel(smallPadding);
            titleView = v.findViewById(Ids.messageText);
            closeView = v.findViewById(Ids.closeButton);
            // The long press is reported first, then the copy popup opens under the text with this
            // message's index.
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (actionListener != null) {
                        actionListener.onLongPress();
                    }
                    showPopup(view, position);
                    return true;
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button hides itself only when a listener received the retry.
                    if (actionListener != null) {
                        actionListener.onRetry(position);
                        closeView.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            // The avatar placeholder shows when the image is missing or still loading.
            imageView.loadImageWithPlaceholder(message.avatarUrl, Drawables.avatarPlaceholder);
            titleView.setText(message.text);
            // The close button is shown only for messages whose hasAudio flag is set, and every
            // bind resets it.
            closeView.setVisibility(message.hasAudio ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Row with a single tappable text; a tap is sent as an item click with the message index.
     */
    public class ActionTextViewHolder extends BaseViewHolder {
        public TextView actionView;

        public ActionTextViewHolder(View v) {
            super(v);
            actionView = v.findViewById(Ids.messageText);
            // The lambda reads position when the tap happens, so it reports the latest bound
            // message.
            actionView.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onItemClick(view, position);
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ChatMessage message = items.get(position);
            // The createdTime tag lets setTextByTag find this row too; because it is not a
            // markdown view, updates arrive as plain text.
            actionView.setTag(String.valueOf(message.createdTime));
            actionView.setText(message.text.toString());
        }
    }

    //endregion
}

/*
 * Shows a market list inside a chat: a tappable header image, a title, and a vertical stack of
 * MarketItemView rows. bindData stores the items and calls adapter.refreshItems. That method grows
 * or shrinks the container to the item count, reusing existing rows, then rebinds each row by its
 * index. A header image tap goes to clickListener, and a row tap opens EventDetailsActivity for
 * that row's eventId.
 */
package com.bridevan.score.ai;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.home.EventDetailsActivity;

import util.Logger;

import util.DensityUtils;

import java.util.ArrayList;

import app.assistant.MarketItem;

import res.Ids;
import res.Layouts;

public class ChatMarketListView extends RelativeLayout {
    public YSNetImageView image;
    public TextView titleText;
    /**
     * Read by index by the rows at bind time, so it must be the same list that refreshItems sized
     * the container for.
     */
    public ArrayList<MarketItem> items;
    public LinearLayout itemContainer;
    public ChatMarketListAdapter adapter;
    /**
     * Stays null until a caller assigns it; image taps do nothing meanwhile.
     */
    public ChatAdapter.Listener clickListener = null;
    public Context context;

    public ChatMarketListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }
    public ChatMarketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
    public ChatMarketListView(Context context) {
        super(context);
        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(Layouts.chatMarketList, this);
        this.itemContainer = rootView.findViewById(Ids.container);
        // image
        this.image = rootView.findViewById(Ids.image);
        // Converts 4 dp of corner radius to pixels for this device.
        this.image.setImageRoundedPixel(DensityUtils.dpToPx(this.context, 4.0f));
        this.image.setOnClickListener((View.OnClickListener) view -> {
            if (clickListener != null) {
                clickListener.onImageClick();
            }
        });
        // title
        this.titleText = rootView.findViewById(Ids.title);
        // adapter
        this.adapter = new ChatMarketListAdapter();
    }

    public void bindData(String imageUrl, ChatMessage.MarketList marketList) {
        // A null list leaves the previous content on screen.
        if (marketList == null) {
            return;
        }
        try {
            this.image.loadImage(imageUrl);
            this.titleText.setText(marketList.title);
            this.items = marketList.items;
            this.adapter.refreshItems();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * An inner, non-static class, so it reads items, itemContainer and context of the enclosing
     * view.
     */
    public class ChatMarketListAdapter {
        public void refreshItems() {
            // A null list counts as zero items, which removes every row.
            int itemCount = items == null ? 0 : items.size();
            int childCount = itemContainer.getChildCount();
            // For example, 2 children and 4 items adds 2 rows. 5 children and 3 items removes
            // indices 4 and 3, and then rows 0 to 2 are rebound.
            if (childCount < itemCount) {
                for (int i = childCount; i < itemCount; ++i) {
                    MarketItemView itemView = new MarketItemView(context);
                    // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
                    itemContainer.addView(itemView, new ViewGroup.LayoutParams(-1,-2));
                }
            } else if (childCount > itemCount) {
                // remove from the end so the remaining indices stay valid
                for (int i = childCount - 1; i >= itemCount; --i) {
                    itemContainer.removeViewAt(i);
                }
            }
            for (int i = 0; i < itemCount; ++i) {
                MarketItemView itemView = (MarketItemView)itemContainer.getChildAt(i);
                itemView.bind(i);
            }
        }

        public class MarketItemView extends RelativeLayout {
            public YSNetImageView image;
            public TextView titleText, subtitleText, priceText, changeText;
            public View divider;
            /**
             * Holds the event of the last bind; the click handler reads it at tap time.
             */
            public int eventId = 0;

            public MarketItemView(Context context) {
                super(context);
                this.init(context);
            }

            public final void init(Context context) {
                View itemView = LayoutInflater.from(context).inflate(Layouts.chatMarketListItem, this);
                // image
                this.image = itemView.findViewById(Ids.image);
                this.image.setImageRoundedPixel(DensityUtils.dpToPx(ChatMarketListView.this.context, 4.0f));
                // title, subtitle
                this.titleText = itemView.findViewById(Ids.title);
                this.subtitleText = itemView.findViewById(Ids.subtitle);
                this.priceText = itemView.findViewById(Ids.price);
                this.changeText = itemView.findViewById(Ids.change);
                // item click
                itemView.setOnClickListener((View.OnClickListener) v -> {
                    // to event detail
                    Intent intent = new Intent(ChatMarketListView.this.context, EventDetailsActivity.class);
                    intent.putExtra("id", this.eventId);
                    ChatMarketListView.this.context.startActivity(intent);
                });
                // divider
                this.divider = itemView.findViewById(Ids.divider);
            }

            public void bind(int position) {
                MarketItem item = items.get(position);
                this.eventId = item.eventId;
                this.image.loadImage(item.imageUrl);
                this.titleText.setText(item.title);
                this.subtitleText.setText(item.subtitle);
                this.priceText.setText(item.price);
                this.changeText.setText(item.change);
                // Only the last row hides its divider. For example, with 3 items, position 2 gets
                // GONE.
                boolean isBottom = position == ChatMarketListView.this.items.size() - 1;
                this.divider.setVisibility(isBottom ? View.GONE : View.VISIBLE);
            }
        }
    }
}

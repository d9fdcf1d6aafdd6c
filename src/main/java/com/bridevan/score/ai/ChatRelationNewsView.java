/*
 * Shows news related to a chat: a rounded image, a title, a horizontal strip of headline items and
 * a vertical list of articles, both built from JSONArrays. bindData stores the arrays and calls
 * NewsSectionAdapter.refresh. For each container, refresh resizes it to its array length, reusing
 * existing children, then binds each child by index. Tapping a headline or article opens
 * YSWebviewActivity with that item's href, and tapping the image calls clickListener.
 */
package com.bridevan.score.ai;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.web.YSWebviewActivity;

import util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import res.Ids;
import res.Layouts;

public class ChatRelationNewsView extends RelativeLayout {
    public YSNetImageView image;
    public HorizontalScrollView scrollView;
    public LinearLayout newsContainer;
    public TextView titleText;
    public LinearLayout articleContainer;
    /**
     * Read by index by NewsHeadlineView.bind.
     */
    public JSONArray newsArray;
    /**
     * Read by index by NewsArticleView.bind.
     */
    public JSONArray articleArray;
    public NewsSectionAdapter adapter;
    public ChatAdapter.Listener clickListener = null;

    public View rootView;
    public Context context;

    public ChatRelationNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public ChatRelationNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ChatRelationNewsView(Context context) {
        super(context);
        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(Layouts.chatRelationNews, this);
        this.image = (YSNetImageView)this.rootView.findViewById(Ids.image);
        this.image.setImageRoundedPixel(DensityUtils.dpToPx(this.context, 4.0f));
        this.scrollView = (HorizontalScrollView)this.rootView.findViewById(Ids.scrollView);
        this.newsContainer = (LinearLayout)this.rootView.findViewById(Ids.newsContainer);

        this.titleText = (TextView)this.rootView.findViewById(Ids.title);
        this.articleContainer = (LinearLayout)this.rootView.findViewById(Ids.articleContainer);

        // Taps are ignored while no listener is assigned.
        this.image.setOnClickListener((View.OnClickListener) view -> {
            if (clickListener != null) {
                clickListener.onImageClick();
            }
        });
        this.adapter = new NewsSectionAdapter();
    }

    public void bindData(String url, ChatMessage.NewsInfo newsInfo) {
        // A null newsInfo returns early and leaves the earlier content shown.
        if (newsInfo == null) {
            return;
        }
        try {
            this.image.loadImage(url);
            this.titleText.setText(newsInfo.title);
            this.newsArray = newsInfo.horizontalList;
            this.articleArray =  newsInfo.verticalList;
            // Updates both sections from the arrays just stored; an exception is printed and can
            // leave the card partly bound.
            this.adapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class NewsSectionAdapter {
        /**
         * Headlines are refreshed before articles, and each section is sized independently from
         * its own array.
         */
        public void refresh() {
            this.refreshNews();
            this.refreshArticles();
        }

        public final void refreshNews() {
            // A null array counts as zero items, so every headline child is removed.
            int itemCount = newsArray == null ? 0 : newsArray.length();
            int oldChildCount = newsContainer.getChildCount();
            int i;
            // For example, 1 child and 3 headlines adds 2 views. 4 children and 2 headlines
            // removes indices 3 and 2, and then children 0 and 1 are rebound.
            if (oldChildCount < itemCount) {
                for (i = oldChildCount; i < itemCount; ++i) {
                    NewsHeadlineView view = new NewsHeadlineView(context);
                    // Wraps content in both directions so items sit side by side in the horizontal
                    // scroll strip.
                    newsContainer.addView(view, new ViewGroup.LayoutParams(-2, -2));
                }
            } else if (oldChildCount > itemCount) {
                // remove from the end so the remaining indices stay valid
                for (i = oldChildCount - 1; i >= itemCount; --i) {
                    newsContainer.removeViewAt(i);
                }
            }

            for (i = 0; i < itemCount; ++i) {
                NewsHeadlineView itemView = (NewsHeadlineView)newsContainer.getChildAt(i);
                itemView.bind(i);
            }
        }

        public final void refreshArticles() {
            // A null array counts as zero items, so every article row is removed.
            int itemCount = articleArray == null ? 0 : articleArray.length();
            int oldChildCount = articleContainer.getChildCount();
            int i;
            if (oldChildCount < itemCount) {
                for (i = oldChildCount; i < itemCount; ++i) {
                    NewsArticleView view = new NewsArticleView(context);
                    // Full width (-1) with wrapped height (-2) for rows stacked vertically.
                    articleContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
                }
            } else if (oldChildCount > itemCount) {
                // remove from the end so the remaining indices stay valid
                for (i = oldChildCount - 1; i >= itemCount; --i) {
                    articleContainer.removeViewAt(i);
                }
            }

            for (i = 0; i < itemCount; ++i) {
                NewsArticleView itemView = (NewsArticleView)articleContainer.getChildAt(i);
                itemView.bind(i);
            }

        }

        public class NewsArticleView extends RelativeLayout {
            public YSNetImageView image;
            public TextView headlineText;
            /**
             * Empty until bind runs; the click handler reads it at tap time, so a reused view
             * opens its current article.
             */
            public String href = "";

            public Context context;
            public NewsArticleView(Context context) {
                super(context);
                this.init(context);
            }


            public final void init(Context context) {
                this.context = context;
                View rootView = LayoutInflater.from(context).inflate(Layouts.chatNewsArticleItem, this);
                this.image = rootView.findViewById(Ids.image);
                this.headlineText = rootView.findViewById(Ids.title);
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the view's own context to start the web view screen.
                        Context ctx = getContext();
                        Intent intent = new Intent(ctx, YSWebviewActivity.class);
                        intent.putExtra("url", href);
                        ctx.startActivity(intent);
                    }
                });
            }

            public void bind(int position) {
                // Missing href, image or headline keys fall back to an empty string.
                JSONObject articleObj = ChatRelationNewsView.this.articleArray.optJSONObject(position);
                this.href = articleObj.optString("href", "");
                this.image.loadImage(articleObj.optString("image", ""));
                this.headlineText.setText(articleObj.optString("headline", ""));
            }
        }

        public class NewsHeadlineView extends RelativeLayout {
            public YSNetImageView image;
            /**
             * Empty until bind runs; the click handler reads it at tap time, so a reused view
             * opens its current headline.
             */
            public String href = "";
            public TextView headlineText;

            public Context context;

            public NewsHeadlineView(Context context) {
                super(context);
                this.init(context);
            }

            public final void init(Context context) {
                this.context = context;
                View rootView = LayoutInflater.from(context).inflate(Layouts.chatNewsHeadlineItem, this);
                this.image = rootView.findViewById(Ids.image);
                this.headlineText = rootView.findViewById(Ids.title);
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context ctx = getContext();
                        Intent intent = new Intent(ctx, YSWebviewActivity.class);
                        intent.putExtra("url", href);
                        ctx.startActivity(intent);
                    }
                });
            }

            public void bind(int position) {
                // Missing href, image or headline keys fall back to an empty string.
                JSONObject newsObj = ChatRelationNewsView.this.newsArray.optJSONObject(position);
                this.href = newsObj.optString("href", "");
                this.image.loadImage(newsObj.optString("image", ""));
                this.headlineText.setText(newsObj.optString("headline", ""));
            }
        }
    }
}

/*
 * Names the R.layout ids the code inflates, each the camel-case form of a layout file name, so
 * activity_ai_chat becomes activityAiChat. A value is an id handed to an inflater or
 * setContentView, not a view; renaming or deleting a layout file breaks the matching line at
 * compile time.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class Layouts {
    public static final int activityAiChat = R.layout.activity_ai_chat;
    public static final int chatActionTextItem = R.layout.chat_action_text_item;
    public static final int chatAltItem = R.layout.chat_alt_item;
    public static final int chatButtonsItem = R.layout.chat_buttons_item;
    public static final int chatEventItem = R.layout.chat_event_item;
    public static final int chatFooterItem = R.layout.chat_footer_item;
    public static final int chatImageItem = R.layout.chat_image_item;
    public static final int chatLoadingItem = R.layout.chat_loading_item;
    public static final int chatMarkdownItem = R.layout.chat_markdown_item;
    public static final int chatMarketList = R.layout.chat_market_list;
    public static final int chatMarketListItem = R.layout.chat_market_list_item;
    public static final int chatMarketTrends = R.layout.chat_market_trends;
    public static final int chatNewsArticleItem = R.layout.chat_news_article_item;
    public static final int chatNewsHeadlineItem = R.layout.chat_news_headline_item;
    public static final int chatPopup = R.layout.chat_popup;
    public static final int chatRelationNews = R.layout.chat_relation_news;
    public static final int chatTextImageItem = R.layout.chat_text_image_item;
    public static final int chatTitleItem = R.layout.chat_title_item;
    public static final int checkInDayItem = R.layout.check_in_day_item;
    public static final int checkInView = R.layout.check_in_view;
    public static final int homeTrends = R.layout.home_trends;
    /**
     * list and status are the whole file names, so these ids refer to the layout files list and
     * status.
     */
    public static final int list = R.layout.list;
    public static final int status = R.layout.status;
}

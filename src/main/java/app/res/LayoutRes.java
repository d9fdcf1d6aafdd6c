/*
 * Holds int values for other code to read statically. The first set is ninety-two literal ints
 * named by letter; each begins 0x7f0c and R does not affect them. The second set is final fields
 * that each copy one R.layout value. Nothing links the two sets, and the class has no methods, so
 * reading a field is its whole use.
 */
package app.res;

import com.bridevan.score.R;

public abstract class LayoutRes {
    /**
     * Letters A to N each have four fields, declared as layoutX, layoutUpperX, layoutUpperX0,
     * layoutX0. From O onward layoutUpperX0 is absent, so 14 times 4 plus 12 times 3 gives the 92
     * literals. These fields are public static but not final, so they are not compile-time
     * constants: each read happens at run time, and a switch cannot use them as case labels.
     */
    public static int	   layoutA	= 0x7f0c001d;

    /**
     * Sorted by value, the literals form four bands: all layoutX, then all layoutUpperX, then
     * layoutX0, then layoutUpperX0. Each band starts one above the previous band's top, as layoutZ
     * 0x7f0c004a is followed by layoutUpperA 0x7f0c004b, and layoutUpperZ 0x7f0c006c by layoutA0
     * 0x7f0c006d. So no two literals are equal, even though declaration order mixes the bands.
     */
    public static int	   layoutUpperA	= 0x7f0c004b;

    /**
     * layoutUpperA0 0x7f0c00c4 opens the top band, one above layoutZ0 0x7f0c00c3. That band runs
     * to layoutUpperN0 0x7f0c00d1, the largest literal, even though layoutZ0 is declared last.
     */
    public static int	   layoutUpperA0	= 0x7f0c00c4;

    public static int	   layoutA0	= 0x7f0c006d;

    public static int	   layoutB	= 0x7f0c001e;

    public static int	   layoutUpperB	= 0x7f0c004c;

    public static int	   layoutUpperB0	= 0x7f0c00c5;

    public static int	   layoutB0	= 0x7f0c006e;

    public static int	   layoutC	= 0x7f0c001f;

    public static int	   layoutUpperC	= 0x7f0c004d;

    public static int	   layoutUpperC0	= 0x7f0c00c6;

    public static int	   layoutC0	= 0x7f0c006f;

    public static int	   layoutD	= 0x7f0c0020;

    public static int	   layoutUpperD	= 0x7f0c004e;

    public static int	   layoutUpperD0	= 0x7f0c00c7;

    public static int	   layoutD0	= 0x7f0c0070;

    public static int	   layoutE	= 0x7f0c0021;

    public static int	   layoutUpperE	= 0x7f0c0051;

    public static int	   layoutUpperE0	= 0x7f0c00c8;

    public static int	   layoutE0	= 0x7f0c0071;

    public static int	   layoutF	= 0x7f0c0022;

    public static int	   layoutUpperF	= 0x7f0c0052;

    public static int	   layoutUpperF0	= 0x7f0c00c9;

    public static int	   layoutF0	= 0x7f0c0072;

    public static int	   layoutG	= 0x7f0c0023;

    public static int	   layoutUpperG	= 0x7f0c0053;

    public static int	   layoutUpperG0	= 0x7f0c00ca;

    public static int	   layoutG0	= 0x7f0c0073;

    public static int	   layoutH	= 0x7f0c0024;

    public static int	   layoutUpperH	= 0x7f0c0054;

    public static int	   layoutUpperH0	= 0x7f0c00cb;

    public static int	   layoutH0	= 0x7f0c0074;

    public static int	   layoutI	= 0x7f0c0025;

    public static int	   layoutUpperI	= 0x7f0c0055;

    public static int	   layoutUpperI0	= 0x7f0c00cc;

    public static int	   layoutI0	= 0x7f0c0075;

    public static int	   layoutJ	= 0x7f0c0026;

    public static int	   layoutUpperJ	= 0x7f0c0056;

    public static int	   layoutUpperJ0	= 0x7f0c00cd;

    public static int	   layoutJ0	= 0x7f0c0076;

    public static int	   layoutK	= 0x7f0c0027;

    public static int	   layoutUpperK	= 0x7f0c0057;

    public static int	   layoutUpperK0	= 0x7f0c00ce;

    public static int	   layoutK0	= 0x7f0c0077;

    public static int	   layoutL	= 0x7f0c0028;

    public static int	   layoutUpperL	= 0x7f0c0058;

    public static int	   layoutUpperL0	= 0x7f0c00cf;

    public static int	   layoutL0	= 0x7f0c0078;

    public static int	   layoutM	= 0x7f0c0029;

    public static int	   layoutUpperM	= 0x7f0c0059;

    public static int	   layoutUpperM0	= 0x7f0c00d0;

    public static int	   layoutM0	= 0x7f0c0079;

    public static int	   layoutN	= 0x7f0c002a;

    public static int	   layoutUpperN	= 0x7f0c005a;

    public static int	   layoutUpperN0	= 0x7f0c00d1;

    public static int	   layoutN0	= 0x7f0c007a;

    public static int	   layoutO	= 0x7f0c002b;

    public static int	   layoutUpperO	= 0x7f0c005b;

    public static int	   layoutO0	= 0x7f0c007c;

    public static int	   layoutP	= 0x7f0c002c;

    public static int	   layoutUpperP	= 0x7f0c005c;

    /**
     * layoutP0 0x7f0c00b9 is sixty-one above layoutO0 0x7f0c007c. A0 to N0 and P0 to Z0 each step
     * by exactly one, and N0 to O0 steps by two.
     */
    public static int	   layoutP0	= 0x7f0c00b9;

    public static int	   layoutQ	= 0x7f0c002d;

    public static int	   layoutUpperQ	= 0x7f0c005d;

    public static int	   layoutQ0	= 0x7f0c00ba;

    public static int	   layoutR	= 0x7f0c002e;

    public static int	   layoutUpperR	= 0x7f0c005e;

    public static int	   layoutR0	= 0x7f0c00bb;

    public static int	   layoutS	= 0x7f0c002f;

    public static int	   layoutUpperS	= 0x7f0c005f;

    public static int	   layoutS0	= 0x7f0c00bc;

    public static int	   layoutT	= 0x7f0c0030;

    public static int	   layoutUpperT	= 0x7f0c0060;

    public static int	   layoutT0	= 0x7f0c00bd;

    public static int	   layoutU	= 0x7f0c0033;

    public static int	   layoutUpperU	= 0x7f0c0061;

    public static int	   layoutU0	= 0x7f0c00be;

    public static int	   layoutV	= 0x7f0c0045;

    public static int	   layoutUpperV	= 0x7f0c0063;

    public static int	   layoutV0	= 0x7f0c00bf;

    public static int	   layoutW	= 0x7f0c0046;

    public static int	   layoutUpperW	= 0x7f0c0069;

    public static int	   layoutW0	= 0x7f0c00c0;

    public static int	   layoutX	= 0x7f0c0047;

    public static int	   layoutUpperX	= 0x7f0c006a;

    public static int	   layoutX0	= 0x7f0c00c1;

    public static int	   layoutY	= 0x7f0c0049;

    public static int	   layoutUpperY	= 0x7f0c006b;

    public static int	   layoutY0	= 0x7f0c00c2;

    public static int	   layoutZ	= 0x7f0c004a;

    public static int	   layoutUpperZ	= 0x7f0c006c;

    public static int	   layoutZ0	= 0x7f0c00c3;

    // the resources the code reads through this holder
    public static final int CONSTRAINT_REFRESH = R.layout.constraint_refresh;
    /**
     * Named fields run in case-sensitive name order, with upper-case names first; activityUserInfo
     * comes before activity_login because 'U' sorts before '_'. Every field reads R.layout, and
     * each upper-case name pairs with a lower-case R name, as FRAGMENT_HOST does with
     * fragment_host.
     */
    public static final int FRAGMENT_HOST = R.layout.fragment_host;
    public static final int GRID_ITEM = R.layout.grid_item;
    public static final int IMAGE_OVERLAY = R.layout.image_overlay;
    public static final int REFRESH_LIST = R.layout.refresh_list;
    public static final int REFRESH_RECYCLER = R.layout.refresh_recycler;
    public static final int SEARCH_RESULTS = R.layout.search_results;
    public static final int TAB_PAGER = R.layout.tab_pager;
    public static final int TAB_PAGER_HOST = R.layout.tab_pager_host;
    public static final int activityAbout = R.layout.activity_about;
    public static final int activityImageViewer = R.layout.activity_image_viewer;
    public static final int activitySettings = R.layout.activity_settings;
    public static final int activityUserInfo = R.layout.activity_user_info;
    /**
     * Snake-case fields keep the R name unchanged, while camel-case ones reword it, as
     * activityAbout does for activity_about. When tracing a layout, search by the right-hand side.
     */
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_reset_password = R.layout.activity_reset_password;
    public static final int activity_signup = R.layout.activity_signup;
    public static final int cardHeader = R.layout.card_header;
    public static final int chartCard = R.layout.chart_card;
    /**
     * chartCard2 reads chart_card2, an R name separate from the chart_card that chartCard reads.
     */
    public static final int chartCard2 = R.layout.chart_card2;
    public static final int chatTaskItem = R.layout.chat_task_item;
    public static final int chatTaskListView = R.layout.chat_task_list_view;
    public static final int constraintContainer = R.layout.constraint_container;
    public static final int constraintRoot = R.layout.constraint_root;
    public static final int content = R.layout.content;
    public static final int detailBar = R.layout.detail_bar;
    public static final int detailLayout = R.layout.detail_layout;
    public static final int dialogEditNick = R.layout.dialog_edit_nick;
    public static final int emptyLayout = R.layout.empty_layout;
    public static final int item_category_tab = R.layout.item_category_tab;
    public static final int listItem = R.layout.list_item;
    public static final int markdownItem = R.layout.markdown_item;
    public static final int pageItem = R.layout.page_item;
    public static final int profileCard = R.layout.profile_card;
    public static final int profileLayout = R.layout.profile_layout;
    public static final int profileOptionsSheet = R.layout.profile_options_sheet;
    public static final int profileRow = R.layout.profile_row;
    public static final int radioForm = R.layout.radio_form;
    public static final int rateDialog = R.layout.rate_dialog;
    public static final int recyclerLayout = R.layout.recycler_layout;
    public static final int relativeButton = R.layout.relative_button;
    public static final int stackItemWebView = R.layout.stack_item_web_view;
    public static final int tabsLayout = R.layout.tabs_layout;
    /**
     * title here reads R.layout.title, while StringRes.title reads R.id.title. Because they share
     * a simple name, a bare title is ambiguous when both are statically imported, so qualify it
     * with its class.
     */
    public static final int title = R.layout.title;
    public static final int toastLayout = R.layout.toast_layout;
    public static final int trendRadioButton = R.layout.trend_radio_button;
}

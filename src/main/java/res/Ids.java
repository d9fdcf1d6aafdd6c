/*
 * Gives the view ids of the app's screens and list items camel-case constants, each equal to the
 * R.id field of the same name. An id number belongs to a name, not to a layout, so a name used in
 * several layouts shares one value, and findViewById returns the first match under the view it is
 * called on; lookups must start from the row or screen that owns the view.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class Ids {
    public static final int articleContainer = R.id.articleContainer;
    public static final int avatar = R.id.avatar;
    /**
     * The away and home groups hold the same four ids for each side: goal icon, logo, name and
     * score.
     */
    public static final int awayGoalIcon = R.id.awayGoalIcon;
    public static final int awayTeamLogo = R.id.awayTeamLogo;
    public static final int awayTeamName = R.id.awayTeamName;
    public static final int awayTeamScore = R.id.awayTeamScore;
    public static final int bottomBar = R.id.bottomBar;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int change = R.id.change;
    public static final int chart = R.id.chart;
    public static final int chatView = R.id.chatView;
    public static final int checkInButton = R.id.checkInButton;
    public static final int checkInList = R.id.checkInList;
    public static final int closeButton = R.id.closeButton;
    public static final int container = R.id.container;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentLayout = R.id.contentLayout;
    public static final int dayCircle = R.id.dayCircle;
    public static final int dayIcon = R.id.dayIcon;
    public static final int dayPoints = R.id.dayPoints;
    public static final int dayTitle = R.id.dayTitle;
    /**
     * Same value as IdRes.divider, because both read R.id.divider; the same holds for image and
     * title.
     */
    public static final int divider = R.id.divider;
    public static final int firstButton = R.id.firstButton;
    public static final int homeGoalIcon = R.id.homeGoalIcon;
    public static final int homeTeamLogo = R.id.homeTeamLogo;
    public static final int homeTeamName = R.id.homeTeamName;
    public static final int homeTeamScore = R.id.homeTeamScore;
    public static final int image = R.id.image;
    public static final int leftLine = R.id.leftLine;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int loadingProgress = R.id.loadingProgress;
    public static final int markdownText = R.id.markdownText;
    public static final int matchDetail = R.id.matchDetail;
    public static final int matchStatus = R.id.matchStatus;
    public static final int messageImage = R.id.messageImage;
    public static final int messageText = R.id.messageText;
    public static final int newsContainer = R.id.newsContainer;
    public static final int popupAction = R.id.popupAction;
    public static final int price = R.id.price;
    public static final int rightLine = R.id.rightLine;
    public static final int scrollView = R.id.scrollView;
    public static final int secondButton = R.id.secondButton;
    public static final int subtitle = R.id.subtitle;
    /**
     * title and titleText are separate names with separate values; code must use the one the
     * layout declares.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
}

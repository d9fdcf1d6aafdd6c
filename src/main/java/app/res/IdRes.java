/*
 * Holds int values for other code to read statically, with no methods. The seventeen literals idA
 * to idQ are plain numbers that R does not affect. The named final fields after them copy R values
 * that mix R.id and R.color, so a field here is not always an id.
 */
package app.res;

import com.bridevan.score.R;

public abstract class IdRes {
    /**
     * All literals begin 0x7f06 and rise in declaration order: idA 0x7f060039 to idP 0x7f060068 in
     * small steps, then idQ at 0x7f06035c, so no two are equal.
     */
    public static int	      idA	= 0x7f060039;

    public static int	      idB	= 0x7f060042;

    public static int	      idC	= 0x7f060043;

    public static int	      idD	= 0x7f060044;

    public static int	      idE	= 0x7f060046;

    public static int	      idF	= 0x7f060047;

    public static int	      idG	= 0x7f060048;

    public static int	      idH	= 0x7f060050;

    public static int	      idI	= 0x7f060052;

    public static int	      idJ	= 0x7f060059;

    public static int	      idK	= 0x7f060063;

    public static int	      idL	= 0x7f060064;

    public static int	      idM	= 0x7f060065;

    public static int	      idN	= 0x7f060066;

    public static int	      idO	= 0x7f060067;

    public static int	      idP	= 0x7f060068;

    public static int	      idQ	= 0x7f06035c;


    // the resources the code reads through this holder
    public static final int accentColor = R.color.accentColor;
    /**
     * Named fields are sorted by field name, not by R type, so R.color fields like this one sit
     * among R.id ones. Check the right-hand side before passing a field where one kind is
     * expected.
     */
    public static final int backgroundColor = R.color.backgroundColor;
    /**
     * All nine chartCard fields read R.id. StringRes declares chartCardChart from the same
     * expression, so both hold the same value.
     */
    public static final int chartCardChart = R.id.chartCardChart;
    public static final int chartCardFirstCard = R.id.chartCardFirstCard;
    public static final int chartCardFirstGroup = R.id.chartCardFirstGroup;
    public static final int chartCardFooter = R.id.chartCardFooter;
    public static final int chartCardOptions = R.id.chartCardOptions;
    public static final int chartCardSecondCard = R.id.chartCardSecondCard;
    public static final int chartCardSecondGroup = R.id.chartCardSecondGroup;
    public static final int chartCardSubtitle = R.id.chartCardSubtitle;
    public static final int chartCardTitle = R.id.chartCardTitle;
    public static final int colorAiPick = R.color.colorAiPick;
    public static final int colorBlowout = R.color.colorBlowout;
    public static final int colorHot = R.color.colorHot;
    public static final int colorNew = R.color.colorNew;
    public static final int colorOutcomeDefault = R.color.colorOutcomeDefault;
    public static final int colorTossUp = R.color.colorTossUp;
    /**
     * Snake-case fields such as email_input keep the R name unchanged. Every camel-case field here
     * also matches its R name, except negative.
     */
    public static final int email_input = R.id.email_input;
    public static final int frameHeaderIcon = R.id.frameHeaderIcon;
    public static final int frameHeaderLayout = R.id.frameHeaderLayout;
    public static final int frameHeaderPrimary = R.id.frameHeaderPrimary;
    public static final int frameHeaderSecondary = R.id.frameHeaderSecondary;
    public static final int frameHeaderTitle = R.id.frameHeaderTitle;
    public static final int frameTextFooter = R.id.frameTextFooter;
    public static final int frameTextSubtitle = R.id.frameTextSubtitle;
    public static final int frameTextTitle = R.id.frameTextTitle;
    public static final int highlight = R.color.highlight;
    public static final int loading_layout = R.id.loading_layout;
    public static final int login_loading = R.id.login_loading;
    /**
     * negative reads R.color.text_loss, a name unlike its own, so searching R for negative will
     * not find it. neutral and positive do match their R names.
     */
    public static final int negative = R.color.text_loss;
    public static final int neutral = R.color.neutral;
    public static final int password_input = R.id.password_input;
    public static final int password_toggle = R.id.password_toggle;
    public static final int positive = R.color.positive;
    public static final int relativeButtonAction = R.id.relativeButtonAction;
    public static final int relativeButtonContent = R.id.relativeButtonContent;
    public static final int relativeButtonFooter = R.id.relativeButtonFooter;
    public static final int relativeButtonIcon = R.id.relativeButtonIcon;
    public static final int relativeButtonSubtitle = R.id.relativeButtonSubtitle;
    public static final int relativeButtonTitle = R.id.relativeButtonTitle;
    public static final int reset_button = R.id.reset_button;
    public static final int segmentText = R.color.segmentText;
    public static final int segmentTextSelected = R.color.segmentTextSelected;
    public static final int signup_button = R.id.signup_button;
    public static final int statusBar = R.color.statusBar;
    public static final int titleColor = R.color.titleColor;
    public static final int tv_category_tab = R.id.tv_category_tab;
}

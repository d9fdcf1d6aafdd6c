/*
 * Holds int values for other code to read statically: eighteen literals, drawableA to drawableR,
 * that are not computed from R, and eight final fields that each copy an R.drawable value.
 */
package app.res;

import com.bridevan.score.R;

public abstract class DrawableRes {
    /**
     * The values share the 0x7f08 start and rise strictly from drawableA 0x7f08007a to drawableR
     * 0x7f08018b, so a new literal keeps that order only if it is placed by value.
     */
    public static int	     drawableA	= 0x7f08007a;

    public static int	     drawableB	= 0x7f080084;

    public static int	     drawableC	= 0x7f080085;

    public static int	     drawableD	= 0x7f080093;

    public static int	     drawableE	= 0x7f080094;

    public static int	     drawableF	= 0x7f080095;

    public static int	     drawableG	= 0x7f0800ab;

    public static int	     drawableH	= 0x7f0800e5;

    public static int	     drawableI	= 0x7f0800e6;

    public static int	     drawableJ	= 0x7f080163;

    public static int	     drawableK	= 0x7f080167;

    public static int	     drawableL	= 0x7f080168;

    public static int	     drawableM	= 0x7f080179;

    public static int	     drawableN	= 0x7f08017b;

    public static int	     drawableO	= 0x7f080183;

    public static int	     drawableP	= 0x7f080185;

    public static int	     drawableQ	= 0x7f080188;

    public static int	     drawableR	= 0x7f08018b;


    // the resources the code reads through this holder
    public static final int backButtonBg = R.drawable.back_button_bg;
    /**
     * Snake-case fields such as bg_outcome repeat the R name exactly, while camel-case ones reword
     * it, as pageBg does for page_bg.
     */
    public static final int bg_outcome = R.drawable.bg_outcome;
    public static final int bg_outcome_ai = R.drawable.bg_outcome_ai;
    public static final int pageBg = R.drawable.page_bg;
    public static final int password_hidden = R.drawable.password_hidden;
    public static final int password_visible = R.drawable.password_visible;
    public static final int segmentNormalBg = R.drawable.segment_normal_bg;
    public static final int segmentSelectedBg = R.drawable.segment_selected_bg;
}

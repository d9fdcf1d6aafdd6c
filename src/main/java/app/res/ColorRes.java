/*
 * Holds int values for other code to read statically, with no methods. The fifteen literals colorA
 * to colorO are plain numbers that R does not affect. The final fields after them copy R values:
 * the icon fields read R.drawable and the share fields read R.color, so not every field here names
 * a color.
 */
package app.res;

import com.bridevan.score.R;

public abstract class ColorRes {
    /**
     * All literals begin 0x7f0e and rise in declaration order, from colorA 0x7f0e0000 to colorO
     * 0x7f0e0026, so no two are equal.
     */
    public static int	  colorA	= 0x7f0e0000;

    public static int	  colorB	= 0x7f0e000e;

    public static int	  colorC	= 0x7f0e000f;

    public static int	  colorD	= 0x7f0e0010;

    public static int	  colorE	= 0x7f0e0011;

    public static int	  colorF	= 0x7f0e0019;

    public static int	  colorG	= 0x7f0e001a;

    public static int	  colorH	= 0x7f0e001b;

    public static int	  colorI	= 0x7f0e001c;

    public static int	  colorJ	= 0x7f0e001d;

    public static int	  colorK	= 0x7f0e001e;

    public static int	  colorL	= 0x7f0e0023;

    public static int	  colorM	= 0x7f0e0024;

    public static int	  colorN	= 0x7f0e0025;

    public static int	  colorO	= 0x7f0e0026;

    // the resources the code reads through this holder
    public static final int iconBlowout = R.drawable.icon_blowout;
    public static final int iconHot = R.drawable.icon_hot;
    public static final int iconNew = R.drawable.icon_new;
    public static final int iconTossUp = R.drawable.icon_toss_up;
    public static final int shareBuyBackground = R.color.shareBuyBackground;
    public static final int shareLossBackground = R.color.shareLossBackground;
    public static final int shareSellBackground = R.color.shareSellBackground;
    public static final int shareWinBackground = R.color.shareWinBackground;
}

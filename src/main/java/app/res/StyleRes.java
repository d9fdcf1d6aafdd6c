/*
 * Holds int values for other code to read statically. There are twenty-five literals, styleA to
 * styleY, all beginning 0x7f11, and two final fields that copy R.string values, not R.style ones.
 */
package app.res;

import com.bridevan.score.R;

public abstract class StyleRes {
    /**
     * The literals rise in declaration order from styleA 0x7f110021 to styleY 0x7f110137, so each
     * is distinct.
     */
    public static int	 styleA		= 0x7f110021;

    public static int	 styleB		= 0x7f110025;

    public static int	 styleC		= 0x7f110027;

    public static int	 styleD		= 0x7f11003b;

    public static int	 styleE		= 0x7f11003f;

    public static int	 styleF		= 0x7f110041;

    public static int	 styleG		= 0x7f110043;

    public static int	 styleH		= 0x7f11005c;

    public static int	 styleI		= 0x7f11005d;

    public static int	 styleJ		= 0x7f110061;

    public static int	 styleK		= 0x7f110062;

    public static int	 styleL		= 0x7f110064;

    public static int	 styleM		= 0x7f110081;

    public static int	 styleN		= 0x7f110082;

    public static int	 styleO		= 0x7f1100a4;

    public static int	 styleP		= 0x7f11010f;

    public static int	 styleQ		= 0x7f110112;

    public static int	 styleR		= 0x7f110113;

    public static int	 styleS		= 0x7f110120;

    public static int	 styleT		= 0x7f11012a;

    public static int	 styleU		= 0x7f11012d;

    public static int	 styleV		= 0x7f11012f;

    public static int	 styleW		= 0x7f110130;

    public static int	 styleX		= 0x7f110131;

    public static int	 styleY		= 0x7f110137;

    // the resources the code reads through this holder
    public static final int notificationOff = R.string.notificationOff;
    /**
     * notificationOn pairs with notificationOff above; both read R.string.
     */
    public static final int notificationOn = R.string.notificationOn;
}

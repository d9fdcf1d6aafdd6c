package app.res;

import com.bridevan.score.R;

/**
 * Boolean ids carry type byte 0x12. The two entries are adjacent, 0x02f3 and 0x02f4.
 */
public abstract class BoolRes {
    public static int	boolA	= 0x7f1202f3;

    public static int	boolB	= 0x7f1202f4;

    // the resources the code reads through this holder
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int dialogTheme = R.style.dialogTheme;
}

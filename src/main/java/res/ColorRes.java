/*
 * Copies four chart colour ids from the generated R class; each constant equals its R.color field,
 * so both name one resource.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class ColorRes {
    public static final int chart_line = R.color.chart_line;
    public static final int chart_x_line = R.color.chart_x_line;
    public static final int chart_x_text = R.color.chart_x_text;
    public static final int chart_y_text = R.color.chart_y_text;
}

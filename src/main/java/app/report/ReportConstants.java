/*
 * Holds static, non-final int values and an array of three resource ids.
 */
package app.report;

public abstract class ReportConstants {
    public static int zeroValue;
    public static int oneValue = 1;
    public static int twoValue = 2;
    public static int[] resourceIds = {
            2130969374,
            2130969445,
            2130969817
    };
}

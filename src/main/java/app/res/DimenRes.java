/*
 * Holds three literal ints, dimenA to dimenC, all beginning 0x7f07.
 */
package app.res;

public abstract class DimenRes {
    public static int	dimenA	= 0x7f070096;

    public static int	dimenB	= 0x7f07009e;

    public static int	dimenC	= 0x7f0700a4;

}

package app.res;

/**
 * Each id packs the app package byte 0x7f, a type byte and an entry index in the low 16 bits. For
 * example, 0x7f060039 splits into 0x7f, type 0x06 and entry 0x0039, which is 57.
 */
public abstract class IdRes {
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

}

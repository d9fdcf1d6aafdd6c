/*
 * Holds one literal int, rawA, which no R value feeds.
 */
package app.res;

public abstract class RawRes {
    public static int	rawA	= 0x7f100000;
}

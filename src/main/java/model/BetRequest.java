/*
 * Describes one trade on a market outcome.
 */
package model;

/** A trade the bet sheet asks for: buy an amount, or sell shares, of one outcome of a market. */
public class BetRequest {
    public int marketId;
    /**
     * When true, the amount field is an amount to buy; when false, it is a number of shares to
     * sell.
     */
    public boolean isBuyMode;
    public String outcomeName = "";
    /** The amount to buy, or the shares to sell. */
    public int amount;

    public boolean isBuy() {
        return isBuyMode;
    }

    public int marketId() {
        return marketId;
    }

    public int quantity() {
        return amount;
    }

    public String outcomeName() {
        return outcomeName;
    }
}

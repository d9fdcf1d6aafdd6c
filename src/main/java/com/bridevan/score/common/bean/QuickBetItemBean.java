/*
 * One quick-bet cell. priceString stays empty until calculatePriceString derives it from price.
 */
package com.bridevan.score.common.bean;

public class QuickBetItemBean {

    public String bookMarkerKey;
    public String bookMarkerLogo;
    public String displayPoint;
    public String displayPoint2;
    public int isWin;
    public String marketKey;

    public String name;
    public double point;
    public double price;
    public String priceString;

    public QuickBetItemBean() {
        bookMarkerKey = "";
        bookMarkerLogo = "";
        displayPoint = "";
        displayPoint2 = "";
        isWin = 0;
        marketKey = "";
        name = "";
        point = 0;
        price = 100;
        priceString = "";
    }

    /**
     * Formats price with two decimals in the default locale. For example, 1.5 gives "1.50", and
     * the default price of 100 gives "100.00".
     */
    public void calculatePriceString() {
        priceString = String.format("%.2f", price);
    }

}

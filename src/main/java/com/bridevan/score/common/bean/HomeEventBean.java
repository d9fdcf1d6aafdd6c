/*
 * A home-feed item that pairs a category string and card type with an event, a market and a price
 * trend. Each part is optional and stays null unless a constructor or setter sets it.
 */
package com.bridevan.score.common.bean;

public class HomeEventBean {
    private String type = "";           // 类别
    private int cardType = 0;           // 卡片类型

    private EventBean event = null;
    private MarketBean market = null;
    private PriceTrendBean priceTrend = null;

    public HomeEventBean() {

    }

    /**
     * Leaves cardType at 0; it is set only by the five-argument constructor or setCardType.
     */
    public HomeEventBean(String type, EventBean event, MarketBean market, PriceTrendBean priceTrend) {
        this.type = type;
        this.event = event;
        this.market = market;
        this.priceTrend = priceTrend;
    }

    public HomeEventBean(String type, int cardType, EventBean event, MarketBean market, PriceTrendBean priceTrend) {
        this.type = type;
        this.cardType = cardType;
        this.event = event;
        this.market = market;
        this.priceTrend = priceTrend;
    }

    public int getCardType() {
        return cardType;
    }

    public EventBean getEvent() {
        return event;
    }

    public MarketBean getMarket() {
        return market;
    }

    public PriceTrendBean getPriceTrend() {
        return priceTrend;
    }

    public String getType() {
        return type;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setMarket(MarketBean market) {
        this.market = market;
    }

    public void setPriceTrend(PriceTrendBean priceTrend) {
        this.priceTrend = priceTrend;
    }

    public void setType(String type) {
        this.type = type;
    }
}
